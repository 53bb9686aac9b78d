/*
 * Renders one mixed list of section models and search results as rows of a destination search
 * screen. getItemViewType picks an int for each item, and onCreateViewHolder inflates the matching
 * binding and inner holder for it. A section is matched by comparing its sectionIdentifier with
 * the EnumDestinationSearch entries, a ModelSearchResult gets 100, and anything else gets 101.
 * setSearchData replaces the list and query but does not notify the RecyclerView, so the caller
 * must trigger a refresh. Row clicks are forwarded to the hosting activity, and the nested lists
 * inside section rows share one view pool.
 */
package com.zalmefen.getaways.adaptors

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaySearch
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterHotelDetailAmenityList
import com.zalmefen.getaways.databinding.ItemPopularSearchGtaBinding
import com.zalmefen.getaways.databinding.ItemRecentSearchSectionGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchOfferSectionGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchResultGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchSelectedLocationNameGtaBinding
import com.zalmefen.getaways.databinding.LayoutSearchNoresultGtaBinding
import com.zalmefen.getaways.enums.EnumDestinationSearch
import com.zalmefen.getaways.interfaces.SearchResultItemClick
import com.zalmefen.getaways.models.ModelSearchResult
import com.zalmefen.getaways.models.ModelSearchSections
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.queryHighlighter.QueryHighlighter

/**
 * An adapter for destination search screen
 *
 */
class AdapterDestinationSearch(private var activity: Activity) : RecyclerView.Adapter<BaseViewHolder<Any>>() {
    private var queryText = ""
    /**
     * Built once from the activity's base context with the search normalizer. Only
     * SearchResultViewHolder uses it, to mark queryText inside result titles.
     */
    private var queryHighlighter = QueryHighlighter(activity.baseContext).setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH)
    private var listOfSearchData: List<Any> = ArrayList<Any>()
    /**
     * The cast runs when the adapter is constructed, so an activity that does not implement
     * SearchResultItemClick throws ClassCastException here rather than on the first click.
     */
    private var resultItemClick: SearchResultItemClick = activity as SearchResultItemClick
    /**
     * Both codes sit in the same int space as the sections' sectionIntIdentifier values. A section
     * id equal to one of them would be routed by whichever when branch in onCreateViewHolder
     * matches first.
     */
    private var searchResultViewType = 100
    private var defaultViewType = 101
    /**
     * Handed to the nested RecyclerViews of the recent, popular and offer rows, so their child
     * views can be recycled across different outer rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int {
        return listOfSearchData.size
    }

    /**
     * For example, a ModelSearchSections whose sectionIdentifier equals
     * RECENT_SEARCH.sectionIdentifier returns RECENT_SEARCH.sectionIntIdentifier. A section with
     * an unmatched identifier, or an item of any other type, returns 101 and gets the empty
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listOfSearchData[position]
        return if (item is ModelSearchSections) {
            val identifier = item.sectionIdentifier
            when {
                identifier == EnumDestinationSearch.POPULAR_DESTINATION.sectionIdentifier -> EnumDestinationSearch.POPULAR_DESTINATION.sectionIntIdentifier
                identifier == EnumDestinationSearch.RECENT_SEARCH.sectionIdentifier -> EnumDestinationSearch.RECENT_SEARCH.sectionIntIdentifier
                identifier == EnumDestinationSearch.SECTION_OFFER.sectionIdentifier -> EnumDestinationSearch.SECTION_OFFER.sectionIntIdentifier
                identifier == EnumDestinationSearch.SEARCH_LOCATION_NAME.sectionIdentifier -> EnumDestinationSearch.SEARCH_LOCATION_NAME.sectionIntIdentifier
                identifier == EnumDestinationSearch.SEARCH_NO_RESULT.sectionIdentifier -> EnumDestinationSearch.SEARCH_NO_RESULT.sectionIntIdentifier
                else -> defaultViewType
            }
        } else {
            if (item is ModelSearchResult) searchResultViewType else defaultViewType
        }
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to it show up here.
     * A null query becomes "", which keeps the highlighter's input non-null.
     */
    fun setSearchData(query: String?, list: List<Any>) {
        listOfSearchData = list
        queryText = query ?: ""
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        // Each holder casts the model to the type its view type was chosen for, so the item and
        // holder stay consistent only while the list is not replaced without a refresh.
        holder.bind(listOfSearchData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return when {
            viewType == EnumDestinationSearch.SEARCH_LOCATION_NAME.sectionIntIdentifier -> {
                val binding: ItemSearchSelectedLocationNameGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_search_selected_location_name_gta, parent, false)
                SearchLocationViewHolder(binding)
            }
            viewType == EnumDestinationSearch.SECTION_OFFER.sectionIntIdentifier -> {
                val binding: ItemSearchOfferSectionGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_search__offer_section_gta, parent, false)
                OfferSectionViewHolder(binding)
            }
            viewType == EnumDestinationSearch.POPULAR_DESTINATION.sectionIntIdentifier -> {
                val binding: ItemPopularSearchGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_popular_search_gta, parent, false)
                PopularSearchViewHolder(binding)
            }
            viewType == EnumDestinationSearch.RECENT_SEARCH.sectionIntIdentifier -> {
                val binding: ItemRecentSearchSectionGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_recent_search_section_gta, parent, false)
                RecentSearchViewHolder(binding)
            }
            viewType == searchResultViewType -> {
                val binding: ItemSearchResultGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_search_result_gta, parent, false)
                SearchResultViewHolder(binding)
            }
            viewType == EnumDestinationSearch.SEARCH_NO_RESULT.sectionIntIdentifier -> {
                val binding: LayoutSearchNoresultGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.layout_search_noresult_gta, parent, false)
                NoResultViewHolder(binding)
            }
            else -> {
                val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_empty_viewholder_gta, parent, false)
                BaseEmptyViewHolder(binding)
            }
        }
    }

    private inner class SearchLocationViewHolder(private val binding: ItemSearchSelectedLocationNameGtaBinding) : BaseViewHolder<Any>(binding), View.OnClickListener {
        init {
            binding.lySearchLocation.setOnClickListener(this)
        }

        override fun bind(model: Any?) {
            // The section's sectionList must hold at least one entry, or indexing 0 throws.
            val sections = model as ModelSearchSections
            // This reads the first entry of the section's own list, the same entry a click
            // reports.
            binding.search = sections.sectionList[0]
            // The bind-time position is kept on the tag so onClick can look the item up again. It
            // is read back through toString().toInt().
            binding.tvSearchLocationName.tag = adapterPosition
            binding.executePendingBindings()
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.lySearchLocation) {
                // The tag is fetched through itemView by id rather than through the binding, but
                // it is the same view that bind tagged.
                val index = itemView.findViewById<TextView>(R.id.tvSearchLocationName).tag.toString().toInt()
                // A click reports the first entry of the section, the one bind displays.
                resultItemClick.onSearchResultItemClicked((listOfSearchData[index] as ModelSearchSections).sectionList[0])
            }
        }
    }

    private inner class RecentSearchViewHolder(private val binding: ItemRecentSearchSectionGtaBinding) : BaseViewHolder<Any>(binding), View.OnClickListener {
        /**
         * Created once per holder and refilled on every bind, so a recycled holder reuses its
         * nested adapter and RecyclerView setup.
         */
        private val sectionAdapter = AdaptorDestinationSearchSectionList(activity)
        override fun bind(model: Any?) {
            binding.tvTitle.text = (model as ModelSearchSections).sectionTitle
            // The clear button is reset to GONE before the check because holders are recycled.
            // Without the reset, a row that once showed the button would keep it for a section
            // whose showClearBtn is false.
            binding.tvHistory.visibility = View.GONE

            if (model.showClearBtn) {
                binding.tvHistory.visibility = View.VISIBLE
                binding.tvHistory.text = model.clearBtnTitle
                // The section identifier stored here is what onClick passes to clearRecentHistory.
                binding.tvHistory.tag = model.sectionIdentifier
            }
            sectionAdapter.setSearchSectionListData(model.sectionList, model.sectionIdentifier)
        }

        override fun onClick(view: View?) {
            // The click is acted on only when the host is an ActivityGetAwaySearch and the item at
            // the holder's current position is a section. Otherwise it is ignored.
            if (view?.id == R.id.tvHistory && activity is ActivityGetAwaySearch && listOfSearchData[adapterPosition] is ModelSearchSections) {
                (activity as ActivityGetAwaySearch).clearRecentHistory(itemView.findViewById<TextView>(R.id.tvHistory).tag.toString(), listOfSearchData[adapterPosition] as ModelSearchSections)
            }
        }

        init {
            binding.tvHistory.setOnClickListener(this)

            // Nested scrolling is turned off so the inner list moves with the outer one. The same
            // setup is repeated in the popular and offer rows.
            binding.rvPupolarSearch.isNestedScrollingEnabled = false
            // The recent-search entries stack vertically, unlike the horizontal popular row.
            binding.rvPupolarSearch.layoutManager = LinearLayoutManager(activity)
            binding.rvPupolarSearch.adapter = sectionAdapter
            binding.rvPupolarSearch.setRecycledViewPool(recycledViewPool)
        }
    }

    private inner class SearchResultViewHolder(private val binding: ItemSearchResultGtaBinding) : BaseViewHolder<Any>(binding), View.OnClickListener {
        override fun bind(model: Any?) {
            // A null title is highlighted as "", and queryText is whatever the last setSearchData
            // call supplied.
            queryHighlighter.setText(binding.title, (model as ModelSearchResult).title ?: "", queryText)
            binding.title.tag = adapterPosition
            binding.subTitle.text = model.subTitle ?: ""
            binding.imageUrl = model.imageUrl
            // executePendingBindings applies the binding variables set above immediately, instead
            // of on the next frame, so a recycled row never shows the previous item's data.
            binding.executePendingBindings()
        }

        override fun onClick(view: View?) {
            // Only the lySearchResult container has this holder as its listener, so this id check
            // is what admits the click.
            if (view?.id == R.id.lySearchResult) {
                val index = itemView.findViewById<TextView>(R.id.title).tag.toString().toInt()
                resultItemClick.onSearchResultItemClicked(listOfSearchData[index] as ModelSearchResult)
            }
        }

        init {
            binding.lySearchResult.setOnClickListener(this)
        }
    }

    /**
     * Shows the no-result message and image taken from the section's first entry.
     */
    private inner class NoResultViewHolder(private val binding: LayoutSearchNoresultGtaBinding) : BaseViewHolder<Any>(binding) {
        override fun bind(model: Any?) {
            // As in SearchLocationViewHolder, the first entry of sectionList is shown.
            binding.title = (model as ModelSearchSections).sectionList[0].title
            binding.imageUrl = model.sectionList[0].imageUrl
            binding.executePendingBindings()
        }
    }

    /**
     * Its bind ignores the model, so unmatched items occupy a row without showing any data.
     */
    inner class BaseEmptyViewHolder(binding: ViewDataBinding) : BaseViewHolder<Any>(binding) {
        override fun bind(objects: Any?) {}
    }

    private inner class PopularSearchViewHolder(private val binding: ItemPopularSearchGtaBinding) : BaseViewHolder<Any>(binding) {
        private val sectionAdapter = AdaptorDestinationSearchSectionList(activity)
        override fun bind(model: Any?) {
            binding.tvHistory.visibility = View.GONE
            binding.tvTitle.text = (model as ModelSearchSections).sectionTitle
            sectionAdapter.setSearchSectionListData(model.sectionList, model.sectionIdentifier)
        }

        init {
            binding.rvPupolarSearch.isNestedScrollingEnabled = false
            // Horizontal orientation lays the popular destinations out in a single
            // sideways-scrolling strip.
            binding.rvPupolarSearch.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.rvPupolarSearch.adapter = sectionAdapter
            binding.rvPupolarSearch.setRecycledViewPool(recycledViewPool)
        }
    }

    private inner class OfferSectionViewHolder(private val binding: ItemSearchOfferSectionGtaBinding) : BaseViewHolder<Any>(binding) {
        override fun bind(model: Any?) {
            val target = model as ModelSearchSections
            // Unlike the other section holders, this one builds a new layout manager and adapter
            // on every bind instead of once in init.
            binding.rvSearchOffer.isNestedScrollingEnabled = false
            binding.rvSearchOffer.layoutManager = LinearLayoutManager(activity)
            // The cast requires sectionList to be an ArrayList (or null). Any other List
            // implementation throws ClassCastException here.
            binding.rvSearchOffer.adapter = AdapterHotelDetailAmenityList(activity, target.sectionList as ArrayList<Any>?, Constants.IDENTIFIER_DESTINATION_SEARCH_OFFER)
            binding.rvSearchOffer.setRecycledViewPool(recycledViewPool)
            // The title is set after the nested list so that one executePendingBindings call
            // covers both.
            binding.tvTitle.text = target.sectionTitle
            binding.executePendingBindings()
        }
    }
}
