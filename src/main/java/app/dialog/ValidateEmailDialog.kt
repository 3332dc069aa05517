/*
 * Shows a three-choice prompt to validate an email, call support or postpone. Each button logs its
 * choice to analytics, dismisses the dialog, then calls the matching Listener method. Unlike
 * ConfirmationDialog, the dialog is dismissed before the listener is notified. The call button
 * also dials a fixed number through PhoneUtils before closing.
 */
package app.dialog

import analytics.AnalyticsTracker2
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment
import app.util.PhoneUtils

class ValidateEmailDialog : BaseDialogFragment() {
    lateinit var validateBtn: TextView
    lateinit var callBtn: TextView
    lateinit var cancelBtn: TextView
    var listener: Listener? = null

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window feature and transparent background are set on the dialog before its content
        // view is attached.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_validate_email, container, false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupViews(view)
        return view
    }

    private fun setupViews(view: View) {
        validateBtn = view.findViewById(R.id.validate_email)
        callBtn = view.findViewById(R.id.call_btn)
        cancelBtn = view.findViewById(R.id.maybe_later)

        validateBtn.setOnClickListener(this::onValidateClicked)
        callBtn.setOnClickListener(this::onCallClicked)
        cancelBtn.setOnClickListener(this::onLaterClicked)
    }

    private fun onValidateClicked(view: View) {
        AnalyticsTracker2.getInstance().trackVerifyAndFillOutResult("validate now")
        dismiss()
        listener?.onValidate()
    }

    private fun onCallClicked(view: View) {
        AnalyticsTracker2.getInstance().trackVerifyAndFillOutResult("Call Support")
        // `activity!!` throws if the fragment is no longer attached when the button is pressed.
        // Dialing happens before the dialog is dismissed.
        PhoneUtils.dialNumber(activity!!, "555 010-0199")
        dismiss()
        listener?.call()
    }

    /**
     * The "Maybe later" choice goes to Listener.dismiss, which is the listener's own method, not
     * the fragment's dismiss.
     */
    private fun onLaterClicked(view: View) {
        AnalyticsTracker2.getInstance().trackVerifyAndFillOutResult("Maybe later")
        dismiss()
        listener?.dismiss()
    }

    interface Listener {
        fun onValidate()
        fun call()
        fun dismiss()
    }
}
