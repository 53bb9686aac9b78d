/*
 * Gson model of one review comment with its text, image and rating image, plus the commenting
 * user's title, sub-title and picture.
 */
package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewCommentsItem {
    @SerializedName("comment_text")
    @Expose
    var commentText: String? = null
    @SerializedName("comment_image_url")
    @Expose
    var commentImageUrl: String? = null
    @SerializedName("trip_advisor_rating_image_url")
    @Expose
    var tripAdvisorRatingImageUrl: String? = null
    @SerializedName("user")
    @Expose
    var user: User? = null

    /**
     * Filled from the comment's user object; the whole User is null when that key is missing.
     */
    class User {
        @SerializedName("title")
        @Expose
        var title: String? = null
        @SerializedName("sub_title")
        @Expose
        var subTitle: String? = null
        @SerializedName("image_url")
        @Expose
        var imageUrl: String? = null
    }
}
