/*
 * Builds a vertical list of hotel sections, each rendered by one of two row kinds chosen by the
 * section's sectionIdentifier. Exclusive-offer sections become a horizontal carousel backed by
 * AdapterExclusiveOfferSection, and every other section becomes a nested vertical list backed by
 * AdaptorHotelListingSection. All nested RecyclerViews share one RecycledViewPool. setData appends
 * sections and records a screen title that only the carousel uses. Both row kinds show a section
 * title header with optional colors taken from the item.
 */
package com.zalmefen.getaways.hotellisting.listing

import android.databinding.DataBindingUtil
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelSubListing
import com.zalmefen.getaways.adaptors.exclusiveoffer.AdapterExclusiveOfferSection
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding
import com.zalmefen.getaways.databinding.ItemRecyclerViewGtaBinding
import com.zalmefen.getaways.models.HotelsOutletListingItem
import com.zalmefen.getaways.utils.ConstantFunctions

class AdapterHotelListing(
    val activityContext: AppCompatActivity,
    val includePaddingOnLastItem: Boolean
) :
    RecyclerView.Adapter<BaseViewHolder<HotelsOutletListingItem>>() {
    /**
     * The two view-type values only need to differ from each other, and getItemViewType and
     * onCreateViewHolder must use the same pair.
     */
    private val exclusiveOfferViewType = 450
    private val hotelListingViewType = 220
    /**
     * Nullable, but getItemCount treats a null list as empty and returns 0.
     */
    private var listData: ArrayList<HotelsOutletListingItem>? = ArrayList()
    val dataList: ArrayList<HotelsOutletListingItem>?
        get() = listData
    /**
     * One pool is shared by every nested RecyclerView of both row kinds, so inner item views can
     * be reused across sections instead of being inflated again for each section.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private var screenTitle: String? = null
    fun clearData() {
        listData?.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listData?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // "exclusive_offers_listing" maps to 450. Any other identifier, including null, maps to
        // 220.
        return when (listData?.get(position)?.sectionIdentifier) {
            "exclusive_offers_listing" -> exclusiveOfferViewType
            else -> hotelListingViewType
        }
    }

    fun setData(listData: List<HotelsOutletListingItem>, screenTitle: String?) {
        // Appends rather than replaces, so callers wanting a fresh list must call clearData first.
        // Each call overwrites screenTitle.
        this.listData?.addAll(listData)
        this.screenTitle = screenTitle
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<HotelsOutletListingItem>,
        position: Int
    ) {
        holder.bind(listData?.get(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<HotelsOutletListingItem> {
        return when (viewType) {
            exclusiveOfferViewType -> {
                val itemBinding: ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2, parent, false
                    )
                ExclusiveOfferViewHolder(itemBinding)
            }
            else -> {
                val itemBinding: ItemRecyclerViewGtaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recycler_view_gta, parent, false
                )
                HotelListingViewHolder(itemBinding)
            }
        }
    }

    inner class HotelListingViewHolder(val binding: ItemRecyclerViewGtaBinding) :
        BaseViewHolder<HotelsOutletListingItem>(
            binding
        ) {
        override fun bind(model: HotelsOutletListingItem?) {
            val mLayoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL, false
            )
            // Lets the nested list prefetch four inner rows when it scrolls into view.
            mLayoutManager.initialPrefetchItemCount = 4
            binding.recyclerView.layoutManager = mLayoutManager
            // A new inner adapter is created on every bind, so a recycled holder never shows the
            // previous section's items.
            binding.recyclerView.adapter = AdaptorHotelListingSection(
                activityContext, model?.sectionList, model?.sectionIdentifier
            )
            binding.recyclerView.setRecycledViewPool(recycledViewPool)

            // The header is also hidden whenever the host is ActivityGetAwaysHotelSubListing, even
            // if a title exists.
            if (listData?.get(adapterPosition)?.sectionTitle.isNullOrEmpty() || activityContext is ActivityGetAwaysHotelSubListing) {
                binding.tvSectionTitle.visibility = View.GONE
            } else {
                binding.tvSectionTitle.visibility = View.VISIBLE
                binding.tvSectionTitle.text = listData?.get(adapterPosition)?.sectionTitle

                // A color is set only when present. With a null color the view keeps whatever
                // color a previous bind left on the recycled holder.
                listData?.get(adapterPosition)?.sectionBgColor?.let {
                    binding.tvSectionTitle.setBackgroundColor(ConstantFunctions.parseColor(it))
                }

                listData?.get(adapterPosition)?.sectionTitleColor?.let {
                    binding.tvSectionTitle.setTextColor(ConstantFunctions.parseColor(it))
                }
            }
        }
    }

    inner class ExclusiveOfferViewHolder(val binding: ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding) :
        BaseViewHolder<HotelsOutletListingItem>(
            binding
        ) {
        override fun bind(model: HotelsOutletListingItem?) {
            val mLayoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            mLayoutManager.initialPrefetchItemCount = 4
            binding.rvExclusiveOffer.layoutManager = mLayoutManager
            binding.rvExclusiveOffer.adapter =
                AdapterExclusiveOfferSection(activityContext, screenTitle, model)
            binding.rvExclusiveOffer.setRecycledViewPool(recycledViewPool)
            // Unlike the hotel row, this header is shown on any host activity whenever the title
            // is non-empty.
            if (listData?.get(adapterPosition)?.sectionTitle.isNullOrEmpty()) {
                binding.tvSectionTitle.visibility = View.GONE
            } else {
                binding.tvSectionTitle.visibility = View.VISIBLE
                binding.tvSectionTitle.text = listData?.get(adapterPosition)?.sectionTitle
                listData?.get(adapterPosition)?.sectionBgColor?.let {
                    // The background color goes on the lyExclusiveOffer container, whereas the
                    // hotel row colors the title view itself.
                    binding.lyExclusiveOffer.setBackgroundColor(ConstantFunctions.parseColor(it))
                }
                listData?.get(adapterPosition)?.sectionTitleColor?.let {
                    binding.tvSectionTitle.setTextColor(ConstantFunctions.parseColor(it))
                }
            }
        }
    }

}
