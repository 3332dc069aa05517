/*
 * Pairs a required device id with a login name that may be null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class UpdateDeviceRequest(
        @SerializedName("login_name") val login_name: String?,
        @SerializedName("device_id") val device_id: String
)
