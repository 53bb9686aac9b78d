package com.zalmefen.getaways.models.enthoteldetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of /booking_inquiry; data.message is the confirmation shown to the guest.
 */
class ModelENTBookingEnquiry {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data = Data()

    class Data {
        @SerializedName("message")
        @Expose
        var message: String = ""
    }
}
