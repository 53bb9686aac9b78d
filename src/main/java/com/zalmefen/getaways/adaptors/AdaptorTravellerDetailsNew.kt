/*
 * Feeds a RecyclerView with a mixed list of traveller-detail rows: a location row, a
 * check-in/check-out row and room rows. Each item's section identifier string maps to an integer
 * view type, which picks the layout and view holder to create. Binding then fills that holder from
 * the matching model. Room rows hold a nested options adapter and number themselves from their
 * adapter position, offset by the count of configured edit sections. Taps go outward: the location
 * and date rows open a search screen or a date dialog, and a room's remove label reports its
 * position to the optional owning dialog.
 */
package com.zalmefen.getaways.adaptors

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaySearch
import com.zalmefen.getaways.databinding.ItemTravellerDetailInOutDateEditGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailLocationEditGtaBinding
import com.zalmefen.getaways.databinding.ItemTravellerDetailRoomsOptionGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayDateSelection
import com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection
import java.util.Locale

/**
 * isHideLocation and isHotelDetail change how rooms are numbered and when their remove label
 * shows, and isHotelDetail also disables the location row. The optional dialog receives room
 * remove taps and is handed to each nested options adapter. When it is null, remove taps do
 * nothing.
 */
class AdaptorTravellerDetailsNew(private var activity: AppCompatActivity, private var isHideLocation: Boolean, private var isHotelDetail: Boolean = false, private var dialog: DialogGetAwayTravellerDetailsNew? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One click handler is created per adapter and shared by every location and date binding. It
     * is declared above the init block so that it exists before the block assigns it.
     */
    private var editClickListener: TravellerDetailClick? = null

    init {
        editClickListener = TravellerDetailClick()
    }

    /**
     * Holds ModelBokingDetailConfig room items and ModelEditTravelDetailSection items together, so
     * the element type is Any. Each item's view type is decided from its section identifier.
     */
    private var listOfTravellerData: ArrayList<Any> = ArrayList()

    override fun getItemCount(): Int {
        return listOfTravellerData.size
    }

    /**
     * Items of an unknown class or with an unknown identifier get -1, which createViewHolder turns
     * into an empty placeholder holder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemViewTypeForData(listOfTravellerData[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder, listOfTravellerData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, parent)
    }

    /**
     * The caller's list is kept by reference, not copied. Later changes to it show up only after
     * another notify call.
     */
    fun setConfigData(list: ArrayList<Any>) {
        listOfTravellerData = list
        notifyDataSetChanged()
    }

    /**
     * The integer viewType comes from getViewTypeForIdentifier, so these branches must stay in
     * step with that mapping.
     */
    private fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        when (viewType) {
            EnumTravellerDetail.TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER.intValue -> {
                val editLocation: ItemTravellerDetailLocationEditGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_traveller_detail_location_edit_gta, parent, false)
                return LocationViewHolder(editLocation)
            }

            EnumTravellerDetail.TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER.intValue -> {
                val editInOutDateBinding: ItemTravellerDetailInOutDateEditGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_traveller_detail_in_out_date_edit_gta, parent, false)
                return InOutDateViewHolder(editInOutDateBinding)
            }

            EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER.intValue -> {
                val travellerDetailBinding: ItemTravellerDetailRoomsOptionGtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_traveller_detail_rooms_option_gta, parent, false)
                return RoomViewHolder(travellerDetailBinding)
            }

            else -> {
                // A bare View gives rows of type -1 a holder that bindViewHolder leaves untouched.
                return EmptyViewHolder(View(activity))
            }
        }
    }

    /**
     * Binding needs both the model class and the holder class to match. A mismatched pair, such as
     * a room identifier on an edit-section model, leaves the holder as it was.
     */
    private fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        if (data is ModelBokingDetailConfig && holder is RoomViewHolder) {
            bindRoomSection(holder, data, position)
        } else if (data is ModelEditTravelDetailSection) {
            if (holder is LocationViewHolder) {
                bindLocationSection(data, holder)
            } else if (holder is InOutDateViewHolder) {
                bindInOutDateSection(data, holder)
            }
        }
    }

    /**
     * Binding the model to the layout variable lets the layout show the dates.
     */
    private fun bindInOutDateSection(inOutDateSection: ModelEditTravelDetailSection, holder: InOutDateViewHolder) {
        if (inOutDateSection.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER.identifiers) {
            holder.getInOutDateBinding().modelEditInOutDate = inOutDateSection
        }
    }

    /**
     * The identifier is checked again here, so a location holder only ever shows a location
     * section.
     */
    private fun bindLocationSection(editLocation: ModelEditTravelDetailSection, holder: LocationViewHolder) {
        if (editLocation.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER.identifiers) {
            holder.getEditLocationBinding().modelEditTravelDetailSection = editLocation
            // The container is re-enabled first because holders are recycled. A holder that was
            // disabled for a hotel detail would otherwise stay disabled.
            holder.getEditLocationBinding().containerLocation.isEnabled = true
            if (isHotelDetail) {
                holder.getEditLocationBinding().containerLocation.isEnabled = false
            }
        }
    }

    /**
     * Sets the room title and remove-label visibility from the adapter flags, then passes the
     * room's options to the nested adapter.
     */
    private fun bindRoomSection(room: RoomViewHolder, config: ModelBokingDetailConfig, position: Int) {
        if (config.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER.identifiers) {
            // The title is cleared and the remove label hidden on every bind, so a recycled holder
            // never keeps the previous room's state.
            room.itemView.findViewById<TextView>(R.id.tvTitle).text = ""
            room.itemView.findViewById<TextView>(R.id.tvRemove).visibility = View.GONE
            // room numbering skips the edit sections listed before the rooms
            val traverllerSectionSize: Int = Configuration.config?.editTravelDetailsSection?.size ?: 0
            // When location is hidden, the room index is measured from the first room rather than
            // from the list start.
            if (isHideLocation) {
                // For example, with two configured edit sections, a non-hotel room at position 2
                // gives 2 + 1 - 2 = 1. A hotel-detail room at position 1 gives 1 + 2 - 2 = 1.
                room.itemView.findViewById<TextView>(R.id.tvTitle).text = String.format(Locale.ENGLISH, activity.getString(R.string.room_title_format), config.sectionTitle, if (isHotelDetail) position + 2 - traverllerSectionSize else position + 1 - traverllerSectionSize)
                // In hotel detail the label shows once the list has at least 3 items. Otherwise it
                // needs at least 4, so the first room of a list never offers removal.
                if (isHotelDetail && listOfTravellerData.size - 1 > 1) {
                    showRemoveButton(room.itemView.findViewById(R.id.tvRemove), room.itemView.findViewById(R.id.ivRemove))
                } else if (listOfTravellerData.size - 2 > 1) {
                    showRemoveButton(room.itemView.findViewById(R.id.tvRemove), room.itemView.findViewById(R.id.ivRemove))
                }
            } else {
                // Without the offset, a room at position 0 is titled room 1 and its label shows
                // whenever the list holds two or more items.
                room.itemView.findViewById<TextView>(R.id.tvTitle).text = String.format(Locale.ENGLISH, activity.getString(R.string.room_title_format), config.sectionTitle, (position + 1))
                if (listOfTravellerData.size > 1) {
                    showRemoveButton(room.itemView.findViewById(R.id.tvRemove), room.itemView.findViewById(R.id.ivRemove))
                }
            }
            // The nested adapter is created once per holder, and only its data is replaced here.
            room.getCollapsableAdapter().setOptionsData(config.options)
        }
    }

    /**
     * Only the text label is made visible.
     */
    private fun showRemoveButton(tvRemove: TextView, ivRemove: ImageView) {
        tvRemove.visibility = View.VISIBLE;
    }

    /**
     * Both model classes carry a sectionIdentifier, and the view type depends on that identifier
     * alone, not on the class. A missing or null identifier yields -1.
     */
    private fun getItemViewTypeForData(data: Any): Int {
        when (data) {
            is ModelBokingDetailConfig -> {
                return getViewTypeForIdentifier(data.sectionIdentifier)
            }

            is ModelEditTravelDetailSection -> {
                return getViewTypeForIdentifier(data.sectionIdentifier)
            }

            else -> {
                return -1;
            }
        }
    }

    /**
     * The identifier strings and integer codes both come from EnumTravellerDetail, so a new
     * section needs an enum entry and matching branches here and in createViewHolder.
     */
    private fun getViewTypeForIdentifier(identifier: String?): Int {
        when (identifier) {
            EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER.identifiers -> {
                return EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER.intValue
            }

            EnumTravellerDetail.TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER.identifiers -> {
                return EnumTravellerDetail.TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER.intValue
            }

            EnumTravellerDetail.TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER.identifiers -> {
                return EnumTravellerDetail.TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER.intValue
            }

            else -> {
                return -1;
            }
        }
    }

    /**
     * Each room holder owns a vertical RecyclerView of option rows, backed by its own collapsable
     * adapter that shares the activity and dialog.
     */
    private inner class RoomViewHolder(titleBinding: ItemTravellerDetailRoomsOptionGtaBinding) : RecyclerView.ViewHolder(titleBinding.root), View.OnClickListener {

        private val collapsableAdapter: AdaptorTravellerDetailCollapsable

        /**
         * The shared configuration is bound only when it has been loaded. Otherwise the layout's
         * config variable stays unset.
         */
        init {
            Configuration.config?.let {
                titleBinding.config = it
            }
            titleBinding.tvRemove.setOnClickListener(this)
            titleBinding.ivRemove.setOnClickListener(this)
            titleBinding.rvSectionsItem.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            collapsableAdapter = AdaptorTravellerDetailCollapsable(activity, dialog)
            titleBinding.rvSectionsItem.adapter = collapsableAdapter
        }

        fun getCollapsableAdapter(): AdaptorTravellerDetailCollapsable {
            return collapsableAdapter
        }

        /**
         * adapterPosition is read at tap time, so the reported index follows any shifts in the
         * list. RecyclerView reports -1 (NO_POSITION) while a layout is pending.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tvRemove ->
                    dialog?.onRemoveClicked(adapterPosition)

            }
        }
    }

    /**
     * Wraps the location binding and gives it the shared click handler when the holder is created.
     */
    private inner class LocationViewHolder(editLocation: ItemTravellerDetailLocationEditGtaBinding) : RecyclerView.ViewHolder(editLocation.root) {

        private val editLocationBinding: ItemTravellerDetailLocationEditGtaBinding

        init {
            editLocationBinding = editLocation
            editLocationBinding.editClickListener = editClickListener
        }

        fun getEditLocationBinding(): ItemTravellerDetailLocationEditGtaBinding {
            return editLocationBinding
        }
    }

    private inner class InOutDateViewHolder(editInOutDate: ItemTravellerDetailInOutDateEditGtaBinding) : RecyclerView.ViewHolder(editInOutDate.root) {

        private val inOutDateBinding: ItemTravellerDetailInOutDateEditGtaBinding

        init {
            inOutDateBinding = editInOutDate
            inOutDateBinding.editClickListener = editClickListener
        }

        fun getInOutDateBinding(): ItemTravellerDetailInOutDateEditGtaBinding {
            return inOutDateBinding
        }
    }

     /**
      * The handler is assigned to the location and date bindings as their editClickListener.
      * Because it is an inner class, both actions start from the adapter's activity.
      */
     inner class TravellerDetailClick{

        fun onInOutDateClick(){
            DialogGetAwayDateSelection(activity).show()
        }
        fun onlocationClick(){
            activity.startActivity(Intent(activity,ActivityGetAwaySearch::class.java))
        }
    }
}
