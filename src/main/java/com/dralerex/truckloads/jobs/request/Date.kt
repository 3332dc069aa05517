package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

/**
 * A pickup date window of a search, as ISO dates; a null end leaves that side open.
 */
class Date(
    @SerializedName("from") val pickupFrom: String?,
    @SerializedName("to") val pickupTo: String?
)
