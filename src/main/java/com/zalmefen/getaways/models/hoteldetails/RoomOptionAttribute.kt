package com.zalmefen.getaways.models.hoteldetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RoomOptionAttribute {
    @SerializedName("title")
    @Expose
    var title: String? = null
    /**
     * A tap on this attribute loads and shows the room's cancellation policy.
     */
    @SerializedName("is_show_cancel_popup")
    @Expose
    var isShowCancelPopup: Boolean = false
}
