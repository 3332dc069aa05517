package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Brokers found by a search of the user's brokers.
 */
class GetBrokerListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: BrokersData?
)
