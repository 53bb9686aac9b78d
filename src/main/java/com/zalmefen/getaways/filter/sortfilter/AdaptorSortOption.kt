/*
 * Displays a list of sort options as RecyclerView rows and reports a tapped option to the listener
 * given at construction. setSortList supplies the list. onCreateViewHolder inflates a row binding,
 * and SortOptionViewHolder.bind fills each row from its option. bind also reads the adapter's
 * shared list, so it can hide the separator on the final row.
 */
package com.zalmefen.getaways.filter.sortfilter

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemSortOptionGtaBinding
import com.zalmefen.getaways.interfaces.AdapterItemClickListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationSortOption
import com.zalmefen.getaways.utils.ConstantFunctions

class AdaptorSortOption(private val clickListener: AdapterItemClickListener<ModelConfigurationSortOption>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only the binding inflated most recently; each holder keeps its own binding, and bind
     * uses that one.
     */
    private lateinit var binding: ItemSortOptionGtaBinding
    /**
     * Starts empty, so getItemCount returns 0 until setSortList is called.
     */
    private var configSortSectionList: List<ModelConfigurationSortOption> = ArrayList()

    override fun getItemCount(): Int = configSortSectionList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SortOptionViewHolder).bind(configSortSectionList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_sort_option_gta, parent, false
        )
        return SortOptionViewHolder(binding)
    }

    /**
     * Keeps the caller's list by reference and does not refresh anything itself; rows show it the
     * next time RecyclerView binds.
     */
    fun setSortList(configSortSectionList: List<ModelConfigurationSortOption>) {
        this.configSortSectionList = configSortSectionList
    }

    inner class SortOptionViewHolder(val binding: ItemSortOptionGtaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * pos is the adapter position; with three options, positions 0 and 1 show a separator and
         * position 2 does not.
         */
        fun bind(item: ModelConfigurationSortOption, pos: Int) {
            binding.tvSortOption.text = item.title
            binding.ivChecked.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // The last row has no separator
            binding.seperator.visibility = if ((configSortSectionList.size - 1) == pos) View.GONE else View.VISIBLE

            // The tick image comes from the global configuration, and the safe-call chain passes
            // null when the configuration or its UI section is absent.
            ConstantFunctions.loadImg(
                binding.root.context,
                Configuration.getConfig()?.modelConfigurationUiConfig?.selectionTick, binding.ivChecked
            )

            // The whole row is clickable and reports the bound option object, not its position.
            binding.lySortOptions.setOnClickListener {
                clickListener.onItemClicked(item)
            }
        }
    }
}
