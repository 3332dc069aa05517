/*
 * Wraps a list of order items under the subscriptions key.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class PurchaseRequest (
    @SerializedName("subscriptions") val subscriptions: List<OrderItem>
)
