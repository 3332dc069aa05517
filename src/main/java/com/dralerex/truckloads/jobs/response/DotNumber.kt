/*
 * Pairs a number text with an optional status read from JSON.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class DotNumber(
    @SerializedName("@status") val status: String?,
    @SerializedName("#text") val dot: String
)
