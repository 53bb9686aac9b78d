/*
 * Fills a regular hotel's detail screen from its sections through a chain of three steps.
 * getItemViewType maps the identifier string to an EnumHotelDetailsIdentifiers int,
 * onCreateViewHolder maps that int to a layout and holder, and onBindViewHolder puts the section
 * into the views. Header, location and travel rows share TextRowsHolder and differ only in what
 * onBindViewHolder passes to show. Features, contacts and reviews share ListHolder, which picks
 * its inner adapter at bind time. No state changes after construction, and the amenities and
 * description rows open full-list screens through their "show more" links.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Intent
import android.databinding.DataBindingUtil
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
import com.zalmefen.getaways.activites.ActivityGetAwaysAmenity
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetailDescription
import com.zalmefen.getaways.adaptors.ReviewsCommentsAdapter
import com.zalmefen.getaways.databinding.ItemAmenitiesSectionHotelDetailGtaBinding
import com.zalmefen.getaways.databinding.ItemHotelDetailDescriptionsGtaBinding
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomsSectionGtaBinding
import com.zalmefen.getaways.databinding.ItemRecyclerViewGtaBinding
import com.zalmefen.getaways.enums.EnumHotelDetailsIdentifiers
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.hoteldetails.DetailsItem
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetail
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetailSectionItem
import com.zalmefen.getaways.utils.Constants

/**
 * The sections of a regular hotel's detail screen, one row each in the order received: header,
 * features, amenities, rooms, details, reviews, contacts, location and travellers detail. A
 * section with another identifier gets an empty row.
 */
class AdapterHotelDetail(
    private val activity: AppCompatActivity,
    private val sections: ArrayList<ModelHotelDetailSectionItem>?,
    private val hotelDetail: ModelHotelDetail?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)

    override fun getItemCount(): Int = sections?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val identifier = sections?.get(position)?.sectionIdentifier
        // The first entry with an equal identifer wins. A null or unknown identifier gives 0 and,
        // through the else branch below, a blank row.
        return EnumHotelDetailsIdentifiers.values().firstOrNull { it.identifer == identifier }?.intIdentifier ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header keeps only the inflated root, and TextRowsHolder adds its three lines to
            // it.
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_HEADER.intIdentifier ->
                TextRowsHolder(DataBindingUtil.inflate<android.databinding.ViewDataBinding>(inflater, R.layout.item_include_hotel_detail_info_v2_gta, parent, false).root)
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_LOCATION.intIdentifier ->
                TextRowsHolder(DataBindingUtil.inflate<android.databinding.ViewDataBinding>(inflater, R.layout.item_include_hotel_detail_location_v2_gta, parent, false).root)
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_TRAVEL_DETAIL.intIdentifier ->
                TextRowsHolder(DataBindingUtil.inflate<android.databinding.ViewDataBinding>(inflater, R.layout.item_include_hotel_detail_travel_detail_v2_gta, parent, false).root)
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.intIdentifier ->
                AmenitiesHolder(DataBindingUtil.inflate(inflater, R.layout.item_amenities_section_hotel_detail_gta, parent, false))
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_ROOMS.intIdentifier ->
                RoomsHolder(DataBindingUtil.inflate(inflater, R.layout.item_hotel_detail_rooms_section_gta, parent, false))
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_DETAILS.intIdentifier ->
                DescriptionHolder(DataBindingUtil.inflate(inflater, R.layout.item_hotel_detail_descriptions_gta, parent, false))
            // Three view types share one holder class. Each keeps its own view type in the
            // recycled pool, and ListHolder sets a fresh inner adapter on every bind anyway.
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_FEATURES.intIdentifier,
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.intIdentifier,
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_REVIEWS.intIdentifier ->
                ListHolder(DataBindingUtil.inflate(inflater, R.layout.item_recycler_view_gta, parent, false))
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = sections?.get(position) ?: return
        // For TextRowsHolder the view type picks header, location or travel. The travel row's tap
        // calls searchCriteria on the host only when the host is an ActivityGetAwaysHotelDetail;
        // otherwise the as? cast gives null and the tap does nothing.
        when (holder) {
            is AmenitiesHolder -> holder.bind(section)
            is RoomsHolder -> holder.bind(section)
            is DescriptionHolder -> holder.bind(section)
            is ListHolder -> holder.bind(section)
            is TextRowsHolder -> when (getItemViewType(position)) {
                // The header shows the section title, else the hotel name, and then the address,
                // with no link and no tap.
                EnumHotelDetailsIdentifiers.SECTION_HOTEL_HEADER.intIdentifier ->
                    holder.show(section.title ?: hotelDetail?.hotelName, section.address, null)
                // On the location row, the link text and a tap anywhere on the row open directions
                // from the section's coordinates.
                EnumHotelDetailsIdentifiers.SECTION_HOTEL_LOCATION.intIdentifier ->
                    holder.show(section.sectionTitle, section.address, activity.getString(R.string.get_direction)) { openDirections(section) }
                else -> holder.show(section.sectionTitle, activity.getString(R.string.hotel_listing_travel_title_pattern,
                        FilterUserConfiguration.getCheckInOutDateHotelListingTitle(), FilterUserConfiguration.getGuestHotelListingTitle(),
                        FilterUserConfiguration.getRoomHotelListingTitle()), null) {
                    (activity as? ActivityGetAwaysHotelDetail)?.searchCriteria()
                }
            }
        }
    }

    private fun openDirections(section: ModelHotelDetailSectionItem) {
        val intent = Intent(activity, ActivityGetAwayDirection::class.java)
        // Coordinates come straight from the section, with no outlet and no 0.0 check.
        intent.putExtra("LAT", section.latitude)
        intent.putExtra("LNG", section.longitude)
        intent.putExtra("NAME", hotelDetail?.hotelName)
        // hotel_id is 0 when hotelDetail or its hotelId is null.
        intent.putExtra("hotel_id", hotelDetail?.hotelId ?: 0)
        activity.startActivity(intent)
    }

    /**
     * The header, location and travellers rows: up to three lines (title, text, link), the row
     * itself tappable when an action is given.
     */
    inner class TextRowsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Three lines are built once per holder and appended to the inflated root, which must be a
         * ViewGroup: 0 is the bold title, 1 the text and 2 the coloured link. Only the title has
         * top padding, so the three stack with one gap between each.
         */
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
                // Null or empty values hide their line entirely; the header passes a null link, so
                // only its title and address can show.
                lines[index].visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // A null action removes any listener from this row's earlier bind, so no stale tap
            // remains.
            itemView.setOnClickListener(if (action == null) null else View.OnClickListener { action() })
        }
    }

    inner class AmenitiesHolder(val binding: ItemAmenitiesSectionHotelDetailGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One amenity adapter per holder, starting empty; each bind swaps in its section's list.
         */
        private val adapter = AdapterHotelDetailAmenityList(activity, ArrayList(), Constants.IDENTIFIER_AMENITY_HORIZONTAL_LIST)

        init {
            // Five cells share one row: four of 3 spans and the last ("+n") of 2.
            binding.rvAmenities.layoutManager = GridLayoutManager(activity, 14).apply { spanSizeLookup = AmenitiesSpanSizeLookup() }
            binding.rvAmenities.isNestedScrollingEnabled = false
            binding.rvAmenities.adapter = adapter
        }

        fun bind(section: ModelHotelDetailSectionItem) {
            binding.tvTitle.text = section.sectionTitle
            adapter.screenTitle = section.sectionTitle
            val amenities = section.amenities ?: arrayListOf()
            adapter.setData(ArrayList<Any>(amenities))
            // The grid fits five cells in a row, so the link appears from the sixth amenity on: 5
            // amenities give GONE and 6 give VISIBLE.
            binding.tvShowMore.visibility = if (amenities.size > 5) View.VISIBLE else View.GONE
            // Set again on every bind, so a recycled row opens the list of the section it now
            // shows, not an earlier one.
            binding.tvShowMore.setOnClickListener {
                val intent = Intent(activity, ActivityGetAwaysAmenity::class.java)
                intent.putParcelableArrayListExtra("list", amenities)
                intent.putExtra("screenTitle", section.sectionTitle)
                activity.startActivity(intent)
            }
        }
    }

    inner class RoomsHolder(val binding: ItemHotelDetailRoomsSectionGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Made once per holder with a null list, the hotel id as a string and the hotel name. The
         * id is null, not "null", when absent, because ?.toString() short-circuits.
         */
        private val adapter = AdapterHotelDetailRoomsSection(activity, null, hotelDetail?.hotelId?.toString(), hotelDetail?.hotelName)

        init {
            binding.rvRooms.layoutManager = LinearLayoutManager(activity)
            binding.rvRooms.isNestedScrollingEnabled = false
            binding.rvRooms.adapter = adapter
            // The rooms row never shows a show-more link, and bind does not change this.
            binding.tvShowMore.visibility = View.GONE
        }

        fun bind(section: ModelHotelDetailSectionItem) {
            binding.tvTitle.text = section.sectionTitle
            // roomsItems is passed as it is, null included.
            adapter.setData(section.roomsItems)
        }
    }

    /**
     * The first description in short; "show more" opens all of them.
     */
    inner class DescriptionHolder(val binding: ItemHotelDetailDescriptionsGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(section: ModelHotelDetailSectionItem) {
            // A null list becomes empty, so the rest of bind needs no null checks.
            val details: ArrayList<DetailsItem> = section.sectionList ?: arrayListOf()
            binding.tvTitle.text = section.sectionTitle
            // Only the first item's sectionSubTitle shows here, and nothing shows when the list is
            // empty.
            binding.tvDescription.text = details.firstOrNull()?.sectionSubTitle
            // The link shows for one description or more, even when that single one is the one
            // already shown above.
            binding.tvShowMore.visibility = if (details.isEmpty()) View.GONE else View.VISIBLE
            binding.tvShowMore.setOnClickListener {
                val intent = Intent(activity, ActivityGetAwaysHotelDetailDescription::class.java)
                intent.putParcelableArrayListExtra("list", details)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Features and contacts list their detail items, each with its own heading; reviews show the
     * section title, the rating header and then the comments.
     */
    inner class ListHolder(val binding: ItemRecyclerViewGtaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.isNestedScrollingEnabled = false
        }

        fun bind(section: ModelHotelDetailSectionItem) {
            // The mode is chosen by comparing the section's identifier string with the reviews
            // entry's identifer.
            val isReviews = section.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_REVIEWS.identifer
            binding.tvSectionTitle.text = section.sectionTitle
            // Hidden for features and contacts, and for a reviews section whose title is null or
            // empty.
            binding.tvSectionTitle.visibility = if (isReviews && !section.sectionTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.adapter = if (isReviews) {
                // The section itself goes first, ahead of its comments: three comments give four
                // items, and no comments give just the section.
                ReviewsCommentsAdapter(activity, listOf<Any>(section) + (section.reviewComments ?: arrayListOf()))
            } else {
                // A fresh adapter is made on every bind because the list goes to its constructor;
                // a null list becomes empty.
                AdapterHotelSubDetails(activity, section.sectionList ?: mutableListOf())
            }
        }
    }
}
