/*
 * Token reply whose fields are all nullable; the expires_in key maps to expiredInt, and
 * refresh_token to refreshToken.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class TPLoginResponse(
    @SerializedName("token")
    val token: String?,
    @SerializedName("expires_in")
    val expiredInt: Long?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
