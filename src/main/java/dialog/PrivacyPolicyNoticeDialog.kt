package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.util.AppDialogs
import dialogs.BaseDialogFragment

/**
 * Shown while the signed-in user has not agreed to the current privacy policy: the app is used
 * only after agreeing, so its one button opens the policy to agree to.
 */
class PrivacyPolicyNoticeDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Privacy policy")
            .setMessage("To keep using the app, please review and agree to our updated privacy policy.")
            .setPositiveButton("Review") { _, _ -> AppDialogs.showPrivacyPolicyUpdateDialog(parentFragmentManager) }
            .create()
    }
}
