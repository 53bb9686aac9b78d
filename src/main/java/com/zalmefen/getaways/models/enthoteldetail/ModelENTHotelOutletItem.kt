/*
 * Gson model of one outlet of an HWW hotel. It also implements Parcelable so it can travel in
 * Intents and Bundles. The parcel form is a single JSON string. writeToParcel serialises the whole
 * object with Gson, and CREATOR parses that string back. Every serialised field therefore
 * round-trips without a field-by-field parcel layout.
 */
package com.zalmefen.getaways.models.enthoteldetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One outlet (location) of an HWW hotel. Booking enquiries go to its email.
 */
class ModelENTHotelOutletItem : Parcelable {
    @SerializedName("id")
    @Expose
    var id: Long = 0
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("human_location")
    @Expose
    var humanLocation: String? = null
    /**
     * Metres from the user.
     */
    @SerializedName("distance")
    @Expose
    var distance: Int? = null
    /**
     * The coordinates default to 0.0 when the reply omits them.
     */
    @SerializedName("lat")
    @Expose
    var lat: Double = 0.0
    @SerializedName("lng")
    @Expose
    var lng: Double = 0.0

    /**
     * All fields go into one string, and flags is ignored. Any field added later round-trips
     * automatically, because Gson writes every serialised field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    /**
     * This reads back the single JSON string written above. The reading and writing must stay
     * paired, one string per object.
     */
    companion object CREATOR : Parcelable.Creator<ModelENTHotelOutletItem> {
        override fun createFromParcel(source: Parcel): ModelENTHotelOutletItem =
                Gson().fromJson(source.readString(), ModelENTHotelOutletItem::class.java)

        override fun newArray(size: Int): Array<ModelENTHotelOutletItem?> = arrayOfNulls(size)
    }
}
