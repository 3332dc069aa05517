/*
 * Paged broker query that defaults to page 0 with 30 items per page. queryVo is sent as a plain
 * string.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class GetBrokersRequest(
    @SerializedName("page") val page: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 30,
    @SerializedName("queryVo") val queryVo: String?
)
