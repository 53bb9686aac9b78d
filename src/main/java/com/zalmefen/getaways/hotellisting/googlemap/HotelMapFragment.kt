package com.zalmefen.getaways.hotellisting.googlemap

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zalmefen.getaways.R
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.databinding.FragmentHotelMapGtaBinding
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.HotelsAttributesItem
import com.zalmefen.getaways.models.ModelSearchDetailResponse
import com.zalmefen.getaways.models.SectionListItem
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration

/**
 * The hotel listing shown on a map: a pin per hotel and a row of hotel cards over it. Hotels are
 * fetched around the searched destination, or around the map centre after the user moved the map
 * and tapped refresh. The attribute filters come in the "hotelAttributesFilters" argument and
 * through applySelectedAttributesAndFilters.
 */
class HotelMapFragment : Fragment(), OnMapReadyCallback {

    private lateinit var binding: FragmentHotelMapGtaBinding
    private lateinit var adapter: AdapterHotelMapListing
    private var googleMap: GoogleMap? = null
    private var hotelAttributesFilters: MutableList<HotelsAttributesItem> = ArrayList()
    // Camera moves made here are not the user's, so they don't offer the refresh button.
    private var isMovedByApp = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHotelMapGtaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayList<HotelsAttributesItem>("hotelAttributesFilters")?.let {
            hotelAttributesFilters = ArrayList(it)
        }
        adapter = AdapterHotelMapListing(activity!!)
        binding.mapItemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.mapItemRecyclerView.adapter = adapter
        binding.lyRefreshMap.visibility = View.GONE
        binding.lyRefreshMap.setOnClickListener {
            binding.lyRefreshMap.visibility = View.GONE
            loadHotels(true)
        }
        (childFragmentManager.findFragmentById(R.id.hotelMap) as SupportMapFragment?)?.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        map?.setOnCameraIdleListener {
            if (isMovedByApp) isMovedByApp = false else binding.lyRefreshMap.visibility = View.VISIBLE
        }
        moveMapToDestinationLatLng()
    }

    /**
     * Centres the map on the searched destination and loads the hotels around it. Without a map or
     * destination coordinates nothing happens.
     */
    fun moveMapToDestinationLatLng() {
        val map = googleMap ?: return
        val search = FilterUserConfiguration.modelSearchResult
        val lat = search.latitude?.toString()?.toDoubleOrNull()
        val lng = search.longitude?.toString()?.toDoubleOrNull()
        if (lat != null && lng != null) {
            isMovedByApp = true
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), DESTINATION_ZOOM))
        }
        binding.lyRefreshMap.visibility = View.GONE
        loadHotels(false)
    }

    /**
     * Takes the listing's attribute filters (the shared filter selection is read by the request
     * itself) and reloads the hotels around the map centre.
     */
    fun applySelectedAttributesAndFilters(hotelAttributesFilters: List<HotelsAttributesItem>) {
        this.hotelAttributesFilters = ArrayList(hotelAttributesFilters)
        if (googleMap != null) loadHotels(true)
    }

    private fun loadHotels(isMapMove: Boolean) {
        val centre = googleMap?.cameraPosition?.target ?: return
        binding.pbCircular.visibility = View.VISIBLE
        binding.tvNoHotel.visibility = View.GONE
        GetAwaysApisController.getHotelsMapItemsFromApi(TAG, centre.latitude.toString(), centre.longitude.toString(),
                SEARCH_RADIUS_KM, 0, hotelAttributesFilters, isMapMove,
                object : VolleyCallListener<ModelSearchDetailResponse> {
                    override fun onResponse(objectResponse: ModelSearchDetailResponse?) {
                        if (!isAdded) return
                        binding.pbCircular.visibility = View.GONE
                        showHotels(objectResponse?.data?.hotelsOutletListing?.flatMap { it.sectionList ?: arrayListOf<SectionListItem>() } ?: listOf())
                    }

                    override fun onError(errorModel: ModelSearchDetailResponse?) {
                        if (!isAdded) return
                        binding.pbCircular.visibility = View.GONE
                        showHotels(listOf())
                    }
                })
    }

    private fun showHotels(hotels: List<SectionListItem>) {
        adapter.setData(hotels)
        binding.tvNoHotel.visibility = if (hotels.isEmpty()) View.VISIBLE else View.GONE
        googleMap?.clear()
        for (hotel in hotels) {
            val lat = hotel.latitude?.toString()?.toDoubleOrNull() ?: continue
            val lng = hotel.longitude?.toString()?.toDoubleOrNull() ?: continue
            googleMap?.addMarker(MarkerOptions().position(LatLng(lat, lng)).title(hotel.title))
        }
    }

    companion object {
        const val TAG = "HotelMapFragment"
        private const val DESTINATION_ZOOM = 11f
        // Hotels are searched within this distance of the map centre.
        private const val SEARCH_RADIUS_KM = 25.0

        fun newInstance(bundle: Bundle): HotelMapFragment {
            val fragment = HotelMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
