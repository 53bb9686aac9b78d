/*
 * Shows the currency list from the global Configuration as clickable rows and reports the tapped
 * row's position and currency to a listener. The adapter keeps no copy of the data: the row count,
 * each row's contents and the clicked currency are all read from Configuration.config at the
 * moment they are needed. setCurrencyListener must be called before the first click, because the
 * lateinit listener is otherwise unset and the click handler would throw.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemCurrencyDropdownGtaBinding
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationCurrency

class CurrenciesDropDownAdapter(var context: Context?) : RecyclerView.Adapter<CurrenciesDropDownAdapter.CurrencyViewHolder>() {

    lateinit var listener: CurrencyDropDownMenuListener

    override fun getItemCount(): Int {
        // A null config or a null currency list gives zero rows, so nothing is bound.
        return Configuration.config?.currencies?.size?:0
    }

    fun setCurrencyListener(categorySelectedListener: CurrencyDropDownMenuListener) {
        listener = categorySelectedListener
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val currency = Configuration.config?.currencies?.get(position)
        holder.bind(currency)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): CurrencyViewHolder {
        val binding = DataBindingUtil.inflate<ItemCurrencyDropdownGtaBinding>(
                LayoutInflater.from(viewGroup.context),
                R.layout.item_currency_dropdown_gta, viewGroup, false)
        return CurrencyViewHolder(binding)
    }

    interface CurrencyDropDownMenuListener {
        fun onCurrencyClicked(position: Int, currency: ModelConfigurationCurrency?)
    }

    inner class CurrencyViewHolder(var binding: ItemCurrencyDropdownGtaBinding) : RecyclerView.ViewHolder(binding.root) {


        init {
            binding.root.setOnClickListener {
                val pos = adapterPosition
                // adapterPosition is NO_POSITION while the holder is being removed or rebound, so
                // such clicks are dropped instead of indexing the list with -1.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onCurrencyClicked(
                        pos,
                        Configuration.config?.currencies?.get(pos))
            }
        }

        fun bind(currency: ModelConfigurationCurrency?) {
            // Fills the row from the currency_map_pattern string with the name first and the id
            // second; with a null context the text becomes null.
            binding.tvCurrency.text = context?.getString(R.string.currency_map_pattern,currency?.name,currency?.id)
        }
    }

}
