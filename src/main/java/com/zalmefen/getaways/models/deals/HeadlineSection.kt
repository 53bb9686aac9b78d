/*
 * Holds the heading and body text of the deals screen, plus the text, colour and target of its
 * terms link, all as nullable strings.
 */
package com.zalmefen.getaways.models.deals

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Heading of the deals screen with its terms and conditions link.
 */
class HeadlineSection {
    @SerializedName("headline_title")
    @Expose
    var headlineTitle: String? = null
    @SerializedName("headline_text")
    @Expose
    var headlineText: String? = null
    @SerializedName("terms_and_conditions_text")
    @Expose
    var termsAndConditionsText: String? = null
    /**
     * The colour comes as text and is not checked here.
     */
    @SerializedName("terms_and_conditions_text_color")
    @Expose
    var termsAndConditionsTextColor: String? = null
    @SerializedName("terms_and_conditions_link")
    @Expose
    var termsAndConditionsLink: String? = null
}
