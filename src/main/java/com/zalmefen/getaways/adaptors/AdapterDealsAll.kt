/*
 * Shows a list of special-offer sections in a RecyclerView, one data-bound row per item.
 * onCreateViewHolder inflates the row binding, and onBindViewHolder hands the item at each
 * position to the holder, which sets that item and the adapter's shared click listener on the
 * binding.
 */
package com.zalmefen.getaways.adaptors

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemAllDealsGtaBinding
import com.zalmefen.getaways.models.deals.SpecialOffersSection

class AdapterDealsAll(val onItemClickListener: OnItemClickListener?, var list: List<SpecialOffersSection>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // getOrNull returns null for an out-of-range position, so the row binds a null item
        // instead of throwing.
        val listItem = list?.getOrNull(position)
        (holder as ItemDealViewHolder).bindData(listItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemAllDealsGtaBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_all_deals_gta, parent, false
        )
        return ItemDealViewHolder(binding)
    }

    inner class ItemDealViewHolder(val binding: ItemAllDealsGtaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(item: SpecialOffersSection?) {
            binding.apply {
                itemXml = item
                // Qualified this picks the adapter's listener, because inside apply the bare name
                // refers to the binding's own property.
                onItemClickListener = this@AdapterDealsAll.onItemClickListener
                // Applies the values now, so a recycled row does not briefly show its previous
                // item.
                executePendingBindings()
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(item: SpecialOffersSection)
    }
}
