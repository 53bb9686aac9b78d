/*
 * Builds and enqueues the app's authenticated HTTP requests on the shared Volley queue held by
 * GetAways, one public method per server call, each handing its parsed result to the caller's
 * VolleyCallListener. Every method fills a parameter map from its arguments and from shared state
 * in FilterUserConfiguration, GetAways.configs, Configuration and FilterSingelton, then adds the
 * common fields through addCommonParams and attaches Basic-auth headers. Hotel listing, map and
 * offer calls turn that map into a JSON body and first cancel older requests carrying the same
 * tag. The credentials are decoded on first use and cached in the object's two fields.
 */
package com.zalmefen.getaways.communication

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.HotelsAttributesItem
import com.zalmefen.getaways.models.ModelClearRecentHistory
import com.zalmefen.getaways.models.ModelFreeCancellation
import com.zalmefen.getaways.models.ModelMapApiResponse
import com.zalmefen.getaways.models.ModelRedeemptionResponce
import com.zalmefen.getaways.models.ModelSearchDetailResponse
import com.zalmefen.getaways.models.ModelSearchResponse
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfiguration
import com.zalmefen.getaways.models.deals.DealsBaseModel
import com.zalmefen.getaways.models.enthoteldetail.ModelENTBookingEnquiry
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailResponse
import com.zalmefen.getaways.models.filters.FilterResponse
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.home.ModelHomeDataResponse
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetailResponse
import com.zalmefen.getaways.models.userbookings.ModelUserBookingResponse
import com.zalmefen.getaways.utils.CLibController
import com.zalmefen.getaways.utils.ELog
import com.zalmefen.getaways.utils.FilterSingelton
import com.zalmefen.getaways.utils.TimerSingleton
import com.zalmefen.getaways.utils.XOREncryption
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton, so the cached credentials are shared by every caller for the life of the process.
 */
object GetAwaysApisController {

    /**
     * Null until apiCredentials decodes it or setApiUser stores a value; once non-null it is
     * reused for every later header.
     */
    private var apiUser: String? = null
    /**
     * Same lifecycle as apiUser, filled by apiCredentials or setApiUserPass.
     */
    private var apiUserPass: String? = null
    /* -----------------------For Making Requests-------------------------------------------------- */
    @JvmStatic
    fun postAnalyticsApi(valuesList: HashMap<String, String>, volleyCallListener: VolleyCallListener<ModelUserBookingResponse>) {
        // Common params go in first so the two lines below can overwrite them. The result is that
        // identifier becomes the fixed "getaways" instead of the configured identifier. The
        // caller's map is changed in place.
        addCommonParams(valuesList)
        // Sends the same token a second time under session_token, alongside the s_token key set by
        // addCommonParams; a missing config gives an empty string.
        valuesList["session_token"] = GetAways.configs?.token ?: ""
        valuesList["identifier"] = "getaways"
        val header = headers

        ELog.logDebug("postAnalyticsApi", valuesList.toString())
        GetAways.volleyRequestQueue?.add(GetAwaysGSONRequest(
                Request.Method.POST,
                GetAwaysApis.getANALYTICS_END_POINT(),
                ModelUserBookingResponse::class.java,
                valuesList,
                header,
                volleyCallListener)
        )
    }

    /**
     * Adds the fields every request carries and writes into the caller's map, replacing any
     * same-named keys. Keys come in a set order: base fields, then extraParams from the config,
     * then company fields. So extraParams can overwrite identifier, currency or platform, and
     * company values overwrite any extraParams with those names.
     */
    private fun addCommonParams(map: HashMap<String, String>) {
        // Missing config values are sent as empty strings, so these keys are always present;
        // currency, lat and lng are instead left out when empty.
        map["identifier"] = GetAways.configs?.identifier ?: ""
        map["s_token"] = GetAways.configs?.token ?: ""
        map["app_name"] = GetAways.configs?.appName ?: ""
        map["app_version"] = GetAways.configs?.appVersion ?: ""
        if (!TextUtils.isEmpty(FilterUserConfiguration.userCurrency)) {
            map["currency"] = FilterUserConfiguration.userCurrency!!
        }
        map["language"] = GetAways.configs?.language ?: ""
        map["platform"] = "android"
        if (!FilterUserConfiguration.deviceLat.isNullOrEmpty()) {
            map["lat"] = FilterUserConfiguration.deviceLat ?: ""
        }
        if (!FilterUserConfiguration.deviceLng.isNullOrEmpty()) {
            map["lng"] = FilterUserConfiguration.deviceLng ?: ""
        }

        // Falls back to an empty map, but the null check below skips putAll in that case anyway.
        val extraParams = GetAways.configs?.extraParams ?: HashMap()
        if (GetAways.configs?.extraParams != null)
            map.putAll(extraParams)

        // The company keys are added only after the configuration has loaded, so early calls such
        // as getConfigDataFromApi go out without them.
        if (Configuration.isInitialized) {
            map["company"] = Configuration.config?.company ?: ""
            map["analytics_company"] = Configuration.config?.analyticsCompany ?: ""
        }

    }

    /**
     * The date and room fields are written before addCommonParams, so an extraParams entry with
     * the same key would replace them.
     */
    fun bookingInquiryApi(
            valueList: HashMap<String, String>,
            volleyCallListener: VolleyCallListener<ModelENTBookingEnquiry>,
    ) {
        // Converts milliseconds to epoch seconds; with no date set the fallback 1000 ms gives "1".
        valueList["cin_date"] = ((FilterUserConfiguration.filterUserTravellerTime.startDateMilli ?: 1000) / 1000).toString()
        valueList["cout_date"] = ((FilterUserConfiguration.filterUserTravellerTime.endDateMilli ?: 1000) / 1000).toString()
        // roomArrays is a non-null getter, so its value is used as is; it throws if the traveller
        // booking list is null.
        valueList["rooms"] = roomArrays!!.toString()
        addCommonParams(valueList)
        val header = headers

        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue?.add(
                    GetAwaysGSONRequest(
                            Request.Method.POST,
                            GetAwaysApis.BOOKING_ENQUIRY,
                            ModelENTBookingEnquiry::class.java,
                            valueList,
                            header,
                            volleyCallListener
                    )
            )
        }
    }

    /**
     * Returns only the cached value; it stays null until apiCredentials or setApiUser has filled
     * it.
     */
    fun getApiUser(): String? {
        return apiUser
    }

    fun getSearchDestinationsDataFromApi(query: String?, volleyCallListener: VolleyCallListener<ModelSearchResponse>) {
        // Cancels any search still in flight, so typing fast leaves only the newest query's answer
        // to arrive, because Volley does not deliver responses for cancelled requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            GetAways.volleyRequestQueue?.cancelAll(SearchDestinationFilter.Companion.SEARCH_DESTINATION_FILTER)
        }
        val map: HashMap<String, String> = HashMap()
        // A null query simply omits the key; the common params are still sent.
        if (query != null) {
            map["query"] = query
        }
        addCommonParams(map)
        val headers = headers
        ELog.logDebug("API : " + GetAwaysApis.SEARCH_DESTINATION_END_POINT + ": Params : " + map.toString())
        val request: GetAwaysGSONRequest<ModelSearchResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.SEARCH_DESTINATION_END_POINT, ModelSearchResponse::class.java, map, headers, volleyCallListener)
        // This tag is what SearchDestinationFilter matches, so the next call can cancel this
        // request.
        request.tag = GetAwaysApis.SEARCH_DESTINATION_END_POINT
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
    }

    /**
     * Builds a new map on every access, so callers that switch Content-Type to JSON do not affect
     * other requests. The default form-encoded Content-Type suits the GSON requests, which send
     * their map as form fields.
     */
    private val headers: HashMap<String, String>
        get() {
            val headers: HashMap<String, String> = HashMap()
            val credentials = apiCredentials
            // HTTP Basic auth: "user:pass" is UTF-8 encoded and then Base64 encoded without line
            // breaks, so for example "u:p" becomes "Basic dTpw".
            headers["Authorization"] = "Basic " + Base64.encodeToString(credentials.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            headers["Accept-Encoding"] = "gzip"
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            return headers
        }

    /**
     * Like getApiUser, this is null until the credentials have been decoded or set.
     */
    fun getApiUserPass(): String? {
        return apiUserPass
    }

    /**
     * Copies the current search selection into the request map. The JSON string in extraParams is
     * used once: it is cleared after copying, so only the first request that calls this method
     * after it is set carries those keys.
     */
    private fun addSearchParams(map: HashMap<String, String>) {
        val extra = FilterUserConfiguration.modelSearchResult.extraParams
        if (extra != null) {
            // Throws JSONException if extraParams is not a valid JSON object; nothing here catches
            // it.
            val jsonExtra = JSONObject(extra)
            val jsonKeys = jsonExtra.keys()
            while (jsonKeys.hasNext()) {
                val key = jsonKeys.next()
                // Nested values are stored as their JSON text, for example {"x":{"y":1}} gives x =
                // {"y":1}.
                map[key] = jsonExtra[key].toString()
            }
            FilterUserConfiguration.modelSearchResult.extraParams = null
        }
        // An explicit searchParams map takes precedence, and search_type_id is sent only when no
        // searchParams exist.
        if (FilterUserConfiguration.modelSearchResult.searchParams != null) {
            for ((key, value) in FilterUserConfiguration.modelSearchResult.searchParams!!) {
                map[key] = value
            }
        } else if (FilterUserConfiguration.modelSearchResult.searchTypeId != null) {
            map["search_type_id"] = FilterUserConfiguration.modelSearchResult.searchTypeId ?: ""
        }

        // A missing or empty coordinate is sent as "0.0" rather than left out, so d_lat and d_long
        // are always present.
        if (!TextUtils.isEmpty(FilterUserConfiguration.modelSearchResult.latitude)) {
            map["d_lat"] = "${FilterUserConfiguration.modelSearchResult.latitude}"
        } else {
            map["d_lat"] = "0.0"
        }
        if (!TextUtils.isEmpty(FilterUserConfiguration.modelSearchResult.longitude)) {
            map["d_long"] = "${FilterUserConfiguration.modelSearchResult.longitude}"
        } else {
            map["d_long"] = "0.0"
        }
    }

    /**
     * Decodes both credentials lazily, once each, and caches them in the fields. A value already
     * stored through a setter is never replaced.
     */
    private val apiCredentials: String
        get() {
            if (apiUser == null) {
                apiUser = XOREncryption.decryptFromCKey(CLibController.instance.getU("%^2sads&!@"))
            }
            if (apiUserPass == null) {
                apiUserPass = XOREncryption.decryptFromCKey(CLibController.instance.getUP("*&%$#@!Wr"))
            }
            // Joins the two values with a colon as Basic auth needs. A null value would be
            // formatted as the text null.
            return String.format("%s:%s", apiUser, apiUserPass)
        }

    /**
     * The log line runs after the request is queued. The printed map matches what was sent because
     * nothing changes it afterwards.
     */
    fun getConfigDataFromApi(volleyCallListener: VolleyCallListener<ModelConfiguration>) {
        val map: HashMap<String, String> = HashMap()
        addCommonParams(map)
        val headers = headers
        val request: GetAwaysGSONRequest<ModelConfiguration> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.CONFIG_END_POINT, ModelConfiguration::class.java, map, headers, volleyCallListener)
        // With no queue the request is silently dropped and the listener is never called. The same
        // holds for every method here.
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
        ELog.logDebug("API : " + GetAwaysApis.CONFIG_END_POINT + ": Params : " + map.toString())
    }

    /**
     * Sends the caller's map as form fields with the common params added, and the caller's map is
     * changed in place.
     */
    fun cancelPoliciyApi(valueList: HashMap<String, String>, volleyCallListener: VolleyCallListener<ModelFreeCancellation>) {
        addCommonParams(valueList)
        val header = headers

        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue?.add(
                    GetAwaysGSONRequest(
                            Request.Method.POST,
                            GetAwaysApis.CANCEL_POLICY_END_POINT,
                            ModelFreeCancellation::class.java,
                            valueList,
                            header,
                            volleyCallListener
                    )
            )
        }
    }

    /**
     * Setting this before the first request skips decoding. Setting null makes the next header
     * build decode it again.
     */
    fun setApiUserPass(userPass: String?) {
        apiUserPass = userPass
    }

    /**
     * The body holds only the common params.
     */
    fun getHomeDataFromApi(volleyCallListener: VolleyCallListener<ModelHomeDataResponse>) {
        val map: HashMap<String, String> = HashMap()
        addCommonParams(map)
        val headers = headers
        val request: GetAwaysGSONRequest<ModelHomeDataResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.HOME_END_POINT, ModelHomeDataResponse::class.java, map, headers, volleyCallListener)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
    }

    /* -----------------------For Making Requests-------------------------------------------------- */

    fun getMapDirection(url: String, volleyCallListener: VolleyCallListener<ModelMapApiResponse>) {
        // A GET to the full URL supplied by the caller, with no body but still carrying the
        // Basic-auth headers.
        val headers = headers

        val request: GetAwaysGSONRequest<ModelMapApiResponse> = GetAwaysGSONRequest(
                Request.Method.GET, url, ModelMapApiResponse::class.java, null, headers, volleyCallListener)

        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
    }

    /**
     * Returns "manufacturer model" with spaces already percent-encoded, for example "Acme Phone 2"
     * becomes "Acme%20Phone%202". Any exception gives an empty string.
     */
    private fun getDeviceModel(): String {
        try {
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            return (manufacturer + " " + model).replace(" ", "%20")
        } catch (e: Exception) {
        }
        return ""
    }

    fun makeRedemption(jsonToPost: HashMap<String, String>, volleyCallListener: VolleyCallListener<ModelRedeemptionResponce>) {
        addCommonParams(jsonToPost)
        // Added after the common params, so an extraParams entry named device_model is overwritten
        // here.
        jsonToPost["device_model"] = getDeviceModel()

        val header = headers

        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue?.add(
                    GetAwaysGSONRequest(
                            Request.Method.POST,
                            GetAwaysApis.REDEEM_OFFER,
                            ModelRedeemptionResponce::class.java,
                            jsonToPost,
                            header,
                            volleyCallListener
                    )
            )
        }
    }

    /**
     * The body holds only the common params. The user's bookings are identified by what those
     * params carry, such as the s_token.
     */
    fun getUserBookingsDataFromApi(volleyCallListener: VolleyCallListener<ModelUserBookingResponse>) {
        val map: HashMap<String, String> = HashMap()
        addCommonParams(map)
        val headers = headers
        val request: GetAwaysGSONRequest<ModelUserBookingResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.USER_BOOKINGS, ModelUserBookingResponse::class.java, map, headers, volleyCallListener)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
    }

    /**
     * Overrides the decoded user for every later request, because apiCredentials only decodes
     * while the field is null.
     */
    fun setApiUser(user: String?) {
        apiUser = user
    }

    /**
     * Encodes one JSON object per entry in the traveller booking list. "a" holds the adult count.
     * "c" and "c_ages" are added only when at least one child age exists. Example: 2 adults and a
     * child aged 5 give {"a":2,"c_ages":[5],"c":1}, and a room with no options gives {}.
     */
    val roomArrays: JSONArray
        get() {
            val jsonArray = JSONArray()
            // filterListBooking must be non-null when this is read, or the !! throws.
            for (model in FilterUserConfiguration.modelTraveller.filterListBooking!!) {
                val jsonObject = JSONObject()
                if (model.options != null) {
                    for (option in model.options!!) {
                        if (option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers) {
                            jsonObject.put("a", option.selectedItemCount)
                        } else if (option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers) {
                            val cAges = JSONArray()
                            if (option.childList != null) {
                                for (child in option.childList!!) {
                                    cAges.put(child.childSelectedAge)
                                }
                            }
                            // A children option with a count but no child list adds neither key,
                            // so "c" never appears without matching ages.
                            if (cAges.length() > 0) {
                                jsonObject.put("c_ages", cAges)
                                jsonObject.put("c", option.selectedItemCount)
                            }
                        }
                    }
                }
                jsonArray.put(jsonObject)
            }
            return jsonArray
        }

    /**
     * Tagged with its endpoint but not cancelled beforehand, so repeated clears can all be in
     * flight at once.
     */
    fun getSearchDestinationsClearHistory(sectionIdentifiers: String?, volleyCallListener: VolleyCallListener<ModelClearRecentHistory>) {
        val map: HashMap<String, String> = HashMap()
        if (sectionIdentifiers != null) {
            map["section_identifier"] = sectionIdentifiers
        }
        addCommonParams(map)
        val headers = headers
        val request: GetAwaysGSONRequest<ModelClearRecentHistory> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.SEARCH_DESTINATION_CLEAR_HISTORY, ModelClearRecentHistory::class.java, map, headers, volleyCallListener)
        request.setTag(GetAwaysApis.SEARCH_DESTINATION_CLEAR_HISTORY)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(request)
        }
    }

    /**
     * Same parameter pipeline as getHotelsListFromApi but posts to the cache endpoint and does not
     * touch TimerSingleton. Pending requests with the same apiTag are cancelled first, so only the
     * latest page or sort reaches the listener.
     */
    fun getHotelsListFromCacheApi(apiTag: String,
                                  sortByValue: Int,
                                  offset: Int,
                                  hotelAttributesFilters: List<HotelsAttributesItem>?,
                                  apiParams: HashMap<String, String>?,
                                  volleyCallListener: VolleyCallListener<ModelSearchDetailResponse>) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (GetAways.volleyRequestQueue != null) {
                GetAways.volleyRequestQueue!!.cancelAll(HotelsCacheTagFilter(apiTag))
            }
        }

        val map: HashMap<String ,String> = HashMap<String, String>()
        // Search params go in first, so sort, attribute, apiParams, date and room values override
        // any same keys from the search selection. Common params come last and override all of
        // them.
        addSearchParams(map)

        // A negative sort value such as -1 leaves sort_by out, so the server uses its default
        // order.
        if (sortByValue > -1) {
            map.put("sort_by", "" + sortByValue)
        }

        if (hotelAttributesFilters != null) {
            for (item in hotelAttributesFilters) {
                map.put(item.apiParamName, item.value);
            }
        }
        if (apiParams != null) {
            for ((key, value) in apiParams) {
                map.put(key, value)
            }
        }
        map.put("cin_date", "" + ((FilterUserConfiguration.filterUserTravellerTime.startDateMilli ?: 1000) / 1000));
        map.put("cout_date", "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli ?: 1000) / 1000);
        map.put("rooms", roomArrays.toString());
        // The page size is fixed at 30; offset is passed through, so the second page uses offset
        // 30 if the caller counts by items.
        map.put("limit", "" + 30);
        map.put("offset", "" + offset);
        addCommonParams(map);

        // The JSON body is a snapshot of the map at this point, and the filter arrays below are
        // added only to the JSON.
        val preParam: JSONObject = JSONObject(map)

        var headers = headers
        // The body is JSON here, so the form-encoded Content-Type from headers is replaced on this
        // request's own copy.
        headers["Content-Type"] = "application/json; charset=utf-8"


        val selectedFilters = FilterSingelton.instance.selected_filters
        if (selectedFilters != null) {
            // Groups selected Option filters by their parameter name so each name becomes one
            // array. Example: options "stars"/"4" and "stars"/"5" become "stars[]": ["4","5"].
            val map: HashMap<String, java.util.ArrayList<String>> = HashMap<String, java.util.ArrayList<String>>()
            for (item in selectedFilters) {
                if (item is Option) {
                    if (map.get(item.api_param_name) != null) {
                        map.get(item.api_param_name)?.add(item.key)
                    } else {
                        val list = java.util.ArrayList<String>()
                        list.add(item.key)
                        map.put(item.api_param_name, list)
                    }
                } else if (item is ModelPriceRangeSelected) {
                    preParam.put("selected_min_range", "" + item.minValueSelected)
                    preParam.put("selected_max_range", "" + item.maxValueSelected)
                }
            }
            for ((key, value) in map) {
                preParam.put("$key[]", JSONArray(value))
            }
        }

        ELog.logDebug("API : " + GetAwaysApis.HOTEL_LISTING_END_POINT_CACHE + ": Params : " + preParam.toString())
        val r: GetAwaysJSONRequest<ModelSearchDetailResponse> = GetAwaysJSONRequest(Request.Method.POST, GetAwaysApis.HOTEL_LISTING_END_POINT_CACHE, ModelSearchDetailResponse::class.java, preParam, headers, volleyCallListener)
        // Matches HotelsCacheTagFilter, so the next call with this apiTag can cancel this request.
        r.setTag(apiTag)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
    }

    /**
     * Posts one page of hotel results as a JSON body. Stale requests with the same apiTag are
     * cancelled first, and the session timer restarts whenever the search parameters change.
     */
    fun getHotelsListFromApi(apiTag: String,
                             sortByValue: Int,
                             offset: Int,
                             hotelAttributesFilters: List<HotelsAttributesItem>?,
                             apiParams: HashMap<String, String>?,
                             volleyCallListener: VolleyCallListener<ModelSearchDetailResponse>
    ) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (GetAways.volleyRequestQueue != null) {
                GetAways.volleyRequestQueue!!.cancelAll(HotelsListTagFilter(apiTag))
            }
        }

        val map: HashMap<String, String> = HashMap<String, String>()
        // Must run before the explicit puts so they take precedence. It also uses up the one-shot
        // extraParams.
        addSearchParams(map)
        if (sortByValue > -1) {
            map.put("sort_by", "" + sortByValue)
        }
        if (hotelAttributesFilters != null) {
            for (item in hotelAttributesFilters) {
                map.put(item.apiParamName, item.value)
            }
        }
        if (apiParams != null) {
            for ((key, value) in apiParams) {
                map.put(key, value)
            }
        }
        map.put("cin_date", "" + (FilterUserConfiguration.filterUserTravellerTime.startDateMilli
                ?: 1000) / 1000);
        map.put("cout_date", "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli
                ?: 1000) / 1000)
        map.put("rooms", roomArrays.toString())
        map.put("limit", "" + 30)
        map.put("offset", "" + offset)
        addCommonParams(map)


        val preParam: JSONObject = JSONObject(map)

        val headers = headers
        headers["Content-Type"] = "application/json; charset=utf-8"

        // Compares only the flat map: selected filters are added to the JSON afterwards, so
        // changing just a filter does not restart the timer. Paging changes offset, which is in
        // the map, so a new page counts as different params.
        if (!TimerSingleton.isSameParamsApiCall(map)) {
            TimerSingleton.setParams(map)
            // The interval comes from the server configuration and falls back to 10 when the
            // configuration or its sessionExpired block is missing.
            TimerSingleton.createAndStart(Configuration.config?.sessionExpired?.timeInterval ?: 10)
        }

        val selectedFilters = FilterSingelton.instance.selected_filters
        if (selectedFilters != null) {
            // Same grouping as in getHotelsListFromCacheApi: Option keys gathered into "name[]"
            // arrays, and the price range written directly into the JSON.
            val map: HashMap<String, java.util.ArrayList<String>> = HashMap<String, java.util.ArrayList<String>>()
            for (item in selectedFilters) {
                if (item is Option) {
                    if (map.get(item.api_param_name) != null) {
                        map.get(item.api_param_name)?.add(item.key)
                    } else {
                        val list = java.util.ArrayList<String>()
                        list.add(item.key)
                        map.put(item.api_param_name, list)
                    }
                } else if (item is ModelPriceRangeSelected) {
                    preParam.put("selected_min_range", "" + item.minValueSelected)
                    preParam.put("selected_max_range", "" + item.maxValueSelected)
                }
            }
            for ((key, value) in map) {
                preParam.put("$key[]", JSONArray(value))
            }
        }

        ELog.logDebug("API : " + GetAwaysApis.HOTEL_LISTING_END_POINT + ": Params : " + preParam.toString())
        val r: GetAwaysJSONRequest<ModelSearchDetailResponse> = GetAwaysJSONRequest(Request.Method.POST, GetAwaysApis.HOTEL_LISTING_END_POINT, ModelSearchDetailResponse::class.java, preParam, headers, volleyCallListener)
        // HotelsListTagFilter compares against this tag on the next call.
        r.setTag(apiTag)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }

    }

    /**
     * Requests hotels around a map point rather than the searched destination. addSearchParams is
     * not called, so the one-shot extraParams and searchTypeId are not used here.
     */
    fun getHotelsMapItemsFromApi(
            apiTag: String, mapLat: String, mapLng: String, radius: Double,
            offset: Int,
            hotelAttributesFilters: MutableList<HotelsAttributesItem>,
            isMapMove: Boolean,
            volleyCallListener: VolleyCallListener<ModelSearchDetailResponse>
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (GetAways.volleyRequestQueue != null) {
                GetAways.volleyRequestQueue!!.cancelAll(HotelsMapTagFilter(apiTag))
            }
        }

        val map = HashMap<String, String>()

        // The radius is truncated, not rounded, for example 12.9 becomes "12".
        map["radius"] = radius.toInt().toString()
        map["d_lat"] = mapLat
        map["d_long"] = mapLng
        // searchParams are written after the coordinates and radius, so a search parameter with
        // the same key replaces them.
        if (FilterUserConfiguration.modelSearchResult.searchParams != null) {
            for ((key, value) in FilterUserConfiguration.modelSearchResult.searchParams!!) {
                map[key] = value
            }
        }

        hotelAttributesFilters.forEach {
            map[it.apiParamName] = it.value
        }

        map["cin_date"] = "" + (FilterUserConfiguration.filterUserTravellerTime.startDateMilli ?: 1000) / 1000
        map["cout_date"] = "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli ?: 1000) / 1000
        map["rooms"] = roomArrays.toString()
        map["limit"] = "" + 30
        map["offset"] = "" + offset
        // Sent as the string "true" or "false", whereas map_search below is a real JSON boolean.
        map["is_map_move"] = isMapMove.toString()

        addCommonParams(map)

        val preParam: JSONObject = JSONObject(map)
        // Added only to the JSON body, so it is the flag that tells this request apart from a
        // normal listing call to the same endpoint.
        preParam.put("map_search", true)
        val selectedFilters = FilterSingelton.instance.selected_filters
        if (selectedFilters != null) {
            val multiMapValues = HashMap<String, java.util.ArrayList<String>>()
            for (item in selectedFilters) {
                if (item is Option) {
                    if (multiMapValues.get(item.api_param_name) != null) {
                        multiMapValues.get(item.api_param_name)?.add(item.key)
                    } else {
                        val list = java.util.ArrayList<String>()
                        list.add(item.key)
                        multiMapValues[item.api_param_name] = list
                    }
                } else if (item is ModelPriceRangeSelected) {
                    preParam.put("selected_min_range", "" + item.minValueSelected)
                    preParam.put("selected_max_range", "" + item.maxValueSelected)
                }
            }
            for ((key, value) in multiMapValues) {
                preParam.put("$key[]", JSONArray(value))
            }
        }

        var headers = headers
        headers["Content-Type"] = "application/json; charset=utf-8"

        val r: GetAwaysJSONRequest<ModelSearchDetailResponse> = GetAwaysJSONRequest(Request.Method.POST, GetAwaysApis.HOTEL_LISTING_END_POINT, ModelSearchDetailResponse::class.java, preParam, headers, volleyCallListener)
        // HotelsMapTagFilter matches this tag when the map moves again and a new request is made.
        r.setTag(apiTag)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
        ELog.logDebug("API : " + GetAwaysApis.HOTEL_LISTING_END_POINT + ": Params : " + preParam.toString())
    }

    /**
     * Sends form fields for one hotel. Order sets precedence: search params, then caller
     * apiParams, then common params, then dates, rooms, is_hww = 0 and hotel_id. So the caller
     * cannot override the fixed fields.
     */
    fun getHotelDetailDataFromApi(
            hotelID: Int,
            apiParams: HashMap<String, String>?,
            volleyCallListener: VolleyCallListener<ModelHotelDetailResponse>
    ) {

        val map: HashMap<String, String> = HashMap<String, String>()
        addSearchParams(map)
        if (apiParams != null) {
            map.putAll(apiParams)
        }
        addCommonParams(map)
        map.put("cin_date", "" + (FilterUserConfiguration.filterUserTravellerTime.startDateMilli
                ?: 1000) / 1000);
        map.put("cout_date", "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli
                ?: 1000) / 1000)
        map.put("rooms", roomArrays.toString())
        // is_hww picks the detail variant on the shared HOTEL_DETAIL_END_POINT: 0 here with
        // ModelHotelDetailResponse, 1 in getENTHotelDetailDataFromApi.
        map.put("is_hww", 0.toString())
        map.put("hotel_id", hotelID.toString())
        val headers = headers
        val r: GetAwaysGSONRequest<ModelHotelDetailResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.HOTEL_DETAIL_END_POINT, ModelHotelDetailResponse::class.java, map, headers, volleyCallListener)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
    }

    /**
     * Calls the same endpoint as getHotelDetailDataFromApi with is_hww = 1 and merchant and outlet
     * ids. Here apiParams are merged last, so they can override every field, hotel_id and dates
     * included.
     */
    fun getENTHotelDetailDataFromApi(merchantID: Int, hotelID: Int, outletID: Int, apiParams: HashMap<String, String>?, volleyCallListener: VolleyCallListener<ModelENTHotelDetailResponse>) {
        val map: HashMap<String, String> = HashMap<String, String>()
        addSearchParams(map)
        addCommonParams(map)
        // Headers are built before the map is finished, which is harmless because they do not
        // depend on it.
        val headers = headers

        map.put("cin_date", "" + (FilterUserConfiguration.filterUserTravellerTime.startDateMilli
                ?: 1000) / 1000);
        map.put("cout_date", "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli
                ?: 1000) / 1000)
        map.put("rooms", roomArrays.toString())
        map.put("is_hww", 1.toString())
        map.put("merchant_id", merchantID.toString())
        map.put("hotel_id", hotelID.toString())
        map.put("outlet_id", outletID.toString())

        if (apiParams != null) {
            map.putAll(apiParams)
        }

        val r: GetAwaysGSONRequest<ModelENTHotelDetailResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.HOTEL_DETAIL_END_POINT, ModelENTHotelDetailResponse::class.java, map, headers, volleyCallListener)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
    }

    /**
     * Cancels pending offer requests with the same apiTag, then posts the caller's params, the
     * offset and the common params as a JSON body.
     */
    fun getSpecilOffersApi(apiTag: String, offset: Int, apiParams: HashMap<String, String>?, volleyCallListener: VolleyCallListener<DealsBaseModel>) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (GetAways.volleyRequestQueue != null) {
                GetAways.volleyRequestQueue!!.cancelAll(SpecialOffersTagFilter(apiTag))
            }
        }
        val map: HashMap<String, String> = HashMap<String, String>()
        if (apiParams != null) {
            for ((key, value) in apiParams) {
                map.put(key, value)
            }
        }
        // Written after apiParams, so a caller-supplied offset key is replaced by the argument.
        map["offset"] = offset.toString()
        addCommonParams(map)
        val json: JSONObject = JSONObject(map)
        val headers = headers
        headers["Content-Type"] = "application/json; charset=utf-8"
        ELog.logDebug("API : " + GetAwaysApis.SPECIAL_OFFERS_END_POINT + ": Params : " + json.toString())
        val r: GetAwaysJSONRequest<DealsBaseModel> = GetAwaysJSONRequest(Request.Method.POST, GetAwaysApis.SPECIAL_OFFERS_END_POINT, DealsBaseModel::class.java, json, headers, volleyCallListener)
        r.setTag(apiTag)
        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
    }

    /**
     * Uses the traveller dates and rooms but not the search selection. Unlike the listing calls,
     * the dates here are written after the common params and so override any same keys from
     * extraParams.
     */
    fun getFiltersDataFromApi(volleyCallListener: VolleyCallListener<FilterResponse>) {
        val map: HashMap<String, String> = HashMap<String, String>()
        addCommonParams(map)

        map.put("cin_date", "" + (FilterUserConfiguration.filterUserTravellerTime.startDateMilli
                ?: 1000) / 1000);
        map.put("cout_date", "" + (FilterUserConfiguration.filterUserTravellerTime.endDateMilli
                ?: 1000) / 1000)
        map.put("rooms", roomArrays.toString())

        val headers = headers
        val r: GetAwaysGSONRequest<FilterResponse> = GetAwaysGSONRequest(Request.Method.POST, GetAwaysApis.FILTERS, FilterResponse::class.java, map, headers, volleyCallListener)

        if (GetAways.volleyRequestQueue != null) {
            GetAways.volleyRequestQueue!!.add(r)
        }
    }

    /**
     * Matches queued requests whose tag equals apiTag. Kotlin == compares the strings by value, so
     * a fresh string with the same text still matches.
     */
    private class HotelsListTagFilter(private val apiTag: String?) : RequestQueue.RequestFilter {

        override fun apply(request: Request<*>?): Boolean {
            return apiTag == request?.tag
        }

    }

    /**
     * Same tag match as HotelsListTagFilter, used only by the map search.
     */
    private class HotelsMapTagFilter(private val apiTag: String?) : RequestQueue.RequestFilter {

        override fun apply(request: Request<*>?): Boolean {
            return apiTag == request!!.tag
        }
    }

    private class HotelsCacheTagFilter(private val apiTag: String?) : RequestQueue.RequestFilter {

        override fun apply(request: Request<*>?): Boolean {
            return apiTag == request?.tag
        }

    }

    /**
     * Stateless, so one shared instance in the companion is reused for every cancel. It matches
     * the fixed tag given to search-destination requests.
     */
    private class SearchDestinationFilter : RequestQueue.RequestFilter {
        companion object {
            val SEARCH_DESTINATION_FILTER = SearchDestinationFilter()
        }

        override fun apply(request: Request<*>?): Boolean {
            return GetAwaysApis.SEARCH_DESTINATION_END_POINT == request?.tag
        }

    }

    /**
     * Tag match for the special offers requests, keyed by the caller's apiTag.
     */
    private class SpecialOffersTagFilter(private val apiTag: String?) : RequestQueue.RequestFilter {

        override fun apply(request: Request<*>?): Boolean {
            return apiTag == request?.tag
        }

    }

    /**
     * JSON counterpart of addCommonParams for callers that build JSON bodies. The order differs:
     * extraParams come last here, so they can override company and analytics_company. A null
     * config value removes the key instead of sending an empty string.
     */
    fun setCommonPostParamsJson(jsonObject: JSONObject) {
        try {
            jsonObject.put("identifier", GetAways.configs?.identifier)
            jsonObject.put("s_token", GetAways.configs?.token)
            jsonObject.put("app_name", GetAways.configs?.appName)
            jsonObject.put("app_version", GetAways.configs?.appVersion)
            if (!TextUtils.isEmpty(FilterUserConfiguration.userCurrency)) {
                jsonObject.put("currency", FilterUserConfiguration.userCurrency)
            }
            jsonObject.put("language", GetAways.configs?.language)
            jsonObject.put("platform", "android")
            if (!FilterUserConfiguration.deviceLat.isNullOrEmpty()) {
                jsonObject.put("lat", FilterUserConfiguration.deviceLat)
            }
            if (!FilterUserConfiguration.deviceLng.isNullOrEmpty()) {
                jsonObject.put("lng", FilterUserConfiguration.deviceLng)
            }

            if (Configuration.isInitialized) {
                jsonObject.put("company", Configuration.config?.company)
                jsonObject.put("analytics_company", Configuration.config?.analyticsCompany)
            }

            if (GetAways.configs != null && GetAways.configs?.extraParams != null) {
                for ((key, value) in GetAways.configs?.extraParams!!) {
                    jsonObject.put(key, value)
                }
            }
        } catch (e: JSONException) {
        }
    }

}
