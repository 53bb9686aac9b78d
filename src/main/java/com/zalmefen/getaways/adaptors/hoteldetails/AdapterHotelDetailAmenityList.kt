/*
 * Shows one of several hotel-detail sections in a RecyclerView, where the constructor's identifier
 * picks a single view type for every row and onCreateViewHolder inflates the matching binding and
 * inner holder. Rows are bound from displayedItems, which setData replaces and, for the horizontal
 * amenity list, cuts to five entries. The holders still read the adapter's full list for
 * click-through screens, the remaining-count value and the last-row divider. Every inner holder
 * reads the adapter's context, list, roomItem and screenTitle live, so a setData call changes what
 * later clicks send.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwaysAmenity
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.databinding.ItemAmenitiesEntHotelDetailGtaBinding
import com.zalmefen.getaways.databinding.ItemAmenitiesMoreHotelDetailGtaBinding
import com.zalmefen.getaways.databinding.ItemGalleryImageGtaV2Binding
import com.zalmefen.getaways.databinding.ItemHotelDetailLongDescriptionsGtaBinding
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomOptionsAttributeGtaBinding
import com.zalmefen.getaways.databinding.ItemSearchOffersV2GtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogGetAwayProgressLoading
import com.zalmefen.getaways.dialoges.DialogInfo
import com.zalmefen.getaways.gallery.activity.ActivityGetAwaysGalleryImageSlider
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.ModelFreeCancellation
import com.zalmefen.getaways.models.ModelSearchSectionListData
import com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity
import com.zalmefen.getaways.models.hoteldetails.DetailsItem
import com.zalmefen.getaways.models.hoteldetails.RoomOptionAttribute
import com.zalmefen.getaways.models.hoteldetails.RoomsItem
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Constants

/**
 * Holds the full data set in list, while identifier fixes the row layout for the adapter's whole
 * life; roomItem supplies cancel-policy request parameters and screenTitle is forwarded to the
 * amenity screen.
 */
class AdapterHotelDetailAmenityList(
    var context: Context,
    var list: ArrayList<Any>?,
    val identifier: String,
    var roomItem: RoomsItem? = null,
    var screenTitle: String? = null
) : RecyclerView.Adapter<BaseViewHolder<Any>>() {
    private val tag = "AdapterHotelAmenity"

    /**
     * Items shown; limited to the first five for the horizontal amenity list
     */
    private var displayedItems = list
    /**
     * Replaces both the full list and the room, so clicks handled after this call use the new
     * values; pass the room again or it is reset to null.
     */
    fun setData(itemList: ArrayList<Any>?, room: RoomsItem? = null) {
        roomItem = room
        list = itemList
        // Elvis binds tighter than the comparison, so a null list counts as 0. For example, 8
        // horizontal amenities display 5, 5 display all 5, and null displays nothing.
        displayedItems = if (identifier == Constants.IDENTIFIER_AMENITY_HORIZONTAL_LIST && itemList?.size?:0 > 5) {
            // Copies the sublist so the displayed items do not stay a view backed by the caller's
            // list.
            ArrayList(itemList?.subList(0, 5))
        } else {
            itemList
        }
        // Refreshes every row, because the size and the cut-off can both change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return displayedItems?.size ?: 0
    }

    /**
     * Ignores position, so every row in one adapter shares the same view type.
     */
    override fun getItemViewType(position: Int): Int {
        when (identifier) {
            Constants.IDENTIFIER_AMENITY_VERTICAL_LIST -> return verticalAmenityViewType
            Constants.IDENTIFIER_AMENITY_HORIZONTAL_LIST -> return horizontalAmenityViewType
            Constants.IDENTIFIER_GALLERY -> return galleryIdentifierViewType
            Constants.IDENTIFIER_HOTEL_LONG_DESCRIPTION -> return descriptionViewType
            Constants.IDENTIFIER_DESTINATION_SEARCH_OFFER -> return searchOfferViewType
            Constants.IDENTIFIER_ROOM_ATTRIBUTE -> return roomAttributeViewType
        }
        // Reached only for an unmatched identifier; it lands in the same gallery branch as
        // IDENTIFIER_GALLERY, whose 102 also matches no explicit case.
        return galleryViewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<Any> {
        // Any view type without its own branch, here 102 and 103, builds a gallery holder.
        return if (viewType == verticalAmenityViewType) {
            val binding:  ItemAmenitiesMoreHotelDetailGtaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_amenities_more_hotel_detail_gta, parent, false
            )
            AmenityVerticalListViewHolder(binding)
        } else if (viewType == horizontalAmenityViewType) {
            val binding:ItemAmenitiesEntHotelDetailGtaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_amenities_ent_hotel_detail_gta, parent, false
            )
            AmenityHorizontalListViewHolder(binding)
            }else if (viewType == descriptionViewType) {
            val binding : ItemHotelDetailLongDescriptionsGtaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_hotel_detail_long_descriptions_gta, parent, false
            )
            VHHotelDetailDescription(binding)
            }else if (viewType == searchOfferViewType) {
            val binding : ItemSearchOffersV2GtaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_search_offers_v2_gta, parent, false
            )
            VHDestinationSearchOffer(binding)
            }
        else if (viewType == roomAttributeViewType) {
            val binding : ItemHotelDetailRoomOptionsAttributeGtaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_hotel_detail_room_options_attribute_gta, parent, false
            )
            RoomOptionsAttribute(binding)
       }else {
            val binding : ItemGalleryImageGtaV2Binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_gallery_image_gta_v_2, parent, false
            )
            // Two gallery items per row
            val params = binding.root.layoutParams as GridLayoutManager.LayoutParams
            // The cast only succeeds when the RecyclerView uses a GridLayoutManager, because
            // inflating with the parent gives its layout params. For example, a parent measured at
            // 1080 px gives each image 540 px.
            params.width = parent.measuredWidth / 2
            binding.root.layoutParams = params

            GalleryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        // Binds from the possibly shortened displayed items, not from the full list.
        holder.bind(displayedItems?.get(position))
    }



    inner class GalleryViewHolder(val binding: ItemGalleryImageGtaV2Binding) :
        BaseViewHolder<Any>(binding) {

        override fun bind(model: Any?) {
            // The listener is reset on every bind. It sends the whole list plus the clicked
            // position, so the slider can open at that image.
            itemView.setOnClickListener {
                val intent = Intent(context, ActivityGetAwaysGalleryImageSlider::class.java)
                intent.putExtra("list", list)
                intent.putExtra("position", adapterPosition)
                context.startActivity(intent)
            }
            // A null model becomes the text "null" through Kotlin's Any?.toString().
            binding.imageUrl = model.toString()
            binding.executePendingBindings()

       }
    }

    inner class AmenityHorizontalListViewHolder(val binding: ItemAmenitiesEntHotelDetailGtaBinding) :
        BaseViewHolder<Any>(binding) {

        init {
            // Set once per holder, and it reads the adapter's list when clicked. Any tile opens
            // the full amenity screen with every amenity, not only the five shown.
            binding.root.setOnClickListener {
                val intent: Intent = Intent(context, ActivityGetAwaysAmenity::class.java )
                // The intent can only carry the items if each element is Parcelable.
                intent.putParcelableArrayListExtra("list", list as ArrayList<out Parcelable>)
                intent.putExtra("screenTitle", screenTitle)
                context.startActivity(intent)
            }
        }

        override fun bind(model: Any?) {
            val aminatiesItem = model as ModelEATHotelAmenity?
            binding.aminatiesItem = aminatiesItem
            binding.position= adapterPosition
            // The full list size minus four. For example, 8 amenities give 4, and a null list
            // gives 0.
            binding.counter = list?.size?.minus(4) ?: 0
            binding.executePendingBindings()
        }
    }
    inner class RoomOptionsAttribute(val binding: ItemHotelDetailRoomOptionsAttributeGtaBinding) :
        BaseViewHolder<Any>(binding) {

        /**
         * Cached in bind because the click listener is created once in init and must act on the
         * item currently bound.
         */
        private var roomOption: RoomOptionAttribute? = null
        init {
            binding.root.setOnClickListener {
                // Checks the connection before the network call; when offline, shows an alert
                // instead, which needs the context to be an AppCompatActivity.
                if (Connectivity.isConnected(context)) {
                    // Only attributes flagged for the cancel popup react to clicks; the parameters
                    // come from the adapter's roomItem, not from the attribute.
                    if (roomOption != null && roomOption!!.isShowCancelPopup) {
                        showCancelPolicy(roomItem?.cancelPolicyParams)
                    }
                } else {
                    DialogGetAwayAlert(
                        context as AppCompatActivity,
                        "",
                        context.getString(R.string.no_internet_connection),
                        false
                    ).show()
                }
            }
        }
        /**
         * A null parameter map does nothing. Otherwise a progress dialog stays up until one of the
         * callbacks dismisses it.
         */
        private fun showCancelPolicy(map: HashMap<String, String>?) {
            if (map != null) {
                val progress = DialogGetAwayProgressLoading(context as AppCompatActivity)
                progress.show()
                GetAwaysApisController.cancelPoliciyApi(map,
                    object : VolleyCallListener<ModelFreeCancellation?> {
                        override fun onError(errorModel: ModelFreeCancellation?) {
                            // Returns before touching dialogs once the activity is closing.
                            if ((context as AppCompatActivity).isFinishing) {
                                return
                            }
                            progress.dismiss()
                            DialogGetAwayAlert(
                                context as AppCompatActivity, "",
                                errorModel?.message
                                    ?: context.getString(R.string.opps_wrong_gta), false
                            ).show()
                        }

                        override fun onResponse(objectResponse: ModelFreeCancellation?) {
                            if ((context as AppCompatActivity).isFinishing) {
                                return
                            }
                            progress.dismiss()
                            // A null response only dismisses the progress dialog. Otherwise the
                            // title falls back to the cancellation-policy string and the message
                            // falls back to empty text.
                            if (objectResponse != null) {
                                DialogInfo(
                                    context, objectResponse.title
                                        ?: context.getString(R.string.cancellation_policy),
                                    objectResponse.message ?: ""
                                )
                                    .show()
                            }
                        }
                    })
            }
        }

        override fun bind(model: Any?) {
            val roomOption = model as RoomOptionAttribute?
            binding.attribute = roomOption
            this.roomOption = roomOption
            binding.executePendingBindings()
        }
    }

    inner class AmenityVerticalListViewHolder(val binding: ItemAmenitiesMoreHotelDetailGtaBinding) :
        BaseViewHolder<Any>(binding) {
        override fun bind(model: Any?) {
            val aminatiesItem = model as ModelEATHotelAmenity?
            binding.amenity = aminatiesItem
            binding.dividerInfo.visibility =
                if (adapterPosition == list?.size?.minus(1)) View.GONE else View.VISIBLE
            binding.executePendingBindings()
        }
    }
    inner class VHDestinationSearchOffer(val binding: ItemSearchOffersV2GtaBinding) :
        BaseViewHolder<Any>(binding) {
        override fun bind(model: Any?) {
            // The non-null cast throws if this row's item is null or of another type.
            val modelSearchSectionListData = model as ModelSearchSectionListData
            binding.search = modelSearchSectionListData
            binding.executePendingBindings()
        }
    }
    inner class VHHotelDetailDescription(val binding: ItemHotelDetailLongDescriptionsGtaBinding) :
        BaseViewHolder<Any>(binding) {
        override fun bind(model: Any?) {
            // Like the search-offer row, a null or mistyped item throws here.
            val detail = model as DetailsItem
            binding.detailItem = detail
            binding.executePendingBindings()
        }
    }

    /**
     * Each identifier gets its own number. These fields are read only by methods called after
     * construction, so declaring them last is harmless.
     */
    private val verticalAmenityViewType: Int = 101
    private val horizontalAmenityViewType: Int = 100
    private val galleryIdentifierViewType: Int = 102
    private val galleryViewType: Int = 103
    private val descriptionViewType: Int = 104
    private val searchOfferViewType: Int = 105
    private val roomAttributeViewType: Int = 106
}
