/*
 * Shows an AlertDialog whose title, message and positive label come from arguments set by
 * newInstance. Both button clicks go to one optional listener, which setClickListener supplies
 * after creation.
 */
package app.booking.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import dialogs.BaseDialogFragment

/**
 * Booking question with a positive and a cancel button; the click listener gets which button was
 * pressed (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
 */
class BookingPromptDialog : BaseDialogFragment() {
    /**
     * Held only in this field, not in the arguments, so a recreated fragment has no listener until
     * set again; its buttons then only close the dialog.
     */
    private var clickListener: DialogInterface.OnClickListener? = null

    fun setClickListener(listener: DialogInterface.OnClickListener?) {
        clickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A null positive_button argument falls back to the label OK.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setMessage(args.getString("message"))
            .setPositiveButton(args.getString("positive_button") ?: "OK") { dialog, which -> clickListener?.onClick(dialog, which) }
            .setNegativeButton("Cancel") { dialog, which -> clickListener?.onClick(dialog, which) }
            .create()
    }

    companion object {
        fun newInstance(title: String, message: String?, positiveButton: String?): BookingPromptDialog =
            BookingPromptDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("positive_button", positiveButton)
                }
            }
    }
}
