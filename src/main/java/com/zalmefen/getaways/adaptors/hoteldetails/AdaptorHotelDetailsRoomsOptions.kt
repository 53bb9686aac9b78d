/*
 * Lists a hotel's room options in one of two row layouts. The isBestOffer flag, chosen at
 * construction, applies the exclusive layout to every row. setData copies the given options into
 * the adapter's own list and redraws. Standard rows hide the divider under the last row and hide
 * the counter when there is only one option.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.databinding.ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomOptionsGtaBinding
import com.zalmefen.getaways.models.hoteldetails.RoomOption

class AdaptorHotelDetailsRoomsOptions(var context: Context?,var isBestOffer:Boolean=false)
    : RecyclerView.Adapter<BaseViewHolder<RoomOption>>() {
    /**
     * Created once and only cleared and refilled by setData, so the adapter never holds the
     * caller's list.
     */
    private var roomOptions:ArrayList<RoomOption>?=ArrayList<RoomOption>()
    private val NORMAL_VIEW_TYPE=100
    private val BEST_OFFER_VIEW_TYPE=101

    override fun getItemCount():Int {
        return if(roomOptions!=null)roomOptions!!.size else 0
    }

    /**
     * Every position gets the same type, decided by the constructor flag.
     */
    override fun getItemViewType(position: Int):Int {
        return if(isBestOffer)BEST_OFFER_VIEW_TYPE else NORMAL_VIEW_TYPE
    }
    /**
     * Clears before copying, so a null list leaves the adapter empty. For example, setData(null,
     * true) gives a count of 0.
     */
    fun setData(dataListLoaded:List<RoomOption>?,boolean_do_clear_dataLoaded:Boolean?) {
        if(roomOptions!=null) {
            roomOptions!!.clear()
        }
        if(dataListLoaded!=null){
            if(roomOptions!=null){
                roomOptions!!.addAll(dataListLoaded)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder:BaseViewHolder<RoomOption>, position:Int) {
        // A position outside the list binds null instead of throwing.
        holder.bind(roomOptions?.getOrNull(position))
    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):BaseViewHolder<RoomOption> {
        return if(viewType==BEST_OFFER_VIEW_TYPE){
            val objItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding= DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta,parent,false)
            ViewHolderRecentHotelRoomsOptions(objItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding)
        }else{
            val objItemHotelDetailRoomOptionsGtaBinding=DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),R.layout.item_hotel_detail_room_options_gta,parent,false)
            ViewHolderRecentHotelRoomsOptions(objItemHotelDetailRoomOptionsGtaBinding)
        }
    }

     /**
      * One holder class serves both layouts, and bind branches on the binding's generated class.
      */
     inner class ViewHolderRecentHotelRoomsOptions(val binding: ViewDataBinding):BaseViewHolder<RoomOption>(binding) {
        override fun bind(model:RoomOption?) {
            when(binding) {
                is ItemHotelDetailRoomOptionsGtaBinding->{
                    binding.roomOption = model

                    // Hides the divider on the last row only. With 3 options, position 2 gives 3
                    // == 2 + 1, so the divider is hidden.
                    if(roomOptions!=null && roomOptions!!.size==adapterPosition+1){
                        binding.dividerInfo.visibility = View.GONE
                    }else{
                        binding.dividerInfo.visibility = View.VISIBLE
                    }
                    // With a single option the counter is hidden; with two or more it is shown on
                    // every row.
                    if(roomOptions!=null && roomOptions!!.size==1){
                        binding.tvRoomsOptionsCounter.visibility = View.GONE
                    }else{
                        binding.tvRoomsOptionsCounter.visibility = View.VISIBLE
                    }

                }
                is ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding->{
                    // The exclusive layout only receives the room option, with no divider or
                    // counter handling.
                    binding.roomOption = model;

                }
            }

            //apply the new values to the views immediately
            binding.executePendingBindings()
        }
    }
}
