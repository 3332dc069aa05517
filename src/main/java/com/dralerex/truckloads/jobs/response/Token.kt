/*
 * Gson model for an issued token: its expiry, the refresh token, the token itself, and two integer
 * verification flags.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class Token(
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("token") val token: String,
    @SerializedName("dot_verified") val dotVerified: Int,
    @SerializedName("mc_verified") val mcVerified: Int
)
