package com.dralerex.truckloads.view.tracking

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Alert of the freight tracking screens: a title, a message and one confirm button. The texts live
 * in the arguments; the listener is set by the caller and is not kept across recreation.
 */
class TrackingAlertDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onClose()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_BUTTON)) { _, _ -> listener?.onConfirm() }
            .create()
    }

    /**
     * Back or a tap outside, when the caller leaves the dialog cancelable, counts as closing it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onClose()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_BUTTON = "button"

        fun newInstance(title: String, message: String, button: String): TrackingAlertDialog {
            return TrackingAlertDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                    putString(KEY_BUTTON, button)
                }
            }
        }
    }
}
