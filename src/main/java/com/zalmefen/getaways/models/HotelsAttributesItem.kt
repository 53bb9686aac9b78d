/*
 * Parses one filter attribute from the listing reply and lets it pass between Android components
 * as a Parcelable. It does this by packing the whole object into a single Gson JSON string and
 * parsing that string back on the other side.
 */
package com.zalmefen.getaways.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A quick-filter chip of the listing; when selected it is sent as apiParamName=value.
 */
class HotelsAttributesItem : Parcelable {
    @SerializedName("attribute_id")
    @Expose
    var attributeId: Int = 0
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("api_param_name")
    @Expose
    var apiParamName: String = ""
    @SerializedName("value")
    @Expose
    var value: String = ""
    @SerializedName("is_selected")
    @Expose
    var isSelected: Boolean = false

    /**
     * Writes exactly one string, and createFromParcel reads exactly one string back, so the two
     * sides must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HotelsAttributesItem> {
        override fun createFromParcel(source: Parcel): HotelsAttributesItem =
                Gson().fromJson(source.readString(), HotelsAttributesItem::class.java)

        override fun newArray(size: Int): Array<HotelsAttributesItem?> = arrayOfNulls(size)
    }
}
