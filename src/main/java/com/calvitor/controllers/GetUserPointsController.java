/*
 * Fetches the user's points information. A POST carrying the token, the user id and the language
 * is put on GamificationSdk's request queue, and the JSON reply is validated and handed to a
 * UserActionsListener. The single shared instance stores the caller's listener, then creates the
 * success and error callbacks, which each take a copy of that stored value, so the store has to
 * happen first. The listener gets onStart after the request is built. It then gets either
 * onCompleted twice (raw JSONObject first, parsed GetUserPoints second) or onError with a message
 * string.
 */
package com.calvitor.controllers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getuserpoints.GetUserPoints;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPointsController {

    private static GetUserPointsController instance;
    /**
     * Each call replaces this field. The callbacks capture it when the request is built, so each
     * reply goes to the listener of the call that issued it.
     */
    private UserActionsListener listener;

    public static GetUserPointsController getSingletonInstance() {
        // The instance is created only on the first call and every later call returns it, so one
        // listener field serves all callers.
        if (instance == null) {
            instance = new GetUserPointsController();
        }
        return instance;
    }

    /**
     * get user points information.
     */
    public void getUserPoints(String lang, UserActionsListener listener) {
        // get user points
        requestUserPoints(lang, listener);
    }

    //##################### API #####################
    private void requestUserPoints(String lang, UserActionsListener listener) {
        try {
            // This is set before createUserPointsSuccessListener and createUserPointsErrorListener
            // run, because both copy this field when created. Moving it below them would route the
            // reply to the previous request's listener.
            this.listener = listener;
            Map<String, String> params = new HashMap<String, String>();
            // Token and user id are read from GamificationSdk at call time. Any exception while
            // reading them or building the request skips onStart and goes straight to onError in
            // the catch.
            params.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            params.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            params.put("lang", lang);
            RestCalls rest = new RestCalls(Request.Method.POST,
                    ApiUrl.getGetUserPointsLink(), Utils
                    .checkParams(params), createUserPointsSuccessListener(),
                    createUserPointsErrorListener());
            // This fires before queueing, so the listener hears it ahead of any success or error
            // callback for this request.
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

    private Response.Listener<JSONObject> createUserPointsSuccessListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Exceptions raised while reading the reply, while parsing, or inside the
                // listener's onCompleted all land in the outer catch and come back as onError with
                // the exception text.
                try {
                    // Replies are acted on only when cmd is get_user_points in any letter case; a
                    // null response or another cmd triggers no callback. Missing cmd or success
                    // keys throw JSONException to the outer catch.
                    if (response != null && response.getString("cmd")
                            .equalsIgnoreCase("get_user_points")) {
                        if (response.getString("success")
                                .equalsIgnoreCase("true")) {
                            //Success
                            if (listener != null)
                                listener.onCompleted(response);
                            // onCompleted with the raw reply has already run, so a Gson failure
                            // here yields onCompleted followed by onError for one reply.
                            GetUserPoints userPoints = parseUserPoints(response);
                            if (listener != null)
                                listener.onCompleted(userPoints);
                        } else {
                            // Error
                            try {
                                if (listener != null)
                                    listener.onError(response.getString("message"));
                            } catch (JSONException e) {
                                // Second source for the error text is data.info.message. When
                                // neither it nor a top-level "message" exists, the exception's
                                // string form is reported through onError.
                                try {
                                    // Example: success "false" with no top-level message and
                                    // data.info.message "Not found" reports "Not found" to
                                    // onError.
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

    private GetUserPoints parseUserPoints(JSONObject response) {
        // Serialises the reply to text and maps its keys onto GetUserPoints fields by name with a
        // newly built Gson.
        return new GsonBuilder().create().fromJson(response.toString(), GetUserPoints.class);
    }

    private Response.ErrorListener createUserPointsErrorListener() {
        final UserActionsListener listener = this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The catch covers NullPointerException alone; other exceptions thrown from the
                // listener's onError propagate out of this callback.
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
