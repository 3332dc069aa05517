/*
 * Shows an untitled confirm/cancel dialog and passes each button tap to an ActionListener the
 * caller supplies. Callers build it with newInstance(), attach the listener with setListener() and
 * then show it. onCreate sets the style, onCreateView inflates the layout and wires both buttons,
 * and onStart sizes the window once the dialog exists.
 */
package app.scan

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.ScreenUtils
import com.dralerex.truckloads.R

class ActionDialogFragment : DialogFragment() {
    /**
     * Kept only in this field, so it is not restored when the system recreates the fragment, and
     * taps then reach no listener. Taps never dismiss the dialog, so the listener or the caller
     * must.
     */
    private var listener: ActionListener? = null

    private fun bindClickListeners(view: View) {
        val confirmButton: TextView = view.findViewById(R.id.tv_confirm)
        val cancelButton: TextView = view.findViewById(R.id.tv_cancel)
        confirmButton.setOnClickListener(::handleConfirmClick)
        cancelButton.setOnClickListener(::handleCancelClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which happens after onCreate, so that the style and
        // the no-title flag take effect.
        setStyle(STYLE_NO_TITLE, R.style.BulletinDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_action, container, false)
        bindClickListeners(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        val windowManager: WindowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // Throws if the fragment is not shown as a dialog. The width comes from
        // ScreenUtils.dpToPx(270f), and the height wraps the content.
        val window: Window = dialog!!.window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(ScreenUtils.dpToPx(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun handleConfirmClick(view: View) {
        listener?.onConfirm()
    }

    private fun handleCancelClick(view: View) {
        listener?.onCancel()
    }

    /**
     * Returns this so the call can chain after newInstance().
     */
    fun setListener(listener: ActionListener): ActionDialogFragment {
        this.listener = listener
        return this
    }

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        fun newInstance(): ActionDialogFragment = ActionDialogFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
