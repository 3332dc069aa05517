package com.dralerex.truckloads.view.custom

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.dralerex.truckloads.R

/**
 * Blocking progress dialog with a Cancel button. A tap on Cancel reaches the parent fragment, or
 * else the activity, through OnButtonClickListener with the request code R.id.cancel.
 */
class LoadingDialog : DialogFragment() {

    interface OnButtonClickListener {
        fun onDialogButtonClick(requestCode: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString(ARG_MESSAGE))
            .setView(ProgressBar(requireContext()))
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                val listener = (parentFragment as? OnButtonClickListener) ?: (activity as? OnButtonClickListener)
                listener?.onDialogButtonClick(R.id.cancel)
            }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        @JvmStatic
        fun newInstance(message: String?): LoadingDialog = LoadingDialog().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }
}
