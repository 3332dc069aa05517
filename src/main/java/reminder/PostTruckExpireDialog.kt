package reminder

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Tells the user that their posted trucks have expired; "renew" runs the callback, which opens
 * the Post Truck tab.
 */
class PostTruckExpireDialog : DialogFragment() {

    /** Held in memory only; a recreated dialog just dismisses. */
    private var onRenew: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Your truck posts have expired")
            .setMessage("Renew your posted trucks so brokers can still find them and send you matching loads.")
            .setPositiveButton("Renew") { _, _ -> onRenew?.invoke() }
            .setNegativeButton("Later", null)
            .create()

    companion object {
        fun newInstance(onRenew: () -> Unit): PostTruckExpireDialog =
            PostTruckExpireDialog().also { it.onRenew = onRenew }
    }
}
