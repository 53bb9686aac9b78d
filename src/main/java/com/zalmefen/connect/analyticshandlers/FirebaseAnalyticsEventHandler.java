package com.zalmefen.connect.analyticshandlers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

/**
 * The app's events sent to Firebase Analytics, skipped when
 * WLAppConfigurations.IS_FIREBASE_ANAYLTICS_ENABLED is off.
 */
public class FirebaseAnalyticsEventHandler {

    public static void logEvent(Context context, String eventName, Bundle params) {
        if (WLAppConfigurations.IS_FIREBASE_ANAYLTICS_ENABLED) {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        }
    }
}
