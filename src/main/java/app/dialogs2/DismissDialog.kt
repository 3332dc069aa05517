/*
 * Shows an informational dialog with no callbacks: its subtitle view is the only control and
 * simply closes it. onCreateDialog inflates ContentTitleBinding4 and wires that click, and onStart
 * applies the dialog background. onResume fixes the width from R.dimen.dialog_width, with a
 * wrap-content height. The empty companion object offers no factory, so the dialog is built with
 * the plain constructor.
 */
package app.dialogs2

import com.dralerex.truckloads.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.ContentTitleBinding4
import dialogs.BaseDialogFragment

class DismissDialog : BaseDialogFragment() {
    private lateinit var viewBinding: ContentTitleBinding4

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        viewBinding = ContentTitleBinding4.inflate(LayoutInflater.from(activity))

        builder.setView(viewBinding.root)

        val dialog = builder.create()

        // Needs viewBinding to be assigned on the line above.
        setupListeners()

        return dialog
    }

    override fun onResume() {
        super.onResume()

        val windowWidth = this.resources.getDimensionPixelSize(R.dimen.dialog_width)
        val windowHeight = WindowManager.LayoutParams.WRAP_CONTENT

        this.dialog!!.window!!.setLayout(windowWidth, windowHeight)
    }

    override fun onStart() {
        super.onStart()

        this.dialog!!.window!!.setBackgroundDrawableResource(R.drawable.background_dialog)
    }

    private fun onCloseClicked(view: View) {
        this.dismissAllowingStateLoss()
    }

    fun setupListeners() {
        this.viewBinding.subtitle.setOnClickListener { view: View ->
            onCloseClicked(view)
        }
    }

    companion object {
    }
}
