/*
 * Shows one hotel detail section, amenities or contacts, as a flat list of SectionListItem rows.
 * setDataList stores the section identifier and copies the items. getItemViewType maps that
 * identifier to one view type for every row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it by holder class. An identifier that matches neither section yields -1
 * and blank rows.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.enums.EnumHotelDetailsIdentifiers
import com.zalmefen.getaways.models.hoteldetails.SectionListItem
import com.zalmefen.getaways.utils.ConstantFunctions
import com.zalmefen.getaways.utils.Constants

class AdapterHotelSubDetailItems(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context? = context
    private var items = ArrayList<SectionListItem>()
    private var identifiers: String = ""
    /**
     * The inflater is made once from the constructor context and serves both layouts in
     * onCreateViewHolder.
     */
    private var inflater: LayoutInflater? = LayoutInflater.from(this.context)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position is ignored: the type depends only on the identifier given to setDataList, so all
     * rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (identifiers == EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.identifer)
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.intIdentifier
        else if (identifiers == EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer)
            EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.intIdentifier
        else
            -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectionListItem = items[position]
        if (holder is AmenitiesViewHolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = sectionListItem.title
            // Amenity rows pass the item's value with the image view to ConstantFunctions.loadImg,
            // so value carries the image source for this section.
            ConstantFunctions.loadImg(context!!,sectionListItem.value, holder.itemView.findViewById<ImageView>(R.id.iv_image))
        } else if ((holder is ContactViewHolder)) {
            // Contact rows show one line of title and value, e.g. "Phone: 123", formatted with
            // Constants.localeDefault.
            holder.itemView.findViewById<TextView>(R.id.tv_title).findViewById<TextView>(R.id.tv_title).text = String.format(Constants.localeDefault, "%s: %s", sectionListItem.title, sectionListItem.value)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.intIdentifier) {
            holder = AmenitiesViewHolder(inflater!!.inflate(R.layout.item_amenities_gta, parent, false))
        } else if (viewType == EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.intIdentifier) {
            holder = ContactViewHolder(inflater!!.inflate(R.layout.item_hotel_detail_contact_information, parent, false))

        } else {
            // Unknown types get a bare View so the list still has a holder, and onBindViewHolder
            // leaves it untouched.
            holder = EmptyViewHolder(View(context))

        }
        return holder
    }


    /**
     * Items are copied into the adapter's own list, so later changes to dataList do not reach it;
     * a null list empties the section.
     */
    fun setDataList(dataList: ArrayList<SectionListItem>?, identifiers: String) {
        this.identifiers = identifiers
        items.clear()
        dataList?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class AmenitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
