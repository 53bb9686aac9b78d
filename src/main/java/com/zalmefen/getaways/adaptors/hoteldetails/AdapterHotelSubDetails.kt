/*
 * Shows a hotel's detail sections (features, amenities and contacts) as rows of a RecyclerView.
 * getItemViewType maps each item's string sectionIdentifier to an int view type,
 * onCreateViewHolder inflates a layout for that type, and onBindViewHolder fills the layout from
 * the same item. Amenities and contacts rows each hold a nested AdapterHotelSubDetailItems that
 * receives the item's sectionList. The expand/collapse state is kept in each DetailsItem's
 * isShowMore flag, not in the holder, so it survives view recycling and every bind re-reads it.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.enums.EnumHotelDetailsIdentifiers
import com.zalmefen.getaways.models.hoteldetails.DetailsItem
import com.zalmefen.getaways.utils.ConstantFunctions

class AdapterHotelSubDetails(private var context: Context?, private var dettailsItem: MutableList<DetailsItem>? = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once at construction and used for every inflate in onCreateViewHolder.
     */
    private var layoutInflater: LayoutInflater? = LayoutInflater.from(context)


    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return dettailsItem?.size ?: 0
    }

    /**
     * Any identifier that matches none of the three sections, including a null item, gives type 0,
     * which onCreateViewHolder turns into an empty placeholder view.
     */
    override fun getItemViewType(position: Int): Int {

        if (dettailsItem?.get(position)?.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_FEATURES.identifer) {
            return EnumHotelDetailsIdentifiers.SECTION_HOTEL_FEATURES.intIdentifier
        } else if (dettailsItem?.get(position)?.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer) {
            return EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.intIdentifier
        } else if (dettailsItem?.get(position)?.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.identifer) {
            return EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.intIdentifier
        } else {
            return 0
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch below also checks the holder's class, so a row whose holder doesn't match
        // its section, such as the empty placeholder, is left unbound.
        val item = dettailsItem!![position]

        // Features and amenities share one layout; each branch shows its own block and hides the
        // other's.
        if (item.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_FEATURES.identifer) {
            if (holder is DetailViewHolder) {
                (holder.itemView.findViewById(R.id.ll_amenities) as LinearLayout).visibility = View.GONE
                (holder.itemView.findViewById(R.id.ll_features) as LinearLayout).visibility = View.VISIBLE
                (holder.itemView.findViewById(R.id.tv_section_heading) as TextView).text = item.sectionTitle
                (holder.itemView.findViewById(R.id.tv_section_detail) as TextView).text = item.sectionSubTitle
            }
        } else if (item.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer) {
            if (holder is DetailViewHolder) {
                (holder.itemView.findViewById(R.id.ll_amenities) as LinearLayout).visibility = View.VISIBLE
                (holder.itemView.findViewById(R.id.ll_features) as LinearLayout).visibility = View.GONE
                (holder.itemView.findViewById(R.id.tv_amenities_heading) as TextView).text = item.sectionTitle

                // Only items flagged as expandable get the show-more button; the others always
                // list every entry.
                if (item.shouldShowExpandButton) {
                    (holder.itemView.findViewById(R.id.ivShowMore) as AppCompatImageView).visibility = View.VISIBLE

                    // Expanded: the nested grid gets the whole list, and the button shows the
                    // collapse image.
                    if (item.isShowMore) {
                        holder.amenitiesAdapter?.setDataList(item.sectionList, EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer)
                        val collapseButtonbgImageUrl: String? = item.collapseButtonImageUrl
                        ConstantFunctions.loadARGBImage(context!!, collapseButtonbgImageUrl, holder.itemView.findViewById(R.id.ivShowMore) as AppCompatImageView)
                    } else {
                        val expandButtonbgImageUrl: String? = item.expandButtonImageUrl
                        ConstantFunctions.loadARGBImage(context!!, expandButtonbgImageUrl, holder.itemView.findViewById(R.id.ivShowMore) as AppCompatImageView)
                        // Collapsed: only the first expandMaxLimit entries are passed, e.g. a
                        // limit of 6 with 10 amenities shows 6; take returns the whole list when
                        // it is shorter than the limit.
                        holder.amenitiesAdapter?.setDataList(ArrayList(item.sectionList?.take(item.expandMaxLimit!!)!!), EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer)
                    }
                } else {
                    (holder.itemView.findViewById(R.id.ivShowMore) as AppCompatImageView).visibility = View.GONE
                    // The button is hidden, so the full list is shown with no way to shorten it.
                    holder.amenitiesAdapter?.setDataList(item.sectionList, EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.identifer)
                }
            }
        } else if (item.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.identifer) {

            if (holder is ContactsViewHolder) {
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.sectionTitle

                // Contacts go to their own nested adapter, tagged with the contacts identifier.
                holder.contactsAdapter?.setDataList(item.sectionList, EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.identifer)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Features and amenities inflate the same layout; onBindViewHolder decides which half is
        // visible.
        if (viewType == EnumHotelDetailsIdentifiers.SECTION_HOTEL_FEATURES.intIdentifier) {
            val view = layoutInflater!!.inflate(R.layout.item_detail_section_gta, parent, false)

            return DetailViewHolder(view)

        } else if (viewType == EnumHotelDetailsIdentifiers.SECTION_HOTEL_AMENITIES.intIdentifier) {
            val view = layoutInflater!!.inflate(R.layout.item_detail_section_gta, parent, false)

            return DetailViewHolder(view)

        } else if (viewType == EnumHotelDetailsIdentifiers.SECTION_HOTEL_CONTACTS.intIdentifier) {

            val view = layoutInflater!!.inflate(R.layout.item_hote_detail_contacts_gta, parent, false)

            return ContactsViewHolder(view)

        }

        // Type 0 and any other unmatched type get a bare View, so the row takes up no content.
        return EmptyViewHolder(View(parent.context))
    }

    inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
        var amenitiesAdapter: AdapterHotelSubDetailItems? = null

        /**
         * The nested grid, with 3 columns, and its adapter are built once per holder and reused
         * across binds; only the data list changes in onBindViewHolder.
         */
        init {
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).layoutManager = GridLayoutManager(itemView.context, 3)
            amenitiesAdapter = AdapterHotelSubDetailItems(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = amenitiesAdapter
            itemView.findViewById<View>(R.id.ivShowMore).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ivShowMore -> {
                    // Flips the flag on the data item at this holder's position, then
                    // notifyDataSetChanged rebinds every row so the clicked row re-runs the expand
                    // or collapse branch.
                    dettailsItem!![adapterPosition].isShowMore = !dettailsItem!![adapterPosition].isShowMore
                    notifyDataSetChanged()

                }
            }
        }
    }


    inner class ContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contactsAdapter: AdapterHotelSubDetailItems? = null

        init {
            // Contacts are stacked in a vertical list rather than a grid.
            itemView.findViewById<RecyclerView>(R.id.rvContacts).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            contactsAdapter = AdapterHotelSubDetailItems(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvContacts).adapter = contactsAdapter
        }
    }
}
