/*
 * Obtains the device location and stores its coordinates in the shared FilterUserConfiguration.
 * checkLocationPermission is the entry point: it either asks for fine location permission, relying
 * on the activity to forward the answer to onRequestPermissionsResult, or starts requesting at
 * once. requestLocation asks the fused provider for its last known fix, registers fused updates
 * and, when enabled, platform network-provider updates; every source hands its fix to
 * handleLocation, and the fused callback and network listener remove their own registration once
 * they get a fix. handleLocation sends a local broadcast only when no usable latitude was stored
 * before, and stopLocationService removes whatever registrations exist.
 */
package com.zalmefen.getaways.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;

import java.util.concurrent.TimeUnit;

public class LocationServicesController {

    /**
     * The activity must pass this same request code through to onRequestPermissionsResult for the
     * grant to start location requests.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * The activity is the context for system services, the host of the permission dialog and the
     * lifecycle owner for the last-location listener.
     */
    private Activity activity;

    private LocationManager locationManager;
    private LocationListener gpsListener;
    private LocationListener networkListener;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private BroadcastReceiver receiver;

    private LocationServicesController(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Each source is removed only if it was created, and unregister failures are ignored, so this
     * can run before any request or more than once without throwing.
     */
    private void removeUpdates() {
        if (fusedClient != null && locationCallback != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
        if (locationManager != null && gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        if (locationManager != null && networkListener != null) {
            locationManager.removeUpdates(networkListener);
        }
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Permission checks happen in startLocationIfPermitted, the only caller, which calls this only
     * once permission is granted or on versions without runtime permissions.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        if (fusedClient != null) {
            // Passing the activity ties the listener to its lifecycle; the location may be null
            // when no fix is cached, which handleLocation ignores.
            fusedClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    ELog.logError("Location:onSuccess" + location);
                    handleLocation(location);
                }
            });
            LocationRequest locationRequest = LocationRequest.create();
            // A one-day interval with balanced power; since the callback removes itself after its
            // first non-empty result, this in effect requests a single fresh fix.
            locationRequest.setInterval(TimeUnit.DAYS.toMillis(1));
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    ELog.logError("Location:onSuccessR" + locationResult);
                    if (locationResult != null && locationResult.getLastLocation() != null) {
                        if (fusedClient != null && locationCallback != null) {
                            fusedClient.removeLocationUpdates(locationCallback);
                        }
                        Location location = locationResult.getLastLocation();
                        handleLocation(location);
                    }
                }
            };
            // Callbacks are delivered on the looper of the calling thread.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }

        if (locationManager == null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Zero minimum time and distance ask for a fix as soon as the network provider has
            // one; the listener then unregisters itself.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, getNetworkListener());
        }

    }

    /**
     * Created once and reused so removeUpdates unregisters the very instance that was registered.
     */
    private LocationListener getNetworkListener() {
        if (networkListener == null) {
            networkListener = new LocationListener() {

                public void onLocationChanged(Location location) {
                    // When the activity is finishing the fix is dropped and the listener stays
                    // registered until stopLocationService runs.
                    if (activity != null && !activity.isFinishing()) {
                        if (locationManager != null) {
                            locationManager.removeUpdates(this);
                        }
                        handleLocation(location);
                    }
                }

                public void onProviderDisabled(String provider) { }

                public void onProviderEnabled(String provider) { }

                public void onStatusChanged(String provider, int status, Bundle extras) { }
            };
        }
        return networkListener;
    }

    /**
     * Returns a new controller on every call; the caller must keep that instance to forward
     * permission results and later call stopLocationService, since all registrations live in its
     * fields.
     */
    public static LocationServicesController getInstance(Activity activity) {
        return new LocationServicesController(activity);
    }

    public void checkLocationPermission() {
        // Runtime permissions exist from API 23, the level above LOLLIPOP_MR1; older versions
        // grant them at install, so requests start directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_DENIED) {
                requestLocationPermission();
            } else {
                startLocationIfPermitted();
            }
        } else {
            startLocationIfPermitted();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationIfPermitted();
                } else {
                    // The returned flag is not used, so a denial ends the flow with no further
                    // action.
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            android.Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }
    }

    public void stopLocationService() {
        removeUpdates();
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION);
    }

    private void broadcastLocationUpdate() {
        try {
            // The intent carries no extras; receivers read the new coordinates from
            // FilterUserConfiguration.
            Intent intent = new Intent("BROADCAST_LOCATION_UPDATE");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } catch (Exception ignored) {}
    }

    private void startLocationIfPermitted() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //only request location if permission was granted
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    private void handleLocation(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            String previousLat = FilterUserConfiguration.INSTANCE.getDeviceLat();
            FilterUserConfiguration.INSTANCE.setDeviceLat(lat + "");
            FilterUserConfiguration.INSTANCE.setDeviceLng(lng + "");

            // Only the first usable fix triggers the broadcast: a previous value of null or "0"
            // broadcasts, while a previous "51.5" just gets overwritten silently. Coordinates are
            // stored as strings, so 51.5 becomes "51.5".
            boolean broadCastRequired = previousLat == null || previousLat.equals("0");
            if (broadCastRequired) {
                broadcastLocationUpdate();
            }
        }
    }

}
