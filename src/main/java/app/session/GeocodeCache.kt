/*
 * Caches reverse-geocoded addresses keyed by exact LatLng and passes each result to every listener
 * waiting on that point. getCachedAddressOrRequest returns a cached address, or registers the
 * listener and starts a lookup. The lookup goes through a ReverseGeocoderJob when the platform
 * Geocoder exists, and through TruckloadsApi otherwise. A failed job result falls back to the API
 * call. API success caches the address and notifies listeners, while API failure notifies them of
 * the error. Listeners for a point are dropped once notified.
 */
package app.session

import io.reactivex.rxkotlin.subscribeBy
import android.location.Address
import android.location.Geocoder
import android.location.Location
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.job.JobScheduler
import app.job.ReverseGeocoderJob
import app.util.CollectionUtils
import app.util.AppLogger
import app.util.MessageReporter
import com.google.android.gms.maps.model.LatLng
import java.util.Collections
import java.util.WeakHashMap

object GeocodeCache {
    /**
     * Null values are stored too, but a lookup cannot tell them from a missing key, so a null
     * address is requested again on the next call.
     */
    private val addressCache = HashMap<LatLng, Address?>()
    /**
     * Listener sets are backed by WeakHashMap, so a listener no longer referenced elsewhere drops
     * out without being unregistered.
     */
    private val pendingListeners = HashMap<LatLng, MutableSet<GeocodeListener>>()

    interface GeocodeListener {
        fun onReGeocodingError(location: LatLng)
        fun onReGeocodingSuccess(location: LatLng, address: Address?)
    }

    init {
        EventBus.register(this)
    }

    fun notifyError(location: LatLng) {
        val listeners = pendingListeners[location]
        // The set is removed only after every listener has been called; with no listeners nothing
        // is removed.
        if (!CollectionUtils.isEmpty(listeners) && listeners != null) {
            for (listener in listeners) {
                listener.onReGeocodingError(location)
            }
            pendingListeners.remove(location)
        }
    }

    fun cacheAndNotify(location: LatLng, address: Address?) {
        val listeners = pendingListeners[location]
        // Caches before notifying, so a listener that reads the cache from its callback sees the
        // new address.
        addressCache[location] = address
        if (!CollectionUtils.isEmpty(listeners) && listeners != null) {
            for (listener in listeners) {
                listener.onReGeocodingSuccess(location, address)
            }
            pendingListeners.remove(location)
        }
    }

    fun reverseGeocode(location: LatLng) {
        TruckloadsApi.reverseGeocode(location.latitude, location.longitude).subscribeBy(
            onError = { error: Throwable ->
                notifyError(location)
                AppLogger.logException(error)
            },
            onNext = { address: Address ->
                cacheAndNotify(location, address)
            }
        )
    }

    fun getCachedAddress(location: Location): Address? {
        // Keys are exact coordinates, so locations differing in any digit miss the cache.
        val latLng = LatLng(location.latitude, location.longitude)
        return addressCache[latLng]
    }

    fun getCachedAddressOrRequest(location: Location, listener: GeocodeListener): Address? {
        val latLng = LatLng(location.latitude, location.longitude)
        var address = addressCache[latLng]
        if (address == null) {
            var listeners = pendingListeners[latLng]
            if (listeners == null) {
                listeners = Collections.newSetFromMap(WeakHashMap<GeocodeListener, Boolean>())
                pendingListeners[latLng] = listeners
            }

            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }

            // A new lookup starts on every cache miss, even when one is already pending for the
            // same point.
            if (Geocoder.isPresent()) {
                JobScheduler.addJob(ReverseGeocoderJob(latLng))
            } else {
                MessageReporter.report("Geocoder is not Present", mapOf("installation id" to InstallationManager.getInstallationId().orEmpty()))
                reverseGeocode(latLng)
            }
        }
        // Null on a miss; the address then arrives through the listener.
        return address
    }

    fun onEventMainThread(result: ReverseGeocoderJob.ReverseGeocodeResult) {
        if (result.isSuccessful) {
            cacheAndNotify(result.location, result.address)
        } else {
            // A failed job is retried once through the network API, whose error path reports to
            // the listeners.
            reverseGeocode(result.location)
        }
    }
}
