package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One choice of a room section's drop-down, e.g. a child age: title is shown, value is stored.
 */
class ModelBookingDataSource {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("value")
    @Expose
    var value: Int = 0
}
