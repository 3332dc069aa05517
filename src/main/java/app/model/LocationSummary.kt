/*
 * Gson-mapped location entry from ApiResponse data: an address, a GeoPoint, and nullable average
 * rate, distance and revenue figures.
 */
package app.model

import com.google.gson.annotations.SerializedName

class LocationSummary {
    @SerializedName("address")
    val address: String? = null

    @SerializedName("point")
    val point: GeoPoint? = null

    @SerializedName("avgRate")
    val avgRate: Float? = null

    @SerializedName("distance")
    val distance: Float? = null

    @SerializedName("revenue")
    val revenue: Float? = null
}
