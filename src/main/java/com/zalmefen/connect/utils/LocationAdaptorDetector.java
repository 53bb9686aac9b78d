/*
 * Returns false for a null context, when neither fine nor coarse location permission is granted,
 * or when there is no LocationManager. Otherwise it reports whether the GPS provider or the
 * network provider is enabled.
 */
package com.zalmefen.connect.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the device position can be used: location permission granted and the GPS or the
 * network provider switched on.
 */
public class LocationAdaptorDetector {

    public static boolean getLocationGPSNetworkEnabilty(Context context) {
        if (context == null) {
            return false;
        }
        // Either permission is enough; for example, coarse granted and fine denied still passes.
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The permission check comes before any provider query, so an unpermitted app never
        // reaches isProviderEnabled.
        if (!permitted || manager == null) {
            return false;
        }
        // Any exception from the provider check is reported as false, so this method returns a
        // value instead of throwing.
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
