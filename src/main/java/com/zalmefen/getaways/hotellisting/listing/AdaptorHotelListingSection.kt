/*
 * Shows one section of hotel listing results in a RecyclerView, choosing a single row layout for
 * the whole section from its identifier. Only the two search result identifiers get real hotel
 * rows; any other identifier makes every row an empty placeholder. Each hotel row keeps the item
 * it was last bound to, and its click listeners read that item at click time. That item decides
 * whether a tap opens the standard detail screen, the ENT detail screen or the inquiry form, and
 * an analytics event is logged on the way.
 */
package com.zalmefen.getaways.hotellisting.listing

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaysENTHotelDetail
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemHotelListingGtaV2Binding
import com.zalmefen.getaways.models.SectionListItem
import com.zalmefen.getaways.utils.Constants
import org.json.JSONObject

class AdaptorHotelListingSection(val activityContext: AppCompatActivity, val sectionListItem: List<SectionListItem>?, val sectionIdentifier: String?) : RecyclerView.Adapter<BaseViewHolder<SectionListItem>>() {
    private val searchResultViewType = 121
    private val emptyViewType = 101

    /**
     * A null list counts as empty, so no rows are created and no bind calls happen.
     */
    override fun getItemCount() = sectionListItem?.size ?: 0

    override fun getItemId(position: Int): Long {
        // A null item or a missing hotel id reports 0, so several such rows end up sharing the
        // same id.
        return sectionListItem?.get(position)?.hotelId?.toLong() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored: every row in one adapter gets the same type, decided by
        // sectionIdentifier alone.
        when (sectionIdentifier) {
            "search_results", "search_similar_results" -> return searchResultViewType
            else ->
                return emptyViewType
        }
    }

    /**
     * Whatever the caller passes, even false, stable ids are switched on; this class never calls
     * it itself, so they stay off until some caller does.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SectionListItem>, position: Int) {
        holder.bind(sectionListItem?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SectionListItem> {
        val itemBinding : ViewDataBinding?
        if (viewType == searchResultViewType) {
            val inflater = LayoutInflater.from(parent.context)
            itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_hotel_listing_gta_v_2, parent, false)
            // The cast holds because this layout generates ItemHotelListingGtaV2Binding.
            return SectionItemViewHolder(itemBinding as ItemHotelListingGtaV2Binding)
        } else {
            itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_empty_viewholder_gta, parent, false)
            return BaseEmptyViewHolder(itemBinding!!)
        }
    }

    inner class SectionItemViewHolder(val binding: ItemHotelListingGtaV2Binding) : BaseViewHolder<SectionListItem>(binding) {

        private var sectionItem: SectionListItem? = null

        /**
         * Listeners are attached once per holder and read sectionItem only when tapped, so after
         * recycling they act on whichever item bind stored last.
         */
        init {
            binding.lyHotel.setOnClickListener {
                // A null item or one with isHww false falls through to the standard detail screen.
                if (sectionItem != null && sectionItem!!.isHww) {
                    openEntHotelDetail()
                } else {
                    openHotelDetail()
                }
            }

            binding.tvPrice.setOnClickListener {
                // Taps on the price do nothing unless the item has isHww set.
                if (sectionItem != null && sectionItem!!.isHww) {
                    //inquiry form
                    openInquiryForm()
                }
            }
        }

        /**
         * Opens the same ENT detail screen as openEntHotelDetail, but flagged to show the inquiry
         * form, and logs the inquire event rather than the hotel click event; ids are passed
         * without the 0 fallback.
         */
        private fun openInquiryForm() {
            var intent = Intent(activityContext, ActivityGetAwaysENTHotelDetail::class.java)
            intent.putExtra("merchant_id", sectionItem?.merchantId)
            intent.putExtra("outlet_id", sectionItem?.outletId)
            intent.putExtra("hotel_id", sectionItem?.hotelId)
            intent.putExtra("apiParams", sectionItem?.apiParams)
            intent.putExtra("is_open_inquiry_form", true)
            activityContext.startActivity(intent)
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.identifier, EnumAnalyticsEvents.CLICK_INQUIRE_RATES.identifier, true)

        }

        private fun openEntHotelDetail() {
            logHotelClick(adapterPosition)
            with(activityContext)
            {
                val intent = Intent(this, ActivityGetAwaysENTHotelDetail::class.java)
                intent.putExtra("merchant_id", sectionItem?.merchantId ?: 0)
                intent.putExtra("hotel_id", sectionItem?.hotelId ?: 0)
                intent.putExtra("outlet_id", sectionItem?.outletId ?: 0)
                intent.putExtra("apiParams", sectionItem?.apiParams)
                startActivity(intent)
            }
        }

        private fun openHotelDetail() {
            logHotelClick(adapterPosition)
            with(activityContext)
            {
                val intent = Intent(this, ActivityGetAwaysHotelDetail::class.java)
                // This screen reads the id under the key hotelID, not hotel_id.
                intent.putExtra("hotelID", sectionItem?.hotelId ?: 0)
                intent.putExtra("apiParams", sectionItem?.apiParams)
                // Started for a result with HOTEL_DETAIL_UPDATED_REQUEST_CODE, so the hosting
                // activity's onActivityResult can react when the detail screen returns.
                startActivityForResult(intent, Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE)
            }
        }

        override fun bind(sectionListItem: SectionListItem?) {
            // Stored for the click listeners, which have no other way to know the current item.
            sectionItem = sectionListItem
            binding.section = sectionListItem
            // Applies the new values at once rather than on the next frame, so a recycled row does
            // not briefly show the previous hotel.
            binding.executePendingBindings()
        }

        private fun logHotelClick(position: Int) {
            val params = JSONObject()
            params.put("hotel_id", sectionItem?.hotelId)
            // The item's own search position wins; otherwise the 1-based adapter position is
            // logged, e.g. the third row, at position 2, logs 3.
            if (!TextUtils.isEmpty(sectionItem?.search_position))
                params.put("search_position", sectionItem?.search_position)
            else
                params.put("search_position", position + 1)
            params.put("soure_type", sectionItem?.analytics_source_type)
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.identifier, EnumAnalyticsEvents.CLICK_HOTEL.identifier, params, true)

        }


    }

    inner class BaseEmptyViewHolder(binding: ViewDataBinding) : BaseViewHolder<SectionListItem>(binding) {

        /**
         * Nothing to fill in; the empty layout has no bound data.
         */
        override fun bind(sectionlistItem: SectionListItem?) {

        }
    }
}
