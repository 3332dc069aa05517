/*
 * Asks a yes/no join question and reports the answer to the enclosing fragment, which must
 * implement Parent. Buttons are bound in onCreateDialog into an AlertDialog with a transparent
 * background, and onStart sets the width to 300 dp.
 */
package app.broker.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.SimpleTextBinding2
import app.ui.ViewUtils
import extensions.setDebouncedClick
import dialogs.BaseDialogFragment

class JoinPathNetworkDialog : BaseDialogFragment() {

    private lateinit var viewBinding: SimpleTextBinding2
    private val parent: Parent by lazy { parentFragment as Parent }

    // region setup ui

    private fun setDialogWidth() {
        dialog!!.window!!.attributes.also {
            it.width = ViewUtils.dpToPx(requireContext(), 300f)
            dialog!!.window!!.attributes = it
        }
    }

    private fun bindButtons() {
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons, and each of them calls onJoinDecided.
        setCancelable(false)

        viewBinding.yes.setDebouncedClick {
            // Both buttons request dismissal and then report; parent is resolved lazily from
            // parentFragment on this first click.
            dismissAllowingStateLoss()
            parent.onJoinDecided(true)
        }

        viewBinding.no.setDebouncedClick {
            dismissAllowingStateLoss()
            parent.onJoinDecided(false)
        }
    }

    // endregion setup ui

    // region dialog lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = SimpleTextBinding2.inflate(LayoutInflater.from(activity))
        bindButtons()
        val builder = AlertDialog.Builder(activity)
        val alertDialog = builder.setView(viewBinding.root).create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // Guards the !! dereference in setDialogWidth.
        if (dialog != null) {
            setDialogWidth()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion dialog lifecycle

    interface Parent {

        fun onJoinDecided(joined: Boolean)
    }
}
