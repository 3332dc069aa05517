/*
 * Centered promo dialog offering a trial; the close icon and the start-trial button both dismiss
 * it. Start-trial also opens SubscriptionPromoActivity unless that screen is already on top, so it
 * is not stacked twice. Every dismissal refreshes common data from the API and marks the alert
 * trial as used in preferences, so onDismiss is where the shown-once state is recorded.
 */
package app.map

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.auth.MembershipPlans
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment

class TrialPromoDialog : BaseDialogFragment() {

    /**
     * The window is sized here, after it exists: 290 dp wide, content height, centered, with a
     * transparent background.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var window: Window? = null

        if (dialog != null) {
            window = dialog!!.window
            if (window != null) {
                window!!.setLayout(ViewUtils.dpToPx(context!!, 290F), ViewGroup.LayoutParams.WRAP_CONTENT)
                window!!.setGravity(Gravity.CENTER)
                window!!.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        // Outside touches do not close the dialog, but back press still can.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_start_trial).setOnClickListener {
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state.
            dismissAllowingStateLoss()
            if (ApplicationHelper.getTopActivity() !is SubscriptionPromoActivity) {
                SubscriptionPromoActivity.launchFromActivity(activity!!,  "push alert trial popup" ,MembershipPlans.getMemberLevelName(MemberFeatures.LOAD_ALERT))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Defines the xml file for the fragment
        val rootView = inflater.inflate(R.layout.fragment_promo_trial, container, false)
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The refresh result and any error are both ignored.
        TruckloadsApi.fetchCommonData().subscribe({}, {})
        AppPrefs.setAlertTrialUsed(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
