/*
 * Lays out recent-search entries as equal-width cells that share the parent's width, copying the
 * supplied items into the adapter's own list. The cell width starts at a third of parentWidth, and
 * setData recomputes it from the item count. Both holder creation and every bind apply that width
 * to the root view's layout params, so cells resize on their next bind after new data arrives.
 */
package com.zalmefen.getaways.adaptors.home

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemHomeSectionRecentSearcheInfoGtaBinding
import com.zalmefen.getaways.models.home.ModelHomeSectionItemListItem

class AdapterGetAwaysHomeRecentSearchInfos(
        var context: Context,
        var parentWidth: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var modelHomeSectionItemListItems: ArrayList<ModelHomeSectionItemListItem> = ArrayList()
    /**
     * Width in pixels given to each cell. It depends on parentWidth and, after setData, on the
     * item count.
     */
    private var measuredWidth: Int = 0

    init {
        // Default before any data. For example, a parentWidth of 900 gives 300.
        this.measuredWidth = parentWidth / 3
    }

    override fun getItemCount(): Int {
        return modelHomeSectionItemListItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // A single view type, so every holder is a ViewHolderRecentHotelInfoItem.
        return 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemHomeSectionRecentHotelInfoBinding = DataBindingUtil.inflate<ItemHomeSectionRecentSearcheInfoGtaBinding>(
                LayoutInflater.from(viewGroup.context),
                R.layout.item_home_section_recent_searche_info_gta,
                viewGroup,
                false)
        return ViewHolderRecentHotelInfoItem(itemHomeSectionRecentHotelInfoBinding.root, itemHomeSectionRecentHotelInfoBinding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        if (viewHolder is ViewHolderRecentHotelInfoItem) {
            // Reapplied on every bind because a recycled holder may carry a width computed for an
            // older item count.
            viewHolder.rootView.layoutParams.width = measuredWidth
            // getOrNull binds null instead of throwing if the index is past the end of the list.
            viewHolder.itemHomeSectionRecentHotelInfoBinding.modelHomeSectionItemListItem = modelHomeSectionItemListItems.getOrNull(index)
        }
    }

    fun setData(dataListLoaded: List<ModelHomeSectionItemListItem>?) {
        // Clears first, so a null argument leaves the adapter empty.
        modelHomeSectionItemListItems.clear()
        if (dataListLoaded != null)
            modelHomeSectionItemListItems.addAll(dataListLoaded)
        // More than four items fixes the width at a quarter, e.g. 1080 / 4 = 270 with six items,
        // so the rest scroll. One to four items split the width evenly, e.g. 1080 / 3 = 360. An
        // empty or null list keeps the previous width.
        if (modelHomeSectionItemListItems.size > 4) {
            measuredWidth = parentWidth / 4
        } else if (modelHomeSectionItemListItems.size in 1..4) {
            measuredWidth = parentWidth / modelHomeSectionItemListItems.size
        }
        // Existing holders pick up the new measuredWidth when they are bound again.
        notifyDataSetChanged()
    }

    inner class ViewHolderRecentHotelInfoItem(var rootView: View, var itemHomeSectionRecentHotelInfoBinding: ItemHomeSectionRecentSearcheInfoGtaBinding)
        : RecyclerView.ViewHolder(rootView) {

        init {
            // The width is set when the holder is created and is applied again on each bind.
            rootView.layoutParams.width = this@AdapterGetAwaysHomeRecentSearchInfos.measuredWidth
        }
    }


}
