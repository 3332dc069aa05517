/*
 * Holds an account payload with names, email, identity, tokens and expiry; every property is
 * nullable, so absent keys parse as null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, copy and toString cover every property, including token
 * and refreshToken.
 */
data class Data(
    @SerializedName("email")
    val email: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("identity")
    val identity: String?,
    @SerializedName("is_bind")
    val isBind: Int?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("token")
    val token: String?
)
