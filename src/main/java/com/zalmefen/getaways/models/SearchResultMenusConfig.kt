package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationSortOption

/**
 * One entry of the listing's bottom menu: menu_filter, menu_sort, menu_map or menu_list.
 */
class SearchResultMenusConfig {
    @SerializedName("menu_identifier")
    @Expose
    var menuIdentifier: String? = null
    @SerializedName("menu_title")
    @Expose
    var menuTitle: String? = null
    @SerializedName("menu_image_url")
    @Expose
    var menuImageUrl: String? = null
    /**
     * The sort choices, on menu_sort.
     */
    @SerializedName("options")
    @Expose
    var options: ArrayList<ModelConfigurationSortOption>? = null
    /**
     * Badge text; set by the listing screen from the selected filters.
     */
    @SerializedName("filter_count")
    @Expose
    var filterCount: String? = null
}
