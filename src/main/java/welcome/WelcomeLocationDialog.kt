package welcome

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import dialogs.BaseDialogFragment

/**
 * Onboarding: asks to use the device location for nearby loads. "Allow" runs onDone (permission
 * or location settings), "Not now" runs onCancel (the pickup is typed instead).
 */
class WelcomeLocationDialog : BaseDialogFragment() {
    private var onCancel: (() -> Unit)? = null
    private var onDone: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Find loads near you")
            .setMessage("Allow location access to see the loads around your truck.")
            .setPositiveButton("Allow") { _, _ -> onDone?.invoke() }
            .setNegativeButton("Not now") { _, _ -> onCancel?.invoke() }
            .create()
    }

    companion object {
        fun newInstance(onCancel: () -> Unit, onDone: () -> Unit): WelcomeLocationDialog =
            WelcomeLocationDialog().apply {
                this.onCancel = onCancel
                this.onDone = onDone
            }
    }
}
