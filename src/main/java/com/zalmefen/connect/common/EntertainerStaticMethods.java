/*
 * Static helpers shared across screens: they gate and launch the getaways and Cuckoo flows with
 * session and location data from LoginUserInfo, prompt for an app rating on a two-day timer kept
 * in AppPreferences, show error, success and demographics dialogs, load images with lazily built
 * shared display options, parse colors, and send refresh and badge broadcasts. handleSSLException
 * and redirectToPlayStore act on EngagementSdk's active activity rather than on a passed one, so
 * they do nothing unless the SDK singleton, its context and a non-finishing active activity are
 * present. openGetaways runs the demographics gate first and reaches launchGetaways whether the
 * dialog was skipped, confirmed or canceled.
 */
package com.zalmefen.connect.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.garravio.CuckooViewController;
import com.quavalio.EngagementSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.comunicationutils.ApisEncryptionUtils;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogDemographicsInfo;
import com.zalmefen.connect.dialoges.DialogRateEntertainer;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.getaways.GetAways;
import com.zalmefen.getaways.GetAwaysConfigs;
import com.zalmefen.getaways.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public class EntertainerStaticMethods {
    /**
     * Options for loadSingleImage, built on its first call and then reused by every later RGB_565
     * load.
     */
    private static DisplayImageOptions rgbDisplayOptions;
    /**
     * Options for loadSingleARGBImage, built on its first call and then reused by every later
     * ARGB_8888 load.
     */
    private static DisplayImageOptions argbDisplayOptions;

    /**
     * Builds a GetAwaysConfigs from the user's location, the build flavor and a session token, and
     * hands it to GetAways.withConfig; if no token can be found anywhere, nothing is launched and
     * no error is shown.
     */
    private static void launchGetaways(Activity activity, String stateParams) {
        // A null stateParams becomes an empty string before it goes into the config.
        stateParams = stateParams == null ? "" : stateParams;
        HashMap<String, String> preferredLocations = new HashMap<>();
        preferredLocations.put("location_id", LoginUserInfo.getUserLocationID(activity));
        // EnumBuildVariants.GETAWAYS_BUILD_TYPE supplies the string "production" here.
        preferredLocations.put("flavor", EnumBuildVariants.GETAWAYS_BUILD_TYPE.getIdentifer());
        String sessionToken = LoginUserInfo.getSessionToken(activity);
        // Fallback: when LoginUserInfo has no session token, the common API params map is checked
        // for a "session_token" entry, which is turned into a string by concatenation.
        if (sessionToken == null) {
            Map commonApiParams = LoginUserInfo.getCommonApisParams(activity);
            if (commonApiParams != null && commonApiParams.containsKey("session_token")) {
                sessionToken = "" + commonApiParams.get("session_token");
            }
        }
        if (sessionToken != null) {
            GetAwaysConfigs getAwaysConfigs = new GetAwaysConfigs(CLibController.getInstance().getGTAKey("GTA_KEY_PASSPHRASE_PLACEHOLDER"),
                    sessionToken, activity.getResources().getString(R.string.app_name), "1.3", AppPreferences.getSystemLanguage(activity), "", preferredLocations, stateParams);
            GetAways.withConfig(activity, getAwaysConfigs);
        }
    }

    /**
     * Shows the rating dialog only when the user has not rated, no rate dialog is already showing,
     * and at least two whole days have passed since the stored last_date_time; the first call
     * without a stored time only records the current time.
     */
    public static void checkIfUserRatedApp(Activity activity) {

        try {
            if (activity == null || activity.isFinishing())
                return;

            // Boolean.valueOf(String) is true only for "true" in any case, so a missing value
            // counts as not rated; the AppPreferences flag is read only when the LoginUserInfo
            // flag is false.
            Boolean isRatedOne = Boolean.valueOf(LoginUserInfo.getValueForKey(activity, "is_user_rated"));
            Boolean isRatedTwo = isRatedOne;
            if (!isRatedOne) {
                isRatedTwo = Boolean.valueOf(AppPreferences.getValueForKey(activity, "is_user_rated"));
            }
                if (DialogRateEntertainer.isNotShowingRateDialog() && !isRatedTwo) {
                    // A missing or zero timestamp starts the clock in the else branch instead of
                    // prompting.
                    if (AppPreferences.getValueForKey(activity, "last_date_time") != null && Long.valueOf(AppPreferences.getValueForKey(activity, "last_date_time")) != 0) {
                        long RatingTime = Long.valueOf(AppPreferences.getValueForKey(activity, "last_date_time"));
                        // Integer division floors to whole days: 47 hours is 169,200,000 /
                        // 86,400,000 = 1, so no dialog; 48 hours gives 2 and the dialog shows.
                        long daysDiff = (Calendar.getInstance().getTimeInMillis() - RatingTime) / (1000 * 60 * 60 * 24);
                        if (daysDiff >= 2) {
                            DialogRateEntertainer.showRateIt(activity);
                        }
                    } else {

                        AppPreferences.setValueForKey(activity, "last_date_time",
                                Calendar.getInstance().getTimeInMillis() + "");
                    }
                }

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A non-numeric stored timestamp throws NumberFormatException, which lands here with
            // any other failure, so the method never throws.
            e.printStackTrace();
        }
    }

    public static String getAnalyticsCategoryID(String categoryID) {
        if (categoryID == null) {
            return null;
        }
        return CategoriesController
                .getAnalyticsCategoryName(categoryID);
    }

    /**
     * Prefixes "#" when absent, so "ff0000" and "#ff0000" both parse to opaque red; null, or any
     * string Color.parseColor rejects such as "zz", returns defaultColor.
     */
    public static int getParsedColor(String colorCode, int defaultColor) {
        try {
            if (colorCode != null) {
                if (!colorCode.contains("#")) {
                    colorCode = "#" + colorCode;
                }
                return Color.parseColor(colorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    /**
     * Function used to get the version name of App
     *
     * @return the version name, or an empty string if it cannot be read
     */
    public static String getVersionName() {
        String versionName = "";

        try {
            PackageInfo pInfo = AppClass.getContext().getPackageManager().getPackageInfo(
                    AppClass.getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException en) {
            // A NullPointerException anywhere in the lookup is also reduced to the empty-string
            // result.
            en.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a blocking dialog that sends the user to the store when a call to
     * the base API failed with an SSL error.
     *
     * @param error
     * @param url
     */
    public static void handleSSLException(VolleyError error,
                                          String url) {
        // Every check must hold: the URL is non-empty and starts with the base API URL, the Volley
        // error's cause is an SSLException, and EngagementSdk has a context and an active activity
        // that is not finishing; any other error or URL shows nothing.
        if (url != null && !url.equalsIgnoreCase("") && url.startsWith(WebservicesLinks.getBaseAPIURL()) && error != null && error.getCause() != null && (error.getCause() instanceof SSLException) && EngagementSdk.getSingletonInstance() != null && EngagementSdk.getSingletonInstance().getContext() != null && (!EngagementSdk.getSingletonInstance().getActiveActivity().isFinishing())) {
            DialogCommonError dialog = new DialogCommonError(
                    EngagementSdk.getSingletonInstance().getActiveActivity(), AppClass.getContext()
                    .getResources().getString(com.zalmefen.cleentertaainer.R.string.msg_ssl_exception),
                    AppClass.getContext().getResources().getDrawable(com.zalmefen.cleentertaainer.R.drawable.shape_red_rounded),
                    new DialogCommonError.OnDoneClickListner() {

                        @Override
                        public void onDoneClicked() {
                            redirectToPlayStore();
                        }
                    });
            // Back press and outside taps are disabled, so the dialog closes only through its own
            // controls, whose Done callback calls redirectToPlayStore.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.showCommonDialog();
        }
    }

    /**
     * Returns true only after showing the dialog, which needs demographics enabled, the user's
     * verified flag equal to the string "0", and the screen named by demographicsType configured
     * for it; on true the caller must wait for the listener instead of continuing.
     */
    public static boolean isDemoGraphicsDialogShow(Context context, String demographicsType, DemographicVerificationListener demographicVerificationListener) {
        if (EntertainerConstants.isDemographicEnabled() && LoginUserInfo.getIsDemographicsVerified(AppClass.getContext()).equals("0") && EntertainerConstants.getDemopraghicScreen(demographicsType)) {
            DialogDemographicsInfo dialogDemographicsInfo = new DialogDemographicsInfo(context, demographicVerificationListener);
            dialogDemographicsInfo.setCancelable(false);
            dialogDemographicsInfo.setCanceledOnTouchOutside(false);
            dialogDemographicsInfo.show();
            return true;
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        // I regard http and https url as Http url.
        url = url.toLowerCase();
        // A case-insensitive prefix test, so a value starting with "HTTPS" also matches; url must
        // be non-null because toLowerCase is called on it.
        return url.startsWith("http");
    }

    /**
     * ARGB_8888 keeps alpha at four bytes per pixel, for images with transparency. Both loaders
     * cache in memory and on disc, skip scaling, honor EXIF orientation and fade in over 500 ms; a
     * null url or view is ignored.
     */
    public static void loadSingleARGBImage(ImageView imageView, String url) {
        if (url != null && imageView != null) {
            if (argbDisplayOptions == null) {
                argbDisplayOptions = new DisplayImageOptions.Builder()
                        .delayBeforeLoading(0).cacheOnDisc(true)
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(500))
                        .build();
            }
            ImageLoader.getInstance().displayImage(url, imageView, argbDisplayOptions);
        }

    }

    /**
     * Same as loadSingleARGBImage, but decodes to RGB_565, which uses two bytes per pixel and
     * drops transparency.
     */
    public static void loadSingleImage(ImageView imageView, String url) {
        if (url != null && imageView != null) {
            if (rgbDisplayOptions == null) {
                rgbDisplayOptions = new DisplayImageOptions.Builder()
                        .delayBeforeLoading(0).cacheOnDisc(true)
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(500))
                        .build();
            }
            ImageLoader.getInstance().displayImage(url, imageView, rgbDisplayOptions);
        }
    }

    /**
     * Sets up a CuckooViewController with the production base URL and API key from CLibController
     * and the user's country, then pushes it on activity. The session token is encrypted, passed
     * through EntertainerRequestManager.replaceApiChar and sent as "__t" before the deep link's
     * own parameters are appended.
     */
    public static void openCuckoo(Activity activity, Uri data) {
        CuckooViewController cuckooViewController = new CuckooViewController();

       String  cuckooUrl = CLibController.getInstance().getBaseUrlCuckoo("production");
       cuckooViewController.setBaseUrl(cuckooUrl);
       cuckooViewController.setApiKey(CLibController.getInstance().getCuckooApiKey("production"));
        cuckooViewController.setCountry(LoginUserInfo.getCountryOfRedes(AppClass.getContext()));
        cuckooViewController.appendKeyValuePair("__t", EntertainerRequestManager.replaceApiChar(ApisEncryptionUtils.getInstance().encryptString(LoginUserInfo.retrieveSessionToken(activity))));
        cuckooViewController.setAskLocationPremission(true);
        cuckooViewController.setBackButtonText(activity.getString(R.string.close));

        // Every query parameter of data is forwarded, so data must be non-null. For a repeated
        // name such as a=1&a=2, getQueryParameterNames lists a once and getQueryParameter returns
        // the first value, so only a=1 is passed on.
        if (data.getQueryParameterNames() != null && !data.getQueryParameterNames().isEmpty()) {
            for (String key : data.getQueryParameterNames()) {
                cuckooViewController.appendKeyValuePair(key, data.getQueryParameter(key));
            }
        }

        cuckooViewController.setHeaderImageResourceId(com.zalmefen.cleentertaainer.R.drawable.template_entertainer_horizontal_logo);
        cuckooViewController.setHeaderTextColor("#000000");
        cuckooViewController.setHeaderColor("#ffffff");
        cuckooViewController.pushViewController(activity, cuckooViewController);
    }

    /**
     * launchGetaways runs right away when no dialog is shown, or later from either listener
     * callback, so both verification and cancel continue to getaways.
     */
    public static void openGetaways(final Activity activity, final String stateParams) {
        boolean isShowing = EntertainerStaticMethods.isDemoGraphicsDialogShow(activity, "getaways", new DemographicVerificationListener() {
            @Override
            public void onDemographicVerified() {
                launchGetaways(activity, stateParams);
            }

            @Override
            public void onDemographicVerificationCanceled() {
                launchGetaways(activity, stateParams);
            }
        });
        if (!isShowing) {
            launchGetaways(activity, stateParams);
        }
    }

    /**
     * Opens this app's store page from EngagementSdk's active activity; the store app's market
     * scheme is tried first, and when no activity handles it, the ActivityNotFoundException falls
     * back to the web store page.
     */
    public static void redirectToPlayStore() {
        if (EngagementSdk.getSingletonInstance() != null && EngagementSdk.getSingletonInstance().getContext() != null && (!EngagementSdk.getSingletonInstance().getActiveActivity().isFinishing())) {
            String appPackageName = AppClass.getContext().getPackageName();
            try {
                EngagementSdk.getSingletonInstance().getActiveActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                EngagementSdk.getSingletonInstance().getActiveActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers registered there in this process for
     * "cle_refresh_home" get it.
     */
    public static void sendBroadcastForHomeRefresh(Context context) {
        Intent intent = new Intent("cle_refresh_home");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing when no launcher activity of this package is found. Otherwise it sends a
     * system-wide BADGE_COUNT_UPDATE broadcast naming the package and launcher class, which,
     * unlike the local refresh broadcast, can reach receivers outside this app.
     */
    public static void setAppNotificationsCount(Context context, int badgeCount) {
        String launcherClassName = getLauncherActivityName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * Shows the pushed message in a DialogCommonSuccess. The title defaults to an empty string, an
     * intent without a "message" extra shows nothing, and a BadTokenException from show is printed
     * rather than thrown.
     */
    public static void showPushNotifications(Activity activity, Intent intent) {
        if (activity == null || activity.isFinishing() || intent == null || intent.getExtras() == null) {
            return;
        }
        String ttl = "";
        String notificationMessage = null;
        if (intent.getExtras().containsKey("title")) {
            ttl = intent.getExtras().getString("title");
        }

        if (intent.getExtras().containsKey("message")) {
            notificationMessage = intent.getExtras().getString("message");
        }
        if (notificationMessage != null)
            try {
                DialogCommonSuccess dialogCommonSuccess = new DialogCommonSuccess(activity, notificationMessage, ttl);
                dialogCommonSuccess.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
    }

    /**
     * mutate() gives this drawable its own state, so the filter does not tint other drawables
     * loaded from the same resource; SRC_ATOP paints the color over the icon's opaque pixels while
     * keeping its transparency.
     */
    public static void tintDrawableToColor(Drawable icon, int color) {
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Posts the update 8000 ms later on the calling thread's Looper, so it must be called from a
     * thread that has one, such as the main thread. With a user id, the JSON carries the location
     * id and name stored under "location_" and "loc_name_" plus that id, each defaulting to an
     * empty string; without one, only the two fixed company fields are sent.
     */
    public static void updateLocationToHermes() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = LoginUserInfo.getUserID(AppClass.getContext());
                    JSONObject userParams = new JSONObject();
                    if (userId != null) {
                        userParams.put("selected_location_id", LoginUserInfo.getValueForKey(AppClass.getContext(), "location_" + userId, ""));
                    }
                    userParams.put("wlcompany", "ACME");
                    userParams.put("company_name", "ACME");
                    if (userId != null) {
                        userParams.put("selected_location_name", LoginUserInfo.getValueForKey(AppClass.getContext(), "loc_name_" + userId, ""));
                    }
                    EntertainerConstants.updateHermesUser(userParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 8000);

    }

    /**
     * Scans every MAIN/LAUNCHER activity and returns the first one whose package matches this app,
     * ignoring case; returns null when none matches or the package manager throws a
     * RuntimeException.
     */
    private static String getLauncherActivityName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Get a list of activities which has filter as
            // .category.LAUNCHER and Intent.ACTION_MAIN
            // After that you can search your package name from that activity.
            // This is launcher's activity.
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfos) {
                if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                    // Returns activity name with package
                    return info.activityInfo.name;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * Parses the same way as the two-argument overload, but null or a failure yields 0, which is
     * Color.TRANSPARENT rather than black.
     */
    public static int getParsedColor(String colorCode) {
        try {
            if (colorCode != null) {
                if (!colorCode.contains("#")) {
                    colorCode = "#" + colorCode;
                }
                return Color.parseColor(colorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
