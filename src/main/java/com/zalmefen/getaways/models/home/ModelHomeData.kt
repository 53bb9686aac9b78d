/*
 * Gson model of data in the /home reply: the main booking search block and the home sections list,
 * each null when absent.
 */
package com.zalmefen.getaways.models.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelHomeData {
    @SerializedName("main_booking_search")
    @Expose
    var mainBookingSearch: ModelHomeMainBookingSearch? = null
    @SerializedName("home_sections")
    @Expose
    var homeSections: ArrayList<ModelHomeSection>? = null
}
