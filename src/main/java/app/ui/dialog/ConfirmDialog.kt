/*
 * Shows a yes/cancel confirmation in an AlertDialog built from a view binding on a transparent
 * window. One of the newInstance factories stores either a yes callback or a message in fields.
 * setupButtons reads those fields during onCreateDialog, so they must be set before the dialog is
 * created. Cancel reports BUTTON_NEGATIVE. Yes runs the yes callback and then reports
 * BUTTON_POSITIVE. Both then dismiss, even if state has already been saved.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ConstraintRowBinding
import app.ui.ViewUtils
import dialogs.BaseDialogFragment
import extensions.setDebouncedClick

class ConfirmDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it before then throws.
     */
    private lateinit var viewBinding: ConstraintRowBinding
    private var yesListener: (() -> Unit)? = null
    private var message: String? = null
    private var buttonClickListener: DialogInterface.OnClickListener? = null

    /**
     * Told which button closed the dialog: BUTTON_POSITIVE for yes, BUTTON_NEGATIVE for cancel.
     */
    fun setOnButtonClickListener(listener: DialogInterface.OnClickListener) {
        buttonClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = ConstraintRowBinding.inflate(LayoutInflater.from(activity))
        setupButtons()
        val dialog = AlertDialog.Builder(activity)
            .setView(viewBinding.root)
            .create()
        // A transparent window background leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            applyWindowWidth()
        }
    }

    /**
     * Only the width changes, to 300 dp converted to pixels for the current display; the height
     * keeps its existing value.
     */
    private fun applyWindowWidth() {
        val window = dialog!!.window!!
        window.attributes = window.attributes.apply {
            width = ViewUtils.dpToPx(requireContext(), 300f)
        }
    }

    private fun setupButtons() {
        // The title is replaced only when a message was given, so the factory that takes a yes
        // callback keeps the layout's title text.
        message?.let { viewBinding.title.text = it }
        viewBinding.cancelButton.setDebouncedClick {
            buttonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            dismissAllowingStateLoss()
        }
        viewBinding.yesButton.setDebouncedClick {
            // The yes callback runs before the button listener hears BUTTON_POSITIVE.
            yesListener?.invoke()
            buttonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(yesListener: () -> Unit): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.yesListener = yesListener
            return dialog
        }

        /**
         * Asks the given question; the answer goes to the listener set with setOnButtonClickListener.
         */
        fun newInstance(message: String): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.message = message
            return dialog
        }
    }

}
