/*
 * Upgrade handler for the estimated-price dialog opened from list-similar cards. It always uses
 * the fixed list similar source, with the plan that unlocks the estimated-price feature.
 */
package loads.list

import app.auth.MembershipPlans
import app.dialog.UpgradeDialog
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment

class EstimatePriceDialogListener(private var listFragment: ShipmentListFragment) : UpgradeDialog.Listener {
    override fun onUpgrade(dialog: BaseDialogFragment) {
        val plan: String = MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
        // activity!! throws if the fragment is detached when the button is tapped.
        SubscriptionPromoActivity.launchFromActivity(listFragment.activity!!,
                "list similar est price", plan)
    }
}
