package app.membership

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The quit popup of the purchase page for users who came from the rate check guide: staying
 * keeps the page, leaving runs the callback (which closes it).
 */
class PromoDialogFactory : DialogFragment() {

    /** Held in memory only; a recreated popup just dismisses. */
    private var onLeave: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Leave without Rate Check?")
            .setMessage("Upgrade to see average rates and 30-day trends for every lane before you book.")
            .setPositiveButton("Stay", null)
            .setNegativeButton("Leave") { _, _ -> onLeave?.invoke() }
            .create()

    companion object {
        fun newInstance(onLeave: () -> Unit): PromoDialogFactory =
            PromoDialogFactory().also { it.onLeave = onLeave }
    }
}
