package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.auth.MembershipPlans
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment

/**
 * Shown on some views of loads that have only an estimated price: tells what the estimated revenue
 * is and offers the plan that shows it.
 */
class EstRevenuePopupDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Estimated revenue")
            .setMessage("This load has no posted rate. Members see an estimated revenue for it, made from the rates of similar loads.")
            .setPositiveButton("See plans") { _, _ ->
                SubscriptionPromoActivity.launchFromActivity(requireActivity(), "est revenue popup",
                    MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE))
            }
            .setNegativeButton("Not now", null)
            .create()
    }
}
