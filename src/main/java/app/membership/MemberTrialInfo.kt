package app.membership

import app.auth.MembershipPlans
import app.prefs.AppPrefs
import app.util.PrefUtils
import com.google.gson.annotations.SerializedName

/**
 * A limited-time subscription offer (from a push or from install attribution): [productId] is
 * offered in place of [originProductId] until [endTime] (epoch millis). [plan] names the offered
 * plan and [tabTitle] is the badge of its tab on the purchase page.
 */
data class MemberTrialInfo(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("originProductId") val originProductId: String? = null,
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("tabTitle") val tabTitle: String? = null,
    @SerializedName("endTime") val endTime: Long = 0L
) {
    companion object {
        /**
         * Install attribution data may carry an offer under the same keys as the offer push; it
         * is kept like a pushed offer when it is still running and above the user's level.
         */
        @JvmStatic
        fun handleConversionData(data: Map<String, Any>) {
            val productId = data["productId"]?.toString()
            if (productId.isNullOrEmpty()) return
            val endTime = data["endTime"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
            if (endTime <= System.currentTimeMillis()) return
            if (MembershipPlans.getMemberLevel() >= MembershipPlans.parsePlan(productId).level) return
            val offer = MemberTrialInfo(
                productId,
                data["originProductId"]?.toString(),
                data["plan"]?.toString(),
                data["tabTitle"]?.toString(),
                endTime
            )
            AppPrefs.setSubscriptionOfferData(offer)
            PrefUtils.putBoolean2("show_subscription_offer_page", true)
        }
    }
}
