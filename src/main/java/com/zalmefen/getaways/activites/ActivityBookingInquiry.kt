/*
 * Shows a booking inquiry form for one merchant outlet. onCreate reads the merchant details and
 * outlet parcelables from the intent, fills the screen texts and lists the merchant's inquiry
 * offers through AdapterBookingEnquiry. Pressing submit checks that the adapter has an offer
 * selected, builds a form map from the configured user, the merchant, the outlet and the chosen
 * offer, and posts it through GetAwaysApisController while a progress view is visible. The
 * callback hides the progress view and shows an alert, and a non-empty response message closes the
 * screen once OK is tapped.
 */
package com.zalmefen.getaways.activites

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterBookingEnquiry
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityBookingInquiryGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.enthoteldetail.ModelENTBookingEnquiry
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquiry
import com.zalmefen.getaways.utils.Utils

class ActivityBookingInquiry : AppCompatTransparentBaseActivity(), View.OnClickListener {
    private lateinit var adapter:AdapterBookingEnquiry
    private lateinit var binding:ActivityBookingInquiryGtaBinding

    private var merchantDetails:ModelEntHotelDetailInquiry?=null
    private var outlet:ModelENTHotelOutletItem?=null
    /**
     * Kotlin string templates write the text "null" for any missing value here, while phone alone
     * falls back to an empty string through the elvis operator. When no offer is selected, or the
     * activity is finishing, an error alert asking for an offer is shown instead.
     */
    private fun submitInquiry() {
        if(adapter.isOfferSelected() && !isFinishing){
            val params:HashMap<String,String> = hashMapOf()
            params["email"]="${Configuration.getConfig()?.userInfo?.email}"
            params["merchant_email"]="${outlet?.email}"
            params["guest"]="${Configuration.getConfig()?.userInfo?.name}"
            params["phone"]=Configuration.getConfig()?.userInfo?.phoneNumber?:""
            params["m_id"]="${merchantDetails?.merchantId}"
            params["o_id"]="${outlet?.id}"
            params["offer_type"]="${adapter.selectedOffer?.offerType}"
            params["inquiry_offer_title"]="${adapter.selectedOffer?.offerTitle}"
            sendInquiry(params)
        }else{
            DialogGetAwayAlert(this,getString(R.string.error),getString(R.string.select_offer_option),false).show()
        }
    }

    /**
     * Only onCreate calls this, after merchantDetails has been set, so binding is already
     * initialized and each text comes from that model.
     */
    private fun setupViews() {
        binding.ivBack.setOnClickListener(this)
        binding.tvBack.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.tvTitle.text=merchantDetails?.inquiryScreenTitle
        binding.btnSubmit.text=merchantDetails?.inquiryButtonText
        binding.tvInquireTitle.text=merchantDetails?.formTitle
        binding.tvDetail.text=merchantDetails?.bottomText
    }

    /**
     * Both back controls call the superclass back handling directly, and submit goes through the
     * offer check in submitInquiry.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack->{
                super.onBackPressed()
            }
            R.id.tvBack->{
                super.onBackPressed()
            }
            R.id.btnSubmit->{
                submitInquiry()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned first because setupViews, called inside the intent block below,
        // writes to its views.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_booking_inquiry_gta)
        // setupViews runs only when the merchant_details extra is present. Without it, the
        // layout's default texts stay and the adapter receives a null offer list.
        intent?.let {
            it.getParcelableExtra<ModelEntHotelDetailInquiry>("merchant_details")?.let {
                merchantDetails=it
                setupViews()
            }
        }
        intent?.let {
            it.getParcelableExtra<ModelENTHotelOutletItem>("outlet")?.let {
                outlet=it
            }
        }
        // The adapter is built after both extras are read, and submitInquiry depends on it for the
        // selected offer.
        adapter= AdapterBookingEnquiry(this,merchantDetails?.modelEntHotelDetailEnquireOffer)
        binding.rvEnqiry.layoutManager= LinearLayoutManager(binding.rvEnqiry.context)
        binding.rvEnqiry.adapter=adapter
    }



    /**
     * Only exceptions thrown while starting the request are caught and logged here. The callbacks
     * run later, outside this try block.
     */
    private fun sendInquiry(map: HashMap<String, String>) {
        try {
            binding.progressLoadingBooking.visibility = View.VISIBLE
            GetAwaysApisController.bookingInquiryApi(map, object : VolleyCallListener<ModelENTBookingEnquiry> {
                override fun onError(errorModel: ModelENTBookingEnquiry?) {
                    // The isFinishing check skips view and dialog work once the activity is
                    // closing.
                    if (isFinishing) return
                    binding.progressLoadingBooking.visibility = View.GONE
                    DialogGetAwayAlert(this@ActivityBookingInquiry,"",errorModel?.message
                            ?:getString(R.string.opps_wrong_gta),false).show()
                }

                // A null response only hides the progress view and shows no alert.
                override fun onResponse(objectResponse: ModelENTBookingEnquiry?) {
                    if (isFinishing) return
                    binding.progressLoadingBooking.visibility = View.GONE
                    objectResponse?.let {
                        objectResponse?.let {
                            // A non-empty data.message is shown, and tapping OK finishes the
                            // activity. An empty message shows the generic error and leaves the
                            // form open for another try.
                            if(it.data.message.isNotEmpty()){
                                DialogGetAwayAlert(this@ActivityBookingInquiry,"",it.data.message,false,object:OnOkClickedListener{
                                    override fun onOkClicked() {
                                        finish()
                                    }

                                    override fun onCancelClicked() {

                                    }
                                }).show()
                            }else{
                                DialogGetAwayAlert(this@ActivityBookingInquiry,"",getString(R.string.opps_wrong_gta),false).show()
                            }
                        }
                    }
                }
            })
        }catch (ex:Exception){
            Utils.logException(ex)
        }
    }


}
