/*
 * Acts as the SDK's home screen. On create it stops with an alert if the SDK is not initialized or
 * the device is offline; otherwise it binds the layout and fetches the configuration, and a
 * successful fetch runs setupHome. setupHome wires the recycler, the currency picker and a
 * ModelHomeDataResponse observer. Each home-data emission builds the section list for the adapter
 * and then routes any deeplink, matched by URI host or path, to the screen it names. A
 * process-wide lifecycle observer asks for a fresh load two seconds after the app returns to the
 * foreground, and finish clears the stored filter configuration and syncs analytics on every exit
 * path.
 */
package com.zalmefen.getaways.activites

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ProcessLifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.CurrenciesDropDownAdapter
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventHandler
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.currencymenu.CurrencyDropdownMenu
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGetAwaysHomeGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.enums.HomeSectionsIdentifiersEnum
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing
import com.zalmefen.getaways.interfaces.OnConfigurationLoadListener
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.ModelClearRecentHistory
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationCurrency
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.home.ModelHomeData
import com.zalmefen.getaways.models.home.ModelHomeDataResponse
import com.zalmefen.getaways.models.home.ModelHomeSectionBase
import com.zalmefen.getaways.mybooking.MyBookingActivity
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.ELog
import com.zalmefen.getaways.utils.LocationServicesController
import com.zalmefen.getaways.utils.TimerSingleton
import kotlinx.android.synthetic.main.activity_get_aways_home_gta.*
import java.net.URLDecoder

class ActivityGetAwaysHome : AppCompatTransparentBaseActivity(), View.OnClickListener {

    /**
     * Stays null until setupHome creates it, so the observer reaches it through safe calls.
     */
    private var adaptorGetAwaysHome: AdapterGetAwaysHome? = null
    private lateinit var binding: ActivityGetAwaysHomeGtaBinding
    /**
     * Assigned only in setupHome, after the configuration has loaded; refreshData checks
     * isInitialized so that an earlier foreground refresh or activity result does not touch it.
     */
    private lateinit var dataModel: ModelHomeDataResponse
    /**
     * Registered in loadConfiguration and removed in onDestroy; as an inner class it holds this
     * activity, so it must not outlive it.
     */
    var appLifeCycleObserver: AppLifecycleListener? = null
    private var locationServices: LocationServicesController? = null
    /**
     * The first ON_START the observer receives is skipped, because the home data is already being
     * loaded then; each later ON_START schedules a refresh.
     */
    var isFirstLaunch = true
    /**
     * Created with the activity on the main thread, so delayed refreshes run on the UI thread;
     * onDestroy drops any that are still pending.
     */
    val handler = Handler()

    /**
     * When offline it shows an alert whose dismissal finishes the activity, and hides the spinner.
     * When online it asks the view model to load, and the result comes back through the observer
     * set up in setupHome, not as a return value.
     */
    private fun refreshData(refresh: Boolean) {
        if (!Connectivity.isConnected(this)) {
            val msg: String = resources.getString(R.string.no_internet_connection)
            val dialogGetAwayAlert = DialogGetAwayAlert(this, "", msg, false)
            dialogGetAwayAlert.setOnDismissListener { finish() }
            dialogGetAwayAlert.show()
            progressLoadingHome.visibility = View.GONE
        } else {
            // Before setupHome has run there is no model to load from, so the call does nothing.
            if (::dataModel.isInitialized) {
                dataModel.loadHomeData()
            }
        }

    }

    /**
     * Shows the spinner and starts the asynchronous config fetch. A successful fetch syncs
     * analytics and builds the home screen; a failed one finishes the activity.
     */
    private fun loadConfiguration() {
        progressLoadingHome.visibility = View.VISIBLE
        Configuration.fetchConfig(object : OnConfigurationLoadListener {
            override fun onConfigurationLoadListener(isSuccess: Boolean) {
                ivLogoLoading.visibility = View.GONE
                if (isSuccess) {
                    AnalyticsEventHandler.syncEvents(false)
                    setupHome()
                } else {
                    finish()
                }
            }
        })
        // register the lifecycle observer to reload the home data when the app returns to foreground
        appLifeCycleObserver = AppLifecycleListener()
        // The observer is registered straight after the fetch starts, whatever its outcome, so its
        // first ON_START may arrive before setupHome has run.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifeCycleObserver!!)
    }

    /**
     * Order matters here: the adapter must exist before the observer can feed it, and dataModel
     * must be assigned before refreshData, or refreshData would skip the load.
     */
    private fun setupHome() {
        ivBack.setOnClickListener(this)
        progressLoadingHome.visibility = View.VISIBLE

        //setup recycler view
        recycler_home.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adaptorGetAwaysHome = AdapterGetAwaysHome(this)
        recycler_home.adapter = adaptorGetAwaysHome

        // Tapping the currency area opens the dropdown anchored to it.
        binding.lyCurrency?.setOnClickListener {
            showCurrencyMenu()
        }

        // Shows the stored currency before any home data arrives.
        binding.currencyName.text = FilterUserConfiguration.getUserCurrency()

        // The view model is scoped to this activity, so it and its live data outlive configuration
        // changes.
        dataModel = ViewModelProviders.of(this).get(ModelHomeDataResponse::class.java)
        dataModel.getHomeDataModel().observe(this, object : Observer<ModelHomeData> {
            override fun onChanged(homeData: ModelHomeData?) {
                // An emission with no data closes the screen rather than showing an empty list.
                if (homeData == null) {
                    finish()
                } else {
                    progressLoadingHome.visibility = View.GONE
                    binding.lyCurrency.visibility = View.VISIBLE
                    binding.homeDataModel = homeData

                    // Builds the list with the booking-search header first, tagged as
                    // SECTION_HEADER, and then the home sections. For example, a header plus 3
                    // sections gives 4 items, and no header gives 3.
                    val allItems: ArrayList<ModelHomeSectionBase> = ArrayList()
                    homeData.mainBookingSearch?.let {
                        it.sectionIdentifier =
                            HomeSectionsIdentifiersEnum.SECTION_HEADER.identifer
                        allItems.add(it)
                    }

                    homeData.homeSections?.let { allItems.addAll(it) }

                    // The adapter gets the whole model as well as the flattened list, then redraws
                    // everything.
                    adaptorGetAwaysHome?.setListData(homeData, allItems)
                    adaptorGetAwaysHome?.notifyDataSetChanged()

                    //check the deeplink

                    handleDeeplink(intent)
                    // Clearing the data means later emissions, such as after a currency change or
                    // a foreground refresh, do not route the same deeplink again, since
                    // handleDeeplink acts only when intent.data is non-null.
                    intent.data = null
                }
            }
        })
        refreshData(true)

        //setup location
        setupLocation()
    }

    /**
     * Shows a currency dropdown under the currency area and reacts to a pick.
     */
    private fun showCurrencyMenu() {
        val menu = CurrencyDropdownMenu(this, binding.lyCurrency)
        menu.setCategorySelectedListener(object :
            CurrenciesDropDownAdapter.CurrencyDropDownMenuListener {
            override fun onCurrencyClicked(
                position: Int,
                currency: ModelConfigurationCurrency?
            ) {

                // When offline an alert is shown and the menu stays open, so the user can pick
                // again.
                if (!Connectivity.isConnected(this@ActivityGetAwaysHome)) {
                    DialogGetAwayAlert(
                        this@ActivityGetAwaysHome,
                        "",
                        getString(R.string.no_internet_connection),
                        false
                    ).show()

                } else {
                    menu.dismiss()

                    // Picking the currency already stored only closes the menu. A different pick
                    // stores it (a null id is stored as ""), updates the label and reloads the
                    // home data with the spinner shown.
                    if (currency?.id != FilterUserConfiguration.getUserCurrency()) {
                        FilterUserConfiguration.setUserCurrency(currency?.id ?: "")
                        binding.currencyName?.text = FilterUserConfiguration.getUserCurrency()
                        progressLoadingHome.visibility = View.VISIBLE
                        refreshData(true)
                    }
                }
            }
        })
    }

    /**
     * Removes the item from the bound model's homeSections at once, then asks the server to clear
     * history for identifier; both outcomes are only printed.
     */
    fun clearHistory(identifier: String?, removeItem: ModelHomeSectionBase?) {
        removeItem?.let {
            // When removeItem is given, the bound homeDataModel and its homeSections must be
            // non-null, because the contains result is forced with !!.
            if (binding.homeDataModel?.homeSections?.contains(removeItem)!!) {
                binding.homeDataModel?.homeSections?.remove(removeItem)
            }
        }
        GetAwaysApisController.getSearchDestinationsClearHistory(
            identifier,
            object : VolleyCallListener<ModelClearRecentHistory> {
                override fun onResponse(objectResponse: ModelClearRecentHistory?) {
                    println("clear history isSuccess ${objectResponse?.success}")
                }

                override fun onError(errorModel: ModelClearRecentHistory?) {
                    println("clear history isSuccess false")
                }
            }
        )
    }

    /**
     * Every exit, including the offline, config-failure and null-data paths, goes through here, so
     * the shared filter configuration is cleared and analytics are synced before the activity
     * closes.
     */
    override fun finish() {
        FilterUserConfiguration.clear()
        AnalyticsEventHandler.syncEvents(true)
        super.finish()
    }


    /**
     * Request code 1 is the one used when a search-hotels deeplink opens the hotel listing; on
     * return the home data reloads if the device is online.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (Connectivity.isConnected(this)) {
                refreshData(true)
            }
        }
    }

    /**
     * With no configuration loaded the screen closes at once. Otherwise the exit dialog appears
     * only when the config does not hide it and supplies text. For example, shouldHideSDKExitAlert
     * false with text "Leave?" shows a Yes/No dialog: Yes finishes and stops TimerSingleton, No
     * leaves everything as it is.
     */
    override fun onBackPressed() {
        if (Configuration.getConfig() == null) {
            finish()
            return
        }

        if (Configuration.getConfig()?.shouldHideSDKExitAlert == true || Configuration.getConfig()?.getawayExitConfirmationAlertText.isNullOrEmpty()) {
            finish()
        } else {
            val exitConfirmationText = Configuration.getConfig()?.getawayExitConfirmationAlertText ?: ""
            val dialogGetAwayAlert = DialogGetAwayAlert(this, "", exitConfirmationText, true, object : OnOkClickedListener {
                override fun onOkClicked() {
                    finish()
                    TimerSingleton.stop()
                }

                override fun onCancelClicked() {
                }
            })
            dialogGetAwayAlert.setOkBtnText(getString(R.string.yes_text))
            dialogGetAwayAlert.setCancelBtnText(getString(R.string.no_text))
            dialogGetAwayAlert.show()
        }
    }

    /**
     * The on-screen back icon goes through the same exit logic as the system back key.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
        }
    }


    /**
     * On the uninitialized and offline paths the content view is never set and binding stays
     * unassigned; the alert's dismissal then finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!GetAways.isInitialized()) {
            val dialogGetAwayAlert = DialogGetAwayAlert(this, "", "Please initialize sdk", false)
            dialogGetAwayAlert.setOnDismissListener { finish() }
            dialogGetAwayAlert.show()
        } else {
            if (!Connectivity.isConnected(this)) {
                val msg: String = getString(R.string.no_internet_connection)
                val dialogGetAwayAlert = DialogGetAwayAlert(this, "", msg, false)
                dialogGetAwayAlert.setOnDismissListener { finish() }
                dialogGetAwayAlert.show()
            } else {
                // The layout must be set before loadConfiguration, because the config callback and
                // setupHome use binding and the synthetic views.
                binding = DataBindingUtil.setContentView(this, R.layout.activity_get_aways_home_gta)
                loadConfiguration()

                // The analytics session starts alongside the config fetch, using the token held in
                // GetAways.configs.
                AnalyticsEventHandler.onStartSession(this, GetAways.configs?.token)
            }
        }
    }

    /**
     * Stops location updates, cancels any pending delayed refresh and detaches the process
     * observer, so nothing calls into this activity after it is destroyed.
     */
    override fun onDestroy() {
        locationServices?.stopLocationService()
        handler.removeCallbacks(runnable)
        appLifeCycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        super.onDestroy()
    }

    /**
     * A deeplink in a new intent is routed at once, without waiting for a home-data emission.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleDeeplink(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes permission results to the location controller that asked for them in
        // setupLocation.
        locationServices?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Compares the URI host, then its path, case-insensitively against deeplink string resources;
     * the first matching branch records the URI with setDeeplinkInfo and opens its screen. After
     * that, and separately from intent.data, it consumes any pending deeplink held in
     * GetAways.configs.
     */
    private fun handleDeeplink(intent: Intent) {
        val uri = intent.data
        if (uri != null) {
            val host = uri.host
            val path = uri.path
            when {
                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_searchhotels),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_searchhotels),
                            true
                        ))) -> {
                    //show hotel listing
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    // Started for result with request code 1, which onActivityResult uses to
                    // refresh the home data.
                    val intent = Intent(this, ActivityGetAwaysHotelListing::class.java)
                    startActivityForResult(intent, 1)
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_searchdestination),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_searchdestination),
                            true
                        ))) -> {
                    // show destination search
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    val intent = Intent(this, ActivityGetAwaySearch::class.java)
                    // The searchtext query parameter is forwarded as "searchText" only when it is
                    // present and non-empty.
                    val searchedText: String? = uri.getQueryParameter("searchtext")
                    if (!searchedText.isNullOrEmpty()) {
                        intent.putExtra("searchText", searchedText)
                    }
                    startActivity(intent)
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_searchhoteldetails),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_searchhoteldetails),
                            true
                        ))) -> {
                    // launch detail page
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    val isHww: String? = uri.getQueryParameter("is_hww")
                    // Only an is_hww value parsing to 1 opens the ENT detail screen. Non-numeric
                    // text opens the regular detail screen.
                    if (isHww != null && isHww.toIntOrNull() == 1) {
                        // when EntertainmentHotel
                        val intent = Intent(this, ActivityGetAwaysENTHotelDetail::class.java)
                        // Missing m_id, h_id or o_id fall back to "0"; the regular detail branch
                        // below passes h_id as it is, null included.
                        intent.putExtra("merchant_id", uri.getQueryParameter("m_id") ?: "0")
                        intent.putExtra("hotel_id", uri.getQueryParameter("h_id") ?: "0")
                        intent.putExtra("outlet_id", uri.getQueryParameter("o_id") ?: "0")
                        val apiParams: HashMap<String, String> = parseExtraParams(uri)
                        // Here apiParams are attached only when extra_params produced entries; the
                        // special-offer branches always attach them.
                        if (apiParams.isNotEmpty()) {
                            intent.putExtra("apiParams", apiParams)
                        }
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, ActivityGetAwaysHotelDetail::class.java)
                        intent.putExtra("hotelID", uri.getQueryParameter("h_id"))
                        val hotelApiParams: HashMap<String, String> = parseExtraParams(uri)
                        if (hotelApiParams.isNotEmpty()) {
                            intent.putExtra("apiParams", hotelApiParams)
                        }
                        startActivity(intent)
                    }
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_hotelbanners),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_hotelbanners),
                            true
                        ))) -> {
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    val apiParams = parseExtraParams(uri)
                    val title: String? = uri.getQueryParameter("screen_title")
                    // The title may be null, and the parsed params are passed even when empty.
                    ActivityGetAwaysHotelSubListing.launchActivity(this, title, apiParams)
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_userbookings),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_userbookings),
                            true
                        ))) -> {
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    // type=upcomingbookings selects tab 0 and type=mybookings selects tab 1; any
                    // other value or none adds no tabPosition extra.
                    val sourceType = uri.getQueryParameter("type")
                    val intent = Intent(this, MyBookingActivity::class.java)
                    if (sourceType != null && sourceType == "upcomingbookings") {
                        intent.putExtra("tabPosition", 0)
                    } else if (sourceType != null && sourceType == "mybookings") {
                        intent.putExtra("tabPosition", 1)
                    }
                    startActivity(intent)
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_specialoffers),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_specialoffers),
                            true
                        ))) -> {
                    FilterUserConfiguration.setDeeplinkInfo(uri)

                    val intent = Intent(this, ActivityGetAwayAllDealsActivity::class.java)
                    val hotelApiParams: HashMap<String, String> = parseExtraParams(uri)
                    // A campaign_id from extra_params wins over c_id, and with neither it becomes
                    // "-1". For example, extra_params {campaign_id:7} with c_id=9 gives "7".
                    if (!hotelApiParams.containsKey("campaign_id")) {
                        hotelApiParams["campaign_id"] =
                            (uri.getQueryParameter("c_id") ?: "-1")
                    }
                    intent.putExtra("apiParams", hotelApiParams)
                    startActivity(intent)
                }

                ((host != null && host.equals(
                    resources.getString(R.string.deeplink_specialofferdetails),
                    true
                ))
                        ||
                        (path != null && path.equals(
                            resources.getString(R.string.deeplink_specialofferdetails),
                            true
                        ))) -> {
                    FilterUserConfiguration.setDeeplinkInfo(uri)
                    val isHww: String? = uri.getQueryParameter("is_hww")
                    // The same is_hww rule as hotel details applies, with the same campaign_id
                    // fallback as special offers.
                    if (isHww != null && isHww.toIntOrNull() == 1) {
                        // when EntertainmentHotel
                        val intent = Intent(this, ActivityGetAwaysENTHotelDetail::class.java)
                        intent.putExtra("merchant_id", uri.getQueryParameter("m_id") ?: "0")
                        intent.putExtra("hotel_id", uri.getQueryParameter("h_id") ?: "0")
                        intent.putExtra("outlet_id", uri.getQueryParameter("o_id") ?: "0")
                        val apiParams: HashMap<String, String> = parseExtraParams(uri)
                        if (!apiParams.containsKey("campaign_id")) {
                            apiParams["campaign_id"] = uri.getQueryParameter("c_id") ?: "-1"
                        }
                        intent.putExtra("apiParams", apiParams)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, ActivityGetAwaysHotelDetail::class.java)
                        intent.putExtra("hotelID", uri.getQueryParameter("h_id"))
                        val hotelApiParams: HashMap<String, String> = parseExtraParams(uri)
                        if (!hotelApiParams.containsKey("campaign_id")) {
                            hotelApiParams["campaign_id"] =
                                (uri.getQueryParameter("c_id") ?: "-1")
                        }
                        intent.putExtra("apiParams", hotelApiParams)
                        // Unlike the ENT branch, this detail screen is started for result with
                        // HOTEL_DETAIL_UPDATED_REQUEST_CODE.
                        startActivityForResult(intent, Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE)
                    }
                }
            }
        }

        // A non-empty config deeplink that starts with the travel-SDK scheme is stripped of
        // spaces, URL-decoded and sent with the action packageName + ".GETAWAYS". Any other
        // deeplink is opened with ACTION_VIEW. Launch exceptions are only printed.
        GetAways.configs?.let {
            val deeplink = it.deeplink
            if (deeplink != null && !TextUtils.isEmpty(deeplink)) {
                try {
                    if (deeplink.startsWith(resources.getString(R.string.app_scheme_travelsdk))) {
                        val intent = Intent(
                            "${this.packageName}.GETAWAYS",
                            Uri.parse(
                                URLDecoder.decode(
                                    deeplink.replace(" ", ""),
                                    "UTF-8"
                                )
                            )
                        )
                        startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                        startActivity(intent)
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                // Reset even after a failed launch, so the deeplink fires at most once although
                // this method runs on every home-data emission.
                GetAways.configs?.deeplink = ""
            }
        }
    }

    /**
     * Reads extra_params as loose key:value text by stripping braces and double quotes, splitting
     * pairs on commas and each pair on colons, then trimming. For example, {"a":"1", "b":"2"}
     * becomes {a=1, b=2}. With a repeated key the last one wins, and a value with its own colon
     * keeps only the part up to that colon. A pair with no colon throws, and the catch returns an
     * empty map.
     */
    private fun parseExtraParams(uri: Uri): HashMap<String, String> {
        if (uri.getQueryParameter("extra_params") != null && uri.getQueryParameter(
                "extra_params"
            )?.isNotEmpty() == true
        ) {
            try {
                val queryText = uri.getQueryParameter("extra_params")?.replace("{", "")
                    ?.replace("}", "")?.replace("\"", "")
                // Text with no colon at all skips parsing and yields the empty map.
                if (queryText != null && queryText.contains(":")) {

                    // The LinkedHashMap keeps the pairs in query order while still meeting the
                    // HashMap type.
                    val hotelApiParams: HashMap<String, String> =
                        queryText.split(",")
                            .map { it.split(":") }
                            .map { Pair(it[0].trim(), it[1].trim()) }
                            .toMap(LinkedHashMap<String, String>())
                    return if (!hotelApiParams.isNullOrEmpty()) {
                        hotelApiParams
                    } else {
                        HashMap<String, String>() // return Empty
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return HashMap<String, String>()
    }

    /**
     * Permission requests made by checkLocationPermission come back through
     * onRequestPermissionsResult.
     */
    private fun setupLocation() {
        locationServices = LocationServicesController.getInstance(this)
        locationServices?.checkLocationPermission()
    }

    /**
     * Listens to the whole app process, not this activity, and as an inner class it reads the
     * activity's isFirstLaunch, handler and runnable; the ON_STOP handler only logs.
     */
    inner class AppLifecycleListener : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            // The app is in background
            ELog.logDebug("app background")

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            // The app is back in foreground
            ELog.logDebug("app foreground")
            if (isFirstLaunch) {
                isFirstLaunch = false
            } else {
                // Each later return to the foreground posts another refresh after 2000 ms;
                // onDestroy removes any still pending.
                handler.postDelayed(runnable, 2000)
            }
        }
    }


    /**
     * A single instance is kept so that handler.removeCallbacks in onDestroy can cancel exactly
     * what onMoveToForeground posted.
     */
    val runnable = object : Runnable {
        override fun run() {
            refreshData(true)
        }
    }
}
