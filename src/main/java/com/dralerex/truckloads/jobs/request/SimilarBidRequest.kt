/*
 * Request body with pickup and drop-off points that both wrap the same lat/lng Location type,
 * which the other request classes in this package import.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class SimilarBidRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("shipmentIdList") val shipmentIdList: List<Long>,
    @SerializedName("equipment") val equipment: List<String>,
    @SerializedName("pickup") val pickup: PickupInfo,
    @SerializedName("drop_off") val dropOff: LocationPoint,
    @SerializedName("suggestId") var suggestId: String? = null,
) {

    /**
     * The pickup date is an optional free-form string, while the pickup location is required.
     */
    class PickupInfo(
        @SerializedName("pickup_date") val pickupDate: String? = null,
        @SerializedName("location") val location: Location,
    )

    class LocationPoint(
        @SerializedName("location") val location: Location,
    )

    /**
     * Coordinates are plain doubles, and nothing here checks their ranges.
     */
    class Location(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double,
    )
}
