package welcome

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import dialogs.BaseDialogFragment

/**
 * Asks to turn on notifications for load alerts; "Allow" tells the parent fragment to open the
 * notification settings.
 */
class WelcomeNotificationDialog : BaseDialogFragment() {
    interface Parent {
        fun onWelcomeNotificationAllow()
    }

    private val parent get() = parentFragment as? Parent

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Turn on notifications")
            .setMessage("Get told as soon as new loads match your searches and alerts.")
            .setPositiveButton("Allow") { _, _ -> parent?.onWelcomeNotificationAllow() }
            .setNegativeButton("Not now", null)
            .create()
    }

    companion object {
        fun newInstance(): WelcomeNotificationDialog = WelcomeNotificationDialog()
    }
}
