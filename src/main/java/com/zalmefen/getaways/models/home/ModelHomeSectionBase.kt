/*
 * Base of the home row models; as a BaseObservable its subclasses can be bound in data-binding
 * layouts, though these plain setters send no change notifications.
 */
package com.zalmefen.getaways.models.home

import android.databinding.BaseObservable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One row of the home list; sectionIdentifier picks its layout.
 */
open class ModelHomeSectionBase : BaseObservable() {
    /**
     * Null when the key is absent, so a layout choice made on it must handle null.
     */
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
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
