/*
 * JSON model that wraps a Device with an application code defaulting to mc, plus an optional id
 * and userId.
 */
package com.dralerex.truckloads.model.device

import com.google.gson.annotations.SerializedName

class Installation(@SerializedName("device") val device: Device,
                   @SerializedName("application") val application: String = "mc",
                   @SerializedName("id") val id: String? = null,
                   @SerializedName("user_id") val userId: Long? = null)
