/*
 * Runs the same pipeline as GsonRequest, but with a public constructor so callers outside this
 * package can build it. The body is gunzipped or decoded raw, ApisEncryptionUtils decryption is
 * attempted, and the decrypted or received text is mapped to clazz with Gson. Requests carry Basic
 * credentials from ApisRequestManager. HTTP 401 errors clear those credentials before the
 * EntVolleyErrorListener receives the method, tag, URL, clazz, params and listeners. Tagged
 * requests get onTaggedResponse after onResponse.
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

public class GsonRequestDecryptResponse<T> extends Request<T> {

    private Map<String, String> params;
    private Gson gson = new Gson();
    private Class<T> clazz;
    private EntVolleySuccessListener<T> successListener;
    private final EntVolleyErrorListener errorListener;
    private final VolleyRequestListener requestListener;
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    /**
     * Logs the URL of each request as it is built.
     */
    public GsonRequestDecryptResponse(int method, String url, Class<T> clazz, Map<String, String> params, VolleyRequestListener requestListener, EntVolleySuccessListener<T> success, EntVolleyErrorListener errorListener) {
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
        // The null checks skip errors that carry no HTTP response; only status 401 removes the
        // credentials.
        if (pVolleyError!=null&&pVolleyError.networkResponse!=null&&pVolleyError.networkResponse.statusCode == 401)
        {
            ApisRequestManager.clearAuthCredentials();
        }
        // With a null errorListener, failures reach only the SSL handler.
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
            // Bodies without a gzip header make this constructor throw and are decoded raw in the
            // Exception branch.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
            InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String read;
            while ((read = bufferedReader.readLine()) != null) {
                // Joining drops the breaks between lines, so a reply of the two lines "x" and "y"
                // becomes "xy".
                builder.append(read);
            }
            inputStreamReader.close();
            bufferedReader.close();
            gzipInputStream.close();
        } catch (OutOfMemoryError e) {
            // getStackTrace() only reads the trace and logs nothing. The partial text in builder
            // is not parsed; the request fails with a ParseError.
            e.getStackTrace();
            return Response.error(new ParseError(e));
        } catch (Exception e) {

            try {
                // parseCharset takes the charset from Content-Type, or ISO-8859-1 when it is
                // absent.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                builder = new StringBuilder(json);
            } catch (Exception e1) {
                // On this path builder keeps whatever text the gzip step appended, and that text
                // then goes through decryption and Gson as is.
                e1.getStackTrace();
            }

        }

        try {
            mResponce = ApisEncryptionUtils.getInstance().decryptString(builder.toString());
            // A null from decryptString sends the received text, unchanged, to Gson.
            if (mResponce != null) {
                ELog.logError("API RESPONCE",mResponce);
                return Response.success(gson.fromJson(mResponce, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                ELog.logError("API RESPONCE", builder.toString());
                return Response.success(gson.fromJson(builder.toString(), clazz), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Decryption failures and malformed JSON both become a ParseError, which Volley hands
            // to deliverError.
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
        // NO_WRAP yields a single-line Base64 value without the trailing newline that a header
        // cannot contain.
        headers.put("Authorization", "Basic " + Base64.encodeToString(ApisRequestManager.getAuthCredentials().getBytes(), Base64.NO_WRAP));
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the body; a null or empty map sends none.
        return params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }
}
