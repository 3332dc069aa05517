/*
 * One location fix in the form sent to the tracking API, built from a stored tracking event with
 * its UUID as id.
 */
package com.dralerex.truckloads.model.tracking

import com.google.gson.annotations.SerializedName

data class LocationEvent(
        @SerializedName("id") val id: String,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double,
        @SerializedName("clientDate") val clientDate: String,
        @SerializedName("locationType") val locationType: String)
