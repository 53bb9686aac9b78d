/*
 * Shows the account settings screen. It fills in the user's email, name, photo and app version,
 * and hides rows according to stored settings, build configuration and whether a travel category
 * exists. Every wired view reports to this fragment's single onClick, which branches on the view
 * id. Those branches open activities or web-view dialogs, or start the sign-out, reset-password
 * and new-key requests through ApisRequestManager. The three requests share one progress dialog
 * field, shown when the request starts and dismissed in its callbacks. onViewCreated must run
 * setScreenViews before any click can arrive, and onPause/onResume pass the lifecycle on to the
 * cached web-view dialog.
 */
package com.zalmefen.connect.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogCommonYesNo;
import com.zalmefen.connect.dialoges.DialogNewKey;
import com.zalmefen.connect.dialoges.DialogRateEntertainer;
import com.zalmefen.connect.dialoges.DialogWebViewEventsHandler;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.friends.FindFriendsFragmentActivity;
import com.zalmefen.connect.friends.ReferFriendFragmentActivity;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.connect.moretabs.PurchaseHistoryDialog;
import com.zalmefen.connect.moretabs.SharingHistoryDialog;
import com.zalmefen.connect.tutorials.ActivityTutorial;
import com.zalmefen.connect.userprofile.ActivityBreakDownContainer;
import com.zalmefen.connect.userprofile.ActivityMyProducts;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for every button, so a new button needs both a
 * setOnClickListener call in setScreenViews and a matching id branch in onClick, or its clicks do
 * nothing.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by the logout, new-key and reset-password flows. Logout and new-key build a fresh
     * dialog each time a request starts, while reset-password reuses any existing one; every
     * dismissal checks for null first.
     */
    private ProgressDialogCustom progressDialog;
    private ImageView profilePlaceHolder, profileImage;
    /**
     * Built lazily on the first help, rules, hotel-rules or licence click and then reused by all
     * four, so whichever branch ran last decides its title and page. onPause/onResume forward only
     * to this field; the privacy-policy and wallet branches use their own local dialogs, which
     * these forwards never reach.
     */
    private WebviewDialog webviewDialog;
    /**
     * Kept as a field so the success dialog's done handler, which runs later, can still close the
     * key-entry dialog.
     */
    private DialogNewKey newKeyDialog;

    public SettingFragment() {
        // Requires empty public constructor
    }

    /**
     * Sends the logout request and runs EntertainerConstants.logOutUser from both the success and
     * the error-response callbacks, so local sign-out goes ahead even when the server returns an
     * error response.
     */
    private void logOutUser() {
        ApisRequestManager.hitLogoutRequest(getActivity(), new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                progressDialog = new ProgressDialogCustom(getActivity());
                progressDialog.show();
            }

            @Override
            public void requestCompleted(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                EntertainerConstants.logOutUser(getActivity());

            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                EntertainerConstants.logOutUser(getActivity());
            }

        });
    }

    /**
     * resetPassword is called only from the yes callback, so no network call is made until the
     * user confirms.
     */
    private void showResetPasswordDialog() {
        DialogCommonYesNo dialogCommonYesNo = new DialogCommonYesNo(getContext(), getResources().getString(R.string.rest_password_msg), new DialogCommonYesNo.DialogYesNoSelection() {
            @Override
            public void onYesSelected() {
                resetPassword();
            }

        });
        dialogCommonYesNo.show();
    }

    /**
     * Passes an empty argument bundle; this class reads no arguments from it.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the inflated layout, so it is called from onViewCreated. The two profile ImageView
     * fields must be assigned before loadProfileImage runs, because that method only toggles and
     * fills these fields.
     */
    private void setScreenViews(View settingsView) {
        settingsView.findViewById(R.id.btn_refer_friend).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_family_account).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_friend_leader).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_privacy_policy).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_saving_history).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_redeem).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_order).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_smile_break).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_rate_app).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_connect_friend).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_wallet).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_reset_pass).setOnClickListener(this);
        settingsView.findViewById(R.id.tv_edit_profile).setOnClickListener(this);

        TextView tvUserEmailAddress = (TextView) settingsView.findViewById(R.id.tv_user_email);
        TextView tvUserName = (TextView) settingsView.findViewById(R.id.tv_user_name);

        profilePlaceHolder = (ImageView) settingsView.findViewById(R.id.iv_user_place_holder);
        profileImage = (ImageView) settingsView.findViewById(R.id.iv_user_image);

        // When no email is stored, the text view keeps whatever text the layout gives it.
        if (LoginUserInfo.getValueForKey(getContext(), "user_email_key") != null) {
            tvUserEmailAddress.setText(LoginUserInfo.getValueForKey(getContext(), "user_email_key"));
        }
        // The name is shown when either part is stored. A missing part is left out, e.g. "Ada".
        if (LoginUserInfo.getValueForKey(getContext(), "user_first_name") != null || LoginUserInfo.getValueForKey(getContext(), "user_last_name") != null) {
            String firstName = LoginUserInfo.getValueForKey(getContext(), "user_first_name");
            String lastName = LoginUserInfo.getValueForKey(getContext(), "user_last_name");
            // Another trace: first name missing and last name "Sam" formats to " Sam", which trims
            // to "Sam".
            tvUserName.setText(String.format("%s %s", firstName != null ? firstName : "", lastName != null ? lastName : "").trim());
        }
        loadProfileImage();

        ((TextView) settingsView.findViewById(R.id.tv_header_title)).setText(getString(R.string.preferences));
        settingsView.findViewById(R.id.iv_back).setOnClickListener(this);

        ((TextView) settingsView.findViewById(R.id.tv_sign_out)).setVisibility(View.GONE);
        settingsView.findViewById(R.id.sign_out).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_end_terms_cond).setOnClickListener(this);

        settingsView.findViewById(R.id.btn_rules_of_use).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_hotal_rules).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_help).setOnClickListener(this);
        ((Button) settingsView.findViewById(R.id.btn_help)).setText(EntertainerConstants.getHelpDialogTitle());
        settingsView.findViewById(R.id.btn_instructions).setOnClickListener(this);
        settingsView.findViewById(R.id.btn_cart).setOnClickListener(this);
        settingsView.findViewById(R.id.ll_ping_history).setVisibility(View.GONE);
        // The purchase-history button is wired only when this stored setting is true; otherwise
        // its whole row is hidden, so it cannot be clicked.
        if (AppSettingsPreference.getBooleanValueForKey("show_purchase_history")) {
            settingsView.findViewById(R.id.btn_purchase_history).setOnClickListener(this);
        } else {
            settingsView.findViewById(R.id.ll_purchase_history).setVisibility(View.GONE);
        }
        // The new-key row is hidden on every path here, so requestNewKeyValidation is not reached
        // from this layout's setup.
        settingsView.findViewById(R.id.ll_new_key).setVisibility(View.GONE);

        // Driven by a static configuration flag: the my-products button is wired when the flag is
        // set, and its row is hidden when it is not.
        if (WLAppConfigurations.IS_BUY_TAB_ENABLED) {
            settingsView.findViewById(R.id.btn_my_product).setOnClickListener(this);
        } else {
            settingsView.findViewById(R.id.ll_my_products).setVisibility(View.GONE);
        }

        if (CategoriesController.getCategoryID("Travel") == -1) {
            //travel category is not visisble
            settingsView.findViewById(R.id.ll_hotel_rules_container).setVisibility(View.GONE);
        }

        try {
            // The version line reads "<app_version label> <versionName>(<versionCode>)", e.g.
            // versionName 2.1 and code 45 give "… 2.1(45)". If the package lookup throws, the
            // exception is printed and tv_version keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            TextView tvVersion = (TextView) settingsView.findViewById(R.id.tv_version);
            tvVersion.setText(String.format("%s %s(%s)", getResources().getString(R.string.app_version), version, verCode + ""));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts the activity first and then logs the analytics event; this call passes false as the
     * last argument, where the onClick branches pass true.
     */
    public void lanchFindFriendFragment() {
        startActivity(new Intent(getActivity(), FindFriendsFragmentActivity.class));
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "click_connect_friends", false);
    }

    public void lanchReferFriendFragment() {
        startActivity(new Intent(getActivity(), ReferFriendFragmentActivity.class));
    }

    /**
     * One if/else chain keyed on the view id. An id with no branch, or a branch with no body, does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_out) {
            showSignOutDialog();
        } else if (v.getId() == R.id.btn_family_account) {

        } else if (v.getId() == R.id.btn_privacy_policy) {


            try {
                // Builds a new local dialog on each click, dismissible by touching outside. It
                // shadows the field, so the lifecycle forwarding never reaches it.
                WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                webviewDialog.setCanceledOnTouchOutside(true);
                webviewDialog.setTitle(getResources().getString(R.string.privacy_policy));
                webviewDialog.loadPage(WebservicesLinks.getPrivacyPolicy());
                webviewDialog.show();
            } catch (Exception e) {
                e.getStackTrace();
            }

        } else if (v.getId() == R.id.btn_refer_friend) {
            lanchReferFriendFragment();

        } else if (v.getId() == R.id.btn_connect_friend) {
            lanchFindFriendFragment();

        } else if (v.getId() == R.id.btn_friend_leader) {

            AnalyticsEventJsonHandler.logEvent(getContext(), "Preferences", "click_friend_leaderboard", true);
            Intent intent = new Intent(getContext(), ActivityLeaderBoard.class);
            getContext().startActivity(intent);

        } else if (v.getId() == R.id.btn_my_product) {
            Intent intent = new Intent(getContext(), ActivityMyProducts.class);
            getContext().startActivity(intent);
            AnalyticsEventJsonHandler.logEvent(getContext(), "Preferences", "click_my_products", true);

        } else if (v.getId() == R.id.btn_saving_history) {
            // The saving-history and redemption branches open the same container activity and
            // differ only in the two boolean extras, which are always set as opposites.
            Intent intent = new Intent(getContext(), ActivityBreakDownContainer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("showSaving", true);
            intent.putExtra("showRedemption", false);
            getContext().startActivity(intent);
            AnalyticsEventJsonHandler.logEvent(getContext(), "Preferences", "click_saving_history", true);

        } else if (v.getId() == R.id.btn_redeem) {

            Intent intent = new Intent(getContext(), ActivityBreakDownContainer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("showSaving", false);
            intent.putExtra("showRedemption", true);
            getContext().startActivity(intent);
            AnalyticsEventJsonHandler.logEvent(getContext(), "Preferences", "click_redemption_history", true);

        } else if (v.getId() == R.id.btn_order || v.getId() == R.id.btn_smile_break) {

        } else if (v.getId() == R.id.btn_rate_app) {
            DialogRateEntertainer.showRateIt(getContext());

        } else if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.btn_help) {
            // Reuses the shared dialog. The title comes from the same call that set the help
            // button's label in setScreenViews. All steps sit in one try, so an exception in any
            // step skips the analytics, Hermes and AppBoy events after it.
            try {
                if (webviewDialog == null)
                    webviewDialog = new WebviewDialog(getActivity());
                // This branch never calls setCanceledOnTouchOutside, so whether the help dialog
                // closes on an outside touch depends on whether another branch has already set it
                // on the shared instance.
                webviewDialog.setTitle(EntertainerConstants.getHelpDialogTitle());
                webviewDialog.loadPage(WebservicesLinks.getHelpLinks());
                webviewDialog.show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Help", "Open", true);
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "select_help", true);
                // Triggering event for HELP in Hermes
                HermesTriggerController.triggerEvent("HELP", null, null);
                AppBoyController.sendCustomEvent("HELP");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.btn_instructions) {
            Intent tutorialIntent = new Intent(getActivity(), ActivityTutorial.class);
            tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(tutorialIntent);
        } else if (v.getId() == R.id.tv_edit_profile) {
            // isUserLoggedIn opens the skip-mode screen itself when there is no user ID, so this
            // branch just does nothing in that case.
            if (isUserLoggedIn()) {
                try {
                    new MyInfoDialog(getActivity()).show();
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "select_my_information", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.btn_cart) {
            String url = ApisRequestManager.getProductsListUrl();
            // TextUtils.isEmpty is true for both null and "", so neither value opens a dialog.
            if (!TextUtils.isEmpty(url)) {
                openWebViewDialog(url);
            }
        } else if (v.getId() == R.id.btn_rules_of_use) {
            try {
                if (webviewDialog == null)
                    webviewDialog = new WebviewDialog(getActivity());
                // The cancel-on-touch-outside setting stays on the shared instance after this call
                // and carries over to any later help click.
                webviewDialog.setCanceledOnTouchOutside(true);
                webviewDialog.setTitle(getResources().getString(R.string.rules_of_use));
                webviewDialog.loadPage(WebservicesLinks.getRulesLinks());
                webviewDialog.show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "RulesOfUse", "Open", true);
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "select_rules_of_use", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_hotal_rules) {
            try {
                if (webviewDialog == null)
                    webviewDialog = new WebviewDialog(getActivity());
                webviewDialog.setCanceledOnTouchOutside(true);
                webviewDialog.setTitle(getResources().getString(R.string.hotal_rules_of_use));
                webviewDialog.loadPage(WebservicesLinks.getHotalRulesLinks());
                webviewDialog.show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "HotelRulesOfUse", "Open", true);
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "select_hotel_rules_of_use", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_end_terms_cond) {
            try {
                if (webviewDialog == null)
                    webviewDialog = new WebviewDialog(getActivity());
                webviewDialog.setCanceledOnTouchOutside(true);
                webviewDialog.setTitle(getResources().getString(R.string.end_user_licence));
                webviewDialog.loadPage(WebservicesLinks.getLicenseAgreement());
                webviewDialog.show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "EndUserLicenseAgreement", "Open", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_purchase_history) {
            // Checks run in order: login, then connectivity, then the demographic check. If
            // isDemoGraphicsDialogShow returns false, the purchase dialog opens at once. If it
            // returns true, the dialog opens from either listener callback, so verification and
            // cancellation end the same way.
            if (isUserLoggedIn()) {
                if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                    DialogCommonError error = new DialogCommonError(getActivity(), getActivity().getResources().getString(R.string.connection_down));
                    error.show();
                } else {
                    if (!EntertainerStaticMethods.isDemoGraphicsDialogShow(getActivity(), "purchase_history", new DemographicVerificationListener() {
                        @Override
                        public void onDemographicVerified() {
                            new PurchaseHistoryDialog(getActivity()).show();
                        }

                        @Override
                        public void onDemographicVerificationCanceled() {
                            new PurchaseHistoryDialog(getActivity()).show();
                        }
                    })) {
                        new PurchaseHistoryDialog(getActivity()).show();
                    }
                }
            }
        } else if (v.getId() == R.id.btn_pings_history) {
            if (isUserLoggedIn()) {
                // Shown through the fragment manager under the tag "dialog", unlike the other
                // dialogs here, which are shown directly.
                SharingHistoryDialog sharingHistoryDialog = SharingHistoryDialog.newInstance();
                sharingHistoryDialog.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.btn_reset_pass) {
            showResetPasswordDialog();
            // The event is logged when the confirmation dialog appears, before the user answers,
            // so it counts prompts rather than resets.
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "click_reset_password", true);
        } else if (v.getId() == R.id.btn_new_key) {
            requestNewKeyValidation();
        } else if (v.getId() == R.id.btn_wallet) {
            try {
                // A local cookie-aware dialog. The title is blanked when a page starts loading and
                // replaced from the web page once it has loaded. The callbacks use the application
                // context, so they still have a context if the fragment has detached.
                WebViewDialogForCookies webviewDialog = new WebViewDialogForCookies(getActivity(), new WebViewDialogForCookies.OnWebViewListener() {

                    @Override
                    public void onPageLoadStarted(WebViewDialogForCookies dialog) {
                        if (dialog != null) {
                            dialog.setTitle("");
                        }
                    }

                    @Override
                    public void onPageLoaded(WebViewDialogForCookies dialog) {
                        if (dialog != null) {
                            dialog.setTitleFromWebView();
                        }
                    }

                    @Override
                    public void onWebViewClosed() {
                        // Closing the web view starts a profile-update thread, so changes made in
                        // the wallet can show up in the stored profile.
                        new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
                    }
                });

                // The wallet URL is built from the stored user ID and the system language
                // preference.
                String url =  WebservicesLinks.getWalletLink(LoginUserInfo.getUserID(getActivity()), AppPreferences.getSystemLanguage(getActivity()));
                webviewDialog.loadPage(url);
                // Any dismissal of the dialog broadcasts a home refresh.
                webviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EntertainerStaticMethods.sendBroadcastForHomeRefresh(AppClass.getContext());
                    }
                });
                webviewDialog.show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "select_wallet", true);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_setting, container, false);
    }

    @Override
    public void onPause() {
        // Forwards before super.onPause, while onResume forwards after super.onResume, which
        // mirrors the lifecycle order.
        if (webviewDialog != null)
            webviewDialog.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (webviewDialog != null)
            webviewDialog.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setScreenViews(view);
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Preferences", "Open", true);
        GTMController.pushOpenScreenEvent("Setting - Screen", "Setting");
    }


    /**
     * Replaces the newKeyDialog field with a new dialog on each call. Once a key is entered, it is
     * sent with the stored email and a false flag, and the outcome comes back through three
     * callbacks: parsed response, error response and transport error.
     */
    public void requestNewKeyValidation() {
        newKeyDialog = new DialogNewKey(getActivity(), new DialogNewKey.OnVIPKeySelected() {
            @Override
            public void onVIPKeyEnterted(String key) {
                String userEmail = LoginUserInfo.getUserEmail(getActivity());
                ApisRequestManager.hitNewKeyApi(getActivity(), userEmail, key, false, new VolleyRequestListener() {
                    @Override
                    public void requestStarted() {
                        progressDialog = new ProgressDialogCustom(getActivity());
                        progressDialog.show();
                    }

                    @Override
                    public void requestCompleted(String result) {
                        // Bails out when the fragment is detached or the activity is finishing. In
                        // that case nothing further runs, including the progress dialog dismissal below.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Trace:
                        // {"success":true,"data":{"validation_status":"true"},"message":"M"}
                        // starts a profile update, sends the outlets broadcast and shows a success
                        // dialog with M. A status of "false" shows an error dialog with M instead.
                        // With success false, or no data object, nothing is shown. A missing key
                        // or bad JSON throws and lands in the catch below, which only prints the
                        // exception.
                        if (result != null) {
                            ELog.logInfo("API_RESPONSE", "API_RESPONSE : " + result);
                            try {
                                JSONObject jobj = new JSONObject(result);
                                if (jobj.getBoolean("success")) {
                                    if (jobj.has("data")) {
                                        JSONObject data = jobj.getJSONObject("data");
                                        String validation_status = data.getString("validation_status");
                                        if (validation_status != null && validation_status.equals("true")) {

                                            new ThreadUserProfileUpdate(AppClass.getContext(), null).start();

                                            // The broadcast carries only this action string, with
                                            // no extras.
                                            Intent intent = new Intent("com.zalmefen.cle.outlets");
                                            getActivity().sendBroadcast(intent);

                                            if (jobj.getString("message") != null) {

                                                DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(getActivity(), jobj.getString("message"), "", new DialogCommonSuccess.OnDoneClickListener() {
                                                    @Override
                                                    public void onDoneClicked() {
                                                        // The done button opens a deep link built as
                                                        // "<app_scheme>://<alloffers_deeplink>" from two
                                                        // string resources. A NullPointerException, such as
                                                        // getActivity() returning null after detach, is
                                                        // caught, and the key-entry dialog is still
                                                        // dismissed afterwards.
                                                        try {
                                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                                            i.setData(Uri.parse(String.format(Locale.ENGLISH, "%s://%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.alloffers_deeplink))));
                                                            getActivity().startActivity(i);
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (newKeyDialog != null) {
                                                            newKeyDialog.dismiss();
                                                        }

                                                    }
                                                });

                                                dialogCommonSuccess.show();

                                            }

                                        } else if (validation_status != null && validation_status.equals("false")) {
                                            DialogCommonError dialogError = new DialogCommonError(getActivity(), jobj.getString("message"));
                                            dialogError.show();

                                        }
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                        // Like the success path, this returns early when detached or finishing, so
                        // no dialog is built on a dead activity. A null error dismisses the
                        // progress dialog but shows nothing.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (error != null) {
                            DialogCommonError dialogError = new DialogCommonError(getActivity(), error.getMessage());
                            dialogError.show();
                        }
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Transport failures get the generic process_failed message, with no
                        // detail from the VolleyError.
                        DialogCommonError dialogError = new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed));
                        dialogError.show();
                    }
                });
            }
        });
        newKeyDialog.show();
    }

    /**
     * A null or empty stored image URL shows the animated placeholder, circle-cropped through
     * Glide. Any other value loads through Universal Image Loader with disc and memory caching, no
     * scaling and RGB_565. The two views are always set to opposite visibilities, so exactly one
     * of them shows.
     */
    private void loadProfileImage() {
        if (LoginUserInfo.getProfileImage(getActivity()) == null || LoginUserInfo.getProfileImage(getActivity()).equalsIgnoreCase("")) {
            profileImage.setVisibility(View.GONE);
            profilePlaceHolder.setVisibility(View.VISIBLE);

            Glide.with(getActivity())
                    .asGif().load(R.raw.profilepic_placeholder).apply(RequestOptions.circleCropTransform())
                    .into(profilePlaceHolder);

        } else {
            profileImage.setVisibility(View.VISIBLE);
            profilePlaceHolder.setVisibility(View.GONE);

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(0)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(LoginUserInfo.getProfileImage(getActivity()), profileImage, options);
        }
    }

    /**
     * logOutUser runs only from the yes callback, so the logout request is sent only after
     * confirmation.
     */
    private void showSignOutDialog() {
        DialogCommonYesNo dialogCommonYesNo = new DialogCommonYesNo(getActivity(), getResources().getString(R.string.signout_message), new DialogCommonYesNo.DialogYesNoSelection() {
            @Override
            public void onYesSelected() {
                logOutUser();
            }

        });
        dialogCommonYesNo.showCommonDialog();
    }


    /**
     * Sends the stored user email. On success the message is read from data.message; on failure it
     * is read from the top-level message. A parse error is printed and shows no dialog.
     */
    private void resetPassword() {
        ApisRequestManager.doResetPassCall(getActivity(), LoginUserInfo.getUserEmail(getContext()), new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                // The keyboard is hidden before the progress dialog appears. An existing progress
                // dialog, possibly left by another flow, is reused rather than replaced.
                EntertainerConstants.hideKeyboard(getActivity());
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogCustom(getActivity());
                }
                progressDialog.show();
            }

            @Override
            public void requestCompleted(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(result);
                    if (jobj.getBoolean("success")) {
                        JSONObject jsonResponceObj = jobj.getJSONObject("data");
                        DialogCommonSuccess dialog = new DialogCommonSuccess(getActivity(), jsonResponceObj.getString("message"));
                        dialog.show();
                    } else {
                        DialogCommonError dialog = new DialogCommonError(getActivity(), jobj.getString("message"));
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.requestCompleted(result);

            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A server error with success false shows its message. If reading the error
                // throws, for example because error is null, the catch picks between the
                // internet-connection message and the generic failure message by checking
                // connectivity, and only while the fragment is still attached.
                try {
                    if (!error.getSuccess()) {
                        DialogCommonError commonErrorDialog = new DialogCommonError(getActivity(), error.getMessage());
                        commonErrorDialog.showCommonDialog();
                    }
                } catch (Exception e) {
                    if (getActivity() != null) {
                        if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                            DialogCommonError commonErrorDialog = new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue));
                            commonErrorDialog.show();
                        } else {
                            DialogCommonError commonErrorDialog = new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed));
                            commonErrorDialog.show();
                        }
                    }
                }

            }

            // A transport error only dismisses the progress dialog and shows no message.
            @Override
            public void requestEndedWithError(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    /**
     * This check has a side effect: with no stored user ID it launches the skip-mode activity
     * before returning false, so callers just stop.
     */
    private boolean isUserLoggedIn() {
        // check user not logged in then lanch login window
        if (LoginUserInfo.getUserID(getActivity()) == null) {
            EntertainerConstants.startSkipModeActivity(getActivity());
            return false;
        }
        return true;

    }

    /**
     * Builds a new events-handling web-view dialog on each call. The close listener has an empty
     * body, so closing the dialog triggers nothing here.
     */
    private void openWebViewDialog(String url) {
        DialogWebViewEventsHandler dialog = new DialogWebViewEventsHandler(getActivity());
        dialog.loadUrl(url);

        dialog.setCloseDialogListener(new DialogWebViewEventsHandler.OnCloseDialogListener() {

            @Override
            public void onDialogClosed() {

            }
        });
        dialog.show();
    }

}
