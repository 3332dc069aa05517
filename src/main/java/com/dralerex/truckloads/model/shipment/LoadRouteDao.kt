/*
 * Room access to cached map routes in the load_route table. Rows can be fetched by shipment id, by
 * exact pickup and drop-off coordinates, or all together, and each call returns an RxJava Single
 * that yields its result when subscribed.
 */
package com.dralerex.truckloads.model.shipment

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Single

@Dao
interface LoadRouteDao {

    /**
     * With REPLACE, a row whose id already exists overwrites the stored one, and the Single emits
     * the row id, so a row with id 0 receives a newly generated key.
     */
    @Insert(entity = LoadRouteData::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertLoadRouteData(routeData: LoadRouteData): Single<Long>

    @Delete(entity = LoadRouteData::class)
    fun deleteLoadRouteData(routeData: LoadRouteData): Single<Int>

    @Query("SELECT * FROM load_route WHERE shipmentId = :shipmentId")
    fun getRouteData(shipmentId: Long): Single<List<LoadRouteData>>

    /**
     * Coordinates are compared with exact Double equality, so callers must pass the same values
     * that were stored, such as those from LoadRouteData.getInstance for the same points.
     */
    @Query("SELECT * FROM load_route WHERE pickupLat = :fromLat AND pickupLng = :fromLng AND dropOffLat = :toLat AND dropOffLng = :toLng")
    fun getRouteDataByLatLng(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Single<List<LoadRouteData>>

    @Query("SELECT * FROM load_route")
    fun getRouteDataAll(): Single<List<LoadRouteData>>
}
