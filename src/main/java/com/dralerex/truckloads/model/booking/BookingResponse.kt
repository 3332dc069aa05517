package com.dralerex.truckloads.model.booking

import com.dralerex.truckloads.model.bid.ServerBid
import com.google.gson.annotations.SerializedName

/**
 * Reply to a bid or a booking. data.type says what the app shows next: a dialog ("DIALOG"), a web
 * page ("H5") or the offer flow ("PAGE"); extInfo tells whether the operation succeeded and
 * carries the stored booking or bid.
 */
class BookingResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Data?
) {
    class Data(
        @SerializedName("type") val type: String?,
        @SerializedName("afterBidDot") val afterBidDot: Boolean?,
        @SerializedName("extInfo") val extInfo: ExtInfo?,
        @SerializedName("dialogInfo") val dialogInfo: DialogInfo?
    )

    /**
     * showBatchList asks the app to offer similar loads to bid on as a batch; nextNode is passed
     * back with the next bid of the same flow.
     */
    class ExtInfo(
        @SerializedName("operateSuccess") val operateSuccess: Boolean,
        @SerializedName("showBatchList") val showBatchList: Boolean,
        @SerializedName("nextNode") val nextNode: String?,
        @SerializedName("processVarMap") val processVarMap: ProcessVarMap?
    )

    class ProcessVarMap(
        @SerializedName("bookItem") val bookItem: ServerBooking?,
        @SerializedName("bidItem") val bidItem: ServerBid?
    )
}
