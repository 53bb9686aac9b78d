/*
 * Sends SDK debug lines to Logcat; a null message prints as "null".
 */
package com.quavalio.utils;

import android.util.Log;

public class EngagementSdkLog {

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
