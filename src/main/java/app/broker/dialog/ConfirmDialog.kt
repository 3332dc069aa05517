/*
 * Dialog fragment that asks the user to confirm with yes or cancel. newInstance stores the yes
 * callback, and onCreateDialog inflates the layout, wires the buttons and wraps them in an
 * AlertDialog with a transparent window. onStart then fixes the width to 300dp. Both buttons
 * record an analytics action and dismiss the dialog; yes runs the stored callback first.
 */
package app.broker.dialog

import analytics.AnalyticsTracker2
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.DialogDriverListOperatingHintsBinding
import dialogs.BaseDialogFragment
import extensions.setDebouncedClick
import app.ui.ViewUtils

class ConfirmDialog : BaseDialogFragment() {

    private lateinit var viewBinding: DialogDriverListOperatingHintsBinding

    /**
     * Set only by newInstance; when it is null, the yes button still dismisses the dialog but does
     * nothing else.
     */
    private var yesListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = DialogDriverListOperatingHintsBinding.inflate(LayoutInflater.from(activity))
        // Must follow the inflate above because bindButtons reads viewBinding. It also records the
        // view event each time the dialog is built.
        bindButtons()
        val builder = AlertDialog.Builder(activity)
        return builder.setView(viewBinding.root).create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateDialog has produced the dialog, so its window exists and can be
        // resized here.
        if (dialog != null) applyDialogWidth()
    }

    private fun applyDialogWidth() {
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        // 300dp is converted to device pixels, for example 900px at a density of 3.
        layoutParams.width = ViewUtils.dpToPx(requireContext(), 300f)
        window.setAttributes(layoutParams)
    }

    private fun bindButtons() {
        AnalyticsTracker2.getInstance().trackReactivateAccountView()
        viewBinding.cancelButton.setDebouncedClick {
            AnalyticsTracker2.getInstance().trackReactivateAccountAction("cancel")
            dismissAllowingStateLoss()
        }
        viewBinding.yesButton.setDebouncedClick {
            AnalyticsTracker2.getInstance().trackReactivateAccountAction("yes")
            yesListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(yesListener: () -> Unit): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.yesListener = yesListener
            return dialog
        }
    }
}
