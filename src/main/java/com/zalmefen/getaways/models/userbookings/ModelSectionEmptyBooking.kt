/*
 * Gson model of the empty-tab content, parcelled as one JSON string that Gson writes and reads
 * back.
 */
package com.zalmefen.getaways.models.userbookings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Empty-tab content; the first entry of emptySectionList is shown.
 */
class ModelSectionEmptyBooking : Parcelable {
    @SerializedName("empty_section_list")
    @Expose
    var emptySectionList: ArrayList<EmptySection>? = null

    /**
     * A plain nested class with no Parcelable of its own; it crosses parcels only inside the outer
     * object's JSON.
     */
    class EmptySection {
        @SerializedName("title")
        @Expose
        var title: String? = null
        @SerializedName("image_url")
        @Expose
        var image_url: String? = null
    }

    /**
     * Writes the whole list to the parcel, every entry included, not just the one that is shown.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelSectionEmptyBooking> {
        override fun createFromParcel(source: Parcel): ModelSectionEmptyBooking =
                Gson().fromJson(source.readString(), ModelSectionEmptyBooking::class.java)

        override fun newArray(size: Int): Array<ModelSectionEmptyBooking?> = arrayOfNulls(size)
    }
}
