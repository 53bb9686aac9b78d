/*
 * Gson model of a detail sub-section that also crosses Android parcels by writing itself as one
 * JSON string and reading that string back into a new instance.
 */
package com.zalmefen.getaways.models.hoteldetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A sub-section of the hotel details: features, amenities (collapsible to expandMaxLimit items)
 * or contacts.
 */
class DetailsItem : Parcelable {
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    @SerializedName("section_sub_title")
    @Expose
    var sectionSubTitle: String? = null
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<SectionListItem>? = null
    /**
     * Non-null with default false, which stays when the key is absent because Gson fills an
     * instance made by the no-arg constructor.
     */
    @SerializedName("should_show_expand_button")
    @Expose
    var shouldShowExpandButton: Boolean = false
    @SerializedName("expand_max_limit")
    @Expose
    var expandMaxLimit: Int? = null
    @SerializedName("expand_button_image_url")
    @Expose
    var expandButtonImageUrl: String? = null
    @SerializedName("collapse_button_image_url")
    @Expose
    var collapseButtonImageUrl: String? = null
    /**
     * True while the amenities are expanded; toggled on screen.
     */
    var isShowMore: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Plain Gson() ignores @Expose, so every non-transient field, isShowMore included, goes
        // into the string; flags is not used.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DetailsItem> {
        /**
         * Rebuilds the object from the one string written by writeToParcel, so both sides must
         * keep that single-string format.
         */
        override fun createFromParcel(source: Parcel): DetailsItem =
                Gson().fromJson(source.readString(), DetailsItem::class.java)

        override fun newArray(size: Int): Array<DetailsItem?> = arrayOfNulls(size)
    }
}
