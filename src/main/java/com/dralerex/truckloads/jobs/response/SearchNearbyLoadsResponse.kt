/*
 * Reply wrapping the nearby cities found around a search's origin and destination.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class SearchNearbyLoadsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: SearchNearbyLoadsData?
)
