/*
 * Gson model of a bounding box with optional northeast and southwest Location corners.
 */
package com.dralerex.truckloads.model.geo

import com.google.gson.annotations.SerializedName

data class Viewport(
    @SerializedName("northeast") val northeast: Location?,
    @SerializedName("southwest") val southwest: Location?
)
