/*
 * Sends a burn-smile request for the current user and reports the result to a UserActionsListener.
 * burnSmile passes its arguments to sendRequest, which stores the listener in the shared field and
 * builds a POST form from the SDK's token and user id plus the caller's values. It then creates
 * the reply and error callbacks, calls onStart and queues the call on the SDK's request queue. A
 * reply whose cmd is burn_smile and whose success is true yields two onCompleted calls, the raw
 * JSON and then a parsed BurnSmile. Server failures, missing keys, parse errors and Volley errors
 * reach onError as strings.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.burnsmile.BurnSmile;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BurnSmileController {
  
    /**
     * Holds only the listener of the most recent request. Each request's callbacks copy it when
     * they are built, so a reply goes to the listener of the request that sent it.
     */
    private UserActionsListener listener;
    private static BurnSmileController instance = null;

    /**
     * Maps a reply to listener calls in one of three ways: success gives onCompleted, a server
     * failure gives onError with the server's message, and a missing key or failed parse gives
     * onError with the exception text.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A null reply, or one whose cmd is not burn_smile, is dropped with no
                    // callback at all. A reply without a cmd key makes getString throw, and the
                    // outer catch turns that into onError.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("burn_smile"))) {
                        
                       
                        // success is read as text and compared ignoring case, so "True" also
                        // counts. Any other value, such as "false", takes the error branch.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // The raw JSON goes out first, so the listener receives it even if
                                // the typed parse below fails.
                                listener.onCompleted(response);
                            }
                            
                           // If Gson cannot map the reply, the exception reaches the outer catch.
                           // The listener then gets onError after it has already had onCompleted
                           // with the raw JSON.
                           BurnSmile burnSmile = parseBurnSmile(response);
                           
                            if (listener != null) {
                                listener.onCompleted(burnSmile);
                            }
                        } else {
                             
                             // The top-level message is tried first. Only a JSONException from
                             // that lookup leads to the data.info.message fallback; an exception
                             // thrown by the listener's own onError goes to the outer catch
                             // instead.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // getJSONObject and getString throw rather than return
                                        // null. A missing data, info or message therefore ends in
                                        // the catch below, which reports the exception's string
                                        // form through onError.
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
                    // Catches anything thrown above and reports its string form, including a
                    // missing cmd or success key, a failed parse, or an exception from the
                    // listener's onCompleted. If onError itself throws here, the exception is only
                    // printed.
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
     * Creates the controller on first use and returns that same object on every later call, so all
     * burn-smile requests share one listener field.
     */
    public static BurnSmileController getSingletonInstance() {
        if (instance == null) {
            instance = new BurnSmileController();
        }
        return instance;
    }

    /**
     * Adds nothing before sendRequest. The listener passed here receives onStart and the reply
     * callbacks, and points and the ids are sent exactly as given.
     */
    public void burnSmile(String points, 
            String lang, 
            String app_action_id,
            JSONObject params,
            UserActionsListener listener) {
        
        sendRequest(points, lang, app_action_id, params, listener);
    }
 
    private void sendRequest(
            String points, 
            String lang, 
            String app_action_id, 
            JSONObject params,
            UserActionsListener listener) {
  
        try {
            // Must run before the callbacks are created below, because they copy the field when
            // they are built. Setting it later would tie this request's replies to the previous
            // listener.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("points", points);
            hmap.put("lang", lang);
            hmap.put("app_action_id", app_action_id);
            // A null params throws here, before onStart. The request is never sent, and the
            // listener receives only onError with the NullPointerException text.
            hmap.put("params", params.toString());
            
            
            
            // The form map passes through Utils.checkParams before it is handed to RestCalls as a
            // POST to the burn-smile link.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getBurnSmileLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // onStart fires after the request object exists and before it is queued, so no reply
            // callback can come ahead of it. A failure while building the request skips onStart.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Catches exceptions from building or queueing the call and passes them to the
                // listener. If the listener's onError throws, that exception is printed rather
                // than passed back to the caller of burnSmile.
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
     * Builds the callback for failures that Volley reports instead of a JSON reply. The error is
     * logged at debug level, and its string form goes to the listener captured when the request
     * was built.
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
     * Maps the whole reply onto BurnSmile by field name with a default Gson. Keys with no matching
     * field are ignored, and absent keys leave fields at their defaults.
     */
    private BurnSmile parseBurnSmile(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), BurnSmile.class);
    }
      
}
