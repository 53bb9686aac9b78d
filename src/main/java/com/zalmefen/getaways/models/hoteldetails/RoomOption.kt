/*
 * Gson model of one room option with its title, description and price, the price kept as a string
 * rather than a number.
 */
package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RoomOption {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("description")
    @Expose
    var description: String? = null
    @SerializedName("price")
    @Expose
    var price: String? = null
}
