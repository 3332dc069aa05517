package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.jobs.request.SearchRequest
import com.google.gson.annotations.SerializedName

/**
 * Paging facts of a search: the total number of matches, the offset of this page, and the
 * criteria the server applied.
 */
class SearchMeta(
    @SerializedName("total") val total: Int?,
    @SerializedName("offset") val offset: Int?,
    @SerializedName("criteria") val criteria: SearchRequest?
)
