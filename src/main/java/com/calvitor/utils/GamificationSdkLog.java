/*
 * Writes debug messages to Android's Log under the caller's tag.
 */
package com.calvitor.utils;

import android.util.Log;

public class GamificationSdkLog {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
