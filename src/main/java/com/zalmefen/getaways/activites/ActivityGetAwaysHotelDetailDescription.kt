/*
 * Shows a hotel's detail items, passed in by the launching screen, as a vertical list. onCreate
 * inflates the data-bound layout, reads the parcelable list from the intent and gives it to the
 * amenity adapter in long-description mode. The back icon and the back label both close the
 * screen.
 */
package com.zalmefen.getaways.activites

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterHotelDetailAmenityList
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityHotelDetailDescriptionGtaBinding
import com.zalmefen.getaways.models.hoteldetails.DetailsItem
import com.zalmefen.getaways.utils.Constants

class ActivityGetAwaysHotelDetailDescription : AppCompatTransparentBaseActivity() {


    private lateinit var binding: ActivityHotelDetailDescriptionGtaBinding
    private var detailItems: ArrayList<DetailsItem>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_hotel_detail_description_gta)
        setSupportActionBar(binding.toolbar)

        // If the intent has no "list" extra, this is null and the let below is skipped, so the
        // RecyclerView gets no adapter.
        detailItems = intent?.getParcelableArrayListExtra("list")
        detailItems?.let { detailItems ->
            binding.rvAmenities.apply {
                // Inside this apply, this is the RecyclerView's Context, but layoutManager and
                // adapter still refer to the RecyclerView itself.
                context.apply {
                    layoutManager = LinearLayoutManager(this)
                    adapter = AdapterHotelDetailAmenityList(
                        this,
                        detailItems as ArrayList<Any>,
                        Constants.IDENTIFIER_HOTEL_LONG_DESCRIPTION
                    )
                }
            }
        }
        binding.ivBack.setOnClickListener { super.onBackPressed() }
        binding.tvBack.setOnClickListener { super.onBackPressed() }
    }

}
