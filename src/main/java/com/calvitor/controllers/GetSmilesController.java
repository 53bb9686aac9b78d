/*
 * Fetches the current user's smiles and reports them to a UserActionsListener. getSmiles passes
 * the profile-list flag, lang, smile type and listener to sendRequest. sendRequest stores the
 * listener and sends a POST form of token, user_id, lang, is_profile_list and smile_type. It
 * creates the reply and error callbacks from that listener, calls onStart and queues the call on
 * the SDK's request queue. A reply with cmd get_smiles and a true success gives onCompleted the
 * JSON and then a parsed GetSmiles. Failures of any kind shown here reach onError as text.
 */
package com.calvitor.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getsmiles.GetSmiles;
import com.calvitor.restkit.ApiUrl;
import com.calvitor.restkit.RestCalls;
import com.calvitor.utils.GamificationSdkLog;
import com.calvitor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmilesController {
  
    /**
     * Only the latest request's listener is kept. Each request's callbacks copy it when they are
     * built, so a reply reaches the listener of its own request.
     */
    private UserActionsListener listener;
    private static GetSmilesController instance = null;

    /**
     * Returns the reply callback. It results in two onCompleted calls, one onError, or no call
     * when the reply is null or its cmd is not get_smiles.
     */
    private Response.Listener<JSONObject> createResponseListener() {
        final UserActionsListener listener = this.listener;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The cmd check drops replies meant for other commands, with no callback. A
                    // reply with no cmd key throws, and the outer catch reports that via onError.
                    if ((response != null) && (response.getString("cmd")
                            .equalsIgnoreCase("get_smiles"))) {
                        
                       
                        // Compared ignoring case, so "TRUE" succeeds; "false" or any other text
                        // goes to the message lookup.
                        if (response.getString("success").equalsIgnoreCase("true")) {
                            
                            if (listener != null) {
                                // The raw JSON is sent first, so it still reaches the listener if
                                // mapping to GetSmiles fails below.
                                listener.onCompleted(response);
                            }
                            
                           // A Gson failure here lands in the outer catch. The listener then gets
                           // onError after the onCompleted with the raw JSON.
                           GetSmiles getSmiles = parseGetSmiles(response);
                            if (listener != null) {
                                listener.onCompleted(getSmiles);
                            }
                        } else {
                             
                             // The nested fallback runs only for a JSONException from reading the
                             // top-level message. An exception thrown by the listener's onError
                             // goes to the outer catch.
                             try {

                                 
                                        if (listener != null) {
                                            listener.onError(response.getString("message"));
                                        }
                                    
                                    
                                } catch (JSONException e) {
                                    // No top-level message: fall back to data.info.message
                                    try {

                                        // These getters throw on a missing key instead of
                                        // returning null. If data.info.message is absent, the
                                        // catch below prints and reports the exception's string form.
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
                    // Any exception from the body, including a missing success key or one thrown
                    // by the listener's onCompleted, is passed to onError as text. An exception
                    // from that call is printed.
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
     * Creates the controller once and returns the same object afterwards, so all smile requests
     * share the listener field.
     */
    public static GetSmilesController getSingletonInstance() {
        if (instance == null) {
            instance = new GetSmilesController();
        }
        return instance;
    }

    /**
     * Forwards its arguments unchanged. isProfileList and smileType are sent as the text values
     * is_profile_list and smile_type.
     */
    public void getSmiles(
            String isProfileList,
            String lang, 
            String smileType,
            UserActionsListener listener) {
        
        sendRequest(isProfileList, lang, smileType, listener);
    }
 
    private void sendRequest(String isProfileList, String lang, String smileType, UserActionsListener listener) {
  
        try {
            // Must run before the callbacks are created, because they copy this field. Otherwise a
            // reply would go to whichever listener the previous request left behind.
            this.listener = listener;
            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("token", GamificationSdk.getSingletonInstance().getUserToken());
            hmap.put("user_id", GamificationSdk.getSingletonInstance().getUserId());
            hmap.put("lang", lang);
            hmap.put("is_profile_list", isProfileList);
            hmap.put("smile_type", smileType);
            
            
            // POST to the get-smiles link; the five-key map passes through Utils.checkParams
            // before it is handed to RestCalls.
            RestCalls call = new RestCalls(
                    com.android.volley.Request.Method.POST,
                    ApiUrl.getGetSmilesLink(),
                    Utils.checkParams(hmap),
                    createResponseListener(),
                    createErrorListener()
            );
            
                      
            // Called after the request is built and before it is queued, so onStart comes before
            // any reply callback. If building fails, only onError is delivered.
            if (listener != null) {
                        listener.onStart();
            }

            GamificationSdk.getSingletonInstance().addToRequestQueue(call);
                       
      } catch (Exception ex) {
                // Catches failures while building or queueing the call and reports them as
                // onError. If that onError throws, the exception is printed instead of reaching
                // the caller.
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
     * Builds the Volley error callback. It logs the error at debug level and sends its text to the
     * listener captured when this request was built.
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
     * Maps the reply onto GetSmiles by field name with a new default Gson. Extra keys are ignored,
     * and missing ones leave defaults.
     */
    private GetSmiles parseGetSmiles(JSONObject jsonObject){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GetSmiles.class);
    }
      
}
