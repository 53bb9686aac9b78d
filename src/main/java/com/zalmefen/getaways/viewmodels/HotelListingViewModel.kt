/*
 * Fetches a page of hotel listings through GetAwaysApisController and publishes the outcome as
 * LiveData for the UI to observe. Successful responses go to modelSearchDetailResponse and
 * failures go to modelSearchErrorResponse. Each request carries apiTag and this model's sort
 * value.
 */
package com.zalmefen.getaways.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.HotelsAttributesItem
import com.zalmefen.getaways.models.ModelSearchDetailResponse

class HotelListingViewModel : ViewModel() {
    private val apiTag = "ActivityGetAwaysHotelListing"
    /**
     * Private and never reassigned here, so every request sends -1 as the sort value.
     */
    private var sortByValue = -1
    var modelSearchDetailResponse: MutableLiveData<ModelSearchDetailResponse> =
        MutableLiveData<ModelSearchDetailResponse>()
    var modelSearchErrorResponse: MutableLiveData<ModelSearchDetailResponse> =
        MutableLiveData<ModelSearchDetailResponse>()

    fun getHotelListing(
        offset: Int,
        hotelAttributesFilters: java.util.ArrayList<HotelsAttributesItem>,
        apiParams: java.util.HashMap<String, String>?
    ) {
        GetAwaysApisController.getHotelsListFromApi(
            apiTag,
            sortByValue,
            offset,
            hotelAttributesFilters,
            apiParams,
            object : VolleyCallListener<ModelSearchDetailResponse> {

                override fun onError(errorModel: ModelSearchDetailResponse?) {
                    // A null error model is still posted, so observers learn of a failure even
                    // without details.
                    if (null != errorModel) {
                        modelSearchErrorResponse.value = errorModel
                    } else {
                        modelSearchErrorResponse.value = null
                    }
                }

                override fun onResponse(response: ModelSearchDetailResponse?) {
                    // A null response is dropped, which keeps the last listing and sends no update
                    // to observers.
                    response?.let {
                        modelSearchDetailResponse.value = it
                    }
                }
            }
        )
    }
}
