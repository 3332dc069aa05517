/*
 * Shows a dialog with how many exact and similar matches a search found, and offers an upgrade
 * button and a tappable "join" phrase. newInstance packs the page type and both counts into the
 * arguments. onCreateDialog inflates the binding and calls bindViews, which reads those arguments,
 * builds the texts and wires the click handlers. onStart then fixes the window width, and onResume
 * closes the dialog whenever the session already reports unlimited viewing, including on return
 * from the upgrade or login screens it opened.
 */
package app.matches.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker2
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.binding.StatusRowBinding2
import dialogs.BaseDialogFragment
import app.session.UserSession
import app.ui.ViewUtils
import app.util.PrefUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.details.UpgradeH5Activity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

class JoinNetworkDialog : BaseDialogFragment() {
    /**
     * Only TYPE_PUSH_UNLOCK (4) changes behaviour here, by changing the source label that
     * showUpgrade passes on.
     */
    private var pageType = -1
    private var exactMatches = 0
    private var similarMatches = 0
    /**
     * Assigned in onCreateDialog before bindViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: StatusRowBinding2
    /**
     * Sent with every popup analytics event from this dialog; MatchesLimitDialog sends "a" for the
     * same events.
     */
    private val trackingName: String = "b"
    private fun showUpgrade() {
        AnalyticsTracker2.getInstance().trackFreeUserLimitPopup("unlock", trackingName)
        // A page type of 4 gives the push-unlock label; every other value, including -1, gives
        // "popup limit".
        val pageFrom = if (pageType == TYPE_PUSH_UNLOCK) "push unlock dailylimit popup" else "popup limit"
        // The stored "in_app_purchase" flag, false when unset, chooses between the in-app
        // subscription screen and the web upgrade page; activity!! throws if the fragment is
        // detached.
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
        val params = dialog!!.window!!.attributes
        // Fixed at 300dp converted to pixels, whatever the screen size.
        val width = ViewUtils.dpToPx(requireContext(), 300f)
        params.width = width
        // The attributes are assigned back so that the window applies the new width.
        dialog!!.window!!.attributes = params
    }

    private fun bindViews() {
        // Bundle.getInt returns 0 for a missing key, so -1 only appears when there are no
        // arguments at all.
        pageType = arguments?.getInt(PAGE_KEY) ?: -1
        exactMatches = arguments?.getInt(EXACT_MATCHES_KEY) ?: -1
        similarMatches = arguments?.getInt(SIMILAR_MATCHES_KEY) ?: -1
        val messageBuilder = StringBuilder()
        // Example: 2 exact and 5 similar give "<exact phrase> and <similar phrase>"; 3 and 0 give
        // only the exact phrase; 0 and 0 leave an empty string for matches_search to format.
        if (exactMatches > 0) {
            messageBuilder.append(String.format(getString(R.string.exact_matches), exactMatches))
        }
        if (similarMatches > 0) {
            if (messageBuilder.isNotEmpty()) {
                messageBuilder.append(" and ")
            }
            messageBuilder.append(String.format(getString(R.string.similar_matches), similarMatches))
        }
        // From API 24 the flagged overload is used; legacy mode keeps the same output as the older
        // single-argument call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewBinding.valueFour.text = Html.fromHtml(
                String.format(getString(R.string.matches_search), messageBuilder.toString()),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            viewBinding.valueFour.text =
                Html.fromHtml(String.format(getString(R.string.matches_search), messageBuilder.toString()))
        }
        viewBinding.valueFive.setOnClickListener { handleUpgradeClick(it) }
        // The text is the "join" string followed by the rest of the sentence; for a four-character
        // "join", underline, primary colour and the click span cover [0,4) and the title colour
        // covers [4,end).
        val spannableString = SpannableStringBuilder()
        val clickableString = getString(R.string.join)
        val normalString = getString(R.string.join_carrier_network_to_view_more)
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AnalyticsTracker2.getInstance().trackFreeUserLimitPopup("verify", trackingName)
                // A logged-in user only gets the W-9 web page when w9formVerified exists and has a
                // non-empty url; otherwise the tap records the analytics event and does nothing
                // else.
                if (UserSession.isLoggedIn()) {
                    val w9formVerified = UserSession.getCurrentUser()?.w9formVerified
                    if (w9formVerified != null) {
                        val w9Url = w9formVerified.url
                        if (!w9Url.isNullOrEmpty()) {
                            AnalyticsTracker2.getInstance().trackL2VerificationEntry("limit popup")
                            val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                            intent.putExtra("URL_H5", w9formVerified.url)
                            startActivity(intent)
                        }
                    }

                } else {
                    // Logged-out users are sent to the login screen inside TerminalActivity with
                    // these extras.
                    val bundle = Bundle()
                    bundle.putBoolean("need_to_go_last_page", false)
                    bundle.putString("source", "login_5limit")
                    TerminalActivity.start(activity!!, LoginFragment2::class.java, bundle)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the colors set by the other spans instead of the default link style
            }
        }
        spannableString.append(clickableString)
        spannableString.setSpan(UnderlineSpan(), 0, clickableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primaryColor)),
            0,
            clickableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(clickSpan, 0, clickableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.append(normalString)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.title_color)),
            clickableString.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        viewBinding.valueThree.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.valueThree.text = spannableString

        viewBinding.iconLeft.setOnClickListener { handleCloseClick(it) }
    }

    private fun handleCloseClick(view: View?) {
        AnalyticsTracker2.getInstance().trackFreeUserLimitPopup("close", trackingName)
        dismiss()
    }

    private fun handleUpgradeClick(view: View?) {
        showUpgrade()
    }

    /**
     * The binding must exist before bindViews, which writes into it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = StatusRowBinding2.inflate(LayoutInflater.from(activity))
        bindViews()

        return AlertDialog.Builder(activity)
            .setView(viewBinding.root)
            .create()
            .apply {
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the dialog closes itself once the user has gained unlimited
        // viewing elsewhere; dialog!! throws if no dialog exists.
        if (UserSession.hasUnlimitedView()) {
            dialog!!.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // resizeDialog dereferences dialog with !!, so it only runs when a dialog exists.
        if (dialog != null) {
            resizeDialog()
        }
    }

    companion object JoinNetworkFactory {
        private val TAG = MatchesLimitDialog.MatchesLimitFactory::class.java.simpleName
        /**
         * These key strings are the ones newInstance writes and bindViews reads, and they equal
         * MatchesLimitDialog's keys.
         */
        val PAGE_KEY = "page key"
        val EXACT_MATCHES_KEY = "exact_matches"
        val SIMILAR_MATCHES_KEY = "similar_matches"
        private val PAGE_SHIPMENT_LIST = 10
        private val PAGE_SHIPMENT_DETAIL = 11
        private val PAGE_SEARCH = 12
        private val SOURCE_DAILY_LIMIT = 20
        private val SOURCE_FAVORITE = 21
        private val SOURCE_OTHER = 22
        private val TYPE_FAVORITE_BROKER = 3
        private val TYPE_PUSH_UNLOCK = 4

        /**
         * Passing values through arguments rather than fields lets them survive the fragment being
         * re-created by the system.
         */
        fun newInstance(pageFrom: Int, exactMatches: Int, similarMatches: Int): JoinNetworkDialog {
            return JoinNetworkDialog().apply {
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
