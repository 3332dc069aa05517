/*
 * Holds one purchase's ids, signed data, signature and token under fixed JSON keys; only userName
 * can be reassigned later.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class OrderItem(
    @SerializedName("id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("signData") val signData: String,
    @SerializedName("signature")val signature: String,
    @SerializedName("token")val token: String,
    @SerializedName("userName")var userName: String,
)
