/*
 * Pairs a country's display name with its dialling code text, both null when an entry lacks them.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of R.raw.country_codes.
 */
class ModelCountryCodes {
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("dial_code")
    @Expose
    var dial_code: String? = null
}
