/*
 * Fills a hotel detail screen from a list of sections. getItemViewType turns each section's
 * identifier string into the int of the matching EnumENTHotelDetailsIdentifiers entry.
 * onCreateViewHolder inflates the layout and holder for that int, and onBindViewHolder fills the
 * holder from its section and from the hotel-wide hotelDetail. The selected outlet is the only
 * state that changes after construction: setSelectedOutlet stores it and rebinds every row, and
 * OffersHolder, the location row and openDirections read it at that moment.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Typeface
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwayDirection
import com.zalmefen.getaways.databinding.ItemAmenitiesSectionEntHotelGtaBinding
import com.zalmefen.getaways.databinding.ItemGetawaysEntHotelFeaturesSectionGtaBinding
import com.zalmefen.getaways.databinding.ItemGetawaysEntHotelOffersSectionGtaBinding
import com.zalmefen.getaways.databinding.ItemIncludeEntHotelDetailInfoV2GtaBinding
import com.zalmefen.getaways.enums.EnumENTHotelDetailsIdentifiers
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailSectionsItem
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.Constants

/**
 * The sections of a HWW hotel's detail screen, one row each in the order received: header,
 * offers, amenities, details, location and travellers detail. Offer availability and the location
 * row follow the outlet picked with setSelectedOutlet.
 */
class AdapterENTHotelDetail(
    private val activity: AppCompatActivity,
    private val sections: ArrayList<ModelENTHotelDetailSectionsItem>?,
    private val hotelDetail: ModelENTHotelDetail?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    /**
     * Null until setSelectedOutlet is called; while it is null, the location row and
     * openDirections fall back to the section's and the hotel's own data.
     */
    private var selectedOutlet: ModelENTHotelOutletItem? = null

    fun setSelectedOutlet(outlet: ModelENTHotelOutletItem?) {
        selectedOutlet = outlet
        // The outlet affects more than one row, so the whole list is rebound rather than a single
        // item.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val identifier = sections?.get(position)?.sectionIdentifier
        // Each entry is compared by its identifer string and the first match wins. A null or
        // unknown identifier falls back to 0, which the else branch of onCreateViewHolder turns
        // into a blank row unless an entry also uses 0.
        return EnumENTHotelDetailsIdentifiers.values().firstOrNull { it.identifer == identifier }?.intIdentifier ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_HEADER.intIdentifier ->
                HeaderHolder(DataBindingUtil.inflate(inflater, R.layout.item_include_ent_hotel_detail_info_v2_gta, parent, false))
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_OFFERS_SECTION.intIdentifier ->
                OffersHolder(DataBindingUtil.inflate(inflater, R.layout.item_getaways_ent_hotel_offers_section_gta, parent, false))
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_AMENITIES_SECTION.intIdentifier ->
                AmenitiesHolder(DataBindingUtil.inflate(inflater, R.layout.item_amenities_section_ent_hotel_gta, parent, false))
            EnumENTHotelDetailsIdentifiers.SECTION_HOTEL_DETAILS.intIdentifier ->
                DetailsHolder(DataBindingUtil.inflate(inflater, R.layout.item_getaways_ent_hotel_features_section_gta, parent, false))
            // Location and travel rows keep only the inflated root, which TextRowsHolder casts to
            // ViewGroup and fills with its own three lines.
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_LOCATION.intIdentifier ->
                TextRowsHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_include_ent_hotel_detail_location_v2_gta, parent, false).root)
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_TRAVEL_DETAIL.intIdentifier ->
                TextRowsHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta, parent, false).root)
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = sections?.get(position) ?: return
        when (holder) {
            is HeaderHolder -> {
                holder.binding.setModelMerchantDetail(hotelDetail)
                // Applies the model now instead of on the next frame, so the header already has
                // its content when it is measured in this layout pass.
                holder.binding.executePendingBindings()
            }
            is OffersHolder -> holder.bind(section)
            is AmenitiesHolder -> holder.bind(section)
            is DetailsHolder -> holder.bind(section)
            is TextRowsHolder -> if (getItemViewType(position) == EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_LOCATION.intIdentifier) {
                // The selected outlet's place is shown; without one, the section's own address.
                val outlet = selectedOutlet
                // The place text falls back in order: the outlet's humanLocation, then the
                // outlet's name, then the section address. For example, an outlet with no
                // humanLocation and the name "Marina" shows "Marina".
                holder.show(section.sectionTitle, outlet?.humanLocation ?: outlet?.name ?: section.address,
                        activity.getString(R.string.get_direction)) { openDirections(section) }
            } else {
                // The travel row passes no action, so show clears any click listener on it.
                holder.show(section.sectionTitle, activity.getString(R.string.hotel_listing_travel_title_pattern,
                        FilterUserConfiguration.getCheckInOutDateHotelListingTitle(), FilterUserConfiguration.getGuestHotelListingTitle(),
                        FilterUserConfiguration.getRoomHotelListingTitle()), null)
            }
        }
    }

    private fun openDirections(section: ModelENTHotelDetailSectionsItem) {
        val outlet = selectedOutlet
        val intent = Intent(activity, ActivityGetAwayDirection::class.java)
        // An outlet coordinate of exactly 0.0 counts as unset. With lat 0.0 and lng 55.3, the
        // section's latitude string is sent together with "55.3". Each coordinate is decided on
        // its own, and both extras are strings.
        intent.putExtra("LAT", if (outlet != null && outlet.lat != 0.0) outlet.lat.toString() else section.latitude)
        intent.putExtra("LNG", if (outlet != null && outlet.lng != 0.0) outlet.lng.toString() else section.longitude)
        // The outlet name comes first, else the merchant name. If both are null, the key is still
        // put, with a null value.
        intent.putExtra("NAME", outlet?.name ?: hotelDetail?.merchantName)
        intent.putExtra("soure_type", hotelDetail?.analyticsSourceType)
        activity.startActivity(intent)
    }

    inner class HeaderHolder(val binding: ItemIncludeEntHotelDetailInfoV2GtaBinding) : RecyclerView.ViewHolder(binding.root)

    inner class OffersHolder(val binding: ItemGetawaysEntHotelOffersSectionGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder and refilled on each bind, so a recycled offers row reuses its
         * inner adapter.
         */
        private val adapter = AdaptorENTHotelOffers(activity, null, false, hotelDetail)

        init {
            binding.rvOffers.layoutManager = LinearLayoutManager(activity)
            binding.rvOffers.isNestedScrollingEnabled = false
            binding.rvOffers.adapter = adapter
        }

        fun bind(section: ModelENTHotelDetailSectionsItem) {
            binding.tvTitle.text = section.sectionTitle
            // Set before setDataList, so the adapter already holds the current outlet when the
            // section's data arrives.
            adapter.setCurrentSelectedOutlet(selectedOutlet)
            adapter.setDataList(section)
        }
    }

    inner class AmenitiesHolder(val binding: ItemAmenitiesSectionEntHotelGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Starts with an empty list and the horizontal-list identifier; each bind replaces the
         * data.
         */
        private val adapter = AdapterHotelDetailAmenityList(activity, ArrayList(), Constants.IDENTIFIER_AMENITY_HORIZONTAL_LIST)

        init {
            // Five cells share one row: four of 3 spans and the last ("+n") of 2.
            binding.rvAmenities.layoutManager = GridLayoutManager(activity, 14).apply { spanSizeLookup = AmenitiesSpanSizeLookup() }
            binding.rvAmenities.isNestedScrollingEnabled = false
            binding.rvAmenities.adapter = adapter
        }

        fun bind(section: ModelENTHotelDetailSectionsItem) {
            binding.tvTitle.text = section.sectionTitle
            adapter.screenTitle = section.sectionTitle
            // A null amenity list becomes empty. The copy gives the adapter its own
            // ArrayList<Any>, separate from the section's list.
            adapter.setData(ArrayList<Any>(section.amenities ?: arrayListOf()))
        }
    }

    /**
     * Every description of the hotel in full.
     */
    inner class DetailsHolder(val binding: ItemGetawaysEntHotelFeaturesSectionGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvFeatures.layoutManager = LinearLayoutManager(activity)
            binding.rvFeatures.isNestedScrollingEnabled = false
        }

        fun bind(section: ModelENTHotelDetailSectionsItem) {
            binding.tvTitle.text = section.sectionTitle
            // A new adapter is made on every bind because the list goes in through its
            // constructor; the layout manager set in init stays.
            binding.rvFeatures.adapter = AdapterHotelDetailAmenityList(activity,
                    ArrayList<Any>(section.sectionList ?: arrayListOf()), Constants.IDENTIFIER_HOTEL_LONG_DESCRIPTION)
        }
    }

    /**
     * The location and travellers rows: up to three lines (title, text, link), the row itself
     * tappable when an action is given.
     */
    inner class TextRowsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val lines = List(3) { index ->
            TextView(itemView.context).apply {
                val padding = resources.getDimensionPixelSize(R.dimen.d_10_getaway)
                setPadding(padding, if (index == 0) padding else 0, padding, padding)
                if (index == 0) setTypeface(typeface, Typeface.BOLD)
                if (index == 2) setTextColor(resources.getColor(R.color.colorPrimaryGTA))
                (itemView as ViewGroup).addView(this)
            }
        }

        fun show(title: String?, text: String?, link: String?, action: (() -> Unit)? = null) {
            listOf(title, text, link).forEachIndexed { index, value ->
                lines[index].text = value
                // Null or empty lines become GONE and take no space; for example, a location with
                // no address shows only its title and link.
                lines[index].visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Setting null when no action is given removes any listener left from an earlier bind
            // of this recycled row.
            itemView.setOnClickListener(if (action == null) null else View.OnClickListener { action() })
        }
    }
}
