package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One row of a destination-search section. Picking it as a destination uses the inherited search
 * fields; a recent search opens deepLink instead.
 */
class ModelSearchSectionListData : ModelSearchResult() {
    @SerializedName("deep_link")
    @Expose
    var deepLink: String = ""
    @SerializedName("travel_detail")
    @Expose
    var travelDetail: ArrayList<ModelSearchSectionTravelDetail>? = null
}
