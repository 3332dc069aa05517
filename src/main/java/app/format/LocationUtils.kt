/*
 * Holds the app's location helpers. It formats and converts distances and speeds, reads the
 * freshest last known fix, checks device settings and runtime permissions, and asks Play services
 * whether the location settings meet the app's requests. The permission checks use the context
 * from AppContextHolder, so callers need no Context. getBestLastKnownLocation runs those checks
 * before it touches LocationManager. checkLocationSettings builds two requests through the private
 * getters, sends them with LocationProvider's apiClient, and returns the answer later through the
 * callback.
 */
package app.format

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import app.core.AppContextHolder
import app.session.LocationProvider
import app.util.AppLogger
import app.util.formatWithNumDecimalPart
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object LocationUtils {

    /**
     * One meter in miles, so 1000 m gives about 0.621 miles; milesToMeters divides by it and
     * metersToMiles multiplies.
     */
    private const val MILES_PER_METER = 0.0006213712f

    private const val MPS_TO_MPH = 2.23694 // Meters per second to miles per hour

    // Location update intervals
    private val LOCATION_INTERVAL = TimeUnit.MINUTES.toMillis(30)
    /**
     * 10 * 500 = 5000 ms, so updates come at most every 5 seconds even though 30 minutes is
     * requested.
     */
    private const val FASTEST_INTERVAL = (10 * 500).toLong()

    /**
     * Anything under 0.1, including zero and negatives, shows as "0.1", so a distance never reads
     * as 0. For example, 3.456 becomes "3.5" with a dot, because Locale.US fixes the separator.
     * Values of 10 and above go to formatWithNumDecimalPart.
     */
    fun formatDistance(distanceInMiles: Float): String {
        val distance: String
        when {
            distanceInMiles < 0.1 -> {
                distance = "0.1"
            }

            distanceInMiles < 10 -> {
                distance = String.format(Locale.US, "%.1f", distanceInMiles)
            }

            else -> {
                distance = distanceInMiles.formatWithNumDecimalPart()
            }
        }
        return distance
    }

    /**
     * The lint warning is suppressed because the permission checks are done by the helper calls
     * below, which lint cannot follow.
     */
    @SuppressLint("MissingPermission")
    fun getBestLastKnownLocation(locationManager: LocationManager): Location? {
        // With no coarse permission, neither provider is read and the result is null.
        if (!hasCoarsePermission()) {
            return null
        }
        // The GPS fix is read only with fine permission; with coarse alone only the network fix
        // counts.
        val gpsLocation = if (hasFinePermission()) {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } else {
            null
        }
        val networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // When both fixes exist, the newer one by time wins, and a tie goes to GPS.
        return if (gpsLocation != null && networkLocation != null) {
            if (gpsLocation.time >= networkLocation.time) gpsLocation else networkLocation
        } else {
            // Otherwise it returns whichever fix is non-null, or null when neither provider has
            // one.
            gpsLocation ?: networkLocation
        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        // A missing setting is logged and read as 0, which is LOCATION_MODE_OFF, so the method
        // then returns false.
        val locationMode: Int = try {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            AppLogger.logException(e)
            0
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * It checks against the app-wide context rather than a caller's, so it works from any caller.
     */
    fun hasCoarsePermission(): Boolean {
        val context = AppContextHolder.getContext()
        val permissionState = PermissionChecker.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return permissionState == PermissionChecker.PERMISSION_GRANTED
    }

    fun hasFinePermission(): Boolean {
        val context = AppContextHolder.getContext()
        val permissionState = PermissionChecker.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return permissionState == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * The result is labelled with the GPS provider and stamped with the current time; it carries
     * no accuracy, altitude or speed.
     */
    fun toLocation(latLng: LatLng): Location {
        val currentLocation = Location(LocationManager.GPS_PROVIDER)
        currentLocation.latitude = latLng.latitude
        currentLocation.longitude = latLng.longitude
        currentLocation.time = Date().getTime()
        return currentLocation
    }

    fun toLatLng(location: Location): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    /**
     * For example, 1 mile / 0.0006213712 gives about 1609.3 meters.
     */
    fun milesToMeters(distance: Float): Float {
        return (distance / MILES_PER_METER)
    }

    fun metersToMiles(meters: Float): Float {
        return (meters * MILES_PER_METER)
    }

    /**
     * Coordinates must match exactly, with no tolerance; Double.compareTo treats NaN as equal to
     * NaN and -0.0 as different from 0.0.
     */
    fun isSameLocation(a: Location, b: Location): Boolean {
        return a.latitude.compareTo(b.latitude) == 0 &&
                a.longitude.compareTo(b.longitude) == 0
    }

    /**
     * For example, 10 m/s gives about 22.37 mph.
     */
    fun speedToMph(speed: Float): Double {
        return speed * MPS_TO_MPH
    }

    /**
     * Only the coarse permission decides whether a rationale is shown.
     */
    fun shouldShowLocationRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Both permissions are asked for in one dialog; the result reaches the activity's
     * onRequestPermissionsResult with request code 9.
     */
    fun requestLocationPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            9
        )
    }

    /**
     * Default location request using LocationServices.
     *
     * @return The location request.
     */
    private val defaultLocationRequest: LocationRequest
        get() = LocationRequest.create().also {
            // Each read of this getter builds a new request object.
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            it.interval = LOCATION_INTERVAL
            it.fastestInterval = FASTEST_INTERVAL
        }

    /**
     * Balanced power location request using LocationServices.
     *
     * @return The location request.
     */
    private val coarseLocationRequest: LocationRequest
        get() = LocationRequest.create().also {
            it.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            it.interval = LOCATION_INTERVAL
            it.fastestInterval = FASTEST_INTERVAL
        }

    /**
     * The check covers both the high-accuracy and the balanced request. setAlwaysShow(true) makes
     * any resolution dialog appear without a "never" option. The result arrives through callback,
     * not as a return value.
     */
    fun checkLocationSettings(callback: (LocationSettingsResult) -> Unit) {
        val locationRequest = defaultLocationRequest
        val coarseRequest = coarseLocationRequest

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .addLocationRequest(coarseRequest)
            .setAlwaysShow(true)

        val locationProvider = LocationProvider.getInstance()

        val pendingResult =
            LocationServices.SettingsApi.checkLocationSettings(locationProvider.apiClient, builder.build())
        pendingResult.setResultCallback(callback)
    }
}
