package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.model.shipment.Shipment
import com.google.gson.annotations.SerializedName

/**
 * One page of a load search. searchSince and searchId identify the search for the next page and
 * for refreshes; lastCheckedAt is set for searches opened from an alert.
 */
class SearchResponse(
    @SerializedName("items") val items: List<Shipment>,
    @SerializedName("meta") val meta: SearchMeta?,
    @SerializedName("search_since") val searchSince: String?,
    @SerializedName("search_id") val searchId: Long?,
    @SerializedName("last_checked_at") val lastCheckedAt: String? = null
)
