/*
 * Shows amenity filter options as selectable chips in a RecyclerView, capped at a visible count
 * with one trailing cell that opens a sub-filter dialog. setDataList replaces the options, the cap
 * and the selected-filter list, then rebinds every row. Tapping a chip flips the option's
 * is_selected flag, mirrors it in selectedPositions and adds or removes the option in
 * localSelectedFilters. localSelectedFilters is the caller's list, stored by reference rather than
 * copied. The dialog gets the same options list and this adapter as its refresh listener, so
 * refreshFilterListeners redraws every row from the options' flags.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.dialoges.DialogSubFilters
import com.zalmefen.getaways.enums.SubFilterEnums
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.ConstantFunctions
import java.util.Locale

class AmenitiesHotelTypeFilterAdapter(var context: Context) : RecyclerView.Adapter<AmenitiesHotelTypeFilterAdapter.AmenitiesViewHolder>(), DialogSubFilters.RefreshFilterListener {
    /**
     * Rebinding everything lets changes to the shared options' flags show up, including the
     * trailing cell's selected count.
     */
    override fun refreshFilterListeners() {
        notifyDataSetChanged()
    }

    private var options: ArrayList<Option>? = ArrayList()
    /**
     * Holds the caller's list as given; when a chip is deselected, entries are matched as Option
     * by uid, and entries of other types are never removed.
     */
    private var localSelectedFilters: ArrayList<Any>? = ArrayList()
    private var visibleFilters: Int? = 0
    private var layoutInflater: LayoutInflater? = LayoutInflater.from(context)
    private var filterSection: FilterSection? = null

    /**
     * Rewritten on every bind from the option's is_selected and read by the click handler to
     * decide whether a tap selects or deselects.
     */
    private val selectedPositions = SparseBooleanArray()

    /**
     * With more options than the cap, one extra cell is added for the trailing entry: 8 options
     * and visibleFilters 5 give 6 cells, the last at position 5.
     */
    override fun getItemCount(): Int {
        return if (options!!.size > visibleFilters!!) {
            visibleFilters!! + 1
        } else {
            options!!.size
        }
    }

    /**
     * Every view is reset to the chip layout first because a recycled holder may last have been
     * bound as the trailing cell.
     */
    override fun onBindViewHolder(holder: AmenitiesViewHolder, position: Int) {
        holder.itemView.findViewById<LinearLayout>(R.id.ll_flex).visibility = View.VISIBLE
        holder.itemView.findViewById<View>(R.id.next_layout).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.layoutSelectedCount).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_option).visibility = View.GONE

        val option = options!![position]

        // The trailing cell hides the chip and counts selected options from index visibleFilters
        // to the end, which are the ones not shown as chips. With 8 options, cap 5 and options 6
        // and 7 selected, it shows a count of 2; with none selected it shows the configured
        // show-more image instead.
        if (options!!.size > visibleFilters!! && position == visibleFilters) {
            val totalSelectedFilters = options!!.subList(visibleFilters!!, options!!.size).filter { it.is_selected == true }.count()
            if (totalSelectedFilters > 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_flex).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.layoutSelectedCount).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvSubFilterCount).text = String.format(Locale.ENGLISH, context.resources.getString(R.string.sub_filter_count), totalSelectedFilters)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_flex).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.next_layout).visibility = View.VISIBLE

                ConstantFunctions.loadImg(context, Configuration.getConfig()?.modelConfigurationUiConfig?.filterShowMoreOptionImageUrl, holder.itemView.findViewById<ImageView>(R.id.ivShowMoreOption))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_amenities).text = option.name

        holder.itemView.findViewById<LinearLayout>(R.id.ll_flex).isSelected = option.is_selected == true
        selectedPositions.put(position, option.is_selected == true)
        // The icon appears only when the URL for the current state is non-empty; otherwise it
        // stays hidden from the reset above.
        if (option.is_selected == true) {
            if (!TextUtils.isEmpty(option.image_url_selected)) {
                holder.itemView.findViewById<ImageView>(R.id.iv_option).visibility = View.VISIBLE
                ConstantFunctions.loadImg(context, option.image_url_selected, holder.itemView.findViewById<ImageView>(R.id.iv_option))
            }
        } else {
            if (!TextUtils.isEmpty(option.image_url)) {
                holder.itemView.findViewById<ImageView>(R.id.iv_option).visibility = View.VISIBLE
                ConstantFunctions.loadImg(context, option.image_url, holder.itemView.findViewById<ImageView>(R.id.iv_option))
            }
        }
    }

    /**
     * The adapter keeps its own options list and refills it from dataList; a null dataList leaves
     * it empty.
     */
    fun setDataList(localSelectedFilters: ArrayList<Any>?, dataList: ArrayList<Option>?, visible_filters: Int?, filterSection: FilterSection?) {
        this.localSelectedFilters = localSelectedFilters
        this.visibleFilters = visible_filters
        this.filterSection = filterSection
        this.options?.clear()
        if (dataList != null) {
            options?.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenitiesViewHolder {
        val view = layoutInflater!!.inflate(R.layout.flex_item_gta, parent, false)
        return AmenitiesViewHolder(view)
    }

    inner class AmenitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * The show-more cell and the selected-count cell open the same dialog; only the chip
         * toggles selection.
         */
        override fun onClick(view: View?) {
            if (view != null && view.id == R.id.next_layout) {
                showSubFilterDialog()
            } else if (view != null && view.id == R.id.layoutSelectedCount) {
                showSubFilterDialog()
            } else if (view != null && view.id == R.id.ll_flex) {
                // Ignores taps that arrive while the holder has no adapter position, such as
                // during a pending layout.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                if (!selectedPositions.get(adapterPosition, true)) {
                    selectedPositions.put(adapterPosition, true)
                    view.isSelected = true
                    options!![adapterPosition].is_selected = true
                    if (localSelectedFilters != null) {
                        localSelectedFilters!!.add(options!![adapterPosition])
                    }
                    notifyItemChanged(adapterPosition)
                } else {
                    selectedPositions.delete(adapterPosition)
                    view.isSelected = false
                    options!![adapterPosition].is_selected = false
                    notifyItemChanged(adapterPosition)
                    // Removes only the first Option with the same uid; the return leaves onClick
                    // right after removeAt, so the loop stops before it can run over the shortened
                    // list.
                    localSelectedFilters!!.forEachIndexed { index, selectedFilter ->
                        if (selectedFilter is Option && selectedFilter.uid == options!![adapterPosition].uid) {
                            localSelectedFilters!!.removeAt(index)
                            return
                        }
                    }
                }
            }
        }

        /**
         * The dialog receives the whole options list, not just the hidden ones, along with the
         * shared selected list and this adapter as listener; it is not kept in a field.
         */
        private fun showSubFilterDialog() {
            DialogSubFilters(context, options!!, this@AmenitiesHotelTypeFilterAdapter, SubFilterEnums.AMENITIES_FILTER.intIdentifier, localSelectedFilters, filterSection)
        }

        /**
         * Listeners are attached once per holder, and onClick tells the three targets apart by
         * view id.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.ll_flex).setOnClickListener(this)
            itemView.findViewById<View>(R.id.next_layout).setOnClickListener(this)
            itemView.findViewById<View>(R.id.layoutSelectedCount).setOnClickListener(this)
        }

    }


}
