/*
 * One page of sub-messages: a total count, a more-pages flag read from isMore, an optional icon
 * URL and a possibly null list.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class SubMessageList(
    @SerializedName("total") val total: Int,
    @SerializedName("isMore") val hasMore: Boolean,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("data") val data: List<SubMessage>?
)
