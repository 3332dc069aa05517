/*
 * Wraps a bid page in a status code and an optional message.
 */
package com.dralerex.truckloads.model.bid

import com.google.gson.annotations.SerializedName

class BidListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var data: BidListData?
)
