// Stand-in for com.google.android.gms.maps.Projection (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * The visible area of the camera, for a map view two 256-dp tiles wide and high: 720 degrees
 * divided by 2^zoom across, centred on the camera target.
 */
public final class Projection {

    private final CameraPosition position;

    Projection(CameraPosition position) {
        this.position = position;
    }

    public VisibleRegion getVisibleRegion() {
        double span = 720.0 / Math.pow(2, position.zoom);
        double bottom = position.target.latitude - span / 2;
        return new VisibleRegion(new LatLng(bottom, position.target.longitude - span / 2),
                new LatLng(bottom, position.target.longitude + span / 2));
    }
}
