/*
 * Parses a hotel listing reply into several parts: its sections of hotel cards, the bottom menu
 * entries, the quick-filter attributes, the price range bounds, a screen title, a refresh-button
 * flag and an offset for exclusive offers.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of /hotels_listing and /hotels_listing_cache.
 */
class ModelSearchDetailResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("hotels_outlet_listing")
        @Expose
        var hotelsOutletListing: ArrayList<HotelsOutletListingItem>? = null
        @SerializedName("search_result_menus_config")
        @Expose
        var searchResultMenusConfig: ArrayList<SearchResultMenusConfig>? = null
        @SerializedName("hotels_attributes")
        @Expose
        var hotelsAttributes: ArrayList<HotelsAttributesItem>? = null
        /**
         * Formatted numbers, e.g. "1,250".
         */
        @SerializedName("price_min_range")
        @Expose
        var priceMinRange: String? = null
        @SerializedName("price_max_range")
        @Expose
        var priceMaxRange: String? = null
        @SerializedName("screen_title")
        @Expose
        var screenTitle: String? = null
        /**
         * Stays false when the key is absent, because Gson keeps the initial value in that case.
         */
        @SerializedName("show_refresh_btn")
        @Expose
        var show_refresh_btn: Boolean = false
        /**
         * Kept as text, not a number; a caller that needs arithmetic on it must convert it and
         * handle a null or non-numeric value.
         */
        @SerializedName("exclusive_offers_offset")
        @Expose
        var exclusive_offers_offset: String? = null
    }
}
