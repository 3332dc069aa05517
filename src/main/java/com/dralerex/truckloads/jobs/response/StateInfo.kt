/*
 * Gson model pairing a nullable state name with its count.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class StateInfo(
    @SerializedName("state") val state: String?, @SerializedName("count") val count: Int
)
