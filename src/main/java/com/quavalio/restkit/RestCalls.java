package com.quavalio.restkit;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavalio.EngagementSdk;
import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.utils.EngagementSdkLog;

import org.json.JSONObject;

/**
 * A JSON request and reply on the SDK's Volley queue.
 */
public class RestCalls extends JsonObjectRequest {

    public RestCalls(int method, String url, JSONObject jsonRequest,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * POSTs params to url. A reply with meta.code "200" goes first to onAccepted (may be null; if
     * it throws, the caller gets onError), then to listener.onCompleted; any other reply gives
     * onError(message), a network or HTTP error onError(error text). listener may be null.
     */
    public static void post(String url, JSONObject params, final UserActionsListener listener,
                            final Response.Listener<JSONObject> onAccepted) {
        try {
            RestCalls request = new RestCalls(Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject meta = response.optJSONObject("meta");
                            if (meta != null && "200".equals(meta.optString("code"))) {
                                try {
                                    if (onAccepted != null) {
                                        onAccepted.onResponse(response);
                                    }
                                } catch (Exception e) {
                                    // An accepted reply without the expected data counts as an error.
                                    if (listener != null) {
                                        listener.onError(e.toString());
                                    }
                                    return;
                                }
                                if (listener != null) {
                                    listener.onCompleted(response);
                                }
                            } else if (listener != null) {
                                listener.onError(response.optString("message", "Unexpected reply"));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            EngagementSdkLog.logDebug("EngagementSdk VolleyError", String.valueOf(error));
                            if (listener != null) {
                                listener.onError(String.valueOf(error));
                            }
                        }
                    });
            if (listener != null) {
                listener.onStart();
            }
            EngagementSdk.getSingletonInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }
}
