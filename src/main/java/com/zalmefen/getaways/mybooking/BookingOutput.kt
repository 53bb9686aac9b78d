/*
 * Represents a booking result: a nullable success value or an untyped error.
 */
package com.zalmefen.getaways.mybooking

sealed class BookingOutput<out T> {
    data class Success<out T>(val output: T?) : BookingOutput<T>()
    data class Error(val exception: Any) : BookingOutput<Any>()
}
