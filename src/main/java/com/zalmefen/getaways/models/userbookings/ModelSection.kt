/*
 * Gson model of one booking that also travels in Android parcels as a single JSON string, so the
 * nested booking search goes along inside that string.
 */
package com.zalmefen.getaways.models.userbookings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch

/**
 * One booking; a tap opens userBookingWebViewUrl.
 */
class ModelSection : Parcelable {
    @SerializedName("hotel_id")
    @Expose
    var hotel_id: Int? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
    @SerializedName("content_title")
    @Expose
    var contentTitle: String? = null
    @SerializedName("content_description")
    @Expose
    var contentDescription: String? = null
    @SerializedName("user_booking_web_view_url")
    @Expose
    var userBookingWebViewUrl: String? = null
    @SerializedName("search_position")
    @Expose
    var search_position: String? = null
    @SerializedName("analytics_source_type")
    @Expose
    var analytics_source_type: String? = null
    @SerializedName("booking_offer_id")
    @Expose
    var booking_offer_id: String? = null
    /**
     * The booked search, made current by "book again".
     */
    @SerializedName("booking_info")
    @Expose
    var bookingInfo: ModelHomeMainBookingSearch? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelSection> {
        /**
         * Reads back the string written by writeToParcel, so anything added to this class must
         * stay Gson-serializable to survive a parcel.
         */
        override fun createFromParcel(source: Parcel): ModelSection =
                Gson().fromJson(source.readString(), ModelSection::class.java)

        /**
         * newArray only allocates empty slots; the framework fills them with createFromParcel.
         */
        override fun newArray(size: Int): Array<ModelSection?> = arrayOfNulls(size)
    }
}
