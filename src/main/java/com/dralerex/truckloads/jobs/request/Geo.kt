/*
 * Pairs a Location with an optional deadhead MinMaxValue range for JSON requests.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.geo.Location

class Geo(
    @SerializedName("location") val location: Location,
    @SerializedName("deadhead") val deadhead: MinMaxValue?
)
