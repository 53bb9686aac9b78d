/*
 * Builds analytics session headers and events as JSON, stores them in a local database on
 * background threads, and uploads them later in batches. onStartSession writes a new session row
 * with device and app details and resets the sequence counters to 1. onUpdateSession rewrites the
 * newest row's header. logEvent stores an event tied to the newest session. syncEvents posts the
 * oldest session's header and events as one form request, deletes them on success, and chains to
 * the next session. A static AtomicReference makes a second sync for the same application context
 * return early. Each task calls AnalyticsDatabaseHandler.intialiseDBOBject before it reads or
 * writes tables.
 */
package com.zalmefen.getaways.analyticshandlers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zalmefen.getaways.GetAways;
import com.zalmefen.getaways.communication.GetAwaysApis;
import com.zalmefen.getaways.communication.GetAwaysApisController;
import com.zalmefen.getaways.interfaces.VolleyCallListener;
import com.zalmefen.getaways.models.AnalyticsEventDataModel;
import com.zalmefen.getaways.models.AnalyticsSessionDataModel;
import com.zalmefen.getaways.models.EventSequanceInfoModel;
import com.zalmefen.getaways.models.configurationdata.Configuration;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;
import com.zalmefen.getaways.models.userbookings.ModelUserBookingResponse;
import com.zalmefen.getaways.utils.Connectivity;
import com.zalmefen.getaways.utils.ELog;
import com.zalmefen.getaways.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class AnalyticsEventHandler {

    /**
     * Reads versionName of this app's own package. If the lookup throws it returns null, and that
     * null goes into the session header under both app_version and app_ver.
     */
    private static String getAppVersion(final Context context) {
        String version = null;
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The session row is written on a new thread, so an event logged before that thread finishes
     * attaches to whichever session row was newest at that moment. deviceToken is stored under
     * both session_token and __sid.
     */
    public static void onStartSession(Context context, String deviceToken) {

        if(Utils.IS_ANALYTICS_ENABLED) {
            StartSessionTask startSessionTask = new AnalyticsEventHandler.StartSessionTask(context, deviceToken);
            Thread thread = new Thread(startSessionTask);
            thread.start();
        }
    }

    /**
     * Does nothing when analytics is disabled. Otherwise it rewrites the newest session header on
     * a separate thread.
     */
    public static void onUpdateSession(Context context) {

        if(Utils.IS_ANALYTICS_ENABLED) {
            UpdateSessionTask updateSessionTask = new AnalyticsEventHandler.UpdateSessionTask(context);
            Thread thread = new Thread(updateSessionTask);
            thread.start();
        }
    }

    /**
     * Produces "and-<epoch millis>-<8-digit random>", for example "and-<millis>-20000042". If
     * building that fails, the random part is dropped.
     */
    private static String generateSessionId() {
        try {
            return "and" + "-" + new Date().getTime() + "-" + generateRandomId();
        } catch (Exception e) {
            return "and" + "-" + new Date().getTime();
        }
    }

    /**
     * The hour pattern H is not zero-padded, so 9 AM formats as "9:05:03". Locale.ENGLISH keeps
     * the digits ASCII whatever the device locale. Returns null if formatting throws.
     */
    private static String getCurrentDateTime() {
        SimpleDateFormat formatter = null;
        String dateString = null;
        try {
            formatter = new SimpleDateFormat(
                    "yyyy-MM-dd H:mm:ss", Locale.ENGLISH);
            dateString = formatter.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Returns width then height in pixels joined by "*", for example "1080*2340", or null if the
     * resources cannot be read.
     */
    private static String getScreenResolution(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            return width + "*" + height;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or an empty string only when the lookup throws.
     */
    private static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Masks the size bits of screenLayout and compares them against LARGE. Because XLARGE is
     * numerically above LARGE, both large and xlarge screens report "tablet", while small and
     * normal report "mobile".
     */
    private static String getDeviceType(Context context) {

        try {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE);

            if (xlarge) {
                return "tablet";
            }
            return "mobile";

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the manufacturer and the Build.DEVICE code name with one space.
     */
    private static String getDeviceModel() {
        return android.os.Build.MANUFACTURER + " "
                + android.os.Build.DEVICE;
    }

    /**
     * Unlike the session and sync entry points, this does not check IS_ANALYTICS_ENABLED; the
     * callers in AnalyticsEventJsonHandler do that check. Each call gets its own thread, so the
     * insert order of rapid calls depends on thread scheduling.
     */
    public static void logEvent(Context context, JSONObject eventJson) {
        Thread thread = new Thread(new AnalyticsEventHandler.LogEventTask(context, eventJson));
        thread.start();
    }

    /**
     * Passing true lets the sync upload even when only one session row exists. With false, the
     * newest row is left alone. Nothing starts while the device is offline.
     */
    public static void syncEvents(boolean isSyncing) {
        if (Connectivity.isConnected(GetAways.INSTANCE.getContext()) && Utils.IS_ANALYTICS_ENABLED) {
            SyncEventsTask mSyncEventsTask = new SyncEventsTask(isSyncing);
            Thread thread = new Thread(mSyncEventsTask);
            thread.start();
        }
    }

    /**
     * Used to chain after a successful upload. isSyncing is false here, so the chain stops once
     * one session remains: with 3 rows it uploads the oldest, then the next, and stops with 1
     * left.
     */
    private static void syncEventsIfConnected() {
        if (Connectivity.isConnected(GetAways.INSTANCE.getContext()) && Utils.IS_ANALYTICS_ENABLED) {
            SyncEventsTask mSyncEventsTask = new SyncEventsTask();
            Thread thread = new Thread(mSyncEventsTask);
            thread.start();
        }
    }

    /**
     * Adds keys body[0], body[1], … in list order, each holding one event's stored JSON. It
     * changes the given map in place and returns that same map. A null map or list leaves
     * everything unchanged.
     */
    private static Map<String, String> addBodyParams(Map<String, String> inputMap, List<AnalyticsEventDataModel> eventJsonLists) {
        if (inputMap != null && eventJsonLists != null) {
            for (int i = 0; i < eventJsonLists.size(); i++) {
                inputMap.put(
                        String.format(
                                "body[%s]",
                                i),
                        eventJsonLists.get(i).getEvent_json());
            }
        }
        return inputMap;
    }

    private static class SyncEventsTask implements Runnable {

        /**
         * When true, a lone session row is also uploaded. This is only set through
         * syncEvents(boolean).
         */
        private boolean isSyncing = false;

        /** The application context whose sync is running, null while none runs. */
        private static final AtomicReference<Context> syncingFor = new AtomicReference<>();

        SyncEventsTask() {
        }

        SyncEventsTask(boolean isSyncing) {
            this.isSyncing = isSyncing;
        }

        @Override
        public void run() {

            final Context context = GetAways.INSTANCE.getContext();
            // If this context is already registered, another sync is running and this one returns.
            // The compareAndSet fails if another thread changed the value after get, so only one
            // of two racing tasks proceeds. A different non-null context is simply replaced.
            Context running = syncingFor.get();
            if (running == context || !syncingFor.compareAndSet(running, context)) {
                return;
            }
            // Becomes true once the request is handed to Volley, whose callbacks then own
            // releasing syncingFor.
            boolean posted = false;
            AnalyticsDatabaseHandler.intialiseDBOBject(GetAways.INSTANCE.getContext());
            long navigationCount = AnalyticsDatabaseHandler
                    .getEventsEntriesCounts(AnalyticsSessionDataModel.class);
            // Picks the oldest session by insertion order and loads its events by session_info_id.
            // With isSyncing false, at least two rows must exist, so the newest session is never
            // uploaded.
            if (navigationCount > 1 || (navigationCount == 1 && isSyncing)) {
                try {

                    List<AnalyticsEventDataModel> eventsList = null;
                    final AnalyticsSessionDataModel analyticsSessionDataModelToRemove = (AnalyticsSessionDataModel)
                            AnalyticsDatabaseHandler.getFirstAddedObject(AnalyticsSessionDataModel.class);
                    eventsList = (List<AnalyticsEventDataModel>) AnalyticsDatabaseHandler
                            .getObjectsByID(AnalyticsEventDataModel.class,
                                    AnalyticsEventDataModel.getRelationIDFieldName(),
                                    analyticsSessionDataModelToRemove.getSession_info_id());

                    // The header sent is the stored session JSON with synced_date set to the
                    // upload time. The stored row itself is not changed.
                    JSONObject header = new JSONObject(
                            analyticsSessionDataModelToRemove.getEvent_session_json());

                    header.put("synced_date", getCurrentDateTime());
                    // A session with no events is deleted without posting. posted stays false, so
                    // the release below still runs.
                    if (eventsList != null && eventsList.size() > 0) {
                        HashMap<String, String> inputMap = new HashMap<>();
                        inputMap.put("header", header.toString());
                        addBodyParams(inputMap, eventsList);
                        // The form carries "header", one "body[i]" field per event, and
                        // "__platform".
                        inputMap.put("__platform", "android");
                        GetAwaysApisController.postAnalyticsApi(inputMap, new VolleyCallListener<ModelUserBookingResponse>() {
                            @Override
                            public void onError(@Nullable ModelUserBookingResponse error) {
                                if (error != null) {
                                    ELog.logError("Sync:", error.toString());
                                }
                                // On error the session stays in the table and is retried by a
                                // later sync; only the guard is released.
                                syncingFor.compareAndSet(context, null);
                            }

                            @Override
                            public void onResponse(@Nullable ModelUserBookingResponse response) {
                                if (response != null) {
                                    ELog.logError("Sync:", response.toString());
                                }
                                // The chained sync reads the oldest remaining session, so this
                                // one has to be gone from the table for the chain to advance.
                                try {
                                    removeSession(analyticsSessionDataModelToRemove);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The guard is released before chaining. Otherwise the new task
                                // would find this context still registered and return at once.
                                syncingFor.compareAndSet(context, null);
                                syncEventsIfConnected();
                            }
                        });
                        // Marks that the callback will release the guard, so the release below is
                        // skipped.
                        posted = true;
                    } else {
                        removeSession(analyticsSessionDataModelToRemove);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every path that did not post, including caught exceptions and too few rows, releases
            // the guard here.
            if (!posted) {
                syncingFor.compareAndSet(context, null);
            }
        }

        /** Removes a session header and the events tied to its session_info_id. */
        private static void removeSession(AnalyticsSessionDataModel session) {
            // Deletes the header row by its ID column and then the events by their relation field,
            // both matched on the same session_info_id.
            AnalyticsDatabaseHandler.removeItems(
                    AnalyticsSessionDataModel.class,
                    AnalyticsSessionDataModel.getIDColumnName(),
                    session.getSession_info_id());
            AnalyticsDatabaseHandler.removeItems(
                    AnalyticsEventDataModel.class,
                    AnalyticsEventDataModel.getRelationIDFieldName(),
                    session.getSession_info_id());
        }
    }

    /**
     * Seeded with the current millis, so two calls in the same millisecond return the same value.
     * The result spans 10,000,000 to 29,999,999, always 8 digits: for example, nextInt(2)=1 and
     * nextInt(10^7)=42 give 2*10,000,000+42 = 20000042.
     */
    private static int generateRandomId() {
        Random rand = new Random(System.currentTimeMillis());
        return ((rand.nextInt(2) + 1) * 10000000) + rand.nextInt(10000000);
    }

    private static class LogEventTask implements Runnable {

        private JSONObject eventJson;
        private Context context;

        LogEventTask(Context context, JSONObject eventJson) {
            this.eventJson = eventJson;
            this.context = context;
        }

        @Override
        public void run() {

            try {
                // The common fields are added when the task runs, so network and current_date
                // reflect that moment rather than the moment logEvent was called.
                eventJson = AnalyticsEventHandler.addCommonParams(context, eventJson);
                AnalyticsDatabaseHandler.intialiseDBOBject(GetAways.INSTANCE.getContext());
                AnalyticsSessionDataModel analyticsSessionDataModel = (AnalyticsSessionDataModel)
                        AnalyticsDatabaseHandler.getLastAddedObject(AnalyticsSessionDataModel.class, "session_info_id");
                AnalyticsEventDataModel analyticEventDataModel = new AnalyticsEventDataModel();
                // With no session row yet, the event is stored without a session_info_id.
                if (analyticsSessionDataModel != null) {
                    analyticEventDataModel.setSession_info_id(analyticsSessionDataModel.getSession_info_id());
                }
                analyticEventDataModel.setEvent_json(eventJson.toString());
                AnalyticsDatabaseHandler.addAnalyticObject(analyticEventDataModel, AnalyticsEventDataModel.class);
                // The increment is done under the class lock so that concurrent LogEventTasks do
                // not lose counts. The sequence_no inside this event was read earlier by the
                // caller.
                synchronized (EventSequanceInfoModel.class) {
                    EventSequanceInfoModel.setSequence_no(EventSequanceInfoModel.getSequence_no() + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes lat and lon only when the latitude is non-null and not "0", overwriting any keys
     * already there with those names. network and current_date are always written. The same object
     * is changed in place and returned.
     */
    private static JSONObject addCommonParams(Context context, JSONObject jsonObject) {
        try {
            String currLat = FilterUserConfiguration.INSTANCE.getDeviceLat();
            if (currLat != null && !currLat.equals("0")) {
                jsonObject.put("lat", currLat);
                jsonObject.put("lon", FilterUserConfiguration.INSTANCE.getDeviceLng());
            }
            jsonObject.put("network", getNetworkType(context));
            jsonObject.put("current_date", getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static class UpdateSessionTask implements Runnable {

        private Context context;

        private UpdateSessionTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {

            try {
                AnalyticsDatabaseHandler.intialiseDBOBject(GetAways.INSTANCE.getContext());
                AnalyticsSessionDataModel analyticsSessionDataModel = (AnalyticsSessionDataModel)
                        AnalyticsDatabaseHandler.getLastAddedObject(AnalyticsSessionDataModel.class, "session_info_id");

                // Parses the newest stored header and adds device_id and, when configs exist,
                // language, keeping all existing keys. Any failure, including no row to read, is
                // caught and nothing is written.
                JSONObject jsonObject = new JSONObject(analyticsSessionDataModel.getEvent_session_json());

                jsonObject.put("device_id", getDeviceId(context));

                if (GetAways.INSTANCE.getConfigs() != null)
                    jsonObject.put("language", GetAways.INSTANCE.getConfigs().getLanguage());

                // The database handle is initialised again with the task's own context before the
                // update.
                AnalyticsDatabaseHandler.intialiseDBOBject(context);
                analyticsSessionDataModel.setEvent_session_json(jsonObject.toString());
                AnalyticsDatabaseHandler.updateAnalyticObject(analyticsSessionDataModel, AnalyticsSessionDataModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class StartSessionTask implements Runnable {

        private Context context;
        private String sessionToken;

        private StartSessionTask(Context context, String sessionToken) {
            this.context = context;
            this.sessionToken = sessionToken;
        }

        @Override
        public void run() {

            // If any put throws, the keys after it are missing, but the second try still stores
            // the partial header as a new session row.
            JSONObject analyticsJsonObject = new JSONObject();
            String sessionId = generateSessionId();
            try {
                analyticsJsonObject.put("session_token", sessionToken);
                analyticsJsonObject.put("__sid", sessionToken);
                analyticsJsonObject.put("session_id", sessionId);
                analyticsJsonObject.put("app_version", getAppVersion(context));
                analyticsJsonObject.put("app_ver", getAppVersion(context));
                analyticsJsonObject.put("device_os", "android");
                analyticsJsonObject.put("device_uid", getDeviceId(context));
                analyticsJsonObject.put("device_model", getDeviceModel());
                analyticsJsonObject.put("device_type", getDeviceType(context));
                analyticsJsonObject.put("screen_resolution", getScreenResolution(context));
                if (GetAways.INSTANCE.getConfigs() != null)
                    analyticsJsonObject.put("language", GetAways.INSTANCE.getConfigs().getLanguage());

                if (Configuration.INSTANCE.getConfig() != null) {
                    analyticsJsonObject.put("company", Configuration.INSTANCE.getConfig().getAnalyticsCompany());
                }
                analyticsJsonObject.put("api_version",
                        GetAwaysApis.Companion.getAPI_VERSION());
                analyticsJsonObject
                        .put("device_os_ver", Build.VERSION.RELEASE);

                analyticsJsonObject.put("created_at", getCurrentDateTime());

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AnalyticsDatabaseHandler.intialiseDBOBject(context);
                AnalyticsSessionDataModel analyticsSessionDataModel = new AnalyticsSessionDataModel();
                analyticsSessionDataModel.setEvent_session_json(analyticsJsonObject.toString());
                // events_session_token receives the generated session id, not the device token.
                analyticsSessionDataModel.setEvents_session_token(sessionId);
                analyticsSessionDataModel.setTimestamp(new Date());
                AnalyticsDatabaseHandler
                        .addAnalyticObject(analyticsSessionDataModel, AnalyticsSessionDataModel.class);
                // Both counters restart at 1 for every new session; AnalyticsEventJsonHandler
                // reads them into each event.
                EventSequanceInfoModel.setScreen_sequence_number(1);
                EventSequanceInfoModel.setSequence_no(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "-" when no network is connected and "WIFI" for Wi-Fi. For mobile it returns "2G",
     * "3G" or "4G" by subtype. It returns "?" for other subtypes, for other connected types, or
     * when the lookup throws.
     */
    private static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnected()) {

                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    return "WIFI";

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (activeNetwork.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            return "2G";

                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3G";

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";

                        default:
                            return "?";
                    }
                }
            } else {
                return "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "?";
    }

}
