/*
 * Holds one page of brokers: the total count, the page size and a nullable, mutable list of
 * BrokerInfo.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class BrokersData(
    @SerializedName("total")
    val total: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("brokerInfoList")
    var brokerInfoList: MutableList<BrokerInfo>?
)
