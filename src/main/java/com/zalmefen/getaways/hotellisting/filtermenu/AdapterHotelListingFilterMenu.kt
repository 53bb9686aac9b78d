/*
 * Shows one list in one of two row layouts, chosen for the whole adapter by identifier. Sort menu
 * rows are bound to SearchResultMenusConfig items, and travel info rows are bound to
 * ModelSearchSectionTravelDetail items. Sort menu taps go out through onClickAdapterInterface, and
 * setData swaps in a new list and sort count, then redraws every row.
 */
package com.zalmefen.getaways.hotellisting.filtermenu

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.databinding.ItemHotelListFilterMenuGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchHitstoryTravelInfoGtaBinding
import com.zalmefen.getaways.models.ModelSearchSectionTravelDetail
import com.zalmefen.getaways.models.SearchResultMenusConfig
import com.zalmefen.getaways.utils.Constants

class AdapterHotelListingFilterMenu(list: List<Any>?, private var clickListener: onClickAdapterInterface?,
                                    private var sortCount: Int, val identifier: String)
    : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    /**
     * Only read here, for its size and elements; a null list gives no rows.
     */
    private var items: MutableList<Any>? = list as MutableList<Any>?
    private val sortMenuViewType = 11
    private val travelInfoViewType = 12
    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type. If identifier equals IDENTIFIER_SEARCH_TRAVEL_INFO,
        // all rows use type 12 and the travel info holder; otherwise all use type 11. The list
        // must therefore hold only the item class that its holder casts to.
        return if (identifier == Constants.IDENTIFIER_SEARCH_TRAVEL_INFO) travelInfoViewType else sortMenuViewType

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }


    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bind(items?.get(position))
    }

    /**
     * The list and sortCount are both replaced before notifyDataSetChanged, so the full rebind
     * gives each sort row the new count and the new total size.
     */
    fun setData(listMenu: List<Any>?, size: Int) {
        items = listMenu as MutableList<Any>?
        sortCount = size
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return if (viewType == sortMenuViewType) {
            ViewHolderSortMenu(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.item_hotel_list_filter_menu_gta, parent, false))
        } else {
            ViewHolderTravelInfo(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.item_search_hitstory_travel_info_gta, parent, false))
        } as BaseViewHolder<Any>
    }

    inner class ViewHolderSortMenu(val binding: ItemHotelListFilterMenuGtaBinding) : BaseViewHolder<Any>(binding) {
        init {
            binding.lyBottomBar.setOnClickListener {
                // getOrNull ignores taps while adapterPosition is NO_POSITION (-1) or past the end
                // of a replaced list.
                items?.getOrNull(adapterPosition)?.let {
                    clickListener?.onClickBottomBarRecyclerview(it as SearchResultMenusConfig)
                }
            }
        }

        override fun bind(item: Any?) {
            binding.obj = item as SearchResultMenusConfig
            binding.position = adapterPosition
            binding.totalSize = items?.size ?: 0
            binding.sortCounter = sortCount
            binding.executePendingBindings()
        }
    }

    inner class ViewHolderTravelInfo(val binding: ItemSearchHitstoryTravelInfoGtaBinding):BaseViewHolder<Any>(binding){
        override fun bind(item: Any?) {
            binding.travel=item as ModelSearchSectionTravelDetail
            binding.executePendingBindings()
        }

    }

    /**
     * Implemented by the caller; when clickListener is null, taps on sort rows do nothing.
     */
    interface onClickAdapterInterface {
        fun onClickBottomBarRecyclerview(menu: SearchResultMenusConfig)

    }
}
