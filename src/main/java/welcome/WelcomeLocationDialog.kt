package welcome

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.fragment.ext.argument
import dialogs.BaseDialogFragment

/**
 * Onboarding: asks to use the device location for nearby loads. "Allow" tells the parent fragment
 * to go on (permission or location settings), "Not now" that the pickup is typed instead.
 */
class WelcomeLocationDialog : BaseDialogFragment() {
    interface Parent {
        fun onWelcomeLocationCancel()
        fun onWelcomeLocationDone(needRequestLocation: Boolean)
    }

    private val parent get() = parentFragment as? Parent
    private var needRequestLocation by argument<Boolean>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Find loads near you")
            .setMessage("Allow location access to see the loads around your truck.")
            .setPositiveButton("Allow") { _, _ -> parent?.onWelcomeLocationDone(needRequestLocation) }
            .setNegativeButton("Not now") { _, _ -> parent?.onWelcomeLocationCancel() }
            .create()
    }

    companion object {
        fun newInstance(needRequestLocation: Boolean): WelcomeLocationDialog =
            WelcomeLocationDialog().apply {
                this.needRequestLocation = needRequestLocation
            }
    }
}
