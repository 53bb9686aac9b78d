/*
 * Shows a hotel section's entries as a list where each entry is drawn either as an exclusive-offer
 * card or as a "more" tile, chosen per position by its showExclusiveOffer flag. Both holder types
 * read the same listData.sectionList by position, so that list must not change under the adapter
 * without a refresh. Tapping an offer card logs a banner-click analytics event and opens one of
 * two hotel detail screens. Tapping a more tile opens the hotel sub-listing for the section item
 * it last bound.
 */
package com.zalmefen.getaways.adaptors.exclusiveoffer

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.activites.ActivityGetAwaysENTHotelDetail
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelSubListing
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferGtaV2Binding
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferMoreItemGtaV2Binding
import com.zalmefen.getaways.models.HotelsOutletListingItem
import com.zalmefen.getaways.models.SectionListItem
import com.zalmefen.getaways.utils.Constants

import org.json.JSONObject

class AdapterExclusiveOfferSection(
        val activityContext: AppCompatActivity,
        val screenTitle: String?,
        private val listData: HotelsOutletListingItem?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Distinct view-type ids. onCreateViewHolder compares only against the first, so any value
     * other than 11 gets a more-item holder.
     */
    private val exclusiveOfferViewType = 11
    private val moreItemViewType = 22

    inner class VHExclusiveOfferMoreItem(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Uses the item stored by bind, so a tap before any bind passes a null title and
                // params. The request code lets the caller receive a result from the sub-listing.
                ActivityGetAwaysHotelSubListing.launchActivity(activityContext, sectionItem?.screenTitle, sectionItem?.apiParams, Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE)
            }
        }

        /**
         * Set in bind so the click listener, created once in init, reads the item this recycled
         * holder currently shows.
         */
        var sectionItem: SectionListItem? = null

        fun bind(model: SectionListItem?) {
            (binding as ItemHotelListingExclusiveOfferMoreItemGtaV2Binding).section = model
            sectionItem = model
            binding.executePendingBindings()
        }
    }


    inner class VHExclusiveOffer(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebuilt on every tap and kept only between building the intent and starting the
         * activity.
         */
        lateinit var intent: Intent

        init {
            binding.root.setOnClickListener {
                // Looks the item up at click time through adapterPosition rather than capturing it
                // in bind, so a recycled holder opens the entry it now shows.
                val section = listData?.sectionList?.get(adapterPosition)
                trackBannerClick(section)
                // Entries flagged isHww open the ENT detail screen with hotel, merchant and outlet
                // ids plus apiParams. Anything else, including a null section, opens the standard
                // detail screen with only hotelID. The two screens are given different extra key
                // names.
                if (section != null && section.isHww) {
                    intent = Intent(activityContext, ActivityGetAwaysENTHotelDetail::class.java)
                    intent.putExtra("hotel_id", section.hotelId)
                    intent.putExtra("merchant_id", section.merchantId)
                    intent.putExtra("outlet_id", section.outletId?.toInt())
                    intent.putExtra("apiParams", section.apiParams)
                } else {
                    intent = Intent(activityContext, ActivityGetAwaysHotelDetail::class.java)
                    intent.putExtra("hotelID", section?.hotelId)
                }
                // Added on both paths, so either detail screen receives the adapter's screenTitle,
                // which may be null.
                intent.putExtra("title", screenTitle)
                activityContext.startActivity(intent)
            }
        }

        fun bind(model: SectionListItem?) {
            binding as ItemHotelListingExclusiveOfferGtaV2Binding
            binding.section = model
            // Set on every bind because a recycled holder would otherwise keep the visibility left
            // by its previous item.
            binding.tvOfferOff.visibility = if (model?.offerBannerText.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.executePendingBindings()
        }
    }

    /**
     * Sends a CLICK_AD_BANNER event for the DESTINATION screen, carrying the tapped entry's hotel
     * id as entity_id.
     */
    private fun trackBannerClick(item: SectionListItem?) {
        val data = JSONObject()
        data.put("entity_id", item?.hotelId)
        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.identifier,
                EnumAnalyticsEvents.CLICK_AD_BANNER.identifier, data, true)
    }

    /**
     * Zero when listData or its section list is null, so the other callbacks are then never asked
     * for a position.
     */
    override fun getItemCount() = listData?.sectionList?.size
            ?: 0

    override fun getItemViewType(position: Int): Int {
        val item = listData?.sectionList?.get(position)
        // A null item falls to the more-item type. For example, an item with showExclusiveOffer
        // true gives 11, and one with false gives 22.
        return if (item != null && item.showExclusiveOffer) exclusiveOfferViewType else moreItemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHExclusiveOffer) {
            val item = listData?.sectionList?.get(position)
            holder.bind(item)
        } else if (holder is VHExclusiveOfferMoreItem) {
            val item = listData?.sectionList?.get(position)
            holder.bind(item)
        }
    }

    /**
     * Only 11 builds an offer card; every other view type builds the more-item tile, matching the
     * fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == exclusiveOfferViewType) {
            val itemBinding = DataBindingUtil.inflate<ItemHotelListingExclusiveOfferGtaV2Binding>(
                    LayoutInflater.from(parent.context), R.layout.item_hotel_listing_exclusive_offer_gta_v_2, parent, false)
            VHExclusiveOffer(itemBinding)
        } else {
            val itemBinding = DataBindingUtil.inflate<ItemHotelListingExclusiveOfferMoreItemGtaV2Binding>(
                    LayoutInflater.from(parent.context), R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2, parent, false)
            VHExclusiveOfferMoreItem(itemBinding)
        }
    }

}
