/*
 * Shows a hotel's detail screen. onCreate binds the layout, wires the clicks and reads the
 * merchant, hotel and outlet ids from the intent; if the device is connected, it then observes a
 * view model that loads the detail. Each loaded detail fills the sections list and the image
 * collage, and makes the first outlet the selected one. The bottom buttons, the sections adapter,
 * the booking inquiry and the offer dialog all share that selected outlet. Outlet changes come
 * back through onOutletSelected, and a refresh from the offer dialog reloads through the same
 * observer path.
 */
package com.zalmefen.getaways.activites

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterENTHotelDetail
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGetAwaysEntHotelDetailGtaBinding
import com.zalmefen.getaways.dialoges.DialogENTHotelOutlets
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogOfferDetail
import com.zalmefen.getaways.dialoges.SavingCongratulationDialog
import com.zalmefen.getaways.enums.EnumENTHotelDetailsIdentifiers
import com.zalmefen.getaways.gallery.adapter.CollageHotelDetailAdapter
import com.zalmefen.getaways.interfaces.InterfaceDialogOfferDetailListener
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.OnOutletSelectListener
import com.zalmefen.getaways.models.ModelCustomerInfo
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailResponse
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailSectionsItem
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem
import com.zalmefen.getaways.utils.Connectivity
import org.json.JSONObject

class ActivityGetAwaysENTHotelDetail : AppCompatTransparentBaseActivity(), View.OnClickListener,
    OnOutletSelectListener {
    /**
     * Both are set from each loaded detail and passed to the outlet picker dialog, so before the
     * first response they are empty and null.
     */
    var merchantName = ""
    var outletsList: ArrayList<ModelENTHotelOutletItem>? = null

    /**
     * The three ids start at 0 and are filled by getIntentData, which onCreate runs before
     * loadMerchantDetail sends them to the view model.
     */
    private var merchantId = 0
    private var hotelId = 0
    private var outletId = 0
    private var apiParams: HashMap<String, String>? = null
    /**
     * Holds the latest detail from the observer and stays null until the first successful
     * response, so methods guarded by hotelDetail?.let do nothing before that.
     */
    private var hotelDetail: ModelENTHotelDetail? = null
    /**
     * Set to the first outlet on each load, or by the outlet picker through onOutletSelected.
     */
    private var selectedOutlet: ModelENTHotelOutletItem? = null

    private lateinit var binding: ActivityGetAwaysEntHotelDetailGtaBinding

    /**
     * Logs the hotel-detail event with the detail's source type; when the detail is null, that
     * entry is put as null.
     */
    private fun trackHotelDetailClick(hotelDetail: ModelENTHotelDetail?) {
        val jsonData = JSONObject()
        jsonData.put("soure_type", hotelDetail?.analyticsSourceType)
        AnalyticsEventJsonHandler.logEvent(
            EnumAnalyticsScreens.HOTEL_DETAIL.identifier,
            EnumAnalyticsEvents.CLICK_HOTEL_DETAILS.identifier,
            jsonData,
            false
        )
    }

    /**
     * Uses binding, so onCreate must set the content view before calling this.
     */
    private fun setupViews() {
        val rv = findViewById<RecyclerView>(R.id.recyclerENTHotelDetail)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val tvOtherOutlet = findViewById<TextView>(R.id.tvOtherOutlet)
        tvOtherOutlet.setOnClickListener(this)
        val tvEmail = findViewById<TextView>(R.id.tvEmail)
        tvEmail.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // The offset is negative while the bar collapses. With a range of 300 and an
                // offset of -300 the result is 0, so the back icon hides only when the bar is
                // fully collapsed and shows at every other position.
                if (Math.abs(offset) - appBarLayout.totalScrollRange == 0) {
                    binding.ivBack.visibility = View.GONE
                } else {
                    binding.ivBack.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun showNoInternetDialog() {
        val header = resources.getString(R.string.no_internet)
        val message = resources.getString(R.string.no_internet_connection)
        // Because the alert is not cancelable, only OK closes it, and OK finishes the activity,
        // since nothing was loaded without a connection.
        val dialog = DialogGetAwayAlert(this, header, message, false,
            object : OnOkClickedListener {
                override fun onOkClicked() {
                    finish()
                }

                override fun onCancelClicked() {}
            })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Load shows the buttons unconditionally, and this then narrows it: they stay visible only
     * when the selected outlet has a non-empty email and the detail has a section with the offers
     * identifier.
     */
    private fun updateBottomButtons() {
        var offerSection: ModelENTHotelDetailSectionsItem? = null
        hotelDetail?.let { hotelDetail ->
            if (hotelDetail.hotelDetailSections != null) {
                offerSection =
                    hotelDetail.hotelDetailSections!!.firstOrNull { it.sectionIdentifier == EnumENTHotelDetailsIdentifiers.SECTION_ENT_HOTEL_OFFERS_SECTION.identifer }
            }
        }

        if (selectedOutlet?.email.isNullOrEmpty().not() && offerSection != null && ((offerSection?.offersToDisplay?.size
                ?: 0) >= 0)
        ) {
            binding.btnsContainer.visibility = View.VISIBLE
        } else {
            binding.btnsContainer.visibility = View.GONE
        }
    }

    /**
     * Copies the detail's merchantID onto the inquiry model before handing the inquiry and the
     * selected outlet to the booking screen. Nothing opens before a detail has loaded.
     */
    private fun openBookingInquiry() {
        hotelDetail?.let { hotelDetail ->
            hotelDetail.hotelInquiry?.merchantId = this.hotelDetail?.merchantID
            val intent = Intent(this, ActivityBookingInquiry::class.java)
            intent.putExtra("merchant_details", hotelDetail.hotelInquiry)
            intent.putExtra("outlet", selectedOutlet)
            startActivity(intent)
        }
    }

    /**
     * Each id extra may arrive as a String, Int or Long; for example, a "merchant_id" of "12"
     * gives 12, and a Long is narrowed with toInt. A non-numeric string throws inside the try, so
     * that id and the ones read after it keep their current values, 0 on first launch.
     */
    private fun getIntentData() {
        if (intent != null && intent.extras != null) {
            try {
                val merchantIdExtra = intent.extras!!["merchant_id"]
                if (merchantIdExtra is String) {
                    merchantId = merchantIdExtra.toInt()
                } else if (merchantIdExtra is Int) {
                    merchantId = merchantIdExtra
                } else if (merchantIdExtra is Long) {
                    merchantId = merchantIdExtra.toInt()
                }

                val hotelIdExtra = intent.extras!!["hotel_id"]
                if (hotelIdExtra is String) {
                    hotelId = hotelIdExtra.toInt()
                } else if (hotelIdExtra is Int) {
                    hotelId = hotelIdExtra
                } else if (hotelIdExtra is Long) {
                    hotelId = hotelIdExtra.toInt()
                }

                val outletIdExtra = intent.extras!!["outlet_id"]
                if (outletIdExtra is String) {
                    outletId = outletIdExtra.toInt()
                } else if (outletIdExtra is Int) {
                    outletId = outletIdExtra
                } else if (outletIdExtra is Long) {
                    outletId = outletIdExtra.toInt()
                }
            } catch (e: Exception) {
            }

        }

        // apiParams stays null when the intent has no such extra, and the null is passed on to the
        // view model.
        apiParams = intent.getSerializableExtra("apiParams") as HashMap<String, String>?
    }

    private fun loadMerchantDetail() {
        val vm = ViewModelProviders.of(this).get(ModelENTHotelDetailResponse::class.java)

        // Each call, including refreshes from the offer dialog, registers this observer on the
        // LiveData the view model returns, with the activity as lifecycle owner.
        vm.getENTHotelDetailDataModel(merchantId, hotelId, outletId, apiParams)
            .observe(this, Observer<ModelENTHotelDetailResponse> { hotelDetailResponse ->
                if (isFinishing) return@Observer

                // A response without a detail shows the server message, or the no-result text when
                // that is null, and dismissing it closes the screen.
                if (hotelDetailResponse?.data?.hotelDetail == null) {
                    val message =
                        hotelDetailResponse?.message ?: getString(R.string.no_result_found)
                    val dialog = DialogGetAwayAlert(this, "", message, false)
                    dialog.setOnDismissListener { finish() }
                    dialog.show()
                    return@Observer
                }
                hotelDetailResponse.data.hotelDetail?.let { hotelDetail ->
                    this.hotelDetail = hotelDetail
                    binding.btnsContainer.visibility = View.VISIBLE
                    binding.pbCollage.visibility = View.GONE
                    binding.appbar.visibility = View.VISIBLE

                    // The binding model is null only before the first successful response, so the
                    // detail event is logged once even though refreshes rerun this block.
                    if (binding.modelMerchantDetail == null) {
                        trackHotelDetailClick(this.hotelDetail)
                    }

                    binding.modelMerchantDetail = hotelDetail

                    val rv = findViewById<RecyclerView>(R.id.recyclerENTHotelDetail)
                    rv.adapter = AdapterENTHotelDetail(
                        this,
                        this.hotelDetail?.hotelDetailSections,
                        this.hotelDetail
                    )

                    // The collage adapter receives a single group holding all the merchant images,
                    // or one empty group when the detail has none.
                    var collageList = arrayListOf<ArrayList<String>>(
                        this.hotelDetail?.merchantImages ?: arrayListOf()
                    )
                    val adapter = CollageHotelDetailAdapter(this, collageList)
                    binding.rvCollage.adapter = adapter

                    // Every load, refreshes included, resets the selection to the first outlet,
                    // then updates the buttons, the outlet name and the adapter to match.
                    this.hotelDetail?.outlets?.let { outlets ->
                        if ((this.hotelDetail?.outlets?.size ?: 0) > 0) {
                            selectedOutlet = this.hotelDetail?.outlets?.get(0)
                            updateBottomButtons()

                            val tvOutletName = findViewById<TextView>(R.id.tvOutletName)
                            tvOutletName.text = selectedOutlet?.name
                            val tvOtherOutlet = findViewById<TextView>(R.id.tvOtherOutlet)
                            // The other-location title is written only when both the latitude and
                            // longitude of the selected outlet are non-zero; otherwise the view
                            // keeps its current text.
                            if (selectedOutlet?.lat != 0.0 && selectedOutlet?.lng != 0.0) {
                                tvOtherOutlet.text = this.hotelDetail?.otherLocationTitle ?: ""
                            }
                            updateAdapterSelectedOutlet()
                        }

                    }

                    outletsList = this.hotelDetail?.outlets
                    merchantName = this.hotelDetail?.merchantName ?: ""

                    // Opens the inquiry form automatically once; removing the extra keeps later
                    // refreshes of this observer from opening it again.
                    if (intent?.getBooleanExtra("is_open_inquiry_form", false) == true) {
                        openBookingInquiry()
                        intent?.removeExtra("is_open_inquiry_form")
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvOtherOutlet -> {
                showOutletsSelection()
            }
            R.id.tvEmail -> {
                // The inquiry click does nothing until a detail has loaded; after opening the form
                // it logs the hotel id and source type.
                hotelDetail?.let { hotelDetail ->
                    openBookingInquiry()
                    //Analytics
                    val jsonData = JSONObject()
                    jsonData.put(
                        "hotel_id",
                        hotelId
                    )
                    jsonData.put("soure_type", hotelDetail.analyticsSourceType)
                    AnalyticsEventJsonHandler.logEvent(
                        EnumAnalyticsScreens.HOTEL_DETAIL.identifier,
                        EnumAnalyticsEvents.CLICK_INQUIRE.identifier,
                        jsonData, true
                    )
                }
            }

            R.id.ivBack -> {
                // The back icon uses the same path as the system back action.
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_get_aways_ent_hotel_detail_gta
        )
        setupViews()
        getIntentData()

        if (Connectivity.isConnected(this)) {
            loadMerchantDetail()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Called by the outlet picker; it refreshes the outlet name, the visibility of the bottom
     * buttons and the adapter's selected outlet for the new choice.
     */
    override fun onOutletSelected(modelENTHotelOutletItem: ModelENTHotelOutletItem?) {
        selectedOutlet = modelENTHotelOutletItem
        val tvOutletName = findViewById<TextView>(R.id.tvOutletName)
        tvOutletName.text = selectedOutlet?.name
        updateBottomButtons()
        updateAdapterSelectedOutlet()
    }

    override fun showOutletsSelection() {
        // Before the first load the dialog receives an empty merchant name and a null outlet list.
        DialogENTHotelOutlets(this, merchantName, outletsList).show()
    }

    /**
     * Opens the offer dialog with the current detail and selected outlet. A refresh from it
     * reloads the detail, and a successful redemption shows the saving congratulation dialog over
     * this screen.
     */
    override fun showRedeemDialog(
        offerItem: OffersToDisplayItem,
        offerSectionItem: ModelENTHotelDetailSectionsItem
    ) {
        val dialog = DialogOfferDetail(this)
        dialog.setOfferDetailInfo(hotelDetail, selectedOutlet, offerItem, offerSectionItem)
        dialog.setOnDoneButtonClickedListener(object : InterfaceDialogOfferDetailListener {
            override fun onRefreshMerchant() {
                loadMerchantDetail()
            }

            override fun onDoneSuccessBtnClicked(
                currentOfferItem: OffersToDisplayItem,
                currentOfferID: Long,
                customerInfo: ModelCustomerInfo,
                redemption_code: String,
                redemptionID: String?
            ) {
                val savingCongratulationDialog =
                    SavingCongratulationDialog(this@ActivityGetAwaysENTHotelDetail, currentOfferItem)
                savingCongratulationDialog.show()
            }

            //region un implemented Methods
            override fun onRegisterCallStateListenerDeliverySync() {
            }


            override fun onDoMerlinRedemption(modelOffer: OffersToDisplayItem) {}

            override fun onPurchaseBtnClicked(selectedOffer: OffersToDisplayItem) {

            }

            override fun onOfflineOfferRedeemed(
                offerItemPosition: Int,
                offerItem: OffersToDisplayItem?
            ) {
            }
            //endregion
        })
        dialog.show()
    }

    /**
     * The selected outlet is pushed only when the recycler's adapter is an AdapterENTHotelDetail,
     * which holds only after a detail has loaded; earlier calls change nothing.
     */
    private fun updateAdapterSelectedOutlet() {
        if (findViewById<RecyclerView>(R.id.recyclerENTHotelDetail)?.adapter != null && findViewById<RecyclerView>(
                R.id.recyclerENTHotelDetail
            ).adapter is AdapterENTHotelDetail
        ) {
            ((findViewById<RecyclerView>(R.id.recyclerENTHotelDetail)).adapter as AdapterENTHotelDetail).setSelectedOutlet(
                selectedOutlet
            )
        }
    }
}
