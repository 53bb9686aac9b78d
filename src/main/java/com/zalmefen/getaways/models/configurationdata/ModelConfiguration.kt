/*
 * Wraps the configuration data with a message; data is null when the reply lacks it.
 */
package com.zalmefen.getaways.models.configurationdata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of /config.
 */
class ModelConfiguration {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: ModelConfigurationData? = null
}
