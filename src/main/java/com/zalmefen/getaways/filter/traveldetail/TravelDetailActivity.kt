/*
 * Shows the traveller-details screen as a vertical list that puts configured section entries first
 * and the user's booking filter entries after them. onCreate binds the layout and then calls
 * setupViews. setupViews loads the close icon and title, attaches an adapter that starts with an
 * empty list, and then fills it through populateTravelList. Pressing back ends the screen with a
 * slide-down exit animation.
 */
package com.zalmefen.getaways.filter.traveldetail

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.zalmefen.getaways.R
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityTravellerDetailGtaBinding
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.ConstantFunctions

class TravelDetailActivity : AppCompatTransparentBaseActivity() {
    private lateinit var viewBinding: ActivityTravellerDetailGtaBinding
    private lateinit var travellerAdapter: AdapterTravellerDetail
    private lateinit var travelList: ArrayList<Any>

    private fun populateTravelList() {
        // A fresh list is built on each call, using an empty list when the configuration or its
        // section is null, so the section entries always come before the booking entries.
        travelList =
            ArrayList(Configuration.config?.editTravelDetailsSection.orEmpty())
        travelList.addAll(FilterUserConfiguration.modelTraveller.filterListBooking)

        travellerAdapter.setConfigData(travelList)
    }

    private fun setupViews() {
        val configClose =
            Configuration.config?.modelConfigurationUiConfig?.closeIconDark
        ConstantFunctions.loadImg(this, configClose, viewBinding.ivClose)

        //setup texts
        viewBinding.tvTitle.text =
            Configuration.config?.modelConfigurationUiConfig?.travellersScreenTitleText

        //adapter
        travellerAdapter =
            AdapterTravellerDetail(this, ArrayList())
        viewBinding.rvTravellDetail.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = travellerAdapter
            setHasFixedSize(true)
        }

        // This must stay after the adapter is assigned, because travellerAdapter is lateinit and
        // reading it earlier throws.
        populateTravelList()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.still, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_traveller_detail_gta)
        // setupViews reads viewBinding, so it must run after setContentView has assigned the
        // binding.
        setupViews()
    }
}
