package app.session

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import android.location.Location
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import com.dralerex.truckloads.model.filter.Pickup
import io.reactivex.Observable
import app.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Coordinates location-based auto-search on app launch.
 *
 * On each location update it runs a shipment count query around the current location
 * and emits whether enough shipments were found there.
 *
 * Conditions for an auto-search:
 * - At least 5 sessions completed
 * - Pickup type is [Pickup.MyLocation]
 * - Instant search experiment enabled
 */
object LocationSearchCoordinator {
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()

    private var searchOnce = true

    init {
        EventBus.register(this)
    }

    /** Seconds applied to the location stream: 5 when [canUseMyLocation] holds at startup, else 0. */
    private val searchDelaySeconds =
        if (canUseMyLocation()) 5L
        else 0L

    /**
     * Returns an Observable that emits **true** when at least 3 shipments were found around
     * the current location.
     *
     * Returns Observable.just(false) once a result has been emitted (only fires once per app session).
     */
    fun observeLocationSearch(): Observable<Boolean> {
        // Once a result has gone through the chain, later callers get a fixed false and the
        // location provider is not started again.
        if (!searchOnce) return Observable.just(false)

        return locationSubject
            .doOnSubscribe {
                // The provider starts only when something subscribes, so no location work runs
                // before the search is observed.
                LocationProvider.getInstance().startLocationUpdates()
            }
            .timeout(searchDelaySeconds, TimeUnit.SECONDS)
            .onErrorReturn {
                LocationProvider.getInstance().lastKnownLocation
            }
            .flatMap {
                // The conditions are checked again for each location, because session count,
                // pickup type or experiment may have changed since startup. The -1 maps to false
                // below.
                if (canUseMyLocation()) {
                    val filter = AppPrefs.loadHomeFilter()
                    filter.refreshLocation()
                    TruckloadsApi.getShipmentCount(filter)
                } else {
                    Observable.just(-1)
                }
            }
            .map { it >= 3 }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { searchOnce = false }
    }

    /** True when conditions allow an automatic location-based search. */
    fun canUseMyLocation(): Boolean {
        return (SessionTimer.getSessionCount() >= 5)
                && AppPrefs.loadHomeFilter().pickupType == Pickup.MyLocation
                && ExperimentManager.isInstantSearchEnabled()
    }

    /** Unregisters from events and finishes the location provider. */
    fun unregister() {
        EventBus.unregister(this)
        LocationProvider.getInstance().stopLocationUpdates()
    }

    fun onEvent(event: LocationProvider.LocationEvent) {
        // Each location event pushes the provider's latest location, not a value taken from the
        // event itself.
        locationSubject.onNext(LocationProvider.getInstance().lastKnownLocation)
    }
}
