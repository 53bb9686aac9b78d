/*
 * Shows a list of hotel amenities. It reads a parcelable list from the "list" extra and a title
 * from "screenTitle", and binds the list to AdapterHotelDetailAmenityList in its vertical amenity
 * mode. Both the back icon and the back text trigger the superclass's back handling.
 */
package com.zalmefen.getaways.activites

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterHotelDetailAmenityList
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityAminityGtaBinding
import com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity
import com.zalmefen.getaways.utils.Constants

class ActivityGetAwaysAmenity : AppCompatTransparentBaseActivity() {
    private lateinit var binding: ActivityAminityGtaBinding
    private var adapter: AdapterHotelDetailAmenityList? = null
    private var amenities: ArrayList<ModelEATHotelAmenity>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_aminity_gta);
        // Null when the extra is missing; the recycler then gets no layout manager or adapter.
        amenities = intent?.getParcelableArrayListExtra("list")

        binding.tvTitle.text = intent?.getStringExtra("screenTitle")

        if (amenities != null) {
            binding.rvAmenities.layoutManager = LinearLayoutManager(this)

            // The cast only changes the static type, so the adapter receives the same list object.
            adapter = AdapterHotelDetailAmenityList(this, amenities as ArrayList<Any>, Constants.IDENTIFIER_AMENITY_VERTICAL_LIST)
            binding.rvAmenities.adapter = adapter
        }

        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Calls the superclass's onBackPressed directly; the tvBack listener below does
                // the same.
                super@ActivityGetAwaysAmenity.onBackPressed()
            }
        });

        binding.tvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                super@ActivityGetAwaysAmenity.onBackPressed()
            }
        });
    }
}
