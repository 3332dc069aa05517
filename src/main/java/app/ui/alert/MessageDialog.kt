/*
 * Shows a message with a positive and a negative button in an AlertDialog inflated from a custom
 * layout. The body text and the positive label are read from the arguments bundle that newInstance
 * fills, so the dialog must have those arguments before it is created. Either button reports
 * through an optional ResultListener and then dismisses. onStart applies a rounded background and
 * onResume fixes the width, and both expect the dialog window to exist.
 */
package app.ui.alert

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class MessageDialog : BaseDialogFragment() {

    private var resultListener: ResultListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity when the dialog is built.
        val activity = activity!!
        val builder = AlertDialog.Builder(activity)

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null)
        builder.setView(view)

        val dialog = builder.create()

        // Listeners and texts are bound on the inflated view directly, so no lookup through the
        // dialog is needed.
        bindViews(view)

        return dialog
    }

    private fun bindViews(view: View) {
        // Throws if the fragment was not given arguments, as newInstance does.
        val args = arguments!!
        view.findViewById<TextView>(R.id.positive_btn).setOnClickListener {
            onPositiveClick(it)
        }
        view.findViewById<TextView>(R.id.negative_btn).setOnClickListener {
            onNegativeClick(it)
        }
        view.findViewById<TextView>(R.id.body).text = args.getCharSequence("body")
        // The ok_words label goes on the positive button, while the negative button keeps its
        // layout text.
        view.findViewById<TextView>(R.id.positive_btn).text = args.getString("ok_words")
    }

    private fun onPositiveClick(view: View) {
        resultListener?.onPositive()
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        resultListener?.onNegative()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the width comes from a dimension resource and the height wraps the
        // content.
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width_normal)
        val window = dialog!!.window!!
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.round_cube)
    }

    /**
     * While no listener is set, both buttons only dismiss.
     */
    fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    companion object {
        fun newInstance(body: CharSequence, ok: String): MessageDialog {
            val args = Bundle().apply {
                putCharSequence("body", body)
                putString("ok_words", ok)
            }
            return MessageDialog().apply { arguments = args }
        }
    }

    interface ResultListener {
        fun onPositive()
        fun onNegative()
    }
}
