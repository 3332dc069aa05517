/*
 * Holds a capacity ratio response whose data is one object: popup, top and jumpPage text plus a
 * list of per-state counts.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CapacityRatioListResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: CapacityRatioData,
    @SerializedName("api_errors")
    var api_errors: ApiError?
) {

    class ApiError (
        @SerializedName("type")
        var type: String,
        @SerializedName("value")
        var value: String
    )

    /**
     * Every field is non-null in Kotlin, but Gson sets fields without null checks, so a missing
     * key can still give null at runtime.
     */
    class CapacityRatioData(
        @SerializedName("popup")
        val popupMessage: String,
        @SerializedName("top")
        val topMessage: String,
        @SerializedName("jumpPage")
        val jumpPage: String,
        @SerializedName("list")
        val capacityRatioList: MutableList<CapacityRatio>
    )

    /**
     * Unlike the list-based response, in and out arrive here as integers for each state.
     */
    class CapacityRatio(
        @SerializedName("in")
        val capacityIn: Int,
        @SerializedName("state")
        var capacityState: String,
        @SerializedName("out")
        var capacityOut: Int
    )
}
