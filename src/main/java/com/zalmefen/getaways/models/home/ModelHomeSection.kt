/*
 * Gson model of a home row, filled from the section JSON by its SerializedName keys; the
 * identifier, title and clear-history alert texts come from ModelHomeSectionBase.
 */
package com.zalmefen.getaways.models.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A home row: my bookings, the upcoming booking card, or a strip of tiles (recently viewed hotels,
 * recent searches, hotel banners) in sectionList.
 */
class ModelHomeSection : ModelHomeSectionBase() {
    @SerializedName("section_image")
    @Expose
    var sectionImage: String? = null
    @SerializedName("clear_button_title")
    @Expose
    var clearButtonTitle: String? = null
    /**
     * Null when the JSON has no section_list key, while an empty array gives an empty list, so
     * callers must handle both cases.
     */
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<ModelHomeSectionItem>? = null
    @SerializedName("content_title")
    @Expose
    var contentTitle: String? = null
    @SerializedName("content_description")
    @Expose
    var contentDescription: String? = null
    /**
     * These month and day labels are ready-made strings from the reply; no date is formatted or
     * computed here.
     */
    @SerializedName("month_title_label")
    @Expose
    var month_title_label: String? = null
    @SerializedName("check_in_date_label")
    @Expose
    var check_in_date_label: String? = null
    @SerializedName("check_in_day_label")
    @Expose
    var check_in_day_label: String? = null
    @SerializedName("check_out_date_label")
    @Expose
    var check_out_date_label: String? = null
    @SerializedName("check_out_day_label")
    @Expose
    var check_out_day_label: String? = null
}
