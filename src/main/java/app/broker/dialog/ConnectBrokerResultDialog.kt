/*
 * Shows the outcome of a broker connection attempt: an icon, a title, a body and an optional
 * tappable phone number. newInstance supplies the info and a call callback. onCreateDialog
 * inflates and fills the views, onStart gives the window a rounded background, and onResume sets
 * its width from a dimension resource. Filling the views records a success or failure event. Every
 * dismissal clears the stored result through AppUtils.
 */
package app.broker.dialog

import analytics.AnalyticsTracker2
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.HeaderRowBinding
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.profile.ConnectBrokerResultDialogInfo
import dialogs.BaseDialogFragment
import app.util.AppUtils

class ConnectBrokerResultDialog : BaseDialogFragment() {

    private lateinit var viewBinding: HeaderRowBinding

    /**
     * Every read uses a safe call, so without newInstance the views get null text and the
     * analytics event receives a null name.
     */
    private var dialogInfo: ConnectBrokerResultDialogInfo? = null

    private var callListener: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()!!
        val builder = AlertDialog.Builder(activity)
        viewBinding = HeaderRowBinding.inflate(LayoutInflater.from(activity))
        builder.setView(viewBinding.root)
        val dialog = builder.create()
        // Must run after the binding is inflated above, since populateViews writes into it.
        populateViews()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs whether the dialog closes through the label, the back key or a tap outside it.
        AppUtils.clearConnectBrokerResult()
    }

    override fun onResume() {
        super.onResume()
        val dialogFragment = getDialog()
        val size = resources.getDimensionPixelSize(R.dimen.connect_broker_result_dialog_width)
        val window = dialogFragment!!.window
        window!!.setLayout(size, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        val fragmentDialog = getDialog()
        val window = fragmentDialog!!.window
        window!!.setBackgroundDrawableResource(R.drawable.background_rounded_rect)
    }

    fun populateViews() {
        val manager = Glide.with(viewBinding.iconImage)
        val builder = manager.load(dialogInfo?.icon)
        builder.into(viewBinding.iconImage)
        viewBinding.titleText.text = dialogInfo?.title
        viewBinding.contentText.text = dialogInfo?.body
        // The phone row appears only for a non-null, non-empty number; otherwise it is GONE, so
        // callPhone can never be reached with an empty value.
        if (!dialogInfo?.phone.isNullOrEmpty()) {
            viewBinding.valueText.setText(dialogInfo?.phone)
            viewBinding.valueText.visibility = View.VISIBLE
            // Assigning flags replaces every existing paint flag, which is why anti-aliasing has
            // to be turned back on in the next line.
            viewBinding.valueText.paint.flags = Paint.UNDERLINE_TEXT_FLAG //  for underlined
            viewBinding.valueText.paint.setAntiAlias(true)

            viewBinding.valueText.setOnClickListener(View.OnClickListener { v: View -> callPhone(v) })
        } else {
            viewBinding.valueText.visibility = View.GONE
        }
        // A null info or a null isSuccess counts as a failure here.
        if (dialogInfo?.isSuccess == true) {
            AnalyticsTracker2.getInstance()
                .trackBrokerConnectionPrompt("connect_success", dialogInfo?.name)
        } else {
            AnalyticsTracker2.getInstance()
                .trackBrokerConnectionPrompt("connect_failure", dialogInfo?.name)
        }

        // The label acts as the close button.
        viewBinding.labelText.setOnClickListener { v: View -> closeDialog(v) }
    }

    private fun callPhone(view: View?) {
        if (callListener != null) {
            // The "" fallback only matters if phone became null after the row was shown.
            val phone = dialogInfo?.phone ?: ""
            callListener!!.invoke(phone)
        }
    }

    private fun closeDialog(view: View?) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(
            info: ConnectBrokerResultDialogInfo,
            callListener: (String) -> Unit
        ): ConnectBrokerResultDialog {
            val dialog = ConnectBrokerResultDialog()
            dialog.dialogInfo = info
            dialog.callListener = callListener
            return dialog
        }
    }
}
