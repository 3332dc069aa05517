/*
 * Holds one page of bids: JSON "more" fills hasMore, and resultList is nullable.
 */
package com.dralerex.truckloads.model.bid

import com.google.gson.annotations.SerializedName

class BidListData(
    @SerializedName("total") val total: Int,
    @SerializedName("currentPage") val currentPage: Int,
    @SerializedName("more") val hasMore: Boolean,
    @SerializedName("resultList") val resultList: List<ServerBid>?
)
