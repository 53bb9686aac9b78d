package com.zalmefen.connect.comunicationutils;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley request for the REST calls that take raw Volley listeners: params go as a plain form
 * body, Basic auth as in the other API requests, and the reply (decrypted when it is encrypted,
 * else the plain text) is delivered as a JSONObject.
 */
public class JSONRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public JSONRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String decrypted = ApisEncryptionUtils.getInstance().decryptString(text);
            return Response.success(new JSONObject(decrypted != null ? decrypted : text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeToString(ApisRequestManager.getAuthCredentials().getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
