/*
 * Shows a fixed-width alert dialog whose one button opens the privacy policy update dialog and
 * then closes this one. onCreateDialog inflates the binding and wires the button. onStart sets the
 * window background and onResume sets the width, so that window setup waits until the dialog
 * window exists.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.TwoTextBinding
import extensions.setDebouncedClick
import app.util.AppDialogs
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class AgreementDialog : BaseDialogFragment() {
    private lateinit var viewBinding: TwoTextBinding
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        viewBinding = TwoTextBinding.inflate(LayoutInflater.from(activity))
        builder.setView(viewBinding.root)
        val dialog = builder.create()
        // Must run after the binding is inflated above, since viewBinding is lateinit and reading
        // it earlier throws.
        setupAgreeButton()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.tl_bg)
    }

    fun setupAgreeButton() {
        viewBinding.agreeButton.setDebouncedClick {
            AppDialogs.showPrivacyPolicyUpdateDialog(parentFragmentManager)
            // State-loss-tolerant dismissal lets the click finish even after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
