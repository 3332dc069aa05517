package com.dralerex.truckloads.model.bid

import com.google.gson.annotations.SerializedName

/**
 * One bid as the server holds it after an action on it.
 */
class BidItemResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ServerBid?
)
