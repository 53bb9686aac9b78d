/*
 * Sends a POST request for a news feed through the SDK's shared Volley queue and reports the
 * outcome to a UserActionsListener. Callers use the lazily created singleton, whose public method
 * forwards to fetchNewsFeed. That method builds a JSON body from the non-empty arguments and the
 * stored user id, saves the listener in a field, and then creates success and error callbacks that
 * each copy that field. A meta code of "200" leads to onCompleted, while any other code, parse
 * failure or transport error leads to onError.
 */
package com.quavalio.controllers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavalio.EngagementSdk;
import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.restkit.ApiUrl;
import com.quavalio.restkit.RestCalls;
import com.quavalio.utils.EngagementSdkLog;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;

public class NewsFeedController {

    private static NewsFeedController singletonInstance;
    /**
     * Holds the listener of the latest fetch; each request's callbacks keep the listener that was
     * current when they were created.
     */
    private UserActionsListener listener = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static NewsFeedController getSingletonInstance() {
        if (singletonInstance == null) {
            singletonInstance = new NewsFeedController();
        }
        return singletonInstance;
    }
    public void getNewsFeedController(String template, String latitude, String longitude, UserActionsListener listener) {
        fetchNewsFeed(template,latitude,longitude,listener);
    }
    private void fetchNewsFeed(String template, String latitude, String longitude, final UserActionsListener listener) {
        try {
            // Must be set before createSuccessListener and createErrorListener run below, because
            // they copy this field; a later fetch replaces the field but not the copies already
            // captured.
            this.listener = listener;
            JSONObject params = new JSONObject();
            // A null or empty value leaves the key out of the body rather than sending it blank.
            if (template != null && !template.equalsIgnoreCase("")){
                params.put("template", template);
            }
            // user_id is added only when the SDK singleton exists with a context and LoginUserInfo
            // holds a value for "user_id".
            if (EngagementSdk.getSingletonInstance() != null && EngagementSdk.getSingletonInstance().getContext() != null) {
                if (LoginUserInfo.getValueForKey("user_id",null) != null) {
                    params.put("user_id", LoginUserInfo.getValueForKey("user_id",null));
                }
            }

            if (latitude!= null && !latitude.equalsIgnoreCase("")){
                params.put("latitude", latitude);
            }
            if (longitude!= null && !longitude.equalsIgnoreCase("")){
                params.put("longitude", longitude);
            }
            RestCalls jsonObjectRequest = new RestCalls(Request.Method.POST,
                    ApiUrl.getNewsFeedUrl(), params, createSuccessListener(),
                    createErrorListener());
            // onStart fires after the request is built but before it is queued, so a failure while
            // building the body or request reaches onError with no prior onStart.
            if (listener != null) {
                listener.onStart();
            }
            EngagementSdk.getSingletonInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            try {
                // An exception from building or queuing is passed to the listener as its toString
                // text, and an exception thrown by that onError call is only printed.
                if (e.toString() != null && listener != null) {
                    listener.onError(e.toString());
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

    }
    private Response.ErrorListener createErrorListener() {
        // Copying the field into a final local ties this callback to the listener of the fetch
        // that created it.
        final UserActionsListener listener = this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // A null error is dropped without any onError call.
                    if (error != null && error.toString() != null) {
                        //To Log Error
                        EngagementSdkLog.logDebug("EngagementSdk VolleyError",  error.toString());
                        if (listener != null) {
                            listener.onError(error.toString());
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();

                }
            }
        };
    }
    private Response.Listener<JSONObject> createSuccessListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing meta object or code throws a JSONException, which the catch below
                    // turns into onError.
                    if (response.getJSONObject("meta").getString("code")
                            .equalsIgnoreCase("200")) {
                        if (listener != null) {
                            listener.onCompleted(response);
                        }

                    } else {
                        // If "message" is absent, getString throws, which skips the logging below
                        // and sends the exception text to onError through the catch.
                        if (listener != null && response.getString("message") != null) {
                            listener.onError(response.getString("message"));
                        }
                        // Only the first entry of errors is logged, and only when errors is a
                        // non-empty array.
                        if (response.optJSONArray("errors") != null
                                && response.optJSONArray("errors").length() > 0
                                && response.getJSONArray("errors").get(0) != null
                                && response.getJSONArray("errors").get(0).toString() != null) {
                            //To Log Error
                            EngagementSdkLog.logDebug("EngagementSdk VolleyError", response.getJSONArray("errors")
                                    .get(0).toString());
                        }
                    }
                } catch (Exception e) {

                    // This also catches exceptions thrown inside onCompleted, so the listener can
                    // receive onError after onCompleted.
                    if (listener != null) {
                        listener.onError(e.toString());
                    }
                    e.printStackTrace();
                }

            }
        };
    }
}
