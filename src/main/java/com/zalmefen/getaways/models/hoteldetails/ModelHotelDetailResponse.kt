package com.zalmefen.getaways.models.hoteldetails

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener

/**
 * Reply of /hotel_details/ for a regular hotel, and the detail screen's view model that loads it.
 */
class ModelHotelDetailResponse : ViewModel() {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var modelHotelDetailData: Data? = null

    /**
     * Requests the hotel; the reply, or the parsed error body (null when unreadable), is emitted
     * once on the returned data.
     */
    fun getHotelDetailDataModel(hotelId: Int, apiParams: HashMap<String, String>?): MutableLiveData<ModelHotelDetailResponse> {
        val liveData = MutableLiveData<ModelHotelDetailResponse>()
        GetAwaysApisController.getHotelDetailDataFromApi(hotelId, apiParams, object : VolleyCallListener<ModelHotelDetailResponse> {
            override fun onResponse(objectResponse: ModelHotelDetailResponse?) {
                liveData.value = objectResponse
            }

            override fun onError(errorModel: ModelHotelDetailResponse?) {
                liveData.value = errorModel
            }
        })
        return liveData
    }

    class Data {
        @SerializedName("hotel_detail")
        @Expose
        var hotelDetail: ModelHotelDetail? = null
    }
}
