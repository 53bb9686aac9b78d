/*
 * Parses one sort choice and lets it pass between Android components as a Parcelable. It does this
 * by writing the whole object as one Gson JSON string and reading that string back.
 */
package com.zalmefen.getaways.models.configurationdata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A sort choice of the listing; picking it sends key=1.
 */
class ModelConfigurationSortOption : Parcelable {
    /**
     * Defaults to an empty string, so an option whose reply lacks the key still has a non-null
     * key.
     */
    @SerializedName("key")
    @Expose
    var key: String = ""
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("is_selected")
    @Expose
    var isSelected: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelConfigurationSortOption> {
        override fun createFromParcel(source: Parcel): ModelConfigurationSortOption =
                Gson().fromJson(source.readString(), ModelConfigurationSortOption::class.java)

        override fun newArray(size: Int): Array<ModelConfigurationSortOption?> = arrayOfNulls(size)
    }
}
