/*
 * Rename dialog whose text field is prefilled with the current name. Save is enabled only while
 * the field is non-empty. Saving sends the edited text, plus the extension and position unchanged,
 * to the parent's RenameListener and then closes the dialog. The binding is inflated in
 * onCreateDialog. onStart fixes the width at 300dp, onResume focuses the field and forces the
 * keyboard open, and onDismiss hides the keyboard again.
 */
package app.dialog3

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.binding.InviteBorkersBinding2
import dialogs.BaseDialogFragment
import app.ui.ViewUtils
import com.dralerex.truckloads.R

class RenameDocumentDialog() : BaseDialogFragment() {

    interface RenameListener {
        fun onRename(name: String, extension: String, position: Int)
    }

    /**
     * The no-argument constructor leaves these at an empty name, an empty extension and position
     * 0.
     */
    private var name = ""
    private var extension = ""
    private var position = 0

    /**
     * The cast to RenameListener runs lazily, on the first save click.
     */
    private val parentListenerDelegate = lazy {
        parentFragment as RenameListener
    }
    private val parentListener by parentListenerDelegate
    private lateinit var viewBinding: InviteBorkersBinding2

    constructor(name: String, extension: String, position: Int) : this() {
        this.name = name
        this.extension = extension
        this.position = position
    }

    /**
     * value is the save control. It is disabled and greyed out whenever the field is empty.
     */
    private fun setSaveEnabled(enabled: Boolean) {
        viewBinding.value.isEnabled = enabled
        if (enabled) viewBinding.value.setTextColor(ContextCompat.getColor(requireContext(), R.color.saveTextColor))
        else viewBinding.value.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
    }

    /**
     * Only the width is set, 300dp converted to pixels, and the height is left as it is. Uses !!,
     * so it needs a dialog with a window.
     */
    private fun resizeDialog() {
        val metrics = dialog!!.window!!.attributes
        metrics.width = ViewUtils.dpToPx(requireContext(), 300f)
        dialog!!.window!!.attributes = metrics
    }

    /**
     * Runs from onCreateDialog, before the dialog exists. Every text change re-evaluates
     * setSaveEnabled. firstLabel cancels without notifying the parent.
     */
    private fun bindViews() {
        viewBinding.inviteField.setText(name)
        viewBinding.inviteField.setOnTextChangedListener { setSaveEnabled(it.isNotEmpty()) }
        viewBinding.firstLabel.setOnClickListener { dismissAllowingStateLoss() }
        viewBinding.value.setOnClickListener {
            // Sends the field's current text, not the original name.
            parentListener.onRename(viewBinding.inviteField.getText(), extension, position)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = InviteBorkersBinding2.inflate(LayoutInflater.from(activity))
        bindViews()

        // The transparent window background lets the layout's own background define the dialog's
        // look.
        return AlertDialog.Builder(activity).setView(viewBinding.root).create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Hides the keyboard that onResume forced open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        ViewUtils.hideKeyboard(viewBinding.inviteField)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()

        viewBinding.inviteField.requestFocus()
        // ALWAYS_VISIBLE opens the keyboard, and ADJUST_PAN pans the window instead of resizing
        // it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStart() {
        super.onStart()

        // The guard keeps resizeDialog's !! from running without a dialog.
        if (dialog != null) resizeDialog()
    }

    companion object
}
