package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A bookable room with its options and attributes.
 */
class RoomsItem {
    @SerializedName("room_id")
    @Expose
    var roomId: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("is_best_offer")
    @Expose
    var isBestOffer: Boolean = false
    @SerializedName("options_list")
    @Expose
    var optionsList: ArrayList<RoomOption>? = null
    @SerializedName("attribute_list")
    @Expose
    var attributeList: ArrayList<RoomOptionAttribute>? = null
    /**
     * Posted as they are to /cancel_policy.
     */
    @SerializedName("cancel_policy_params")
    @Expose
    var cancelPolicyParams: HashMap<String, String>? = null
    /**
     * Any JSON object; handed on as it is in the checkout's booking_cart_params.
     */
    @SerializedName("booking_cart_params")
    @Expose
    var bookingCartParams: Any? = null
}
