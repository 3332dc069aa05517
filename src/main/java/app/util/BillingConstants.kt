package app.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Built once when the file loads, with response code OK; okResult returns this same instance on
 * every read.
 */
private val OK_RESULT = BillingResult.newBuilder()
    .setResponseCode(BillingClient.BillingResponseCode.OK)
    .build()

val okResult: BillingResult
    get() = OK_RESULT
