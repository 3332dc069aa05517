/*
 * Response envelope for bid scoring with a code, a message, an api_errors object typed from
 * BidHistoryResponse, and ScoreData under data.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.BidHistoryResponse

class BidScoreResponse {
    @SerializedName("code")
    val code = 0

    @SerializedName("message")
    private val message: String? = null

    @SerializedName("api_errors")
    private val apiErrors: BidHistoryResponse.ApiError? = null

    @SerializedName("data")
    val data: ScoreData? = null

    /**
     * Pick-up and drop-off scores are integers that default to 0, while their rates stay strings
     * that may be null.
     */
    class ScoreData {
        @SerializedName("pickUpScore")
        val pickUpScore = 0

        @SerializedName("dropOffScore")
        val dropOffScore = 0

        @SerializedName("pickUpRate")
        private val pickUpRate: String? = null

        @SerializedName("dropOffRate")
        private val dropOffRate: String? = null
    }
}
