/*
 * Fills the nested list inside the room row of AdapterTravellerDetail, choosing row layouts in the
 * same way. The sectionIdentifier of either model type is mapped to the adult, child, child-add or
 * default code. onCreateViewHolder inflates the matching layout and onBindViewHolder hands the
 * item to the holder. The holders' bind methods only check the item's type with a cast and flush
 * pending bindings; they copy no fields onto their views. The adult row opens the search screen on
 * tap, and the child row hosts its own nested list through AdaptorTravellerDetailCollapsable.
 */
package com.zalmefen.getaways.filter.traveldetail

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaySearch
import com.zalmefen.getaways.adaptors.AdaptorTravellerDetailCollapsable
import com.zalmefen.getaways.databinding.ItemEmptyViewholderGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailsAddChildGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailsChildrenGtaBinding
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection

class AdapterTravellerDetailRooms(private var activity: AppCompatActivity, private var travelList: ArrayList<Any>) : RecyclerView.Adapter<BaseViewHolder<Any>>() {
    /**
     * These codes are compared only inside this adapter, so they can reuse the numbers of the
     * outer adapter's codes.
     */
    private val defaultViewType = 100
    private val adultViewType = 101
    private val childViewType = 102
    private val childAddViewType = 103

    override fun getItemViewType(position: Int): Int {
        return getViewTypeForItem(travelList[position])
    }

    override fun getItemCount(): Int {
        return travelList.size
    }

    /**
     * Keeps the given list as the backing list and rebinds every row; the room holder of the outer
     * adapter calls this from its bind.
     */
    fun setRoomData(arrayList: ArrayList<Any>) {
        this.travelList = arrayList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bind(travelList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val viewHolder: BaseViewHolder<Any>
        if (viewType == adultViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailsAddChildGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_details_adult_gta
                    , parent
                    , false)
            viewHolder = AdultViewHolder(binding)
        } else if (viewType == childViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailsChildrenGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_details_children_gta
                    , parent
                    , false)
            viewHolder = ChildViewHolder(binding)
        } else if (viewType == childAddViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailsAddChildGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_details_add_child_gta
                    , parent
                    , false)
            viewHolder = ChildAddViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemEmptyViewholderGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_empty_viewholder_gta
                    , parent
                    , false)
            viewHolder = BaseEmptyViewHolder(binding)
        }
        return viewHolder
    }

    /**
     * Either model type is routed by sectionIdentifier; any other object gets defaultViewType
     * (100).
     */
    private fun getViewTypeForItem(item: Any): Int {
        return if (item is ModelEditTravelDetailSection)
            getViewTypeForIdentifier(item.sectionIdentifier)
        else if (item is ModelBokingDetailConfig)
            getViewTypeForIdentifier(item.sectionIdentifier)
        else
            defaultViewType
    }

    /**
     * The adults identifier maps to 101, children to 102 and the child-list identifier to 103 (the
     * add-child row); anything else maps to 100.
     */
    private fun getViewTypeForIdentifier(sectionIdentifier: String?): Int {
        return if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers)
            adultViewType
        else if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers)
            childViewType
        else if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.identifiers)
            childAddViewType
        else
            defaultViewType
    }

    inner class AdultViewHolder(binding: ItemTravellerDetailsAddChildGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailsAddChildGtaBinding = binding

        /**
         * Set once per holder; a tap on the adult row starts ActivityGetAwaySearch from the outer
         * activity.
         */
        init {
            binding.root.setOnClickListener {
                val intent = Intent(activity, ActivityGetAwaySearch::class.java)
                activity.startActivity(intent)
            }
        }

        override fun bind(model: Any?) {
            // The cast on its own is a type check: any item other than a
            // ModelEditTravelDetailSection throws ClassCastException.
            model as ModelEditTravelDetailSection
            binding.executePendingBindings()
        }

    }

    inner class ChildViewHolder(binding: ItemTravellerDetailsChildrenGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailsChildrenGtaBinding = binding
        /**
         * Each child holder owns one collapsible adapter, built when the holder is built and kept
         * while the holder is recycled.
         */
        private var adapter = AdaptorTravellerDetailCollapsable(activity, null)

        init {
            binding.rvTravellDetailCollapseable.also {
                val layoutManager = LinearLayoutManager(activity)
                it.layoutManager = layoutManager
                it.adapter = adapter
                it.setHasFixedSize(true)
            }
        }

        override fun bind(model: Any?) {
            model as ModelEditTravelDetailSection
            binding.executePendingBindings()
        }

    }

    inner class ChildAddViewHolder(binding: ItemTravellerDetailsAddChildGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailsAddChildGtaBinding = binding
        override fun bind(model: Any?) {
            // This row needs a ModelBokingDetailConfig, unlike the adult and child rows.
            model as ModelBokingDetailConfig
            binding.executePendingBindings()
        }

    }

    /**
     * Row used for defaultViewType; it shows no item data.
     */
    inner class BaseEmptyViewHolder(binding: ItemEmptyViewholderGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemEmptyViewholderGtaBinding = binding
        override fun bind(item: Any?) {
            binding.executePendingBindings()
        }

    }
}
