/*
 * Typed getters and setters over a second private SharedPreferences file, holding device
 * coordinates, a store-install flag, the system language, per-language post flags, and generic
 * string, int and boolean keys. The handle is opened lazily from the Context passed in and kept in
 * one static field that every method shares. The setters and some getters are synchronized on the
 * class, while getIsUserLanguagePost, getSystemLanguage and the getValueForKey overloads are not.
 * The overloads of getValueForKey and setValueForKey are chosen by the type of the default or
 * value argument.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static SharedPreferences preferences;

    private static void initPreferences(Context context) {
        preferences = context.getSharedPreferences("entertainer_app_preferences", Context.MODE_PRIVATE);
    }

    public synchronized static String getDeviceLatitude(Context context) {
        if(preferences==null){
            initPreferences(context);
        }
        // Coordinates are stored as strings and default to "0", so a caller cannot tell a
        // never-stored latitude from a stored "0". The same holds for longitude.
        return preferences.getString("latitude", "0");
    }

    public synchronized static String getDeviceLongitude(Context context) {
        if(preferences==null){
            initPreferences(context);
        }
        return preferences.getString("longitude", "0");
    }

    public synchronized static Boolean getIsAppInstallFromStore(Context context) {
        if(preferences==null){
            initPreferences(context);
        }
        // Returns false until setIsAppInstallFromStore has stored a value.
        return preferences.getBoolean("is_app_install_from_store",false);
    }

    public static boolean getIsUserLanguagePost(Context context,String type, String languageId) {
        if(preferences==null){
            initPreferences(context);
        }
        // The key is built as "User_" + languageId + "_" + type, so languageId "2" and type
        // "login" read "User_2_login". setIsUserLanguagePost must build the same string, and its
        // parameters come in a different order, with state first and context last.
        return preferences.getBoolean("User_"+languageId+"_"+type, false);
    }

    public static String getSystemLanguage(Context context) {
        if(preferences==null){
            initPreferences(context);
        }
        // Defaults to "en". AppConfigPreferences also uses this value as the prefix for stored
        // locations.
        return preferences.getString("sys_language", "en");
    }

    public static String getValueForKey(Context context,String key) {
        if(preferences==null){
            initPreferences(context);
        }
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public synchronized static void setDeviceLatitude(Context context,String lat) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putString("latitude",lat).apply();
    }

    public synchronized static void setDeviceLongitude(Context context,String lng) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putString("longitude",lng).apply();
    }

    public synchronized static void setIsAppInstallFromStore(Context context,Boolean value) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putBoolean("is_app_install_from_store",value).apply();
    }

    /**
     * Writes the key that getIsUserLanguagePost reads back. Swapping type and languageId here
     * writes a different key.
     */
    public synchronized static void setIsUserLanguagePost(Boolean state,String type, String languageId, Context context) {
        if(preferences==null){
            initPreferences(context);
        }

        preferences.edit().putBoolean("User_"+languageId+"_"+type, state).apply();
    }

    public synchronized static void setSystemLanguage(Context context,String lang) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putString("sys_language",lang).apply();
    }

    public synchronized static void setValueForKey(Context context,String key,String value) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putString(key,value).apply();
    }

    /**
     * The int default picks this overload. If the key holds a value of another type, for example
     * one written by the String setter, SharedPreferences.getInt throws ClassCastException.
     */
    public static int getValueForKey(Context context,String key,int value) {
        if(preferences==null){
            initPreferences(context);
        }
        return  preferences.getInt(key,value);
    }

    public synchronized static void setValueForKey(Context context,String key,boolean value) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putBoolean(key,value).apply();
    }

    /**
     * The boolean default picks this overload. A key holding a non-boolean value makes getBoolean
     * throw ClassCastException.
     */
    public static boolean getValueForKey(Context context,String key,boolean value) {
        if(preferences==null){
            initPreferences(context);
        }
        return  preferences.getBoolean(key,value);
    }

    public synchronized static void setValueForKey(Context context,String key,int value) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putInt(key,value).apply();
    }


}
