/*
 * Gson model of one HWW hotel under data.hotel_detail of the hotel details reply. It holds the
 * merchant's identity and images, its outlets, the detail sections shown on screen, and the
 * booking enquiry texts in hotelInquiry. Missing keys keep the defaults declared here: null for
 * objects and 0 for merchantID.
 */
package com.zalmefen.getaways.models.enthoteldetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelENTHotelDetail {
    @SerializedName("merchant_id")
    @Expose
    var merchantID: Long = 0
    @SerializedName("merchant_name")
    @Expose
    var merchantName: String? = null
    @SerializedName("category")
    @Expose
    var category: String? = null
    @SerializedName("logo_url")
    @Expose
    var logoUrl: String? = null
    @SerializedName("merchant_images")
    @Expose
    var merchantImages: ArrayList<String>? = null
    @SerializedName("analytics_source_type")
    @Expose
    var analyticsSourceType: String? = null
    @SerializedName("other_location_title")
    @Expose
    var otherLocationTitle: String? = null
    @SerializedName("outlets")
    @Expose
    var outlets: ArrayList<ModelENTHotelOutletItem>? = null
    /**
     * The screen's sections are listed in the order the reply gives them, and each section fills
     * only the fields that belong to its kind.
     */
    @SerializedName("hotel_detail_sections")
    @Expose
    var hotelDetailSections: ArrayList<ModelENTHotelDetailSectionsItem>? = null
    /**
     * This is null when the reply has no hotel_inquiry block.
     */
    @SerializedName("hotel_inquiry")
    @Expose
    var hotelInquiry: ModelEntHotelDetailInquiry? = null
}
