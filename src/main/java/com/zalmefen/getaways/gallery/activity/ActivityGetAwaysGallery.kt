/*
 * Shows the image URLs from the launching intent's "list" extra as a two-column grid. The grid is
 * spaced by the column decoration, using a dimension resource as the gap. Tapping either back view
 * leaves the screen.
 */
package com.zalmefen.getaways.gallery.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AdapterHotelDetailAmenityList
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGalleryGtaBinding
import com.zalmefen.getaways.gallery.ItemDecorationGalleryColumns
import com.zalmefen.getaways.utils.Constants

class ActivityGetAwaysGallery : AppCompatTransparentBaseActivity() {

    private lateinit var binding: ActivityGalleryGtaBinding
    private var imageUrls: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery_gta)
        // If the extra is absent this is null, and the grid is then given no layout manager,
        // decoration or adapter.
        imageUrls = intent?.getStringArrayListExtra("list")

        val spacing = resources.getDimensionPixelSize(R.dimen.d_2_getaway)
        // The span of 2 must match the GridLayoutManager span below, because the decoration works
        // out row positions from its own count.
        val itemDecoration = ItemDecorationGalleryColumns(spacing, 2)

        if (imageUrls != null) {
            with(binding.rvGallery) {
                layoutManager = GridLayoutManager(this.context, 2)
                addItemDecoration(itemDecoration)
                // The URL list is cast to ArrayList<Any> so the shared amenity adapter can take
                // it, with the gallery identifier passed alongside.
                adapter = AdapterHotelDetailAmenityList(this.context, imageUrls as ArrayList<Any>, Constants.IDENTIFIER_GALLERY)
            }
        }

        binding.ivBack.setOnClickListener { super.onBackPressed() }
        binding.tvBack.setOnClickListener { super.onBackPressed() }
    }

}
