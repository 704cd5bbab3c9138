/*
 * requestloc first checks the fine location permission, then may ask the user to turn location on,
 * then asks the fused client for the last known position. That answer arrives later in a callback,
 * which passes latitude and longitude to the tracker. The settings dialog does not hold up the
 * lookup.
 */
package com.valvinia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Gets the device's last known position from the fused location provider and hands it to the
 * LocationApiTracker. Nothing is reported while the location permission is missing or no
 * position is known.
 */
public class GoogleLocationApiTracker {

    Context mContext;
    LocationApiTracker locationApiTracker;

    public GoogleLocationApiTracker(Context context, LocationApiTracker locationApiTracker) {
        this.mContext = context;
        this.locationApiTracker = locationApiTracker;
    }

    /**
     * With checkGps set and location turned off on the device, the user is also asked to turn it
     * on.
     */
    public void requestloc(boolean checkGps) {
        // Returns silently when there is no context or no fine location permission, so the caller
        // has to obtain the permission first; coarse location alone does not pass this check.
        if (mContext == null || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The dialog is shown, but the lookup still goes on right after it, so with location off
        // the callback may get no position and nothing is reported.
        if (checkGps && !isLocationEnabled()) {
            showLocationSettingsDialog();
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(mContext);
        // A success with a null location means no position is cached yet.
        client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Also covers a null tracker passed to the constructor.
                if (location != null && locationApiTracker != null) {
                    locationApiTracker.LocationCallback(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled; without a
        // LocationManager it also counts as on, so no dialog is shown.
        return locationManager == null
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void showLocationSettingsDialog() {
        // The dialog needs a live Activity context; any other context skips it.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("Location is off")
                .setMessage("Turn on location to see events near you.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing here repeats the lookup when the user comes back from settings.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
