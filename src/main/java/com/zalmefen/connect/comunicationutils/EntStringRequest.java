/*
 * Volley string request that sends params as the form body with Basic authorization and gzip
 * accepted, and turns the reply into plain text. The body is gunzipped, or read raw when it is not
 * gzip, then passed to ApisEncryptionUtils for decryption. The decrypted text is delivered when
 * there is one, otherwise the undecrypted text. Failures go through the SSL handler, clear stored
 * credentials on HTTP 401, and reach the EntVolleyErrorListener together with the request's
 * method, URL, params and listeners.
 */
package com.zalmefen.connect.comunicationutils;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.utils.ELog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Package-private, so only classes in this package construct it.
 */
class EntStringRequest extends StringRequest {

    private Map<String, String> params;
    private EntVolleySuccessListener<String> successListener;
    private final EntVolleyErrorListener errorListener;
    private final VolleyRequestListener requestListener;
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    EntStringRequest(int method, String url, Map<String, String> params, VolleyRequestListener requestListener, EntVolleySuccessListener<String> success, EntVolleyErrorListener errorListener) {
        super(method, url, success, errorListener);
        this.errorListener = errorListener;
        this.params = params;
        this.successListener = success;
        this.requestListener = requestListener;
    }

    @Override
    public void deliverError(VolleyError pVolleyError) {
        EntertainerStaticMethods.handleSSLException(pVolleyError, getUrl());
        // The null checks cover errors with no HTTP response, such as timeouts; only a 401 status
        // drops the credentials that getHeaders reads.
        if (pVolleyError!=null&&pVolleyError.networkResponse!=null&&pVolleyError.networkResponse.statusCode == 401)
        {
            ApisRequestManager.clearAuthCredentials();
        }
        // Tag and class arguments are null here, unlike in GsonRequest, which passes its tag and
        // clazz.
        if (errorListener != null) errorListener.onErrorResponse(pVolleyError, getMethod(), null, getUrl(), null, params, successListener, requestListener, errorListener);
    }


    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // NO_WRAP keeps the Base64 credentials on one line with no trailing newline, as a header
        // value needs.
        headers.put("Authorization", "Basic " + Base64.encodeToString(ApisRequestManager.getAuthCredentials().getBytes(), Base64.NO_WRAP));
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String builder = "";
        String mResponce = null;
        try {
            // GZIPInputStream throws when the data lacks a gzip header, which sends an
            // uncompressed body to the raw-decoding fallback below.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
            InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String read;
            while ((read = bufferedReader.readLine()) != null) {
                // readLine drops the line breaks, so reply lines "a" and "b" become "ab".
                builder += read;
            }
            inputStreamReader.close();
            bufferedReader.close();
            gzipInputStream.close();
        }catch (Exception e) {

            try {
                builder = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (Exception e1) {

            }
        }

        try {
            mResponce = ApisEncryptionUtils.getInstance().decryptString(builder);
            // A null result from decryptString means the text is delivered as received.
            if (mResponce!=null) {
                ELog.logError("API RESPONCE", mResponce);
                return Response.success(mResponce, HttpHeaderParser.parseCacheHeaders(response));
            }
            else
            {
                ELog.logError(builder);
                return Response.success(builder, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // onResponse is always called; onTaggedResponse follows only for requests that were given
        // a tag.
        successListener.onResponse(response, requestListener);
        if (getTag() != null) successListener.onTaggedResponse(response, requestListener, getTag());
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }
}
