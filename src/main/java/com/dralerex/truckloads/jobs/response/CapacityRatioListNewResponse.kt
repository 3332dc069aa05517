/*
 * Holds a capacity ratio response whose data is a list of per-state rows, with a code, a message
 * and an optional api_errors object.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CapacityRatioListNewResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: MutableList<CapacityRatioData>,
    @SerializedName("api_errors")
    var api_errors: ApiError?
) {

    /**
     * Holds one row per state; in, intrastate and out arrive as nullable strings, so numeric use
     * needs parsing first.
     */
    class CapacityRatioData(
        @SerializedName("state")
        val state: String,
        @SerializedName("in")
        val inBound: String?,
        @SerializedName("intrastate")
        val intrastate: String?,
        @SerializedName("out")
        val outBound: String?
    )

    /**
     * Filled only when the JSON carries api_errors; type and value are plain strings.
     */
    class ApiError (
        @SerializedName("type")
        var type: String,
        @SerializedName("value")
        var value: String
    )
}
