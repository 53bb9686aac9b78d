/*
 * Queues Volley HTTP requests for the app and routes their results to a VolleyRequestListener.
 * Most senders call requestStarted, build a GsonRequest or EntStringRequest with a 60000 ms
 * timeout, and add it to the pinned queue or the non-SSL client queue according to
 * isSSLPinningEnabled. Failures in the redirecting senders pass through shouldRedirect, which can
 * set the shared static EntertainerConstants.is_redirect_active flag and resend the same request,
 * through a recursive call, to the URL rewritten by toAmazonEndpoint. Other failures reach
 * handleRequestError, which either logs the user out on a 403 or 801 or hands the body to
 * parseErrorResponse. With encrypt set, buildUrlWithParams folds query and body parameters into
 * one JSON object, encrypts it and replaces the contents of the caller's params map with the
 * result.
 */
package com.zalmefen.connect.comunicationutils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.ActivityLanding;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class EntertainerRequestManager {
    /**
     * Status codes that make shouldRedirect start a redirect when none is active yet: 500, 502,
     * 503 and 504. A 404 or 403, for example, is not in the list and goes to normal error handling
     * unless a redirect is already active.
     */
    private static List<Integer> retryableStatusCodes = new ArrayList<>(Arrays.asList(500, 502, 503, 504));

    /**
     * Records why a redirect started. It logs the HTTP status when a response with a non-zero
     * status came back, and otherwise the cause's text, each together with the URL. Any exception
     * thrown while logging is caught and printed, so logging cannot keep activateRedirect from
     * setting the flag.
     */
    private static void logRedirectError(VolleyError error, String url)    {
        try {
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode != 0) {
                Crashlytics.log("Redirect error=" + error.networkResponse.statusCode + "\n, Url=" + url);
            } else if (error != null && error.getCause() != null) {
                Crashlytics.log("Redirect error=" + error.getCause().toString() + "\n, Url="+url);
            }

            Answers.getInstance().logCustom(new CustomEvent("Redirect").putCustomAttribute("error_code", error.networkResponse.statusCode).putCustomAttribute("url", url));
        } catch (IllegalArgumentException e)    {
            e.printStackTrace();
        } catch (Exception e)   {
            e.printStackTrace();
        }
    }
    /**
     * A request lands in the pinned or the non-SSL queue depending on isSSLPinningEnabled and on
     * which sender made it. Cancelling by tag on both queues reaches a tagged request wherever it
     * was added. Only requests given a tag, such as those from volleyPostStringRequestWithTag or
     * volleyPostGsonRequestWithTag, can match.
     */
    public static void cancelRequest(String tag)    {
        AppClass.getVolleyRequestQueue().cancelAll(tag);
        AppClass.getVolleyRequestQueueNonSSLClient().cancelAll(tag);
    }

    /**
     * Opens a redirect window: it logs the cause, sets the shared
     * EntertainerConstants.is_redirect_active flag, and starts a DivertCountDownTimer built with
     * 45000 ms as both its length and its interval. While the flag stays set, shouldRedirect skips
     * its status and cause checks and redirects every failure whose URL is not yet on the
     * alternate endpoint. It always returns true, so shouldRedirect can return its result
     * directly.
     */
    private static boolean activateRedirect(VolleyError error, String url) {
        logRedirectError(error, url);
        EntertainerConstants.is_redirect_active = true;
        new DivertCountDownTimer(45000L, 45000L).start();
        return true;
    }

    /**
     * Same gzip-then-plain-text reading as parseErrorResponse, but it returns the parsed object of
     * class clazz and reports nothing to a listener.
     */
    public static Object handleErrorParsing(VolleyError volleyError, Class clazz)
    {
        // The result stays null unless Gson maps the body.
        Object mObject = null;
        StringBuilder sb = new StringBuilder();
        try {

            // The body is tried as gzip first. Plain bytes fail the gzip header check inside the
            // GZIPInputStream constructor, which sends control to the catch below. Lines are
            // joined with no separator, since readLine drops the line breaks.
            GZIPInputStream gzInputStream = new GZIPInputStream(new ByteArrayInputStream(volleyError.networkResponse.data));
            InputStreamReader inputReader = new InputStreamReader(gzInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputReader);
            String readed;
            while ((readed = bufferedReader.readLine()) != null) {
                sb.append(readed);
            }
            inputReader.close();
            bufferedReader.close();
            gzInputStream.close();
        } catch (Exception e) {
            try {
                // The fallback decodes the raw bytes in the charset that
                // HttpHeaderParser.parseCharset reads from the response headers.
                String jsonString = new String(volleyError.networkResponse.data,
                        HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                sb = new StringBuilder(jsonString);
            }
            catch (Exception er)
            {
                er.printStackTrace();
            }
            e.printStackTrace();
        }

        // A body Gson cannot map to clazz yields null. A missing networkResponse or body leaves sb
        // empty, and Gson returns null for empty input.
        try {
            mObject = new Gson().fromJson(sb.toString(), clazz);
        } catch (Exception e) {
            mObject = null;
        }

        return mObject;
    }

    /**
     * Swaps three characters in the text: '+' becomes '-', '/' becomes '_' and '=' becomes ','.
     * For example, "ab+c/d==" turns into "ab-c_d,,". A null argument comes back as null.
     * buildUrlWithParams applies it to the encrypted params value.
     */
    public static String replaceApiChar(String strRes) {
        if (strRes != null) {
            strRes = strRes.replace("+", "-");
            strRes = strRes.replace("/", "_");
            strRes = strRes.replace("=", ",");
        }
        return strRes;
    }


    /**
     * GET with caller-supplied headers whose success and failure listeners go straight to
     * GsonNormalRequest. It makes no requestStarted call and does no redirect, logout or error
     * parsing. It always uses the non-SSL queue.
     */
    public static void volleyGetGsonHeaderRequest(Context activityContext, Class clazz, String url, Map<String, String> headerparams, Response.Listener<Object> success, Response.ErrorListener faiuler) {
        Request req = new GsonNormalRequest(Request.Method.GET, url, clazz, headerparams, success, faiuler);
        // Sets a 60000 ms initial socket timeout with Volley's default retry count and backoff
        // multiplier. Every sender here uses the same policy except
        // volleyPostGsonRequestNoRedirect, which takes its timeout from the caller.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppClass.getVolleyRequestQueueNonSSLClient().add(req);
    }

    /**
     * GET that parses the body into clazz and reports to respListener. On failure it may resend
     * itself to the alternate endpoint. Because the resend calls this method again, respListener
     * gets requestStarted a second time before its final result.
     */
    public static void volleyGetGsonRequest(Context activityContext, Class clazz, String url, VolleyRequestListener respListener) {
        respListener.requestStarted();
        // Only the overloads that take a VolleyRequestListener forward anything; the one-argument
        // ones are left empty.
        Request req = new GsonRequest(Request.Method.GET, url, clazz, null, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                // Example: a 503 from a URL on getRackspaceEndPoint with no redirect active makes
                // shouldRedirect return true. toAmazonEndpoint then swaps that endpoint for
                // getAmazoonEndPoint, and if the result contains getAmazoonUrlBase the same GET is
                // sent again to it. If the resent GET fails while the flag is still set,
                // shouldRedirect returns false because its URL already holds the alternate
                // endpoint, so the failure ends in handleRequestError.
                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        volleyGetGsonRequest(AppClass.getContext(), clazz, amazonUrl, requestListener);
                    } else {
                        // The rewritten URL did not reach the alternate base, so the failure is
                        // reported against it. When the URL held no getRackspaceEndPoint text, the
                        // rewrite left it unchanged.
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the pinned queue when isSSLPinningEnabled returns true and the non-SSL client queue
        // otherwise. Redirected resends go through the same check again.
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    // GET request that reports any failure directly, without redirecting to the Amazon endpoint
    public static void volleyGetGsonRequestNoRediract(Context activityContext, Class clazz, String url, VolleyRequestListener respListener) {
        respListener.requestStarted();
        Request req = new GsonRequest(Request.Method.GET, url, clazz, null, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {
                // Failures skip shouldRedirect and handleRequestError, so the listener gets only
                // requestEndedWithError. There is no logout on a 403 or 801 and no
                // requestEndedWithErrorResponce call.
                requestListener.requestEndedWithError(error);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Always the non-SSL queue, whatever isSSLPinningEnabled returns.
        AppClass.getVolleyRequestQueueNonSSLClient().add(req);
    }

        /**
         * POST whose body comes from params. With encrypt true, buildUrl strips any query string
         * from url and moves its pairs and every entry of params into one JSON object. It then
         * replaces the contents of params with the encrypted "params" field and "__company". The
         * caller's map is changed in place and must be mutable. buildUrl runs before the
         * GsonRequest is built, so the request is given the rewritten map and URL.
         */
        public static void volleyPostGsonRequest(final Context activityContext, Class clazz, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new GsonRequest(Request.Method.POST, finalURL, clazz, params, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        // The resend passes encrypt as false, so buildUrl leaves params and the
                        // URL untouched and no second encryption happens.
                        volleyPostGsonRequest(AppClass.getContext(), clazz, amazonUrl, params, false, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * Same POST as volleyPostGsonRequest, but with a timeout in milliseconds set by the caller and
     * no redirect. Every failure goes to handleRequestError against the URL the request was sent
     * to.
     */
    public static void volleyPostGsonRequestNoRedirect(final Context activityContext, int timeout,Class clazz, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new GsonRequest(Request.Method.POST, finalURL, clazz, params, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {
                handleRequestError(error, url, requestListener);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * POST that always goes to the non-SSL queue, and its redirect resends do too. It is only
     * queued when AppClass returns such a queue.
     */
    public static void volleyPostGsonRequestWithNonSSLClient(final Context activityContext, Class clazz, String url, Map<String, String> params, final boolean encrypt, final VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new GsonRequest(Request.Method.POST, finalURL, clazz, params, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other senders, the one-argument error overload here forwards the
                // error to respListener, so a caller of that overload still reaches
                // requestEndedWithError.
                respListener.requestEndedWithError(error);
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        volleyPostGsonRequestWithNonSSLClient(AppClass.getContext(), clazz, amazonUrl, params, false, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(AppClass.getVolleyRequestQueueNonSSLClient() != null)
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
    }

    // The tag allows the request to be cancelled later through cancelRequest.

    public static void volleyPostGsonRequestWithTag(final Context activityContext, String tag, Class clazz, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        // The expression "" + tag turns a null tag into the text "null", so the eight-argument
        // method always sets a tag. With tag null, the request is tagged "null" and
        // cancelRequest("null") would cancel it. No extra JSON is merged into the encrypted body.
        volleyPostGsonRequestWithTag(activityContext, "" + tag, clazz, url, params, encrypt, null, respListener);
    }

    /**
     * Request whose HTTP method is given by mode, with the response handled as a String rather
     * than through Gson. The success overload calls requestCompleted with response.toString() only
     * when response is non-null, so a null response gives the listener no completion call.
     */
    public static void volleyPostStringRequest(final Context activityContext, int mode, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new EntStringRequest(mode, finalURL, params, respListener, new EntVolleySuccessListener<String>() {

            @Override
            public void onResponse(String response) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                if (response != null)
                    requestListener.requestCompleted(response.toString());
            }
        }, new EntVolleyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        // The resend keeps the HTTP method that the failed request reports, with
                        // encrypt false so the params are not encrypted again.
                        volleyPostStringRequest(AppClass.getContext(), method, amazonUrl, params, false, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * String variant without redirect. Every failure goes to handleRequestError on the original
     * URL, so the 403 and 801 logout still applies.
     */
    public static void volleyPostStringRequestNoRedirect(final Context activityContext, int mode, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new EntStringRequest(mode, finalURL, params, respListener, new EntVolleySuccessListener<String>() {

            @Override
            public void onResponse(String response) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                if (response != null)
                    requestListener.requestCompleted(response.toString());
            }
        }, new EntVolleyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                handleRequestError(error, url, requestListener);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * String variant bound to the non-SSL queue. Its redirect resends call this method again and
     * stay on that queue.
     */
    public static void volleyPostStringRequestNonSSLClient(final Context activityContext, int mode, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        respListener.requestStarted();
        Request req = new EntStringRequest(mode, finalURL, params, respListener, new EntVolleySuccessListener<String>() {

            @Override
            public void onResponse(String response) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                if (response != null)
                    requestListener.requestCompleted(response.toString());
            }
        }, new EntVolleyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        volleyPostStringRequestNonSSLClient(AppClass.getContext(), method, amazonUrl, params, false, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppClass.getVolleyRequestQueueNonSSLClient().add(req);
    }

    /**
     * String request with a tag. requestTag is a final copy of tag for use in the error listener,
     * where the callback's own tag parameter hides the method argument.
     */
    public static void volleyPostStringRequestWithTag(final Context activityContext, Object tag, int mode, String url, Map<String, String> params, final boolean encrypt, VolleyRequestListener respListener) {
        final String finalURL = buildUrl(url, params, encrypt);
        final Object requestTag = tag;
        respListener.requestStarted();
        Request req = new EntStringRequest(mode, finalURL, params, respListener, new EntVolleySuccessListener<String>() {

            @Override
            public void onResponse(String response) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                // Passes the response as received, without toString, unlike onTaggedResponse
                // below.
                requestListener.requestCompleted(response);
            }

            @Override
            public void onTaggedResponse(Object response, VolleyRequestListener requestListener, Object objTag) {
                // With both a response and a tag, the tagged requestCompleted overload is used.
                // With no tag it falls back to the untagged one, and a null response produces no
                // call.
                if (response != null && objTag != null) {
                    requestListener.requestCompleted(response.toString(), objTag);
                } else if (response != null) {
                    requestListener.requestCompleted(response.toString());
                }
            }
        }, new EntVolleyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // use more generic overload, unified interface for caller
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {

                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        // The redirected copy goes through volleyPostStringRequestWithTag with the
                        // same tag, so it can still be cancelled by tag. The error's own tag
                        // argument is always null here, so the request's tag is used.
                        volleyPostStringRequestWithTag(AppClass.getContext(), requestTag, method, amazonUrl, params, false, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        // A null tag leaves the request untagged, so cancelRequest cannot reach it.
        if (tag != null) {
            req.setTag(tag);
        }

        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * Tagged POST request whose encrypted body may be seeded with an extra JSONObject.
     *
     * @param activityContext - context to run the code into
     * @param tag             - tag to mark this specific request with - to be able to cancel it
     * @param clazz           - class of type to be parsed (as in gson)
     * @param url             - the base url
     * @param params          - body params to be passed
     * @param encrypt         - whether we should encrypt the params
     * @param jsonParams      - json params merged into the encrypted body (may be null)
     * @param respListener    - the response listener
     */
    public static void volleyPostGsonRequestWithTag(final Context activityContext, final String tag, Class clazz, String url, final Map<String, String> params, final boolean encrypt, JSONObject jsonParams, VolleyRequestListener respListener) {
        // When jsonParams is given, the query and body params are merged into it before
        // encryption. Its own keys are therefore sent too, and the object is changed in place. A
        // query or body key of the same name overwrites its value.
        String finalURL = buildUrlWithParams(url, params, encrypt, jsonParams);
        respListener.requestStarted();
        Request req = new GsonRequest(Request.Method.POST, finalURL, clazz, params, respListener, new EntVolleySuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onResponse(Object response, VolleyRequestListener requestListener) {
                requestListener.requestCompleted(response);
            }

            @Override
            public void onTaggedResponse(Object response, VolleyRequestListener requestListener, Object objTag) {
                // Passes the tag to the listener along with the parsed object, unlike onResponse
                // above.
                requestListener.requestCompleted(response, objTag);
            }
        }, new EntVolleyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Nothing to do here:
                // - use overloaded method
            }

            @Override
            public void onErrorResponse(VolleyError error, int method, Object tag, String url, Class clazz, Map params, EntVolleySuccessListener success,
                                        VolleyRequestListener requestListener, EntVolleyErrorListener err) {
                if (shouldRedirect(error, url)) {
                    String amazonUrl = toAmazonEndpoint(url);
                    if (isAmazonUrl(amazonUrl)) {
                        // The expression "" + tag turns the callback's tag into a String, giving
                        // "null" when it is null. jsonParams is passed again, but with encrypt
                        // false buildUrlWithParams ignores it.
                        volleyPostGsonRequestWithTag(AppClass.getContext(), "" + tag, clazz, amazonUrl, params, false, jsonParams, requestListener);
                    } else {
                        handleRequestError(error, amazonUrl, requestListener);
                    }
                } else {
                    handleRequestError(error, url, requestListener);
                }
            }
        });
        // The tag is non-null when the request comes through the six-argument overload, because of
        // its "" + tag.
        if (tag != null) {
            req.setTag(tag);
        }
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(EntertainerConstants.isSSLPinningEnabled())
        {
            AppClass.getVolleyRequestQueue().add(req);
        } else {
            AppClass.getVolleyRequestQueueNonSSLClient().add(req);
        }
    }

    /**
     * Helper for senders without extra JSON; it behaves like buildUrlWithParams with jsonParams
     * null.
     */
    private static String buildUrl(String url, Map<String, String> params, boolean encrypt) {
        return buildUrlWithParams(url, params, encrypt, null);
    }

    /**
     * Decides whether a failure should be resent to the alternate endpoint, and returns false
     * whenever WLAppConfigurations.IS_HAS_AMAZON_REDIRECTION is off. With no redirect active, it
     * starts one through activateRedirect for a 500, 502, 503 or 504 status. It does the same,
     * while ConnectionDetector reports a connection, for a TimeoutError or a cause whose text
     * contains "SocketException" or "ConnectException". Once a redirect is active, any error on a
     * URL that does not yet contain getAmazoonEndPoint returns true.
     */
    private static boolean shouldRedirect(VolleyError error, String url) {
        if (!WLAppConfigurations.IS_HAS_AMAZON_REDIRECTION) {
            return false;
        }

        if (!EntertainerConstants.is_redirect_active && error != null && error.networkResponse != null && retryableStatusCodes.contains(error.networkResponse.statusCode)) {
            return activateRedirect(error, url);

        } else if (!EntertainerConstants.is_redirect_active && error != null && ConnectionDetector.checkInternetConnection(AppClass.getContext()) && ((error.getCause() != null && (error.getCause().toString().contains("SocketException") || error.getCause().toString().contains("ConnectException"))) || error instanceof TimeoutError)) {
            return activateRedirect(error, url);

        } else if (EntertainerConstants.is_redirect_active) {
            // Example: with the flag set, a 404 from a URL on getRackspaceEndPoint returns true.
            // Any error from a URL already on getAmazoonEndPoint returns false, which stops the
            // resends from chaining.
            return !url.contains(WebservicesLinks.getAmazoonEndPoint());
        }
        return false;
    }

    /**
     * Replaces every occurrence of getRackspaceEndPoint with getAmazoonEndPoint. A URL without the
     * former comes back unchanged, which isAmazonUrl then checks.
     */
    private static String toAmazonEndpoint(String url) {
        return url.replace(WebservicesLinks.getRackspaceEndPoint(), WebservicesLinks.getAmazoonEndPoint());
    }

    /**
     * Rewrites url and params only when encrypt is true; otherwise both come back as given.
     * Example: url ".../p?a=1" with params {b=2} gives jsonParams {"a":"1","b":"2"} and returns
     * ".../p". params then holds only "params" (the encrypted JSON text passed through
     * replaceApiChar) and "__company" set to "CLE".
     */
    private static String buildUrlWithParams(String url, Map<String, String> params, boolean encrypt, JSONObject jsonParams) {
        if (encrypt) {
            if (jsonParams == null) {
                jsonParams = new JSONObject();
            }
            Uri uri = Uri.parse(url);
            try {
                // Query pairs go into the JSON and the query string is cut off, since the body
                // carries them instead.
                if (url.contains("?")) {
                    for (String key : uri.getQueryParameterNames()) {
                        jsonParams.put(key, uri.getQueryParameter(key));
                    }
                    url = url.substring(0, url.indexOf("?"));
                }
                // params must be non-null and mutable. An exception anywhere in this block is
                // caught and ignored, and the url is returned in whatever form it had reached.
                for (String key : params.keySet()) {
                    jsonParams.put(key, params.get(key));
                }
                // clear the params for encoding, move encoding params into the 'params' field
                params.clear();
                // Encryption runs on the whole merged JSON text, and its output goes through
                // replaceApiChar before it is stored.
                params.put("params", replaceApiChar(ApisEncryptionUtils.getInstance().encryptString(jsonParams.toString())));
                params.put("__company", "CLE");
            } catch (Exception e) {

            }
        }
        return url;
    }

    /**
     * A 403 or 801 from a URL on the Rackspace endpoint, unless it ends in "/analytics", logs the
     * user out and restarts at ActivityLanding without parsing the body. Every other error goes to
     * parseErrorResponse. requestEndedWithError is called once on every path, by parseErrorResponse where it runs.
     */
    private static void handleRequestError(VolleyError error, String url, VolleyRequestListener requestListener) {
        // A status can only be read from a response. Without one, such as after a timeout, the
        // error goes straight to parseErrorResponse.
        if (error != null && error.networkResponse != null) {
            // Example: a 403 from a URL that contains getRackspaceEndPoint and ends in "/events"
            // takes the logout path. The same 403 from a URL ending in "/analytics", or from a URL
            // on the alternate endpoint, goes to parseErrorResponse instead.
            if ((error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 801) && !url.endsWith("/analytics") && url.contains(WebservicesLinks.getRackspaceEndPoint())) {
                // logout the user - goto landing with everything clear
                try {
                    // The user is logged out at once; the restart is delayed below.
                    EntertainerConstants.logOutUser(AppClass.getContext());
                    // new Handler() binds to the Looper of the calling thread, so this must run on
                    // a thread that has one. The runnable fires after 1500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Context mContext = AppClass.getContext().getApplicationContext();
                                // NEW_TASK is required to start an activity from the application
                                // context, outside any existing activity. CLEAR_TOP is added with
                                // it.
                                Intent mStartActivity = new Intent(mContext, ActivityLanding.class);
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                int mPendingIntentId = 223;
                                PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity, 0);
                                // The landing screen is requested through the PendingIntent, and
                                // then the process is ended with System.exit(0). If anything in
                                // this block throws, the process still exits.
                                mPendingIntent.send();
                                System.runFinalization();
                                // terminate the process
                                System.exit(0);
                            } catch (Exception e) {
                                System.exit(0);
                            }
                        }
                    }, 1500);
                } catch (Exception e) {
                }
                // The listener hears of the failure right away, before the delayed restart, but
                // gets no requestEndedWithErrorResponce on this path.
                requestListener.requestEndedWithError(error);
            } else {
                parseErrorResponse(error, requestListener);
            }
        } else {
            parseErrorResponse(error, requestListener);
        }
    }

    /**
     * Returns true when the URL contains getAmazoonUrlBase. Callers use it to confirm that
     * toAmazonEndpoint produced an alternate URL before resending.
     */
    private static boolean isAmazonUrl(String amazonUrl) {
        if (amazonUrl.contains(WebservicesLinks.getAmazoonUrlBase())) {
            return true;
        }
        return false;
    }

    /**
     * Reports the failure in two steps: requestEndedWithError first, then
     * requestEndedWithErrorResponce with the body mapped to ModelErrorResponce, or with null.
     */
    private static void parseErrorResponse(VolleyError error, VolleyRequestListener requestListener) {
        requestListener.requestEndedWithError(error);
        String json = "";
        try {
            // As in handleErrorParsing, gzip is tried first, with the plain bytes in the header
            // charset as the fallback. Lines are joined without breaks.
            GZIPInputStream gzInputStream = new GZIPInputStream(new ByteArrayInputStream(error.networkResponse.data));
            InputStreamReader inputReader = new InputStreamReader(gzInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputReader);
            String readed;
            while ((readed = bufferedReader.readLine()) != null)
                json += readed;
            inputReader.close();
            bufferedReader.close();
            gzInputStream.close();
        } catch (Exception e) {
            try {
                // A null error or networkResponse throws here and is caught, leaving json empty.
                if (error.networkResponse.data != null) {
                    json = new String(error.networkResponse.data,
                            HttpHeaderParser.parseCharset(error.networkResponse.headers));
                }
            } catch (Exception er) {
                er.printStackTrace();
            }
            e.printStackTrace();
        }

        try {
            // Gson gives null for the empty string, so a missing or unreadable body yields
            // requestEndedWithErrorResponce(null). A parse failure in the catch below does the
            // same.
            ModelErrorResponce mErrResponse = new Gson().fromJson(json, ModelErrorResponce.class);
            requestListener.requestEndedWithErrorResponce(mErrResponse);
        } catch (Exception e) {
            requestListener.requestEndedWithErrorResponce(null);

        }
    }
}
