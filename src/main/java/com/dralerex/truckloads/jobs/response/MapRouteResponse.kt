/*
 * A route reply whose data key holds the route as a list of latitude and longitude points.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class MapRouteResponse(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String,
        @SerializedName("api_errors") val apiError: String,
        @SerializedName("data") val mapRoute: List<MapRoute>
) {

    /**
     * One route point, decoded from the lat and lng keys.
     */
    class MapRoute(@SerializedName("lat") val lat: Double, @SerializedName("lng") val lng: Double)
}
