/*
 * Gson body pairing one equipment value with a list of state strings.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class CapacityRatioRequest(
    @SerializedName("equipment") val equipment: String,
    @SerializedName("state") val state: List<String>
)
