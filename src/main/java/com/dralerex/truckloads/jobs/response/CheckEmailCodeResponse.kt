/*
 * Holds an email code check reply; data is the Boolean result, and apiError uses this package's
 * ApiError type.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CheckEmailCodeResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: Boolean,
    @SerializedName("api_errors")
    val apiError: ApiError?
)
