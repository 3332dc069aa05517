/*
 * Open base location with a nullable geo and an optional states list; PickupLocation adds a date.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.State

open class SearchLocation (
    @SerializedName("geo") val geo: Geo?,
    @SerializedName("states") val states: List<State>? = null,
)
