/*
 * Login tokens: the access token, its expires_in value as a Long, and the refresh token.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class LoginData(
        @field:SerializedName("token") val token: String,
        @field:SerializedName("expires_in") val expiresIn: Long,
        @field:SerializedName("refresh_token") val refreshToken: String
)
