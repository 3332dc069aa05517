/*
 * Maps store product ids and saved membership names to MembershipTier values, and answers
 * feature-gating questions from them. State lives in preferences: resetToFree writes the name key
 * "memberLevelName" and the numeric key "memberlevel". getSavedLevelName reads the name key, while
 * getMemberLevel and the OrAbove checks read the numeric one. Features.memberLevel holds one
 * required tier name per plan generation, and canAccess and getMemberLevelName pick the entry by
 * the saved tier's generation or by migrateLegacyLevel, which can also switch cached in-app
 * purchase settings to the new products.
 */
package app.auth

import app.util.AppUtils
import app.util.PrefUtils
import app.session.SettingsCache
import com.dralerex.truckloads.model.Features

class MembershipPlans {
    companion object {
       /**
        * Checks run top to bottom as case-sensitive substring matches, so their order decides the
        * result: "app.sub.ultimate.month" gives ULTIMATE while "ultimate_year" gives OLD_ULTIMATE.
        * Null, empty or unmatched ids give FREE.
        */
       @JvmStatic
       fun parsePlan(productId: String?): MembershipTier = when {
                productId.isNullOrEmpty() -> MembershipTier.FREE
                productId.contains("sub.ultimate") -> MembershipTier.ULTIMATE
                productId.contains("ultimate") -> MembershipTier.OLD_ULTIMATE
                productId.contains("diamond") -> MembershipTier.OLD_PREMIUM
                productId.contains("preferred") -> MembershipTier.PREMIUM
                productId.contains("gold") -> MembershipTier.OLD_STANDARD
                productId.contains("essential") -> MembershipTier.STANDARD

                else -> MembershipTier.FREE
            }
        /**
         * A feature whose required tier, picked via migrateLegacyLevel, is FREE is open to
         * everyone. Otherwise old-plan users are compared with memberLevel[0] and new-plan users
         * with memberLevel[1], and any other saved tier is denied. Example: a saved PREMIUM user
         * against a memberLevel[1] of STANDARD passes exactly when PREMIUM.level >=
         * STANDARD.level.
         */
        fun canAccess(features: Features): Boolean  {
            val memberLevelName = getSavedLevelName()
            val FREE = MembershipTier.FREE.level
            val newvip = MembershipTier.fromName(features.memberLevel[migrateLegacyLevel()]).level
            if (newvip == FREE) {
                return true
            }
            return when (MembershipTier.fromName(memberLevelName)) {

                MembershipTier.OLD_STANDARD, MembershipTier.OLD_PREMIUM, MembershipTier.OLD_ULTIMATE -> {
                    return MembershipTier.fromName(memberLevelName).level >= MembershipTier.fromName(features.memberLevel[0]).level
                }
                MembershipTier.STANDARD, MembershipTier.PREMIUM, MembershipTier.ULTIMATE -> {
                    return MembershipTier.fromName(memberLevelName).level >= MembershipTier.fromName(features.memberLevel[1]).level
                }

                else -> false
            }
        }

        /**
         * Returns the plan label for the tier a feature requires: standard tiers, old or new,
         * become "Gold", premium tiers become "Diamond", and anything else falls through to
         * "Ultimate". Only saved new-plan users read memberLevel[1] directly; everyone else uses
         * the index from migrateLegacyLevel.
         */
        fun getMemberLevelName(features: Features): String {
            val memberLevelName = getSavedLevelName()
            return when (MembershipTier.fromName(memberLevelName)) {
                MembershipTier.OLD_STANDARD, MembershipTier.OLD_PREMIUM, MembershipTier.OLD_ULTIMATE -> when (MembershipTier.fromName(features.memberLevel[migrateLegacyLevel()])) {
                    MembershipTier.OLD_STANDARD, MembershipTier.STANDARD  -> {
                        "Gold"
                    }
                    MembershipTier.OLD_PREMIUM, MembershipTier.PREMIUM -> {
                        "Diamond"
                    }
                    else -> {
                        "Ultimate"
                    }
                }

                MembershipTier.STANDARD, MembershipTier.PREMIUM, MembershipTier.ULTIMATE -> when (MembershipTier.fromName(features.memberLevel[1])) {
                    MembershipTier.STANDARD -> {
                        "Gold"
                    }
                    MembershipTier.PREMIUM -> {
                        "Diamond"
                    }
                    else  -> {
                        "Ultimate"
                    }
                }
                else -> {
                    when (MembershipTier.fromName(features.memberLevel[migrateLegacyLevel()])) {
                        MembershipTier.OLD_STANDARD, MembershipTier.STANDARD -> {
                            "Gold"
                        }
                        MembershipTier.OLD_PREMIUM, MembershipTier.PREMIUM  -> {
                            "Diamond"
                        }
                        else -> {
                            "Ultimate"
                        }
                    }
                }
            }
        }

        /**
         * Writes both keys, so name-based and level-based checks agree on FREE afterwards.
         */
        fun resetToFree() {
            PrefUtils.putString3("memberLevelName", MembershipTier.FREE.displayName)
            PrefUtils.putInt3("memberlevel", MembershipTier.FREE.level)
        }

        @JvmStatic
        fun getMemberLevel(): Int {

            // Defaults to 0 when nothing is stored; the checks below treat a higher stored number
            // as a higher tier.
            return PrefUtils.getInt2("memberlevel", 0)
        }

        fun getSavedLevelName(): String {
           return PrefUtils.getString3("memberLevelName", MembershipTier.FREE.displayName)
        }

        // Index into Features.memberLevel: 0 for the old plans, 1 for the new ones
        fun migrateLegacyLevel(): Int {

            // A non-zero result from AppUtils.isNonVip is returned unchanged and used as the
            // memberLevel index, so it must be a valid index there.
            val vipVersion = AppUtils.isNonVip()
            return if (vipVersion != 0) {
                vipVersion
            } else {
                val memberLevelName = getSavedLevelName()
                when (MembershipTier.fromName(memberLevelName)) {
                    MembershipTier.STANDARD, MembershipTier.PREMIUM, MembershipTier.ULTIMATE -> {
                        val ret = 1
                        // As a side effect, a saved new-plan tier flips the cached settings to the
                        // new product list. Each step is skipped when infoSettings or
                        // inAppPurchase is null, and vipProducts is left as it is when
                        // newVipProducts is null.
                        SettingsCache.infoSettings?.inAppPurchase?.isNewVip = true
                        SettingsCache.infoSettings?.inAppPurchase?.newVipProducts?.let {
                            SettingsCache.infoSettings?.inAppPurchase?.vipProducts = it
                        }
                        ret

                    }
                    else -> {
                        0
                    }
                }
            }
        }
        /**
         * True for any paid tier, old or new.
         */
        fun hasPaidPlan(): Boolean {
            return getMemberLevel() > MembershipTier.FREE.level
        }

        fun isStandardOrAbove(): Boolean  {
            return getMemberLevel()>=MembershipTier.STANDARD.level
        }  fun isUltimateOrAbove(): Boolean  {
            return getMemberLevel()>=MembershipTier.ULTIMATE.level
        }
    }
}
