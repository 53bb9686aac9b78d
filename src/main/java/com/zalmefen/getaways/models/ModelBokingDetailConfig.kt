/*
 * Holds one configurable booking-detail section that Gson reads from JSON: titles, images,
 * placeholder, error text and min/max limits with their messages. The annotated fields come from
 * the JSON, while selectedItemCount, options and childList carry no annotations and hold state
 * built at runtime. Two ways to copy exist: the instance clone is shallow, while the companion
 * clone round-trips through JSON to make a deep copy.
 */
package com.zalmefen.getaways.models

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ModelBokingDetailConfig : Cloneable {
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    @SerializedName("section_collapsable")
    @Expose
    var sectionCollapsable: Boolean = false
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    @SerializedName("section_prefix")
    @Expose
    var sectionPrefix: String? = null
    @SerializedName("section_image_url")
    @Expose
    var sectionImgUrl: String? = null
    @SerializedName("section_dropdown_image_url")
    @Expose
    var sectionDropdownImgUrl: String? = null
    @SerializedName("section_accessory_left_button_image_url")
    @Expose
    var sectionAccessoryLeftBtnImgUrl: String? = null
    @SerializedName("section_accessory_right_button_image_url")
    @Expose
    var sectionAccessoryRightBtnImgUrl: String? = null
    @SerializedName("section_placeholder")
    @Expose
    var sectionPlaceholder: String? = null
    @SerializedName("section_default_error_message")
    @Expose
    var sectionDefaulErrorMsg: String? = null
    @SerializedName("section_min_value")
    @Expose
    var sectionMinValue: Int = 0
    @SerializedName("section_min_message")
    @Expose
    var sectionMinMsg: String? = null
    @SerializedName("section_max_value")
    @Expose
    var sectionMaxValue: Int = 0
    @SerializedName("section_max_message")
    @Expose
    var sectionMaxMsg: String? = null
    @SerializedName("section_list_datasource")
    @Expose
    var childAgeList: ArrayList<ModelBookingDataSource>? = null

    /**
     * A stored 0 means nothing chosen yet, so the getter returns sectionMinValue instead; e.g.
     * with sectionMinValue 2 and nothing set it reads 2, and 0 cannot be read back while the
     * minimum is nonzero.
     */
    var selectedItemCount: Int = 0
        get() = if (field == 0) sectionMinValue else field

    var options: ArrayList<ModelBokingDetailConfig>? = null

    //Show Children dropdown
    var childList: ArrayList<ModelBookingDetailCollapsableList>? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Shallow copy: the lists in childAgeList, options and childList are shared with the
        // original.
        return super.clone()
    }

    companion object {

        fun clone(source: ModelBokingDetailConfig): ModelBokingDetailConfig {
            // A plain Gson instance ignores @Expose, so unannotated fields such as options and
            // childList are copied too, as new objects.
            return Gson().fromJson(Gson().toJson(source, ModelBokingDetailConfig::class.java), ModelBokingDetailConfig::class.java)
        }
    }
}
