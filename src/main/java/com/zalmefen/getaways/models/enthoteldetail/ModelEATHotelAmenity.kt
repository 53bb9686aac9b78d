/*
 * Parses one hotel amenity, a title and an image URL, and makes it Parcelable by storing the
 * object as a single Gson JSON string.
 */
package com.zalmefen.getaways.models.enthoteldetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelEATHotelAmenity : Parcelable {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelEATHotelAmenity> {
        /**
         * Reads back the one string that writeToParcel wrote and parses it into a new object, so
         * both methods must keep to a single string.
         */
        override fun createFromParcel(source: Parcel): ModelEATHotelAmenity =
                Gson().fromJson(source.readString(), ModelEATHotelAmenity::class.java)

        override fun newArray(size: Int): Array<ModelEATHotelAmenity?> = arrayOfNulls(size)
    }
}
