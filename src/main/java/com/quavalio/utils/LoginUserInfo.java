package com.quavalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalio.EngagementSdk;

/**
 * The SDK's own preferences (separate from the app's login preferences). registerEngagementUser
 * stores the registered "user_id" here; sdkLogOut removes it.
 */
public class LoginUserInfo {

    private static final String PREFERENCES_NAME = "engagement_sdk_user_preferences";

    /** Returns defaultValue when the SDK has no context yet or nothing is stored under key. */
    public static String getValueForKey(String key, String defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    /** A null value removes the key. Does nothing before sdkInitialize. */
    public static void setValueForKey(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            if (value == null) {
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }

    private static SharedPreferences preferences() {
        EngagementSdk sdk = EngagementSdk.getSingletonInstance();
        if (sdk == null || sdk.getContext() == null) {
            return null;
        }
        return sdk.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
