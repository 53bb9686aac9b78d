package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An amenity (value = icon URL) or a contact line ("title: value") of a detail section.
 */
class SectionListItem {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("value")
    @Expose
    var value: String? = null
}
