/*
 * Response envelope for a rate trend: code, message and trend data, plus an api_errors object
 * typed as BidHistoryResponse.ApiError.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.BidHistoryResponse

class RateTrendResponse {
    @SerializedName("code")
    val code: Int = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: RateTrend? = null

    @SerializedName("api_errors")
    val apiErrors: BidHistoryResponse.ApiError? = null
}
