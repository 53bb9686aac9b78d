/*
 * Shows a hotel's rooms as a vertical list in which each row holds two nested lists, the room's
 * options and its attributes, plus a book button that opens checkout. getItemViewType picks one of
 * two layouts from the room's isBestOffer flag, and onCreateViewHolder inflates it. Each
 * ViewHolderHotelRoomItem builds its two child adapters once in init, and onBindViewHolder then
 * pushes the room at that position into them. Every nested RecyclerView in every row shares the
 * single recycledViewPool. setData swaps the whole room list, and the click handler reads rooms by
 * adapterPosition from that same list.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.databinding.ItemHotelDetailExclusiveOfferGtaBinding
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomsGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.WebViewDialogForCookies
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.hoteldetails.RoomsItem
import com.zalmefen.connect.comunicationutils.ApisEncryptionUtils
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Constants

import java.net.URLEncoder

import org.json.JSONObject

class AdapterHotelDetailRoomsSection(val context: AppCompatActivity,
                                     var hotelRooms: ArrayList<RoomsItem>?,
                                     val hotelId: String?,
                                     val hotelName:String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type ids returned by getItemViewType and matched in onCreateViewHolder; any other value
     * gets an EmptyViewHolder.
     */
    private val viewTypeDefault = 100

    private val viewTypeBestOffer = 101

    /**
     * One pool handed to both nested RecyclerViews of every row, so child item views that leave
     * one row can be reused by another row.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()



    /**
     * Logs a book click with the hotel id and the bookingCartParams of the room at position; a
     * null value leaves that key out of the JSON.
     */
    private fun logBookClick(position: Int)
    {
        val eventDataJson= JSONObject()
        eventDataJson.put("hotel_id",hotelId)
        eventDataJson.put("booking_offer_id",hotelRooms?.get(position)?.bookingCartParams)
        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOTEL_DETAIL.identifier, EnumAnalyticsEvents.CLICK_BOOK.identifier,eventDataJson,true)
    }

    override fun getItemCount(): Int {
        // A null list shows as zero rows rather than failing.
        return hotelRooms?.size ?: 0
    }

    /**
     * Best-offer rooms use the exclusive-offer layout, and a null entry in the list falls back to
     * the default layout.
     */
    override fun getItemViewType(position: Int): Int {
        val room = hotelRooms?.get(position)
        room?.apply {
            if (isBestOffer)
                return viewTypeBestOffer
            else
                return viewTypeDefault
        }

        return viewTypeDefault
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both row types are created as ViewHolderHotelRoomItem, so the cast holds for them.
        holder as ViewHolderHotelRoomItem
        val item = hotelRooms?.getOrNull(position)
        val binding = holder.binding


        // The branches are needed because the two layouts generate different binding classes,
        // though both get the same roomsItem and divider rule. The end divider shows only with
        // more than one option: 2 options gives 2 > 1 and VISIBLE, while a null item or options
        // list counts as 0 and gives GONE.
        if (binding is ItemHotelDetailExclusiveOfferGtaBinding) {
            binding.roomsItem = item
            binding.divderEnd.visibility = if (item?.optionsList?.size ?: 0 > 1) View.VISIBLE else View.GONE
        } else if (binding is ItemHotelDetailRoomsGtaBinding) {
            binding.roomsItem = item
            binding.divderEnd.visibility = if (item?.optionsList?.size ?: 0 > 1) View.VISIBLE else View.GONE

        }

        // Child adapters are refilled on every bind because holders are reused across positions;
        // the options adapter also gets the isBestOffer flag and the attribute adapter gets the
        // whole room.
        if (holder.adapterRoomOption != null) {
            holder.adapterRoomOption!!.setData((hotelRooms?.getOrNull(position) as RoomsItem).optionsList, hotelRooms?.get(position)?.isBestOffer)
        }

        if (holder.adapterRoomOptionAttribute != null) {
            holder.adapterRoomOptionAttribute!!.setData((hotelRooms?.getOrNull(position) as RoomsItem).attributeList as ArrayList<Any>?,hotelRooms?.get(position))
        }

    }

    /**
     * Inflates through DataBindingUtil so the holder keeps the binding; attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder


        if (viewType == viewTypeBestOffer) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(viewGroup.context), R.layout.item_hotel_detail_exclusive_offer_gta, viewGroup, false)
            holder = ViewHolderHotelRoomItem(binding)

        } else if (viewType == viewTypeDefault) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(viewGroup.context), R.layout.item_hotel_detail_rooms_gta, viewGroup, false)
            holder = ViewHolderHotelRoomItem(binding)

        } else {
            holder = EmptyViewHolder(View(viewGroup.context))

        }
        return holder
    }

    /**
     * Keeps the caller's list reference instead of copying it, and notifyDataSetChanged rebinds
     * every row.
     */
    fun setData(roomList: ArrayList<RoomsItem>?) {
        this.hotelRooms = roomList
        notifyDataSetChanged()
    }


    /**
     * Both row layouts must contain tvBookNow, rvRoomSection and rvRoomOptionAttribute, since init
     * looks them up for either type.
     */
    inner class ViewHolderHotelRoomItem(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var adapterRoomOption: AdaptorHotelDetailsRoomsOptions? = null
        var adapterRoomOptionAttribute: AdapterHotelDetailAmenityList? = null

        init {
            itemView.findViewById<TextView>(R.id.tvBookNow).setOnClickListener(this)
            // Child adapters are made once per holder and start empty until onBindViewHolder fills
            // them.
            adapterRoomOption = AdaptorHotelDetailsRoomsOptions(context)
            adapterRoomOptionAttribute = AdapterHotelDetailAmenityList(context, ArrayList(), Constants.IDENTIFIER_ROOM_ATTRIBUTE,null)

            itemView.findViewById<RecyclerView>(R.id.rvRoomSection).apply {
                // Nested scrolling is off so the inner lists move with the outer list instead of
                // scrolling on their own.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context)
                adapter = adapterRoomOption
                setRecycledViewPool(this@AdapterHotelDetailRoomsSection.recycledViewPool)
            }

            itemView.findViewById<RecyclerView>(R.id.rvRoomOptionAttribute).apply {
                isNestedScrollingEnabled = false
                // Attributes run horizontally, while room options above run vertically.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = adapterRoomOptionAttribute
                setRecycledViewPool(this@AdapterHotelDetailRoomsSection.recycledViewPool)
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tvBookNow -> {
                    // Without a connection only an alert is shown and nothing is logged.
                    if (!Connectivity.isConnected(context)) {
                        DialogGetAwayAlert(context, "", context.getString(R.string.no_internet_connection), false).show()
                    } else {
                        // With no booking URL configured nothing opens, but the click is still
                        // logged below.
                        if (Configuration.config?.bookingUrl != null) {
                            val body = JSONObject()
                            GetAwaysApisController.setCommonPostParamsJson(body)
                            // adapterPosition picks the room shown in this row at the time of the
                            // click.
                            val roomItem = hotelRooms?.get(adapterPosition)

                            val bookingParams = JSONObject()
                            // Hotel name, room id, cart params, hotel id and the rooms from
                            // GetAwaysApisController are sent only when hotelId is set; a missing
                            // roomId is sent as an empty string.
                            if (hotelId != null) {
                                bookingParams.put("hotel_name", hotelName)
                                bookingParams.put("selected_room_id", roomItem?.roomId ?: "")

                                if (roomItem?.bookingCartParams != null) {
                                    // bookingCartParams is turned into JSON text with Gson and
                                    // parsed back into a JSONObject so it nests as an object
                                    // rather than as a quoted string.
                                    val cartParamsJson = Gson().toJson(roomItem.bookingCartParams)
                                    bookingParams.put("booking_cart_params", JSONObject(cartParamsJson))
                                }

                                bookingParams.put("hotel_id", hotelId)
                                bookingParams.put("rooms", GetAwaysApisController.roomArrays)
                            }

                            // Milliseconds become whole seconds as text, e.g. 86400000 gives
                            // "86400"; a missing date falls back to 1000 ms, giving "1".
                            bookingParams.put("check_in_date", ((FilterUserConfiguration.filterUserTravellerTime.startDateMilli ?: 1000L) / 1000L).toString())
                            bookingParams.put("check_out_date", ((FilterUserConfiguration.filterUserTravellerTime.endDateMilli ?: 1000L) / 1000L).toString())


                            // Two form fields, __p for the common params and __dts for the booking
                            // params, are each encrypted with ApisEncryptionUtils and then
                            // URL-encoded as UTF-8.
                            val postData = "__p=${URLEncoder.encode(ApisEncryptionUtils.getInstance().encryptString(body.toString()), "UTF-8")}&" +
                                    "__dts=${URLEncoder.encode(ApisEncryptionUtils.getInstance().encryptString(bookingParams.toString()), "UTF-8")}"

                            // The checkout dialog loads the configured booking URL with this post
                            // data.
                            val webViewDialogForCookies = WebViewDialogForCookies(context)
                            webViewDialogForCookies.setTitle(context.getString(R.string.title_check_out))
                            webViewDialogForCookies.loadPage(Configuration.config?.bookingUrl, postData)
                            webViewDialogForCookies.show()

                        }
                        logBookClick(adapterPosition)
                    }
                }
            }
        }

    }
}
