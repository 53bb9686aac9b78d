/*
 * Runs a hotel search through GetAwaysApisController using a tag, sort value and offset supplied
 * by the caller. It posts responses to mData and errors to modelSearchErrorResponse. Attribute
 * filters are always passed as null.
 */
package com.zalmefen.getaways.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.ModelSearchDetailResponse

class HotelSubListingViewModel : ViewModel() {

    var mData: MutableLiveData<ModelSearchDetailResponse> =
        MutableLiveData<ModelSearchDetailResponse>()

    var modelSearchErrorResponse: MutableLiveData<ModelSearchDetailResponse> =
        MutableLiveData<ModelSearchDetailResponse>()

    fun hitSearchApi(
        apiParams: HashMap<String, String>?,
        sortByValue: Int,
        offset: Int, API_TAG: String
    ) {
        GetAwaysApisController.getHotelsListFromApi(
            API_TAG,
            sortByValue,
            offset,
            null,
            apiParams,
            object : VolleyCallListener<ModelSearchDetailResponse> {
                override fun onError(errorModel: ModelSearchDetailResponse?) {
                    // The error model is posted as-is, so observers may receive null.
                    modelSearchErrorResponse.value = errorModel
                }

                override fun onResponse(objectResponse: ModelSearchDetailResponse?) {
                    // Unlike the listing model, a null response is also posted, so mData observers
                    // must handle null.
                    mData.value = objectResponse
                }
            }
        )
    }
}
