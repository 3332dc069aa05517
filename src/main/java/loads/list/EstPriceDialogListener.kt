/*
 * Handles the upgrade button of the estimated-price dialog. It opens the subscription promo for
 * the member level that unlocks the estimated-price feature, labelled by the kind of list the user
 * came from.
 */
package loads.list

import app.auth.MembershipPlans
import app.dialog.UpgradeDialog
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment

class EstPriceDialogListener(private val listFragment: ShipmentListFragment) : UpgradeDialog.Listener {
    override fun onUpgrade(dialog: BaseDialogFragment) {
        val sourceParam: String?

        sourceParam = if (listFragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            "favoritebroker list est price"
        } else if (listFragment.searchType.isMyLoadsType) {
            "myloads est price"
        } else {
            "loadlist est price"
        }

        val plan: String = MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
        SubscriptionPromoActivity.launchFromActivity(listFragment.activity!!,
                sourceParam!!, plan)
    }

}
