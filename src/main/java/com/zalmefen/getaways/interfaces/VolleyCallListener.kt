package com.zalmefen.getaways.interfaces

/**
 * Result of one request: onResponse with the parsed body, onError with the error body parsed into
 * the same type (null when it could not be read).
 */
interface VolleyCallListener<in T> {
    fun onResponse(objectResponse: T?)
    fun onError(errorModel: T?)
}
