/*
 * Shows enquiry offers as a single-choice list: the chosen row loads its selected radio image, the
 * rest load their unselected one. The adapter and its view holders share selectedPosition and
 * selectedOffer, and a row click sets both and redraws every row. The first offer starts selected,
 * and reset clears the choice.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.ItemBookingEnquiryOfferGtaBinding
import com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer
import com.zalmefen.getaways.utils.ConstantFunctions

class AdapterBookingEnquiry(
    context: Context,
    val offerList: ArrayList<ModelEntHotelDetailInquireOffer>?
) : RecyclerView.Adapter<AdapterBookingEnquiry.InquirOfferViewHolder>() {

    /**
     * Callers read this to get the chosen offer; only the adapter can change it.
     */
    var selectedOffer: ModelEntHotelDetailInquireOffer? = null
        private set
    var context: Context = context
    /**
     * -1 means nothing is chosen; otherwise it is the adapter position of selectedOffer.
     */
    private var selectedPosition = -1

    init {
        // The first offer starts out selected when there is one
        if ((offerList?.size ?: -1) > 0) {
            selectedPosition = 0
            selectedOffer = offerList?.get(0)
        }
    }

    override fun getItemCount(): Int {
        return offerList?.size ?: 0
    }

    fun isOfferSelected(): Boolean {
        return selectedPosition != -1
    }

    fun reset() {
        selectedPosition = -1
        selectedOffer = null
        // A full refresh makes every visible row rebind and show its unselected image.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InquirOfferViewHolder, position: Int) {
        holder.bind(offerList?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquirOfferViewHolder {
        return InquirOfferViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_booking_enquiry_offer_gta,
                parent, false
            )
        )
    }


    inner class InquirOfferViewHolder(val binding: ItemBookingEnquiryOfferGtaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ModelEntHotelDetailInquireOffer?) {
            binding.offer = model
            // For example, after row 2 is clicked, row 2 loads the selected image and rows 0 and 1
            // load the unselected one.
            if (selectedPosition == adapterPosition) {
                ConstantFunctions.loadImg(
                    context, model?.selectedRadioBtImageUrl,
                    binding.ivOffer
                )
            } else {
                ConstantFunctions.loadImg(
                    context, model?.unSelectedRadioBtImageUrl,
                    binding.ivOffer
                )

            }

            binding.executePendingBindings()
        }

        init {
            binding.root.setOnClickListener {
                // Both fields come from the same adapterPosition, and the full redraw removes the
                // previous row's selected image.
                selectedPosition = adapterPosition
                selectedOffer = offerList?.get(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }
}
