package com.zalmefen.getaways.models.deals

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of /special_offers. The nested parts start empty, so the screen can read them before any
 * reply arrives.
 */
class DealsBaseModel {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data = Data()

    class Data {
        @SerializedName("special_offers")
        @Expose
        var specialOffers: SpecialOffers = SpecialOffers()
    }

    class SpecialOffers {
        @SerializedName("headline_section")
        @Expose
        var headlineSection: HeadlineSection = HeadlineSection()
        @SerializedName("special_offers_section")
        @Expose
        var specialOffersSection: ArrayList<SpecialOffersSection>? = null
    }
}
