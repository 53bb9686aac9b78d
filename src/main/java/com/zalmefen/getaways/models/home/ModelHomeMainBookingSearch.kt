package com.zalmefen.getaways.models.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.ModelSearchResult

/**
 * A ready search (destination, dates, rooms): the home header's block, a deal's pre-selected
 * content and a booking's info. FilterUserConfiguration.setPreSelectedContent makes it current.
 */
class ModelHomeMainBookingSearch : ModelHomeSectionBase() {
    @SerializedName("search_result")
    @Expose
    var searchResult: ModelSearchResult? = null
    /**
     * Epoch seconds, as the cin_date request parameter.
     */
    @SerializedName("cin_date")
    @Expose
    var checkInDate: Long? = null
    @SerializedName("cout_date")
    @Expose
    var checkOutDate: Long? = null
    @SerializedName("rooms")
    @Expose
    var rooms: ArrayList<Room>? = null
    @SerializedName("api_params")
    @Expose
    var apiParams: HashMap<String, String>? = null

    /**
     * One room as in the "rooms" request parameter: adults and the children's ages.
     */
    class Room {
        @SerializedName("a")
        @Expose
        var a: Int = 0
        @SerializedName("c_ages")
        @Expose
        var c_ages: ArrayList<Int>? = null
    }
}
