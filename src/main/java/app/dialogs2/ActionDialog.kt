/*
 * Shows a fixed-width confirmation dialog whose single clickable view, detail, runs a
 * caller-supplied callback and then closes the dialog. Callers build it through newInstance, which
 * stores the callback. onCreateDialog inflates ThreeTextBinding and wires the click, onStart sets
 * the background, and onResume sets the window width.
 */
package app.dialogs2

import com.dralerex.truckloads.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.ThreeTextBinding
import dialogs.BaseDialogFragment

class ActionDialog : BaseDialogFragment() {
    private lateinit var viewBinding: ThreeTextBinding

    /**
     * Optional; if no callback was set, confirming only dismisses.
     */
    private var listener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        viewBinding = ThreeTextBinding.inflate(LayoutInflater.from(activity))

        builder.setView(viewBinding.root)

        val dialog = builder.create()

        // Must follow the inflate above, because setupListeners reads the lateinit viewBinding,
        // which would throw if still unassigned.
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

    private fun onConfirmClicked(view: View) {
        // The callback runs before dismissal, while the fragment is still attached.
        this.listener?.invoke()
        this.dismissAllowingStateLoss()
    }

    fun setupListeners() {
        this.viewBinding.detail.setOnClickListener { view: View ->
            onConfirmClicked(view)
        }
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    companion object {
        fun newInstance(listener: () -> Unit): ActionDialog {
            val dialog = ActionDialog()

            dialog.setListener(listener)

            return dialog
        }
    }
}
