/*
 * Drives the vertical home screen list, in which each row is a section picked by its string
 * identifier. getItemViewType turns each section's identifier into one of six integer view types.
 * onCreateViewHolder inflates a data-binding layout for that type, and onBindViewHolder pushes the
 * matching model into the binding; for tile sections it also passes the model to a nested
 * horizontal adapter. setListData supplies both the header data and the section list but does not
 * notify the RecyclerView, so the caller must refresh it. The click handler set on every binding
 * opens dialogs and activities, checks search inputs before launching a search, and removes a
 * section after the user confirms, logging analytics events along the way.
 */
package com.zalmefen.getaways.adaptors.home

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaySearch
import com.zalmefen.getaways.activites.ActivityGetAwaysHome
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.customviews.GravitySnapHelper
import com.zalmefen.getaways.databinding.ItemHomeHeaderGtaBinding
import com.zalmefen.getaways.databinding.ItemHomeMybookingGtaV2Binding
import com.zalmefen.getaways.databinding.ItemHomeRecentlyViewesV2GtaBinding
import com.zalmefen.getaways.databinding.ItemHomeSpecialOffersV2GtaBinding
import com.zalmefen.getaways.databinding.ItemHomeUpcomingBookingV2GtaBinding
import com.zalmefen.getaways.databinding.ItemRecentSearchesV2GtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogGetAwayDateSelection
import com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew
import com.zalmefen.getaways.enums.HomeSectionsIdentifiersEnum
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.home.ModelHomeData
import com.zalmefen.getaways.models.home.ModelHomeSection
import com.zalmefen.getaways.models.home.ModelHomeSectionBase
import com.zalmefen.getaways.mybooking.MyBookingActivity
import com.zalmefen.getaways.utils.CirclePagerIndicatorDecoration
import com.zalmefen.getaways.utils.Connectivity

/**
 * activityContext hosts every dialog and started activity and is handed to each nested tile
 * adapter, so it must stay a live activity for as long as the list is shown.
 */
class AdapterGetAwaysHome(var activityContext: AppCompatActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position in this list is adapter position. A null list gives zero items. onClearHistory
     * removes entries from this same list object, so whoever passed it in sees the removal too.
     */
    var dataList: ArrayList<ModelHomeSectionBase>? = null
    /**
     * Only the header row reads from this, through its mainBookingSearch; the other rows are bound
     * from dataList.
     */
    var modelHomeData: ModelHomeData? = null
    /**
     * Each view holder copies this reference into its binding when it is created, so assigning a
     * new handler later only reaches holders created after that.
     */
    var activityHomeClickHandler: ActivityHomeClickHandler? = ActivityHomeClickHandler()

    /**
     * Each known view type gets its own holder class, which onBindViewHolder later uses to choose
     * how to bind. Any type that matches none of the six sections falls through to an empty
     * holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder

        if (viewType == HomeSectionsIdentifiersEnum.SECTION_HEADER.intIdentifier) {

            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // attaching here would add it twice.
            vh = ViewHolderHomeHeader(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_home_header_gta,
                            viewGroup,
                            false
                    )
            )

        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_MY_BOOKING.intIdentifier) {

            vh = ViewHolderMyBooking(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_home_mybooking_gta_v2,
                            viewGroup,
                            false
                    )
            )


        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_UPCOMING.intIdentifier) {

            vh = ViewHolderUpcomingBooking(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_home_upcoming_booking_v2_gta,
                            viewGroup,
                            false
                    )
            )


        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.intIdentifier) {

            vh = ViewHolderRecentlyViewed(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_home_recently_viewes_v2_gta,
                            viewGroup,
                            false
                    )
            )


        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.intIdentifier) {

            vh = ViewHolderRecentlySearch(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_recent_searches_v2_gta,
                            viewGroup,
                            false
                    )
            )


        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.intIdentifier) {

            vh = ViewHolderHomeSectionTiles(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.context),
                            R.layout.item_home_special_offers_v2_gta,
                            viewGroup,
                            false
                    )
            )


        } else {

            // A bare View with nothing bound. Unknown sections take up a position but show no
            // content.
            vh = EmptyViewHolder(View(viewGroup.context))

        }

        return vh
    }

    /**
     * Chooses the binding by holder class rather than by view type, so the holder created in
     * onCreateViewHolder decides which model is set.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {

        if (viewHolder is ViewHolderHomeHeader) {

            //Header Section

            val mainBookingSearches = modelHomeData?.mainBookingSearch

            // When there is no search data the binding is left alone, so a reused header keeps
            // whatever model it showed before.
            if (mainBookingSearches != null) {
                viewHolder.binding.modelHomeMainBookingSearch = mainBookingSearches
            }

        } else if (viewHolder is ViewHolderMyBooking) {

            // Expects the entry at this position to be a ModelHomeSection.
            viewHolder.binding.modelHomeSection =
                    dataList?.getOrNull(index) as ModelHomeSection

        } else if (viewHolder is ViewHolderUpcomingBooking) {

            viewHolder.binding.modelHomeSection =
                    dataList?.getOrNull(index) as ModelHomeSection

        } else if (viewHolder is ViewHolderHomeSectionTiles) {

            // A position past the end of the list gives null here and the holder is left unbound.
            // An entry that is not a ModelHomeSection fails the cast.
            val modelHomeSection = dataList?.getOrNull(index)?.let { it as ModelHomeSection }

            if (modelHomeSection != null) {
                viewHolder.binding.modelHomeSection = modelHomeSection
                // The nested adapter gets the whole section and takes its tiles from it, so the
                // horizontal list changes each time this row is rebound.
                viewHolder.adaptorGetAwaysHome?.setData(modelHomeSection)
            }

        } else if (viewHolder is ViewHolderRecentlyViewed) {

            val modelHomeSection = dataList?.getOrNull(index)?.let { it as ModelHomeSection }

            if (modelHomeSection != null) {
                viewHolder.binding.modelHomeSection = modelHomeSection
                viewHolder.adaptorGetAwaysHome?.setData(modelHomeSection)
            }

        } else if (viewHolder is ViewHolderRecentlySearch) {

            val modelHomeSection = dataList?.getOrNull(index)?.let { it as ModelHomeSection }

            if (modelHomeSection != null) {
                viewHolder.binding.modelHomeSection = modelHomeSection
                viewHolder.adaptorGetAwaysHome?.setData(modelHomeSection)
            }
        }

    }

    /**
     * Compares the section's string identifier with each enum entry's identifer in turn and
     * returns the first match's integer id. Example: a section whose identifier equals
     * SECTION_UPCOMING.identifer yields SECTION_UPCOMING.intIdentifier. A null list, an
     * out-of-range position or an unmatched identifier returns 0.
     */
    override fun getItemViewType(position: Int): Int {

        if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_HEADER.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_HEADER.intIdentifier
        else if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_MY_BOOKING.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_MY_BOOKING.intIdentifier
        else if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_UPCOMING.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_UPCOMING.intIdentifier
        else if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.intIdentifier
        else if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.intIdentifier
        else if (dataList?.getOrNull(position)?.sectionIdentifier == HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.identifer)
            return HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.intIdentifier
        else return 0
    }


    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Only stores references and does not notify the RecyclerView. Call notifyDataSetChanged or
     * similar after it, or the list stays stale.
     */
    fun setListData(modelHomeModel: ModelHomeData?, dataListPassed: ArrayList<ModelHomeSectionBase>?) {
        this.modelHomeData = modelHomeModel
        this.dataList = dataListPassed
    }


    /**
     * init runs once per holder, so the configuration read here is fixed for the holder's
     * lifetime; if no config exists yet, the binding's config stays unset.
     */
    inner class ViewHolderHomeHeader(var binding: ItemHomeHeaderGtaBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler
            val config = Configuration.getConfig()
            if (config != null)
                binding.config = config
        }
    }

    inner class ViewHolderMyBooking(var binding: ItemHomeMybookingGtaV2Binding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler
            val config = Configuration.getConfig()
            if (config != null)
                binding.config = config
        }
    }

    inner class ViewHolderUpcomingBooking(var binding: ItemHomeUpcomingBookingV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler
            val config = Configuration.getConfig()
            if (config != null)
                binding.config = config
        }
    }

    /**
     * Holds a horizontal carousel whose nested adapter is created once per holder and refilled
     * through setData on each bind.
     */
    inner class ViewHolderHomeSectionTiles(var binding: ItemHomeSpecialOffersV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        var adaptorGetAwaysHome: AdaptorGetAwaysHomeSectionTiles? = null
        /**
         * Created and added once in init, so rebinding never stacks more than one page indicator
         * on the carousel.
         */
        private val indicatorDecoration = CirclePagerIndicatorDecoration()

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler

            val v2HotelTiles = binding.recyclerView
                val linearLayoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                v2HotelTiles.layoutManager = linearLayoutManager

                adaptorGetAwaysHome = AdaptorGetAwaysHomeSectionTiles(activityContext)
                v2HotelTiles.adapter = adaptorGetAwaysHome
                // Turns off nested scrolling for the inner list so its scrolls are not passed on
                // to an enclosing nested-scrolling parent.
                ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
                // Snaps the carousel so that after a fling a tile lines up at the start edge.
                val snapHelper = GravitySnapHelper(Gravity.START)
                snapHelper.attachToRecyclerView(binding.recyclerView)

                v2HotelTiles.addItemDecoration(indicatorDecoration)
        }
    }

    /**
     * Same horizontal setup as the tiles holder, but with no snapping and no page indicator.
     */
    inner class ViewHolderRecentlyViewed(var binding: ItemHomeRecentlyViewesV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        var adaptorGetAwaysHome: AdaptorGetAwaysHomeSectionTiles? = null

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler

            val v2HotelTiles = binding.recyclerView
                val linearLayoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                v2HotelTiles.layoutManager = linearLayoutManager
                adaptorGetAwaysHome = AdaptorGetAwaysHomeSectionTiles(activityContext)
                v2HotelTiles.adapter = adaptorGetAwaysHome
                ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        }
    }

    /**
     * Same as the recently viewed holder apart from the binding class and its layout.
     */
    inner class ViewHolderRecentlySearch(var binding: ItemRecentSearchesV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        var adaptorGetAwaysHome: AdaptorGetAwaysHomeSectionTiles? = null

        init {
            binding.activityHomeClickHandler = activityHomeClickHandler

            val v2HotelTiles = binding.recyclerView
                val linearLayoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                v2HotelTiles.layoutManager = linearLayoutManager
                adaptorGetAwaysHome = AdaptorGetAwaysHomeSectionTiles(activityContext)
                v2HotelTiles.adapter = adaptorGetAwaysHome
                ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        }
    }

    /**
     * Its public methods are the click targets the row layouts call through the
     * activityHomeClickHandler variable on each binding.
     */
    inner class ActivityHomeClickHandler {

        fun onPersonSelectionClick() {
            DialogGetAwayTravellerDetailsNew(activityContext, false, false, false).show()
        }

        fun onMyBookingClick() {
            val myBookingIntent = Intent(activityContext, MyBookingActivity::class.java)
            // tabPosition picks the tab the bookings screen opens on: 1 here, 0 for upcoming.
            // Request code 1 routes the result to the host activity's onActivityResult.
            myBookingIntent.putExtra("tabPosition", 1)
            activityContext.startActivityForResult(myBookingIntent, 1)

            AnalyticsEventJsonHandler.logEvent(
                    EnumAnalyticsScreens.HOME.identifier,
                    EnumAnalyticsEvents.CLICK_MY_BOOKING.identifier,
                    true
            )
        }

        /**
         * Logs the same CLICK_MY_BOOKING event as onMyBookingClick, so in analytics the two entry
         * points cannot be told apart.
         */
        fun onUpComingBookingClick() {
            val myBookingIntent = Intent(activityContext, MyBookingActivity::class.java)
            myBookingIntent.putExtra("tabPosition", 0)
            activityContext.startActivityForResult(myBookingIntent, 1)

            AnalyticsEventJsonHandler.logEvent(
                    EnumAnalyticsScreens.HOME.identifier,
                    EnumAnalyticsEvents.CLICK_MY_BOOKING.identifier,
                    true
            )
        }

        fun onDateSelectionClick() {
            DialogGetAwayDateSelection(activityContext).show()
        }

        fun onSearchDestinationSelectionClick() {
            val searchIntent = Intent(activityContext, ActivityGetAwaySearch::class.java)
            activityContext.startActivity(searchIntent)
        }

        /**
         * Checks destination, then dates, then guests, and stops at the first one that fails,
         * since later checks need showMessage to still be false. Example: searchParams is null and
         * searchTypeId is "0", so only the destination message shows, even if dates and guests are
         * missing too.
         */
        fun onSearchClick() {

            var showMessage = false
            var messageText: String = ""

            // A destination counts as chosen when searchParams exists, or when searchTypeId is
            // non-empty and not "0".
            if (FilterUserConfiguration.getModelSearchResult().searchParams == null
                    && (FilterUserConfiguration.getModelSearchResult().searchTypeId.isNullOrEmpty()
                            || FilterUserConfiguration.getModelSearchResult().searchTypeId == "0")) {

                showMessage = true

                val config = Configuration.getConfig()
                // The message text comes from the loaded configuration, so it follows the current
                // UI settings.
                messageText = config?.modelConfigurationUiConfig?.homeUnselectedDestinationTitle!!

            }

            // A start or end time of 0 milliseconds means that date has not been picked.
            if (!showMessage && (FilterUserConfiguration.getFilterUserTravellerTime().startDateMilli == 0L
                            || FilterUserConfiguration.getFilterUserTravellerTime().endDateMilli == 0L)) {

                showMessage = true
                val config = Configuration.getConfig()
                messageText = config?.modelConfigurationUiConfig?.homeUnselectedCheckInOutDateMessage!!

            }

            if (!showMessage && FilterUserConfiguration.getModelTraveller().travelerHomeText.isNullOrEmpty()) {

                showMessage = true

                val config = Configuration.getConfig()
                messageText = config?.modelConfigurationUiConfig?.homeUnselectedGuestMessage!!

            }

            if (showMessage) {
                // The alert has an empty title, and false is passed as its fourth argument, as in
                // every single-message alert here.
                DialogGetAwayAlert(activityContext, "", messageText, false).show()
                return
            }

            // Connectivity is checked only after all inputs pass. The search event is logged only
            // when the listing screen is actually launched.
            if (Connectivity.isConnected(activityContext)) {
                val searchIntent = Intent(activityContext, ActivityGetAwaysHotelListing::class.java)
                activityContext.startActivityForResult(searchIntent, 1)
                logSearchEvent()
            } else {
                val messageDialog = DialogGetAwayAlert(activityContext, "", activityContext.resources.getString(R.string.no_internet_connection), false)
                messageDialog.show()
            }
        }

        private fun logSearchEvent() {
            // The current booking details are attached to the search event as its parameter map.
            val map = FilterUserConfiguration.getBookingInformation()

            AnalyticsEventJsonHandler.logEvent(
                    EnumAnalyticsScreens.HOME.identifier,
                    EnumAnalyticsEvents.CLICK_SEARCH.identifier,
                    map,
                    true)
        }


        /**
         * The clicked view's tag must hold the identifier of the section to clear. The first
         * section whose identifier equals the tag's string form is the one removed.
         */
        fun onClearHistory(clickedView: View) {

            val selectedViewTagTitle = clickedView.tag

            // -1 means no section matched, in which case no dialog is shown.
            var removeSectionPosition = -1

            if (dataList != null) {
                for (i in 0 until dataList?.size!!) {
                    val item = dataList?.get(i)

                    if (item?.sectionIdentifier == selectedViewTagTitle.toString()) {
                        removeSectionPosition = i
                        break
                    }

                }

                // Shows a confirmation dialog whose message and button labels come from the
                // section itself, with empty text when a value is missing.
                if (removeSectionPosition != -1 && (dataList?.size ?: 0) > removeSectionPosition) {

                    val dialog = DialogGetAwayAlert(activityContext,
                            "",
                            dataList?.get(removeSectionPosition)?.clearHistoryAlertMessage
                                    ?: "",
                            true,
                            object : OnOkClickedListener {
                                // Removal happens only after confirmation. removeSectionPosition
                                // is the position found when the dialog was built, not looked up
                                // again here.
                                override fun onOkClicked() {

                                    if (null != selectedViewTagTitle && removeSectionPosition != -1) {

                                        // removeAt is an argument of clearHistory, so the entry is
                                        // taken out of dataList and handed to the activity in the
                                        // same step; the activity gets the section identifier
                                        // along with the removed item.
                                        if (activityContext is ActivityGetAwaysHome) {
                                            (activityContext as ActivityGetAwaysHome).clearHistory(
                                                    selectedViewTagTitle.toString(),
                                                    dataList?.removeAt(removeSectionPosition)
                                            )
                                        }

                                        // Tells the RecyclerView that one row went away at this
                                        // position, so later rows shift up with the list instead
                                        // of a full rebind.
                                        notifyItemRemoved(removeSectionPosition)
                                    }
                                }

                                // Cancelling leaves the list and the activity untouched.
                                override fun onCancelClicked() {
                                }
                            })
                    // Button labels are read from the section before the dialog shows, so they
                    // match the section the message came from.
                    dialog.setOkBtnText(
                            dataList?.get(removeSectionPosition)?.clearHistoryAlertOkButton ?: "")
                    dialog.setCancelBtnText(
                            dataList?.get(removeSectionPosition)?.clearHistoryAlertCancelButton
                                    ?: "")
                    dialog.show()
                }
            }

            // Logged on every call, whether or not a section matched and whether the user later
            // confirms or cancels.
            AnalyticsEventJsonHandler.logEvent(
                    EnumAnalyticsScreens.HOME.identifier,
                    EnumAnalyticsEvents.CLICK_CLEAR_HISTORY.identifier,
                    false
            )
        }
    }
}
