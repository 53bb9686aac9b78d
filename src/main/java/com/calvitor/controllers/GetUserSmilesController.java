/*
 * Loads the user's smiles list. A GET whose query string carries the language, token and user id
 * is queued on GamificationSdk, and the JSON reply is checked and passed to a UserActionsListener.
 * All input travels in the URL and the request body is null. The shared instance saves the
 * caller's listener before building the callbacks, which copy the saved value when they are
 * created. The listener gets onStart after the request is built. On success it then gets
 * onCompleted twice, raw JSONObject then parsed GetUserSmiles; otherwise it gets onError with a
 * message.
 */
package com.calvitor.controllers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getusersmiles.GetUserSmiles;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSmilesController {

    private static GetUserSmilesController instance;
    /**
     * This field holds the listener from the last call. The callbacks copy it when they are built,
     * so each reply is delivered to the listener of its own call.
     */
    private UserActionsListener listener;

    public static GetUserSmilesController getSingletonInstance() {
        // The instance is made on the first call and reused afterwards, so all callers share one
        // listener field.
        if (instance == null) {
            instance = new GetUserSmilesController();
        }
        return instance;
    }

    /**
     * get your user smiles.
     */
    public void getUserSmiles(String lang, UserActionsListener listener) {
        //get user smiles list
        requestUserSmiles(lang, listener);
    }

    //##################### API #####################
    private void requestUserSmiles(String lang, UserActionsListener listener) {
        try {
            // This must be assigned before the callbacks are created below, since each copies this
            // field at that moment; otherwise the reply would go to the previous caller's
            // listener.
            this.listener = listener;
            // Values are concatenated into the query as given. For lang "en", for example, the URL
            // ends with "?lang=en&token=" followed by the token, then "&user_id=" and the id.
            String params = "?lang=" + lang + "&token=" + GamificationSdk.getSingletonInstance().getUserToken() + "&user_id=" + GamificationSdk.getSingletonInstance().getUserId();
            RestCalls rest = new RestCalls(Request.Method.GET,
                    ApiUrl.getGetUserSmilesLink() + params, null, createUserSmilesSuccessListener(),
                    createUserSmilesErrorListener());
            // This runs only after the request was built without error and before it is queued, so
            // it precedes any reply callback.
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
    private Response.Listener<JSONObject> createUserSmilesSuccessListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any exception from reading the reply, from Gson or from the listener's
                // onCompleted is caught at the end and reported as onError with the exception's
                // string form.
                try {
                    // The reply is handled only when cmd matches get_user_smiles, ignoring case. A
                    // null reply or another cmd produces no callback, and a missing cmd or success
                    // key throws into the outer catch.
                    if (response != null && response.getString("cmd")
                            .equalsIgnoreCase("get_user_smiles")) {
                        if (response.getString("success")
                                .equalsIgnoreCase("true")) {
                            //Success
                            if (listener != null)
                                listener.onCompleted(response);
                            // The raw JSON has already gone to the listener, so a failed mapping
                            // gives onCompleted and then onError for the same reply.
                            GetUserSmiles userSmile = parseUserSmiles(response);
                            if (listener != null)
                                listener.onCompleted(userSmile);
                        } else {
                            // Error
                            try {
                                if (listener != null)
                                    listener.onError(response.getString("message"));
                            } catch (JSONException e) {
                                // Reached when the failed reply has no top-level "message". It
                                // tries data.info.message and, if that is absent too, reports the
                                // exception's string form through onError.
                                try {
                                    // Example: success "false", no top-level message and data
                                    // {"info":{"message":"Try later"}} make onError receive "Try
                                    // later".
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

    private GetUserSmiles parseUserSmiles(JSONObject response) {
        // Converts the reply to text and has a fresh Gson map its keys onto GetUserSmiles by field
        // name.
        return new GsonBuilder().create().fromJson(response.toString(), GetUserSmiles.class);
    }

    private Response.ErrorListener createUserSmilesErrorListener() {
        final UserActionsListener listener = this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only NullPointerException is caught; another exception type thrown by the
                // listener's onError leaves this callback uncaught.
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
