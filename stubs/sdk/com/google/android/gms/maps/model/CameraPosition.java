// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps.model;

/**
 * Where the camera looks, how far it is zoomed in and how far it is tilted.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;

    public CameraPosition(LatLng target, float zoom) {
        this(target, zoom, 0f);
    }

    private CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
