/*
 * Requests level information in a given language for the current user and reports it to a
 * UserActionsListener. getLevelsInfo hands lang and the listener to sendRequest, which saves the
 * listener and sends a POST form of token, user_id and lang. Before queueing the call on the SDK's
 * request queue, sendRequest creates callbacks tied to that listener and calls onStart. A reply
 * with cmd getlevelsinfo and a true success gives the raw JSON and a parsed GetLevelsInfo to
 * onCompleted. Server failures, missing keys, parse errors and Volley errors become onError
 * strings.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getlevelsinfo.GetLevelsInfo;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLevelsInfoController {
  
    /**
     * Holds only the listener of the most recent request. Each request's callbacks keep the
     * listener that was set when they were built.
     */
    private UserActionsListener listener;
    private static GetLevelsInfoController instance = null;

    /**
     * Returns the callback for a JSON reply. It ends in onCompleted twice, onError once, or no
     * call when the reply is null or its cmd is not getlevelsinfo.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply for another command, or a null reply, is dropped without a callback.
                    // A missing cmd key throws and is reported through onError by the outer catch.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("getlevelsinfo"))) {
                        
                       
                        // The comparison ignores case, so "True" succeeds. Any other value, such
                        // as "false", means failure and takes the message branch.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // The raw JSON is sent before parsing, so the listener gets it
                                // even when GetLevelsInfo cannot be built.
                                listener.onCompleted(response);
                            }
                            
                            // A parse failure jumps to the outer catch, so the listener receives
                            // onError after the onCompleted with the raw reply.
                            GetLevelsInfo getLevelsInfo = parseGetLevelsInfo(response);
                            if (listener != null) {
                                listener.onCompleted(getLevelsInfo);
                            }
                        } else {
                             
                             // Only a JSONException from the top-level message lookup leads to the
                             // nested fallback. An exception thrown by the listener's onError
                             // escapes to the outer catch.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // getJSONObject and getString throw on a missing key and
                                        // never return null. Without data.info.message the catch
                                        // below reports the exception's string form as onError.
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
                    // Reports any exception from the body above, including one thrown by the
                    // listener's onCompleted, as onError with its string form. An exception from
                    // that onError is printed only.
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
     * Creates the controller on the first call and returns it on later calls, so every levels-info
     * request uses the same listener field.
     */
    public static GetLevelsInfoController getSingletonInstance() {
        if (instance == null) {
            instance = new GetLevelsInfoController();
        }
        return instance;
    }

    /**
     * Forwards lang and the listener unchanged. lang becomes the form value of the same name.
     */
    public void getLevelsInfo(
            String lang,
            UserActionsListener listener) {
        
        sendRequest(lang, listener);
    }
 
    private void sendRequest(String lang, UserActionsListener listener) {
  
        try {
            // Has to happen before the callbacks are built, because they copy the field at
            // creation. Doing it later would send this request's replies to the previous listener.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("lang", lang);
            
            
            // POST to the levels-info link, after Utils.checkParams has processed the form map.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getGetLevelsInfoLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // Fires after the request object is built and before it is queued, so onStart comes
            // before any reply callback. An earlier exception skips it, and the listener sees only
            // onError.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Catches failures from building or queueing the request and reports them as
                // onError. An exception thrown by that onError is printed, not passed to the
                // caller.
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
     * Volley error callback. It logs the error at debug level, then forwards its string form to
     * the listener that was current when the request was built.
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
     * Builds GetLevelsInfo from the whole reply with a fresh default Gson. Unknown keys are
     * ignored, and absent keys leave fields at their defaults.
     */
    private GetLevelsInfo parseGetLevelsInfo(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GetLevelsInfo.class);
    }
      
}
