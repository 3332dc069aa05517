/*
 * Gson model for a similar-loads reply: a status code, a message, a payload and optional API
 * errors reusing the error type nested in BidHistoryResponse.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class SimilarLoadsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: SimilarData,
    @SerializedName("api_errors") val error: BidHistoryResponse.ApiError?
) {

    /**
     * The shipment list stays a raw JsonArray, so callers must convert each element themselves.
     */
    class SimilarData(
        @SerializedName("lastStep") val lastStep: Int,
        @SerializedName("shipmentList") val shipmentList: JsonArray
    )
}
