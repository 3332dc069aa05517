/*
 * Wraps Google Play services location access behind one app-wide instance. initialize creates it
 * with a balanced-power request for five-minute updates, and getInstance returns it afterwards.
 * Connecting the client, through connect or startLocationUpdates, leads to onConnected, which
 * registers this object for fused updates when coarse permission is held. Each update is stored in
 * currentLocation and announced on the event bus as the shared LocationEvent, so readers call
 * getCurrentLocation after receiving it. getLastKnownLocation gives a one-off fix, and
 * checkSettings asks whether device settings satisfy the request.
 */
package app.session;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import app.core.AppContextHolder;
import app.eventbus.EventBus;
import app.format.LocationUtils;
import app.result.BaseEvent;
import app.util.AppLogger;
import app.util.MessageReporter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LocationProvider implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Null until initialize runs; calling initialize again replaces it with a new instance and a
     * new client.
     */
    private static LocationProvider instance;
    private GoogleApiClient apiClient;

    private Context context;

    // Update frequency in milliseconds
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    // A fast update frequency
    private static final long FASTEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    private LocationRequest locationRequest;
    /**
     * Shared by every instance; each constructor call writes the same fixed coordinates into it.
     */
    private static Location defaultLocation = new Location("");

    public Address address;

    /**
     * The last fix reported to onLocationChanged; null until one arrives.
     */
    private Location currentLocation;

    public static LocationProvider getInstance() {
        return instance;
    }

    /**
     * Must run before getInstance is used, or callers receive null.
     */
    public static void initialize(Context context) {
        instance = new LocationProvider(context);
    }

    private LocationProvider(Context context) {
        this.context = context;

        locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);

        // A fixed fallback point returned by getDefaultLocation; nothing here substitutes it for a
        // missing fix.
        defaultLocation.setLongitude(-90.7815);
        defaultLocation.setLatitude(41.6179);

        // This object is both the connection listener and the failure listener, so onConnected
        // drives update registration.
        apiClient =  new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public Location getDefaultLocation() {
        return defaultLocation;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Asynchronous: the callback gets the result later and learns whether current settings can
     * satisfy the same request used for updates.
     */
    public void checkSettings(ResultCallback<LocationSettingsResult> resultCallback)
    {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(resultCallback);
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Returns null when location is disabled, or when the client is connected but coarse
     * permission is missing; a client that is not connected falls back to the platform
     * LocationManager instead of the fused provider.
     */
    public Location getLastKnownLocation()
    {
        // If this check succeeds, proceed with location request
        if (LocationUtils.INSTANCE.isLocationEnabled(context))
        {
            if (!apiClient.isConnected())
            {
                LocationManager locationManager =
                        (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
                AppLogger.INSTANCE.logDebug("GoogleApiClient not connected");
                return LocationUtils.INSTANCE.getBestLastKnownLocation(locationManager);
            }

            if(LocationUtils.INSTANCE.hasCoarsePermission()) {
                return LocationServices.FusedLocationApi.getLastLocation(apiClient);
            }
        }

        return null;
    }

    /**
     * When the client is not yet connected, updates start later from onConnected rather than here.
     */
    public void startLocationUpdates()
    {
        if (apiClient.isConnected()) {
            requestUpdates();
        } else {
            apiClient.connect();
        }
    }

    /**
     * Also leads to update registration, since onConnected always calls requestUpdates.
     */
    public void connect()
    {
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    /**
     * Does nothing while disconnected.
     */
    public void stopLocationUpdates()
    {
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    /**
     * Skipped silently without coarse permission, so no updates arrive and currentLocation keeps
     * its prior value.
     */
    private void requestUpdates()
    {
        if(LocationUtils.INSTANCE.hasCoarsePermission()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Nothing to do
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Nothing to do
    }

    /**
     * A null fix is reported but still stored and announced, so listeners must handle
     * getCurrentLocation returning null.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(location == null) {
            HashMap<String, String> customParams = new HashMap<>();
            customParams.put("source", "LocationManager.onLocationChanged");
            MessageReporter.INSTANCE.report(
                    "Empty Location",
                    customParams);
        }

        currentLocation = location;
        EventBus.post(LocationEvent.INSTANCE);
    }

    /**
     * Carries no data; listeners read the position from getCurrentLocation.
     */
    public static class LocationEvent extends BaseEvent {
        public static final LocationEvent INSTANCE = new LocationEvent();
    }
}
