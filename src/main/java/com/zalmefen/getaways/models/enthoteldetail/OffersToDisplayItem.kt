/*
 * Gson model of one HWW offer inside a section's offersToDisplay. It holds what the offer card
 * shows (name, category colour, savings, voucher labels, rules and additional details) and the
 * data that decides where and how it is redeemed. Keys missing from the reply keep the declared
 * defaults. Nullable boxed fields stay null, while offerId, isFamilyOffer and isBirthdayOffer fall
 * back to 0 or false.
 */
package com.zalmefen.getaways.models.enthoteldetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An HWW offer redeemable with the merchant's PIN at the outlets in outletIds.
 */
class OffersToDisplayItem {
    @SerializedName("offer_id")
    @Expose
    var offerId: Long = 0
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("offer_detail")
    @Expose
    var offerDetail: String? = null
    @SerializedName("category")
    @Expose
    var category: String? = null
    @SerializedName("category_color")
    @Expose
    var categoryColor: String? = null
    /**
     * This is null, not 0, when the reply has no estimate.
     */
    @SerializedName("savings_estimate")
    @Expose
    var savingsEstimate: Double? = null
    /**
     * EnumEFTOfferRedeemableType int value.
     */
    @SerializedName("redeemability")
    @Expose
    var redeemability: Int? = null
    /**
     * These are Long values, the same type as ModelENTHotelOutletItem.id, so they can be compared
     * with outlet ids directly. The list is null when absent.
     */
    @SerializedName("outlet_ids")
    @Expose
    var outletIds: ArrayList<Long>? = null
    /**
     * This is nullable, unlike isFamilyOffer, so a missing key stays null rather than false.
     */
    @SerializedName("is_merlin_offer")
    @Expose
    var isMerlinOffer: Boolean? = null
    @SerializedName("is_family_offer")
    @Expose
    var isFamilyOffer: Boolean = false
    /**
     * This is an Int, not a Boolean. Readers must compare it with a number.
     */
    @SerializedName("is_birthday_offer")
    @Expose
    var isBirthdayOffer: Int = 0
    @SerializedName("family_identifier")
    @Expose
    var familyIdentifier: String? = null
    @SerializedName("dcp_license")
    @Expose
    var dcpLicense: String? = null
    /**
     * May hold "APP_DATE", replaced by validityDate ("yyyy-MM-dd'T'HH:mm:ssz").
     */
    @SerializedName("sub_detail_label")
    @Expose
    var subDetailLabel: String? = null
    /**
     * This is null when absent.
     */
    @SerializedName("validity_date")
    @Expose
    var validityDate: String? = null
    @SerializedName("voucher_rules_of_use")
    @Expose
    var voucherRulesOfUse: ArrayList<String>? = null
    @SerializedName("voucher_details")
    @Expose
    var voucherDetails: ArrayList<VoucherDetailsItem>? = null
    @SerializedName("additional_details")
    @Expose
    var additionalDetails: ArrayList<AdditionalDetailsItem>? = null
}
