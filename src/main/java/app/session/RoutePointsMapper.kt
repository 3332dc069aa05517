package app.session

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import response.ResultData

/**
 * Turns the route of a fleet load into the points of its line on the load detail map.
 */
object RoutePointsMapper {

    /**
     * Points missing either coordinate are left out; no route gives an empty list.
     */
    fun toPoints(route: ResultData?): Observable<List<LatLng>> = Observable.fromCallable {
        route?.route.orEmpty().mapNotNull { point ->
            val lat = point.lat
            val lng = point.lng
            if (lat != null && lng != null) LatLng(lat, lng) else null
        }
    }
}
