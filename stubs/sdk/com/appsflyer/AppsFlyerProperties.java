// Stand-in for AppsFlyer's properties store (com.appsflyer:af-android-sdk, not served by Maven Central): no advertiser id
// or other property is ever known.
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return null;
    }
}
