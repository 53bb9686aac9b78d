// Stand-in for com.google.android.gms.maps.model.Circle (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps.model;

/**
 * A circle on the map, made from its options; centre and radius can be moved.
 */
public final class Circle {

    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
