/*
 * Shows a message built from R.string.success_email and the stored email address, plus two
 * controls. The caption view runs the confirm callback and the header view runs the close
 * callback, and each then dismisses the dialog. newInstance sets email and both callbacks before
 * the fragment is shown, because setupViews reads email only once, while the dialog is being
 * created. onStart applies the background and onResume fixes the window width.
 */
package app.dialogs2

import com.dralerex.truckloads.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.SecondaryContentTitleBinding
import dialogs.BaseDialogFragment

class EmailDialog : BaseDialogFragment() {
    private lateinit var viewBinding: SecondaryContentTitleBinding

    /**
     * Read only by setupViews, so a change after onCreateDialog does not reach the
     * already-formatted title.
     */
    private var email: String = ""

    private var listener: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        viewBinding = SecondaryContentTitleBinding.inflate(LayoutInflater.from(activity))

        builder.setView(viewBinding.root)

        val dialog = builder.create()

        // Called after inflation because it both fills the title and attaches listeners through
        // the lateinit binding.
        setupViews()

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
        this.listener?.invoke()
        this.dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        // Both callbacks are optional; when one is unset, its click only dismisses the dialog.
        this.onClose?.invoke()
        this.dismissAllowingStateLoss()
    }

    fun setupViews() {
        // getString substitutes email into the format argument of the string resource.
        this.viewBinding.title.text = this.getString(R.string.success_email, this.email)

        this.viewBinding.caption.setOnClickListener { view: View ->
            onConfirmClicked(view)
        }

        this.viewBinding.header.setOnClickListener { view: View ->
            onCloseClicked(view)
        }
    }

    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    companion object {
        fun newInstance(
            email: String,
            listener: () -> Unit,
            close: () -> Unit,
        ): EmailDialog {
            val dialog = EmailDialog()

            dialog.setListener(listener)
            dialog.setOnClose(close)
            dialog.email = email

            return dialog
        }
    }
}
