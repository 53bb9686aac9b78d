package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One hotel card of a listing section. An HWW hotel (isHww) opens the ENT detail screen with
 * merchantId, hotelId and outletId; any other opens the regular detail with hotelId.
 */
class SectionListItem {
    @SerializedName("hotel_id")
    @Expose
    var hotelId: Int? = null
    @SerializedName("is_hww")
    @Expose
    var isHww: Boolean = false
    @SerializedName("merchant_id")
    @Expose
    var merchantId: Int? = null
    @SerializedName("outlet_id")
    @Expose
    var outletId: Int? = null
    @SerializedName("api_params")
    @Expose
    var apiParams: HashMap<String, String>? = null
    @SerializedName("search_position")
    @Expose
    var search_position: String? = null
    @SerializedName("analytics_source_type")
    @Expose
    var analytics_source_type: String? = null
    @SerializedName("screen_title")
    @Expose
    var screenTitle: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
    @SerializedName("room_rating")
    @Expose
    var roomRating: Float = 0f
    /**
     * Position of the hotel's pin on the map.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: Double? = null
    @SerializedName("longitude")
    @Expose
    var longitude: Double? = null
    @SerializedName("price")
    @Expose
    var price: String? = null
    @SerializedName("offer_banner_text")
    @Expose
    var offerBannerText: String? = null
    @SerializedName("show_offer_banner")
    @Expose
    var showOfferBanner: Boolean = false
    /**
     * False marks the "more" tile at the end of an exclusive-offers strip.
     */
    @SerializedName("show_exclusive_offer")
    @Expose
    var showExclusiveOffer: Boolean = false
}
