/*
 * Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location).
 * The last location is the one the run sets: the system properties "location.latitude" and
 * "location.longitude". Without them no location is known and the task's result is null.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    public FusedLocationProviderClient(Context context) {
    }

    public Task<Location> getLastLocation() {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        if (latitude == null || longitude == null) {
            return new Task<>(null, null);
        }
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setTime(System.currentTimeMillis());
        return new Task<>(location, null);
    }
}
