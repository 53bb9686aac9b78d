// Stand-in for com.google.android.gms.maps.model.CircleOptions (Google Play services Maps, not served pre-AndroidX).
package com.google.android.gms.maps.model;

/**
 * Centre, radius in metres and outline colour of a circle to add.
 */
public final class CircleOptions {

    private LatLng center;
    private double radius;
    private int strokeColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    LatLng getCenter() {
        return center;
    }

    double getRadius() {
        return radius;
    }
}
