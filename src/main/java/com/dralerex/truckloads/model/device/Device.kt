/*
 * JSON model of a device: id, platform defaulting to android, and optional token.
 */
package com.dralerex.truckloads.model.device

import com.google.gson.annotations.SerializedName

class Device(@SerializedName("udid") val udid: String,
             @SerializedName("platform") val platform: String = "android",
             @SerializedName("token") val token: String? = null)
