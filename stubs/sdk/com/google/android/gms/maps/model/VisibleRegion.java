// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps.model;

/**
 * The bottom corners of the visible map area.
 */
public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng nearRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
    }
}
