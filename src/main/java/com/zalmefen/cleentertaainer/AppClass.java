/*
 * Process-wide setup and shared state: onCreate stores the application as the static context and
 * instance, builds two Volley request queues, and sets up crash reporting, the gamification SDK
 * (plus the engagement SDK when enabled), fonts, GTMController, the image loader, language
 * detection, activity counting, Branch when enabled, and AppBoyController. Other code reaches this
 * state through static getters; a queue getter rebuilds its queue when null, which needs the
 * context already set by onCreate. Lifecycle callbacks count started activities and start an
 * analytics session whenever the count rises from 0 to 1. Language detection stores a language
 * code in preferences and, for Chinese, also switches the resource locale.
 */
package com.zalmefen.cleentertaainer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.calvitor.GamificationSdk;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.quavalio.EngagementSdk;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.CustomHurlStack;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.TLSSocketFactory;
import com.zalmefen.connect.utils.TypefaceUtil;
import com.zalmefen.connect.utils.UILImageDecoder;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.getaways.GetAways;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;

public class AppClass extends Application {

    /**
     * Set in onCreate and read through getContext by the Volley queues, the language code and the
     * lifecycle callbacks; it stays null until onCreate runs.
     */
    private static Context appContext;
    private static AppClass instance;
    private static RequestQueue volleyRequestQueue;
    private static RequestQueue volleyRequestQueueNonSsl;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Number of activities currently started: raised in onActivityStarted, lowered in
     * onActivityStopped.
     */
    private int activityCount = 0;

    /**
     * First match wins: "el", then "ar", then "cn" or "zh" (both stored as "cn"), else "en".
     * Unlike setLanguage it runs on the caller's thread and leaves the resource locale unchanged.
     */
    public static void checkSystemLanguage() {
        String systemLanguage = Locale.getDefault().getLanguage();
        if (systemLanguage.contains("el")) {
            AppPreferences.setSystemLanguage(getContext(),"el");

        } else if (systemLanguage.contains("ar")) {
            AppPreferences.setSystemLanguage(getContext(),"ar");

        } else if (systemLanguage.contains("cn") || systemLanguage.contains("zh")) {
            AppPreferences.setSystemLanguage(getContext(),"cn");
        } else {
            AppPreferences.setSystemLanguage(getContext(),"en");
        }
    }

    /**
     * Returns null when the TLS factory cannot be built; that null is passed unchanged to
     * CustomHurlStack in initVolley.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            return new TLSSocketFactory();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void registerLifecycleCallbacks() {
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A session starts only on the move from 0 to 1. Opening a second activity starts
                // it (count 2) before the first stops (back to 1), so moving between screens
                // starts no new session, while coming back from the background (0 to 1) does.
                activityCount++;
                if (activityCount == 1) {
                    AnalyticsEventHandler.onStartSession(appContext);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    private void initFabric() {
        try {
            // Built with disabled(false), so crash reporting is on in every build; any setup
            // exception is printed and startup continues.
            Fabric.with(this, new Crashlytics.Builder().core(
                    new CrashlyticsCore.Builder().disabled(false).build())
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupFonts() {
        try {
            // Maps the MONOSPACE, DEFAULT, SERIF and SANS_SERIF names to the bundled font weights
            // 300, 500, 700 and 500 through TypefaceUtil; one shared try means a failure skips the
            // remaining names.
            TypefaceUtil.setDefaultFont(this, "MONOSPACE", "fonts/MuseoSans_300.otf");
            TypefaceUtil.setDefaultFont(this, "DEFAULT", "fonts/MuseoSans_500.otf");
            TypefaceUtil.setDefaultFont(this, "SERIF", "fonts/MuseoSans_700.otf");
            TypefaceUtil.setDefaultFont(this, "SANS_SERIF", "fonts/MuseoSans_500.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because this runs before onCreate, so classes in the secondary dex files
        // can load by the time onCreate sets up the SDKs.
        MultiDex.install(this);
    }

    public static synchronized AppClass getInstance() {
        return instance;
    }

    /**
     * Builds the queue lazily when it is still null; this needs appContext set, since initVolley
     * reads getContext.
     */
    public static RequestQueue getVolleyRequestQueue() {
        if (volleyRequestQueue == null) {
            initVolley();
        }
        return volleyRequestQueue;
    }

    public static RequestQueue getVolleyRequestQueueNonSSLClient() {
        if (volleyRequestQueueNonSsl == null) {
            initVolleyNonSsl();
        }
        return volleyRequestQueueNonSsl;
    }

    private static void initVolley() {

        // Uses CustomHurlStack with the TLS socket factory, while the non-SSL queue below uses
        // Volley's default stack; both turn off VolleyLog debug output.
        volleyRequestQueue = Volley.newRequestQueue(getContext(),
                new CustomHurlStack(null, createSslSocketFactory()));
        VolleyLog.DEBUG = false;
    }

    private static void initVolleyNonSsl() {
        volleyRequestQueueNonSsl = Volley.newRequestQueue(getContext());
        VolleyLog.DEBUG = false;
    }

    public static void initImageLoader(Context context) {
        try {
            // Twenty download threads at priority NORM_PRIORITY - 1 (5 - 1 = 4), tasks served
            // first in first out, MD5-hashed disk cache file names and one cached size per image
            // in memory; any setup exception is printed and swallowed.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context).threadPriority(Thread.NORM_PRIORITY - 1)
                    .denyCacheImageMultipleSizesInMemory().threadPoolSize(20)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .imageDecoder(new UILImageDecoder(false))
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBranch() {
        if (WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED) {
            // Called only under the same VIP-key flag that ActivityLanding checks before it uses
            // Branch.getInstance.
            Branch.getAutoInstance(this);
        }
    }

    public static void setLanguage() {
        // Same mapping as checkSystemLanguage, but on a new thread, and a Chinese language also
        // switches the app resources to the zh locale; any exception is printed, not rethrown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String systemLanguage = Locale.getDefault().getLanguage();
                    if (systemLanguage.contains("el")) {
                        AppPreferences.setSystemLanguage(getContext(),"el");
                    } else if (systemLanguage.contains("ar")) {
                        AppPreferences.setSystemLanguage(getContext(),"ar");
                    } else if (systemLanguage.contains("cn") || systemLanguage.contains("zh")) {
                        AppPreferences.setSystemLanguage(getContext(),"cn");
                        AppClass.setChineseLocale();

                    } else {
                        AppPreferences.setSystemLanguage(getContext(),"en");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void updateAnalyticsSession() {
        AnalyticsEventHandler.onUpdateSession(appContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before the Volley queues are built, because initVolley and
        // initVolleyNonSsl call getContext.
        appContext = this;
        instance = this;
        initVolley();
        initVolleyNonSsl();
        initFabric();
        if (WLAppConfigurations.IS_HERMES_ENABLED) {
            EngagementSdk.sdkInitialize(this, CLibController.getInstance().getMessagingUrl("production"));
        }
        GamificationSdk.sdkInitialize(this, CLibController.getInstance().getGamiU("production"));
        // setUserId and setUserToken pass on the user ID and session token stored at launch, after
        // sdkInitialize has run.
        GamificationSdk.getSingletonInstance().setUserId(LoginUserInfo.getUserID(this));
        GamificationSdk.getSingletonInstance().setUserToken(LoginUserInfo.retrieveSessionToken(this));
        // The app's analytics events are stored and uploaded by the hotel module's handler, which
        // needs the context.
        GetAways.INSTANCE.setContext(this);

        setupFonts();
        GTMController.setupGTM(this);
        initImageLoader(this);
        // Returns at once; the language preference and any Chinese locale are written later on the
        // background thread.
        setLanguage();
        registerLifecycleCallbacks();
        initBranch();
        // Hermes registration runs only when the stored user_id key holds a value.
        if (LoginUserInfo.getValueForKey(this, "user_id", null) != null)
            EntertainerConstants.registerHermesUser();
        AppBoyController.initSdk(this);
    }

    @Override
    public void onTerminate() {
        // The field is null only if registerLifecycleCallbacks never ran.
        if (this.lifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);

        }
        super.onTerminate();
    }

    private static void setChineseLocale() {
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // setLocale exists from API 17; older versions assign the locale field directly, and
            // updateConfiguration then applies zh to the application's Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(new Locale("zh"));
            } else {
                config.locale = new Locale("zh");
            }
            resources.updateConfiguration(config, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
