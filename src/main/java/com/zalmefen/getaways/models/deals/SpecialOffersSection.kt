package com.zalmefen.getaways.models.deals

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch

/**
 * One deal: a hotel (HWW or regular) with the search it is offered for.
 */
class SpecialOffersSection {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
    @SerializedName("is_hww")
    @Expose
    var isHww: Boolean = false
    @SerializedName("hotel_id")
    @Expose
    var hotelId: Int = 0
    @SerializedName("merchant_id")
    @Expose
    var merchantId: Int = 0
    @SerializedName("outlet_id")
    @Expose
    var outletId: Int = 0
    @SerializedName("api_params")
    @Expose
    var apiParams: HashMap<String, String>? = null
    /**
     * Made the current search when the deal is opened.
     */
    @SerializedName("pre_selected_home_content")
    @Expose
    var preSelectedHomeContent: ModelHomeMainBookingSearch? = null
}
