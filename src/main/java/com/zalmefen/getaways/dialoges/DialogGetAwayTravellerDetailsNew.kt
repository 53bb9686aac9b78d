/*
 * Shows a dialog where the user edits rooms and the adult and child counts in each, optionally
 * preceded by extra travel sections from the configuration. The init block builds the view, the
 * list, the adapter and the summary template before loadTravellerData fills travelersDataList from
 * the saved booking list or from the first configured room. The adapter receives this dialog, and
 * onAddRoomClicked and onRemoveClicked each edit travelersDataList, refresh the add-room button
 * state and rewrite the guest and room summary. Applying checks every room, then writes the rooms
 * to FilterUserConfiguration and dismisses.
 */
package com.zalmefen.getaways.dialoges

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.activites.ActivityBookingInquiry
import com.zalmefen.getaways.activites.ActivityGetAwaysHotelDetail
import com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew
import com.zalmefen.getaways.databinding.DialogGetawayTravellerDetailGtaBinding
import com.zalmefen.getaways.enums.EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER
import com.zalmefen.getaways.enums.EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER
import com.zalmefen.getaways.enums.EnumTravellerDetail.TRAVELLER_DETAIL_ROOM_IDENTIFIER
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing
import com.zalmefen.getaways.interfaces.DialogVisibleListener
import com.zalmefen.getaways.interfaces.HotelDetailRefreshListener
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.ConstantFunctions
import com.zalmefen.getaways.utils.Utils

import java.util.Locale

/**
 * The three flags decide which entries are listed, whether the bottom details show and how the
 * room limit is applied; hotelDetailRefreshListener is called only after a successful apply from
 * the hotel detail or listing activity.
 */
class DialogGetAwayTravellerDetailsNew(
    private val activity: AppCompatActivity, private var hideTravelSection: Boolean,
    var isHotelDetail: Boolean,
    var isListingScreen: Boolean,
    var hotelDetailRefreshListener: HotelDetailRefreshListener? = null
) : Dialog(
    activity, R.style.dialog_style_simple_primary_header_travaller_gta
), View.OnClickListener {

    /**
     * Mixed list the adapter shows: configuration section entries come first when
     * hideTravelSection is true, then one ModelBokingDetailConfig per room. Its positions are the
     * positions passed to onRemoveClicked.
     */
    private lateinit var travelersDataList: ArrayList<Any>
    private lateinit var adaptorTravellerDetails: AdaptorTravellerDetailsNew
    /**
     * Summary template for tvBookingDetail. It stays null when the UI config has no bottom title,
     * and then the summary text is never set.
     */
    private var formatList: String? = null
    /**
     * Room limit taken from the room entry's sectionMaxValue and compared against the current room
     * count in enableDisableView.
     */
    private var maxRoomCount = 0

    /*Interface object to interact with parent activity*/
    var dialogVisibleListener: DialogVisibleListener? = null
    /**
     * Read once, when the dialog is constructed.
     */
    private var configData: ModelConfigurationData? = Configuration.getConfig()
    private lateinit var dialog: DialogGetAwayTravellerDetailsNew

    /**
     * Order matters here: setContentView must come before every findViewById, the list and adapter
     * must exist before loadTravellerData fills them, and setupTitleView must set formatList first
     * so the summary written during loading is not skipped.
     */
    init {
        val binding = DataBindingUtil.inflate<DialogGetawayTravellerDetailGtaBinding>(
            LayoutInflater.from(activity),
            R.layout.dialog_getaway_traveller_detail_gta,
            null,
            false
        )
        dialog = this
        setContentView(binding.root)
        binding.modelUiConfig = configData?.modelConfigurationUiConfig
        binding.clickHandler = this
        binding.isHideLocation = hideTravelSection
        // Bottom details show only when the dialog is opened from neither the hotel detail nor the
        // listing screen.
        if (!isHotelDetail && !isListingScreen) {
            binding.isShowBottomDetails = true
        } else {
            binding.isShowBottomDetails = false

        }
        Utils.setStatusBarTopPaddingToView(context, findViewById<RelativeLayout>(R.id.root))
        initTravellerList()
        setupRecyclerView()
        setupTitleView()
        loadTravellerData()
        notifyDialogVisibility(true)
        FilterUserConfiguration.getFilterUserTravellerTime().dateDifferenceFormatted
    }


    /**
     * Assigns the activity, cast to DialogVisibleListener, to dialogVisibleListener and reports
     * visibility. If the activity does not implement that interface, the ClassCastException is
     * swallowed and nothing is reported.
     */
    private fun notifyDialogVisibility(isVisible: Boolean) {
        try {
            dialogVisibleListener = activity as DialogVisibleListener
            dialogVisibleListener?.isDialogVisible(isVisible)
        } catch (e: ClassCastException) {
        }

    }

    /**
     * Fills travelersDataList, then hands it to the adapter, writes the summary and sets the
     * add-room state from the resulting room count.
     */
    private fun loadTravellerData() {
        // The configured travel sections are added ahead of the rooms only when hideTravelSection
        // is true.
        if (hideTravelSection) {
            configData?.let {
                val editTravelDetailsSection = it.editTravelDetailsSection
                if (null != editTravelDetailsSection) {
                    // On the hotel detail screen, the section whose identifier is location is left
                    // out.
                    if (isHotelDetail) {
                        val travelSectionList =
                            editTravelDetailsSection.filterNot {
                                it.sectionIdentifier == "location"
                            }
                        travelersDataList.addAll(travelSectionList)
                    } else {
                        travelersDataList.addAll(editTravelDetailsSection)
                    }
                }
            }
        }

        val filterListBooking = FilterUserConfiguration.getModelTraveller().filterListBooking
        // No saved rooms yet, so the list starts with one room cloned from the first configured
        // room.
        if (filterListBooking.size == 0) {
            val modelCloneRoom = configData?.rooms?.get(0)?.let { ModelBokingDetailConfig.clone(it) }

            if (modelCloneRoom?.sectionIdentifier.equals(TRAVELLER_DETAIL_ROOM_IDENTIFIER.identifiers, ignoreCase = false) && modelCloneRoom != null) {
                maxRoomCount = modelCloneRoom.sectionMaxValue
            }
            // Without a configured room nothing more happens: the adapter, summary and add-room
            // state are left as they were.
            if (modelCloneRoom == null) {
                return
            }
            val options = modelCloneRoom.options ?: return
            for (item in options) {
                if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers, ignoreCase = false))
                    item.selectedItemCount =
                        item.selectedItemCount

                else if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers, ignoreCase = false))
                    item.selectedItemCount =
                        item.selectedItemCount
            }

            travelersDataList.add(modelCloneRoom)
        } else {
            // Saved rooms are restored in their stored order, each passed through clone. A room
            // entry's sectionMaxValue sets the room limit.
            for (item in filterListBooking) {
                if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_ROOM_IDENTIFIER.identifiers, ignoreCase = false)) {
                    maxRoomCount = item.sectionMaxValue
                }

                travelersDataList.add(ModelBokingDetailConfig.clone(item))
            }
        }
        adaptorTravellerDetails.setConfigData(travelersDataList)
        setTravellerDetailData()
        // The returned count is not needed here; the call is made so the add-room button matches
        // the loaded list.
        getListSizeWithViewStatus(travelersDataList.size)
    }


    private fun setupTitleView() {

        configData?.let {
            val modelConfigurationUiConfig = it.modelConfigurationUiConfig
            if (null != modelConfigurationUiConfig) {
                val guestApplyButtonBottomTitle =
                    modelConfigurationUiConfig.guestApplyButtonBottomTitle

                if (null != guestApplyButtonBottomTitle) {
                    // Java's Formatter has no l length modifier, so a %ld placeholder would throw.
                    // Turning it into %d lets String.format fill it with an Int. For example, "%ld
                    // guests in %ld rooms" becomes "%d guests in %d rooms".
                    formatList = guestApplyButtonBottomTitle.replace("%ld", "%d")
                }
            }

        }
        findViewById<AppCompatTextView>(R.id.tvTitle).text =
            configData?.modelConfigurationUiConfig?.travellersScreenTitleText

    }

    private fun setupRecyclerView() {
        val rvTravellDetail = findViewById<RecyclerView>(R.id.rvTravellDetail)
        rvTravellDetail.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The adapter gets this dialog so its rows can call back into it.
        adaptorTravellerDetails = AdaptorTravellerDetailsNew(activity, hideTravelSection, isHotelDetail, this)
        findViewById<RecyclerView>(R.id.rvTravellDetail)?.adapter = adaptorTravellerDetails

    }

    /**
     * The activity is told the dialog is hidden only after the dialog itself has been dismissed. A
     * successful save also ends here, through saveTravellerDetailData.
     */
    override fun dismiss() {
        super.dismiss()
        notifyDialogVisibility(false)
    }

    /**
     * Greys out and disables the add-room icon and text when roomCount equals maxRoomCount, or on
     * the hotel detail screen when roomCount is one below it. Otherwise both are shown in the
     * accent color and enabled. For example, with maxRoomCount 4 on the hotel detail screen, 3
     * rooms already blocks adding. The adapter is refreshed on every call.
     */
    fun enableDisableView(roomCount: Int) {
        if (roomCount == maxRoomCount) {
            ConstantFunctions.tintImg(
                findViewById<ImageView>(R.id.ivAddRoom),
                ContextCompat.getColor(activity, R.color.colorLightE6Gray)
            )
            findViewById<TextView>(R.id.tvAddRoom).setTextColor(
                ContextCompat.getColor(
                    activity, R.color.colorLightE6Gray
                )
            )
            findViewById<ImageView>(R.id.ivAddRoom).isEnabled =
                false
            findViewById<TextView>(R.id.tvAddRoom).isEnabled =
                false
        } else if ((roomCount == (maxRoomCount - 1) && isHotelDetail)) {
            ConstantFunctions.tintImg(
                findViewById<ImageView>(R.id.ivAddRoom),
                ContextCompat.getColor(activity, R.color.colorLightE6Gray)
            )
            findViewById<TextView>(R.id.tvAddRoom).setTextColor(
                ContextCompat.getColor(
                    activity, R.color.colorLightE6Gray
                )
            )
            findViewById<ImageView>(R.id.ivAddRoom).isEnabled =
                false
            findViewById<TextView>(R.id.tvAddRoom).isEnabled =
                false
        } else {
            ConstantFunctions.tintImg(
                findViewById<ImageView>(R.id.ivAddRoom),
                ContextCompat.getColor(activity, R.color.colorAccentGTA)
            )
            findViewById<TextView>(R.id.tvAddRoom).setTextColor(
                ContextCompat.getColor(
                    activity, R.color.colorAccentGTA
                )
            )

            findViewById<ImageView>(R.id.ivAddRoom).isEnabled =
                true
            findViewById<TextView>(R.id.tvAddRoom).isEnabled =
                true
        }
        adaptorTravellerDetails.notifyDataSetChanged()
    }


    /**
     * Turns the list size into a room count, taking 2 off when hideTravelSection is true to
     * account for the section entries ahead of the rooms. It updates the add-room button and
     * returns that count; for example, 5 entries with sections give 3 rooms.
     */
    fun getListSizeWithViewStatus(size: Int): Int {
        return if (hideTravelSection) {
            val listSize = size - 2
            enableDisableView(listSize)
            listSize
        } else {
            enableDisableView(size)
            size
        }
    }


    /**
     * Appends a new room cloned from the first configured room, and does nothing if that room or
     * its options are missing. It then updates the button and summary and scrolls to the new last
     * entry.
     */
    fun onAddRoomClicked() {
        val modelCloneRoom = configData?.rooms?.get(0)?.let { ModelBokingDetailConfig.clone(it) } ?: return
        val options = modelCloneRoom.options ?: return
        for (item in options) {
            if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers, ignoreCase = false))
                item.selectedItemCount =
                    item.selectedItemCount

            else if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers, ignoreCase = false))
                item.selectedItemCount =
                    item.selectedItemCount
        }


        travelersDataList.add(modelCloneRoom)
        enableDisableView(getListSizeWithViewStatus(travelersDataList.size))
        setTravellerDetailData()
        val view = findViewById<RecyclerView>(R.id.rvTravellDetail)
        view.smoothScrollToPosition(travelersDataList.size - 1)

    }

    /**
     * Only the apply view is handled. Every room is checked first, and the rooms are saved only
     * when all of them pass.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.ivApplyDate) {
            val travelersInfoList = ArrayList<ModelBokingDetailConfig>()
            // Each room is queued for saving before it is checked. The first failing room shows an
            // alert and returns, so nothing is saved; entries that are not rooms are skipped.
            for (item in travelersDataList) {
                if (item is ModelBokingDetailConfig) {
                    travelersInfoList.add(item)
                } else {
                    continue
                }

                // A room with null options ends the click without saving.
                for (item in item.options ?: return) {
                    if (item.sectionIdentifier.equals(TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers, ignoreCase = false)) {
                        // A room with zero adults is rejected, using the section's own error text
                        // when it has one and the generic adult message otherwise.
                        if (item.selectedItemCount == 0) {

                            if (!TextUtils.isEmpty(item.sectionDefaulErrorMsg)) {
                                DialogGetAwayAlert(
                                    activity,
                                    activity.resources.getString(R.string.error),
                                    item.sectionDefaulErrorMsg ?: "", false
                                )
                                    .show()
                            } else {
                                DialogGetAwayAlert(
                                    activity,
                                    activity.resources.getString(R.string.error),
                                    activity.resources.getString(R.string.adul_error_msg), false
                                )
                                    .show()
                            }
                            return
                        }
                    } else if (item.sectionIdentifier.equals(
                            TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers,
                            ignoreCase = false
                        ) && item.selectedItemCount > 0
                    ) {

                        // Every child must have an age chosen, and -1 marks an age not yet picked.
                        // A null childList with a positive child count also stops the apply.
                        item.childList?.let {
                            for (childItem in it) {
                                if (childItem.childSelectedAge == -1) {
                                    if (!TextUtils.isEmpty(item.sectionDefaulErrorMsg)) {
                                        DialogGetAwayAlert(
                                            activity,
                                            activity.resources.getString(R.string.error),
                                            item.sectionDefaulErrorMsg ?: "", false
                                        )
                                            .show()
                                    } else {
                                        DialogGetAwayAlert(
                                            activity,
                                            activity.resources.getString(R.string.error),
                                            activity.resources.getString(R.string.child_error_msg),
                                            false
                                        )
                                            .show()
                                    }
                                    return
                                }
                            }
                        } ?: return
                    }
                }
            }

            if (activity is ActivityBookingInquiry) {
                saveTravellerDetailData(travelersInfoList)
            } else {
                saveTravellerDetailData(travelersInfoList)
            }


            // Only the hotel detail and listing screens are told to refresh, and only after the
            // rooms have been saved.
            if (activity is ActivityGetAwaysHotelDetail || activity is ActivityGetAwaysHotelListing) {
                hotelDetailRefreshListener?.OnDetailRefreshListener()
            }

        }
    }

    fun onDialogCloseClicked() {
        dismiss()
    }

    /**
     * position indexes travelersDataList, so it counts any section entries before the rooms. The
     * room count passed on takes off 2 when hideTravelSection is true.
     */
    fun onRemoveClicked(position: Int) {
        travelersDataList.removeAt(position)
        if (hideTravelSection) {
            enableDisableView(travelersDataList.size - 2)
        } else {
            enableDisableView(travelersDataList.size)
        }
        setTravellerDetailData()
    }

    /*Save new travellers data to FilterUserConfiguration*/
    fun saveTravellerDetailData(travelersInfoListToSave: ArrayList<ModelBokingDetailConfig>) {
        // Replaces the stored booking list with only the room entries, then closes the dialog,
        // which also reports it hidden.
        FilterUserConfiguration.getModelTraveller()
            .filterListBooking = travelersInfoListToSave
        dismiss()
    }

    /**
     * Adds up adults and children across all room entries and writes the total, with the room
     * count, into the summary. For example, rooms with 2 adults and 1 child, and 1 adult and 0
     * children, give 4 guests and 2 rooms. A room with null options returns before the text is
     * updated.
     */
    fun setTravellerDetailData() {
        var aduCount = 0
        var childCount = 0
        for (item in travelersDataList) {
            if (item is ModelBokingDetailConfig) {
                for (bokingDetailConfig in item.options ?: return) {
                    if (bokingDetailConfig.sectionIdentifier.equals(
                            TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers,
                            ignoreCase = false
                        )
                    ) {
                        aduCount += bokingDetailConfig.selectedItemCount
                    } else if (bokingDetailConfig.sectionIdentifier.equals(
                            TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers,
                            ignoreCase = false
                        )
                    ) {

                        childCount += bokingDetailConfig.selectedItemCount
                    }
                }
            } else {
                continue
            }
        }
        formatList?.let {
            findViewById<TextView>(R.id.tvBookingDetail).text = String.format(
                Locale.ENGLISH, it, aduCount + childCount, if (hideTravelSection)
                    travelersDataList.size - 2
                else
                    travelersDataList.size
            )
        }
    }

    /**
     * Creates the list and wires the apply view to onClick. It must run before loadTravellerData
     * touches travelersDataList.
     */
    private fun initTravellerList() {
        travelersDataList = ArrayList()
        findViewById<LinearLayout>(R.id.ivApplyDate).setOnClickListener(this)
    }

}
