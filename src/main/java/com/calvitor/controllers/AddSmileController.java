/*
 * Builds an add_smile form POST from the SDK's stored token and user id plus the caller's
 * arguments, and routes the reply to a listener. sendRequest stores the listener, creates response
 * and error callbacks that each capture it, calls onStart, then queues the request on the
 * GamificationSdk queue. On success the listener gets the raw reply first, then the AddSmile that
 * Gson parses from it; any failure arrives as a message through onError.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.addsmile.AddSmile;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one add_smile POST per call, crediting the points of a server action (buttonId) to the
 * user, and reports through a UserActionsListener. All callers share one instance.
 */
public class AddSmileController {

    /**
     * Only the latest request's listener is kept.
     */
    private UserActionsListener listener;
    private static AddSmileController instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AddSmileController getSingletonInstance() {
        if (instance == null) {
            instance = new AddSmileController();
        }
        return instance;
    }

    /**
     * params must not be null, because it is sent as its JSON text in a single form field.
     */
    public void addSmile(String points, String lang, String buttonId, JSONObject params,
            UserActionsListener listener) {
        sendRequest(points, lang, buttonId, params, listener);
    }

    private void sendRequest(String points, String lang, String buttonId, JSONObject params,
            UserActionsListener listener) {
        try {
            // Must be set before the create calls below, because each one copies this field into
            // its callback, so an earlier request keeps its own listener after a later call
            // overwrites the field.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();
            // An unset token or user id is null here, and checkParams drops it, so that field is
            // left out of the form.
            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("points", points);
            hmap.put("lang", lang);
            hmap.put("button_id", buttonId);
            // A null params throws here, and the catch below reports it through onError without
            // onStart ever being called.
            hmap.put("params", params.toString());

            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getAddSmileLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            // onStart comes before queueing, so before sdkInitialize the listener gets onStart and
            // then onError from the exception addToRequestQueue throws.
            if (listener != null) {
                listener.onStart();
            }
            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
        } catch (Exception ex) {
            try {
                if (listener != null) {
                    listener.onError(ex.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = AddSmileController.this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without a cmd or success key makes getString throw, which ends in the
                // outer catch as onError with the exception text.
                try {
                    // Replies whose cmd is not add_smile get no callback.
                    if ((response != null) && response.getString("cmd").equalsIgnoreCase("add_smile")) {
                        // This compares text and ignores case, so "true" and "TRUE" both count as
                        // success, and any other value takes the error branch.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            if (listener != null) {
                                listener.onCompleted(response);
                            }
                            // The raw reply has already been delivered, so if Gson fails to map it
                            // here, the listener gets onCompleted and then onError from the outer
                            // catch.
                            AddSmile addSmile = parseAddSmile(response);
                            if (listener != null) {
                                listener.onCompleted(addSmile);
                            }
                        } else {
                            try {
                                if (listener != null) {
                                    listener.onError(response.getString("message"));
                                }
                            } catch (JSONException e) {
                                // No top-level message: fall back to data.info.message
                                try {
                                    String message = response.getJSONObject("data").getJSONObject("info").getString("message");
                                    if (listener != null) {
                                        listener.onError(message);
                                    }
                                } catch (Exception ex) {
                                    // If neither message is present, the listener still gets
                                    // onError, carrying the exception text.
                                    ex.printStackTrace();
                                    if (listener != null) {
                                        listener.onError(ex.toString());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    try {
                        if (listener != null) {
                            listener.onError(ex.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        // Captures the listener that was current when the request was built, as the response
        // callback does.
        final UserActionsListener listener = AddSmileController.this.listener;
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error into "null" instead of throwing, for both the
                // log and the listener.
                GamificationSdkLog.logDebug("GamificationSdk VolleyError", String.valueOf(error));
                if (listener != null) {
                    listener.onError(String.valueOf(error));
                }
            }
        };
    }

    private AddSmile parseAddSmile(JSONObject jsonObject) {
        // Builds a new Gson for each reply and parses the reply's JSON text.
        return new GsonBuilder().create().fromJson(jsonObject.toString(), AddSmile.class);
    }
}
