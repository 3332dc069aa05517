/*
 * Latitude and longitude pair where either coordinate may be null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class PointLocation(
    @SerializedName("lat") var lat: Double?,
    @SerializedName("lng") var lng: Double?,
)
