/*
 * Parses the reply to clearing the recent search history: a success flag and a message.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelClearRecentHistory {
    @SerializedName("success")
    @Expose
    var success: Boolean = false
    @SerializedName("message")
    @Expose
    var message: String? = null
}
