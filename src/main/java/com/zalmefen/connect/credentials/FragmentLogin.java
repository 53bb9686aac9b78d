/*
 * Runs the email and password sign-in screen and the two side flows it opens, a password-reset
 * dialog and a resend-invite dialog. Text and checkbox listeners track whether both fields hold
 * text and both consent boxes are ticked, and animate a progress bar that switches the login
 * button's colours. Tapping login runs attemptLogin, which validates input, optionally fetches a
 * SafetyNet reCAPTCHA token, and then calls directLogin. The response handler either hands off to
 * registration, stores the session and opens the home screen, or shows one of several error
 * dialogs, some of which start the captcha-and-login path again. The fields captchaToken,
 * loginFlag, email and progressDialog are shared across these requests.
 */
package com.zalmefen.connect.credentials;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.Connectivity;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogLoginError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.interfaces.OnCredentialActivityCallback;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.connect.models.ModelResendEmailApiResponse;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Login fragment class
 */

public class FragmentLogin extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Only the colours of this button signal readiness; updateLoginButtonState never disables it,
     * so attemptLogin repeats every check itself when it is tapped.
     */
    private Button loginButton;
    /**
     * The Facebook button is hidden in setScreenViews, but it keeps its click listener and is
     * still enabled and disabled along with the rest of the form.
     */
    private TextView facebookLoginButton, forgetPasswordText;
    private AppCompatCheckBox newUserCheckBox;
    /**
     * A new dialog is built on each showForgetPasswordDialog call and stored here, so onDestroy
     * and the close icon can cancel whichever one is current.
     */
    private Dialog forgetPasswordDialog;
    private EditText forgetPasswordEmailEditText, emailEditText, passwordEditText;
    /**
     * Set from the host activity in onAttach and cleared in onDetach; every use checks it for null
     * first.
     */
    private OnCredentialActivityCallback credentialCallback;
    /**
     * progressDialog is created lazily on the first requestStarted and reused by the login,
     * reset-password and resend-email requests. captchaProgressDialog is separate: it is shown
     * while SafetyNet opens and cancelled by a 2000 ms timer.
     */
    private ProgressDialogCustom progressDialog , captchaProgressDialog;
    private TextView dontHaveAccountText;

    /**
     * Both flags start false, so the button begins in the inactive style until afterTextChanged
     * sees text in each field.
     */
    private boolean emailFilled;
    private boolean passwordFilled;
    private ProgressBar progressBar;
    /**
     * Holds the most recent animation so that updateLoginButtonState can cancel a run that is
     * still going before starting another toward 100.
     */
    private ObjectAnimator progressAnimator;
    private AppCompatCheckBox privacyPolicyCheckBox;
    private CallbackManager callbackManager;
    /**
     * Filled from a failed login response immediately before showResendInviteDialog reads it.
     */
    private ModelLoginInfo.ModelResendInvitaionSection resendInviteSection;
    private LinearLayout alreadyRegisteredLayout;
    private TextView welcomeText, notRegisteredText, differentAccountText;
    /**
     * A cached SafetyNet token. verifyCaptcha reuses it when it is non-null, and each login
     * callback sets it back to null so the next attempt fetches a fresh one.
     */
    private String captchaToken;
    /**
     * Sent with every login request. It starts as "0" and becomes "1" only when the user confirms
     * the already-logged-in dialog; nothing in this class resets it afterwards.
     */
    private String loginFlag = "0";
    /**
     * Resolved in attemptLogin and then read by directLogin and by the success analytics call.
     */
    private String email;

    /**
     * An empty Bundle is attached so that getArguments returns a non-null value on this instance.
     */
    public static FragmentLogin newInstance() {
        FragmentLogin fragmentLogin = new FragmentLogin();
        fragmentLogin.setArguments(new Bundle());
        return fragmentLogin;
    }

    /**
     * Must run after onCreateView has inflated the layout; it is called from onViewCreated. It
     * binds the views and registers this fragment as the text, click and checked-change listener.
     * The final block hides the Facebook button, the different-account and don't-have-account
     * links, the not-registered text and the already-registered layout on every view creation.
     */
    private void setScreenViews(View view) {

        loginButton = (Button) view.findViewById(R.id.btn_login_progress);
        loginButton.setOnClickListener(this);
        // The style is applied before any watcher fires, so the button's look matches emailFilled
        // and passwordFilled, which both start false.
        setLoginButtonInactiveStyle();
        welcomeText = (TextView) view.findViewById(R.id.tvWelcomeToApp);
        welcomeText.setText(Html.fromHtml(getString(R.string.welcome_to_app_color)));
        notRegisteredText = (TextView) view.findViewById(R.id.tvHaveNotRegistered);
        facebookLoginButton = (TextView) view.findViewById(R.id.btn_facebook_login);
        facebookLoginButton.setOnClickListener(this);
        facebookLoginButton.setVisibility(View.GONE);
        forgetPasswordText = (TextView) view.findViewById(R.id.tv_forget_pass);
        // OR-ing the underline bit into the current flags keeps any paint flags already set.
        forgetPasswordText.setPaintFlags(forgetPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordText.setText(R.string.forget_password);
        forgetPasswordText.setOnClickListener(this);
        privacyPolicyCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox_privacy_policy);
        privacyPolicyCheckBox.setOnCheckedChangeListener(this);
        newUserCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox_new_user);
        newUserCheckBox.setOnCheckedChangeListener(this);
        emailEditText = (EditText) view.findViewById(R.id.et_email);
        emailEditText.addTextChangedListener(this);
        // Both fields load the font from the app's assets, and each call creates a new Typeface;
        // getActivity is non-null here because view creation follows attach.
        emailEditText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MuseoSans_500.otf"));
        passwordEditText = (EditText) view.findViewById(R.id.et_password);
        passwordEditText.addTextChangedListener(this);
        passwordEditText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MuseoSans_500.otf"));

        differentAccountText = (TextView) view.findViewById(R.id.tv_different_acount);
        differentAccountText.setOnClickListener(this);
        TextView acceptedTermsTextView = (TextView) view.findViewById(R.id.tv_accept_terms);
        acceptedTermsTextView.setText(Html.fromHtml(getString(R.string.i_accept_end_user_license)));
        acceptedTermsTextView.setOnClickListener(this);
        TextView privacyTextView = (TextView) view.findViewById(R.id.tv_primacy_policy);
        privacyTextView.setText(Html.fromHtml(getString(R.string.i_accept_privacy_policy)));
        privacyTextView.setOnClickListener(this);
        dontHaveAccountText = (TextView) view.findViewById(R.id.tv_dont_have_acount);
        dontHaveAccountText.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_fill_info);

        // Analytics event
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "Open", false);

        TextView tv = (TextView) view.findViewById(R.id.emailTv);

        alreadyRegisteredLayout = (LinearLayout) view.findViewById(R.id.alreadyRegisteredLayout);

        // These visibility settings are applied unconditionally. enableFormViews and
        // disableFormViews change only the enabled state, never visibility, so the hidden links
        // stay hidden.
        differentAccountText.setVisibility(View.GONE);
        welcomeText.setVisibility(View.VISIBLE);
        notRegisteredText.setVisibility(View.GONE);
        alreadyRegisteredLayout.setVisibility(View.GONE);
        dontHaveAccountText.setVisibility(View.GONE);


    }

    /**
     * One watcher serves both fields, and the field is told apart by comparing the Editable
     * reference. Any non-empty text counts as filled, including spaces, so a password of " " sets
     * passwordFilled to true even though the value is trimmed to "" before it is sent. Each change
     * then recomputes the button state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == emailEditText.getEditableText()) {
            if (s != null && s.toString().equals("")) {
                emailFilled = false;
            } else {
                emailFilled = true;
            }

        } else if (s == passwordEditText.getEditableText()) {
            if (s != null && s.toString().equals("")) {
                passwordFilled = false;
            } else {
                passwordFilled = true;
            }
        }
        updateLoginButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * The Facebook SDK returns its login result through this method, so it must be forwarded to
     * callbackManager. That manager is created in onCreate, before any login can start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getActivity is read after super.onAttach so that it returns the activity passed in. If the
     * cast fails, the exception is caught and credentialCallback stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            credentialCallback = (OnCredentialActivityCallback) getActivity();
        } catch (ClassCastException e) {
            e.getStackTrace();
        }
    }

    /**
     * Ticking or unticking either consent box triggers the same recompute of the button and
     * progress bar.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == newUserCheckBox) {

            updateLoginButtonState();
        } else if (buttonView == privacyPolicyCheckBox) {
            updateLoginButtonState();
        }

    }

    /**
     * Dispatches on the clicked view's id. Each branch that opens a dialog hides the soft keyboard
     * first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_progress) {
            EntertainerConstants.hideKeyboard(getActivity());
            attemptLogin();
            // Analytics event
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "click_login", false);

        } else if (v.getId() == R.id.tv_forget_pass) {
            EntertainerConstants.hideKeyboard(getActivity());
            showForgetPasswordDialog();
            // Analytics event
            AnalyticsEventJsonHandler.logEvent(getActivity(),"Login","click_forgot",true);
        } else if (v.getId() == R.id.btn_facebook_login) {
            EntertainerConstants.hideKeyboard(getActivity());
            // The Facebook path checks the privacy box before the end-user box, the same order
            // attemptLogin uses, so the user sees the same first complaint on either path.
            if (!privacyPolicyCheckBox.isChecked()) {
                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_privacy_policy));
                dialogCommonError.show();
            } else if (!newUserCheckBox.isChecked()) {
                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_end_user));
                dialogCommonError.show();

            } else {
                // Analytics event
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "click_facebook", true);
                facebookLogin();

            }


        } else if (v.getId() == R.id.tv_accept_terms) {
            // Exceptions raised while building or showing the web dialog are caught here, so the
            // analytics events below are still logged.
            try {
                WebviewDialog mWebview = new WebviewDialog(getActivity());
                mWebview.setCanceledOnTouchOutside(true);
                mWebview.setTitle(getResources().getString(R.string.end_user_licence));
                mWebview.loadPage(WebservicesLinks.getLicenseAgreement());
                mWebview.show();
            } catch (Exception e) {
                e.getStackTrace();
            }

            // Analytics events
            AnalyticsEventJsonHandler.logEvent(getActivity(), "EndUserLicenseAgreement", "Open", true);
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "click_accept_terms", true);

        } else if (v.getId() == R.id.tv_primacy_policy) {
            try {
                WebviewDialog mWebPolicy = new WebviewDialog(getActivity());
                mWebPolicy.setCanceledOnTouchOutside(true);
                mWebPolicy.setTitle(getResources().getString(R.string.privacy_policy));
                mWebPolicy.loadPage(WebservicesLinks.getPrivacyPolicy());
                mWebPolicy.show();
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (v.getId() == R.id.tv_dont_have_acount) {
            // Asks the host to switch to page index 1; if the fragment is detached, the tap does
            // nothing.
            if (credentialCallback != null) {
                credentialCallback.onSetPageSelected(1);
            }

        } else if (v.getId() == R.id.tv_different_acount) {

            // Clearing the stored validation email matters because attemptLogin prefers it over
            // the typed field. The key validation screen is then started and this activity is
            // finished.
            EntertainerConstants.hideKeyboard(getActivity());
            LoginUserInfo.setValidationResult(getActivity(), "");
            LoginUserInfo.setValidationEmail(getActivity(), "");
            Intent intent = new Intent(getActivity(), KeyValidationActivity.class);
            startActivity(intent);
            getActivity().finish();

        }

    }

    /**
     * The callback manager is created before any view exists, so onActivityResult can always
     * forward to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();

    }

    /**
     * Only inflates the layout; all view wiring happens in onViewCreated through setScreenViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Cancels any dialog still showing so that it does not outlive the fragment's window.
     * captchaProgressDialog is left to its own 2000 ms timer.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (forgetPasswordDialog != null && forgetPasswordDialog.isShowing()) {
            forgetPasswordDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Cleared so that a network callback arriving after detach cannot reach the old activity
     * through this field.
     */
    @Override
    public void onDetach() {
        credentialCallback = null;
        super.onDetach();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * View wiring has to precede the screen event because setScreenViews installs the listeners
     * that every later interaction depends on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setScreenViews(view);

        /**
         * Firing GTM analytics for Login screen
         */
        GTMController.pushOpenScreenEvent("sign in","sign in");


    }

    /**
     * Requires the view to exist, since emailEditText is set in setScreenViews. setText fires
     * afterTextChanged, so emailFilled and the button state update as if the user had typed the
     * text.
     */
    public void setPreFillInfoFromLoginForm(String email) {
        emailEditText.setText(email);
    }

    /**
     * Disables the rest of the form but leaves the Facebook button usable, then asks the Facebook
     * SDK for the "email" read permission. The result comes back through onActivityResult.
     */
    private void facebookLogin() {
        disableFormViews(facebookLoginButton);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Reverses disableFormViews. directLogin's completion handlers call it once a response has
     * been handled.
     */
    private void enableFormViews() {
        emailEditText.setEnabled(true);
        passwordEditText.setEnabled(true);
        loginButton.setEnabled(true);
        facebookLoginButton.setEnabled(true);
        forgetPasswordText.setEnabled(true);
        dontHaveAccountText.setEnabled(true);
    }

    /**
     * The dialog text is the section's message if it is non-empty, otherwise its title; if both
     * are empty, no dialog is shown. The done button resends the invite only when the section has
     * a non-empty email. The secondary button text is set only when show-continue equals "1" or
     * "true", ignoring case: "TRUE" shows it, "yes" does not.
     */
    private void showResendInviteDialog() {
        String message = null;
        if (!TextUtils.isEmpty(resendInviteSection.getMessage())) {
            message = resendInviteSection.getMessage();
        } else if (!TextUtils.isEmpty(resendInviteSection.getTitle())) {
            message = resendInviteSection.getTitle();
        }
        if (message != null) {
            DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), message, new DialogCommonError.OnDoneClickListner() {
                @Override
                public void onDoneClicked() {
                    if (resendInviteSection != null)
                        if (!TextUtils.isEmpty(resendInviteSection.getEmail()))
                            resendEmail(resendInviteSection.getEmail());
                }
            });
            dialogCommonError.setBtnTxt(resendInviteSection.getBtnTxt());
            //Setting text of continue button
            String showContinueBtn = resendInviteSection.getShowContinueButton();
            if (showContinueBtn != null &&
                    (showContinueBtn.equalsIgnoreCase("1") || showContinueBtn.equalsIgnoreCase("true"))) {
                dialogCommonError.setSecondaryBtnTxt(resendInviteSection.getContinueBtnTitle());
            }
            dialogCommonError.showCommonDialog();
        }
    }

    /**
     * Builds a new untitled dialog on each call and replaces the previous reference, so only the
     * newest dialog is cancelled in onDestroy.
     */
    private void showForgetPasswordDialog() {
        forgetPasswordDialog = new Dialog(getActivity(), R.style.dialog_style_simple);
        forgetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgetPasswordDialog.setContentView(R.layout.layout_forget_pass_dialog);

        forgetPasswordEmailEditText = (EditText) forgetPasswordDialog.findViewById(R.id.edittext_email);
        // Any edit sets the text back to gray, undoing the red that marks an address without "@".
        forgetPasswordEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                forgetPasswordEmailEditText.setTextColor(Color.GRAY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forgetPasswordDialog.findViewById(R.id.textview_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text. Empty input shows an error dialog, and input
                // without "@" only turns red without sending a request. For example, "name" turns
                // red, while "a@b" is sent to the reset call.
                if (forgetPasswordEmailEditText.getText().toString().trim().equals("")) {
                    DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_enter_email));
                    dialogError.show();
                } else {
                    if (forgetPasswordEmailEditText.getText().toString().trim().contains("@")) {
                        ApisRequestManager.doResetPassCall(getActivity(), forgetPasswordEmailEditText.getText().toString().trim(), new VolleyRequestListener() {
                            @Override
                            public void requestStarted() {
                                // The reset dialog is cancelled before the progress dialog
                                // appears, so only the progress dialog is on screen while the
                                // request runs.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    EntertainerConstants.hideKeyboard(getActivity());
                                    if (forgetPasswordDialog != null && forgetPasswordDialog.isShowing()) {
                                        forgetPasswordDialog.cancel();
                                    }
                                    if (progressDialog == null) {
                                        progressDialog = new ProgressDialogCustom(getActivity());
                                    }
                                    progressDialog.show();

                                }
                            }

                            @Override
                            public void requestCompleted(String result) {
                                // The raw JSON is parsed here. If "success" is true, data.message
                                // goes into a success dialog; if it is false, the top-level
                                // message goes into an error dialog. Any parsing failure, such as
                                // a missing key or a non-JSON body, falls back to the generic
                                // password-reminder success text.
                                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject.getBoolean("success")) {
                                            DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(getActivity(), jsonObject.getJSONObject("data").getString("message"));
                                            dialogCommonSuccess.show();
                                        } else {
                                            DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), jsonObject.getString("message"));
                                            dialogCommonError.show();
                                        }

                                    } catch (Exception e) {
                                        DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(getActivity(), getResources().getString(R.string.password_reminder));
                                        dialogCommonSuccess.show();
                                    }
                                }
                                // The parent handler runs even when the fragment is gone, because
                                // it sits outside the lifecycle check.
                                super.requestCompleted(result);
                            }

                            @Override
                            public void requestEndedWithError(VolleyError error) {
                                // On a transport failure only the progress dialog is closed; no
                                // message is shown, and the reset dialog has already been
                                // cancelled in requestStarted.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                }
                            }

                            @Override
                            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                                // Shows the server message when success is false. If reading the
                                // response throws, for instance on a null errorResponce, a
                                // connectivity check picks between the process-failed and
                                // internet-issue messages.
                                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    try {
                                        if (!errorResponce.getSuccess()) {
                                            DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), errorResponce.getMessage());
                                            dialogCommonError.showCommonDialog();
                                        }
                                    } catch (Exception e) {
                                        if (getActivity() != null) {
                                            if (ConnectionDetector.checkInternetConnection(getActivity())) {
                                                DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed));
                                                dialogError.show();
                                            } else {

                                                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                                                dialogCommonError.show();
                                            }
                                        }


                                    }
                                }

                            }
                        });
                    } else {
                        forgetPasswordEmailEditText.setTextColor(Color.RED);
                    }

                }
            }
        });

        // The close icon only cancels the dialog; no request is made.
        forgetPasswordDialog.findViewById(R.id.imageview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgetPasswordDialog != null && forgetPasswordDialog.isShowing()) {
                    forgetPasswordDialog.cancel();
                }
            }
        });
        forgetPasswordDialog.show();
    }

    /**
     * The inactive style is a transparent background with blue text. Only the colours change, not
     * the enabled state.
     */
    private void setLoginButtonInactiveStyle() {
        loginButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
        loginButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_blue));
    }

    /**
     * Checks run in this order: connectivity, then the combined all-empty case, then email, then
     * the privacy box, then the end-user box. The combined message appears only when email and
     * password are both empty and both boxes are unticked. For example, an empty email with the
     * privacy box ticked gives "please enter email" instead. Any exception is caught and
     * swallowed.
     */
    private void attemptLogin() {
        try {
            // A non-empty stored validation email overrides whatever is typed in the email field.
            if (!TextUtils.isEmpty(LoginUserInfo.getValidationEmail(getActivity()))) {
                email = LoginUserInfo.getValidationEmail(getActivity());
            } else {
                email = emailEditText.getText().toString().trim();
            }

            if (!Connectivity.isConnected(getActivity())) {
                DialogCommonError dialog = new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                dialog.show();
            } else if (email.equals("") && passwordEditText.getText().toString().trim().equals("") && !privacyPolicyCheckBox.isChecked() && !newUserCheckBox.isChecked()) {
                DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_fill_required_fields));
                dialogError.show();
            } else if (email.equals("")) {
                DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_enter_email));
                dialogError.show();
            } else if (!passwordEditText.getText().toString().trim().equals("") || true) {
                if (!privacyPolicyCheckBox.isChecked()) {
                    DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_privacy_policy));
                    dialogCommonError.show();

                } else if (!newUserCheckBox.isChecked()) {
                    DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_end_user));
                    dialogCommonError.show();
                } else {
                    // The captcha flag chooses the path. directLogin(null) sends the request with
                    // no token.
                    if (EntertainerConstants.isCaptchaVerificationEnable()) {
                        verifyCaptcha();
                    }else {
                        directLogin(null);
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The active style is a blue background with white text; it is applied only when all four
     * conditions hold.
     */
    private void setLoginButtonActiveStyle() {
        loginButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.color_blue));
        loginButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_white));
    }

    /**
     * With no cached token, this shows captchaProgressDialog, starts a 2000 ms timer that cancels
     * it whatever SafetyNet does, and asks SafetyNet for a reCAPTCHA token using the key returned
     * by CLibController. A successful non-empty token is cached and passed to directLogin; with a
     * cached token, directLogin is called at once.
     */
    private void verifyCaptcha() {
        if (captchaToken == null) {
            if(captchaProgressDialog == null){
                captchaProgressDialog = new ProgressDialogCustom(getActivity());
            }
            if(!captchaProgressDialog.isShowing()) {
                captchaProgressDialog.show();
            }

            // new Handler() binds to the calling thread's Looper, which is the main thread here,
            // so the cancel runs on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(captchaProgressDialog !=null){
                        captchaProgressDialog.cancel();
                    }
                }
            }, 2000);

            // Listeners added with an Activity argument are activity-scoped in the Play services
            // Task API and are removed when that activity stops, while the others stay registered,
            // so a cancel or failure can run both variants.
            SafetyNet.getClient(getActivity()).verifyWithRecaptcha(CLibController.getInstance().getGCapKey("production"))
                    .addOnSuccessListener(getActivity(),
                            new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                                @Override
                                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                    // An empty token result is ignored: no login is attempted and
                                    // the form stays as it was.
                                    if (!response.getTokenResult().isEmpty()) {
                                        // Received captcha token
                                        captchaToken = response.getTokenResult();
                                        directLogin(captchaToken);
                                        ELog.logDebug("onSuccess Captcha Token", "captchaToken received");
                                        // Process token on server-side.

                                    }
                                }
                            }).addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            // On cancellation, the shared progressDialog is dismissed if it
                            // exists.
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }
                    }).addOnCanceledListener(getActivity(), new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                            // On failure, either the status code string of an ApiException or the
                            // exception message is logged; no dialog is shown to the user.
                            if (e instanceof ApiException) {
                                // An error occurred when communicating with the
                                // reCAPTCHA service. Refer to the status code to
                                // handle the error appropriately.
                                ApiException apiException = (ApiException) e;
                                int statusCode = apiException.getStatusCode();
                                ELog.logDebug("Captcha:", "Error message: " +
                                        CommonStatusCodes.getStatusCodeString(statusCode));
                            } else {
                                // A different, unknown type of error occurred.
                                ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
                            }
                        }
                    }).addOnFailureListener(getActivity(), new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }

                            if (e instanceof ApiException) {
                                // An error occurred when communicating with the
                                // reCAPTCHA service. Refer to the status code to
                                // handle the error appropriately.
                                ApiException apiException = (ApiException) e;
                                int statusCode = apiException.getStatusCode();
                                ELog.logDebug("Captcha:", "Error message: " +
                                        CommonStatusCodes.getStatusCodeString(statusCode));
                            } else {
                                // A different, unknown type of error occurred.
                                ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
                            }
                        }
                    });
        } else {
            // Captcha token already exists
            directLogin(captchaToken);
        }
    }

    /**
     * Sends loginFlag, the resolved email, the trimmed password, the VIP key stored under
     * DEEPLINK_VIP_KEY (which onLoginSuccess clears), and the token, which may be null. Any
     * exception while building the call is caught and swallowed.
     */
    private void directLogin(String token) {

        try {
            String vipKey = LoginUserInfo.getValueForKey(getActivity(), "DEEPLINK_VIP_KEY");
            ApisRequestManager.doDirectLoginCall(getActivity(), loginFlag, email,
                    passwordEditText.getText().toString().trim(), vipKey, token, new VolleyRequestListener() {

                        @Override
                        public void requestStarted() {
                            // The progress dialog is shown only if it is not already showing,
                            // since a retry from a 408 or from the already-logged-in dialog can
                            // reach here while it is open.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                EntertainerConstants.hideKeyboard(getActivity());
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialogCustom(getActivity());
                                }
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();

                                }

                            }
                        }

                        @Override
                        public void requestCompleted(Object response) {
                            // The token is cleared before the lifecycle check, so even a response
                            // that arrives after the fragment has left forces the next attempt to
                            // fetch a new token.
                            captchaToken = null;
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                                return;
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            try {
                                final ModelLoginResponse loginResponse = (ModelLoginResponse) response;
                                // success is compared as a string, ignoring case: "true" or "1" is
                                // success, and "false" or "0" is failure. A null or any other
                                // value matches neither branch, so only the progress dialog closes
                                // and the form is re-enabled, with no dialog shown.
                                if (loginResponse.getSuccess() != null && (loginResponse.getSuccess().equalsIgnoreCase("true")
                                        || loginResponse.getSuccess().equalsIgnoreCase("1"))) {

                                    ModelLoginInfo model = loginResponse.getData();
                                    if (model != null) {
                                        // Either registration is required or the user id is there for a direct login

                                        if (model.getRegistration_required()) {
                                            // With no message, the host is called immediately;
                                            // otherwise the message is shown and the host is
                                            // called on done. Either way, the hand-off needs an
                                            // attached callback and non-empty field texts, and it
                                            // passes the untrimmed field values rather than the
                                            // resolved email.
                                            if (model.getMessage() == null || TextUtils.isEmpty(model.getMessage())) {
                                                // Registration required, redirect to the registration screen
                                                if (credentialCallback != null && !TextUtils.isEmpty(emailEditText.getText().toString())
                                                        && !TextUtils.isEmpty(passwordEditText.getText().toString()))
                                                    credentialCallback.onLoginRegistrationRequired(emailEditText.getText().toString(),
                                                            passwordEditText.getText().toString());
                                            } else {
                                                new DialogCommonError(getActivity(), model.getMessage(), new DialogCommonError.OnDoneClickListner() {
                                                    @Override
                                                    public void onDoneClicked() {
                                                        if (credentialCallback != null && !TextUtils.isEmpty(emailEditText.getText().toString())
                                                                && !TextUtils.isEmpty(passwordEditText.getText().toString()))
                                                            credentialCallback.onLoginRegistrationRequired(emailEditText.getText().toString(),
                                                                    passwordEditText.getText().toString());
                                                    }
                                                }).show();
                                            }
                                        } else {
                                            //user id is there--success
                                            if (!TextUtils.isEmpty(model.getUser_id())) {
                                                // Only a non-empty user id counts as success.
                                                // onLoginSuccess stores the session and finishes the
                                                // activity, and the analytics calls after it still
                                                // run against that same activity.
                                                onLoginSuccess(loginResponse);

                                                // Analytics event
                                                AppFlyerAnalyticHandler.setCustomerId(getActivity());
                                                AppFlyerAnalyticHandler.setUserEmail(getActivity(), email);
                                                AppFlyerAnalyticHandler.trackEvent(getActivity(), "login_success");
                                                AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_success", false);

                                            }
                                        }
                                    } else {
                                        // A success flag with no data payload is treated as a
                                        // failure and shows the generic process-failed dialog.
                                        new DialogCommonError(getActivity(),
                                                getResources().getString(R.string.process_failed)).show();
                                        AnalyticsEventJsonHandler.logEvent(getActivity(),"Login","login_fail",false);

                                    }

                                } else if (loginResponse.getSuccess() != null &&
                                        (loginResponse.getSuccess().equalsIgnoreCase("false") ||
                                                loginResponse.getSuccess().equalsIgnoreCase("0"))) {

                                    // Failure details are checked in priority order:
                                    // reset-password section, then already-logged-in section, then
                                    // resend-invite section, then a non-empty top-level message,
                                    // then the generic text. login_fail is logged once after
                                    // whichever branch is taken.
                                    if (loginResponse.getData() != null && loginResponse.getData().getResetPasswordSection() != null) {
                                        new DialogLoginError(getActivity(), loginResponse.getData().
                                                getResetPasswordSection()).show();
                                    } else if (loginResponse.getData() != null && loginResponse.getData().getUserAlreadyLoggedinSection() != null) {

                                        new DialogLoginError(getActivity(), loginResponse.getData().getUserAlreadyLoggedinSection(),
                                                new DialogLoginError.OnResetDialogListener() {
                                                    @Override
                                                    public void onDoneBtnClicked() {
                                                        // Confirming retries with loginFlag "1" and a
                                                        // cleared token, following the same
                                                        // captcha-or-direct choice as attemptLogin but
                                                        // without validating the fields again.
                                                        loginFlag = "1";
                                                        captchaToken = null;
                                                        if (EntertainerConstants.isCaptchaVerificationEnable()) {
                                                            verifyCaptcha();
                                                        } else {
                                                            directLogin(null);
                                                        }
                                                    }
                                                }).show();
                                    } else if (loginResponse.getData() != null && loginResponse.getData().getResendInviteSection() != null) {
                                        resendInviteSection = loginResponse.getData().getResendInviteSection();
                                        showResendInviteDialog();

                                    } else if (!loginResponse.getMessage().equals("")) {
                                        // A null top-level message makes the equals call above
                                        // throw a NullPointerException. The catch below turns it
                                        // into the process-failed or internet-issue dialog.
                                        DialogCommonError dialog = new DialogCommonError(getActivity(), loginResponse.getMessage());
                                        dialog.show();
                                    } else {
                                        new DialogCommonError(getActivity(),
                                                getResources().getString(R.string.process_failed)).show();
                                    }
                                    AnalyticsEventJsonHandler.logEvent(getActivity(),"Login","login_fail",false);
                                }

                            } catch (Exception e) {
                                // Reached on a failed cast of the response or any exception in the
                                // branches above. The connectivity check decides which generic
                                // message appears.
                                if (getActivity() != null) {
                                    if (ConnectionDetector.checkInternetConnection(getActivity())) {
                                        new DialogCommonError(getActivity(),
                                                getResources().getString(R.string.process_failed)).show();
                                    } else {
                                        DialogCommonError dialogCommonError =
                                                new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                                        dialogCommonError.show();
                                    }

                                }
                                AnalyticsEventJsonHandler.logEvent(getActivity(),"Login","login_fail",false);

                            }
                            // Runs after every handled completion, including success, when the
                            // activity is already finishing.
                            enableFormViews();
                        }

                        @Override
                        public void requestEndedWithError(VolleyError error) {
                            // A transport failure only clears the token and closes the progress
                            // dialog. It skips the lifecycle check, shows no message and does not
                            // call enableFormViews.
                            captchaToken = null;
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                        }

                        @Override
                        public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                            // Clears the token before the lifecycle check, as requestCompleted
                            // does.
                            captchaToken = null;
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                                return;
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            if (errorResponce != null){
                                // Code 408 starts a new attempt straight away, with a fresh
                                // captcha or a direct login, while still logging login_fail and
                                // re-enabling the form below. Each further 408 response starts
                                // another attempt.
                                if (errorResponce.getCode()==408){
                                    captchaToken = null;
                                    if (EntertainerConstants.isCaptchaVerificationEnable()) {
                                        verifyCaptcha();
                                    } else {
                                        directLogin(null);
                                    }
                                }
                                else {
                                    try {
                                        // Any other code shows the server message when success is
                                        // false. If reading it throws, the connectivity check
                                        // picks the generic dialog.
                                        if (!errorResponce.getSuccess()) {
                                            DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), errorResponce.getMessage());
                                            dialogCommonError.showCommonDialog();
                                        }
                                    }
                                    catch (Exception e) {
                                        if (getActivity() != null) {
                                            if (ConnectionDetector.checkInternetConnection(getActivity())) {
                                                DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed));
                                                dialogError.show();
                                            }
                                            else {

                                                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                                                dialogCommonError.show();
                                            }
                                        }
                                    }
                                }
                            }
                            AnalyticsEventJsonHandler.logEvent(getActivity(),"Login","login_fail",false);
                            enableFormViews();

                        }
                    });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The session is stored first so that the profile-update thread and the home activity can read
     * it. Then the VIP deep-link key is cleared so it is not sent on a later login, the sign-in
     * events are triggered, RESULT_OK is set and the activity finishes.
     */
    private void onLoginSuccess(ModelLoginResponse loginResponse) {
        LoginUserInfo.processSessionInfo(loginResponse.getData(), getActivity());

        new ThreadUserProfileUpdate(AppClass.getContext(), null).start();

        Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK starts the home activity as the root of
        // a cleared task, so existing activities in that task are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra key is this class's fully qualified name with the value true, which lets the
        // home screen tell that it was opened from this login.
        intent.putExtra(FragmentLogin.class.getName(), true);
        startActivity(intent);
        //removing deep link data from storage to avoid multiple time capturing of vip key deep link
        LoginUserInfo.setValueForKey(getActivity(), "DEEPLINK_VIP_KEY", null);
        //triggering hermes event
        HermesTriggerController.triggerEvent("SIGNIN", null, null);
        AppBoyController.sendCustomEvent("SIGNIN");
        Intent returnIntent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();

    }

    /**
     * Disables all six controls and then re-enables the view passed in. Passing
     * facebookLoginButton, as facebookLogin does, leaves only that button usable.
     */
    private void disableFormViews(View visibleButton) {
        emailEditText.setEnabled(false);
        passwordEditText.setEnabled(false);
        loginButton.setEnabled(false);
        facebookLoginButton.setEnabled(false);
        forgetPasswordText.setEnabled(false);
        dontHaveAccountText.setEnabled(false);
        visibleButton.setEnabled(true);


    }

    /**
     * Sends the resend-invite request for the given email and reuses the shared progress dialog. A
     * success message appears only when the response reports success; a transport failure closes
     * the dialog silently.
     */
    private void resendEmail(final String email) {
        ApisRequestManager.doResendEmailApiCall(getActivity(), email, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                super.requestStarted();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogCustom(getActivity());
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void requestCompleted(Object result) {
                super.requestCompleted(result);
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // The result is cast to the resend response model. A response that reports no
                    // success shows nothing beyond closing the progress dialog.
                    if (result != null) {

                        ModelResendEmailApiResponse modelResendEmailApiResponse = (ModelResendEmailApiResponse) result;
                        if (modelResendEmailApiResponse != null && modelResendEmailApiResponse.isSuccess()) {
                            DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(getActivity(), modelResendEmailApiResponse.getMessage());
                            dialogCommonSuccess.show();
                        }
                    }
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                super.requestEndedWithError(error);
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                // On an error response, the dialog is shown before the progress dialog is
                // cancelled. A null errorResponce throws inside the try and leads to the
                // connectivity-based generic message.
                super.requestEndedWithErrorResponce(errorResponce);
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    try {
                        if (!errorResponce.getSuccess()) {
                            DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), errorResponce.getMessage());
                            dialogCommonError.showCommonDialog();
                        }


                    } catch (Exception e) {
                        if (getActivity() != null) {
                            if (ConnectionDetector.checkInternetConnection(getActivity())) {

                                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed));
                                dialogCommonError.show();

                            } else {
                                DialogCommonError dialogCommonError = new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                                dialogCommonError.show();

                            }
                        }

                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }

            }
        });
    }

    /**
     * All four conditions move the bar toward 100 if it is not already there; otherwise the bar is
     * moved back to 0 if it is not already 0. Before Honeycomb the bar jumps straight to 100 or 0
     * without animation. For example, if the bar sits at 40 on its way to 0 and the user fills the
     * last field, a new 700 ms run from 40 to 100 starts, and at its end the bar is hidden and the
     * active style applied.
     */
    private void updateLoginButtonState() {

        if (emailFilled && passwordFilled && newUserCheckBox.isChecked() && privacyPolicyCheckBox.isChecked()) {

            // The check against 100 stops repeated keystrokes in an already ready form from
            // restarting the animation.
            if (progressBar.getProgress() < 100) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    // A running animation is cancelled so the bar always heads for 100 from here.
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    animateProgress(100);
                } else {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.INVISIBLE);
                    // enable login button
                    setLoginButtonActiveStyle();
                }

            }

        } else {
            // When the form stops being ready, the inactive style is applied at once, before the
            // bar reaches 0, so the button never looks ready while a condition is unmet.
            if (progressBar.getProgress() != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    progressBar.setVisibility(View.VISIBLE);
                    setLoginButtonInactiveStyle();
                    animateProgress(0);
                } else {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                    setLoginButtonInactiveStyle();
                }

            }

        }
    }

    /**
     * ObjectAnimator drives the ProgressBar's "progress" property through setProgress, starting
     * from its current value. A cancelled ObjectAnimator also calls onAnimationEnd, so the end
     * handler runs for interrupted animations too.
     */
    private void animateProgress(int endProgress) {
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), endProgress);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end points change the style: at or above 100 the bar is hidden and the
                // button made active, and at exactly 0 the bar is shown and the button made
                // inactive. A cancelled run stopped at a value such as 55 changes nothing, and the
                // replacing animation settles the state.
                if (progressBar.getProgress() >= 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // enable login button
                    setLoginButtonActiveStyle();
                } else if (progressBar.getProgress() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    setLoginButtonInactiveStyle();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // Each animation lasts 700 ms, whatever distance it covers, so 40 to 100 takes as long as
        // 0 to 100.
        progressAnimator.setDuration(700);
        progressAnimator.start();
    }


}
