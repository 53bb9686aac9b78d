/*
 * Turns a list of ModelSection bookings into RecyclerView rows, each bound through data binding to
 * the item_my_booking_gta_v_2 layout. Each row's view holder sends clicks to handleItemClick with
 * action 0, which opens the booking's page in a WebViewDialogForCookies and logs a hotel-click
 * analytics event. Action 1 opens ActivityGetAwaysHotelDetail with the booking's filters
 * preselected and logs a book-again event. The caller's list is held by reference, so the fragment
 * changes it in place and then calls notifyDataSetChanged. When the dialog asks for a refresh, the
 * host MyBookingActivity reloads the bookings.
 */
package com.zalmefen.getaways.mybooking

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemMyBookingGtaV2Binding
import com.zalmefen.getaways.dialoges.WebViewDialogForCookies
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.userbookings.ModelSection
import org.json.JSONObject

/**
 * sectionList is the caller's own list instance, not a copy; a null list simply yields zero rows.
 */
class MyBookingAdaptor(private val contextActivity: Activity, public var sectionList: ArrayList<ModelSection>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var myBookingEventChangeListener: MyBookingEventChangeListener? = null

    // actionType 0: item click (opens the booking web view), 1: book again
    private fun handleItemClick(adapterPosition: Int, actionType: Int) {
        if (actionType == 0) {
            // The dialog opens, and the analytics event is logged, only when the URL is non-null
            // and non-empty; otherwise the click does nothing.
            if (sectionList?.get(adapterPosition)?.userBookingWebViewUrl != null && sectionList?.get(adapterPosition)?.userBookingWebViewUrl?.length!! > 0) {
                val dialog = WebViewDialogForCookies(contextActivity, object : WebViewDialogForCookies.OnWebViewListener() {
                    override fun refresh() {
                        super.refresh()
                        // This cast means the refresh path only works when the host activity is a
                        // MyBookingActivity.
                        reloadBookings(contextActivity as MyBookingActivity)
                    }
                })
                dialog.setTitle(contextActivity.resources.getString(R.string.confirmation))
                dialog.loadPage(sectionList?.get(adapterPosition)?.userBookingWebViewUrl)
                dialog.show()

                val eventMap = JSONObject()
                eventMap.put("hotel_id", sectionList?.get(adapterPosition)?.hotel_id)

                // Prefer the model's own search_position; when that is empty, report the 1-based
                // row index, so the row at position 2 is logged as 3.
                if (false == TextUtils.isEmpty(sectionList?.get(adapterPosition)?.search_position)) {
                    eventMap.put("search_position", sectionList?.get(adapterPosition)?.search_position)
                } else {
                    eventMap.put("search_position", adapterPosition + 1)
                }
                eventMap.put("soure_type", sectionList?.get(adapterPosition)?.analytics_source_type)

                AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.MY_BOOKING.getIdentifier(), EnumAnalyticsEvents.CLICK_HOTEL.getIdentifier(), eventMap, false)
            }
        } else if (actionType == 1) {
            val intent = Intent(contextActivity, ActivityGetAwaysHotelDetail::class.java)
            // A missing hotel id is sent as 0.
            val hotelID = sectionList?.get(adapterPosition)?.hotel_id ?: 0
            intent.putExtra("hotelID", hotelID)
            // The booking's info is stored as preselected filter content before the detail screen
            // is started.
            FilterUserConfiguration.setPreSelectedContent(contextActivity, sectionList?.get(adapterPosition)?.bookingInfo)
            // The apiParams extra is only added when the booking carries them.
            if (sectionList?.get(adapterPosition)?.bookingInfo?.apiParams != null) {
                intent.putExtra("apiParams", sectionList?.get(adapterPosition)?.bookingInfo?.apiParams)
            }
            contextActivity.startActivity(intent)
            val eventMap = JSONObject()
            eventMap.put("hotel_id", sectionList?.get(adapterPosition)?.hotel_id)
            eventMap.put("booking_offer_id", sectionList?.get(adapterPosition)?.booking_offer_id)
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.MY_BOOKING.getIdentifier(), EnumAnalyticsEvents.CLICK_BOOK_AGAIN.getIdentifier(), eventMap, false)
        }
    }

    /**
     * Holds the binding most recently inflated by onCreateViewHolder and is overwritten each time
     * a row is created.
     */
    lateinit var binding: ItemMyBookingGtaV2Binding
    override fun getItemCount(): Int {
        return if (sectionList == null) 0 else sectionList?.size!!
    }

    /**
     * Only BookingViewHolder instances are bound; any other holder type is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookingViewHolder) {
            holder.bind(sectionList?.get(position));
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = DataBindingUtil.inflate<ItemMyBookingGtaV2Binding>(LayoutInflater.from(parent.context), R.layout.item_my_booking_gta_v_2, parent, false)
        // The holder is built right after binding is assigned, because its constructor reads the
        // root from this field.
        return BookingViewHolder(binding)
    }

    private fun reloadBookings(activity: MyBookingActivity) {
        activity.loadUserBookingsData(false)
    }

    /**
     * The holder keeps its own row binding in bind, while the superclass gets the root of the
     * adaptor's binding field. That is the same view only because the holder is constructed
     * immediately after inflation.
     */
    inner class BookingViewHolder(private var bind: ItemMyBookingGtaV2Binding) : RecyclerView.ViewHolder(binding.root) {
        init {
            bind.lyBooking.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or has not yet
                // been laid out, so such clicks are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) handleItemClick(adapterPosition, 0)
            }

        }

        fun bind(modelSection: ModelSection?) {
            bind.model = modelSection
            // Bindings are applied right away, so a recycled row shows the new model in this frame
            // rather than briefly showing stale content.
            bind.executePendingBindings()
        }

    }

    interface MyBookingEventChangeListener {
        fun onRefresh()
    }
}
