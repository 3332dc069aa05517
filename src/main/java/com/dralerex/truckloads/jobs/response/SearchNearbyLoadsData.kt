package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Nearby cities around the searched origin and around the searched destination.
 */
class SearchNearbyLoadsData(
    @SerializedName("origin") val origin: List<SearchNearbyLoads>?,
    @SerializedName("destination") val destination: List<SearchNearbyLoads>?
)
