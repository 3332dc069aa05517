package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

/**
 *  shipmentIdList	Yes	Array	筛选出貨单号
 *  equipment	Yes	Array	筛选车种
 *  pickup	Yes	Object	筛选起始点
 *  drop_off	Yes	Object	筛选目的地
 *  suggestId	String	推荐运单的requestId
 */
class LoadDetailSimilarRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("shipmentIdList") val shipmentIdList: List<Long>,
    @SerializedName("equipment") val equipment: List<String>,
    @SerializedName("pickup") val pickup: SimilarBidRequest.PickupInfo,
    @SerializedName("drop_off") val dropOff: SimilarBidRequest.LocationPoint,
    @SerializedName("suggestId") var suggestId: String? = null,
    @SerializedName("offset") var offset: Int = 0,
    @SerializedName("limit") var limit: Int = 100
)
