/*
 * Holds one travel detail line of a search-section row: a caption and an image URL, both nullable.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelSearchSectionTravelDetail {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
}
