/*
 * Shows hotel cards for a map screen from a list of SectionListItem that setData replaces and
 * clearData empties. Each card's view holder reads its item from the adapter's list at tap time
 * through adapterPosition, not from the item passed to bind. A card tap opens one of two detail
 * screens depending on the item's isHww flag, then logs an analytics click. A price tap does
 * something only for isHww items, where it opens the same detail screen with its inquiry form
 * requested.
 */
package com.zalmefen.getaways.hotellisting.googlemap

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.activites.ActivityGetAwaysENTHotelDetail
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemMapGtaBinding
import com.zalmefen.getaways.models.SectionListItem
import com.zalmefen.getaways.utils.Constants
import org.json.JSONObject

class AdapterHotelMapListing(val activityContext: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only in place, so click handlers that read it at tap time
     * see the current contents.
     */
    private var sectionListItem: ArrayList<SectionListItem> = ArrayList()

    override fun getItemCount(): Int {
        return sectionListItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MapItemViewHolder.
        val itemHolder = holder as MapItemViewHolder
        val currentSection: SectionListItem = sectionListItem[position]
        itemHolder.bind(currentSection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ItemMapGtaBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_map_gta, parent, false
        )
        return MapItemViewHolder(itemBinding)
    }

    inner class MapItemViewHolder(val binding: ItemMapGtaBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.cvRoot.setOnClickListener {
                // getOrNull guards against adapterPosition being RecyclerView.NO_POSITION (-1)
                // while the holder is detached or being updated. A null item falls through to the
                // else branch, which then sends hotelID 0 and null apiParams.
                val item = sectionListItem.getOrNull(adapterPosition)
                if (item?.isHww == true) {
                    startEntertainerHotelDetail(false)
                } else {
                    val intent = Intent(activityContext, ActivityGetAwaysHotelDetail::class.java).apply {
                        putExtra("hotelID", sectionListItem.getOrNull(adapterPosition)?.hotelId ?: 0)
                        putExtra("apiParams", sectionListItem.getOrNull(adapterPosition)?.apiParams)
                    }

                    // Launched for a result under HOTEL_DETAIL_UPDATED_REQUEST_CODE so the host
                    // activity can react, while the isHww path uses plain startActivity and
                    // returns nothing.
                    activityContext.startActivityForResult(intent, Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE)
                }
                // Runs after either branch, so every card tap is logged.
                logHotelClick(adapterPosition)
            }
            binding.tvPrice.setOnClickListener {
                val item = sectionListItem.getOrNull(adapterPosition)
                // For items without isHww the price tap is ignored.
                if (item?.isHww == true) {
                    startEntertainerHotelDetail(true)
                }
            }
        }

        private fun startEntertainerHotelDetail(openInquiryForm: Boolean) {
            val intent = Intent(activityContext, ActivityGetAwaysENTHotelDetail::class.java).apply {
                putExtra("merchant_id",
                    sectionListItem.getOrNull(adapterPosition)?.merchantId)
                putExtra("outlet_id",
                    sectionListItem.getOrNull(adapterPosition)?.outletId)
                putExtra("hotel_id",
                    sectionListItem.getOrNull(adapterPosition)?.hotelId?.toInt())
                putExtra("apiParams", sectionListItem.getOrNull(adapterPosition)?.apiParams)
                // This flag is true only when the detail screen is opened from the price tap.
                putExtra("is_open_inquiry_form", openInquiryForm)
            }
            activityContext.startActivity(intent)
        }

        fun bind(section: SectionListItem) {
            binding.section = section
            binding.executePendingBindings()
        }

        private fun logHotelClick(position: Int) {
            val extras = JSONObject()
            val item = sectionListItem.getOrNull(position)
            val searchPosition = item?.search_position

            extras.put("hotel_id", item?.hotelId)
            extras.put(
                "search_position",
                if (item != null && searchPosition != null && searchPosition.isNotEmpty()) searchPosition else position + 1
            )
            extras.put("soure_type", item?.analytics_source_type)
            AnalyticsEventJsonHandler.logEvent(
                EnumAnalyticsScreens.MAP_VIEW.identifier,
                EnumAnalyticsEvents.CLICK_HOTEL.identifier, extras, true
            )
        }
    }

    fun setData(list: List<SectionListItem>) {
        this.sectionListItem.clear()
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        this.sectionListItem.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        sectionListItem.clear()
        notifyDataSetChanged()
    }
}
