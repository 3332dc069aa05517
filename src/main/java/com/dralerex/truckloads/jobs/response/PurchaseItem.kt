/*
 * Describes one subscription record from JSON, with active and trial flags, start and expiry times
 * kept as raw strings, and order and token identifiers.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key id is read into productId, not into a property called id.
 */
data class PurchaseItem(
    @SerializedName("code")
    val code: Int,
    @SerializedName("google_token")
    val googleToken: String?,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("started_at")
    val startedAt: String?,
    @SerializedName("id")
    val productId: String?,
    @SerializedName("expired_at")
    val expiredAt: String?,
    @SerializedName("order_id")
    val orderId: String?,
    @SerializedName("trial")
    val trial: Boolean,
    @SerializedName("username")
    val username: String?
)
