/*
 * Gson model of the booking enquiry screen's data: titles, button and bottom texts, the offer
 * types, and the merchant id sent with the enquiry. It is Parcelable by writing itself as one Gson
 * JSON string. The nested offers list is serialised inside that string with the parent, so the
 * offers round-trip without their own parcel calls.
 */
package com.zalmefen.getaways.models.enthoteldetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Texts and offer choices of the booking enquiry screen.
 */
class ModelEntHotelDetailInquiry : Parcelable {
    /**
     * Filled on screen from the hotel's merchantID; sent as m_id.
     */
    @SerializedName("merchant_id")
    @Expose
    var merchantId: Long? = null
    @SerializedName("inquiry_screen_title")
    @Expose
    var inquiryScreenTitle: String? = null
    @SerializedName("inquiry_button_text")
    @Expose
    var inquiryButtonText: String? = null
    @SerializedName("form_title")
    @Expose
    var formTitle: String? = null
    @SerializedName("bottom_text")
    @Expose
    var bottomText: String? = null
    /**
     * This is null when the reply has no inquiry_offers. Each offer inside is rebuilt by Gson on
     * unparcelling, not through its own CREATOR.
     */
    @SerializedName("inquiry_offers")
    @Expose
    var modelEntHotelDetailEnquireOffer: ArrayList<ModelEntHotelDetailInquireOffer>? = null

    /**
     * merchantId is written too, so a value set on screen survives the trip through the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelEntHotelDetailInquiry> {
        /**
         * This reads back the single JSON string; the result is a new instance with every
         * serialised field restored.
         */
        override fun createFromParcel(source: Parcel): ModelEntHotelDetailInquiry =
                Gson().fromJson(source.readString(), ModelEntHotelDetailInquiry::class.java)

        override fun newArray(size: Int): Array<ModelEntHotelDetailInquiry?> = arrayOfNulls(size)
    }
}
