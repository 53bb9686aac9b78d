/*
 * Holds the process-wide state for the GetAways screens: an application context, the active
 * GetAwaysConfigs and a lazily built Volley request queue. withConfig is the starting call. It
 * records the context and configs, saves the configs as JSON through AppPreference, and then opens
 * ActivityGetAwaysHome. Later readers use configs, which falls back to the saved JSON when the
 * in-memory value is unset, as in a fresh process. The request queue needs setContext or
 * withConfig to have run first.
 */
package com.zalmefen.getaways

import android.content.Context
import android.content.Intent
import android.support.annotation.Keep
import com.android.volley.RequestQueue
import com.android.volley.VolleyLog
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.zalmefen.getaways.activites.ActivityGetAwaysHome
import com.zalmefen.getaways.utils.AppPreference

@Keep
object GetAways {
    @Volatile
    private lateinit var applicationContext: Context
    private var requestQueue: RequestQueue? = null
    @Volatile
    private lateinit var getAwaysConfigs: GetAwaysConfigs

    @JvmStatic
    fun withConfig(caller: Context, configs: GetAwaysConfigs) {
        // The application context is kept instead of caller, so this object does not hold on to an
        // activity.
        setContext(caller.applicationContext)
        getAwaysConfigs = configs

        try {
            val context = GetAways.context
            if (context != null) {
                val configurationModel: String = Gson().toJson(configs)
                AppPreference.setValueForKey(
                    context,
                    "app_configuration_model",
                    configurationModel
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        context?.let {
            val intent = Intent(it, ActivityGetAwaysHome::class.java)
            // Android needs this flag because the start comes from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    val configs: GetAwaysConfigs?
        get() {
            // Restore the configuration saved by withConfig when it is not held in memory
            if (!::getAwaysConfigs.isInitialized) {
                try {
                    val configurationModel =
                        context?.let {
                            AppPreference.getValueForKey(
                                it,
                                "app_configuration_model",
                                ""
                            )
                        }
                    // A null context or an empty stored string returns null and leaves the field
                    // unset.
                    if (configurationModel.isNullOrEmpty()) {
                        return null
                    }
                    getAwaysConfigs =
                        Gson().fromJson(configurationModel, GetAwaysConfigs::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return getAwaysConfigs
        }

    fun isInitialized(): Boolean {
        // Both values must be set, so calling setContext alone still yields false.
        return ::getAwaysConfigs.isInitialized && ::applicationContext.isInitialized
    }

    val context: Context?
        get() = if (::applicationContext.isInitialized) applicationContext else null

    fun setContext(context: Context) {
        applicationContext = context
    }

    val volleyRequestQueue: RequestQueue?
        get() {

        if (requestQueue == null) {
            // Reading the lateinit applicationContext here throws if setContext has not run yet.
            requestQueue = Volley.newRequestQueue(applicationContext)
            VolleyLog.DEBUG = false
        }
        return requestQueue
    }
}
