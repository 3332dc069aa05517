/*
 * Shows a bottom-sheet dialog where the user either assigns a load or declines, and reports the
 * choice to the parent fragment, which must implement SelectionCallback. The assign type and load
 * id come from the arguments bundle. The pending flag separates a choice from a plain dismissal:
 * assign and decline clear it before calling onResult, so onDismiss tells the parent about a
 * dismissal only when no choice was made.
 */
package app.command.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.binding.FragmentCommandAssignBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import com.dralerex.truckloads.R

class AssignDriverDialog : ContentDialogFragment(R.layout.fragment_command_assign) {
    /**
     * The cast runs on first use and throws if the dialog was not shown from a fragment
     * implementing SelectionCallback.
     */
    private val assignParent by lazy { parentFragment as SelectionCallback }
    private val viewBinding: FragmentCommandAssignBinding by fragmentViewBinding(FragmentCommandAssignBinding::bind)
    private var pending = true

    override fun onDismiss(dialog: DialogInterface) {
        // Close, back press and outside taps leave pending true and reach here. After a choice,
        // pending is false, so the parent gets onResult without a second onDismiss.
        if (pending) assignParent.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()
        viewBinding.close.setOnClickListener(::onCloseClick)

        arguments?.let {
            // A missing type falls back to "assign"; any other string, not just a reassign value,
            // gets the ReAssigment title.
            val assignType = it.getString(ASSIGN_TYPE, "assign")
            // A missing id reads as 0 and is still passed to onResult.
            val loadId = it.getLong(LOAD_ID, 0)
            viewBinding.title.text = if (assignType == "assign") "Load Assigment" else "Load ReAssigment"
            viewBinding.assign.setOnClickListener { onAssignClick(assignType, loadId) }
            viewBinding.decline.setOnClickListener { onDeclineClick(assignType, loadId) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAssignClick(assignType: String, loadId: Long) {
        // Cleared before dismiss(), because dismiss() leads to onDismiss, which would otherwise
        // also report a dismissal.
        pending = false
        assignParent.onResult(true, assignType, loadId)
        dismiss()
    }

    private fun onDeclineClick(assignType: String, loadId: Long) {
        pending = false
        assignParent.onResult(false, assignType, loadId)
        dismiss()
    }

    companion object {
        /**
         * These keys must match the literal strings showAssignDialog writes into the bundle.
         */
        private const val ASSIGN_TYPE = "assign_type"
        private const val LOAD_ID = "load_id"
    }
}
