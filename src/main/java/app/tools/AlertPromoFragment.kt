/*
 * Shows a load-alert upsell popup to users who lack access to load alerts. The user can close it,
 * which triggers a back press, or upgrade, which logs the choice and opens the subscription promo
 * with a label built from the source argument. onStart finishes the host activity once the user
 * has access, so returning from a successful upgrade dismisses the popup. onDestroyView logs a
 * "close" for every other teardown.
 */
package app.tools

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures

class AlertPromoFragment : Fragment() {

    companion object {
    }

    /**
     * Filled in onViewCreated from the "source" argument, or "unknown" if it is missing. The
     * upgrade label is built from it, so "tools" becomes "tools alert popup".
     */
    private var sourceName = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_alert_promo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever the view is torn down; a rotation or the finish of an entitled user is
        // not a "close" action, so only the remaining teardowns are logged.
        if (activity?.isChangingConfigurations != true && !MembershipPlans.canAccess(MemberFeatures.LOAD_ALERT)) {
            AnalyticsTracker2.getInstance().trackAlertLimitPopupAction("close")
        }
    }

    override fun onStart() {
        super.onStart()
        // This is checked on every start, not just the first. A user who upgrades in the promo
        // activity and comes back finds the popup's activity finished.
        if (MembershipPlans.canAccess(MemberFeatures.LOAD_ALERT)) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sourceName = arguments?.getString("source") ?: "unknown"

        // Closing goes through the back press, so it ends in onDestroyView and is logged there as
        // "close".
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            activity?.onBackPressed()
        }

        // Draw edge to edge behind transparent system bars with dark status bar icons
        activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity!!.window.statusBarColor = Color.TRANSPARENT
        activity!!.window.navigationBarColor = Color.TRANSPARENT

        requireView().findViewById<TextView>(R.id.upgradeButton).setOnClickListener {
            AnalyticsTracker2.getInstance().trackAlertLimitPopupAction("Upgrade")
            // The level name passed on is the one that grants LOAD_ALERT, so the promo can show
            // the plan that unlocks alerts.
            SubscriptionPromoActivity.launchFromActivity(activity!!, "$sourceName alert popup", MembershipPlans.getMemberLevelName(MemberFeatures.LOAD_ALERT))
        }
    }

}
