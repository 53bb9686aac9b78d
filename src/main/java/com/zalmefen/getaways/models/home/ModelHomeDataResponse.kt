package com.zalmefen.getaways.models.home

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener

/**
 * Reply of /home, and the home screen's view model that loads it.
 */
class ModelHomeDataResponse : ViewModel() {
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: ModelHomeData? = null

    @Transient
    private val homeDataModel = MutableLiveData<ModelHomeData>()

    fun getHomeDataModel(): MutableLiveData<ModelHomeData> = homeDataModel

    /**
     * Requests /home; the reply's data, or null when it fails, is emitted on getHomeDataModel.
     */
    fun loadHomeData() {
        GetAwaysApisController.getHomeDataFromApi(object : VolleyCallListener<ModelHomeDataResponse> {
            override fun onResponse(objectResponse: ModelHomeDataResponse?) {
                homeDataModel.value = objectResponse?.data
            }

            override fun onError(errorModel: ModelHomeDataResponse?) {
                homeDataModel.value = null
            }
        })
    }
}
