/*
 * Each keyed form joins key and message with one space and passes the result to its
 * single-argument form. That form checks the logging flag, applies String.valueOf, and writes at
 * debug, info or error level.
 */
package com.zalmefen.connect.utils;

import android.util.Log;

import com.zalmefen.connect.common.BuildVariantsConstants;

/**
 * App logging under one tag; silent unless BuildVariantsConstants.IS_LOGGING_ENABLED. A key is
 * written before its message.
 */
public class ELog {

	private static final String TAG = "ELog";

	public static void logDebug(String message) {
		// String.valueOf turns a null message into the text "null", so Log never receives a null
		// string.
		if (BuildVariantsConstants.IS_LOGGING_ENABLED)
			Log.d(TAG, String.valueOf(message));
	}

	public static void logDebug(String key, String message) {
		// The key and message are joined before the flag is checked. A null part shows as text, so
		// ("id", null) logs "id null".
		logDebug(key + " " + message);
	}

	public static void logInfo(String message) {
		if (BuildVariantsConstants.IS_LOGGING_ENABLED)
			Log.i(TAG, String.valueOf(message));
	}

	public static void logInfo(String key, String message) {
		logInfo(key + " " + message);
	}

	public static void logError(String message) {
		if (BuildVariantsConstants.IS_LOGGING_ENABLED)
			Log.e(TAG, String.valueOf(message));
	}

	public static void logError(String key, String message) {
		logError(key + " " + message);
	}
}
