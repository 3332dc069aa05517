/*
 * Shows a match-limit dialog built from the dialog_matches_limit layout with views looked up by
 * ID, following the same flow as JoinNetworkDialog. onCreateDialog inflates the layout and calls
 * bindViews, which reads the arguments written by newInstance, fills the match text and wires the
 * cross and upgrade buttons. Page type 3 switches to favourite-broker wording. onStart sizes the
 * window to three quarters of the display width, and onResume closes the dialog once
 * MembershipPlans grants unlimited viewing.
 */
package app.matches.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import dialogs.BaseDialogFragment
import app.util.PrefUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.details.UpgradeH5Activity

class MatchesLimitDialog : BaseDialogFragment() {

    private var pageType: Int = -1
    private var exactMatches: Int = 0
    private var similarMatches: Int = 0
    private val trackingName: String = "a"

    private fun showUpgrade() {
        AnalyticsTracker2.getInstance().trackFreeUserLimitPopup("unlock", trackingName)
        // Example: page type 4 gives the push-unlock label, 3 gives the favourite-broker label,
        // and anything else, including -1, gives "popup limit".
        val pageFrom = if (pageType == TYPE_PUSH_UNLOCK) {
            "push unlock dailylimit popup"
        } else if (pageType == TYPE_FAVORITE_BROKER) {
            "me favorite broker upgrade"
        } else {
            "popup limit"
        }
        // Same route choice as in JoinNetworkDialog: the stored "in_app_purchase" flag, false when
        // unset, decides between the subscription screen and the web upgrade page.
        if (PrefUtils.getBoolean2("in_app_purchase", false)) {
            SubscriptionPromoActivity.launchFromActivity(
                activity!!,
                pageFrom,
                MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW)
            )
        } else {
            val intent = Intent(context, UpgradeH5Activity::class.java)
            startActivity(intent)
        }
    }

    private fun resizeDialog() {
        val displayMetrics = activity!!.windowManager.defaultDisplay
        // Example: on a display 1080 pixels wide, 1080 × 0.75 gives 810 pixels; toInt truncates
        // any fraction.
        val width = (displayMetrics.width * 0.75).toInt()
        val params = dialog!!.window!!.attributes
        params.width = width
        dialog!!.window!!.attributes = params
    }

    private fun applyFavoriteLayout(view: View) {
        // Other page types keep the layout's default texts.
        if (pageType != TYPE_FAVORITE_BROKER) {
            return
        }
        view.findViewById<TextView>(R.id.txt_charge_msg).text =
            resources.getString(R.string.reason_favorite_broker_upgrade)
        // This hides the match-count line that bindViews filled, so the favourite-broker layout
        // shows only the replaced charge message.
        view.findViewById<TextView>(R.id.txt_sub_msg).visibility = View.GONE
    }

    private fun bindViews(view: View) {
        pageType = arguments?.getInt(PAGE_KEY) ?: -1
        exactMatches = arguments?.getInt(EXACT_MATCHES_KEY) ?: -1
        // A missing key reads as 0; -1 appears only when there are no arguments.
        similarMatches = arguments?.getInt(SIMILAR_MATCHES_KEY) ?: -1
        val iconCross = view.findViewById<ImageView>(R.id.icon_cross)
        val btnUpgrade = view.findViewById<TextView>(R.id.btn_upgrade)
        val txtMatches = view.findViewById<TextView>(R.id.txt_sub_msg)
        val messageBuilder = StringBuilder()
        // The counts are combined as in JoinNetworkDialog: "A and B", a single phrase, or an empty
        // string when neither count is positive.
        if (exactMatches > 0) {
            messageBuilder.append(String.format(getString(R.string.exact_matches), exactMatches))
        }
        if (similarMatches > 0) {
            if (messageBuilder.isNotEmpty()) {
                messageBuilder.append(" and ")
            }
            messageBuilder.append(String.format(getString(R.string.similar_matches), similarMatches))
        }
        val message = String.format(getString(R.string.matches_search), messageBuilder.toString())
        // Here the single-argument fromHtml is used on every API level.
        txtMatches.text = Html.fromHtml(message)

        // Runs after txt_sub_msg has been filled, so its hiding is not undone.
        applyFavoriteLayout(view)

        btnUpgrade.setOnClickListener { handleUpgradeClick(it) }
        iconCross.setOnClickListener { handleCloseClick(it) }
    }

    private fun handleCloseClick(view: View?) {
        AnalyticsTracker2.getInstance().trackFreeUserLimitPopup("close", trackingName)
        dismiss()
    }

    private fun handleUpgradeClick(view: View?) {
        showUpgrade()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_matches_limit, null)
        bindViews(view)

        return AlertDialog.Builder(activity)
            .setView(view)
            .create()
            .apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onResume() {
        super.onResume()
        // Access is checked through MembershipPlans here rather than through the session check
        // that JoinNetworkDialog uses; dialog!! throws if no dialog exists.
        if (MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)) {
            dialog!!.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            resizeDialog()
        }
    }

    /**
     * Unlike JoinNetworkDialog, this companion exposes TAG and most page constants publicly.
     */
    companion object MatchesLimitFactory {
        val TAG: String = MatchesLimitFactory::class.java.simpleName
        val PAGE_KEY = "page key"
        val EXACT_MATCHES_KEY = "exact_matches"
        val SIMILAR_MATCHES_KEY = "similar_matches"
        val PAGE_SHIPMENT_LIST = 10
        val PAGE_SHIPMENT_DETAIL = 11
        val PAGE_SEARCH = 12
        val SOURCE_DAILY_LIMIT = 20
        val SOURCE_FAVORITE = 21
        private val SOURCE_OTHER = 22
        private val TYPE_FAVORITE_BROKER = 3
        val TYPE_PUSH_UNLOCK = 4

        /**
         * The counts and page type travel in the arguments, so they are read back after the
         * fragment is re-created.
         */
        fun newInstance(pageFrom: Int, exactMatches: Int, similarMatches: Int): MatchesLimitDialog {
            return MatchesLimitDialog().apply {
                val args = Bundle().apply {
                    putInt(PAGE_KEY, pageFrom)
                    putInt(EXACT_MATCHES_KEY, exactMatches)
                    putInt(SIMILAR_MATCHES_KEY, similarMatches)
                }
                arguments = args
            }
        }
    }
}
