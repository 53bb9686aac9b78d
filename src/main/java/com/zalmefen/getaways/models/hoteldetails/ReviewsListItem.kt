package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One rating bar of the reviews header, e.g. "Cleanliness" 4.5 with rating 90 (percent).
 */
class ReviewsListItem {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("value")
    @Expose
    var value: String? = null
    @SerializedName("rating")
    @Expose
    var rating: Int? = null
}
