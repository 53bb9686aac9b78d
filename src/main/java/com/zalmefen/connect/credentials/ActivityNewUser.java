/*
 * Entry screen for a user with no active product. It lets the user buy a new card, try the app
 * through a question-explanation dialog, or redeem a VIP key. Confirming a key may first show a
 * demographic verification dialog; submitVipKey then checks connectivity and input and sends the
 * key through ApisRequestManager. Its listener callbacks drive a shared progress dialog, the
 * session update, analytics and the move to home. For a Cheers product not yet unlocked, the rules
 * dialog re-submits the same key with the DOB flag set to true. Each exit this code starts goes
 * through navigateToHome, which clears the task.
 */
package com.zalmefen.connect.credentials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogAcceptCheersRule;
import com.zalmefen.connect.dialoges.DialogAskQuestionsExplanation;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewUser extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily on the first request and then reused, so repeated submissions show and
     * dismiss the same dialog instance.
     */
    private ProgressDialogCustom progressDialog;
    private EditText vipKeyInput;
    /**
     * Trimmed key of the latest submission; the response callbacks read it for analytics, so it
     * matches the value that was sent.
     */
    private String vipKey;

    public static void startThisActivity(Activity activity) {
        Intent intent = new Intent(activity, ActivityNewUser.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onClick(View v) {
        // The buy path is the only one that passes true to navigateToHome; every other exit passes
        // false.
        if (v.getId() == R.id.rl_container_buy_new) {
            navigateToHome(true);
        } else if (v.getId() == R.id.rl_container_try_new) {
            // Home opens only when the explanation dialog's ask-question button is tapped.
            // Dismissing the dialog any other way leaves the user here.
            new DialogAskQuestionsExplanation(this, new DialogAskQuestionsExplanation.OnDialogClickListener() {
                @Override
                public void onAskQuestionClick() {
                    navigateToHome(false);
                }
            }).show();
        } else if (v.getId() == R.id.btn_confirm) {
            // The VIP key is submitted after the demographic verification, if that dialog is shown
            if (EntertainerStaticMethods.isDemoGraphicsDialogShow(ActivityNewUser.this, "purchase_history", new DemographicVerificationListener() {
                @Override
                public void onDemographicVerified() {
                    // Verification and cancellation both lead to the same submission, so the key
                    // is sent either way once the dialog closes.
                    submitVipKey(false);
                }

                @Override
                public void onDemographicVerificationCanceled() {
                    submitVipKey(false);
                }
            })) {
                // When the helper reports that it showed its dialog, submission is left to the
                // listener above, and returning here prevents a second request.
                return;
            }
            // No verification dialog was needed, so the key goes out at once with the DOB flag
            // off.
            submitVipKey(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);
        bindViews();
        // Refreshes the shared analytics session each time the screen is created.
        AppClass.updateAnalyticsSession();

    }


    /**
     * The flag tells the server that the user confirmed the Cheers date of birth; it is true only
     * when called from showCheersRuleDialog. A lost connection or a blank key shows an error
     * dialog and sends nothing, e.g. "  " trims to "" and is rejected.
     */
    private void submitVipKey(boolean isCheersUserConfirmedDOB) {
        try {
            // Read when the call runs, so a re-submit from the rules dialog sends whatever the
            // field holds at that moment.
            vipKey = vipKeyInput.getText().toString().trim();
            if (!ConnectionDetector.checkInternetConnection(this)) {
                new DialogCommonError(this, getResources().getString(R.string.connection_down)).show();
            } else if (vipKey.equals("")) {
                new DialogCommonError(this, getResources().getString(R.string.vip_key_required)).show();
            } else {
                ApisRequestManager.makeVipkeyCall(this, isCheersUserConfirmedDOB, vipKey, new VolleyRequestListener() {

                    @Override
                    public void requestStarted() {
                        if (progressDialog == null)
                            progressDialog = new ProgressDialogCustom(ActivityNewUser.this);
                        progressDialog.show();
                    }

                    @Override
                    public void requestCompleted(Object result) {
                        // Closed before the result is parsed, so no progress dialog stays up
                        // behind a success or error dialog.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (result != null) {
                            try {

                                // If the result is another type, the cast throws into the catch
                                // below, which only prints the trace.
                                ModelVipKeyApiResult response = (ModelVipKeyApiResult) result;
                                // Success needs both the string "true" and a user id; e.g. success
                                // "true" with a null user id falls to the failure branch and logs
                                // vip_key_failed.
                                if (response.getSuccess().equals("true") && response.getData().getUser_id() != null) {

                                    // A Cheers product that is not yet unlocked needs the Cheers rules accepted first
                                    if (response.getData().getIs_cheers() == 1 && response.getData().getIs_product_unlocked() == 0 && EntertainerConstants.isDemographicEnabled()) {
                                        // No session is saved yet; the key is sent again with the
                                        // DOB flag once the user accepts the rules for this
                                        // location.
                                        showCheersRuleDialog(response.getData().getLocation_id());
                                    } else {
                                        // Saves the returned session first, then starts a profile
                                        // update on the application context so that it is not
                                        // bound to this activity.
                                        LoginUserInfo.processSessionInfo(response.getData(), ActivityNewUser.this);
                                        new ThreadUserProfileUpdate(AppClass.getContext(), null).start();

                                        Intent intent = new Intent("com.zalmefen.cle.outlets");
                                        sendBroadcast(intent);
                                        // With a message, home opens only from the success
                                        // dialog's Done button; without one, navigateToHome runs
                                        // at the end of this block, after the analytics are
                                        // logged.
                                        if (response.getData().getMessage() != null) {
                                            showSuccessDialog(response.getData().getMessage());
                                        }

                                        /**
                                         * Analytics
                                         */
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("vip_key", vipKey);
                                        AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "vip_key_added_card", jsonObject, false);

                                        AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "successfully added", false);

                                        AppFlyerAnalyticHandler.trackEvent(ActivityNewUser.this, "vipKey_success", new String[]{"vipKey"}, new String[]{vipKey});
                                        if (response.getData().getMessage() == null)
                                            navigateToHome(false);
                                    }
                                } else {
                                    // Together with the later check, at most one error dialog
                                    // appears: "false" shows the server message here, and any
                                    // other non-success value that carries a message shows it
                                    // below.
                                    if (response != null && response.getSuccess().equals("false")) {
                                        Dialog dialog = new DialogCommonError(ActivityNewUser.this,
                                                response.getMessage());
                                        dialog.show();
                                    }

                                    /**
                                     * Analytics
                                     */
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("vip_key", vipKey);
                                    AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "vip_key_failed", jsonObject, false);
                                    AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "pin_failed", false);

                                    if (response.getMessage() != null && !response.getSuccess().equals("false")) {
                                        Dialog dialog = new DialogCommonError(ActivityNewUser.this,
                                                response.getMessage());
                                        dialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Hands the result on to the listener's base implementation after the
                        // local handling.
                        super.requestCompleted(result);
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        // A transport failure only closes the progress dialog; it produces no
                        // message and no analytics event.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // The error dialog appears only when success is false, but the failure
                        // events below are logged for every error response.
                        if (errorResponce != null && !errorResponce.getSuccess()) {
                            Dialog dialog = new DialogCommonError(ActivityNewUser.this,
                                    errorResponce.getMessage());
                            dialog.show();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // A JSONException here is only printed, and the events below are still
                            // logged.
                            jsonObject.put("vip_key", vipKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "vip_key_failed", jsonObject, false);
                        AnalyticsEventJsonHandler.logEvent(ActivityNewUser.this, "VIPKey", "pin_failed", false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        findViewById(R.id.rl_container_try_new).setOnClickListener(this);
        findViewById(R.id.rl_container_buy_new).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(this);
        vipKeyInput = findViewById(R.id.et_vip_code);

    }

    /**
     * The extra's key is this class's full name,
     * com.zalmefen.connect.credentials.ActivityNewUser.
     */
    private void navigateToHome(boolean buyNewCard) {

        Intent intentHome = new Intent(ActivityNewUser.this, HomeFragmentActivity.class);
        intentHome.putExtra(ActivityNewUser.class.getName(), buyNewCard);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // CLEAR_TASK with NEW_TASK empties the task, so Back from home cannot return to this
        // screen or to earlier credential screens.
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentHome);
        finish();
    }


    private void showSuccessDialog(String message) {
        Dialog successDialog = new DialogCommonSuccess(ActivityNewUser.this, message, new DialogCommonSuccess.OnDoneClickListener() {
            @Override
            public void onDoneClicked() {
                navigateToHome(false);
            }
        });
        // Not cancelable, so Done, which always opens home, is the only way out of the dialog.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    private void showCheersRuleDialog(String venueID) {
        Dialog cheersRuleDialog = new DialogAcceptCheersRule(ActivityNewUser.this, venueID, new DialogAcceptCheersRule.OnCheersDateAcceptListener() {
            @Override
            public void onDOBConfirmed() {
                // Confirming re-runs the submission with the flag true; closing the rules dialog
                // without confirming leaves the user here with no session saved.
                submitVipKey(true);
            }
        });
        cheersRuleDialog.show();
    }
}
