/*
 * Parses the destination search reply into a message, the fallback sections and the list of
 * matched destinations; the two lists sit side by side in data.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelSearchResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        /**
         * Shown when there is no query or the query found nothing.
         */
        @SerializedName("sections")
        @Expose
        var sections: ArrayList<ModelSearchSections>? = null
        @SerializedName("search_result")
        @Expose
        var searchResult: ArrayList<ModelSearchResult>? = null
    }
}
