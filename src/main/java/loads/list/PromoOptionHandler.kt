/*
 * Maps a tapped locked option in the suggested-destination area to a subscription promo, each with
 * its own source label and required plan.
 */
package loads.list

import app.auth.MembershipPlans
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures

class PromoOptionHandler(private val listFragment: ShipmentListFragment) : (Int) -> Unit {

    override fun invoke(option: Int) {
        // Only options 0, 1 and 2 are handled; any other value does nothing.
        when (option) {
            0 -> {
                SubscriptionPromoActivity.launchFromActivity(
                        listFragment.activity!!,
                        "suggested destination rate",
                        MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
                )
            }
            1 -> {
                SubscriptionPromoActivity.launchFromActivity(
                        listFragment.activity!!,
                        "suggested destination capacity",
                        MembershipPlans.getMemberLevelName(MemberFeatures.CAPACITY_INDICATOR)
                )
            }
            // Option 2 passes the plan name directly instead of looking it up from a member
            // feature.
            2 -> {
                SubscriptionPromoActivity.launchFromActivity(
                        listFragment.activity!!,
                        "suggested destination loads",
                        "Gold"
                )
            }
        }
    }
}
