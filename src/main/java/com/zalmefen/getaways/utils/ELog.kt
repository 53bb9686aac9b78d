package com.zalmefen.getaways.utils

import android.util.Log

/**
 * Module logging under the tag Utils.TAG; a second argument is appended to the first.
 */
object ELog {

    @JvmStatic
    fun logDebug(message: String?) {
        Log.d(Utils.TAG, message ?: "")
    }

    @JvmStatic
    fun logDebug(key: String?, message: String?) {
        Log.d(Utils.TAG, "$key $message")
    }

    @JvmStatic
    fun logError(message: String?) {
        Log.e(Utils.TAG, message ?: "")
    }

    @JvmStatic
    fun logError(key: String?, message: String?) {
        Log.e(Utils.TAG, "$key $message")
    }

    @JvmStatic
    fun logInfo(key: String?, message: String?) {
        Log.i(Utils.TAG, "$key $message")
    }
}
