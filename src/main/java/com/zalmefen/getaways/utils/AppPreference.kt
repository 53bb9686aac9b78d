/*
 * Stores and reads app settings in one private SharedPreferences file, with static entry points
 * that Java code can also call. The object's initializer tries to open the file through the
 * application context from GetAways, and each accessor retries with the caller's Context while
 * that attempt has left the reference null. Whichever context opens the file first fixes the
 * shared instance for the life of the process. Reads return the supplied or built-in defaults for
 * missing keys.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.content.SharedPreferences

import com.zalmefen.getaways.GetAways

import kotlin.jvm.JvmStatic

object AppPreference {
    private var preferencesName = "getaways_app_preferences"
    private var preferences: SharedPreferences? = null

    /**
     * Runs once, on first access to the object; if GetAways.context is still null here,
     * preferences stays null until an accessor supplies a Context.
     */
    init {
        preferences = GetAways.context?.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE)
    }

    /**
     * Opens the file only when no instance exists yet, so a Context passed after the first success
     * is ignored.
     */
    private fun ensurePreferences(context: Context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    preferencesName,
                    Context.MODE_PRIVATE)
        }
    }

    @JvmStatic
    fun getDeviceLatitude(context: Context): String? {
        if (preferences == null) {
            ensurePreferences(context)
        }
        // Coordinates are stored as strings, and a missing key reads as "0".
        return preferences?.getString(Constants.ENTERTAINER_LATITUDE_KEY, "0")
    }

    @JvmStatic
    fun getDeviceLongitude(context: Context): String? {
        if (preferences == null) {
            ensurePreferences(context)
        }
        return preferences?.getString(Constants.ENTERTAINER_LONGITUDE_KEY, "0")
    }

    @JvmStatic
    fun getSystemLanguage(context: Context): String? {
        if (preferences == null) {
            ensurePreferences(context)
        }
        // An unset language reads as "en".
        return preferences?.getString(Constants.ENTERTAINER_SYSTEM_LANGUAGE,
                "en")
    }


    @JvmStatic
    fun getValueForKey(context: Context, key: String, defaultValue: String): String? {
        ensurePreferences(context)
        return preferences?.getString(key, defaultValue)
    }

    @JvmStatic
    fun setValueForKey(context: Context, key: String, value: String): Unit? {
        ensurePreferences(context)
        return preferences?.edit()?.putString(key, value)?.apply()

    }

    @JvmStatic
    fun getValueForKey(context: Context, key: String, defaultValue: Int): Int {
        ensurePreferences(context)
        // The elvis fallback of 0 applies only when the file could not be opened, and it does not
        // use defaultValue; a missing key still yields defaultValue.
        return preferences?.getInt(key, defaultValue) ?: 0
    }

    @JvmStatic
    fun getValueForKey(context: Context, key: String, defaultValue: Long): Long {
        ensurePreferences(context)
        return preferences?.getLong(key, defaultValue) ?: 0
    }

    @JvmStatic
    fun getValueForKey(context: Context, key: String, defaultValue: Boolean): Boolean {
        ensurePreferences(context)
        return preferences?.getBoolean(key, defaultValue) ?: false
    }
}
