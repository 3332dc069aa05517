package app.membership

/**
 * Implemented by the purchase page activity; its plan fragments ask it to buy or restore.
 */
interface PurchaseActions {
    fun goPremium(productId: String)
    fun restorePurchase()
}
