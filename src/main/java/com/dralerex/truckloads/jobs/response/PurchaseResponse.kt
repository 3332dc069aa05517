/*
 * Holds the top-level reply, which lists subscriptions as PurchaseItem entries; the list may be
 * null, so callers must check it before iterating.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

data class PurchaseResponse(
    @SerializedName("subscriptions")
    val subscriptions: List<PurchaseItem>?
)
