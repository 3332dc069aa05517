/*
 * Shows a small two-option dialog. Tapping the header only dismisses it, while tapping the
 * subtitle runs the caller's callback and then dismisses. The callback is supplied through
 * newInstance and kept in a plain field. Every dismissal, whichever way it happens, clears the
 * stored connect-broker result in onDismiss.
 */
package app.broker.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R
import app.util.AppUtils
import app.binding.ContentTitleBinding2

class GoToDialog : BaseDialogFragment() {

    private var goToListener: (() -> Unit)? = null
    private lateinit var viewBinding: ContentTitleBinding2
    private val viewCache = mutableMapOf<Int, View?>()

    companion object {
        // The listener is not saved in the arguments, so an instance the system recreates has
        // none, and a subtitle tap then only dismisses.
        fun newInstance(goToListener: () -> Unit)  = GoToDialog().apply { this.goToListener = goToListener }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        val builder = AlertDialog.Builder(activity!!)
        viewBinding = ContentTitleBinding2.inflate(LayoutInflater.from(activity))
        builder.setView(viewBinding.root)
        val dialog = builder.create()
        setupClickListeners()
        return dialog
    }

    private fun setupClickListeners() {
        viewBinding.header.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewBinding.subtitle.setOnClickListener {
            goToListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppUtils.clearConnectBrokerResult()
    }

    override fun onResume() {
        super.onResume()
        val size = resources.getDimensionPixelSize(R.dimen.dialog_size)
        // Width comes from the dialog_size dimension and height wraps the content. Setting them in
        // onResume reapplies them each time the dialog resumes.
        dialog!!.window!!.setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache(){
        viewCache.clear()
    }
}
