package com.zalmefen.connect.comunicationutils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Error listener of the app's requests. Besides Volley's own callback it is handed everything
 * needed to send the same request again (method, tag, URL, reply type, params and the listeners),
 * e.g. to another host.
 */
public interface EntVolleyErrorListener extends Response.ErrorListener {

    void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params,
                         EntVolleySuccessListener success, VolleyRequestListener requestListener, EntVolleyErrorListener err);
}
