/*
 * Requests badge information in a given language for the current user and hands the outcome to a
 * UserActionsListener. getBadgesInfo forwards to sendRequest, which records the listener and
 * builds a POST form of token, user_id and lang. It then creates the reply and error callbacks
 * with that listener, signals onStart and puts the call on the SDK's request queue. A reply is
 * acted on only when cmd is getbadgesinfo. A true success gives the listener the JSON and a parsed
 * GetBadgesInfo, and anything else, including Volley errors, gives onError with text.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getbadgesinfo.GetBadgesInfo;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBadgesInfoController {
  
    /**
     * Only the latest request's listener is kept. Each request's callbacks copy it when they are
     * built, so every reply reaches the listener of its own request.
     */
    private UserActionsListener listener;
    private static GetBadgesInfoController instance = null;

    /**
     * Builds the callback that turns a reply body into listener calls. It produces two onCompleted
     * calls on success, onError on failure, or no call when the reply is null or its cmd is not
     * getbadgesinfo.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Replies whose cmd differs from getbadgesinfo are ignored silently. A reply
                    // lacking cmd throws, and the outer catch reports that through onError.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("getbadgesinfo"))) {
                        
                       
                        // Anything but "true", ignoring case, counts as failure; for example
                        // "false" leads to the message lookup.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // Delivered ahead of parsing, so the listener has the raw JSON
                                // even if building GetBadgesInfo fails.
                                listener.onCompleted(response);
                            }
                            
                            // A mapping failure here goes to the outer catch, which means onError
                            // follows the onCompleted already sent with the raw reply.
                            GetBadgesInfo getBadgesInfo = parseGetBadgesInfo(response);
                            if (listener != null) {
                                listener.onCompleted(getBadgesInfo);
                            }
                        } else {
                             
                             // Only a JSONException from reading the top-level message falls back
                             // to data.info.message. An exception raised by the listener's onError
                             // is handled by the outer catch instead.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // These getters throw on a missing key rather than return
                                        // null. When data.info.message is absent, the catch below
                                        // passes the exception's string form to the listener.
                                        if (response.getJSONObject("data") != null && response.getJSONObject("data").getJSONObject("info") != null && response.getJSONObject("data").getJSONObject("info").getString("message") != null) {

                                            if (listener != null) {
                                                listener.onError(response.getJSONObject("data").getJSONObject("info").getString("message"));
                                            }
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
                } catch (Exception ex) {
                    // Turns any exception from the body into onError with its string form,
                    // including a missing success key or an exception from the listener's
                    // onCompleted. Should that onError throw, the exception is printed.
                    try {
                        
                        
                        if (ex.toString() != null) {
                            if (listener != null) {

                                listener.onError(ex.toString());

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Returns the single controller, creating it on the first call, so all badge-info requests
     * share one listener field.
     */
    public static GetBadgesInfoController getSingletonInstance() {
        if (instance == null) {
            instance = new GetBadgesInfoController();
        }
        return instance;
    }

    /**
     * Forwards unchanged to sendRequest. lang becomes the form value of the same name.
     */
    public void getBadgesInfo(
            String lang,
            UserActionsListener listener) {
        
        sendRequest(lang, listener);
    }
 
    private void sendRequest(String lang, UserActionsListener listener) {
  
        try {
            // Must come before the callbacks are created below, because they copy this field.
            // Reordering would route replies to the listener of the previous request.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("lang", lang);
            
            
            // POST to the badges-info link; the form map is passed through Utils.checkParams
            // before RestCalls receives it.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getGetBadgesInfoLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // onStart is called after the request is built and before it is queued, so it comes
            // first. When an exception is thrown earlier, the listener receives onError alone.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Catches errors while building or queueing the call and reports them as onError.
                // An exception thrown by that onError is printed, not rethrown.
                try {
                    if (ex.toString() != null) {
                        if (listener != null) {

                            listener.onError(ex.toString());

                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }                

        
        
    }


    /**
     * Creates the Volley error callback. It logs the error at debug level and passes its string
     * form to the listener copied when the request was built.
     */
    private Response.ErrorListener createErrorListener() {
        final UserActionsListener listener = this.listener;

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {

                    GamificationSdkLog.logDebug("GamificationSdk VolleyError", error.toString());

                    if (error != null) {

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

    /**
     * Maps the full reply to GetBadgesInfo through a new default Gson. JSON keys with no field are
     * skipped, and missing keys leave default values.
     */
    private GetBadgesInfo parseGetBadgesInfo(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GetBadgesInfo.class);
    }
      
}
