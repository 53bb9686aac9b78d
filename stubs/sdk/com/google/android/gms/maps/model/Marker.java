// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps.model;

/**
 * A marker on the map, made from its options.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
