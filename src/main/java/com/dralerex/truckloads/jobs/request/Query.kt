/*
 * Search query body with pickup and dropoff locations, equipment keys and load size, plus weight,
 * length and distance ranges and a created_at string, which default to null when omitted.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class Query (
    @SerializedName("pickup") val pickup: PickupLocation?,
    @SerializedName("drop_off") val dropOff: SearchLocation?,
    @SerializedName("equipment") val equipment: List<String>?,
    @SerializedName("load_size") val loadSize: String?,
    @SerializedName("weight") val weight: MinMaxValue? = null,
    @SerializedName("length") val length: MinMaxValue? = null,
    @SerializedName("distance") val distance: MinMaxValue? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
