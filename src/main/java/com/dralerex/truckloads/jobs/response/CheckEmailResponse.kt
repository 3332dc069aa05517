/*
 * Holds an email check reply with a Boolean data flag, a code, a message and an optional nested
 * api_errors object.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CheckEmailResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: Boolean,
    @SerializedName("api_errors")
    var api_errors: ApiError?
) {

    /**
     * Inside this class this nested type shadows any package-level ApiError.
     */
    class ApiError (
        @SerializedName("type")
        var type: String,
        @SerializedName("value")
        var value: String
    )
}
