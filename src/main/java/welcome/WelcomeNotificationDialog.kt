package welcome

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import dialogs.BaseDialogFragment

/**
 * Asks to turn on notifications for load alerts; "Allow" runs allowPush (the notification
 * settings).
 */
class WelcomeNotificationDialog : BaseDialogFragment() {
    private var allowPush: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Turn on notifications")
            .setMessage("Get told as soon as new loads match your searches and alerts.")
            .setPositiveButton("Allow") { _, _ -> allowPush?.invoke() }
            .setNegativeButton("Not now", null)
            .create()
    }

    companion object {
        fun newInstance(allowPush: () -> Unit): WelcomeNotificationDialog =
            WelcomeNotificationDialog().apply { this.allowPush = allowPush }
    }
}
