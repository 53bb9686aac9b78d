package com.zalmefen.getaways.models.configurationdata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A row of the edit-search dialog: "location" or the check-in/out dates.
 */
class ModelEditTravelDetailSection {
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String = ""
    @SerializedName("section_image_url")
    @Expose
    var sectionImgUrl: String? = null
}
