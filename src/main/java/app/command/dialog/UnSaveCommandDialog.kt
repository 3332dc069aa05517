/*
 * Confirmation dialog that asks the user whether to go on without saving and reports a yes to the
 * parent fragment through Parent.onConfirm. The view is inflated and wired in onCreateDialog, and
 * its width is fixed in onStart once the dialog window exists.
 */
package app.command.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import extensions.setDebouncedClick
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import app.binding.ContentBinding
import dialogs.BaseDialogFragment

class UnSaveCommandDialog : BaseDialogFragment() {

    interface Parent {
        fun onConfirm()
    }

    private lateinit var viewBinding: ContentBinding
    private val parent by lazy { parentFragment as Parent }

    private fun setupButtons() {

        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        isCancelable = false
        viewBinding.title.text = getString(R.string.warning)
        viewBinding.content.text = getString(R.string.unsave_tips)
        viewBinding.caption.text = "Yes"
        viewBinding.caption.setDebouncedClick {
            // Dismisses before calling back, so the parent handles the confirmation with this
            // dialog already closing.
            dismissAllowingStateLoss()
            parent.onConfirm()
        }
        viewBinding.extra.text = "Cancel"
        viewBinding.extra.setDebouncedClick {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val lay = LayoutInflater.from(activity)
        viewBinding = ContentBinding.inflate(lay)

        setupButtons()

        val dialog = AlertDialog.Builder(activity).setView(viewBinding.root).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun applyDialogWidth() {
        val params = dialog!!.window!!.attributes
        params.width = ViewUtils.dpToPx(requireContext(), 300f)
        dialog!!.window!!.attributes = params
    }

    override fun onStart() {
        super.onStart()
        // Width is applied after super.onStart, while the dialog is showing, as 300dp converted to
        // pixels.
        dialog?.run {
            applyDialogWidth()
        }
    }

}
