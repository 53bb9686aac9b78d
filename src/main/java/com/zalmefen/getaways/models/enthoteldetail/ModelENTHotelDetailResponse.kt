package com.zalmefen.getaways.models.enthoteldetail

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener

/**
 * Reply of /hotel_details/ for an HWW hotel, and the HWW detail screen's view model that loads it.
 */
class ModelENTHotelDetailResponse : ViewModel() {
    @SerializedName("message")
    @Expose
    val message: String? = null
    @SerializedName("data")
    @Expose
    val data: Data? = null

    /**
     * Requests the hotel; the reply, or the parsed error body (null when unreadable), is emitted
     * once on the returned data.
     */
    fun getENTHotelDetailDataModel(merchantId: Int, hotelId: Int, outletId: Int, apiParams: HashMap<String, String>?): MutableLiveData<ModelENTHotelDetailResponse> {
        val liveData = MutableLiveData<ModelENTHotelDetailResponse>()
        GetAwaysApisController.getENTHotelDetailDataFromApi(merchantId, hotelId, outletId, apiParams, object : VolleyCallListener<ModelENTHotelDetailResponse> {
            override fun onResponse(objectResponse: ModelENTHotelDetailResponse?) {
                liveData.value = objectResponse
            }

            override fun onError(errorModel: ModelENTHotelDetailResponse?) {
                liveData.value = errorModel
            }
        })
        return liveData
    }

    class Data {
        @SerializedName("hotel_detail")
        @Expose
        val hotelDetail: ModelENTHotelDetail? = null
    }
}
