/*
 * Serves the home screen's menu and deeplink actions and keeps the stored device location current,
 * all against the single Activity passed to the constructor. Menu methods open web-view dialogs,
 * native dialogs or activities and mostly return at once, while the VIP key, getaway and
 * push-token paths send network requests and act in their callbacks. The location path runs in a
 * fixed order: showLocationPermissionDialog asks for permission, onRequestPermissionsResult and
 * ensureLocationPermission start updates once it is granted, and every fix flows into
 * handleLocation, which stores the coordinates. The location client, manager, listener and
 * callback kept in fields are the shared state that release() uses to stop updates.
 */
package com.zalmefen.connect.homecontrolers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.quavalio.controllers.FireBaseTokenController;
import com.quavalio.interfaces.UserActionsListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.Connectivity;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogGpsSetting;
import com.zalmefen.connect.dialoges.DialogLocationPermission;
import com.zalmefen.connect.dialoges.DialogRateEntertainer;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelGetAwayDeeplinkInfo;
import com.zalmefen.connect.moretabs.DialogVipKey;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.connect.moretabs.PurchaseHistoryDialog;
import com.zalmefen.connect.offerstabs.offerstabcontroler.MerchentDetailHandler;
import com.zalmefen.connect.tutorials.ActivityTutorial;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;
import com.zalmefen.getaways.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Handles menu actions, deeplinks and location updates for the given activity.
 */
class HomeMenuActions {

    /**
     * Host for every dialog, intent and broadcast here; callbacks check isFinishing() on it before
     * they touch the UI.
     */
    private Activity activity;
    /**
     * Created on each startLocationUpdates call and kept so release() can remove the stored
     * callback.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Looked up lazily in startLocationUpdates and reused afterwards; showGpsSettingDialog does
     * nothing while it is still null.
     */
    private LocationManager locationManager;
    /**
     * Only one VIP key dialog is tracked: showVipKeyDialog dismisses a showing one before it
     * replaces this reference.
     */
    private DialogVipKey vipKeyDialog;
    /**
     * Built once and then re-shown, so repeated missing fixes reuse the same dialog;
     * handleLocation dismisses it when a fix arrives.
     */
    private DialogGpsSetting gpsDialog;
    /**
     * Kept, along with locationCallback below, so release() can unregister it; release() then sets
     * it to null so a second release() does nothing.
     */
    private LocationListener locationListener;
    private LocationCallback locationCallback;

    HomeMenuActions(Activity activity) {
        this.activity = activity;
    }

    void openTutorial() {
        Intent tutorialIntent = new Intent(activity, ActivityTutorial.class);
        tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(tutorialIntent);
    }

    /**
     * A URL that already uses the travelsdk: scheme opens directly; any other URL, null included,
     * is resolved first through a server lookup.
     */
    void openGetawayLink(String url) {
        if (url != null && url.startsWith("travelsdk:")) {
            EntertainerStaticMethods.openGetaways(activity, url);
            return;
        }

        ApisRequestManager.hitGetAwayInfoLink(
                url,
                new VolleyRequestListener() {
                    @Override
                    public void requestCompleted(Object responce) {
                        // The response is cast to the getaway deeplink model. A bad cast or any
                        // other exception is swallowed, so a failed lookup opens nothing.
                        try {
                            ModelGetAwayDeeplinkInfo getawayData = (ModelGetAwayDeeplinkInfo) responce;
                            if (getawayData.getModelGetAwayInfoData() == null || getawayData.getModelGetAwayInfoData().getGetawayInfoModel() == null) {
                                return;
                            }
                            // The SDK deeplink wins when it is present. Otherwise the plain
                            // deeplink is used: a travelsdk: link goes to the getaways screen and
                            // anything else loads in a cookie-aware web dialog.
                            if (!TextUtils.isEmpty(getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getGetAwaySdkDeepLink())) {
                                EntertainerStaticMethods.openGetaways(activity, getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getGetAwaySdkDeepLink());
                            } else if (!TextUtils.isEmpty(getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getDeepLink())) {
                                if (getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getDeepLink().startsWith("travelsdk:")) {
                                    EntertainerStaticMethods.openGetaways(activity, getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getDeepLink());
                                } else {
                                    WebViewDialogForCookies dialog = new WebViewDialogForCookies(activity);
                                    if (!TextUtils.isEmpty(getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getDeepLink())) {
                                        dialog.loadPage(getawayData.getModelGetAwayInfoData().getGetawayInfoModel().getDeepLink());
                                        dialog.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    /**
     * Shows the rules page in a web view and logs the same Help/Open analytics event used by
     * showHelp and showEndUserLicense.
     */
    void showRulesOfUse() {
        try {
            WebviewDialog dialog = new WebviewDialog(activity);
            dialog.setTitle(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.rules_of_use));
            dialog.loadPage(WebservicesLinks.getRulesLinks());
            dialog.show();
            AnalyticsEventJsonHandler.logEvent(activity, "Help", "Open", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showHelp() {
        try {
            WebviewDialog dialog = new WebviewDialog(activity);
            dialog.setTitle(EntertainerConstants.getHelpDialogTitle());
            dialog.loadPage(WebservicesLinks.getHelpLinks());
            dialog.show();
            AnalyticsEventJsonHandler.logEvent(activity, "Help", "Open", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showRateDialog() {
        DialogRateEntertainer dialog = new DialogRateEntertainer(activity);
        dialog.show();
    }

    void showEndUserLicense() {
        try {
            WebviewDialog dialog = new WebviewDialog(activity);
            dialog.setTitle(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.end_user_licence));
            dialog.loadPage(WebservicesLinks.getLicenseAgreement());
            dialog.show();
            AnalyticsEventJsonHandler.logEvent(activity, "Help", "Open", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showMyInfoDialog() {
        try {
            MyInfoDialog dialog = new MyInfoDialog(activity);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showPurchaseHistory() {
        PurchaseHistoryDialog dialog = new PurchaseHistoryDialog(activity);
        dialog.show();
    }

    void showPushNotifications(Intent intent) {
        EntertainerStaticMethods.showPushNotifications(activity, intent);
    }

    /**
     * The wallet page URL is built from the logged-in user id and the saved system language, so
     * the page matches the current account and locale.
     */
    void showWallet() {
        WebViewDialogForCookies dialog = new WebViewDialogForCookies(activity);
        dialog.setTitle(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.wallet));
        dialog.loadPage(WebservicesLinks.getWalletLink(
                LoginUserInfo.getUserID(activity),
                AppPreferences.getSystemLanguage(activity)));
        dialog.show();
    }

    /**
     * A null key shows nothing, because short-circuiting skips the demographics check entirely.
     * When the check returns true, the direct show below is skipped and the dialog appears only
     * from the listener, which shows it whether the user verifies or cancels.
     */
    void showVipKeyWithDemographics(final String vipKey) {
        if (vipKey != null && !EntertainerStaticMethods.isDemoGraphicsDialogShow(activity, "vip_key", new DemographicVerificationListener() {
            @Override
            public void onDemographicVerificationCanceled() {
                showVipKeyDialog(vipKey);
            }

            @Override
            public void onDemographicVerified() {
                showVipKeyDialog(vipKey);
            }
        })) {
            showVipKeyDialog(vipKey);
        }
    }

    /**
     * Validates the key for the stored user email. On success a profile refresh and an
     * outlets-refresh broadcast follow, and the deeplink VIP key is cleared once the device is
     * online.
     */
    protected void submitVipKey(String vipKey) {
        String userEmail = LoginUserInfo.getUserEmail(activity);
        ApisRequestManager.hitNewKeyApi(activity, userEmail, vipKey, true, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
            }

            @Override
            public void requestCompleted(String responce) {
                // Nothing happens once the activity is finishing, because the dialogs below need a
                // live window.
                if (activity != null && !activity.isFinishing()) {
                    if (responce != null) {
                        ELog.logInfo("API_RESPONSE", "API_RESPONSE : " + responce);
                        try {
                            JSONObject jobjRespnce = new JSONObject(responce);
                            // The success dialog appears only when success is true, a data object
                            // exists and validation_status is the string "true". The string
                            // "false" shows the server message as an error, and any other value
                            // shows nothing.
                            if (jobjRespnce.getBoolean("success")) {
                                if (jobjRespnce.has("data")) {
                                    JSONObject jsonObject = jobjRespnce.getJSONObject("data");
                                    String status = jsonObject.getString("validation_status");
                                    if (status != null && status.equals("true")) {
                                        // A profile update thread and the outlets broadcast
                                        // refresh local data so the newly unlocked offers show up.
                                        ThreadUserProfileUpdate profileUpdate = new ThreadUserProfileUpdate(AppClass.getContext(), null);
                                        profileUpdate.start();
                                        Intent intent = new Intent("com.zalmefen.cle.outlets");
                                        activity.sendBroadcast(intent);
                                        if (jobjRespnce.getString("message") != null) {
                                            DialogCommonSuccess successDialog = new DialogCommonSuccess(activity, jobjRespnce.getString("message"), "", new DialogCommonSuccess.OnDoneClickListener() {
                                                @Override
                                                public void onDoneClicked() {
                                                    try {
                                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s", activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.app_scheme), activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.alloffers_deeplink)))));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            successDialog.show();
                                        }
                                    } else if (status != null && status.equals("false")) {
                                        DialogCommonError vipKeyError = new DialogCommonError(activity, jobjRespnce.getString("message"));
                                        vipKeyError.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The saved deeplink VIP key is cleared only while connected. Offline, the key
                    // stays stored so it can be submitted again later.
                    if (Connectivity.isConnected(activity)) {
                        LoginUserInfo.setValueForKey(AppClass.getContext(), "DEEPLINK_VIP_KEY", null);
                    }
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                // Errors returned by the server show their message and clear the saved key under
                // the same connectivity rule as the success path.
                if (activity != null && !activity.isFinishing()) {
                    if (responce != null) {
                        DialogCommonError vipKeyError = new DialogCommonError(activity, responce.getMessage());
                        vipKeyError.show();
                    }
                    if (Connectivity.isConnected(activity)) {
                        LoginUserInfo.setValueForKey(AppClass.getContext(), "DEEPLINK_VIP_KEY", null);
                    }
                }
            }
        });
    }

    /**
     * Both branches build a fresh dialog with the new key, and the first branch dismisses the
     * showing one first, so two VIP key dialogs never stack.
     */
    private void showVipKeyDialog(String key) {
        if (vipKeyDialog != null && vipKeyDialog.isShowing()) {
            vipKeyDialog.dismiss();
            vipKeyDialog = new DialogVipKey(activity, key);
            vipKeyDialog.show();
        } else {
            vipKeyDialog = new DialogVipKey(activity, key);
            vipKeyDialog.show();
        }
    }

    /**
     * Fetches the current push token and uploads it inside onDoProcess, the work step of
     * ThreadHandlers, which start() sets off; every result of the upload is ignored.
     */
    void sendFirebaseToken() {
        ThreadHandlers threadHandlers = new ThreadHandlers(activity, new OnThreadHandlerListener() {
            @Override
            public void onProcessStarted(Context mContext) {
                super.onProcessStarted(mContext);
            }

            @Override
            public void onDoProcess(Context mContext, Object obj) {
                try {
                    // getToken can return null before a token has been generated, and that value
                    // is logged and sent as is.
                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    ELog.logDebug("Token:" + refreshedToken);
                    FireBaseTokenController.sendRegistrationToServer(refreshedToken,
                            new UserActionsListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onCompleted(JSONObject responce) {
                                }

                                @Override
                                public void onError(String erroMsg) {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDoProcess(mContext, obj);
            }

            @Override
            public void onProcessDone(Context mContext, Object obj) {
                super.onProcessDone(mContext, obj);
            }
        });
        threadHandlers.start();
    }

    /**
     * Stops both location sources. Each reference is cleared after removal, so calling this twice
     * is harmless.
     */
    public void release() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    void reset() {
    }

    /**
     * Show GPS setting dialog if needed.
     */
    private void showGpsSettingDialog() {
        try {
            // Prompts only while the preference string equals "0" and the network provider is off.
            // Any exception here, including a null preference, is swallowed.
            if (AppSettingsPreference.getIsGPSDialogDisable().equals("0")) {
                if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    if (gpsDialog == null) {
                        gpsDialog = new DialogGpsSetting(activity);
                        gpsDialog.show();
                    } else {
                        // The existing dialog is cancelled and shown again rather than rebuilt,
                        // which keeps one instance.
                        gpsDialog.cancel();
                        gpsDialog.show();
                    }
                }
            }
        } catch (Exception gpsException) {
            // Ignore GPS dialog errors
        }
    }

    /**
     * Show location permission dialog if needed.
     */
    void showLocationPermissionDialog() {
        // Runtime permission prompts exist only above API 22. The custom explanation dialog is
        // also skipped once the location_permission_dlg preference is non-zero.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                && (AppSettingsPreference.getIntegerValueForKey("location_permission_dlg", 0) == 0)) {
            new DialogLocationPermission(activity, new DialogLocationPermission.OnLocationPermissonListener() {
                @Override
                public void onRequestPermission() {
                    requestLocationPermission();
                }
            }).show();
        }
    }

    /**
     * Handle social media deeplinks (Facebook, Twitter, Instagram).
     *
     * @param uri The deeplink URI
     */
    void handleSocialDeeplink(Uri uri) {
        // Dispatches on the platform query parameter: fb, tw or inst. A missing or unknown
        // platform does nothing.
        String platform = uri.getQueryParameter("platform");
        String screenName = uri.getQueryParameter("screen");
        if (platform != null && platform.equals("fb")) {
            // When fbid is absent, the screen parameter is passed as the page id instead.
            String pageId = uri.getQueryParameter("fbid");
            if (pageId != null) {
                openFacebookPage(screenName, pageId);
            } else {
                openFacebookPage(screenName, uri.getQueryParameter("screen"));
            }
        } else if (platform != null && platform.equals("tw")) {
            openTwitterProfile(screenName);
        } else if (platform != null && platform.equals("inst")) {
            openInstagramProfile(screenName);
        }
    }

    /**
     * Get deeplink product URL from URI.
     *
     * @param uri The deeplink URI
     * @return The product URL or null
     */
    String getDeeplinkProductUrl(Uri uri) {
        // Works out a product id from the first query parameter present, checked in the order
        // product_id, g_id, then m_id. Only when all three are missing does it fall back to path
        // segments.
        String productUrl = null;
        if (uri != null) {
            try {
                String productId = uri.getQueryParameter("product_id");
                if (productId == null) {
                    productId = uri.getQueryParameter("g_id");
                }
                if (productId == null) {
                    productId = uri.getQueryParameter("m_id");
                }
                String couponCode = uri.getQueryParameter("coupon_code");

                // The host decides the target: the checkout deeplink host gives a buy-page URL
                // with the coupon, and any other host gives a product detail URL. A null host
                // throws inside the try, and the method then returns null.
                boolean isFromReferrel = uri.getHost().equalsIgnoreCase(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.checkout_deeplink));
                if (productId == null) {
                    // Example: path segments ["123","SAVE10"] give product 123 and coupon SAVE10,
                    // and ["123"] gives product 123. Three or more segments leave the last segment
                    // as the id, with the coupon taken from the query.
                    productId = uri.getLastPathSegment();
                    List<String> segments = uri.getPathSegments();
                    if (segments != null) {
                        if (segments.size() == 1) {
                            productId = segments.get(0);
                        }
                        if (segments.size() == 2) {
                            productId = segments.get(0);
                            couponCode = segments.get(1);
                        }
                    }
                }
                if (isFromReferrel) {
                    if (productId != null) {
                        // Open Buy Page
                        productUrl = ApisRequestManager.getBuyPageUrl(productId, couponCode);
                    }
                } else {
                    if (productId != null) {
                        // Open Merchant Page
                        productUrl = ApisRequestManager.getProductsDetailUrl(productId);
                    }
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productUrl;
    }

    /**
     * Request location permission.
     */
    private void requestLocationPermission() {
        // Request code 1 must match the check in onRequestPermissionsResult, or the result is
        // ignored.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    /**
     * Handle location permission result.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // When access is granted, ensureLocationPermission re-checks it and starts updates.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureLocationPermission();
            } else {
                // When the system will no longer show its own prompt,
                // shouldShowRequestPermissionRationale returns false and a non-cancellable HTML
                // error explains the rejection. On API 24 and above, Html.fromHtml needs an
                // explicit mode flag.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    final DialogCommonError dialog = new DialogCommonError(activity, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? Html.fromHtml(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.locations_message_rejection), android.text.Html.FROM_HTML_MODE_LEGACY) : android.text.Html.fromHtml(activity.getResources().getString(com.zalmefen.cleentertaainer.R.string.locations_message_rejection)));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Start location updates if location permission is granted.
     */
    void ensureLocationPermission() {
        // Guards the private startLocationUpdates, whose lint suppression relies on this check.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Create location listener for network location updates.
     */
    private LocationListener createLocationListener() {
        // Acts as a one-shot listener: the first fix unregisters it, then goes to handleLocation.
        // Fixes that arrive after the activity starts finishing are dropped without unregistering.
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (activity != null && !activity.isFinishing()) {
                    if (locationManager != null) {
                        locationManager.removeUpdates(this);
                    }
                    handleLocation(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /**
     * Start receiving location updates.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Three sources run together: the cached last fused location, one fresh fused update and
        // one network-provider update. Each fix goes to handleLocation, so stored coordinates can
        // be overwritten up to three times.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        if (fusedLocationClient != null) {
            fusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    handleLocation(location);
                }
            });

            LocationRequest locationRequester = LocationRequest.create();
            // An interval of 0 asks for a fix as soon as possible; the callback removes itself
            // after the first result, so only one fused update is used.
            locationRequester.setInterval(0);
            locationRequester.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult fusedResult) {
                    if (fusedLocationClient != null) {
                        fusedLocationClient.removeLocationUpdates(this);
                    }
                    if (fusedResult != null && fusedResult.getLastLocation() != null) {
                        Location location = fusedResult.getLastLocation();
                        handleLocation(location);
                    }
                }
            };

            // Callbacks are delivered on the looper of the calling thread.
            fusedLocationClient.requestLocationUpdates(locationRequester, locationCallback, Looper.myLooper());
        }

        if (locationManager == null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        }
        // The network listener registers only while that provider is enabled. With 0 ms and 0 m
        // thresholds it fires on the first change, then removes itself.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationListener = createLocationListener();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListener);
        }
    }

    /**
     * Open Twitter profile.
     */
    private void openTwitterProfile(String screenName) {
        try {
            // Tries the native app through an explicit profile activity. If that activity is not
            // installed, startActivity throws and the catch shows the web profile instead.
            Intent nativeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "twitter://user?screen_name=%s", screenName)));
            nativeIntent.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
            activity.startActivity(nativeIntent);
        } catch (Exception e) {
            WebviewDialog webviewDialog = new WebviewDialog(activity);
            webviewDialog.setTitle(activity.getResources().getString(R.string.app_name));
            String url = Uri.parse(String.format(Locale.ENGLISH, "https://twitter.com/%s", screenName)).toString();
            webviewDialog.loadPage(url);
            webviewDialog.show();
        }
    }

    /**
     * Open Instagram profile.
     */
    private void openInstagramProfile(String screenName) {
        try {
            // getLaunchIntentForPackage returns null when the app is absent, so setComponent
            // throws and control falls to the web fallback.
            Intent nativeIntent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            nativeIntent.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
            nativeIntent.setData(Uri.parse(String.format(Locale.ENGLISH, "http://instagram.com/_u/%s", screenName)));
            activity.startActivity(nativeIntent);
        } catch (Exception e) {
            WebviewDialog webviewDialog = new WebviewDialog(activity);
            webviewDialog.setTitle(activity.getResources().getString(R.string.app_name));
            String url = Uri.parse(String.format(Locale.ENGLISH, "https://instagram.com/%s", screenName)).toString();
            webviewDialog.loadPage(url);
            webviewDialog.show();
        }
    }

    /**
     * Open Facebook page.
     */
    private void openFacebookPage(String pageName, String pageId) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // getPackageInfo throws when the package is not installed, which sends control to the
            // web page fallback built from the same id.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            Intent nativeIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.ENGLISH, "fb://page/%s", pageId)));
            activity.startActivity(nativeIntent);
        } catch (Exception e) {
            WebviewDialog webviewDialog = new WebviewDialog(activity);
            webviewDialog.setTitle(activity.getResources().getString(R.string.app_name));
            String url = Uri.parse(String.format(Locale.ENGLISH, "https://www.facebook.com/%s", pageId)).toString();
            webviewDialog.loadPage(url);
            webviewDialog.show();
        }
    }

    /**
     * Handle location update.
     */
    void handleLocation(Intent intent) {
        // Reads the location from the KEY_LOCATION_CHANGED extra; a null intent or a missing extra
        // leads to the GPS settings path.
        handleLocation(intent == null ? null : (Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED));
    }

    private void handleLocation(Location location) {
        if (location != null) {
            try {
                ELog.logError("Location", "Entertainer GPS");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The previous latitude is read before it is overwritten, because the refresh
                // decision below depends on it.
                String previousLatitude = AppPreferences.getDeviceLatitude(AppClass.getContext());
                AppPreferences.setDeviceLatitude(AppClass.getContext(), String.valueOf(latitude));
                AppPreferences.setDeviceLongitude(AppClass.getContext(), String.valueOf(longitude));
                AppBoyController.updateLocation();
                // The outlets refresh is broadcast only for the first real fix, when no latitude
                // was stored or it was "0". Example: a stored "0" followed by a fix at 25.2
                // broadcasts once, and later fixes do not.
                if (previousLatitude == null || previousLatitude.equals("0")) {
                    Intent refreshIntent = new Intent("com.zalmefen.cle.outlets");
                    activity.sendBroadcast(refreshIntent);
                }
                if (gpsDialog != null && gpsDialog.isShowing()) {
                    gpsDialog.dismiss();
                }
            } catch (Exception e) {
                // Ignore location handling errors
            }
        } else {
            // A null fix, such as an empty cached location, may prompt the user to turn on
            // location services.
            showGpsSettingDialog();
        }
    }

    /**
     * Listener for merchant detail verification.
     */
    private MerchentDetailHandler.OnVerificationDoneListener verificationDoneListener = new MerchentDetailHandler.OnVerificationDoneListener() {
        // A non-null response is used as the key for a fresh VIP key dialog; a null response shows
        // nothing.
        @Override
        public void onVerificationDone(int tagIndex, String responce) {
            if (responce != null) {
                showVipKeyDialog(responce);
            }
        }
    };
}
