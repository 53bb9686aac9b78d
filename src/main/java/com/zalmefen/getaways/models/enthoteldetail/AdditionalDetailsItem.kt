package com.zalmefen.getaways.models.enthoteldetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A coloured label under an offer, e.g. its validity.
 */
class AdditionalDetailsItem {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("image")
    @Expose
    var image: String? = null
    @SerializedName("color")
    @Expose
    var color: String? = null
}
