/*
 * Login reply envelope: a status code, a message, nullable LoginData, and an ApiError field
 * declared non-null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class TLLoginResponse(
    @SerializedName("code")
    val code: Int, @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: LoginData?,
    @SerializedName("api_errors")
    val api_errors: ApiError
)
