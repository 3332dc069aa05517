/*
 * Login body that sends the user name under the "login" key. grant_type defaults to "password"
 * unless the caller overrides it.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class TPLoginRequest(
        @SerializedName("login") val userName: String,
        @SerializedName("password") val password: String,
        @SerializedName("device_id") val deviceId: String,
        @SerializedName("grant_type") val grant_type: String = "password"
)
