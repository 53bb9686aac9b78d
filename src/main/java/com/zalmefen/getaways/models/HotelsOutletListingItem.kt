/*
 * Holds one section of the hotel listing reply: its identifier, its title and colours, and the
 * hotel cards it shows.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HotelsOutletListingItem {
    /**
     * search_results, search_similar_results (the paged one) or exclusive_offers_listing.
     */
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    /**
     * Colours arrive as text; this class neither checks nor converts them, and each is null when
     * the reply omits its key.
     */
    @SerializedName("section_bg_color")
    @Expose
    var sectionBgColor: String? = null
    @SerializedName("section_title_color")
    @Expose
    var sectionTitleColor: String? = null
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<SectionListItem>? = null
}
