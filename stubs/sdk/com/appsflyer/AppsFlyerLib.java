// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served by Maven Central): an install id, the customer
// id, e-mails and the events tracked kept in memory; nothing is sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();
    private final List<String> trackedEvents = new ArrayList<>();
    private String devKey;
    private String customerUserId;
    private String[] userEmails;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void startTracking(Application application, String key) {
        devKey = key;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setUserEmails(String... emails) {
        userEmails = emails;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(eventName);
    }
}
