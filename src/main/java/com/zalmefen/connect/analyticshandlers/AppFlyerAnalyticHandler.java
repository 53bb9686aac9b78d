package com.zalmefen.connect.analyticshandlers;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.zalmefen.connect.common.BuildVariantsConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's calls into AppsFlyer (install attribution and conversion events), skipped when
 * WLAppConfigurations.IS_APP_FLAYER_ENABLED is off. The developer key comes from the native library.
 */
public class AppFlyerAnalyticHandler {

    public static void initializeAppsFlyerSdk(Context context) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) {
            AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(),
                    CLibController.getInstance().getAF(BuildVariantsConstants.BUILD_TYPE));
        }
    }

    /**
     * Ties the following events to the signed-in user's id.
     */
    public static void setCustomerId(Context context) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) {
            AppsFlyerLib.getInstance().setCustomerUserId(LoginUserInfo.getUserID(context));
        }
    }

    /**
     * Ties the following events to the signed-in user's stored e-mail.
     */
    public static void setUserEmail(Context context) {
        setUserEmail(context, LoginUserInfo.getUserEmail(context));
    }

    public static void setUserEmail(Context context, String email) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED && email != null) {
            AppsFlyerLib.getInstance().setUserEmails(email);
        }
    }

    public static void trackEvent(Context context, String eventName) {
        trackEvent(context, eventName, new String[0], new String[0]);
    }

    /**
     * keys and values are parallel arrays: keys[i] is sent with values[i].
     */
    public static void trackEvent(Context context, String eventName, String[] keys, String[] values) {
        if (WLAppConfigurations.IS_APP_FLAYER_ENABLED) {
            Map<String, Object> eventValues = new HashMap<>();
            for (int i = 0; i < keys.length && i < values.length; i++) {
                eventValues.put(keys[i], values[i]);
            }
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
        }
    }
}
