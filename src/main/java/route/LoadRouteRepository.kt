/*
 * Stores map routes for loads in the Room route database and keeps the table near MAX_ROUTES rows.
 * Reads and inserts return Singles subscribed on the io scheduler, most also delivering on the
 * main thread, so callers only subscribe. observeAllRoutes must be called to start trimming: each
 * list it receives with more than MAX_ROUTES rows makes RouteTrimmer delete that list's first row,
 * and errors on both the read and the delete are dropped.
 */
package route

import com.dralerex.truckloads.db.room.RouteDatabase
import com.dralerex.truckloads.model.shipment.LoadRouteData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object LoadRouteRepository {

    @JvmStatic
    val MAX_ROUTES = 100

    fun observeAllRoutes() {
        RouteDatabase.getDatabase()
            .getLoadRouteDao()
            .getRouteDataAll()
            .subscribeOn(Schedulers.io())
            .subscribe(RouteTrimmer, IgnoreRouteErrorConsumer)
    }

    /**
     * Delivers on an io thread, unlike the other reads, since no main-thread observer is added.
     */
    fun getRouteData2(
        shipmentId: Long
    ): Single<List<LoadRouteData>> =
            RouteDatabase.getDatabase().getLoadRouteDao().getRouteData(shipmentId).subscribeOn(Schedulers.io())

    fun getRouteDataByLatLng2(
        fromLat: Double, fromLng: Double, toLat: Double, toLng: Double
    ): Single<List<LoadRouteData>> =
        RouteDatabase.getDatabase().getLoadRouteDao().getRouteDataByLatLng(fromLat, fromLng, toLat, toLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    fun insertRouteData(routeData: LoadRouteData): Single<Long> =
        RouteDatabase.getDatabase().getLoadRouteDao().insertLoadRouteData(routeData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    private object RouteTrimmer : Consumer<List<LoadRouteData>> {
        override fun accept(routeList: List<LoadRouteData>) {
            // Only one row is removed per list received; e.g. a list of 103 rows loses just its
            // first entry.
            if (routeList.size > MAX_ROUTES) {
                val oldestItem = routeList[0]
                RouteDatabase.getDatabase().getLoadRouteDao().deleteLoadRouteData(oldestItem)
                        .subscribeOn(Schedulers.io())
                        .subscribe(NoopIntegerConsumer, IgnoreErrorConsumer)
            }
        }

        private object IgnoreErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Do Nothing
            }
        }

        private object NoopIntegerConsumer : Consumer<Int> {
            override fun accept(v: Int) {
                // Do Nothing
            }
        }
    }

    private object IgnoreRouteErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Do Nothing
        }
    }
}
