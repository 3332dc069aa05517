/*
 * Gson body for a device check, in which only login_name may be null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class CheckDeviceRequest(
    @SerializedName("is_login") val is_login: String,
    @SerializedName("login_name") val login_name: String?,
    @SerializedName("device_id") val device_id: String
)
