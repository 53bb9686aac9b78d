// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps;

/**
 * Told once the map of a SupportMapFragment can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
