/*
 * Typed access to a third private SharedPreferences file named "settings_preferences", opened from
 * the application context that AppClass.getContext returns, so no method takes a Context. The
 * handle is created lazily in one static field shared by every method. Getters return fixed
 * defaults, and overloads that take a default let the caller choose its own. Setters are
 * synchronized and write with apply.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmefen.cleentertaainer.AppClass;

public class AppSettingsPreference {

    private static SharedPreferences preferences;

    private static void initPreferences() {
        // Works only once AppClass.getContext returns a context, since all methods come through
        // here on first use.
        preferences = AppClass.getContext().getSharedPreferences("settings_preferences", Context.MODE_PRIVATE);
    }

    public static Boolean getBooleanValueForKey(String key) {
        if(preferences==null){
            initPreferences();
        }
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public static int getIntegerValueForKey(String key) {
        if(preferences==null){
            initPreferences();
        }
        // A missing key reads as 0. The two-argument overload further down lets the caller pick
        // another default.
        return preferences.getInt(key, 0);
    }
    public static String getIsGPSDialogDisable() {
        if(preferences==null){
            initPreferences();
        }
        // The GPS dialog flag is stored as a string with default "0". The setter stores any
        // string, so callers must agree on the values they use.
        return preferences.getString("dont_show_gps_setting", "0");
    }

    public static String getStringValueForKey(String key) {
        if(preferences==null){
            initPreferences();
        }
        // Returns null when the key is absent. The two-argument overload returns the given default
        // instead.
        return preferences.getString(key, null);
    }

    public synchronized static void setIntegerValueForKey(String key, int value) {
        if(preferences==null){
            initPreferences();
        }
        preferences.edit().putInt(key,value).apply();
    }

    public synchronized static void setIsGPSDialogDisable(String value) {
        if(preferences==null){
            initPreferences();
        }
        preferences.edit().putString("dont_show_gps_setting",value).apply();
    }

    public synchronized static void setValueForKey(String key,String value) {
        if(preferences==null){
            initPreferences();
        }
        preferences.edit().putString(key,value).apply();
    }

    public static int getIntegerValueForKey(String key,int value) {
        if(preferences==null){
            initPreferences();
        }
        return  preferences.getInt(key,value);
    }

    public static String getStringValueForKey(String key,String value) {
        if(preferences==null){
            initPreferences();
        }
        return preferences.getString(key,value);
    }

    public synchronized static void setValueForKey(String key,Boolean value) {
        if(preferences==null){
            initPreferences();
        }
        // If value is null, unboxing it for putBoolean throws NullPointerException.
        preferences.edit().putBoolean(key,value).apply();
    }

    public synchronized static void setValueForKey(String key,int value) {
        if(preferences==null){
            initPreferences();
        }
        preferences.edit().putInt(key,value).apply();
    }


}
