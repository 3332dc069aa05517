package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * A nearby city with loads, offered when a search finds few; equal entries mark the same city.
 */
data class SearchNearbyLoads(
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?
)
