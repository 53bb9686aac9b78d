/*
 * Parses a free-cancellation notice as a title and a message, either of which may be null.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelFreeCancellation {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
}
