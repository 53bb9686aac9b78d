/*
 * Fetches the badge and level the user most recently earned. A POST with the token, user id and
 * language goes onto GamificationSdk's request queue, and the JSON reply is checked and handed to
 * a UserActionsListener. The one shared instance keeps the caller's listener in a field before
 * creating the success and error callbacks, which copy that field at creation, so this order is
 * required. The listener gets onStart once the request is built. On success it then gets
 * onCompleted with the raw JSONObject followed by onCompleted with the parsed
 * UserLatestEarnbadgeLevel; otherwise it gets onError with a text message.
 */
package com.calvitor.controllers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.userlatestearnbadgelevel.UserLatestEarnbadgeLevel;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLatestEarnbadgeLevelController {

    private static UserLatestEarnbadgeLevelController instance;
    /**
     * Each request replaces this listener. The success and error callbacks copy it when they are
     * built, so overlapping calls each report to their own listener.
     */
    private UserActionsListener listener;

    public static UserLatestEarnbadgeLevelController getSingletonInstance() {
        // The instance is constructed only when none exists yet; every caller afterwards receives
        // the same object and shares its listener field.
        if (instance == null) {
            instance = new UserLatestEarnbadgeLevelController();
        }
        return instance;
    }

    /**
     * get the user's latest earned badge and level.
     */
    public void getUserLatestEarnbadgeLevel(String lang, UserActionsListener listener) {
        requestLatestEarnbadgeLevel(lang, listener);
    }

    //##################### API #####################
    private void requestLatestEarnbadgeLevel(String lang, UserActionsListener listener) {
        try {
            // This is assigned before the create*Listener calls below because each copies this
            // field when built. Setting it afterwards would attach the previous request's listener
            // to this reply.
            this.listener = listener;
            Map<String, String> params = new HashMap<String, String>();
            // Token and user id are read from GamificationSdk now. If that, the parameter check or
            // the request construction throws, the catch calls onError and onStart is skipped.
            params.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            params.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            params.put("lang", lang);
            RestCalls rest = new RestCalls(Request.Method.POST,
                    ApiUrl.getUserLatestEarnBadgeLevelLink(), Utils
                    .checkParams(params), createLatestEarnbadgeLevelSuccessListener(),
                    createLatestEarnbadgeLevelErrorListener());
            // This is reported before queueing, so the listener sees it ahead of any callback
            // triggered by the reply.
            if (listener != null)
                listener.onStart();
            GamificationSdk.getSingletonInstance().addToRequestQueue(rest);
        } catch (Exception e) {
            try {
                if (e.toString() != null && listener != null)
                    listener.onError(e.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //##################### API Listeners #####################
    private Response.Listener<JSONObject> createLatestEarnbadgeLevelSuccessListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any exception from reading keys, from Gson or from the listener's own
                // onCompleted falls to the outer catch and is reported as onError with the
                // exception's string form.
                try {
                    // The cmd is compared ignoring case, so "userLatestEarnbadgeLevel" and
                    // "userlatestearnbadgelevel" both pass. A null reply or a different cmd yields
                    // no callback, and a missing cmd or success key throws JSONException to the
                    // outer catch.
                    if (response != null && response.getString("cmd")
                            .equalsIgnoreCase("userLatestEarnbadgeLevel")) {
                        if (response.getString("success")
                                .equalsIgnoreCase("true")) {
                            //Success Full
                            if (listener != null)
                                listener.onCompleted(response);
                            // By this point onCompleted has already received the raw JSON, so a
                            // Gson failure leads to onCompleted followed by onError for one reply.
                            UserLatestEarnbadgeLevel userLatestEarnbadgeLevel = parseLatestEarnbadgeLevel(response);
                            if (listener != null)
                                listener.onCompleted(userLatestEarnbadgeLevel);
                        } else {
                            // Error
                            try {
                                if (listener != null)
                                    listener.onError(response.getString("message"));
                            } catch (JSONException e) {
                                // Fallback error text comes from data.info.message. If the reply
                                // lacks that as well as a top-level "message", the exception's
                                // string form is reported through onError.
                                try {
                                    // Example: success "false", no top-level message and data
                                    // {"info":{"message":"No badge"}} send "No badge" to onError.
                                    if (response.getJSONObject("data") != null && response.getJSONObject("data").getJSONObject("info") != null && response.getJSONObject("data").getJSONObject("info").getString("message") != null) {
                                        if (listener != null)
                                            listener.onError(response.getJSONObject("data").getJSONObject("info").getString("message"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    if (listener != null) {
                                        listener.onError(ex.toString());
                                    }
                                }
                            }


                        }
                    }
                } catch (Exception e) {
                    try {
                        if (e.toString() != null && listener != null)
                            listener.onError(e.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
    }

    private UserLatestEarnbadgeLevel parseLatestEarnbadgeLevel(JSONObject response) {
        // Serialises the reply back to text and lets a new Gson fill UserLatestEarnbadgeLevel
        // fields whose names match its keys.
        return new GsonBuilder().create().fromJson(response.toString(), UserLatestEarnbadgeLevel.class);
    }

    private Response.ErrorListener createLatestEarnbadgeLevelErrorListener() {
        final UserActionsListener listener = this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only NullPointerException is caught here; other exceptions thrown from the
                // listener's onError propagate out of the Volley error callback.
                try {
                    GamificationSdkLog.logDebug("GamificationSdk VolleyError", error.toString());
                    if (error != null && listener != null) {
                        listener.onError(error.toString());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    //##################### /API Listeners #####################

}
