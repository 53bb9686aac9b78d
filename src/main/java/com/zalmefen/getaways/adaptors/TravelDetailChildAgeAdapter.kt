/*
 * Lists the child-age choices for the first room in a RecyclerView and passes taps to a listener.
 * The adapter stores no items: getItemCount, onBindViewHolder and the click handler each read
 * childAgeList from entry 1 of the first room's options in Configuration.getConfig() at the moment
 * they run.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemTvWrapGtaBinding
import com.zalmefen.getaways.models.ModelBookingDataSource
import com.zalmefen.getaways.models.configurationdata.Configuration

class TravelDetailChildAgeAdapter(var context: Context?) :
    RecyclerView.Adapter<TravelDetailChildAgeAdapter.CurrencyViewHolder>() {

    /**
     * Must be set through setTravelListener before any row is tapped, because reading an unset
     * lateinit throws.
     */
    lateinit var listener: TravelDropDownMenuListener
    override fun getItemCount(): Int {
        // Returns 0 when there is no config, no room or no age list, but options needs at least
        // two entries, or get(1) throws.
        return Configuration.getConfig()?.rooms?.getOrNull(0)?.options?.get(1)?.childAgeList?.size ?: 0
    }

    fun setTravelListener(categorySelectedListener: TravelDropDownMenuListener) {
        this.listener = categorySelectedListener
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val childAge: ModelBookingDataSource? =
            Configuration.getConfig()?.rooms?.getOrNull(0)?.options?.get(1)?.childAgeList?.get(position)
        holder.bind(childAge)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): CurrencyViewHolder {
        val binding = DataBindingUtil.inflate<ItemTvWrapGtaBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.item_tv_wrap_gta, viewGroup, false
        )
        return CurrencyViewHolder(binding)
    }

    inner class CurrencyViewHolder(var binding: ItemTvWrapGtaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Ignores taps while the row has no adapter position, for example during a removal
                // before the next layout pass.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The age is looked up again at tap time from the current position, not taken from
                // the value that was bound.
                listener.onAgeClicked(
                    adapterPosition,
                    Configuration.getConfig()?.rooms?.getOrNull(0)?.options?.get(1)?.childAgeList?.get(
                        adapterPosition
                    )
                )
            }
        }

        fun bind(childAge: ModelBookingDataSource?) {
            this.binding.tvTitle.text = childAge?.title
        }


    }

    interface TravelDropDownMenuListener {
        fun onAgeClicked(position: Int, childAge: ModelBookingDataSource?)

    }
}
