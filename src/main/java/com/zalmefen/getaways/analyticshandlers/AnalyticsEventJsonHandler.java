/*
 * Fills event JSON with the current screen, action, sequence counters, time, network, location and
 * location_id, then hands it to AnalyticsEventHandler.logEvent to be stored on a background
 * thread. Every logEvent overload checks IS_ANALYTICS_ENABLED, fills fields through
 * addEventFields, queues the event and then, if asked, increments the screen sequence number.
 * sequence_no is read here, while its increment happens later inside the background task.
 */
package com.zalmefen.getaways.analyticshandlers;

import com.zalmefen.getaways.GetAways;
import com.zalmefen.getaways.models.EventSequanceInfoModel;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;
import com.zalmefen.getaways.utils.Connectivity;
import com.zalmefen.getaways.utils.ELog;
import com.zalmefen.getaways.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEventJsonHandler {

    /**
     * Same format as in AnalyticsEventHandler: an unpadded hour, English digits, and null if
     * formatting throws.
     */
    private static String getCurrentDateTime() {
        SimpleDateFormat formatter = null;
        String dateString = null;
        try {
            formatter = new SimpleDateFormat(
                    "yyyy-MM-dd H:mm:ss", Locale.ENGLISH);
            dateString = formatter.format(new Date());
        } catch (Exception e) {

        }
        return dateString;
    }

    /**
     * Changes the given object in place. A JSONException stops filling, and the event is still
     * logged with only the fields written before it.
     */
    private static void addEventFields(JSONObject jsonObject, String screenName, String action) {
        try {
            jsonObject.put("sequence_no",
                    EventSequanceInfoModel.getSequence_no());
            if (screenName != null)
                jsonObject.put("current_screen",
                        screenName);
            jsonObject.put("screen_sequence_number",
                    EventSequanceInfoModel.getScreen_sequence_number());
            if (action != null)
                jsonObject.put("action",
                        action);
            jsonObject.put("created_date", getCurrentDateTime());
            jsonObject.put(
                    "network_code",
                    Connectivity.getNetworkClass(GetAways.INSTANCE.getContext()));

            // lat and lon are added when non-null. AnalyticsEventHandler later overwrites them
            // unless the latitude is "0".
            if (FilterUserConfiguration.INSTANCE.getDeviceLat() != null)
                jsonObject.put("lat", FilterUserConfiguration.INSTANCE.getDeviceLat());
            if (FilterUserConfiguration.INSTANCE.getDeviceLng() != null)
                jsonObject.put("lon", FilterUserConfiguration.INSTANCE.getDeviceLng());

            jsonObject.put("category_id", "HW");
            // location_id comes from the config's extra params when the key exists; otherwise it
            // is an empty string, so the key is always present.
            if (GetAways.INSTANCE.getConfigs() != null && GetAways.INSTANCE.getConfigs().getExtraParams() != null &&
                    GetAways.INSTANCE.getConfigs().getExtraParams().containsKey("location_id")) {
                jsonObject.put("location_id", GetAways.INSTANCE.getConfigs().getExtraParams().get("location_id"));
            } else {
                jsonObject.put("location_id", "");
            }

        } catch (JSONException e) {

        }
    }

    /**
     * The screen counter is incremented after the event is queued, so this event carries the old
     * screen number and the next one carries the new number.
     */
    public static void logEvent(String screenName, String action, boolean updateScreenOrder) {
        if(Utils.IS_ANALYTICS_ENABLED) {
            ELog.logInfo("Mongo", screenName + " : " + action);
            JSONObject jsonObject = new JSONObject();
            try {
                addEventFields(jsonObject, screenName, action);
                AnalyticsEventHandler.logEvent(GetAways.INSTANCE.getContext(), jsonObject);
                if (updateScreenOrder) {
                    EventSequanceInfoModel.setScreen_sequence_number(EventSequanceInfoModel
                            .getScreen_sequence_number() + 1);
                }

            } catch (Exception e) {

            }
        }

    }

    public static void logEvent(String screenName, String action, String property, boolean updateScreenOrder) {
        if(Utils.IS_ANALYTICS_ENABLED) {
            ELog.logInfo("Mongo", screenName + " : " + action + " : " + property);
            JSONObject jsonObject = null;
            try {
                // If property is not valid JSON the constructor throws, the catch drops the event,
                // and the screen counter is not incremented.
                jsonObject = new JSONObject(property);
                addEventFields(jsonObject, screenName, action);
                AnalyticsEventHandler.logEvent(GetAways.INSTANCE.getContext(), jsonObject);
                if (updateScreenOrder) {
                    EventSequanceInfoModel.setScreen_sequence_number(EventSequanceInfoModel
                            .getScreen_sequence_number() + 1);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds only the shared fields; current_screen and action are left as the caller set them.
     */
    public static void logEvent(JSONObject jsonObject, boolean updateScreenOrder) {
        if(Utils.IS_ANALYTICS_ENABLED) {
            try {
                addEventFields(jsonObject, null, null);
                AnalyticsEventHandler.logEvent(GetAways.INSTANCE.getContext(), jsonObject);
                if (updateScreenOrder) {
                    EventSequanceInfoModel.setScreen_sequence_number(EventSequanceInfoModel
                            .getScreen_sequence_number() + 1);
                }
            } catch (Exception e) {

            }
        }

    }

    public static void logEvent(String screenName, String action, JSONObject jsonObject, boolean updateScreenOrder) {
        if(Utils.IS_ANALYTICS_ENABLED) {
            try {
                if (jsonObject != null)
                    ELog.logInfo("Mongo", screenName + " : " + action + " : " + jsonObject.toString());
                // A null jsonObject makes addEventFields throw a NullPointerException, which the
                // outer catch swallows, so nothing is logged.
                addEventFields(jsonObject, screenName, action);
                AnalyticsEventHandler.logEvent(GetAways.INSTANCE.getContext(), jsonObject);
                if (updateScreenOrder) {
                    EventSequanceInfoModel.setScreen_sequence_number(EventSequanceInfoModel
                            .getScreen_sequence_number() + 1);
                }
            } catch (Exception e) {

            }
        }
    }
}
