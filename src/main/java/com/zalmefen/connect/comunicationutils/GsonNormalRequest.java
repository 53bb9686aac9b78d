/*
 * Volley request that decodes the raw body with the charset from the response headers and maps it
 * to clazz with Gson, with no gzip handling, decryption or auth header. Results go to the plain
 * Response.Listener; errors pass through the SSL handler and then the base class's error delivery.
 */
package com.zalmefen.connect.comunicationutils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zalmefen.connect.common.EntertainerStaticMethods;

import java.util.Map;

public class GsonNormalRequest<T> extends Request<T> {
    private Map<String, String> params;
    private Gson gson = new Gson();
    private Class<T> clazz;
    private Response.Listener<T> listener;
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    public GsonNormalRequest(int method, String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> success, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = success;
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // Errors go to the SSL handler and then to the ErrorListener given to the constructor.
        EntertainerStaticMethods.handleSSLException(error, getUrl());
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(T response) {
        // Calls the listener given to the constructor with the Gson-mapped object.
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String mResponce = null;
        try {
            // parseCharset reads the charset from Content-Type and falls back to ISO-8859-1 when
            // none is given.
            mResponce = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (Exception e) {
            try {
                mResponce = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (Exception e1) {

            }
        }
        try {
            // Malformed JSON makes Gson throw, which is returned as a ParseError instead of a
            // result.
            return Response.success(gson.fromJson(mResponce, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null params map is sent as the request headers and also as the form body; with
        // null, Volley's default empty header map is used.
        return params == null ? super.getHeaders() : params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the body; a null or empty map yields no body.
        return params;
    }

    public GsonNormalRequest(int method, String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> success, Response.ErrorListener errorListener, VolleyRequestListener requestListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = success;
    }
}
