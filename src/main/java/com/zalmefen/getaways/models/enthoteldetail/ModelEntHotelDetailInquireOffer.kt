/*
 * Gson model of one offer type in the booking enquiry form, with its title and the two radio
 * images. It is Parcelable through a JSON round trip. writeToParcel writes the whole object as one
 * Gson string, and createFromParcel parses it back. Fields need no manual parcel code.
 */
package com.zalmefen.getaways.models.enthoteldetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An offer type the guest can enquire about, shown as a radio row.
 */
class ModelEntHotelDetailInquireOffer : Parcelable {
    @SerializedName("offer_type")
    @Expose
    var offerType: String? = null
    @SerializedName("offer_title")
    @Expose
    var offerTitle: String? = null
    @SerializedName("selected_radio_bt_image_url")
    @Expose
    var selectedRadioBtImageUrl: String? = null
    @SerializedName("un_selected_radio_bt_image_url")
    @Expose
    var unSelectedRadioBtImageUrl: String? = null

    /**
     * flags is unused; the parcel holds exactly one string per offer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelEntHotelDetailInquireOffer> {
        /**
         * This must read the same single string that writeToParcel writes.
         */
        override fun createFromParcel(source: Parcel): ModelEntHotelDetailInquireOffer =
                Gson().fromJson(source.readString(), ModelEntHotelDetailInquireOffer::class.java)

        override fun newArray(size: Int): Array<ModelEntHotelDetailInquireOffer?> = arrayOfNulls(size)
    }
}
