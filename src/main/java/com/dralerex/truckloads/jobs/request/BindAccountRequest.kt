/*
 * Gson body for binding an account, carrying credentials, contact and device fields under
 * snake_case keys. Every field defaults to an empty string or false rather than null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class BindAccountRequest(
    @SerializedName("email") var email: String? = "",
    @SerializedName("identity") var identity: String? = "",
    @SerializedName("password") var password: String? = "",
    @SerializedName("phone") var phone: String? = "",
    @SerializedName("device_id") var deviceId: String? = "",
    @SerializedName("source") var source: String? = "",
    @SerializedName("device_type") var deviceType: String? = "",
    @SerializedName("tl_privacy_policy") var tlpp: Boolean? = false
)
