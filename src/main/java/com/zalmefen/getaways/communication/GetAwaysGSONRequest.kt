/*
 * Sends a request whose parameters Volley form-encodes from a string map, and turns both success
 * and error bodies into instances of clazz with Gson. Volley runs parseNetworkResponse or
 * parseNetworkError on a worker thread, then deliverResponse or deliverError passes the result to
 * volleyCallListener. Each body is first read as gzip, and as plain text in the response charset
 * when that fails. A 403 error also calls ConstantFunctions.logoutApp before its body is parsed.
 */
package com.zalmefen.getaways.communication

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.utils.ConstantFunctions
import com.zalmefen.getaways.utils.ELog

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

class GetAwaysGSONRequest<T>(
    requestType: Int,
    url: String,
    private val clazz: Class<T>,
    private val requestParams: Map<String, String>?,
    private val requestHeader: Map<String, String>?,
    private val volleyCallListener: VolleyCallListener<T>
) : Request<T>(requestType, url, Response.ErrorListener { }) {

    init {
        // Each attempt waits up to 60 000 ms and one retry is allowed; with a multiplier of 1.0
        // the retry's timeout grows to 120 000 ms.
        setRetryPolicy(DefaultRetryPolicy(1000 * 60, 1, 1.0f))
    }

    override fun deliverError(error: VolleyError?) {
        // Errors built by parseNetworkError arrive as VolleyErrorDataResponce; a ParseError from
        // parseNetworkResponse takes the else branch, so the listener gets null.
        if (error is VolleyErrorDataResponce) {
            volleyCallListener.onError(error.errorResponceModel as T)
        } else {
            volleyCallListener.onError(null)
        }
    }

    override fun deliverResponse(response: T) {
        volleyCallListener.onResponse(response)
    }

    override fun getHeaders(): Map<String, String>? {
        return requestHeader
    }

    override fun getParams(): Map<String, String>? {
        // Volley form-encodes this map into the body for methods that send one; a null map sends
        // no body.
        return requestParams
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<T>? {
        // Body may be gzip-compressed; fall back to the plain body in the declared charset
        var response_string: String? = try {
            // GZIPInputStream throws at construction when the bytes lack a gzip header or are
            // empty, which sends control to the plain-text branch.
            val stream = GZIPInputStream(ByteArrayInputStream(response?.data ?: byteArrayOf()))
            val reader = InputStreamReader(stream)
            val text = BufferedReader(reader).use { it.readText() }
            reader.close()
            stream.close()
            text
        } catch (e: Exception) {
            // parseCharset falls back to ISO-8859-1 when Content-Type names no charset.
            String(response?.data ?: byteArrayOf(), Charset.forName(HttpHeaderParser.parseCharset(response?.headers)))
        }
        ELog.logError("c:", response_string + ":")
        return try {
            // Any Gson failure becomes a ParseError, which Volley routes to deliverError.
            Response.success(Gson().fromJson(response_string, clazz), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }
    }

    override fun parseNetworkError(volleyError: VolleyError?): VolleyErrorDataResponce? {
        if (volleyError?.networkResponse?.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            ConstantFunctions.logoutApp()
        }
        val response = volleyError?.networkResponse

        // With no network response, as for a timeout, the gzip read fails on empty bytes and the
        // headers are null, so the string is "", Gson returns null and the listener gets
        // onError(null).
        var response_string: String? = try {
            val stream = GZIPInputStream(ByteArrayInputStream(response?.data ?: byteArrayOf()))
            val reader = InputStreamReader(stream)
            val text = BufferedReader(reader).use { it.readText() }
            reader.close()
            stream.close()
            text
        } catch (e: Exception) {
            if (response?.headers != null)
                String(response.data ?: byteArrayOf(), Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
            else
                ""
        }
        ELog.logError("Err:", "Er:" + response_string + volleyError)
        var jsonError: T? = null
        try {
            jsonError = Gson().fromJson(response_string, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val volleyErrorDataResponce = VolleyErrorDataResponce()
        volleyErrorDataResponce.errorResponceModel = jsonError
        return volleyErrorDataResponce

    }
}
