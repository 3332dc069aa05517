/*
 * Carries optional search context: a source, two switches and pickup and dropoff type names, with
 * JSON keys differing from some property names.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class Other (
    @SerializedName("source") val source: String?,
    @SerializedName("tri_haul_switch") val triHaul: Boolean?,
    @SerializedName("location_price_group_switch") val price_group: Boolean?,
    @SerializedName("pickup_type") val pickupType: String?,
    @SerializedName("dropoff_type") val dropoffType: String?,
)
