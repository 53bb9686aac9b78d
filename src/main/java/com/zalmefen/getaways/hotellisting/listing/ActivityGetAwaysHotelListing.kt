/*
 * Shows paginated hotel search results, with a filter and sort menu bar, attribute chips, a map
 * view and a simulated loading progress bar. A request starts in fetchHotelListing, which passes
 * the current offset, attribute chips and sort parameter to HotelListingViewModel. Results come
 * back through LiveData observers into onHotelListingResponse, which merges pages, advances the
 * offset and rebuilds the menus. Errors go to showErrorDialog instead. Every filter, sort,
 * attribute, refresh or session action ends in reloadListing, which resets the offset and the list
 * before fetching again. A session timer from TimerSingleton is watched alongside dialog and map
 * visibility, and these decide whether an expiry dialog appears or the timer restarts.
 */
package com.zalmefen.getaways.hotellisting.listing

import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import com.zalmefen.getaways.R
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityHotelListingGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogGetAwaySessionExpired
import com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew
import com.zalmefen.getaways.filter.hotelattribute.AdapterHotelAttributeListing
import com.zalmefen.getaways.filter.sortfilter.BottomSheetHotelSorting
import com.zalmefen.getaways.fragments.search.FiltersDialogFragment
import com.zalmefen.getaways.hotellisting.filtermenu.AdapterHotelListingFilterMenu
import com.zalmefen.getaways.hotellisting.googlemap.HotelMapFragment
import com.zalmefen.getaways.interfaces.DialogOnBackListener
import com.zalmefen.getaways.interfaces.DialogVisibleListener
import com.zalmefen.getaways.interfaces.FilterResultItemClick
import com.zalmefen.getaways.interfaces.HotelDetailRefreshListener
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.HotelsAttributesItem
import com.zalmefen.getaways.models.ModelSearchDetailResponse
import com.zalmefen.getaways.models.SearchResultMenusConfig
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationSortOption
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.ConstantFunctions
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.FilterSingelton
import com.zalmefen.getaways.utils.SortOptionRecyclerViewLinearLayoutManager
import com.zalmefen.getaways.utils.TimerSingleton
import com.zalmefen.getaways.viewmodels.HotelListingViewModel
import kotlinx.android.synthetic.main.activity_hotel_listing_gta.*
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.random.Random

/**
 * Screen for hotel results; it also receives callbacks from the filter results, dialogs, attribute
 * chips, detail refresh and the bottom menu adapter.
 */
class ActivityGetAwaysHotelListing : AppCompatTransparentBaseActivity(), View.OnClickListener,
    FilterResultItemClick, DialogVisibleListener, DialogOnBackListener,
    AdapterHotelAttributeListing.OnAttributesSelected, HotelDetailRefreshListener,
    AdapterHotelListingFilterMenu.onClickAdapterInterface {
    /**
     * True while a request is in flight. The scroll listener and the session observer read it, so
     * it must be cleared on every response, error and reload.
     */
    private var isLoading: Boolean = false
    /**
     * Set when a dialog reports a back press. The session observer uses it once and then resets
     * it.
     */
    private var backPressed: Boolean = false
    /**
     * Whether another page may exist; onHotelListingResponse recomputes it from each response.
     */
    private var hasMoreToLoad: Boolean = false
    /**
     * True while a dialog or the map covers the list, which holds back the session-expired dialog.
     */
    private var anyDialogVisible: Boolean = false
    /**
     * Holds back the refresh banner when the cache check answers while loading is still showing;
     * the next response shows it.
     */
    private var showRefreshBtn: Boolean = false
    /**
     * Number of similar-result items received so far. 0 means a first page, which gets the
     * full-screen progress and replaces the adapter data.
     */
    private var listOffset: Int = 0
    /**
     * Server price bounds from the latest response. They are handed to the filter dialog and
     * compared against a selected price filter.
     */
    var priceMaxRange: Double = 0.0
    var priceMinRange: Double = 0.0
    private lateinit var adapterHotelListing: AdapterHotelListing
    private lateinit var adapterFilterMenu: AdapterHotelListingFilterMenu
    private lateinit var adapterHotelAttributeListing: AdapterHotelAttributeListing
    /**
     * Request code matched in onActivityResult to accept a filter list result.
     */
    private val filterRequestCode = 200
    private lateinit var mCountDownTimer: CountDownTimer
    private val pageIndex = -1
    private lateinit var dataModel: HotelListingViewModel
    private lateinit var binding: ActivityHotelListingGtaBinding
    /**
     * Key passed to the cache API in checkCacheRefresh.
     */
    private val cacheKey = "ActivityGetAwaysHotelListingCACHE"
    /**
     * Attribute chips currently applied, sent with every listing request and given to the map
     * fragment.
     */
    private var hotelAttributesFilters = ArrayList<HotelsAttributesItem>()
    private var searchResultMenus = listOf<SearchResultMenusConfig>()
    /**
     * Sort parameters for the API. A sort choice replaces it with a single key, and its size is
     * given to the menu adapter.
     */
    private var sortApiParam = HashMap<String, String>()
    /**
     * Last parameter map seen from TimerSingleton. A differing map on a response triggers a cache
     * refresh check.
     */
    var cacheCallTriger: Map<String, String> = mutableMapOf()
    /**
     * Bound to the layout as isProgress, and drives the full-screen loader.
     */
    private val progress = ObservableBoolean(false)
    /**
     * Sort options taken from the "menu_sort" entry of the latest response, and handed to the sort
     * sheet.
     */
    private var sortOptions: ArrayList<ModelConfigurationSortOption>? = null
    /**
     * Kept as a field so isDialogVisible can remove it before it registers a fresh observer.
     */
    private lateinit var sessionObserver : Observer<Boolean>
    /**
     * Wires the views and observers, starts the first fetch and the fake progress timer, then
     * begins watching the session.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_listing_gta)
        binding.header.setTitle(FilterUserConfiguration.getModelSearchResult().title)
        binding.isProgress = progress
        dataModel = ViewModelProviders.of(this).get(HotelListingViewModel::class.java)
        // A null response value is routed to the error dialog, which then shows the generic
        // message.
        dataModel.modelSearchDetailResponse.observe(this, Observer<ModelSearchDetailResponse> {
            if (it != null){
                onHotelListingResponse(it)
            } else{
                showErrorDialog(it)
            }
        })
        dataModel.modelSearchErrorResponse.observe(this, Observer<ModelSearchDetailResponse> {
            showErrorDialog(it)
        })

        val config = Configuration.config
        if (config != null) {
            val title = config.modelConfigurationUiConfig?.getHotelListingsSearchResultsFormat()
            var newTitle = title?.replace("%@", "%s")
            newTitle = newTitle?.replace("%ld", "%s")
            bindHeader()
            // The refresh banner styled here stays hidden until checkCacheRefresh or a later
            // response reveals it.
            binding.buttonNewOfer.text =
                config.modelConfigurationUiConfig?.getHotel_outlet_listing_load_more_text()
            binding.buttonNewOfer.setTextColor(
                ConstantFunctions.parseColor(
                    config.modelConfigurationUiConfig?.getHotel_outlet_listing_load_more_text_color()
                )
            )
            binding.rootNewOfer.background.setColorFilter(
                ConstantFunctions.parseColor(
                    config.modelConfigurationUiConfig?.getHotel_outlet_listing_load_more_background_color()
                ), PorterDuff.Mode.SRC_ATOP)
        }
        tvEdit.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        // Attribute chips scroll horizontally above the list; this activity receives their
        // selections through applySelectedAttributes.
        filterRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapterHotelAttributeListing = AdapterHotelAttributeListing(this, this)
        filterRecyclerView.adapter = adapterHotelAttributeListing

        binding.rvHotelList.layoutManager = LinearLayoutManager(this)
        adapterHotelListing = AdapterHotelListing(this, true)
        binding.rvHotelList.adapter = adapterHotelListing

        // Configure progrss indeictor
        val uiConfig = Configuration.config?.modelConfigurationUiConfig
        if (uiConfig != null)
            // Falls back to the bundled string only when the config exists but has no label.
            tvProgressTitle.text = uiConfig.hotelLoadingProgressLabel ?: getString(R.string.hold_on_search)

        Glide.with(this).asGif().load(R.raw.ic_loading_hotel_listing).into(binding.ivLoader)

        val emptyViewImage = Configuration.config?.modelConfigurationUiConfig?.hotelOutletListingEmptyViewTopImage
        ConstantFunctions.loadARGBImage(this,emptyViewImage,img_vw_search_no_record)

        // First page is fetched with listOffset 0, so the full-screen progress is shown.
        fetchHotelListing()
        rootNewOfer.setOnClickListener(this)

        setupScrollListener()
        // The timer is created here. Responses and errors cancel it, so it must exist before
        // either is delivered.
        startPrgressTimer(9000,1000)
        observeSession()
    }

    /**
     * Ends loading and shows an alert whose OK closes the screen. The bottom bar stays usable if
     * results, filters or chips already exist.
     */
    private fun showErrorDialog(modelSearchDetailResponse: ModelSearchDetailResponse?) {
        if (isFinishing) {
            return
        }
        binding.isBottomBarEnable =
                ((adapterHotelListing.dataList?.size ?: 0) > 0
                        || (FilterSingelton.getInstance().selected_filters?.size
                        ?: 0) > 0
                        || hotelAttributesFilters.size > 0)
        mCountDownTimer.cancel()
        animateProgress(100, 1000)
        isLoading = false
        progress.set(false)
        // Waits as long as the 1000 ms jump to 100 % before hiding the horizontal progress, so the
        // animation is seen to finish.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.showHorizontalProgress = false
        },1000)
        bottomProgressBar.visibility = View.GONE
        // Uses the server message when one is present, otherwise a generic string.
        val msg = modelSearchDetailResponse?.message ?: getString(R.string.opps_wrong_gta)
        DialogGetAwayAlert(this, "", msg, false, object : OnOkClickedListener {
            override fun onOkClicked() {
                finish()
            }

            override fun onCancelClicked() {

            }
        }).show()
    }

    /**
     * Runs a fake progress bar until a real result arrives. Any earlier timer is cancelled first,
     * so two timers never animate the same bar.
     */
    private fun startPrgressTimer(total: Long,interval : Long) {
        if (::mCountDownTimer.isInitialized){
            mCountDownTimer.cancel()
        }
        mTvProgress.text = ""
        mPb.progress = 0
        var iterationsCount = 0
        var maxValue = 0

        // Simulated progress: each tick moves to a random value within the next 10 %
        mCountDownTimer =  object: CountDownTimer(total, interval) {
            override fun onTick(millisUntilFinished: Long) {
                iterationsCount++
                maxValue = iterationsCount * 10

                // Tick n picks a random value in [10(n-1), 10n); for example, the third tick lands
                // between 20 and 29. With 9000 ms total and 1000 ms steps, it climbs toward about
                // 90.
                animateProgress(Random.nextInt(maxValue - 10, maxValue), 300)
            }

            override fun onFinish() {
                // Parks at 99 % until a response or an error animates to 100.
                animateProgress(99, 300)
                mTvProgress.text = "99 %"
            }
        }
        mCountDownTimer.start()
    }

    /**
     * The label jumps at once to the new percent, while ObjectAnimator moves the bar's progress
     * property from its current value to percent over the given duration.
     */
    private fun animateProgress(percent: Int, duration: Long) {
        mTvProgress.text = "$percent %"
        val progressAnimator = ObjectAnimator.ofInt(mPb, "progress", percent)
        progressAnimator.duration = duration
        progressAnimator.interpolator = LinearInterpolator()
        progressAnimator.start()

    }

    /**
     * Clears the shared filter selection so that the next listing screen starts unfiltered.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mCountDownTimer != null){
            mCountDownTimer.cancel()
        }
        // FilterSingelton outlives this activity, so a selection left here would carry over.
        FilterSingelton.getInstance().selected_filters?.clear()
    }


    /**
     * Loads the next page once the list can no longer scroll down.
     */
    private fun setupScrollListener() {


        binding.rvHotelList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false at the bottom edge. The check runs on scroll
                // state changes, not on every scrolled pixel.
                if (!recyclerView.canScrollVertically(1)) {
                    // Skips the fetch if a page is already loading or the last page was reached.
                    if (!isLoading && hasMoreToLoad) {
                        bottomProgressBar.visibility = View.VISIBLE
                        fetchHotelListing()
                    }
                }
            }
        })
    }

    /**
     * Writes the date, guest and room summary into the header.
     */
    private fun bindHeader() {
        val guestCount = FilterUserConfiguration.getGuestHotelListingTitle()
        var guestCountInt = 0
        if(guestCount!= null) {
            // A non-numeric guest string makes Integer.parseInt throw NumberFormatException; null
            // leaves 0.
            guestCountInt = Integer.parseInt(guestCount)
        }
        val roomCount = FilterUserConfiguration.getRoomHotelListingTitle()
        var roomCountInt = 0
        if(roomCount!=null){
            roomCountInt = Integer.parseInt(roomCount)
        }


        // The header text uses the raw configuration strings, not the parsed numbers.
        binding.header.setLocation(getString(R.string.hotel_listing_travel_title_pattern,FilterUserConfiguration.getCheckInOutDateHotelListingTitle(),FilterUserConfiguration.getGuestHotelListingTitle(),FilterUserConfiguration.getRoomHotelListingTitle()))

    }

    /**
     * Reacts to session expiry depending on what the screen is doing at that moment.
     */
    private fun observeSession() {
        sessionObserver = Observer {
            // Idle with nothing covering the list, so the refresh banner is hidden and the expired
            // dialog appears.
            if (it == true && isLoading == false && anyDialogVisible == false && backPressed == false) {
                rootNewOfer.visibility = View.INVISIBLE
                showSessionExpiredDialog()
            }else if (it == true && isLoading == false && anyDialogVisible == true && backPressed == false) {
                return@Observer
            } else if (it == true && isLoading == true || it == true && backPressed == true) {
                val sessionTimInterval = Configuration.config?.sessionExpired?.timeInterval ?: 10

                TimerSingleton.createAndStart(sessionTimInterval)
                TimerSingleton.setParams(LinkedHashMap<String, String>())

            }
            // Consumes the back-press flag, so it affects only one event.
            backPressed = false
        }
        // Observing with this lifecycle owner stops delivery once the activity is destroyed.
        TimerSingleton.getSessionExpired().observe(this, sessionObserver)
    }

    /**
     * Starts a listing request when online. Offline, it shows an alert whose OK closes the screen.
     */
    private fun fetchHotelListing() {
        if (Connectivity.isConnected(this)) {
            isLoading = true
            // Only a first page shows the full-screen and horizontal progress; later pages rely on
            // the bottom bar set by the scroll listener.
            if (listOffset == 0) {
                progress.set(true)
                binding.showHorizontalProgress = true
            }
            binding.noResultFound.visibility = View.GONE
            binding.rootNewOfer.visibility = View.INVISIBLE
            // The offset, chips and sort together define the page being requested.
            dataModel.getHotelListing(listOffset,hotelAttributesFilters,sortApiParam)
        } else {
            var msg = resources.getString(R.string.no_internet_connection)
            val dialog = DialogGetAwayAlert(
                    this, "", msg,
                    false, object : OnOkClickedListener{
                override fun onOkClicked() {
                    finish()
                }

                override fun onCancelClicked() {

                }
            })
            dialog.show()



        }
    }


    /**
     * Applies a listing response: merges the page, updates pagination, price bounds and menus, and
     * refreshes the empty view.
     */
    private fun onHotelListingResponse(modelSearchDetailResponse: ModelSearchDetailResponse?) {

        if (this@ActivityGetAwaysHotelListing.isFinishing) {
            return
        }
        // Map equality is structural, so the cache check runs only when the session parameters
        // actually changed since the previous response.
        if (cacheCallTriger != TimerSingleton.getParame()) {
            cacheCallTriger = TimerSingleton.getParame()
            checkCacheRefresh()
        }
        mCountDownTimer.cancel()
        animateProgress(100, 1000)
        isLoading = false
        progress.set(false)
        Handler(Looper.getMainLooper()).postDelayed({
            if(binding != null) {
                binding.showHorizontalProgress = false
            }
        },1000)

        if (modelSearchDetailResponse != null) {
            // Shows a refresh banner that checkCacheRefresh held back while loading.
            if (showRefreshBtn) {
                showRefreshBtn = false
                rootNewOfer.visibility = View.VISIBLE
            }

            val sortMenuOptions = modelSearchDetailResponse.data?.searchResultMenusConfig?.find { menu ->
                menu.menuIdentifier == "menu_sort"
            }?.options
            if (sortMenuOptions != null)
                // The options list must be an ArrayList at runtime for this cast to succeed.
                sortOptions = sortMenuOptions as ArrayList<ModelConfigurationSortOption>

            bottomProgressBar.visibility = View.GONE
            if (!modelSearchDetailResponse.data?.priceMinRange.isNullOrEmpty())
                // Thousands separators are removed before parsing, so "1,250.50" becomes 1250.5.
                // Any other non-numeric text throws NumberFormatException.
                priceMinRange = modelSearchDetailResponse.data?.priceMinRange?.replace(",", "")?.toDouble() ?: 0.0
            else
                priceMinRange = 0.0
            if (!modelSearchDetailResponse.data?.priceMaxRange.isNullOrEmpty())
                priceMaxRange = modelSearchDetailResponse.data?.priceMaxRange?.replace(",", "")?.toDouble() ?: 0.0
            else
                priceMaxRange = 0.0
            // An empty adapter (first page or after a reload) takes the whole list. Otherwise only
            // "search_similar_results" items are appended to the matching existing section, and
            // other sections in later pages are dropped.
            modelSearchDetailResponse.data?.hotelsOutletListing?.let { hotelsOutletListing ->
                if (adapterHotelListing.dataList != null && adapterHotelListing.dataList!!.isEmpty()) {
                    adapterHotelListing.setData(hotelsOutletListing, modelSearchDetailResponse.data?.screenTitle)

                } else {
                    for (item in hotelsOutletListing) {
                        adapterHotelListing.dataList?.let { dataList ->
                            for (data in dataList) {
                                if (item.sectionIdentifier.equals("search_similar_results") && data.sectionIdentifier.equals("search_similar_results")) {
                                    data.sectionList?.addAll(item.sectionList!!.toList())

                                }
                            }
                        }
                    }
                }

                // The offset grows by each similar-results count, but hasMoreToLoad ends up
                // following the last section. For example, [featured, similar(20)] gives +20 and
                // more to load, while [similar(20), featured] gives +20 and none.
                for (item in hotelsOutletListing) {
                    if (item.sectionIdentifier.equals("search_similar_results")) {
                        listOffset += item?.sectionList?.size ?: 0
                        hasMoreToLoad = item?.sectionList?.isNotEmpty() ?: false
                    } else {
                        hasMoreToLoad = false
                    }
                }
                if  (hotelsOutletListing.isEmpty()){
                    hasMoreToLoad = false
                }
                // Same rule as in showErrorDialog: the bar is enabled when there are sections,
                // filters or chips.
                binding.isBottomBarEnable =
                        ((adapterHotelListing.dataList?.size ?: 0) > 0
                                || (FilterSingelton.getInstance().selected_filters?.size
                                ?: 0) > 0
                                || hotelAttributesFilters.size > 0)
            }
            // Sets the filter badge. A single price-range filter counts only when both bounds are
            // non-zero and differ from the server range; for example, with range 100–900, a
            // selection of 200–900 shows "1" while 100–900 does not.
            if (modelSearchDetailResponse.data != null) {
                if (modelSearchDetailResponse.data!!.searchResultMenusConfig != null) {
                    searchResultMenus = modelSearchDetailResponse.data!!.searchResultMenusConfig!!
                    val selectedFilters = FilterSingelton.getInstance().selected_filters
                    if (selectedFilters != null && !selectedFilters.isEmpty()) {
                        searchResultMenus.forEach {
                            if (it.menuIdentifier.contentEquals("menu_filter")) {
                                if(selectedFilters.size == 1){
                                    selectedFilters.forEach { modelFilters ->
                                        if (modelFilters is ModelPriceRangeSelected) {
                                            if(modelFilters.minValueSelected != 0L && modelFilters.maxValueSelected != 0L) {
                                                if (!(modelFilters.minValueSelected.equals(priceMinRange.toLong()) && modelFilters.maxValueSelected.equals(priceMaxRange.toLong()))) {
                                                    it.filterCount = "${selectedFilters.size}"
                                                }
                                            }
                                        }else{
                                            it.filterCount = "${selectedFilters.size}"
                                        }
                                    }
                                }else{
                                    it.filterCount = "${selectedFilters.size}"
                                }
                            }
                        }
                    }
                    // The map view hides the sort and map menus, and the list view hides the list
                    // menu. The adapter is rebuilt on every response.
                    if (mapContainer.visibility == View.VISIBLE)
                        adapterFilterMenu = AdapterHotelListingFilterMenu(excludeSortAndMapMenus(searchResultMenus), this, sortApiParam.size, Constants.IDENTIFIER_SORT_MENU)
                    else
                        adapterFilterMenu = AdapterHotelListingFilterMenu(excludeListMenu(searchResultMenus), this, sortApiParam.size, Constants.IDENTIFIER_SORT_MENU)
                    val layoutManager = SortOptionRecyclerViewLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    recyclerviewSort.layoutManager = layoutManager
                    recyclerviewSort.adapter = adapterFilterMenu
                }
            }
            if (modelSearchDetailResponse.data != null) {
                if (modelSearchDetailResponse.data!!.hotelsAttributes != null) {
                    // Chips are filled only while their adapter is empty, so later pages keep the
                    // user's chip state. resetAttributes clears them to allow a refill.
                    if (adapterHotelAttributeListing.getData().isEmpty()) {
                        adapterHotelAttributeListing.setData(modelSearchDetailResponse.data!!.hotelsAttributes!!)
                    }
                }
            }
            // Only notifyDataSetChanged runs after the merge above, so the whole list redraws.
            adapterHotelListing.notifyDataSetChanged()
            updateEmptyView()
            if (modelSearchDetailResponse.data != null) {
                if (modelSearchDetailResponse.data!!.hotelsAttributes != null) {
                    // The chip row is hidden only when the server sends an empty attribute list; a
                    // missing list leaves it unchanged.
                    if (modelSearchDetailResponse.data!!.hotelsAttributes!!.isEmpty()) {
                        filterRecyclerView.visibility = View.GONE
                    } else {
                        filterRecyclerView.visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    /**
     * Asks the cache API whether newer results exist, and shows or holds back the refresh banner
     * accordingly. Errors are ignored.
     */
    private fun checkCacheRefresh() {
        if (Connectivity.isConnected(this)) {
            GetAwaysApisController.getHotelsListFromCacheApi(cacheKey, pageIndex, listOffset, null, null, object : VolleyCallListener<ModelSearchDetailResponse>{
                override fun onError(errorModel: ModelSearchDetailResponse?) {

                }

                override fun onResponse(objectResponse: ModelSearchDetailResponse?) {
                    if (objectResponse != null) {
                        if (objectResponse.data != null && objectResponse.data!!.show_refresh_btn) {
                            // While the horizontal progress is visible, the banner is only
                            // flagged, and onHotelListingResponse shows it later.
                            if (binding.showHorizontalProgress==true) {
                                showRefreshBtn = true
                            }else {
                                rootNewOfer.visibility = View.VISIBLE
                                showRefreshBtn = false
                            }
                            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.SHOW_REFRESH_BUTTON.getIdentifier(), true)
                        } else {
                            rootNewOfer.visibility = View.INVISIBLE
                        }
                    }

                }
            })
        }
    }

    /**
     * Back closes the screen, edit opens the traveller dialog, and refresh clears filters and
     * chips before reloading; the sort choice is kept.
     */
    override fun onClick(v: View?) {
        if (v != null && v.getId() == R.id.iv_back) {
            finish()
        }else if (v != null && v.getId() == R.id.tvEdit) {
            val dialog = DialogGetAwayTravellerDetailsNew(this, true, false, true, this)
            dialog.show()
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_EDIT_SEARCH.getIdentifier(), true)

        }else if(v != null && v.getId() == R.id.rootNewOfer) {
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_REFRESH_BUTTON.getIdentifier(), true)
            FilterSingelton.getInstance().selected_filters?.clear()
            resetAttributes()
        }
    }

    /**
     * Stores the new filter selection, updates the badge, logs the chosen values and reloads. A
     * null or empty selection skips the badge and the log but still reloads.
     */
    override fun OnFilterResultClick(localSelectedFilters: ArrayList<Any>?) {
        FilterSingelton.getInstance().selected_filters = localSelectedFilters
        val selectedFilters = FilterSingelton.getInstance().selected_filters
        if (selectedFilters != null  && !selectedFilters.isEmpty()) {
            searchResultMenus.forEach {
                if (it.menuIdentifier.contentEquals("menu_filter")) {
                        it.filterCount = "${selectedFilters.size}"
                    adapterFilterMenu.notifyDataSetChanged()
                }
            }
            val selectedFiltersMap = HashMap<String, ArrayList<String>>()
            // Options are grouped by API parameter, so two "stars" options with keys 4 and 5 give
            // {stars: [4, 5]}. A price range stores [min, max].
            for (filter in selectedFilters) {
                if (filter is Option) {
                    if (selectedFiltersMap[filter.api_param_name] != null)
                        selectedFiltersMap[filter.api_param_name]?.add(filter.key)
                    else
                        selectedFiltersMap[filter.api_param_name] = arrayListOf(filter.key)
                } else if (filter is ModelPriceRangeSelected) {
                    selectedFiltersMap[filter.apiParamName] = arrayListOf(filter.minValueSelected.toString(), filter.maxValueSelected.toString())
                }
            }
            logFilterEvent(selectedFiltersMap)
        }
        reloadListing()
    }

    /**
     * Each value list is written through ArrayList.toString, for example "[4, 5]".
     */
    private fun logFilterEvent(map: HashMap<String, ArrayList<String>>){
        val params = JSONObject()
        for (each in map) {
            params.put(each.key, each.value.toString())
        }
        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_FILTER.getIdentifier(), params ,true)
    }


    /**
     * Clears the chip adapter and the applied chips, then reloads. The empty adapter lets the next
     * response fill the chips again.
     */
    private fun resetAttributes() {
        adapterHotelAttributeListing.clearData()
        hotelAttributesFilters.clear()
        reloadListing()
    }


    /**
     * The list passed in must be a java.util.ArrayList at runtime, or the cast throws
     * ClassCastException.
     */
    override fun applySelectedAttributes(hotelAttributesFilters: List<HotelsAttributesItem>) {
        this.hotelAttributesFilters = hotelAttributesFilters as java.util.ArrayList<HotelsAttributesItem>
        reloadListing()
    }

    /**
     * Swaps the list for the map fragment and marks the screen as covered, so session expiry does
     * not pop a dialog over the map.
     */
    private fun showMap() {
        mapContainer.visibility = View.VISIBLE
        isDialogVisible(true)
        binding.rvHotelList.visibility = View.GONE
        var bundle = Bundle()
        bundle.putParcelableArrayList("hotelAttributesFilters", hotelAttributesFilters)
        supportFragmentManager.beginTransaction()
                .replace(R.id.mapContainer, HotelMapFragment.newInstance(bundle), HotelMapFragment.TAG).commit()
    }

    /**
     * Returns to the list. isDialogVisible(false) still reports covered if a dialog flag is
     * recomputed while the map is visible.
     */
    fun hideMap() {
        mapContainer.visibility = View.GONE
        isDialogVisible(false)
        binding.rvHotelList.visibility = View.VISIBLE
    }

    /**
     * The map keeps the covered flag true even when a dialog closes. Registering the observer
     * again makes LiveData deliver the current session value at once, so expiry is checked again
     * with the new flags.
     */
    override fun isDialogVisible(isVisible: Boolean) {
        anyDialogVisible = isVisible
        if (!anyDialogVisible)
            anyDialogVisible = binding.mapContainer.visibility == View.VISIBLE
        TimerSingleton.getSessionExpired().removeObserver(sessionObserver)
        observeSession()
    }

    /**
     * Not cancelable, so the user must confirm the alert.
     */
    private fun showNoInternetDialog() {
        val title = resources.getString(R.string.no_internet)
        val msg = resources.getString(R.string.no_internet_connection)
        val dialog = DialogGetAwayAlert(this, title, msg, false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The list counts as empty when every section has no items, even if sections exist.
     */
    private fun updateEmptyView() {
        var isEmpty = true
        if (adapterHotelListing.dataList != null && !adapterHotelListing.dataList!!.isEmpty()) {
            for (item in adapterHotelListing.dataList!!) {
                if ((item?.sectionList?.size ?: 0) > 0) {
                    isEmpty = false
                }
            }
        }
        if (isEmpty) {
            binding.noResultFound.visibility = View.VISIBLE
                txtvw_no_search_result.text = Configuration.config?.modelConfigurationUiConfig?.hotelOutletListingEmptyViewText

        } else {
            binding.noResultFound.visibility = View.GONE
        }
    }


    /**
     * OK clears the session parameters and filters, then reloads; the sort and chips are kept.
     */
    private fun showSessionExpiredDialog() {
        val dialog = DialogGetAwaySessionExpired(this, object : OnOkClickedListener {
            override fun onOkClicked() {
                TimerSingleton.setParams(LinkedHashMap<String, String>())
                FilterSingelton.getInstance().selected_filters?.clear()
                reloadListing()
            }
            override fun onCancelClicked() {

            }
        })
        dialog.show()
    }


    /**
     * The analytics screen depends on whether the map is showing. The filter dialog opens only
     * when online.
     */
    fun showFilterDialog() {
        val params = FilterUserConfiguration.getBookingInformation()
        if (mapContainer.visibility == View.GONE)
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_FILTER.getIdentifier(), params ,true)
        else
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.MAP_VIEW.getIdentifier(), EnumAnalyticsEvents.CLICK_FILTER.getIdentifier(), params ,true)
        if (Connectivity.isConnected(this)) {
            openFiltersFragment()
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Bounds are truncated toward zero by toLong, so 1250.9 becomes 1250.
     */
    private fun openFiltersFragment() {
        val dialog =
                FiltersDialogFragment.newInstance(priceMinRange.toLong(), priceMaxRange.toLong())
        dialog.arguments
        dialog.show(supportFragmentManager, "filter_dialog")
    }

    /**
     * Opens the sort sheet with options from the latest response. Choosing an option replaces any
     * earlier sort with that key set to "1" and reloads.
     */
    private fun showSortSheet(){
        val config = Configuration.config
        if (config != null && config.listSearchResultMenus != null) {
            val dialogFragment = BottomSheetHotelSorting()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", sortOptions)
            dialogFragment.arguments = bundle
            // Lets the sheet report its visibility, which holds back the session dialog while it
            // is open.
            dialogFragment.setVisiblityListener(this)
            dialogFragment.sortListListner(object : BottomSheetHotelSorting.RVClickedValues {
                override fun getSelectedItem(item: ModelConfigurationSortOption) {
                    sortApiParam.clear()
                    sortApiParam[item.key] = "1"
                    reloadListing()
                }
            })
            dialogFragment.show(supportFragmentManager, dialogFragment.getTag())
        }

    }

    /**
     * Records the back press, then re-registers the session observer; the value delivered again
     * sees backPressed and restarts the timer instead of showing the dialog.
     */
    override fun onDialogOnBackPressed(isVisible: Boolean) {
        backPressed = isVisible
        isDialogVisible(false)
    }


    /**
     * Builds the menus for the list view, which is every menu except "menu_list".
     */
    private fun excludeListMenu(menus : List<SearchResultMenusConfig>) : List<SearchResultMenusConfig> {
        val list = ArrayList<SearchResultMenusConfig>()
        menus.forEach { item ->
            if (item.menuIdentifier != "menu_list" )
                list.add(item)
        }
        return list
    }

    /**
     * Builds the menus for the map view, with sort and map removed.
     */
    private fun excludeSortAndMapMenus(menus : List<SearchResultMenusConfig>) : List<SearchResultMenusConfig> {
        val list = ArrayList<SearchResultMenusConfig>()
        menus.forEach { item ->
            if (item.menuIdentifier != "menu_sort" && item.menuIdentifier != "menu_map")
                list.add(item)
        }
        return list
    }

    /**
     * Switches views or opens the sort and filter UI, depending on which bottom menu was tapped;
     * unknown identifiers do nothing.
     */
    override fun onClickBottomBarRecyclerview(menu: SearchResultMenusConfig) {
        when (menu.menuIdentifier) {
            "menu_list" -> {
                hideMap()
                // Rebinds the menu bar to match the view that is now shown, keeping the current
                // sort count.
                adapterFilterMenu.setData(excludeListMenu(searchResultMenus), sortApiParam.size)
                val layoutManager = SortOptionRecyclerViewLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recyclerviewSort.layoutManager = layoutManager
                recyclerviewSort.adapter = adapterFilterMenu
            }
            "menu_map" -> {
                showMap()
                adapterFilterMenu.setData(excludeSortAndMapMenus(searchResultMenus), sortApiParam.size)
                val layoutManager = SortOptionRecyclerViewLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recyclerviewSort.layoutManager = layoutManager
                recyclerviewSort.adapter = adapterFilterMenu
                AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_MAP_VIEW.getIdentifier(), true)
            }
            "menu_sort" -> {
                showSortSheet()
                val params = JSONObject()
                // Sort type is logged empty because the choice is not known until the sheet
                // returns.
                params.put("sort_type", "")
                AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.getIdentifier(), EnumAnalyticsEvents.CLICK_SORT_BY.getIdentifier(), params, true)
            }
            "menu_filter" -> {
                showFilterDialog()
            }
        }
    }

    /**
     * Refreshes the header from the current traveller configuration, then resetAttributes clears
     * the chips and reloads from offset 0.
     */
    private fun resetSearch() {
        val title = Configuration.config?.modelConfigurationUiConfig?.getHotelListingsSearchResultsFormat()
        // Placeholders are converted for String.format, so "%@ – %ld nights" becomes "%s – %s
        // nights".
        var newTitle = title?.replace("%@", "%s")
        newTitle = newTitle?.replace("%ld", "%s")
        val title2 = String.format(
            Locale.ENGLISH, newTitle ?: "", FilterUserConfiguration.getTravellerCheckInDate(),
            FilterUserConfiguration.getTravellerCheckOutDate(),
            FilterUserConfiguration.getTravellingDays(),
            FilterUserConfiguration.getTravellerGuestsCount(),
            FilterUserConfiguration.getTravellerRoomsCount()
        )
        bindHeader()
        resetAttributes()

    }


    /**
     * After a search edit, the title is updated, the map is recentred, and the sort and filters
     * are cleared before a full reset.
     */
    override fun OnDetailRefreshListener() {
        binding.header.setTitle(FilterUserConfiguration.getModelSearchResult().title)
        val fragment = supportFragmentManager.findFragmentById(R.id.mapContainer) as? HotelMapFragment
        fragment?.moveMapToDestinationLatLng()
        sortApiParam.clear()
        FilterSingelton.getInstance().selected_filters?.clear()
        resetSearch()
    }

    /**
     * Restarts from the first page. The offset and the adapter are cleared before fetching, so the
     * response takes the replace branch and the full-screen progress shows.
     */
    private fun reloadListing(){
        listOffset = 0
        binding.isBottomBarEnable = false
        adapterHotelListing.clearData()
        isLoading = false
        hasMoreToLoad = false
        startPrgressTimer(9000,1000)
        fetchHotelListing()
        val fragment = supportFragmentManager.findFragmentById(R.id.mapContainer) as? HotelMapFragment
        // Keeps the map fragment, if present, in step with the chips that were just applied.
        fragment?.applySelectedAttributesAndFilters(hotelAttributesFilters)
    }
    /**
     * Handles two results: a detail update triggers a full reset, and a filter list is applied as
     * if it came from the filter dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                resetSearch()
            }
        }else if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The "list" extra must be an ArrayList, and a missing extra is passed on as null.
                OnFilterResultClick(data?.getSerializableExtra("list") as ArrayList<Any>?)
            }
        }
    }
}
