package com.zalmefen.connect.analyticshandlers;

import android.content.Context;

import com.zalmefen.connect.utils.ELog;
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventHandler;
import com.zalmefen.getaways.models.EventSequanceInfoModel;
import com.zalmefen.getaways.utils.Connectivity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds an app event (screen, action, optional properties, optionally the offer category id and
 * the merchant's analytics categories) in the same shape as the hotel module's events and stores it
 * through the hotel module's AnalyticsEventHandler, which keeps the shared sequence numbers and
 * uploads the stored events.
 */
public class AnalyticsEventJsonHandler {

    /**
     * An event named only by its action (e.g. one a web page asks for), without a screen.
     */
    public static void logEvent(Context context, String action, boolean updateScreenOrder) {
        logEvent(context, null, action, new JSONObject(), updateScreenOrder, null, null);
    }

    public static void logEvent(Context context, String screenName, String action, boolean updateScreenOrder) {
        logEvent(context, screenName, action, "{}", updateScreenOrder);
    }

    public static void logEvent(Context context, String screenName, String action, boolean updateScreenOrder,
                                String categoryId) {
        logEvent(context, screenName, action, "{}", updateScreenOrder, categoryId, null);
    }

    public static void logEvent(Context context, String screenName, String action, boolean updateScreenOrder,
                                String categoryId, String categoriesAnalytics) {
        logEvent(context, screenName, action, "{}", updateScreenOrder, categoryId, categoriesAnalytics);
    }

    /**
     * property must be JSON object text; if it does not parse, the event is dropped.
     */
    public static void logEvent(Context context, String screenName, String action, String property, boolean updateScreenOrder) {
        logEvent(context, screenName, action, property, updateScreenOrder, null, null);
    }

    public static void logEvent(Context context, String screenName, String action, String property, boolean updateScreenOrder,
                                String categoryId) {
        logEvent(context, screenName, action, property, updateScreenOrder, categoryId, null);
    }

    public static void logEvent(Context context, String screenName, String action, String property, boolean updateScreenOrder,
                                String categoryId, String categoriesAnalytics) {
        ELog.logInfo("Mongo", screenName + " : " + action + " : " + property);
        try {
            logEvent(context, screenName, action, new JSONObject(property), updateScreenOrder, categoryId, categoriesAnalytics);
        } catch (Exception e) {
            ELog.logError(e.toString());
        }
    }

    public static void logEvent(Context context, String screenName, String action, JSONObject property, boolean updateScreenOrder) {
        logEvent(context, screenName, action, property, updateScreenOrder, null, null);
    }

    /**
     * The event is property with the event fields added; a null categoryId or categoriesAnalytics
     * is left out.
     */
    public static void logEvent(Context context, String screenName, String action, JSONObject property, boolean updateScreenOrder,
                                String categoryId, String categoriesAnalytics) {
        try {
            JSONObject jsonObject = property != null ? property : new JSONObject();
            jsonObject.put("sequence_no", EventSequanceInfoModel.getSequence_no());
            jsonObject.put("current_screen", screenName);
            jsonObject.put("screen_sequence_number", EventSequanceInfoModel.getScreen_sequence_number());
            jsonObject.put("action", action);
            jsonObject.put("created_date", new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.ENGLISH).format(new Date()));
            jsonObject.put("network_code", Connectivity.getNetworkClass(context));
            jsonObject.put("category_id", categoryId);
            jsonObject.put("categories_analytics", categoriesAnalytics);
            AnalyticsEventHandler.logEvent(context, jsonObject);
            if (updateScreenOrder) {
                EventSequanceInfoModel.setScreen_sequence_number(EventSequanceInfoModel.getScreen_sequence_number() + 1);
            }
        } catch (Exception e) {
            ELog.logError(e.toString());
        }
    }
}
