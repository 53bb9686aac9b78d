/*
 * Shows a hotel detail screen. onCreate sets up the binding and listeners, reads the hotel id and
 * API params from the intent, and then does one of two things. If there is a connection, it loads
 * data through the ModelHotelDetailResponse view model. Otherwise it shows a blocking dialog that
 * closes the activity. A response with a hotel detail fills the image collage and the sectioned
 * list, then records the indexes of the travel-detail and rooms sections. Those indexes decide
 * when the submit bar slides in or out while scrolling, and where the select-room tap scrolls to.
 */
package com.zalmefen.getaways.activites

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.TranslateAnimation

import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterHotelDetail
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityHotelDetailV2GtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogGetAwayProgressLoading
import com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew
import com.zalmefen.getaways.enums.EnumHotelDetailsIdentifiers
import com.zalmefen.getaways.gallery.adapter.CollageHotelDetailAdapter
import com.zalmefen.getaways.interfaces.HotelDetailRefreshListener
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetail
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetailResponse
import com.zalmefen.getaways.stickyheader.StickyHeadersLinearLayoutManager
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Utils

class ActivityGetAwaysHotelDetail : AppCompatTransparentBaseActivity() {
    private var hotelId: Int = 0
    private var hotelDetail: ModelHotelDetail? = null
    private lateinit var binding: ActivityHotelDetailV2GtaBinding
    private var progressDialog: DialogGetAwayProgressLoading? = null
    var apiParams: HashMap<String, String>? = null

    /**
     * Index of the travel-detail section in hotelDetailSectionItems, set by
     * computeSectionPositions. It is 0 before data arrives or when there is no section list, and
     * -1 when the list lacks that section.
     */
    private var travelDetailPosition: Int = 0
    /**
     * Index of the rooms section, following the same 0 and -1 rules as travelDetailPosition. The
     * value -1 equals RecyclerView.NO_POSITION, so smoothSnapToPosition ignores it.
     */
    private var roomDetailPosition: Int = 0

    private val tag = "GetAwaysHotelDetail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_detail_v2_gta)
        setupListeners()
        getIntentData()
        // Without a connection nothing is requested, and the only way out is the dialog's OK
        // button, which finishes the activity.
        if (Connectivity.isConnected(this))
            loadHotelDetail()
        else showNoInternetDialog()
    }

    private fun getIntentData() {
        try {
            val bundle = intent?.extras
            // The "hotelID" extra may arrive as a String or an Int. For example, "42" becomes 42,
            // while a non-numeric string throws inside toInt and the catch sets 0. Any other type
            // also gives 0.
            hotelId = if (bundle == null) 0
            else {
                val hotelIdExtra = bundle.get("hotelID")
                if (hotelIdExtra is String) hotelIdExtra.toInt()
                else if (hotelIdExtra is Int) hotelIdExtra else 0
            }
        } catch (ex: Exception) {
            hotelId = 0
        }
        // This read sits outside the try. An absent extra yields null, and loadHotelDetail passes
        // that null on.
        apiParams = intent.getSerializableExtra("apiParams") as HashMap<String, String>?
    }

    private fun showNoInternetDialog() {
        val title = resources.getString(R.string.no_internet)
        val message = resources.getString(R.string.no_internet_connection)
        // OK closes the screen and cancel does nothing, so this dialog can only end the activity.
        val onOkClickedListener = object : OnOkClickedListener {
            override fun onOkClicked() {
                finish()
            }

            override fun onCancelClicked() {

            }
        }
        val dialog = DialogGetAwayAlert(this, title, message, false, onOkClickedListener)
        // Not cancelable, so back or an outside tap cannot dismiss the dialog and leave an empty
        // screen open.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun setupListeners() {
        binding.appbar.addOnOffsetChangedListener { layout, verticalOffset ->
            if (Math.abs(verticalOffset) - layout.totalScrollRange == 0) {
                //  Collapsed
                binding.ivBack.visibility = View.GONE
            } else {
                //  Expanded
                binding.ivBack.visibility = View.VISIBLE
            }
        }

        binding.ivBack.setOnClickListener { super.onBackPressed() }

        binding.tvSelectRoom.setOnClickListener {
            // Starts a non-touch nested scroll on the list when it has no such parent, so the
            // programmatic smooth scroll below is reported through nested scrolling to the app
            // bar.
            if (!binding.rvHotelDetail.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH))
                binding.rvHotelDetail.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
            // The app bar is collapsed first so the rooms section is not hidden under the expanded
            // header.
            binding.appbar.setExpanded(false)
            binding.rvHotelDetail.smoothSnapToPosition(roomDetailPosition)

            // The slide-out animation starts before the bar is set to GONE.
            hideSubmitBar()
            binding.lySubmit.visibility = View.GONE
        }
    }

    private fun loadHotelDetail() {
        // ViewModelProviders.of(this) returns the view model kept for this activity, so a reload
        // from searchCriteria uses the same instance.
        val model = ViewModelProviders.of(this).get(ModelHotelDetailResponse::class.java)
        model.getHotelDetailDataModel(hotelId, apiParams)
                .observe(this, object : Observer<ModelHotelDetailResponse> {
                    override fun onChanged(response: ModelHotelDetailResponse?) {
                        // The loading dialog exists only after a refresh from searchCriteria, so
                        // on the first load this call does nothing.
                        progressDialog?.dismiss()
                        // A null at any level (response, data or detail) counts as no result. The
                        // alert shows the server message, or a fallback text if there is none, and
                        // closing it finishes the activity.
                        if (response?.modelHotelDetailData?.hotelDetail == null) {
                            val message = response?.message ?: getString(R.string.no_result_found)
                            val dialog = DialogGetAwayAlert(this@ActivityGetAwaysHotelDetail, "", message, false)
                            dialog.setOnDismissListener { finish() }
                            dialog.show()
                        } else {
                            hotelDetail = response?.modelHotelDetailData?.hotelDetail

                            // The collage adapter receives a one-element list that wraps the whole
                            // image list, or an empty list when the hotel has no images.
                            binding.rvCollage.adapter = CollageHotelDetailAdapter(this@ActivityGetAwaysHotelDetail, arrayListOf(hotelDetail?.hotelImages ?: arrayListOf<String>()))
                            binding.pbCollage.visibility = View.GONE
                            binding.appbar.visibility = View.VISIBLE

                            // This only registers the scroll listener. The section indexes it
                            // reads are set by computeSectionPositions at the end of this branch.
                            showSubmitOnScroll()

                            val adapter = AdapterHotelDetail(this@ActivityGetAwaysHotelDetail, hotelDetail?.hotelDetailSectionItems, hotelDetail)
                            // The sticky-header layout manager is typed to AdapterHotelDetail,
                            // which supplies the header items.
                            val layoutManager = StickyHeadersLinearLayoutManager<AdapterHotelDetail>(this@ActivityGetAwaysHotelDetail)
                            binding.rvHotelDetail.layoutManager = layoutManager

                            binding.rvHotelDetail.adapter = adapter
                            computeSectionPositions()
                        }
                    }
                })
    }

    /**
     * Each scan keeps the first matching index. For example, sections [summary, travel, rooms]
     * give travelDetailPosition 1 and roomDetailPosition 2. A list without a rooms section gives
     * roomDetailPosition -1.
     */
    private fun computeSectionPositions() {
        // 0 when there are no sections, -1 when the section is missing
        var sectionPosition = 0
        hotelDetail?.hotelDetailSectionItems?.let {
            sectionPosition = -1
            for (pair in it.withIndex()) {
                if (pair.value.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_TRAVEL_DETAIL.identifer) {
                    sectionPosition = pair.index
                    break
                }
            }
        }
        travelDetailPosition = sectionPosition

        sectionPosition = 0
        hotelDetail?.hotelDetailSectionItems?.let {
            sectionPosition = -1
            for (pair in it.withIndex()) {
                if (pair.value.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_ROOMS.identifer) {
                    sectionPosition = pair.index
                    break
                }
            }
        }
        roomDetailPosition = sectionPosition
    }

    private fun showSubmitOnScroll() {
        // The bar and the listener are used only when a rooms section exists that holds at least
        // one room. Otherwise the bar is hidden for good.
        val roomsSection = if (hotelDetail?.hotelDetailSectionItems == null) null else hotelDetail?.hotelDetailSectionItems?.firstOrNull { it.sectionIdentifier == EnumHotelDetailsIdentifiers.SECTION_HOTEL_ROOMS.identifer && (it.roomsItems?.size ?: 0) > 0 }
        if (roomsSection != null) {
            binding.lySubmit.visibility = View.VISIBLE
            binding.rvHotelDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Positions are compared against the travel-detail index. For example, with
                    // travelDetailPosition 3, a first visible item of 2 shows the bar, 4 hides it,
                    // and 3 leaves it as it is. The visibility checks make sure each animation
                    // runs only once per change.
                    if (firstVisibleItemPosition < travelDetailPosition) {
                        if (binding.lySubmit.visibility == View.GONE) {
                            showSubmitBar()
                            binding.lySubmit.visibility = View.VISIBLE
                            return
                        }
                    }
                    if (firstVisibleItemPosition > travelDetailPosition) {
                        if (binding.lySubmit.visibility == View.VISIBLE) {
                            hideSubmitBar()
                            binding.lySubmit.visibility = View.GONE
                        }
                    }

                }
            })
        } else {
            binding.lySubmit.visibility = View.GONE
        }
    }

    private fun showSubmitBar() {
        // Slides the bar up from 68dp below its place to its place over 500 ms. hideSubmitBar runs
        // the same path in reverse.
        val tranAni = TranslateAnimation(0f, 0f, Utils.getPxFloatFromDp(68, this), 0f)
        tranAni.duration = 500
        binding.lySubmit.startAnimation(tranAni)
    }

    private fun hideSubmitBar() {
        val tranAni = TranslateAnimation(0f, 0f, 0f, Utils.getPxFloatFromDp(68, this))
        tranAni.duration = 500
        binding.lySubmit.startAnimation(tranAni)
    }

    /**
     * Opens the traveller-details dialog and logs the current booking information as a
     * search-criteria click on the hotel detail screen.
     */
    fun searchCriteria() {
        DialogGetAwayTravellerDetailsNew(this, true, true, false, object : HotelDetailRefreshListener {
            override fun OnDetailRefreshListener() {
                // The loading dialog is created once and reused on later refreshes. The observer
                // in loadHotelDetail dismisses it.
                if (progressDialog == null)
                    progressDialog = DialogGetAwayProgressLoading(this@ActivityGetAwaysHotelDetail)

                progressDialog?.show()
                loadHotelDetail()
                // Tells the calling screen that the search criteria changed.
                setResult(RESULT_OK)
            }

        }).show()
        val map = FilterUserConfiguration.bookingInformation
        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOTEL_DETAIL.identifier, EnumAnalyticsEvents.CLICK_SEARCH_CRITERIA.identifier, map, false)
    }

    /**
     * Scrolls smoothly so that the target item lines up with the top of the list by default,
     * because SNAP_TO_START is returned for both axes.
     */
    fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
        val smoothScroller = object : LinearSmoothScroller(this.context) {
            override fun getVerticalSnapPreference(): Int = snapMode
            override fun getHorizontalSnapPreference(): Int = snapMode
        }
        // A missing section (-1, which equals NO_POSITION) leaves the list where it is instead of
        // starting a scroll.
        if (position == RecyclerView.NO_POSITION) return
        smoothScroller.targetPosition = position
        this.layoutManager?.startSmoothScroll(smoothScroller)
    }
}
