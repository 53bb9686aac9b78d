/*
 * Shows hotel attributes as tappable filter titles and reports the current selection. Items come
 * in through setData and are bound one per row with a data-binding layout. Tapping a title flips
 * that item's isSelected flag, gathers every selected item, logs an analytics event with the
 * tapped attribute's id, hands the gathered list to OnAttributesSelected and redraws. Selection
 * state lives on the item objects themselves, not in the adapter.
 */
package com.zalmefen.getaways.filter.hotelattribute

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemFilterTitleGtaBinding
import com.zalmefen.getaways.models.HotelsAttributesItem
import org.json.JSONObject

class AdapterHotelAttributeListing(val activityContext: AppCompatActivity, val onAttributesSelected: OnAttributesSelected) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row; setData, clearData and clicks all change it in place.
     */
    private var listData = ArrayList<HotelsAttributesItem>()

    fun clearData() {
        listData.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so the caller sees later changes and the isSelected flags.
     */
    fun getData(): List<HotelsAttributesItem> = listData

    override fun getItemCount(): Int = listData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).binding.attribute = listData.get(position)
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFilterTitleGtaBinding.inflate(LayoutInflater.from(activityContext), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * Inner so that a click can read and change the adapter's list and call notifyDataSetChanged.
     */
    inner class ItemViewHolder(val binding: ItemFilterTitleGtaBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder, and adapterPosition is read when the click happens,
         * so a recycled holder acts on its current row.
         */
        init {
            binding.title.setOnClickListener {
                toggleSelection()
            }
        }

        private fun toggleSelection() {
            listData.let {
                try {
                    it[adapterPosition].isSelected = !it[adapterPosition].isSelected
                    // Built afresh on each click, in list order. For example, with B already
                    // selected among A, B and C, tapping C gives [B, C], and tapping B again gives
                    // [].
                    val selectedList = ArrayList<HotelsAttributesItem>()
                    it.filter {
                        it.isSelected
                    }
                            .forEach { hotelsAttributesItem ->
                                selectedList.add(hotelsAttributesItem)
                            }
                    // Logged for deselection as well as selection, with the tapped item's id.
                    val attributeId = this@AdapterHotelAttributeListing.listData[adapterPosition].attributeId
                    val eventDetails = JSONObject()
                    eventDetails.put("filters_id", attributeId)
                    AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.DESTINATION.identifier,
                            EnumAnalyticsEvents.CLICK_TOP_FILTERS.identifier, eventDetails, false)

                    // The listener gets the full current selection, which is an empty list once
                    // the last item is cleared.
                    onAttributesSelected.applySelectedAttributes(selectedList)
                    // A full refresh redraws every row, so the rows show the flipped flag.
                    notifyDataSetChanged()
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }

            }

        }
    }


    /**
     * Appends to the existing rows rather than replacing them, so call clearData first to show a
     * fresh list.
     */
    fun setData(listData: List<HotelsAttributesItem>) {
        this.listData.addAll(listData)
        notifyDataSetChanged()
    }

    /**
     * Receives the selected items after each tap.
     */
    interface OnAttributesSelected {
        fun applySelectedAttributes(filters: List<HotelsAttributesItem>)
    }
}
