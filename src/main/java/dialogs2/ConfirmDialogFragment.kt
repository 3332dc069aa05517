/*
 * Shows a confirmation dialog with a title, a body text and a confirm action, built from an
 * inflated panel inside an AlertDialog with a transparent window. newInstance puts the texts and
 * the callback in fields, and onCreateDialog binds them through bindButtons, so newInstance's
 * values have to be set before the dialog is created. onStart then fixes the width at 300dp.
 */
package dialogs2

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.InfoPanelBinding
import dialogs.BaseDialogFragment
import app.ui.ViewUtils
import extensions.setDebouncedClick

class ConfirmDialogFragment : BaseDialogFragment() {
    private lateinit var viewBinding: InfoPanelBinding
    /**
     * Called only from the confirm text's click handler, before the dialog is dismissed.
     */
    private var yesClickListener: (() -> Unit)? = null
    private var title = ""
    private var content = ""
    private var yesText = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding =
            InfoPanelBinding.inflateWithoutParent(LayoutInflater.from(activity))

        bindButtons()

        val builder = AlertDialog.Builder(activity)
        // The panel inflated without a parent becomes the dialog's whole content.
        builder.setView(viewBinding.root);

        val alertDialog = builder.create();
        // With a transparent window background, only the panel's own drawing is visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // Applies the width on every start once a dialog exists.
        if (dialog != null) applyDialogWidth()
    }

    private fun applyDialogWidth() {
        val params = dialog!!.window!!.attributes
        params.width = ViewUtils.dpToPx(requireContext(), 300f)
        dialog!!.window!!.attributes = params
    }

    private fun bindButtons() {
        // footerText acts as the confirm button and shows yesText, while labelText only dismisses.
        viewBinding.footerText.text = yesText
        viewBinding.titleText.text = title
        viewBinding.valueText.text = content
        viewBinding.labelText.setDebouncedClick {
            dismissAllowingStateLoss()
        }
        viewBinding.footerText.setDebouncedClick {
            // The callback runs before the dismissal. dismissAllowingStateLoss still works after
            // state has been saved.
            yesClickListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object Factory {
        fun newInstance(
            title: String,
            content: String,
            yesString: String,
            yesClickListener: () -> Unit
        ): ConfirmDialogFragment {

            return ConfirmDialogFragment().also {
                it.yesClickListener = yesClickListener
                it.title = title
                it.content = content
                it.yesText = yesString
            }
        }
    }
}
