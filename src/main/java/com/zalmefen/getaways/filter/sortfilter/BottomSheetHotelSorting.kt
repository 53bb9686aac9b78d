/*
 * Bottom sheet that lists the sort options passed in its arguments under "list" and lets the user
 * pick one. It feeds them to AdaptorSortOption with itself as the click listener. A pick logs an
 * analytics event, passes the option to the RVClickedValues callback and closes the sheet. It
 * reports being shown when its view is created, and hidden on cancel or dismiss, to an optional
 * DialogVisibleListener. sortListListner must be called before any option is tapped, and the
 * "list" argument must be set before the view is created.
 */
package com.zalmefen.getaways.filter.sortfilter

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.DialogGetawaySortOptionGtaBinding
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing
import com.zalmefen.getaways.interfaces.AdapterItemClickListener
import com.zalmefen.getaways.interfaces.DialogVisibleListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationSortOption
import com.zalmefen.getaways.utils.ConstantFunctions
import org.json.JSONObject

class BottomSheetHotelSorting : BottomSheetDialogFragment(), View.OnClickListener, AdapterItemClickListener<ModelConfigurationSortOption> {

    private lateinit var binding: DialogGetawaySortOptionGtaBinding
    /**
     * lateinit and set only by sortListListner; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvClickedValues: RVClickedValues
    private lateinit var sortListOption: ArrayList<ModelConfigurationSortOption>
    private lateinit var adaptorSortOption: AdaptorSortOption
    /**
     * Stays null until setVisiblityListener is called, and visibility reports are skipped until
     * then.
     */
    private var visibilityListener: DialogVisibleListener? = null

    /**
     * Any ClassCastException thrown from inside the listener is caught and ignored here.
     */
    private fun dispatchVisibility(visible: Boolean) {
        try {
            visibilityListener?.isDialogVisible(visible)
        } catch (e: ClassCastException) {

        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // Hidden is reported here when the sheet is cancelled, and by dismiss() below otherwise.
        dispatchVisibility(false)
    }

    /**
     * Reports hidden before the fragment is removed, so onItemClicked and the close icon both
     * report through this path.
     */
    override fun dismiss() {
        dispatchVisibility(false)
        super.dismiss()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ivClose) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_getaway_sort_option_gta, container, false
        )
        // The cast is non-null, so a missing "list" argument throws here instead of showing an
        // empty sheet.
        sortListOption = arguments?.getParcelableArrayList<ModelConfigurationSortOption>("list") as ArrayList<ModelConfigurationSortOption>

        val uiConfig = Configuration.getConfig()?.modelConfigurationUiConfig

        binding.tvTitle.text = uiConfig?.sortOptionTitle

        ConstantFunctions.loadImg(
            context!!,
            uiConfig?.closeIconDark, binding.ivClose
        )
        binding.ivClose.setOnClickListener(this)
        // Passing this routes every row tap to onItemClicked below.
        adaptorSortOption = AdaptorSortOption((this))
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvSortOption.layoutManager = layoutManager
        binding.rvSortOption.adapter = adaptorSortOption
        // The adapter shares this same list object and uses it for rows and for the last-row
        // separator check.
        adaptorSortOption.setSortList(sortListOption)
        // Reports visible each time the view is created, after the list is in place.
        dispatchVisibility(true)
        return binding.root
    }

    /**
     * The activity is stored as a DialogVisibleListener, so the caller must pass that activity
     * type, and it must implement DialogVisibleListener.
     */
    fun setVisiblityListener(activityGetAwaysHotelListing: ActivityGetAwaysHotelListing) {
        visibilityListener = activityGetAwaysHotelListing
    }

    fun sortListListner(rvClickedValues: RVClickedValues) {
        this.rvClickedValues = rvClickedValues
    }


    /**
     * Implemented by the host to receive the chosen sort option.
     */
    interface RVClickedValues {
        fun getSelectedItem(configSortSectionListItem: ModelConfigurationSortOption)
    }

    /**
     * The event is logged first: a JSON object with one field, sort_type, set to the option's key,
     * under the DESTINATION screen and the CLICK_SORT_BY event. After that, rows are rebound, the
     * option is delivered, and the sheet closes.
     */
    override fun onItemClicked(item: ModelConfigurationSortOption) {
        val jsonObject = JSONObject()
        jsonObject.put("sort_type", item.key)
        AnalyticsEventJsonHandler.logEvent(
            EnumAnalyticsScreens.DESTINATION.identifier,
            EnumAnalyticsEvents.CLICK_SORT_BY.identifier, jsonObject, true
        )
        adaptorSortOption.notifyDataSetChanged()
        rvClickedValues.getSelectedItem(item)
        // Goes through the dismiss override, so the visibility listener hears false after the
        // selection is delivered.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun rvItemClickListener(item: ModelConfigurationSortOption) {

    }
}
