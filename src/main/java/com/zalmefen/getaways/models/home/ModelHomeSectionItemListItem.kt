/*
 * Gson model of a title and sub-title pair; both stay null when their keys are missing.
 */
package com.zalmefen.getaways.models.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelHomeSectionItemListItem {
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("sub_title")
    @Expose
    var subTitle: String? = null
}
