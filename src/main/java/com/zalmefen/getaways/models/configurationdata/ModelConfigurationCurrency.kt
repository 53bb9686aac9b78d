package com.zalmefen.getaways.models.configurationdata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelConfigurationCurrency {
    /**
     * Currency code, sent as "currency" with every request once picked.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
}
