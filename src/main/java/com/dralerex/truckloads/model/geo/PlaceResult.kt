/*
 * Gson model of a place lookup response: a status string plus a PlaceDetails list.
 */
package com.dralerex.truckloads.model.geo

import com.google.gson.annotations.SerializedName

data class PlaceResult(
    @SerializedName("status") val status: String,
    @SerializedName("results") val results: List<PlaceDetails>
)
