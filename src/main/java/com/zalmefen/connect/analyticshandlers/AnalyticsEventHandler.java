package com.zalmefen.connect.analyticshandlers;

import android.content.Context;

import com.zalmefen.connect.common.LoginUserInfo;

/**
 * The app's analytics sessions, kept and uploaded by the hotel module's AnalyticsEventHandler (the
 * same store AnalyticsEventJsonHandler writes the app's events to). A session is tagged with the
 * signed-in user's session token.
 */
public class AnalyticsEventHandler {

    public static void onStartSession(Context context) {
        com.zalmefen.getaways.analyticshandlers.AnalyticsEventHandler.onStartSession(context,
                LoginUserInfo.retrieveSessionToken(context));
    }

    public static void onUpdateSession(Context context) {
        com.zalmefen.getaways.analyticshandlers.AnalyticsEventHandler.onUpdateSession(context);
    }

    /**
     * Uploads the stored sessions when online; true lets the session in progress go too.
     */
    public static void syncEvents(boolean isSyncing) {
        com.zalmefen.getaways.analyticshandlers.AnalyticsEventHandler.syncEvents(isSyncing);
    }
}
