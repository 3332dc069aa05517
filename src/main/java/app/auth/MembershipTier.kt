/*
 * Maps plan names to membership tiers with a numeric level, where old and new tiers of the same
 * rank share a level, e.g. OLD_PREMIUM and PREMIUM both have 4. fromName, fromKey and fromPlan all
 * match displayName exactly and fall back to FREE for null or unknown names.
 */
package app.auth

import com.dralerex.truckloads.jobs.response.info.InAppPurchase

enum class MembershipTier(val displayName: String, val level: Int) {
    FREE("Free", 0),
    OLD_STANDARD("Standard", 2),
    OLD_PREMIUM("Premium", 4),
    OLD_ULTIMATE("Professional", 6),
    STANDARD("NewStandard", 2),
    PREMIUM("NewPremium", 4),
    ULTIMATE("NewProfessional", 6);

    /**
     * Stays empty until updateFromPurchases runs; FREE never gets a label there.
     */
    var memberLabel: String = ""
        private set

    companion object {
        fun fromName(name: String?): MembershipTier {
            return enumValues<MembershipTier>().find { it.displayName == name } ?: FREE
        }

        fun fromKey(key: String?): MembershipTier {
            return fromName(key)
        }

        fun fromPlan(plan: String?): MembershipTier {
            return fromName(plan)
        }

        fun updateFromPurchases(inAppPurchase: InAppPurchase) {
            val vipData = inAppPurchase.vipProducts
            // Match products by memberType, falling back to default labels
            MembershipTier.STANDARD.memberLabel = vipData.find { it?.memberType == "Standard" }?.memberName ?: "Essential"
            MembershipTier.PREMIUM.memberLabel = vipData.find { it?.memberType == "Premium" }?.memberName ?: "Preferred"
            MembershipTier.ULTIMATE.memberLabel = vipData.find { it?.memberType == "Professional" }?.memberName ?: "Ultimate"

            MembershipTier.OLD_STANDARD.memberLabel = MembershipTier.STANDARD.memberLabel
            MembershipTier.OLD_PREMIUM.memberLabel = MembershipTier.PREMIUM.memberLabel
            MembershipTier.OLD_ULTIMATE.memberLabel = MembershipTier.ULTIMATE.memberLabel
        }
    }
}
