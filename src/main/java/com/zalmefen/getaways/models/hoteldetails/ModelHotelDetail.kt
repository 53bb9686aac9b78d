/*
 * Gson model of one hotel's id, name, image URLs and detail sections, read from the hotel_detail
 * object inside the data of the hotel details reply.
 */
package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelHotelDetail {
    /**
     * Nullable, so a missing key gives null rather than 0.
     */
    @SerializedName("hotel_id")
    @Expose
    var hotelId: Int? = null
    @SerializedName("hotel_name")
    @Expose
    var hotelName: String? = null
    @SerializedName("hotel_images")
    @Expose
    var hotelImages: ArrayList<String>? = null
    /**
     * The sticky sections of the detail list, in display order.
     */
    @SerializedName("hotel_detail_sections")
    @Expose
    var hotelDetailSectionItems: ArrayList<ModelHotelDetailSectionItem>? = null
}
