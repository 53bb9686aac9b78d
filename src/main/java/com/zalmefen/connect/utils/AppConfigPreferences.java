/*
 * Keeps values that come from a config API result in a private SharedPreferences file. Every
 * method opens the file lazily from whichever Context it is given and stores the handle in one
 * static field that all methods share. setUserConfigValues writes a config item field by field,
 * and the other methods read or write single string keys.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.models.ModelConfigApiResult;

public class AppConfigPreferences {

    /**
     * Stays null until the first call from any method. Only setUserConfigValues is synchronized,
     * so two threads that both see null may open the file twice, and each call gets the same named
     * file.
     */
    private static SharedPreferences preferences;

    private static void initPreferences(Context context) {
        preferences = context.getSharedPreferences("entertainer_config_preferences", Context.MODE_PRIVATE);
    }

    public static String getAnylaticsOff(Context context) {
        if(preferences==null){
            initPreferences(context);
        }
        // The value is a string, not a boolean, and a key that was never stored reads as "true".
        return preferences.getString("is_anaylictis_off", "true");
    }

    public static String getValueForKey(Context context,String key) {
        if(preferences==null){
            initPreferences(context);
        }
        // Returns null when the key is absent, so callers must handle null.
        return preferences.getString(key, null);
    }

    /**
     * Stores each non-empty field of the item (analytics, countries, currencies, locations,
     * filters) under its own key; an empty field leaves the stored value.
     */
    public synchronized static void setUserConfigValues(Context context, ModelConfigApiResult.ModelConfigItem configItem) {
        SharedPreferences.Editor editor = null;
        try {
            if(preferences==null){
                initPreferences(context);
            }
            editor=preferences.edit();

            // TextUtils.isEmpty treats null and "" alike, so an item that leaves a field unset
            // never erases a value stored earlier.
            if (!TextUtils.isEmpty(configItem.getLogAnalytics())) {
                editor.putString("is_anaylictis_off", configItem.getLogAnalytics());

            }
            if (!TextUtils.isEmpty(configItem.getCountries())) {
                editor.putString("config_countries_v", configItem.getCountries());

            }
            if (!TextUtils.isEmpty(configItem.getCurrencies())) {
                editor.putString("confiq_currencies_v", configItem.getCurrencies());

            }
            if (!TextUtils.isEmpty(configItem.getLocations())) {
                // The locations value gets the current language as a prefix. With no language
                // stored, AppPreferences.getSystemLanguage returns "en", so "X" is saved as
                // "en_X".
                editor.putString("config_locations_v", AppPreferences.getSystemLanguage(AppClass.getContext())+"_"+configItem.getLocations());

            }
            if (!TextUtils.isEmpty(configItem.getFilters())) {
                editor.putString("config_filters_v", configItem.getFilters());

            }

            // apply commits the edits in memory at once and writes them to disk in the background.
            editor.apply();
        } catch (Exception ex) {
            // If a getter throws after earlier puts, those puts are still applied, so a partial
            // update can persist.
            if (editor!= null)editor.apply();
            ex.printStackTrace();
        }

    }

    public static void setValueForKey(Context context,String key,String value) {
        if(preferences==null){
            initPreferences(context);
        }
        preferences.edit().putString(key,value).apply();
    }

}
