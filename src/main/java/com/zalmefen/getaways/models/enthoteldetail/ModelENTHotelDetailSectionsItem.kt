/*
 * Gson model of one section of an HWW hotel's detail. Gson fills only the keys present in that
 * section's JSON. The rest keep their defaults: null for objects, 0 for productId and false for
 * both flags. So one class serves location, amenity, list and offer sections alike.
 */
package com.zalmefen.getaways.models.enthoteldetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.hoteldetails.DetailsItem

/**
 * One section of an HWW hotel's detail; the offers section lists offersToDisplay.
 */
class ModelENTHotelDetailSectionsItem {
    @SerializedName("section_identifier")
    @Expose
    var sectionIdentifier: String? = null
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null
    @SerializedName("address")
    @Expose
    var address: String? = null
    /**
     * The coordinates are kept as text exactly as received and are null when absent; any numeric
     * use has to parse them first.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: String? = null
    @SerializedName("longitude")
    @Expose
    var longitude: String? = null
    @SerializedName("amenities")
    @Expose
    var amenities: ArrayList<ModelEATHotelAmenity>? = null
    /**
     * The descriptions (details), features or contacts of the section.
     */
    @SerializedName("section_list")
    @Expose
    var sectionList: ArrayList<DetailsItem>? = null
    /**
     * This is null when the section has no offers_to_display key.
     */
    @SerializedName("offers_to_display")
    @Expose
    var offersToDisplay: ArrayList<OffersToDisplayItem>? = null
    /**
     * Sent with a redemption when positive.
     */
    @SerializedName("product_id")
    @Expose
    var productId: Int = 0
    @SerializedName("product_sku")
    @Expose
    var productSku: String? = null
    /**
     * Both flags stay false unless the reply sends true.
     */
    @SerializedName("is_pinged_section")
    @Expose
    var isPingedSection: Boolean = false
    @SerializedName("is_show_purchase_button")
    @Expose
    var isShowPurchaseButton: Boolean = false
}
