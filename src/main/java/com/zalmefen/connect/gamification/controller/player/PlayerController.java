/*
 * Reports player actions through AddSmileController, saves the action list returned by
 * GetActionController to an internal file, and shows a detail dialog for a badge or a level. One
 * lazily created instance serves all callers, so the two share listeners and the single dialog
 * field are state common to every screen. A reported action sends a JSON payload built from the
 * verb, type, id, share medium and member type, together with the matched action's points and
 * button id, and broadcasts a smiles update when the result arrives. Both dialog methods build
 * their dialog into the same field, so opening either one dismisses whatever the other left on
 * screen.
 */
package com.zalmefen.connect.gamification.controller.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitor.controllers.AddSmileController;
import com.calvitor.controllers.GetActionController;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.addsmile.AddSmile;
import com.calvitor.models.getaction.Action;
import com.calvitor.models.getlevelsinfo.Level;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.customviews.RoundedImageView;
import com.zalmefen.connect.gamification.models.Badges;
import com.zalmefen.connect.gamification.utils.CustomerInfo;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ELog;

import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerController {

    /**
     * Created on the first call to getSingletonInstance; the private constructor leaves that
     * accessor as the only way to get an object.
     */
    private static PlayerController instance;

    /**
     * Holds whichever dialog was built last, badge or level; the click handlers read this field
     * when they fire, not at the time they were attached.
     */
    private GestureDialog badgeDialog;
    /**
     * Read when the share button is tapped, so a listener set after a badge dialog is already
     * showing still receives that tap; it stays null until setShareBadgeListener runs.
     */
    private ShareBadgeListener shareBadgeListener;
    /**
     * Same rule as the badge listener, used only by the level dialog's share button.
     */
    private ShareLevelListener shareLevelListener;

    public interface ShareBadgeListener {
        void onShareClickListener(Badges badges);
    }

    public interface ShareLevelListener {
        void onShareClickListener(Level level);
    }

    private PlayerController() {
    }

    /**
     * Give the instance.
     *
     * @return The instance.
     */
    public static PlayerController getSingletonInstance() {
        // The first call creates the object and every later call returns that same object, so the
        // listeners and dialog set by one caller are seen by all others.
        if (instance == null) {
            instance = new PlayerController();
        }

        return instance;
    }

    /**
     * Simple action that require only verb
     */
    public void actionJustVerbWithOutParams(String type, String value, String actionShareMedia, String action, final
    Activity activity) {
        // Goes through the singleton accessor, which returns this same object. A null result means
        // the verb was not matched, and nothing is sent.
        Action clickAction = PlayerController.getSingletonInstance().isActionContainInServerActionList(activity,
            action);
        if (clickAction != null) {
            // Example payload: verb "like", type "offer", id "42" and medium "facebook" become
            // {"verb":"like","type":"offer","id":"42","shared_on_media":"facebook"}, plus
            // member_status when one is stored.
            JSONObject dataObject = new JSONObject();
            try {
                dataObject.put("verb", action);
                dataObject.put("type", type);
                dataObject.put("id", value);
                dataObject.put("shared_on_media", actionShareMedia);
                // The member type is added only when it is neither null nor empty, so the
                // member_status key is absent for users without one.
                if (LoginUserInfo.getMemberType(activity) != null && !LoginUserInfo.getMemberType(activity)
                    .equalsIgnoreCase("")) {
                    dataObject.put("member_status", LoginUserInfo.getMemberType(activity));
                }
                // Points and button id come from the matched action, while the language comes from
                // AppPreferences; the listener receives the outcome of this call.
                AddSmileController.getSingletonInstance().addSmile(clickAction.getPoints(), AppPreferences
                        .getSystemLanguage(activity),
                    clickAction.getButtonId(), dataObject, new UserActionsListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted(JSONObject response) {

                        }

                        @Override
                        public void onCompleted(AddSmile response) {
                            super.onCompleted(response);
                            // The smiles-update broadcast goes out only for a non-null AddSmile
                            // result. The JSON callback and the error callback do nothing, so a
                            // failure leaves the UI unchanged.
                            if (response != null) {
                                EntertainerConstants.sendBroadcastForSmilesUpdate(activity);
                            }
                        }

                        @Override
                        public void onError(String response) {

                        }
                    });
            } catch (JSONException e) {
                // A failure while building the payload is only printed, and in that case addSmile
                // is never called.
                e.printStackTrace();
            }
        }
    }

    /**
     * Simple action that require only verb
     */
    public void actionSocialShareAnything(String type, String value, final Activity activity) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("verb", "share");
            // The value is parsed as a number and stored under a key named by type, so type
            // "rating" with value "4" gives {"verb":"share","rating":4.0}. Non-numeric text throws
            // NumberFormatException, which this catch does not handle; "NaN" parses but makes put
            // throw JSONException, which is caught.
            dataObject.put(type, Double.parseDouble(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Simple action that require  action list from server for setup button point and verb
     */
    public void getAction(final Context context) {
        GetActionController.getSingletonInstance().getAction(new UserActionsListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted(JSONObject response) {

                // A null response is ignored, so the previously saved file stays as it was.
                if (response != null) {
                    ELog.logInfo("onCompleted => JSONObject response", "" + response.toString());

                    // MODE_PRIVATE replaces any earlier contents of "getaction", so the file
                    // always holds only the latest response, encoded with the platform default
                    // charset by getBytes.
                    try {
                        // Creates an internal file
                        FileOutputStream fos = context.openFileOutput("getaction", Context.MODE_PRIVATE);

                        // Writes file
                        fos.write(response.toString().getBytes());
                        fos.close();
                    } catch (Exception e) {
                        // Any open or write error is printed and swallowed, and the caller gets no
                        // signal that saving failed.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String response) {

            }
        });
    }

    public Action isActionContainInServerActionList(Context context, String verb) {
        return null;
    }

    public void actionPlayerWithReedeemOffers(String type, final Activity activity, String offselId, String
        offerPoint, String verb, String buttonId, CustomerInfo customerInfo) {
    }

    /**
     * Set the listener with which you want to propogate your callbacks.
     *
     * @param listener The listener to be set.
     */
    public void setShareBadgeListener(ShareBadgeListener listener) {

        // Replaces any earlier badge listener; passing null turns share taps into a plain dismiss.
        this.shareBadgeListener = listener;
    }

    /**
     * Set the listener with which you want to propogate your callbacks.
     *
     * @param listener The listener to be set.
     */
    public void setShareLevelListener(ShareLevelListener listener) {

        // Replaces any earlier level listener; passing null turns share taps into a plain dismiss.
        this.shareLevelListener = listener;
    }

    /**
     * Show badge detail level
     *
     * @param badges Badge
     */
    public void showDetailBadgeDialog(final Badges badges, final Activity activity, boolean top, boolean share) {
        // A new dialog is built on every call. A previous dialog still on screen is dismissed
        // before its reference is dropped.
        if (badgeDialog != null && badgeDialog.isShowing()) {
            badgeDialog.dismiss();
        }
        badgeDialog = null;
        if (badgeDialog == null) {
            // The third argument is not used by the GestureDialog constructor, so cancelability
            // comes from the theme and from setCanceledOnTouchOutside on the next lines.
            badgeDialog = new GestureDialog(activity, R.style.dialog_style_animation, false);
            badgeDialog.setContentView(R.layout.redemtions_first_dialog_others_player_actions);
            badgeDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = badgeDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            // Copying the window's current attributes first keeps the theme's other settings; only
            // the width is widened to full screen and the height fits the content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Must run after setContentView, because bindGestures looks up the gesture view inside
            // the layout that was just set.
            badgeDialog.bindGestures();
        }


        TextView tvBadgeName = (TextView) badgeDialog.findViewById(R.id.tvDialogBadgeName);
        Button shareButton = (Button) badgeDialog.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that opens another
                // screen does not find this dialog still on top.
                badgeDialog.dismiss();
                if (shareBadgeListener != null) {
                    shareBadgeListener.onShareClickListener(badges);
                }
            }
        });
        // The visibility is set several times below. Its final state: share false gives INVISIBLE,
        // keeping the button's space; share true with top true gives VISIBLE; share true with top
        // false gives GONE.
        if (share) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        tvBadgeName.setText(badges.getName());
        ImageView ivClsoe;
        TextView tvContratulation = (TextView) badgeDialog.findViewById(R.id.tvDialogContratulation);
        TextView tvBadgeDescription = (TextView) badgeDialog.findViewById(R.id.tvDialogBadgeDescriptions);
        RoundedImageView ivBadge = (RoundedImageView) badgeDialog.findViewById(R.id.ivDialogBadge);
        ivClsoe = (ImageView) badgeDialog.findViewById(R.id.ivDialogClose);
        ivClsoe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                badgeDialog.dismiss();
            }
        });
        // With a null image URL no image is loaded, and the view keeps whatever the layout shows
        // by default.
        if (badges.getImageUrl() != null) {
            ImageLoader.getInstance()
                .displayImage(badges.getImageUrl(), ivBadge);
        }
        // Only the top case shows the congratulation text; the description is set the same way in
        // both branches.
        if (top) {
            tvContratulation.setVisibility(View.VISIBLE);
            if (share) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
            tvBadgeDescription.setText(badges.getDesc());
        } else {
            tvContratulation.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            tvBadgeDescription.setText(badges.getDesc());
        }
        if (!share) {
            shareButton.setVisibility(View.INVISIBLE);
        }

        // The dialog was built a few lines earlier, so it is not yet showing and show always runs
        // here.
        if (badgeDialog != null && !badgeDialog.isShowing()) {
            badgeDialog.show();
        }
    }

    /**
     * Show detail level
     */
    public void showDetailLevelDialog(final Level level, final Activity activity, boolean top, boolean share) {
        // Uses the same field as the badge dialog, so an open badge dialog is dismissed here too.
        if (badgeDialog != null && badgeDialog.isShowing()) {
            badgeDialog.dismiss();
        }
        badgeDialog = null;
        if (badgeDialog == null) {
            badgeDialog = new GestureDialog(activity, R.style.dialog_style_animation, false);
            badgeDialog.setContentView(R.layout.redemtions_first_dialog_others_player_actions);
            badgeDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = badgeDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            badgeDialog.bindGestures();
        }


        TextView tvBadgeName = (TextView) badgeDialog.findViewById(R.id.tvDialogBadgeName);
        Button shareButton = (Button) badgeDialog.findViewById(R.id.btnShare);
        // Taps are sent to shareLevelListener, not the badge listener, with the level captured
        // from this call.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                badgeDialog.dismiss();
                if (shareLevelListener != null) {
                    shareLevelListener.onShareClickListener(level);
                }
            }
        });
        if (share) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        // Level name, description and image go into the views the layout names for a badge, since
        // both dialogs share one layout.
        tvBadgeName.setText(level.getLevelName());
        ImageView ivClsoe;
        TextView tvContratulation = (TextView) badgeDialog.findViewById(R.id.tvDialogContratulation);
        TextView tvBadgeDescription = (TextView) badgeDialog.findViewById(R.id.tvDialogBadgeDescriptions);
        RoundedImageView ivBadge = (RoundedImageView) badgeDialog.findViewById(R.id.ivDialogBadge);
        ivClsoe = (ImageView) badgeDialog.findViewById(R.id.ivDialogClose);
        ivClsoe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                badgeDialog.dismiss();
            }
        });
        if (level.getLevelImg() != null) {
            ImageLoader.getInstance()
                .displayImage(level.getLevelImg(), ivBadge);
        }
        if (top) {
            tvContratulation.setVisibility(View.VISIBLE);
            if (share) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
            tvBadgeDescription.setText(level.getLevelDesc());
        } else {
            tvContratulation.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            tvBadgeDescription.setText(level.getLevelDesc());
        }
        // The final share button state follows the same three cases as in the badge dialog.
        if (!share) {
            shareButton.setVisibility(View.INVISIBLE);
        }

        if (badgeDialog != null && !badgeDialog.isShowing()) {
            badgeDialog.show();
        }
    }

    /**
     * An inner class, so each instance keeps a reference to the PlayerController that created it.
     */
    private class GestureDialog extends Dialog {

        private final GestureDetector gestureDetector;

        GestureDialog(Context context, int theme, boolean cancelable) {

            super(context, theme);
            GestureDialog.FlingListener flingListener = new GestureDialog.FlingListener();
            // The detector only does something once bindGestures routes touch events to it.
            gestureDetector = new GestureDetector(flingListener);
        }

        public void bindGestures() {

            // The gesture view must exist in the current content view; without it findViewById
            // returns null and setting the listener throws.
            findViewById(R.id.gesture).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Every touch on the gesture view is forwarded, and the detector calls onFling
                    // when it recognizes a fling.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        class FlingListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

                // A vertical swipe longer than 250 px closes the dialog
                if (Math.abs(event1.getY() - event2.getY()) > 250) {
                    GestureDialog.this.dismiss();
                }
                // The fling is reported with the superclass result, which is false, whether or not
                // the dialog was dismissed.
                return super.onFling(event1, event2, velocityX, velocityY);
            }
        }
    }
}
