/*
 * Hosts the membership purchase screen: it picks a plans fragment from the intent's source and the
 * cached UI style, and implements PurchaseActions so those fragments can start a purchase or a
 * restore. Each billing callback is posted to a main-looper Handler, checked against the
 * activity's lifecycle, and then either sent on to submitPurchase or answered with a toast or a
 * Play Store prompt. submitPurchase records the order on the server when the user is signed in;
 * otherwise it saves the order and opens login for a result. The fields source, memberTab, uiStyle
 * and becomeTarget are shared by every analytics call, and onStop reports the page outcome from
 * them.
 */
package com.dralerex.truckloads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.auth.LoginFragment
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.membership.LimitedOfferFragment
import app.membership.MemberPlansFragment
import app.membership.PurchaseActions
import app.result.BaseEvent
import app.session.SettingsCache
import app.session.UserSession
import app.subscription.SubscriptionFragment
import app.subscription.SubscriptionTabsFragment
import app.facility.TruckloadsApi
import app.util.AppDialogs
import app.util.AppUtils
import app.util.BillingManager
import app.util.AppLogger
import app.util.PhoneUtils
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import analytics.AnalyticsTracker2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.jobs.request.OrderItem
import com.dralerex.truckloads.jobs.request.PurchaseRequest
import com.dralerex.truckloads.view.common.TerminalActivity
import io.reactivex.schedulers.Schedulers
import app.eventbus.EventBus
import base.ActionListener
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class SubscriptionPromoActivity : AppCompatActivity(), PurchaseActions {

    /**
     * Analytics source taken from the intent extra; onBackPressed can rewrite it, so later events
     * carry the new value.
     */
    private var source: String = ""
    private var memberTab: String = "Gold"
    /**
     * Stays empty until the server confirms a purchase, then holds that product id so onStop
     * reports "Become <id>" instead of "Back".
     */
    private var becomeTarget: String = ""
    private lateinit var handler: Handler
    private lateinit var billingManager: BillingManager
    /**
     * Only createPromoFragment changes this, so the limited-offer path keeps the default "a" in
     * analytics.
     */
    private var uiStyle: String = "a"

    // Label of the discount test variant reported with analytics events.
    private val abTestLabel: String
        get() = if (AppUtils.hasPurchaseDiscount()) {
            "ultimate 22off test"
        } else {
            "preferred 25off test"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_promo)

        source = intent?.getStringExtra("source") ?: "unknown"
        memberTab = intent?.getStringExtra("member_tab") ?: "Gold"
        handler = Handler(Looper.getMainLooper())

        // The loading dialog from goPremium is closed once the billing flow has launched, not when
        // its result arrives.
        billingManager = BillingManager(this)
        billingManager.onFlowLaunched = { dismissLoading() }

        // Adding the fragment only on a fresh start stops a second copy being stacked over the one
        // the fragment manager restores after recreation.
        if (savedInstanceState == null) {
            val fragment = if (source == "limited time offer") {
                LimitedOfferFragment()
            } else {
                createPromoFragment()
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }

    private fun createPromoFragment(): Fragment {
        // A missing setting falls back to "A". Lowercasing with Locale.US turns "B" into "b" and
        // SubscriptionFragment; any other value gets MemberPlansFragment.
        val style = SettingsCache.infoSettings?.inAppPurchase?.uiStyle ?: "A"
        uiStyle = style.lowercase(Locale.US)
        return when (uiStyle) {
            "a" -> MemberPlansFragment()
            "b" -> SubscriptionFragment()
            "c" -> SubscriptionTabsFragment()
            else -> MemberPlansFragment()
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        // The fragment consumes the press when handleBackPress returns true, for example to show
        // its own popup; only then is a "user guide" source relabelled.
        if (currentFragment is ActionListener && currentFragment.handleBackPress()) {
            if (source == "user guide") {
                source = "user guide quit popup"
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // A finishing activity reports the purchase outcome. Otherwise, when ApplicationHelper
        // reports no top activity, the stop is reported as "Minimize App".
        if (isFinishing) {
            val label = if (becomeTarget.isNotEmpty()) "Become $becomeTarget" else "Back"
            AnalyticsTracker2.getInstance().trackPurchasePageResult(
                label, source, memberTab, daysSinceInstall(), abTestLabel, uiStyle
            )
        } else if (ApplicationHelper.getTopActivity() == null) {
            AnalyticsTracker2.getInstance().trackPurchasePageResult(
                "Minimize App", source, memberTab, daysSinceInstall(), abTestLabel, uiStyle
            )
        }
    }

    override fun onDestroy() {
        // The progress dialog is closed while the activity is still alive, and billing is
        // disconnected only after super.onDestroy.
        dismissLoading()
        super.onDestroy()
        billingManager.disconnect()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login was launched by submitPurchase with REQUEST_LOGIN; the screen closes only if the
        // user actually signed in.
        if (requestCode == REQUEST_LOGIN && UserSession.isLoggedIn()) {
            finish()
        }
    }

    override fun goPremium(productId: String) {
        // The dialog cannot be cancelled; it closes through onFlowLaunched or when the result is
        // handled.
        showLoading()
        billingManager.startPurchase(this, productId) { billingResult, purchases ->
            postBillingResult(this, productId, billingResult, purchases)
        }
    }

    override fun restorePurchase() {
        showLoading()
        val activity = this
        // Restore uses the account's existing purchases instead of starting a new billing flow.
        billingManager.queryPurchases { billingResult, purchases ->
            postPurchasesResult(activity, billingResult, purchases)
        }
    }

    private fun dismissLoading() {
        AppDialogs.hideProgressDialog2(this)
    }

    private fun showLoading() {
        AppDialogs.showActivityProgressDialog(this, cancelable = false)
    }

    private fun postBillingResult(
        activity: SubscriptionPromoActivity,
        productId: String,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Billing results are handed to the main looper so that dialogs, toasts and fragment work
        // happen on the UI thread.
        activity.handler.post {
            activity.handleBillingResult(activity, billingResult, productId, purchases)
        }
    }

    private fun postPurchasesResult(
        activity: SubscriptionPromoActivity,
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        activity.handler.post {
            activity.handlePurchasesResult(activity, billingResult, purchases)
        }
    }

    private fun handleBillingResult(
        activity: SubscriptionPromoActivity,
        billingResult: BillingResult,
        productId: String,
        purchases: List<Purchase>?
    ) {
        // A posted result can arrive after the user has left, so nothing is shown on a finishing
        // or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.dismissLoading()
        when (billingResult.responseCode.toInt()) {
            // Billing can't be used here; point the user to the Play Store.
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                activity.openPlayStoreSubscriptions()
                activity.logPurchaseEvent(false, productId)
            }

            // Only the first purchase is submitted; a null or empty list returns quietly because
            // the loading dialog is already closed.
            0 -> {
                val purchase = purchases?.getOrNull(0) ?: return
                activity.submitPurchase(purchase)
            }

            // For example, a response code of 1 shows the "User canceled." toast and logs the
            // purchase as not successful.
            1 -> {
                ToastHelper.showToastText(activity, "User canceled.")
                activity.logPurchaseEvent(false, productId)
            }

            else -> {
                ToastHelper.showToastResource(activity, R.string.purchase_failure_message)
                // Any other code shows the failure toast and also requests the product from the
                // API; the result is only logged.
                activity.loadProductDetails(productId)
                activity.logPurchaseEvent(false, productId)
            }
        }
    }

    private fun handlePurchasesResult(
        activity: SubscriptionPromoActivity,
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.dismissLoading()
        // Unlike the purchase path, a restore does not open login: a signed-out user gets a toast
        // and the order is not saved.
        if (billingResult.responseCode == 0) {
            val purchase = purchases.getOrNull(0)
            if (purchase != null) {
                if (UserSession.isLoggedIn()) {
                    activity.submitPurchase(purchase)
                } else {
                    ToastHelper.showToastText(activity, "Please sign in first.")
                }
            } else {
                ToastHelper.showToastText(activity, "No subscription relates to the current Google account.")
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ||
            billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
        ) {
            activity.openPlayStoreSubscriptions()
        } else {
            ToastHelper.showToastResource(activity, R.string.purchase_failure_message)
        }
    }

    private fun logPurchaseEvent(success: Boolean, productId: String?) {
        AnalyticsTracker2.getInstance().trackSubscribedToVip(
            success, productId, source, abTestLabel, uiStyle
        )
    }

    private fun loadProductDetails(productId: String) {
        // Runs the request on the IO scheduler and observes it on the main thread.
        TruckloadsApi.getProduct(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { AppLogger.debug("dev", "on god") },
                { it.printStackTrace() }
            )
    }

    private fun submitPurchase(purchase: Purchase) {
        // A purchase with no SKUs produces an empty product id, which is then sent on, parsed as a
        // plan and logged.
        val productId = purchase.skus.getOrNull(0) ?: ""
        val orderId = purchase.orderId
        val order = OrderItem(
            productId, orderId, purchase.purchaseTime.toString() + "",
            purchase.signature, purchase.purchaseToken, ""
        )
        val orderList = arrayListOf(order)

        // The order list and source are stored as JSON in preferences before login opens, and the
        // page result is tracked as "Log-in".
        if (!UserSession.isLoggedIn()) {
            // Keep the order so it can be submitted after the user signs in.
            PrefUtils.putString3("subscription_order_list", Gson().toJson(orderList))
            PrefUtils.putString3("subscription_source", source)
            val args = Bundle()
            args.putBoolean("has_member", true)
            TerminalActivity.startForResult(this, LoginFragment::class.java, REQUEST_LOGIN, args)
            AnalyticsTracker2.getInstance().trackPurchasePageResult(
                "Log-in", source, memberTab, daysSinceInstall(), abTestLabel, uiStyle
            )
            return
        }

        showLoading()
        // The user is signed in at this point, so each order is stamped with the current profile
        // name before sending.
        for (item in orderList) {
            item.userName = UserSession.getCurrentUser()!!.profileName
        }

        val request = PurchaseRequest(orderList)
        TruckloadsApi.purchase(request)
            .subscribe(
                { response ->
                    AppLogger.debug("dev", response.toString())
                    dismissLoading()

                    val item = response.subscriptions?.getOrNull(0)
                    // Only the first subscription entry is read. Code 1 saves the member level,
                    // its name and the renewal time, posts RenewalListener and shows a dialog
                    // whose button closes the screen; code 3 names the account that already holds
                    // the subscription.
                    if (item != null && item.code == 1) {
                        becomeTarget = productId
                        val membership = MembershipPlans.parsePlan(productId)
                        val name = membership.displayName
                        val toastMsg = getString(R.string.purchase_success_message, name)
                        PrefUtils.putInt3("memberlevel", membership.level)
                        PrefUtils.putString3("memberLevelName", membership.displayName)
                        // The renewal time becomes 0 when the server gives no expiry date or it
                        // cannot be parsed.
                        PrefUtils.putLong2("Renewal_time", item.expiredAt?.let { TimeFormatter.parseIsoDate(it) } ?: 0L)
                        EventBus.post(RenewalListener())
                        showResultDialog("", toastMsg, true, "OK")
                        logPurchaseEvent(true, productId)
                    } else if (item != null && item.code == 3) {
                        val username = item.username
                        val toastMsg = getString(R.string.purchase_other_account_used, username)
                        showResultDialog("", toastMsg, false, "OK")
                        logPurchaseEvent(false, productId)
                    } else {
                        val toastMsg = getString(R.string.purchase_failure_message)
                        showResultDialog("", toastMsg, false, "CANCEL")
                        logPurchaseEvent(false, productId)
                    }
                },
                { throwable ->
                    dismissLoading()
                    val toastMsg = getString(R.string.purchase_failure_message)
                    showResultDialog("", toastMsg, false, "CANCEL")
                    throwable.printStackTrace()
                    logPurchaseEvent(false, productId)
                }
            )
    }

    private fun showResultDialog(title: String, message: String, finish: Boolean, negativeLabel: String) {
        val dialogBuilder = AlertDialog.Builder(
            this,
            com.dralerex.truckloads.R.style.Theme_AppCompat_Light_Dialog_Alert
        )
            .setTitle(title)
            .setMessage(message)
        val activity = this
        dialogBuilder.setNegativeButton(negativeLabel) { dialog, _ ->
            activity.onResultDialogDismissed(finish, activity, dialog)
        }
        // Dialogs that do not close the screen offer a CALL button, which dials a fixed support
        // number.
        if (!finish) {
            dialogBuilder.setPositiveButton("CALL") { _, _ ->
                PhoneUtils.dialNumber(activity, "555 010-0123")
            }
        }
        dialogBuilder.create().show()
    }

    private fun onResultDialogDismissed(
        finish: Boolean,
        activity: SubscriptionPromoActivity,
        dialog: DialogInterface
    ) {
        dialog.dismiss()
        // Only the success dialog passes finish = true, so closing it is what ends the screen
        // after a purchase.
        if (finish) {
            activity.finish()
        }
    }

    private fun openPlayStoreSubscriptions() {
        // This launcher intent is limited to the Play Store package, so resolveActivity tells
        // whether that app is installed and enabled.
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.setPackage("com.android.vending")
        // When the store resolves, the user is asked before it opens. Otherwise a long toast shows
        // the same install message.
        if (packageManager.resolveActivity(mainIntent, 0) != null) {
            val activity = this
            AlertDialog.Builder(activity)
                .setMessage(R.string.play_store_install)
                .setPositiveButton(R.string.dialog_yes) { dialog, _ ->
                    activity.launchPlayStore(activity, mainIntent, dialog)
                }
                .setNegativeButton(R.string.dialog_no, null)
                .show()
            return
        }
        ToastHelper.showToastResourceWithDuration(this, R.string.play_store_install, Toast.LENGTH_LONG)
    }

    private fun launchPlayStore(
        activity: SubscriptionPromoActivity,
        mainIntent: Intent,
        dialog: DialogInterface
    ) {
        // Starts the launcher intent that openPlayStoreSubscriptions built and checked.
        activity.startActivity(mainIntent)
    }

    private fun daysSinceInstall(): Long {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // Division is truncated: an install 36 hours ago gives 129,600,000 ms, which is 1 day.
        val durationMs = System.currentTimeMillis() - packageInfo.firstInstallTime
        return TimeUnit.MILLISECONDS.toDays(durationMs)
    }

    /**
     * Event posted on EventBus after a successful purchase has updated the stored membership and
     * renewal time.
     */
    class RenewalListener : BaseEvent()

    companion object {
        /**
         * Request code that onActivityResult compares to identify the login result.
         */
        private const val REQUEST_LOGIN = 2

        fun tierDisplayName(memberName: String): String {
            // A name that MembershipTier does not recognise gives a null level, which falls to
            // "Gold", as STANDARD does.
            val level = MembershipTier.fromName(memberName)?.level
            return when (level) {
                MembershipTier.PREMIUM.level -> "Diamond"
                MembershipTier.ULTIMATE.level -> "Ultimate"
                MembershipTier.STANDARD.level -> "Gold"
                else -> "Gold"
            }
        }

        /**
         * Both launchers set the extras read in onCreate; the "unknown" and "Gold" defaults apply
         * only when an extra is absent.
         */
        fun launchFromActivity(activity: Activity, source: String, tabName: String = "Gold") {
            val intent = Intent(activity, SubscriptionPromoActivity::class.java)
            intent.putExtra("member_tab", tabName)
            intent.putExtra("source", source)
            activity.startActivity(intent)
        }

        /**
         * Same as launchFromActivity, but for any Context, and the tab name must be given.
         */
        fun launchFromContext(context: Context, source: String, tabName: String) {
            val intent = Intent(context, SubscriptionPromoActivity::class.java)
            intent.putExtra("member_tab", tabName)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
