/*
 * Upgrade dialog listener that, on upgrade, launches the subscription promo screen from the
 * fragment's activity. It passes a fixed source label and the member level name for the
 * estimated-price feature.
 */
package com.dralerex.truckloads.view.details

import app.auth.MembershipPlans
import app.dialog.UpgradeDialog
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment

internal class SubscriptionPromoDialogListener(
        private val fragment: ShipmentDetailsFragment
) : UpgradeDialog.Listener {
    override fun onUpgrade(dialog: BaseDialogFragment) {
        // activity!! throws if the fragment has no activity.
        SubscriptionPromoActivity.launchFromActivity(
                fragment.activity!!,
                "detail similar est price",
                MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
        )
    }
}
