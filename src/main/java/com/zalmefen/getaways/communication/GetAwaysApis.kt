/*
 * Builds the server and link URLs the app calls. When the companion is first loaded, it asks
 * CLibController once for the base URL, bundle URL and API version, passing the "flavor" extra
 * param, or "" if GetAways is not yet initialized. Each public endpoint getter calls
 * resolveServerUrl on every read. That makes a later switch to the "custom" flavor take effect,
 * but the base and bundle URLs stay as they were at load. The analytics endpoint instead comes
 * from the Configuration's analyticsUrl plus a settable suffix.
 */
package com.zalmefen.getaways.communication

import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.utils.CLibController

class GetAwaysApis {
    companion object {

        private var HOTAL_USE_OF_USE_LINKS = "https://www.hotel-app.example/hotel-rules-of-use"
        private var RULES_OF_USE_LINKS = "https://www.hotel-app.example/rules-of-use"
        /**
         * A format template with two %f slots, filled in order by String.format.
         */
        private var GOOGLE_MAP_DIRECTION_INTENT_URL = "http://maps.google.com/maps?daddr=%f,%f"

        /**
         * Evaluated only once, so if GetAways is initialized later, the value fetched with flavor
         * "" stays in use.
         */
        private var baseUrl = CLibController.instance.getBaseUrlOnline(if (!GetAways.isInitialized()) "" else GetAways.configs?.extraParams?.get("flavor") ?: "")
        private var bundleUrl = CLibController.instance.getBundleUrlOnline(if (!GetAways.isInitialized()) "" else GetAways.configs?.extraParams?.get("flavor") ?: "")
        private var completeBaseUrl = baseUrl + bundleUrl

        // The endpoint getters build the URL from the current server URL on every access
        var HOME_END_POINT = "${resolveServerUrl()}/home"
            get() = "${resolveServerUrl()}/home"
        /**
         * Also fixed at load, but unlike the base URL it can be replaced through setAPI_VERSION.
         */
        private var API_VERSION = CLibController.instance.getApiVersion(if (!GetAways.isInitialized()) "" else GetAways.configs?.extraParams?.get("flavor") ?: "")
        var SEARCH_DESTINATION_END_POINT = "${resolveServerUrl()}/destinations"
            get() = "${resolveServerUrl()}/destinations"
        var HOTEL_LISTING_END_POINT = "${resolveServerUrl()}/hotels_listing"
            get() = "${resolveServerUrl()}/hotels_listing"
        var HOTEL_LISTING_END_POINT_CACHE = "${resolveServerUrl()}/hotels_listing_cache"
            get() = "${resolveServerUrl()}/hotels_listing_cache"
        var SPECIAL_OFFERS_END_POINT = "${resolveServerUrl()}/special_offers"
            get() = "${resolveServerUrl()}/special_offers"
        var CONFIG_END_POINT = "${resolveServerUrl()}/config"
            get() = "${resolveServerUrl()}/config"
        /**
         * Unlike the other endpoints, this ends with "/", so anything appended is joined without a
         * separator.
         */
        var HOTEL_DETAIL_END_POINT = "${resolveServerUrl()}/hotel_details/"
            get() = "${resolveServerUrl()}/hotel_details/"
        var USER_BOOKINGS = "${resolveServerUrl()}/user_bookings"
            get() = "${resolveServerUrl()}/user_bookings"
        var FILTERS = "${resolveServerUrl()}/filters"
            get() = "${resolveServerUrl()}/filters"
        var CANCEL_POLICY_END_POINT = "${resolveServerUrl()}/cancel_policy"
            get() = "${resolveServerUrl()}/cancel_policy"
        /**
         * A path suffix only, not a full URL; getANALYTICS_END_POINT prefixes it.
         */
        private var ANALYTICS_END_POINT = "analytics"
        var BOOKING_ENQUIRY = "${resolveServerUrl()}/booking_inquiry"
            get() = "${resolveServerUrl()}/booking_inquiry"
        var SEARCH_DESTINATION_CLEAR_HISTORY = "${resolveServerUrl()}/clear_history"
            get() = "${resolveServerUrl()}/clear_history"
        var REDEEM_OFFER = "${resolveServerUrl()}/redemptions"
            get() = "${resolveServerUrl()}/redemptions"

        private fun setCompleteBaseUrl(value: String) {
            completeBaseUrl = value
        }

        /**
         * analyticsUrl is joined with no separator, so it must end with "/", e.g. "x/" gives
         * "x/analytics". If the config or analyticsUrl is null, the result starts with the literal
         * "null", e.g. "nullanalytics".
         */
        fun getANALYTICS_END_POINT(): String {
            return Configuration.getConfig()?.analyticsUrl + ANALYTICS_END_POINT
        }

        /**
         * Replaces only the suffix; the next getANALYTICS_END_POINT call uses it.
         */
        fun setANALYTICS_END_POINT(value: String) {
            ANALYTICS_END_POINT = value
        }

        fun getAPI_VERSION(): String {
            return API_VERSION
        }

        fun setAPI_VERSION(value: String) {
            API_VERSION = value
        }

        fun getRULES_OF_USE_LINKS(): String {
            return RULES_OF_USE_LINKS
        }

        fun getGOOGLE_MAP_DIRECTION_INTENT_URL(): String {
            return GOOGLE_MAP_DIRECTION_INTENT_URL
        }

        fun getHOTAL_USE_OF_USE_LINKS(): String {
            return HOTAL_USE_OF_USE_LINKS
        }

        // The "custom" flavor takes its server URL from the extra params, all others use base and bundle URL
        private fun resolveServerUrl(): String {
            // The default joins the two URLs with no separator, e.g. "a/" and "b" give "a/b".
            var url: String = baseUrl + bundleUrl
            GetAways.isInitialized()
            // If configs or the param is null, flavor is null, and the nullable equals returns
            // false, so the default URL is kept.
            val flavor: String? = GetAways.configs?.extraParams?.get("flavor")
            if (flavor.equals("custom")) {
                GetAways.isInitialized()
                // A "custom" flavor with no customUrl yields "", so endpoints become bare paths
                // such as "/home".
                url = GetAways.configs?.extraParams?.get("customUrl") ?: ""
            }
            return url
        }
    }
}
