/*
 * Feeds a RecyclerView with one section of destination-search entries, either popular destinations
 * or recent searches. setSearchSectionListData supplies the rows and the section identifier
 * together, and that identifier picks the layout for every row. Recent-search rows embed a
 * horizontal list of travel details, and all of those nested lists share one view pool. A tap on a
 * recent search opens its deep link. A tap on a popular destination passes the item back to the
 * hosting activity. Both kinds of tap log an analytics event.
 */
package com.zalmefen.getaways.adaptors

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemPopularSearchLocaitonDataGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchHistoryGtaBinding
import com.zalmefen.getaways.enums.EnumDestinationSearch
import com.zalmefen.getaways.hotellisting.filtermenu.AdapterHotelListingFilterMenu
import com.zalmefen.getaways.interfaces.SearchResultItemClick
import com.zalmefen.getaways.models.ModelSearchSectionListData
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.Constants
import java.net.URLDecoder

class AdaptorDestinationSearchSectionList(private var activity: Activity) :
        RecyclerView.Adapter<BaseViewHolder<ModelSearchSectionListData>>() {

    private var popularViewType: Int = 0
    private var recentSearchViewType = 1

    private var searchSectionList = ArrayList<ModelSearchSectionListData>()
    /**
     * The cast runs when the adapter is constructed, so an activity that does not implement
     * SearchResultItemClick makes construction throw ClassCastException.
     */
    private var searchResultItemClick: SearchResultItemClick = activity as SearchResultItemClick
    /**
     * This must be set through setSearchSectionListData before the RecyclerView asks for view
     * types; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var identifier: String

    /**
     * A single pool is shared by the nested travel lists of every recent-search row, so their item
     * views can be recycled between rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()


    override fun getItemCount(): Int {
        return searchSectionList.size
    }

    /**
     * The type depends only on the section identifier, never on position, so all rows get the same
     * type. An unknown identifier yields -1, which onCreateViewHolder sends to the recent-search
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        var type = -1
        if (identifier == EnumDestinationSearch.POPULAR_DESTINATION.sectionIdentifier)
            type = popularViewType
        else if (identifier == EnumDestinationSearch.RECENT_SEARCH.sectionIdentifier)
            type = recentSearchViewType

        return type
    }

    fun setSearchSectionListData(popularSearchSectionList: ArrayList<ModelSearchSectionListData>,
                                 identifier: String) {
        // The caller's list is kept by reference and no change is notified here, so the caller
        // must refresh the adapter afterwards.
        this.searchSectionList = popularSearchSectionList
        this.identifier = identifier
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ModelSearchSectionListData>, position: Int) {
        holder.bind(searchSectionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ModelSearchSectionListData> {
        if (viewType == popularViewType) {
            val binding = DataBindingUtil.inflate<ItemPopularSearchLocaitonDataGtaBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_popular_search_locaiton_data_gta, parent, false)
            return PopularSearchViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemSearchHistoryGtaBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_search_history_gta, parent, false)
            return RecentSearchViewHolder(binding)
        }
    }


    private inner class RecentSearchViewHolder(private val binding: ItemSearchHistoryGtaBinding) :
            BaseViewHolder<ModelSearchSectionListData>(binding), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun bind(data: ModelSearchSectionListData?) {
            // A fresh nested adapter is created on every bind and then filled with this row's
            // travel details.
            val travelAdapter = AdapterHotelListingFilterMenu(null, null, 0, Constants.IDENTIFIER_SEARCH_TRAVEL_INFO)
            val travelRecycler = binding.rvTravel
            travelRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            travelRecycler.adapter = travelAdapter
            travelRecycler.setRecycledViewPool(recycledViewPool)

            travelAdapter.setData(data?.travelDetail, 0)
            binding.search = data
            binding.position = adapterPosition
            binding.executePendingBindings()
        }

        override fun onClick(view: View?) {
            // The index comes from the row's tag, not from adapterPosition. A missing tag becomes
            // the string "null", and toInt then throws outside the try below.
            val itemPosition = itemView.tag.toString().toInt()
            if (searchSectionList[itemPosition].deepLink.isNotEmpty()) {

                try {
                    // Links in the app's own scheme go to an intent whose action is the package
                    // name plus ".GETAWAYS". Spaces are stripped before URL-decoding, so "a b%20c"
                    // becomes "ab c".
                    if (searchSectionList[itemPosition].deepLink.startsWith(activity.resources
                                    .getString(R.string.app_scheme_travelsdk))) {
                        val deepLinkIntent = Intent(activity.packageName + ".GETAWAYS")
                        deepLinkIntent.data = Uri.parse(URLDecoder.decode(searchSectionList[itemPosition]
                                .deepLink?.replace(" ", ""), "UTF-8"))
                        activity.startActivity(deepLinkIntent)
                    } else {
                        // Any other link is handed to the system as a generic view intent.
                        val deepLinkIntent = Intent(Intent.ACTION_VIEW)
                        deepLinkIntent.data = Uri.parse(searchSectionList[itemPosition].deepLink)
                        activity.startActivity(deepLinkIntent)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The event is logged on every tap, including when the deep link is empty.
            val userBookingInformation = FilterUserConfiguration.bookingInformation
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION_SEARCH.identifier,
                    EnumAnalyticsEvents.CLICK_RECENT_SEARCH.identifier, userBookingInformation, true)
        }
    }


    private inner class PopularSearchViewHolder(private val binding: ItemPopularSearchLocaitonDataGtaBinding)
        : BaseViewHolder<ModelSearchSectionListData>(binding), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun bind(data: ModelSearchSectionListData?) {
            binding.search = data
            binding.position = adapterPosition
            binding.executePendingBindings()
        }

        override fun onClick(v: View?) {
            // Unlike recent searches, a popular-destination tap opens no link itself; it passes
            // the tapped item to the activity.
            val itemPosition = binding.root.tag.toString().toInt()
            searchResultItemClick.onSearchResultItemClicked(searchSectionList[itemPosition])
            val userBookingInformation = FilterUserConfiguration.bookingInformation
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION_SEARCH.identifier,
                    EnumAnalyticsEvents.CLICK_POPULAR_SEARCH.identifier, userBookingInformation, true)
        }
    }
}
