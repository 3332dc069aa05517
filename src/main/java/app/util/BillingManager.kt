/*
 * Connects a Play Billing client on demand and uses it to buy one subscription product or to list
 * the user's subscriptions. Both public calls go through withConnection, which runs their work at
 * once if the client is ready and otherwise after setup succeeds. A failed setup is sent straight
 * to the caller's callback. startPurchase parks its callback in purchaseCallback until the
 * client's listener, onPurchasesUpdated, delivers the result. disconnect drops that pending
 * callback and ends the connection.
 */
package app.util

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

/**
 * Google Play Billing for the subscription page: connects on demand, launches the purchase flow
 * for a subscription product and queries the user's subscriptions. Results go to the callbacks
 * unchanged; a client that cannot connect answers with its failure result.
 */
class BillingManager(activity: Activity) : PurchasesUpdatedListener {

    /** Called once the purchase sheet is on screen. */
    var onFlowLaunched: (() -> Unit)? = null

    /**
     * The pending purchase's callback. It is set just before the flow launches and cleared when
     * the result arrives, when the launch fails, or on disconnect, so it answers at most once.
     */
    private var purchaseCallback: ((BillingResult, List<Purchase>?) -> Unit)? = null

    /**
     * The application context keeps the client from holding the activity. setListener(this) routes
     * every purchase result to onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Runs [onReady] with a connected client, or reports the failed connection to [onError].
     */
    private fun withConnection(onReady: () -> Unit, onError: (BillingResult) -> Unit) {
        if (billingClient.isReady) {
            onReady()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady()
                } else {
                    onError(billingResult)
                }
            }

            // A service that drops after setup is reported as a built SERVICE_DISCONNECTED result
            // through the same onError.
            override fun onBillingServiceDisconnected() {
                onError(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        .build()
                )
            }
        })
    }

    fun startPurchase(activity: Activity, productId: String, callback: (BillingResult, List<Purchase>?) -> Unit) {
        withConnection({
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(productId))
                .setType(BillingClient.SkuType.SUBS)
                .build()
            billingClient.querySkuDetailsAsync(params) { detailsResult, skuDetailsList ->
                val skuDetails = skuDetailsList?.firstOrNull { it.sku == productId }
                // If the query succeeds but does not return the product, the callback gets the OK
                // result with null purchases.
                if (detailsResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetails == null) {
                    callback(detailsResult, null)
                    return@querySkuDetailsAsync
                }
                // The callback is stored before the launch so that onPurchasesUpdated can find it
                // when the sheet closes.
                purchaseCallback = callback
                val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                val flowResult = billingClient.launchBillingFlow(activity, flowParams)
                if (flowResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onFlowLaunched?.invoke()
                } else {
                    // Cleared so that a later purchase update cannot answer a flow that never
                    // opened.
                    purchaseCallback = null
                    callback(flowResult, null)
                }
            }
        }, { callback(it, null) })
    }

    fun queryPurchases(callback: (BillingResult, List<Purchase>) -> Unit) {
        withConnection({
            // A failed connection gives the callback its failure result and an empty list, never
            // null.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                callback(billingResult, purchases)
            }
        }, { callback(it, emptyList()) })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The callback is read and cleared before it runs, so it cannot fire twice, and a new
        // purchase started from inside it keeps its own callback.
        val callback = purchaseCallback
        purchaseCallback = null
        callback?.invoke(billingResult, purchases)
    }

    fun disconnect() {
        // After disconnect, no purchase result reaches a stale callback.
        purchaseCallback = null
        billingClient.endConnection()
    }
}
