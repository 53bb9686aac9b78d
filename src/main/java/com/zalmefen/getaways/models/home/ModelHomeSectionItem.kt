package com.zalmefen.getaways.models.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.ModelSearchSectionTravelDetail

/**
 * A tile of a home strip. Recent hotels and searches open deepLink; a banner opens deepLink when
 * should_open_deeplink is true, otherwise the deals list with apiParams.
 */
class ModelHomeSectionItem {
    @SerializedName("entity_id")
    @Expose
    var entityId: String? = null
    @SerializedName("hotel_id")
    @Expose
    var hotel_id: Int? = null
    @SerializedName("item_title")
    @Expose
    var itemTitle: String? = null
    @SerializedName("item_description")
    @Expose
    var itemDescription: String? = null
    @SerializedName("item_image_url")
    @Expose
    var itemImageUrl: String? = null
    @SerializedName("item_actual_price")
    @Expose
    var itemActualPrice: String? = null
    @SerializedName("item_discount_price")
    @Expose
    var itemDiscountPrice: String? = null
    @SerializedName("deep_link")
    @Expose
    var deepLink: String? = null
    @SerializedName("should_open_deeplink")
    @Expose
    var should_open_deeplink: Boolean? = null
    @SerializedName("api_params")
    @Expose
    var apiParams: HashMap<String, String>? = null
    /**
     * Travel details of a recent search (dates, guests).
     */
    @SerializedName("list_attr")
    @Expose
    var listAttr: ArrayList<ModelSearchSectionTravelDetail>? = null
    @SerializedName("search_position")
    @Expose
    var search_position: String? = null
    @SerializedName("analytics_source_type")
    @Expose
    var analytics_source_type: String? = null
    @SerializedName("sort_type")
    @Expose
    var sortType: String? = null
}
