/*
 * An alert with a fixed title and message: its Upgrade button opens SubscriptionPromoActivity,
 * passing "daily limit", and Later only closes it.
 */
package app.membership

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dralerex.truckloads.SubscriptionPromoActivity

/**
 * Shown when a free user reaches the daily limit of viewed loads: upgrading lifts the limit.
 */
class AnnoyingMemberDialog : DialogFragment() {

    /**
     * A null listener on Later means a tap just dismisses the dialog. requireActivity throws if
     * the fragment is detached when Upgrade is tapped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Daily limit reached")
            .setMessage("You have viewed all the free loads for today. Upgrade your membership to view unlimited loads.")
            .setPositiveButton("Upgrade") { _, _ ->
                SubscriptionPromoActivity.launchFromActivity(requireActivity(), "daily limit")
            }
            .setNegativeButton("Later", null)
            .create()

    companion object {
        // The dialog takes no arguments, so it needs no Bundle to be recreated.
        fun newInstance(): AnnoyingMemberDialog = AnnoyingMemberDialog()
    }
}
