// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location, whose fused
// location runtime can't run here): answers from Android's LocationManager, GPS for high accuracy, else network.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class FusedLocationProviderClient {

    /** The platform listener behind each LocationCallback or LocationListener with updates running. */
    private static final Map<Object, android.location.LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = provider(request);
        boolean available = locationManager.isProviderEnabled(provider);
        // Reports availability once, from whether the one chosen provider is enabled at the time
        // of the call; later changes to that provider are not reported, unlike the library.
        new Handler(looper).post(() -> callback.onLocationAvailability(new LocationAvailability(available)));
        requestUpdates(locationManager, request, callback,
                location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location))), looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeUpdates(locationManager, callback);
        return Tasks.forResult(null);
    }

    private static String provider(LocationRequest request) {
        return request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /** The newest last known location of the enabled providers, or null. */
    @SuppressLint("MissingPermission")
    static Location lastLocation(LocationManager locationManager) {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** Updates at most every fastest interval, until removed or numUpdates have come. */
    @SuppressLint("MissingPermission")
    static void requestUpdates(LocationManager locationManager, LocationRequest request, Object key,
                               Consumer<Location> deliver, Looper looper) {
        removeUpdates(locationManager, key);
        int[] left = {request.getNumUpdates()};
        android.location.LocationListener listener = location -> {
            if (--left[0] <= 0) removeUpdates(locationManager, key);
            deliver.accept(location);
        };
        synchronized (LISTENERS) {
            LISTENERS.put(key, listener);
        }
        // Takes the minimum time from the fastest interval alone and sets no minimum distance, so
        // the request's other timing settings have no effect here.
        locationManager.requestLocationUpdates(provider(request), request.getFastestInterval(), 0f, listener, looper);
    }

    static void removeUpdates(LocationManager locationManager, Object key) {
        android.location.LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(key);
        }
        if (listener != null) locationManager.removeUpdates(listener);
    }
}
