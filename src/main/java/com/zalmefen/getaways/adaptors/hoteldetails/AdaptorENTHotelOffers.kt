/*
 * Shows one hotel section's offers as a list of rows. Each row is an exclusive or generic offer
 * layout, or an empty placeholder when the section is not the offers section. Each offer row hosts
 * a horizontal nested list whose AdaptorOfferAttributes is rebuilt on every bind. When the offer
 * is redeemable but not listed for the outlet from setCurrentSelectedOutlet, the row's attributes
 * show only a red warning. Tapping a row casts the activity to OnOutletSelectListener to open the
 * redeem dialog, then logs an analytics click event.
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

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.adaptors.AdaptorOfferAttributes
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemEntHotelDetailExclusiveOfferGtaBinding
import com.zalmefen.getaways.databinding.ItemRvEntHotelOfferGtaBinding
import com.zalmefen.getaways.enums.EnumEFTOfferRedeemableType
import com.zalmefen.getaways.enums.EnumENTHotelDetailsIdentifiers
import com.zalmefen.getaways.interfaces.OnOutletSelectListener
import com.zalmefen.getaways.models.enthoteldetail.AdditionalDetailsItem
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailSectionsItem
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView

import org.json.JSONObject

class AdaptorENTHotelOffers(
        var activity: AppCompatActivity,
        var offersSectionItem: ModelENTHotelDetailSectionsItem?,
        var isExclusiveOffer: Boolean? = false,
        var modelHotelDetail: ModelENTHotelDetail? = null
) : RecyclerView.Adapter<BaseViewHolder<OffersToDisplayItem>>() {
    /**
     * Read only by isUnavailableAtOutlet, so it only affects rows bound after it is set.
     */
    private var currentSelectedOutlet: ModelENTHotelOutletItem? = null

    /**
     * Gives 0 rows when either the section or its offers list is null.
     */
    override fun getItemCount(): Int {
        if (offersSectionItem != null && offersSectionItem?.offersToDisplay != null)
            return offersSectionItem!!.offersToDisplay!!.size

        return 0
    }

    /**
     * Only stores the outlet and does not notify, so rows already on screen keep their old
     * availability warning until they are bound again.
     */
    fun setCurrentSelectedOutlet(modelCurrentSelectedOutlet: ModelENTHotelOutletItem?) {
        this.currentSelectedOutlet = modelCurrentSelectedOutlet
    }

    /**
     * Replaces the whole section and redraws every row, which also re-checks availability against
     * the current outlet.
     */
    fun setDataList(offersSectionItem: ModelENTHotelDetailSectionsItem?) {
        this.offersSectionItem = offersSectionItem
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<OffersToDisplayItem>, position: Int) {
        // For a position outside the list, getOrNull gives null, and bind then receives null
        // instead of throwing.
        val objOffersToDisplayItem = offersSectionItem?.offersToDisplay?.getOrNull(position)
        holder.bind(objOffersToDisplayItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OffersToDisplayItem> {
        // viewType comes from getItemViewType, which returns one value for the whole section, so
        // all rows are created by the same branch.
        return when (viewType) {
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_OFFERS_SECTION.intIdentifier -> {
                // Only an explicit true picks the exclusive layout; false or null both fall
                // through to the generic offer layout.
                if (isExclusiveOffer == true) {
                    // For exclusive offers
                    val objItemEntHotelDetailExclusiveOffer = DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.item_ent_hotel_detail_exclusive_offer_gta, parent, false)
                    ViewHolderENTHotelOfferItem(objItemEntHotelDetailExclusiveOffer)
                } else {
                    // For generic offers
                    val objItemHotelOffersHeader = DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.item_rv_ent_hotel_offer_gta, parent, false)
                    ViewHolderENTHotelOfferItem(objItemHotelOffersHeader)
                }
            }
            else -> {
                // Any other view type gets a placeholder whose bind does nothing.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context), R.layout.item_empty_viewholder_gta, parent, false)
                ViewHolderEmptyOffer(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the section identifier, never on the position, so a section
        // that is not the offers section shows every offer as an empty placeholder.
        return if (offersSectionItem?.sectionIdentifier == EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_OFFERS_SECTION.identifer)
            EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_OFFERS_SECTION.intIdentifier
        else
            0
    }

    /**
     * Clears first because a recycled row reuses its attributes adapter, and the previous offer's
     * attributes would otherwise remain. If the offer is available and has no additional details,
     * the nested list stays empty.
     */
    private fun bindAttributes(attributes: AdaptorOfferAttributes, objOffersToDisplayItem: OffersToDisplayItem?) {
        attributes.clearAllData()

        // Check if the offer is available at the selected outlet
        if (isUnavailableAtOutlet(objOffersToDisplayItem)) {
            // The warning is a single red attribute that replaces the offer's own additional
            // details rather than adding to them.
            val objOfferAttribute = AdditionalDetailsItem()
            objOfferAttribute.title = activity.resources.getString(R.string.no_valid_at_this_location)
            objOfferAttribute.color = "#ff0000"
            attributes.setOfferItem(objOffersToDisplayItem, isExclusiveOffer!!)
            attributes.add(objOfferAttribute)
        } else if (objOffersToDisplayItem?.additionalDetails != null) {
            attributes.setOfferItem(objOffersToDisplayItem, isExclusiveOffer!!)
            attributes.addAllData(objOffersToDisplayItem.additionalDetails)
        }

        attributes.notifyDataSetChanged()
    }

    /**
     * True only when all three hold: the offer is redeemable, it lists outlet ids, and the
     * selected outlet's id is not among them. For example, outletIds [3, 7] with selected outlet 5
     * gives true. With null outletIds the result is false, so the offer counts as valid
     * everywhere.
     */
    private fun isUnavailableAtOutlet(objOffersToDisplayItem: OffersToDisplayItem?): Boolean =
            objOffersToDisplayItem?.redeemability == EnumEFTOfferRedeemableType.REDEEMABLE.intValue &&
                    objOffersToDisplayItem.outletIds != null &&
                    !objOffersToDisplayItem.outletIds!!.contains(currentSelectedOutlet?.id)

    /**
     * Each holder creates its attributes adapter once in init and reuses it on every bind.
     */
    inner class ViewHolderENTHotelOfferItem(var binding: ViewDataBinding) : BaseViewHolder<OffersToDisplayItem>(binding), View.OnClickListener {
        var adapterOfferAttributes: AdaptorOfferAttributes

        init {
            itemView.setOnClickListener(this)
            // The nested list is looked up by the same id in both offer layouts, so each layout
            // must contain rvOffersAttributes.
            itemView.findViewById<NestedScrollAwareRecyclerView>(R.id.rvOffersAttributes).isNestedScrollingEnabled = true
            val objLinearLayoutManager = LinearLayoutManager(activity)
            objLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            itemView.findViewById<NestedScrollAwareRecyclerView>(R.id.rvOffersAttributes).layoutManager = objLinearLayoutManager
            adapterOfferAttributes = AdaptorOfferAttributes(activity)
            itemView.findViewById<NestedScrollAwareRecyclerView>(R.id.rvOffersAttributes).adapter = adapterOfferAttributes
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at click time, so the offer clicked is the one now at this
            // row.
            if (offersSectionItem?.offersToDisplay?.get(adapterPosition) is OffersToDisplayItem && offersSectionItem != null) {
                (activity as OnOutletSelectListener).showRedeemDialog(
                        offersSectionItem?.offersToDisplay?.get(adapterPosition) as OffersToDisplayItem, offersSectionItem!!)

                // The analytics payload carries the offer id and a fixed offer type.
                val jsonObject = JSONObject()
                val objOffer = offersSectionItem?.offersToDisplay?.get(adapterPosition) as OffersToDisplayItem
                jsonObject.put("offer_id", objOffer.offerId)
                jsonObject.put("offer_type", "Getaway")

                AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOTEL_DETAIL.identifier, EnumAnalyticsEvents.CLICK_OFFER.identifier, jsonObject, true)
            }
        }

        override fun bind(offerItem: OffersToDisplayItem?) {
            // The binding class decides which generated property to set; any binding that is not
            // the exclusive one is cast to the generic offer binding.
            when (binding) {
                is ItemEntHotelDetailExclusiveOfferGtaBinding -> (binding as ItemEntHotelDetailExclusiveOfferGtaBinding).offersToDisplayItem = offerItem
                else -> (binding as ItemRvEntHotelOfferGtaBinding).offersToDisplayItem = offerItem
            }
            bindAttributes(adapterOfferAttributes, offerItem)
        }
    }

    private class ViewHolderEmptyOffer(dataBinding: ViewDataBinding) : BaseViewHolder<OffersToDisplayItem>(dataBinding) {
        override fun bind(item: OffersToDisplayItem?) { }
    }
}
