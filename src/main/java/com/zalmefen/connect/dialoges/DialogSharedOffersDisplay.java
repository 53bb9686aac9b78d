/*
 * Shows a queue of shared-offer entries one at a time in a dialog and lets the user accept or
 * reject each one through an API call. The constructor binds the views, and showNextEntry moves
 * entryIndex from -1 to 0 to fill the header text and list adapter from that entry.
 * applyCategoryColors then tints the buttons, gift icon and texts with the color of the first
 * offer's category. Yes goes through acceptOffers, which may first demand the cheers rule dialog,
 * while No calls hitAcceptReject directly. Each non-null API response calls showNextEntry again,
 * and the dialog cancels once the index passes the end of the list.
 */
package com.zalmefen.connect.dialoges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ListAdaptorSharedOffers;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelConfigApiResult;
import com.zalmefen.connect.models.ModelErrorResponce;

import java.util.List;

import org.json.JSONObject;

public class DialogSharedOffersDisplay extends Dialog implements View.OnClickListener {
    private Button yesButton;
    private Button noButton;
    private ImageView closeIcon;
    private ListAdaptorSharedOffers adapter;
    private ProgressDialogCustom progressDialog;
    /**
     * Starts at -1 so the first showNextEntry raises it to 0; it marks the entry on screen, and
     * hitAcceptReject sends that entry's id.
     */
    private int entryIndex = -1;
    /**
     * Category of the current entry's first offer, or null when the entry has no offers;
     * applyCategoryColors looks up the tint with it.
     */
    private String category = null;
    /**
     * Copied from the current entry; acceptOffers reads it to decide whether the cheers rule
     * dialog must run first.
     */
    private boolean cheers = false;
    /**
     * Location id of the current entry, passed to the cheers rule dialog.
     */
    private String locationId = "-1";
    private Activity activity;
    private List<ModelConfigApiResult.ModelEntryObject> entries;

    private TextView offersText;
    private TextView titleText;
    private TextView descriptionText;
    private ImageView giftIcon;

    public DialogSharedOffersDisplay(final Activity context, final List<ModelConfigApiResult.ModelEntryObject> entries
    ) {
        super(context, R.style.dialog_style_animation);
        this.activity = context;
        this.entries = entries;
        // The layout must be set before bindViews, because findViewById searches it, and bindViews
        // must run before showNextEntry, which writes to the adapter and text views it creates.
        setContentView(R.layout.dialog_shared_offers_display);
        bindViews();
        showNextEntry();
        AnalyticsEventJsonHandler.logEvent(context, "Ping Accept Card", "Open", true);


    }

    private void showNextEntry() {
        try {
            // With three entries, successive calls show indexes 0, 1 and 2; the fourth call makes
            // it 3, the size check fails and the dialog is cancelled.
            entryIndex += 1;
            if (entries.size() > entryIndex) {
                ModelConfigApiResult.ModelEntryObject entry = entries.get(entryIndex);
                int size = entry.getOffers().size();
                // Reset for every entry so an entry without offers does not keep the previous
                // entry's category color.
                category = null;
                if (size > 0) {
                    category = entry.getOffers().get(0).getCategory();
                }

                // More than one offer picks the plural string; both strings get the user name and
                // the count as text, for example "2" for two offers.
                if (size > 1) {
                    offersText.setText(String.format(activity.getResources().getString(R.string.has_sent_you_offerss), entry.getUserName(), size+""));
                } else {
                    offersText.setText(String.format(activity.getResources().getString(R.string.has_sent_you_offer), entry.getUserName(), size+""));
                }
                adapter.setOffersArray(entry.getOffers());
                cheers = entry.is_cheers();
                locationId = entry.getLocation_id();
            } else {
                // Past the last entry the dialog closes; applyCategoryColors below still runs with
                // the last category.
                cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyCategoryColors();
    }

    @Override
    public void onClick(View v) {
        if (v == yesButton) {
            acceptOffers();
        } else if (v == noButton) {
            // Reject sends accept value "2" with isCancel 1 and asks for no confirmation.
            hitAcceptReject("2", 1);
            AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card", "click_cancel", false);
        } else if (v == closeIcon) {
            AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card", "close_click", false);
            AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card", "Close", false);
            // Closing makes no API call, so the current entry and any later ones get no answer.
            cancel();
        }
    }



    private void applyCategoryColors() {
        try {
            // A result of 0 means no tint: applyTextColor and applyIconColor then leave the views
            // at their layout colors.
            categoryColor = EntertainerConstants.getCategoryColor(category);
            applyIconColor(noButton.getBackground());
            applyIconColor(yesButton.getBackground());
            applyIconColor(giftIcon.getDrawable());
            applyTextColor(titleText);
            applyTextColor(descriptionText);
            applyTextColor(offersText);
        }   catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        yesButton = (Button) findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(this);

        noButton = (Button) findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);

        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(com.garravio.R.id.tv_title);
        descriptionText = (TextView) findViewById(R.id.tv_acept_desc_shared);

        ListView offers = (ListView) findViewById(R.id.lv_shared_offers);
        adapter = new ListAdaptorSharedOffers(activity);
        offers.setAdapter(adapter);
        offersText = (TextView) findViewById(R.id.tv_offers_sel_desc);
        giftIcon = (ImageView) findViewById(R.id.iv_gift_icon);
    }

    /**
     * Current tint for the entry on screen, set only by applyCategoryColors; 0 means leave colors
     * alone.
     */
    private int categoryColor;
    private void applyTextColor(TextView text) {
        if (categoryColor != 0) {
            text.setTextColor(categoryColor);
        }
    }

    private void applyIconColor(Drawable drawable) {
        if (categoryColor != 0) {
            // SRC_IN keeps the drawable's shape from its alpha and replaces its colors with the
            // category color.
            drawable.setColorFilter(categoryColor,PorterDuff.Mode.SRC_IN);
        }
    }

    private void acceptOffers() {
            // Cheers entries need the birth-date rule only while the demographic feature is on;
            // otherwise the accept is sent at once. The click_yes event is logged in both cases,
            // before any confirmation.
            if (cheers && EntertainerConstants.isDemographicEnabled()) {
                showCheersRule(locationId);
            } else {
                hitAcceptReject("1", 0);
            }
        AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card", "click_yes", false);
    }

    private void showCheersRule(String locationId) {
        // The accept request is sent only from onDOBConfirmed; if the rule dialog closes without
        // confirming, nothing is sent and the same entry stays on screen.
        DialogAcceptCheersRule rule = new DialogAcceptCheersRule(activity, locationId, new DialogAcceptCheersRule.OnCheersDateAcceptListener() {
            @Override
            public void onDOBConfirmed() {
                hitAcceptReject("1", 0);
            }
        });
        rule.show();
    }

    @SuppressLint("InlinedApi")
    private void hitAcceptReject(String accept, final int isCancel) {
        try {
            ApisRequestManager.hitAcceptRejectSharedOffereApi(getContext(), isCancel, accept, String.valueOf(entries.get(entryIndex).getEntryId()), new VolleyRequestListener() {
                @Override
                public void requestCompleted(String response, Object tag) {
                    // The progress dialog is created lazily in requestStarted below and dismissed
                    // here as soon as a response arrives.
                    progressDialog.cancel();
                    super.requestCompleted(response, tag);
                    try {
                        if (response != null) {
                            // Any non-null response moves to the next entry before the status is
                            // read, so the queue advances even when the server reports status
                            // false.
                            showNextEntry();
                            // The tag is compared with the same 0 and 1 that accept and reject
                            // pass as isCancel; the success toast appears only when data.status in
                            // the response is true.
                            if ((int) tag == 0) {
                                if (new JSONObject(response).getJSONObject("data").getBoolean("status")) {
                                    Toast myToast = new Toast(activity);
                                    myToast.setGravity(Gravity.BOTTOM, 0, 30);
                                    myToast.setDuration(Toast.LENGTH_SHORT);
                                    LayoutInflater mInflater = activity.getLayoutInflater();
                                    // A throwaway LinearLayout is given as parent so the toast
                                    // layout's root parameters resolve, with attachToRoot false so
                                    // it is not added to it.
                                    View toastLayout = mInflater.inflate(R.layout.layout_exit_toast, new LinearLayout(AppClass.getContext()), false);
                                    TextView title = (TextView) toastLayout.findViewById(R.id.tv_toast);
                                    title.setText(activity.getResources().getString(R.string.offer_accepted_sucessfully));
                                    myToast.setView(toastLayout);
                                    myToast.show();
                                    AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card","accept_succssfully_card",false);
                                }
                            } else {
                                AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card","successfully_canceled",false);
                            }

                        } else {
                            // A null response only logs a failure event; the entry is not
                            // advanced, so the user can press the button again.
                            if ((int) tag == 0) {
                                AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card","accpet_failed_card",false);
                            } else if ((int) tag == 1) {
                                AnalyticsEventJsonHandler.logEvent(activity, "Ping Accept Card","failed_Cancel",false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                    progressDialog.cancel();
                    // The server's message is shown when present, otherwise the generic error
                    // string.
                    if (errorResponce != null && errorResponce.getMessage() != null) {
                        new DialogCommonError(getContext(), errorResponce.getMessage()).show();
                    } else {
                        new DialogCommonError(getContext(), getContext().getResources().getString(R.string.opps_wrong)).show();
                    }
                    super.requestEndedWithErrorResponce(errorResponce);
                }

                @Override
                public void requestStarted() {
                    // One progress dialog is created and reused for every request this dialog
                    // makes.
                    if (progressDialog == null) progressDialog = new ProgressDialogCustom(getContext());
                    progressDialog.show();
                    super.requestStarted();
                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
