/*
 * Requests the user's action list in a given language. A POST with the user token from
 * GamificationSdk and the language is queued on the SDK's request queue, and the JSON reply is
 * checked and passed to a UserActionsListener. The shared instance first stores the caller's
 * listener and then builds the success and error callbacks, which read that stored value when they
 * are created, so the store must come first. The caller sees onStart once the request is built. On
 * success it then gets onCompleted twice, first with the raw JSONObject and then with the parsed
 * GetUserAction; otherwise it gets onError with a text message.
 */
package com.calvitor.controllers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getuseraction.GetUserAction;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserActionController {

    private static GetUserActionController instance;
    /**
     * Every request overwrites this field. Both response callbacks copy it when they are created,
     * so each reports to the listener of its own call.
     */
    private UserActionsListener listener;

    public static GetUserActionController getSingletonInstance() {
        // The instance is built on the first call only and returned to every later caller, so all
        // callers share one object and its listener field.
        if (instance == null) {
            instance = new GetUserActionController();
        }
        return instance;
    }

    /**
     * get user actions.
     *
     */
    public void getUserAction(String lang, UserActionsListener listener) {
        //get user action list
        requestUserAction(lang, listener);
    }

    //##################### API #####################
    private void requestUserAction(String lang, UserActionsListener listener) {
        try {
            // This has to come before the two create*Listener calls below, which copy this field
            // as they are made. Assigning it later would hand the callbacks the listener of the
            // previous request.
            this.listener = listener;
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            params.put("lang", lang);
            // If reading the token, building the parameters or constructing the request throws,
            // the catch reports onError and onStart never fires for this call.
            RestCalls rest = new RestCalls(Request.Method.POST,
                    ApiUrl.getGetUserActionLink(), Utils
                    .checkParams(params), createUserActionSuccessListener(),
                    createUserActionErrorListener());
            // This is called before the request is queued, so it reaches the listener ahead of any
            // reply callback for this request.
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
    private Response.Listener<JSONObject> createUserActionSuccessListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Exceptions from reading the reply, from Gson or from the listener's own
                // onCompleted all end in the outer catch and are reported as onError with the
                // exception's string form.
                try {
                    // Only a reply whose cmd equals get_user_action, ignoring case, is handled; a
                    // null response or any other cmd gets no callback. A missing cmd or success
                    // key throws JSONException into the outer catch.
                    if (response != null && response.getString("cmd")
                            .equalsIgnoreCase("get_user_action")) {
                        if (response.getString("success")
                                .equalsIgnoreCase("true")) {
                            //Success Full
                            if (listener != null)
                                listener.onCompleted(response);
                            // The raw JSON was already delivered just above, so if Gson cannot map
                            // it the listener receives onCompleted and then onError for the same
                            // reply.
                            GetUserAction userAction = parseUserAction(response);
                            if (listener != null)
                                listener.onCompleted(userAction);
                        } else {
                            // Error
                            try {
                                if (listener != null)
                                    listener.onError(response.getString("message"));
                            } catch (JSONException e) {
                                // Used when the reply has no top-level "message":
                                // data.info.message is tried next. If that is missing too, the
                                // exception's string form is reported through onError.
                                try {
                                    // Example: a reply with success "false", no top-level message
                                    // and data {"info":{"message":"Limit reached"}} reports "Limit
                                    // reached".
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

    private GetUserAction parseUserAction(JSONObject response) {
        // Turns the JSONObject back into text and lets a newly built Gson map its keys onto
        // GetUserAction by field name.
        return new GsonBuilder().create().fromJson(response.toString(), GetUserAction.class);
    }

    private Response.ErrorListener createUserActionErrorListener() {
        final UserActionsListener listener = this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only NullPointerException is caught here; an exception of another type thrown by
                // the listener's onError escapes this callback.
                try {
                    GamificationSdkLog.logDebug("GamificationSdk VolleyError",error.toString());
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
