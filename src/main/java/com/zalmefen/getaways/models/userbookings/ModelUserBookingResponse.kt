package com.zalmefen.getaways.models.userbookings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of /user_bookings (the analytics upload's reply is read into it too).
 */
class ModelUserBookingResponse {
    @SerializedName("message")
    @Expose
    val message: String? = null
    @SerializedName("data")
    @Expose
    val data: ModelUserBookingData? = null
}
