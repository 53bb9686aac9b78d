/*
 * Parses one section of the destination search screen: its rows and, when showClearBtn is set, the
 * button and alert texts for clearing history.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelSearchSections {
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String = ""
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    /**
     * Starts as an empty list, so a section whose reply lacks the key can be iterated without a
     * null check.
     */
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<ModelSearchSectionListData> = ArrayList()
    @SerializedName("show_clear_btn")
    @Expose
    var showClearBtn: Boolean = false
    @SerializedName("clear_btn_title")
    @Expose
    var clearBtnTitle: String? = null
    @SerializedName("clear_history_alert_message")
    @Expose
    var clearHistoryAlertMessage: String? = null
    @SerializedName("clear_history_alert_ok_button")
    @Expose
    var clearHistoryAlertOkButton: String? = null
    @SerializedName("clear_history_alert_cancel_button")
    @Expose
    var clearHistoryAlertCancelButton: String? = null
}
