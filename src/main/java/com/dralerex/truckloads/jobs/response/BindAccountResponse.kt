/*
 * Token response whose fields are all nullable. identity and apiError default to null, and the
 * JSON key accid fills the account property.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class BindAccountResponse(
        @SerializedName("expires_in") val expiresIn: Long?,
        @SerializedName("refresh_token") val refreshToken: String?,
        @SerializedName("token") val token: String?,
        @SerializedName("toast") val toast: String?,
        @SerializedName("accid") val account: String?,
        @SerializedName("chatToken") val chatToken: String?,
        @SerializedName("identity") val identity: String? = null,
        @SerializedName("api_errors") val apiError: ApiError? = null

)
