/*
 * Response holding a bid history list plus counts. Each entry keeps its time as a Long and formats
 * it through TimeFormatter only when getFormatedDate is called.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import app.util.TimeFormatter

class BidHistoryResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: BidData,
    @SerializedName("api_errors")
    var api_errors: ApiError?
) {

    /**
     * Nested class with the same fields as the package-level ApiError. Inside BidHistoryResponse
     * the name resolves to this nested class.
     */
    class ApiError(
        @SerializedName("type")
        var type: String,
        @SerializedName("value")
        var value: String
    )

    class BidData(
        @SerializedName("historyCount")
        val historyCount: Long,
        @SerializedName("shipmentViewed")
        val shipmentViewed: Long,
        @SerializedName("historyVos")
        val bidHistoryList: List<BidHistory>
    )

    class BidHistory(
        @SerializedName("time")
        val time: Long,
        @SerializedName("price")
        val price: String
    ) {
        fun getFormatedDate(): String {
            return TimeFormatter.formatDayMonthTime(time)
        }
    }
}
