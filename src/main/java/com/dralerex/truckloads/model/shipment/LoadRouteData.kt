/*
 * Room entity caching one map route between a pickup and a drop-off point, with its MapRoute list
 * stored in one column through MapRouteConverter. The two factories build a row either from a
 * Shipment or from bare coordinates. Both leave id at 0, so Room assigns a key when the row is
 * inserted through LoadRouteDao.
 */
package com.dralerex.truckloads.model.shipment

import route.MapRouteConverter

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.dralerex.truckloads.jobs.response.MapRouteResponse.MapRoute

@Entity(tableName = "load_route")
@TypeConverters(MapRouteConverter::class)
data class LoadRouteData(@PrimaryKey(autoGenerate = true) var id: Long = 0, var shipmentId: Long? = 0, var dropOffDate: Long? = 0,
                         var pickupLat: Double, var pickupLng: Double, var dropOffLat: Double, var dropOffLng: Double,
                         var routeList: List<MapRoute> = listOf()) {

    companion object {
        /**
         * A pickup or drop-off with no location is stored as 0.0 coordinates, so two such
         * shipments share the (0.0, 0.0) key in getRouteDataByLatLng lookups.
         */
        fun getInstance(shipment: Shipment, list: List<MapRoute> = listOf()): LoadRouteData {
            return LoadRouteData(
                shipmentId = shipment.id, dropOffDate = shipment.dropOff.dateMillis,
                pickupLat = shipment.pickup.location?.lat ?: 0.0, pickupLng = shipment.pickup.location?.lng ?: 0.0,
                dropOffLat = shipment.dropOff.location?.lat ?: 0.0, dropOffLng = shipment.dropOff.location?.lng ?: 0.0,
                routeList = list
            )
        }

        /**
         * Rows built here keep the default shipmentId and dropOffDate of 0, so they are meant to
         * be found by their coordinates rather than by a shipment's id.
         */
        fun getInstance(fromLat: Double,
                        fromLng: Double,
                        toLat: Double,
                        toLng: Double,
                        list: List<MapRoute> = listOf()): LoadRouteData {
            return LoadRouteData(
                pickupLat = fromLat, pickupLng = fromLng, dropOffLat = toLat,
                dropOffLng = toLng, routeList = list
            )
        }

    }

}
