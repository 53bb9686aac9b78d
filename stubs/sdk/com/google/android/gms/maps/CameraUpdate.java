// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: a new camera position.
 */
public final class CameraUpdate {

    private final CameraPosition position;

    CameraUpdate(LatLng target, float zoom) {
        this(new CameraPosition(target, zoom));
    }

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition toPosition() {
        return position;
    }
}
