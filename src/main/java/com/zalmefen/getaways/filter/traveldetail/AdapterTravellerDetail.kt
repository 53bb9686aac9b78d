/*
 * Shows a mixed list of traveller-detail sections in a RecyclerView and picks each row's layout
 * from the item's section identifier. getItemViewType sends each item through getViewTypeForItem
 * and getViewTypeForIdentifier to one of four integer codes. onCreateViewHolder inflates the
 * matching data-binding layout for that code and wraps it in an inner holder, and onBindViewHolder
 * passes the raw item to that holder's bind. The holders are inner classes so they can use the
 * outer activity to open the search screen or the date dialog, and the room holder hosts a nested
 * AdapterTravellerDetailRooms list.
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
import com.zalmefen.getaways.databinding.ItemEmptyViewholderGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailInOutDateEditGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailLocationEditGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailRoomsOptionGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayDateSelection
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection

class AdapterTravellerDetail(private var activity: AppCompatActivity, private var travelList: ArrayList<Any>) : RecyclerView.Adapter<BaseViewHolder<Any>>() {
    /**
     * These codes only need to be distinct from one another; any item whose code is not one of the
     * other three gets defaultViewType and shows the empty row.
     */
    private val defaultViewType = 100
    private val locationViewType = 101
    private val calendarViewType = 102
    private val roomViewType = 103

    /**
     * The code returned here is the viewType that onCreateViewHolder later receives, so both
     * methods must use the same constants.
     */
    override fun getItemViewType(position: Int): Int {
        return getViewTypeForItem(travelList[position])
    }

    override fun getItemCount(): Int {
        return travelList.size
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks RecyclerView to rebind every
     * visible row.
     */
    fun setConfigData(arrayList: ArrayList<Any>) {
        this.travelList = arrayList
        notifyDataSetChanged()
    }

    /**
     * Each holder casts the item to the model type it expects, so the item's class must fit the
     * view type chosen in getItemViewType.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bind(travelList[position])
    }

    /**
     * Every branch inflates with attachToParent false because RecyclerView attaches the row view
     * itself; any code outside the three known ones falls to the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val viewHolder: BaseViewHolder<Any>
        if (viewType == locationViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailLocationEditGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_detail_location_edit_gta
                    , parent
                    , false)
            viewHolder = LocationViewHolder(binding)
        } else if (viewType == calendarViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailInOutDateEditGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_detail_in_out_date_edit_gta
                    , parent
                    , false)
            viewHolder = CalendarViewHolder(binding)
        } else if (viewType == roomViewType) {
            val binding = DataBindingUtil.inflate<ItemTravellerDetailRoomsOptionGtaBinding>(
                    LayoutInflater.from(parent.context)
                    , R.layout.item_traveller_detail_rooms_option_gta
                    , parent
                    , false)
            viewHolder = RoomViewHolder(binding)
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
     * Both model types are routed by their sectionIdentifier; any other object, for example a
     * String, yields defaultViewType (100).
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
     * Matches by string equality, so an identifier equal to none of the three enum values, such as
     * an unknown section name, maps to defaultViewType.
     */
    private fun getViewTypeForIdentifier(sectionIdentifier: String?): Int {
        return if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER.identifiers)
            locationViewType
        else if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER.identifiers)
            calendarViewType
        else if (sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER.identifiers)
            roomViewType
        else
            defaultViewType
    }

    inner class LocationViewHolder(binding: ItemTravellerDetailLocationEditGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailLocationEditGtaBinding = binding

        /**
         * The click listener is set once here because holders are recycled, while bind only swaps
         * the data; a tap anywhere on the row opens ActivityGetAwaySearch.
         */
        init {
            binding.root.setOnClickListener {
                val intent = Intent(activity, ActivityGetAwaySearch::class.java)
                activity.startActivity(intent)
            }
        }

        /**
         * The cast needs a ModelEditTravelDetailSection; a ModelBokingDetailConfig carrying the
         * location identifier gets this view type too but would throw ClassCastException here.
         * executePendingBindings applies the values at once so the row is measured with its new
         * content.
         */
        override fun bind(model: Any?) {
            val section = model as ModelEditTravelDetailSection
            binding.modelEditTravelDetailSection = section
            binding.executePendingBindings()
        }

    }

    inner class CalendarViewHolder(binding: ItemTravellerDetailInOutDateEditGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailInOutDateEditGtaBinding = binding

        init {
            // Each tap builds and shows a new DialogGetAwayDateSelection.
            binding.root.setOnClickListener {
                DialogGetAwayDateSelection(activity).show()
            }
        }

        override fun bind(model: Any?) {
            val section = model as ModelEditTravelDetailSection
            binding.modelEditInOutDate = section
            binding.executePendingBindings()
        }

    }

    inner class RoomViewHolder(binding: ItemTravellerDetailRoomsOptionGtaBinding) : BaseViewHolder<Any>(binding) {
        val binding: ItemTravellerDetailRoomsOptionGtaBinding = binding
        private var roomsAdapter: AdapterTravellerDetailRooms? = null

        /**
         * The nested adapter and layout manager are created once per holder and reused on every
         * later bind of that holder.
         */
        init {
            binding.tvRemove.setOnClickListener { }
            roomsAdapter = AdapterTravellerDetailRooms(activity, ArrayList<Any>())
            binding.rvSectionsItem.also {
                val layoutManager = LinearLayoutManager(activity)
                it.layoutManager = layoutManager
                it.adapter = roomsAdapter
                // setHasFixedSize tells the nested RecyclerView that its own size does not change
                // when its adapter contents change.
                it.setHasFixedSize(true)
            }
        }

        override fun bind(model: Any?) {
            // Unlike the other holders, this one needs a ModelBokingDetailConfig and sets the
            // title text straight on the view instead of through a binding variable.
            val config = model as ModelBokingDetailConfig
            /**Section Item Title*/
            binding.tvTitle.text = config.sectionTitle

            roomsAdapter?.setRoomData(ArrayList<Any>())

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
