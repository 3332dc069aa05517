/*
 * Shows a confirmation dialog and reports the user's choice to an optional Listener before
 * dismissing itself. The heading and button labels come from string resources, and the body comes
 * from `message`. `message` must be set before the view is created, because setupViews copies it
 * into the TextView only once. onResume then sizes the window to 87% of the screen width, with
 * height wrapping the content.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class ConfirmationDialog : BaseDialogFragment() {
    lateinit var content: TextView
    var listener: Listener? = null

    /**
     * Copied into `content` only in setupViews. Changing it after the view exists leaves the shown
     * text as it was, unless `content.text` is set directly.
     */
    var message: String = ""

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)

        setupViews(view)

        return view
    }

    private fun setupViews(view: View) {
        val heading = view.findViewById<TextView>(R.id.heading)
        content = view.findViewById<TextView>(R.id.tv_dialog_content)

        val confirm = view.findViewById<TextView>(R.id.confirm)
        val cancel = view.findViewById<TextView>(R.id.cancel)

        heading.text = resources.getString(R.string.rate_or_dispatch_line_closed)

        content.text = message

        confirm.text = resources.getString(R.string.dispatch_loads_with_no_credit_score_btn)
        confirm.isAllCaps = false

        cancel.text = resources.getString(R.string.go_back)
        cancel.isAllCaps = false

        // Runs from onCreateView, before the inflated view is placed in the dialog's window, which
        // is when a window feature can still be requested.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside does not close the dialog, so the buttons are the intended way to
        // answer.
        dialog!!.setCanceledOnTouchOutside(false)

        confirm.setOnClickListener(this::onConfirmClicked)
        cancel.setOnClickListener(this::onCancelClicked)
    }

    /**
     * The listener is told first, then the dialog closes. With no listener set, a click only
     * dismisses.
     */
    private fun onConfirmClicked(view:View) {
        listener?.onConfirm(this)
        dismiss()
    }

    private fun onCancelClicked(view:View) {
        listener?.onCancel(this)
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Example: a 1080 px wide display gives 1080 × 0.87 = 939.6, which toInt truncates to 939
        // px. This runs on every resume, so the width is recomputed after returning to the screen.
        val screenWidthPx = windowManager.defaultDisplay.width
        val width = (screenWidthPx * 0.87).toInt()

        dialog?.window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
    }

    interface Listener {
        fun onConfirm(dialog: BaseDialogFragment)
        fun onCancel(dialog: BaseDialogFragment)
    }
}
