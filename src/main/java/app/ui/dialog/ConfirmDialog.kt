package app.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ConstraintRowBinding
import app.ui.ViewUtils
import dialogs.BaseDialogFragment
import app.extensions.clicks

class ConfirmDialog : BaseDialogFragment() {

    private lateinit var viewBinding: ConstraintRowBinding
    private var yesListener: (() -> Unit)? = null

    /**
     * The binding is built here, so it exists before onStart reads the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = ConstraintRowBinding.inflate(LayoutInflater.from(activity))
        setupButtons()
        val dialog = AlertDialog.Builder(activity)
            .setView(viewBinding.root)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            applyWindowWidth()
        }
    }

    private fun applyWindowWidth() {
        // Only reached from onStart after a null check on dialog; the window is assumed present
        // once shown.
        val window = dialog!!.window!!
        window.attributes = window.attributes.apply {
            // Fixed 300 dp width converted to pixels for the current display density.
            width = ViewUtils.dpToPx(requireContext(), 300f)
        }
    }

    private fun setupButtons() {
        // Dismissal allows state loss so a tap after onSaveInstanceState does not throw.
        viewBinding.cancelButton.clicks { dismissAllowingStateLoss() }
        viewBinding.yesButton.clicks {
            yesListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The callback is held in a field only; after recreation the yes button just dismisses.
         */
        fun newInstance(yesListener: () -> Unit): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.yesListener = yesListener
            return dialog
        }
    }

}
