// Stand-in for com.google.android.gms.location.LocationCallback (play-services-location, whose fused location
// runtime can't run here).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
