/*
 * Carries the settings given to GetAways.withConfig, which Gson saves as JSON and restores later.
 */
package com.zalmefen.getaways

data class GetAwaysConfigs(
    val identifier: String,
    val token: String,
    val appName: String,
    val appVersion: String,
    val language: String,
    val userName: String? = "",
    val extraParams: HashMap<String, String>?,
    var deeplink: String? = ""
)
