/*
 * Login body in which callers must supply the grant type and the is_reactive flag, while
 * device_token defaults to null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class TLLoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("device_token") val deviceToken: String? = null,
    @SerializedName("grant_type") val grantType: String,
    @SerializedName("is_reactive") val isReactive: Boolean
)
