package com.zalmefen.getaways.models.configurationdata

import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.OnConfigurationLoadListener
import com.zalmefen.getaways.interfaces.VolleyCallListener

/**
 * The configuration loaded from /config when the home screen opens. Kotlin code reads it both as
 * config and as getConfig().
 */
object Configuration {
    @JvmField
    var config: ModelConfigurationData? = null

    val isInitialized: Boolean
        get() = config != null

    fun getConfig(): ModelConfigurationData? = config

    /**
     * Loads the configuration; the listener gets true once config holds the reply's data.
     */
    fun fetchConfig(listener: OnConfigurationLoadListener) {
        GetAwaysApisController.getConfigDataFromApi(object : VolleyCallListener<ModelConfiguration> {
            override fun onResponse(objectResponse: ModelConfiguration?) {
                config = objectResponse?.data
                listener.onConfigurationLoadListener(config != null)
            }

            override fun onError(errorModel: ModelConfiguration?) {
                listener.onConfigurationLoadListener(false)
            }
        })
    }
}
