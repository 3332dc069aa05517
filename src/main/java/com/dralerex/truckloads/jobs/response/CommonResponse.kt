package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The plain reply of calls that only report success: code 200 on success, the server's message
 * otherwise. data is whatever the call returned, read by no caller.
 */
open class CommonResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Any? = null
)
