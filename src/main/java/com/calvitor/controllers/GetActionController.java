/*
 * Fetches the get-action data for the current user and reports it to a UserActionsListener.
 * getAction hands the listener to sendRequest, which stores it and builds a POST form holding only
 * the SDK's token and user id. sendRequest then creates the reply and error callbacks, calls
 * onStart and adds the call to the SDK's request queue. A reply is used only when its cmd is
 * get_action. A true success gives the raw JSON and then a Gson-built GetAction through
 * onCompleted; a failed success, a missing key, a parse error or a Volley error gives onError with
 * a string.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getaction.GetAction;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetActionController {
  
    /**
     * Only the latest request's listener is kept. Each request's callbacks copy it when they are
     * built, so a reply is delivered to the listener of its own request.
     */
    private UserActionsListener listener;
    private static GetActionController instance = null;

    /**
     * Returns the success-path callback. On the reply body it ends in one of three outcomes: two
     * onCompleted calls, onError with a message, or nothing when cmd is not get_action.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The cmd check stops replies for other commands from reaching this listener;
                    // such a reply, like a null one, produces no callback. A reply with no cmd key
                    // throws and ends in onError.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("get_action"))) {
                        
                       
                        // Any success text other than "true", compared ignoring case, is treated
                        // as failure. An absent success key throws and is reported by the outer
                        // catch.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // Sent before parsing, so the raw reply reaches the listener even
                                // when the GetAction mapping fails.
                                listener.onCompleted(response);
                            }
                            
                           // A Gson failure here jumps to the outer catch, so the listener sees
                           // onCompleted with the JSON followed by onError.
                           GetAction getAction = parseGetAction(response);
                            if (listener != null) {
                                listener.onCompleted(getAction);
                            }
                        } else {
                             
                             // Only a JSONException from reading the top-level message triggers
                             // the nested fallback. An exception thrown by the listener's own
                             // onError goes to the outer catch instead.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // These getters throw instead of returning null. When
                                        // data.info.message is absent, the catch below reports
                                        // the exception's string form through onError.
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
                    // Reports any exception from the body above as onError with its string form,
                    // including one thrown by the listener's onCompleted. An exception from that
                    // onError is only printed.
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
     * Creates the controller on the first call and returns the same instance afterwards, so all
     * get-action requests share one listener field.
     */
    public static GetActionController getSingletonInstance() {
        if (instance == null) {
            instance = new GetActionController();
        }
        return instance;
    }

    /**
     * Takes no query values of its own. The user is identified only by the token and user id held
     * by GamificationSdk.
     */
    public void getAction(
            UserActionsListener listener) {
        
        sendRequest(listener);
    }
 
    private void sendRequest(UserActionsListener listener) {
  
        try {
            // Must come before the callbacks are built below, because they read the field when
            // they are created. Moving it later would wire this request's replies to the previous
            // listener.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            
            
            // A POST whose form holds two keys, token and user_id, after Utils.checkParams has
            // processed the map.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getGetActionLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // Called after the request is built and before it is queued, so onStart comes before
            // any reply callback. If building throws, the listener gets onError without onStart.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Catches failures while building or queueing and passes them to the listener as
                // onError. An exception thrown from that onError is printed instead of rethrown.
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
     * Error callback for failures that Volley reports instead of a JSON reply. The error text is
     * logged at debug level and then sent as onError to the listener captured when the request was
     * built.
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
     * Converts the full reply to GetAction through a new default Gson. Unmatched keys are skipped,
     * and absent ones leave fields at their default values.
     */
    private GetAction parseGetAction(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GetAction.class);
    }
      
}
