package app.bid

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.profile2.ProfileInputFragment2
import com.dralerex.truckloads.view.common.TerminalActivity
import dialogs.BaseDialogFragment

/**
 * Shown when a bid needs the carrier's MC or USDOT number: "Add" opens the MC/DOT entry of the
 * profile editor.
 */
class BidRequestMcDotDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Add your MC or USDOT number")
            .setMessage("Brokers need your MC or USDOT number to accept a bid.")
            .setPositiveButton("Add") { _, _ ->
                TerminalActivity.start(requireContext(), ProfileInputFragment2::class.java,
                    ProfileInputFragment2.newInstance(true, "bid", "dotmc").arguments)
            }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
