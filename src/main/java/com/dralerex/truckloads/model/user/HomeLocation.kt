package com.dralerex.truckloads.model.user

import com.dralerex.truckloads.model.shipment.ShipmentAddress
import com.google.gson.annotations.SerializedName

/**
 * The user's home base: its coordinates and its city, state and zip.
 */
data class HomeLocation(
    @SerializedName("location") val location: Location?,
    @SerializedName("address") val address: ShipmentAddress?
) {
    data class Location(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double
    )
}
