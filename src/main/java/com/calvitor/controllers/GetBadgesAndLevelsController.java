/*
 * Requests the user's badges and levels in a given language and reports the result to a
 * UserActionsListener. getBadgesAndLevels passes lang and the listener to sendRequest, which
 * stores the listener and builds a POST form of token, user_id and lang. It then creates callbacks
 * that each keep that listener in a field of their own, calls onStart and queues the call through
 * GamificationSdk. A reply with cmd get_badges_and_levels and a true success reaches onCompleted
 * twice, once as JSON and once as GetBadgesAndLevels. Failures reach onError as text.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getbadgesandlevels.GetBadgesAndLevels;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBadgesAndLevelsController {
  
    /**
     * Holds only the listener of the latest request. Each request's callbacks keep the listener
     * that was set when they were built.
     */
    private UserActionsListener listener;
    private static GetBadgesAndLevelsController instance = null;

    /**
     * Returns the reply callback. Its listener is held in a field of the anonymous class rather
     * than in a captured local variable, with the same effect.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            // This initializer runs when the anonymous object is created inside
            // createResponseListener. So it takes the listener that sendRequest has just stored,
            // even if a later request changes the controller's field.
            private final UserActionsListener listener = GetBadgesAndLevelsController.this.listener;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a reply whose cmd equals get_badges_and_levels, ignoring case, is
                    // handled. Any other cmd, or a null reply, ends with no listener call, and a
                    // missing cmd key goes to the outer catch as onError.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("get_badges_and_levels"))) {
                        
                       
                        // Case-insensitive check: "TRUE" succeeds, while "false" or any other text
                        // falls to the message lookup below.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // The unparsed reply is delivered before the typed one, so a parse
                                // failure below still leaves the listener with the JSON.
                                listener.onCompleted(response);
                            }
                            
                            // Throws to the outer catch if the JSON cannot be mapped. In that case
                            // the listener receives onCompleted with the raw reply and then
                            // onError.
                            GetBadgesAndLevels getBadgesAndLevels = parseGetBadgesAndLevels(response);
                            if (listener != null) {
                                listener.onCompleted(getBadgesAndLevels);
                            }
                        } else {
                             
                             // Only a JSONException from the top-level message lookup leads to the
                             // data.info.message fallback. Any other exception, including one from
                             // the listener's onError, reaches the outer catch.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // getJSONObject and getString throw on a missing key and
                                        // never return null. Without data.info.message the catch
                                        // below reports the exception through onError.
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
                    // Catches any exception from the body above and sends its string form to
                    // onError, including one thrown by the listener's onCompleted. An exception
                    // from that call is only printed.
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
     * Lazily creates the one controller and then reuses it, so every badges-and-levels request
     * shares the listener field.
     */
    public static GetBadgesAndLevelsController getSingletonInstance() {
        if (instance == null) {
            instance = new GetBadgesAndLevelsController();
        }
        return instance;
    }

    /**
     * Public entry point that forwards directly. lang is sent unchanged, and the listener receives
     * onStart and the later callbacks.
     */
    public void getBadgesAndLevels(
            String lang,
            UserActionsListener listener) {
        
        sendRequest(lang, listener);
    }
 
    private void sendRequest(String lang, UserActionsListener listener) {
  
        try {
            // Has to precede createResponseListener and createErrorListener, whose field
            // initializers read it. Otherwise the callbacks would belong to the previous request's
            // listener.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("lang", lang);
            
            
            // POST to the badges-and-levels link, with the map passed through Utils.checkParams
            // first.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getGetBadgesAndLevelsLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // Runs once the request is built and before it is queued, so the listener always sees
            // onStart before a reply callback. A failure while building the request skips onStart
            // and goes straight to onError.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Failures while building or queueing are reported as onError. If that listener
                // call throws, the exception is printed and not passed back to the caller.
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


    private Response.ErrorListener createErrorListener() {

        return new Response.ErrorListener() {
            // Like the reply callback, this error callback keeps its own copy of the listener,
            // taken when createErrorListener runs during sendRequest.
            private final UserActionsListener listener = GetBadgesAndLevelsController.this.listener;
            @Override
            public void onErrorResponse(VolleyError error) {

                try {

                    // The Volley error is logged at debug level before it is passed to the
                    // listener as text.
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
     * Maps the reply onto GetBadgesAndLevels by field name with a fresh default Gson. Keys without
     * a field are ignored, and absent keys leave defaults.
     */
    private GetBadgesAndLevels parseGetBadgesAndLevels(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GetBadgesAndLevels.class);
    }
      
}
