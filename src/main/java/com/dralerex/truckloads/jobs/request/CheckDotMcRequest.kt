/*
 * Gson body with optional dot and mc values, both null by default.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class CheckDotMcRequest(
    @SerializedName("dot") val dot: String? = null,
    @SerializedName("mc") val mc: String? = null
)
