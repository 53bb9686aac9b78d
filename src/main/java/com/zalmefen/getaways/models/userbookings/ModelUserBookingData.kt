/*
 * Gson model of the user bookings data: screen title, upcoming and previous bookings, and
 * empty-tab content.
 */
package com.zalmefen.getaways.models.userbookings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelUserBookingData {
    /**
     * Declared val, so Gson fills these through reflection and app code can only read them.
     */
    @SerializedName("screen_title")
    @Expose
    val screenTitle: String? = null
    @SerializedName("upcoming_section_list")
    @Expose
    val upcomingSectionList: ArrayList<ModelSection>? = null
    @SerializedName("previous_section_list")
    @Expose
    val previousSectionList: ArrayList<ModelSection>? = null
    /**
     * What an empty tab shows.
     */
    @SerializedName("user_booking_empty_section_list")
    @Expose
    val userBookingEmptySectionList: ArrayList<ModelSectionEmptyBooking>? = null
}
