/*
 * Gson model of a result's geometry block: a required location, with optional location type and
 * viewport.
 */
package com.dralerex.truckloads.model.geo

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("location") val location: Location,
    @SerializedName("location_type") val locationType: String?,
    @SerializedName("viewport") val viewport: Viewport?
)
