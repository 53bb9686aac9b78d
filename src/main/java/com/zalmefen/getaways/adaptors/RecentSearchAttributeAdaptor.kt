/*
 * Binds a list of travel-detail attributes into rows of a data-bound layout. Each row gets its own
 * attribute plus the one section item the adapter was built with. A null list shows no rows.
 */
package com.zalmefen.getaways.adaptors

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemRecentSearchesChildAttributedListV2GtaBinding
import com.zalmefen.getaways.models.ModelSearchSectionTravelDetail
import com.zalmefen.getaways.models.home.ModelHomeSectionItem

class RecentSearchAttributeAdaptor(var list: List<ModelSearchSectionTravelDetail>?, var section: ModelHomeSectionItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves the holder untouched if the position is past the end of the list.
        val item = list?.getOrNull(position)
        item?.let {
            (holder as ViewHolderSectionChild).bindData(it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderSectionChild(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_recent_searches_child_attributed_list_v2_gta, parent, false))
    }

    inner class ViewHolderSectionChild(val binding: ItemRecentSearchesChildAttributedListV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(item: ModelSearchSectionTravelDetail) {
            binding.attribute=item
            binding.modelHomeSpeicalOfferItem = section
            // Applies the bindings at once, so the row shows its new values during this bind pass
            // and not on the next frame, when a recycled row could briefly show old data.
            binding.executePendingBindings()
        }
    }
}
