/*
 * Volley request that maps a JSON reply to clazz with Gson, sending params as the form body with
 * Basic authorization and gzip accepted. parseNetworkResponse gunzips the body, or decodes it raw
 * when it is not gzip, tries ApisEncryptionUtils decryption, and parses the decrypted text or,
 * when decryption yields null, the text as received. Failures run the SSL handler, drop the stored
 * credentials on HTTP 401, and reach the EntVolleyErrorListener with the method, tag, URL, clazz,
 * params and listeners. Successes reach EntVolleySuccessListener.onResponse, and onTaggedResponse
 * too for tagged requests.
 */
package com.zalmefen.connect.comunicationutils;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.utils.ELog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class GsonRequest<T> extends Request<T> {

    private Map<String, String> params;
    private Gson gson = new Gson();
    private Class<T> clazz;
    private EntVolleySuccessListener<T> successListener;
    private final EntVolleyErrorListener errorListener;
    private final VolleyRequestListener requestListener;
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    /**
     * Package-private; logs each URL as the request is built.
     */
    GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params, VolleyRequestListener requestListener, EntVolleySuccessListener<T> success, EntVolleyErrorListener errorListener) {
        super(method, url, errorListener);
        this.errorListener = errorListener;
        ELog.logError("API url", url);
        this.clazz = clazz;
        this.params = params;
        this.successListener = success;
        this.requestListener = requestListener;
    }

    @Override
    public void deliverError(VolleyError pVolleyError) {
        EntertainerStaticMethods.handleSSLException(pVolleyError, getUrl());
        // Only responses carrying HTTP status 401 clear the credentials; errors without a
        // response, such as timeouts, keep them.
        if (pVolleyError!=null&&pVolleyError.networkResponse!=null&&pVolleyError.networkResponse.statusCode == 401)
        {
            ApisRequestManager.clearAuthCredentials();
        }
        // Unlike EntStringRequest, the tag and clazz are passed along here.
        if (errorListener != null) errorListener.onErrorResponse(pVolleyError, getMethod(), getTag(), getUrl(), clazz, params, successListener, requestListener, errorListener);
    }

    @Override
    protected void deliverResponse(T response) {
        successListener.onResponse(response, requestListener);
        if (getTag() != null) successListener.onTaggedResponse(response, requestListener, getTag());
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        StringBuilder builder = new StringBuilder();
        String mResponce = null;
        try {
            // Without a gzip header this constructor throws, and the body is decoded raw in the
            // Exception branch instead.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
            InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String read;
            // Line breaks are dropped while joining, so a JSON reply spread over several lines is
            // still parsed as one string.
            while ((read = bufferedReader.readLine()) != null) {
                builder.append(read);
            }
            inputStreamReader.close();
            bufferedReader.close();
            gzipInputStream.close();
        } catch (OutOfMemoryError e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {

            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                // If charset decoding also fails, builder keeps whatever the gzip step appended
                // before failing.
                builder = new StringBuilder(json);
            } catch (Exception e1) {

            }

        }

        // After an OutOfMemoryError, nothing is parsed and a ParseError is returned instead.
        try {
            mResponce = ApisEncryptionUtils.getInstance().decryptString(builder.toString());
            // When decryptString returns null, the received text is parsed unchanged.
            if (mResponce!=null) {
                ELog.logError("API RESPONCE", mResponce);
                return Response.success(gson.fromJson(mResponce, clazz), HttpHeaderParser.parseCacheHeaders(response));
            }
            else
            {
                ELog.logError("API RESPONCE", builder.toString());
                return Response.success(gson.fromJson(builder.toString(), clazz), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Decryption errors and malformed JSON both end here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // NO_WRAP keeps the Base64 credentials on one line without a trailing newline.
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
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }
}
