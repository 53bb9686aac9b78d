/*
 * Shows a modal dialog that takes a VIP key and redeems it through
 * ApisRequestManager.makeVipkeyCall. Redemption starts when the user taps OK, or automatically 1.5
 * seconds after creation if a non-blank key was passed in. While the call runs the listener shows
 * a shared progress dialog, then branches on the parsed result. A successful result for a cheers
 * location whose product is still locked opens DialogAcceptCheersRule, and its date-of-birth
 * confirmation resends the key with the flag set to true; any other success stores the session,
 * refreshes the profile, broadcasts an outlets refresh, may show a success dialog, dismisses this
 * dialog and logs an analytics event. Failures appear inline in the error text view, and also in
 * an error dialog when success is "false".
 */
package com.zalmefen.connect.moretabs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogAcceptCheersRule;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogVipKey extends Dialog implements View.OnClickListener {
    private TextView cancelView;
    private TextView okView;
    private TextView errorMessageView;
    private EditText vipKeyInput;
    /**
     * Held separately and used inside the request callbacks, the success dialog and the cheers
     * rule dialog.
     */
    private Context context;
    private ProgressDialogCustom progressDialog;
    private DialogAcceptCheersRule cheersRuleDialog;
    /**
     * The trimmed key most recently sent; the success branch reuses it as the analytics event
     * value.
     */
    private String vipKey;
    /**
     * Only created when a key is prefilled, so it stays null for a dialog opened with an empty
     * key.
     */
    private Handler handler;

    public DialogVipKey(Context contextDialog, String key) {
        super(contextDialog, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_vip_key);
        context = contextDialog;

        cancelView = (TextView) findViewById(R.id.tv_header_cancel);
        cancelView.setOnClickListener(this);
        okView = (TextView) findViewById(R.id.textview_popup_ok);
        okView.setOnClickListener(this);

        errorMessageView = (TextView) findViewById(R.id.textview_message_error);
        vipKeyInput = (EditText) findViewById(R.id.edittext_vip_key);

        // A null, empty or whitespace-only key skips both the prefill and the auto-redeem.
        if (key != null && !key.trim().equals("")) {
            vipKeyInput.setText(key);
            handler = new Handler();
            // The auto-redeem fires once, 1500 ms later, with the date-of-birth flag false, and
            // skips the connectivity and empty-field checks that onClick performs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redeemVipKey(false);
                }
            }, 1500);

        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            // Removing all callbacks stops a pending auto-redeem from sending a request after the
            // dialog is cancelled.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            cancel();
        } else if (v == okView) {

            // Clears the previous inline error before each new attempt.
            errorMessageView.setText("");
            // When offline, an error dialog is shown and the method returns, leaving this dialog
            // open.
            if (!ConnectionDetector.checkInternetConnection(getContext())) {
                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.connection_down)).show();
                return;
            }
            // The input is trimmed first, so whitespace-only text counts as empty.
            if (vipKeyInput.getText().toString().trim().equals("")) {
                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.vip_key_required)).show();
            } else {

                redeemVipKey(false);
            }
        }

    }

    private void showError(String error) {
        errorMessageView.setText(error);
    }

    /**
     * The flag is false on the first attempt and true only when dobListener calls back. The key is
     * read from the field again on each call, so a retry sends whatever the field holds at that
     * moment.
     */
    private void redeemVipKey(boolean dateOfBirthConfirmed) {
        try {
            vipKey = vipKeyInput.getText().toString().trim();
            ApisRequestManager.makeVipkeyCall(context, dateOfBirthConfirmed, vipKey, new VolleyRequestListener() {
                @Override
                public void requestStarted() {
                    // Created lazily once and reused across retries.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogCustom(context);
                    }
                    progressDialog.show();
                }

                @Override
                public void requestCompleted(Object response) {
                    if (progressDialog != null) progressDialog.dismiss();
                    try {
                        if (response != null) {
                            ModelVipKeyApiResult results = (ModelVipKeyApiResult) response;
                            // Success needs the exact string "true" and a non-null user id; a
                            // "true" without a user id falls to the else branch.
                            if (results.getSuccess().equals("true") && results.getData().getUser_id() != null) {
                                /////////// needs cheers accept dialog ///////////
                                if (results.getData().getIs_cheers() == 1 && results.getData().getIs_product_unlocked() == 0) {
                                    // With is_cheers 1 and is_product_unlocked 0, no session is
                                    // stored and this dialog stays open until the rule dialog
                                    // confirms the date of birth.
                                    showCheersRule(results.getData().getLocation_id());
                                } else {
                                    // Session data is processed before the profile update thread
                                    // starts and before the outlets broadcast is sent.
                                    LoginUserInfo.processSessionInfo(results.getData(), context);
                                    ThreadUserProfileUpdate userProfileUpdate = new ThreadUserProfileUpdate(AppClass.getContext(), null);
                                    userProfileUpdate.start();

                                    Intent intent = new Intent("com.zalmefen.cle.outlets");
                                    context.sendBroadcast(intent);

                                    // The success dialog appears only when a message is present;
                                    // the dismissal and analytics below run either way.
                                    if (results.getData().getMessage() != null) {
                                        DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(context, results.getData().getMessage(), context.getResources().getString(com.zalmefen.getaways.R.string.congratulation), new DialogCommonSuccess.OnDoneClickListener() {
                                            @Override
                                            public void onDoneClicked() {
                                                ThreadUserProfileUpdate userProfileUpdate = new ThreadUserProfileUpdate(AppClass.getContext(), null);
                                                userProfileUpdate.start();

                                                Uri termsUri = Uri.parse(String.format(Locale.ENGLISH, "%s://%s",
                                                        context.getResources().getString(R.string.app_scheme),
                                                        context.getResources().getString(R.string.alloffers_deeplink)
                                                ));
                                                // If no activity handles the URI, the exception is
                                                // caught and the home refresh broadcast is skipped
                                                // because it follows startActivity.
                                                try {

                                                    Intent termsIntent = new Intent(Intent.ACTION_VIEW, termsUri);
                                                     context.startActivity(termsIntent);
                                                    // Send refresh broadcast for all data
                                                    EntertainerStaticMethods.sendBroadcastForHomeRefresh(AppClass.getContext());
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        dialogCommonSuccess.show();
                                    }
                                    // Closes this dialog while the success dialog, if any, stays
                                    // on screen.
                                    DialogVipKey.this.dismiss();

                                    // Add event for app flyer
                                    AppFlyerAnalyticHandler.trackEvent(context, "vipKey_success", new String[]{"vipKey"}, new String[]{vipKey});
                                }
                            } else {
                                // The error dialog appears only for an explicit "false", but the
                                // inline message is set whenever one exists, so a "false" with a
                                // message shows both.
                                if (results.getSuccess().equals("false")) {
                                    new DialogCommonError(context, results.getMessage()).show();
                                }

                                JSONObject objInfo = new JSONObject();
                                objInfo.put("vip_key", vipKey);

                                if (results.getMessage() != null) {
                                    showError(results.getMessage());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the result, including a failed cast, is
                        // printed and swallowed; the base requestCompleted call below still runs.
                        e.printStackTrace();
                    }
                    super.requestCompleted(response);
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    // A transport error only hides the progress dialog; nothing is shown, and the
                    // dialog stays open for another try.
                    if (progressDialog != null) progressDialog.dismiss();
                }

                @Override
                public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (context != null) {
                        // A null response, or one that reports success yet arrived on the error
                        // path, gets the generic message; otherwise the server's message is shown.
                        if (responce == null || responce.getSuccess()) {
                            showError(context.getResources().getString(R.string.opps_wrong));

                        } else {
                            showError(responce.getMessage());
                        }
                        JSONObject objInfo = new JSONObject();
                        try {
                            objInfo.put("vip_key", vipKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        } catch (Exception ignored) {
            ignored.getStackTrace();
        }
    }
    ////////////// Date of birth listener ///////////////
    private DialogAcceptCheersRule.OnCheersDateAcceptListener dobListener = new DialogAcceptCheersRule.OnCheersDateAcceptListener() {

        @Override
        public void onDOBConfirmed() {
            // Resends the key, reading the input field again, with the date-of-birth flag set to
            // true.
            redeemVipKey(true);
        }
    };

    /**
     * A previous rule dialog that is still showing is dismissed first so only one stays visible;
     * both branches then show a fresh instance for the given location.
     */
    private void showCheersRule(String locationId) {
        if (cheersRuleDialog != null && cheersRuleDialog.isShowing()) {
            cheersRuleDialog.dismiss();
            cheersRuleDialog = new DialogAcceptCheersRule(context, locationId, dobListener);
            cheersRuleDialog.show();
        } else {
            cheersRuleDialog = new DialogAcceptCheersRule(context, locationId, dobListener);
            cheersRuleDialog.show();
        }
    }
}
