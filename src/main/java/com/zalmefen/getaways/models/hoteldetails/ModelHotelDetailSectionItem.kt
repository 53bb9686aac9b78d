/*
 * Gson model shared by every kind of detail section: one flat class carries the fields of all of
 * them, and which ones are filled depends on the section the reply sends, so most stay null for
 * any one section.
 */
package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity

/**
 * One section of the hotel detail: rooms carry roomsItems, reviews the rating header and comments,
 * location the address and position.
 */
class ModelHotelDetailSectionItem {
    /**
     * Tells the sections apart, since the class itself is the same for all of them.
     */
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    /**
     * The header's hotel title.
     */
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    @SerializedName("address")
    @Expose
    var address: String? = null
    /**
     * Latitude and longitude are kept as strings, so they need parsing to numbers before any map
     * or distance use, and a missing or malformed value must be handled there.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: String? = null
    @SerializedName("longitude")
    @Expose
    var longitude: String? = null
    @SerializedName("amenities")
    @Expose
    var amenities: ArrayList<ModelEATHotelAmenity>? = null
    /**
     * The descriptions (details), features or contacts of the section.
     */
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<DetailsItem>? = null
    @SerializedName("rooms")
    @Expose
    var roomsItems: ArrayList<RoomsItem>? = null
    /**
     * The overall rating is a string, while each ReviewsListItem carries its own rating as an Int.
     */
    @SerializedName("rating")
    @Expose
    var rating: String? = null
    @SerializedName("rating_title")
    @Expose
    var ratingTitle: String? = null
    @SerializedName("review_text")
    @Expose
    var reviewText: String? = null
    @SerializedName("trip_advisor_rating_image_url")
    @Expose
    var tripAdvisorRatingImageUrl: String? = null
    @SerializedName("reviews_list")
    @Expose
    var reviewsList: ArrayList<ReviewsListItem>? = null
    @SerializedName("review_comments")
    @Expose
    var reviewComments: ArrayList<ReviewCommentsItem>? = null
}
