package com.zalmefen.connect.utils;

/**
 * The snap helper of the hotel module (item snaps to the start edge for Gravity.START), under the
 * name the app's adapters use.
 */
public class GravitySnapHelper extends com.zalmefen.getaways.customviews.GravitySnapHelper {

    public GravitySnapHelper(int gravity) {
        super(gravity);
    }
}
