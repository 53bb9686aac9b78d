/*
 * Shows one location on an embedded map and hands off to an external maps app for directions.
 * onCreate inflates the binding, then initViews reads the UI config, wires the click listeners,
 * requests the map and parses the LAT, LNG and NAME extras into fields. onMapReady and onClick
 * both read those latitude and longitude fields. A value of exactly zero on either axis counts as
 * missing, which suppresses both the pin and the directions launch.
 */
package com.zalmefen.getaways.activites

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.zalmefen.getaways.R
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.communication.GetAwaysApis
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGetAwayDirectionGtaBinding
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig
import com.zalmefen.getaways.utils.ConstantFunctions
import java.util.Locale
import org.json.JSONObject

class ActivityGetAwayDirection : AppCompatTransparentBaseActivity(), View.OnClickListener,
        OnMapReadyCallback {
    private var googleMap: GoogleMap? = null
    private var uiConfig: ModelConfigurationUiConfig? = null

    /**
     * Zero doubles as "not provided", so a point lying exactly on the equator or prime meridian is
     * ignored by onClick and onMapReady.
     */
    private var latitude = 0.0f
    private var longitude = 0.0f

    private lateinit var binding: ActivityGetAwayDirectionGtaBinding

    /**
     * Extras arrive as strings and toFloat throws NumberFormatException on text such as "abc".
     * Absent or empty values leave the field at 0.0f.
     */
    private fun loadIntentExtras() {
        val receivedIntent = intent
        if (receivedIntent != null) {
            val receivedExtras = receivedIntent.extras
            if (receivedExtras != null) {
                if (receivedExtras.containsKey("LAT")) {
                    val lat = intent.getStringExtra("LAT")
                    if (!TextUtils.isEmpty(lat))
                        latitude = lat!!.toFloat()
                }

                if (receivedExtras.containsKey("LNG")) {
                    val lng = intent.getStringExtra("LNG")
                    if (!TextUtils.isEmpty(lng))
                        longitude = lng!!.toFloat()
                }

                if (receivedExtras.containsKey("NAME")) {
                    val name = intent.getStringExtra("NAME")
                    if (!TextUtils.isEmpty(name)) {
                        // The title view is looked up by id here rather than through the binding.
                        val tvTitle = findViewById<TextView>(R.id.tvTitle)
                        tvTitle.text = name
                    }
                }
            }
        }
    }

    private fun initViews() {

        // uiConfig stays null when the configuration or its UI part is absent, so onMapReady then
        // passes a null merchant icon.
        run {
            val configModel = Configuration.config
            if (configModel != null) {
                val modelConfigurationUiConfig = configModel.modelConfigurationUiConfig
                if (modelConfigurationUiConfig != null) {
                    uiConfig = modelConfigurationUiConfig
                }
            }
        }

        binding.ivBack.setOnClickListener(this)
        binding.tvBack.setOnClickListener(this)

        binding.tvGetDirection.text = resources.getString(R.string.get_direction)
        binding.tvGetDirection.setOnClickListener(this)

        // The nullable cast means a missing fragment skips map setup instead of throwing.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapDirection) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        // The extras are read after the map is requested, so onMapReady only sees real coordinates
        // if its callback runs after initViews returns.
        loadIntentExtras()

    }

    private fun logDirectionEvent() {
        val properties = JSONObject()
        // hotel_id falls back to -1 when absent, and soure_type may be null.
        properties.put("hotel_id", intent.getIntExtra("hotel_id", -1))
        properties.put("soure_type", intent.getStringExtra("soure_type"))
        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOTEL_MAP.identifier, EnumAnalyticsEvents.CLICK_DIRECTIONS.identifier, properties, true)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.ivBack, R.id.tvBack -> {
                    finish()
                }
                R.id.tvGetDirection -> {
                    if (latitude != 0.0f && longitude != 0.0f) {
                        // Locale.ENGLISH keeps the decimal point as '.', so 12.5 is not written as
                        // "12,5" under a comma locale. The template receives latitude first, then
                        // longitude.
                        val uriUrlString = String.format(Locale.ENGLISH, GetAwaysApis.getGOOGLE_MAP_DIRECTION_INTENT_URL(), latitude, longitude)
                        val directionsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriUrlString)).apply {
                            // Pinning the package means startActivity throws
                            // ActivityNotFoundException if that app is not installed, and the
                            // event is then never logged.
                            setPackage(ConstantFunctions.GOOGLE_MAP_DIRECTION_PACKAGE)
                        }

                        startActivity(directionsIntent)
                        logDirectionEvent()
                    }
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_away_direction_gta)
        initViews()
    }

    override fun onMapReady(map: GoogleMap?) {
        googleMap = map

        // The bottom bar is made visible here, once the map callback has run.
        binding.lyBottom.visibility = View.VISIBLE

        val mapUiSettings = googleMap?.uiSettings
        // Turning off the map toolbar removes its built-in external-app buttons, leaving
        // tvGetDirection as the route to directions.
        mapUiSettings?.isMapToolbarEnabled = false

        if (latitude != 0.0f && longitude != 0.0f) {

            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())

            val size = resources.getDimensionPixelSize(R.dimen.d_40_getaway)
            ConstantFunctions.loadMapPinDrawable(this, size, uiConfig?.merchantMapIcon, googleMap, latLng)
            // The camera animates to zoom 12, centred on the pin just placed.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f))

        }
    }
}
