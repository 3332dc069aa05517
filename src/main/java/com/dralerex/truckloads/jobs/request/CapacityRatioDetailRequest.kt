/*
 * Gson body for a paged capacity-ratio detail query. offset and limit choose the page, sortOrder
 * nests a field-and-direction object, and userId and suggestId default to null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class CapacityRatioDetailRequest(
    @SerializedName("equipment") val equipment: String?,
    @SerializedName("pickUpState") val pickUpState: String?,
    @SerializedName("dropOffState") val dropOffState: String?,
    @SerializedName("offset") val offset: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("sortOrder") val sortOrder: CapacityRatioSortOrder,
    @SerializedName("userId") val userId: Long? = null,
    /** 当前请求id  **/
    @SerializedName("suggestId") var suggestId: String? = null
)
