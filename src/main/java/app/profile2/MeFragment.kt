/*
 * Drives the Me page, showing a login prompt or the signed-in user's profile summary, the
 * membership and free-trial footer, the tool entries with their "new" labels, and task progress.
 * onContentViewCreated wires the click handlers once, and each time the page turns visible
 * onVisibilityChanged rebuilds everything from UserSession, SettingsCache and PrefUtils flags. If
 * a user is signed in, it also fetches member status, and the reply updates UserSession and
 * redraws the page. refreshUserUi always ends in bindMembership, which always ends in
 * bindTrialMembers, so the trial state decides the footer last. The fragment registers on the
 * event bus at view creation and unregisters in onDestroy, so later events also trigger redraws.
 */
package app.profile2

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.request.ReceiveTrialMembersRequest
import com.dralerex.truckloads.jobs.response.SendMCPInvitationResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.utils.TLSpanUtils
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.tools.AlertActivity
import com.dralerex.truckloads.view.tools.ItemView
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.tools.CapacityRatioFragment
import app.tools.FuelCalculatorFragment
import app.tools.ProfitCalculatorFragment
import app.tools.RateCheckFragment
import app.tools.TruckSearchFragment
import app.setup.tasks.TaskListFragment
import app.session.UserSession
import app.session.SettingsCache
import app.session.DebugFlags
import app.session.TaskListManager
import util.ViewUtils2
import app.navigation.Navigator
import app.ui.ViewUtils
import app.fonts.FontCache
import app.feedback.FeedbackFragment
import app.util.AppDialogs
import app.util.AppLogger
import app.util.MailAppLauncher
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.AppUtils
import app.util.ToastHelper
import app.prefs.AppPrefs
import app.facility.TruckloadsApi
import app.broker.dialog.PlanInfoDialog
import app.binding.ActivityDetailBinding
import app.binding.TripDetailBinding2
import app.user.UserEvents
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.eventbus.EventBus
import app.base.BaseFragment
import app.result.BaseEvent
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Every view access goes through viewBinding, so each handler below assumes onCreateContentView
 * has already run.
 */
class MeFragment : BaseFragment() {

    /**
     * Assigned in onCreateContentView. Touching it earlier throws
     * UninitializedPropertyAccessException, which is why event-bus registration waits until
     * onContentViewCreated.
     */
    private lateinit var viewBinding: ActivityDetailBinding
    /**
     * The login state seen by the last refreshUserUi call. It starts false, so the first refresh
     * with a signed-in user counts as a change and scrolls to the top.
     */
    private var loggedIn = false
    /**
     * Holds only the member-status request, so a new fetch can cancel the one in flight. onDestroy
     * disposes it too.
     */
    private var pendingRequest: Disposable? = null
    /**
     * Formats the stored renewal time as month abbreviation, day and year, with US month names
     * whatever the device locale. Passing a Long to format treats it as milliseconds since the
     * epoch.
     */
    private val dateFormat = SimpleDateFormat("MMM d, y", Locale.US)

    /**
     * The capacity ratio logo type from settings. It stays 0 until showNewLabels reads one.
     * onCapacityRatioClick uses it to pick the analytics label and to decide whether to clear the
     * new flag.
     */
    private var capacityRatioType = 0

    /**
     * Set by showNewLabels. Only type 1 lets the rate check "new" label appear, and only while the
     * "tools_rate_show_new2" pref is still true.
     */
    private var rateCheckType = 0

    /**
     * Set by showNewLabels. Type 1 shows the capacity indicator label while its pref is still
     * true.
     */
    private var capacityIndicatorType = 0

    /**
     * Set by showNewLabels. Type 1 shows the profit calculator label while the
     * "load_profit_calculator" pref is still true.
     */
    private var loadProfitCalculatorType = 0

    // Type 1 shows the limited beta badge, type 2 the "new" label.
    private fun updateCapacityRatioLabel(isInit: Boolean, v: ItemView, type: Int = 2) {
        // Any type other than 1 or 2 leaves the view untouched, and type 1 never reads or writes
        // the pref.
        when (type) {
            1 -> v.setLimitBetaVisible(true)
            // On init the label follows the stored flag, which defaults to true until cleared.
            // Otherwise this is a click, so the flag is cleared for good and the label hidden at
            // once.
            2 -> if (isInit) {
                v.setShowNewLabel(PrefUtils.getBoolean2("capacity_ratio_show_new", true))
            } else {
                PrefUtils.putBoolean2("capacity_ratio_show_new", false)
                v.setShowNewLabel(false)
            }
        }
    }

    /**
     * Stores the colour resource in the base fragment first, then reads statusBarColorRes back and
     * applies it to the window. It needs an attached activity because of activity!!.
     */
    private fun setStatusBarColor(mutedColorId: Int) {
        setStatusBarColorRes(mutedColorId)
        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(statusBarColorRes))
    }

    /**
     * Cancels any earlier status request before starting a new one, so only the latest reply
     * updates the session. The error callback is empty, so a failed call leaves the page as it
     * was.
     */
    private fun fetchMemberStatus() {
        pendingRequest?.dispose()
        pendingRequest = TruckloadsApi.updateMeStatus().subscribe({ resp ->
            if (resp.code == 200) {
                val data = resp.data
                if (data != null) {
                    UserSession.updateVerificationStatus(data)
                    // A null MCP status is stored as the NEW status text, so later checks against
                    // the VERIFIED text still see "not verified".
                    UserSession.updateMcpStatus(data.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text)
                    UserSession.updateConnectedBrokers(data.connectedBrokers)
                }
            } else {
                // Any code other than 200 shows the server message, or an empty toast when there
                // is none.
                ToastHelper.showToastText(requireContext(), resp.message ?: "")
            }
            // Runs for both success and failure codes, so the page is redrawn from whatever
            // UserSession now holds.
            refreshUserUi()
        }, { })
    }

    /**
     * Does nothing when nobody is signed in. The analytics action depends on verification: at 100
     * it records "edit profile", below 100 it records "go verify", and both paths open the same
     * profile screen.
     */
    private fun openEditProfile() {
        if (UserSession.getCurrentUser() == null) return
        if (UserSession.getVerificationPercentage() == 100) {
            AnalyticsTracker2.getInstance().trackMePageAction("edit profile")
        } else {
            AnalyticsTracker2.getInstance().trackMePageAction("go verify")
        }
        AnalyticsTracker2.getInstance().trackNewMePageAction("profile")
        Navigator.navigate(this, ProfileInputFragment2.Factory.newInstance(false, "edit profile"))
        AnalyticsTracker2.getInstance().trackSettingsTab("profile")
    }

    /**
     * Horizontal-only changes are ignored. A positive dy means scrolling down, and the second
     * argument is true when the view cannot scroll further down. For example, scrollY 120 with old
     * 100 gives dy 20, so updateToolbarAlpha(true, …) runs.
     */
    private fun onScrollChanged(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) {
            val dy = scrollY - oldScrollY
            AppLogger.logDebug("me page delta scrollY: $dy")
            updateToolbarAlpha(dy > 0, !viewBinding.scrollView.canScrollVertically(1))
        }
    }

    private fun onFuelCalculatorClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("fuel surcharge calculator")
        AnalyticsTracker2.getInstance().trackToolsPageAction("calculator", false)
        Navigator.navigate(this, FuelCalculatorFragment.newInstance("tools", null))
    }

    /**
     * The "source" extra tells AlertActivity that it was opened from the tools list.
     */
    private fun onLoadAlertsClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("load alerts")
        AnalyticsTracker2.getInstance().trackToolsPageAction("Alert", false)
        val intent = Intent(activity, AlertActivity::class.java)
        intent.putExtra("source", "tools")
        startActivity(intent)
    }

    private fun onSettingsClick(v: View) {
        AnalyticsTracker2.getInstance().trackMePageAction("settings")
        AnalyticsTracker2.getInstance().trackNewMePageAction("settings")
        Navigator.navigate(this, SettingsFragment())
    }

    /**
     * Returning false leaves the long press unconsumed, so normal long-press handling still
     * happens.
     */
    private fun onSettingsLongClick(v: View): Boolean = false

    private fun onFeedbackClick(v: View) {
        AnalyticsTracker2.getInstance().trackMePageAction("feedback")
        AnalyticsTracker2.getInstance().trackNewMePageAction("feedback & support")
        // The feedback screen gets the feedback message string as its tag.
        val tag = getString(R.string.message_feed_back)
        Navigator.navigate(this, FeedbackFragment.newInstance(tag))
    }

    private fun onTaskClick(v: View) {
        AnalyticsTracker2.getInstance().trackMePageAction("task")
        AnalyticsTracker2.getInstance().trackNewMePageAction("task")
        Navigator.navigate(this, TaskListFragment.create("me"))
    }

    /**
     * isShowNewFeature is one BooleanRef created in onContentViewCreated and shared by every click
     * on this view. isSubLabelVisible is read before the pref is cleared, so analytics records
     * what the user saw. For example, type 1 with the pref unset logs true; the pref then becomes
     * false and later visits show no label.
     */
    private fun onRateCheckClick(v: View, isShowNewFeature: Ref.BooleanRef) {
        val isSubLabelVisible = rateCheckType == 1 && PrefUtils.getBoolean2("tools_rate_show_new2", true)
        AnalyticsTracker2.getInstance().trackToolsPageAction("rate", isSubLabelVisible)
        AnalyticsTracker2.getInstance().trackNewMePageAction("rate check")
        val filter = AppPrefs.loadHomeFilter()
        Navigator.navigate(this, RateCheckFragment.newInstance("tools", filter))
        // Because the ref is shared, the "new" marker is hidden at most once per view creation.
        if (isShowNewFeature.element) {
            viewBinding.statusInclude.rateCheck.setShowNew(false)
            isShowNewFeature.element = false
        }
        // Clearing the pref here keeps the label off on later visits, since showNewLabels requires
        // the pref to be true.
        if (rateCheckType == 1) {
            PrefUtils.putBoolean2("tools_rate_show_new2", false)
            viewBinding.statusInclude.rateCheck.setShowNewLabel(false)
        }
    }

    private fun onCapacityRatioClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("capacity ratio")
        // Read before navigating and before updateCapacityRatioLabel clears it, so the logged
        // label matches what was on screen.
        val isNew = PrefUtils.getBoolean2("capacity_ratio_show_new", true)
        // Type 1 logs "Limited Beta", type 2 logs "New" while the flag is still set and "None"
        // after, and any other type logs "None".
        when (capacityRatioType) {
            1 -> AnalyticsTracker2.getInstance().trackToolsPageActionWithLogo("capacity ratio", "Limited Beta")
            2 -> if (isNew) AnalyticsTracker2.getInstance().trackToolsPageActionWithLogo("capacity ratio", "New") else AnalyticsTracker2.getInstance().trackToolsPageActionWithLogo("capacity ratio", "None")
            else -> AnalyticsTracker2.getInstance().trackToolsPageActionWithLogo("capacity ratio", "None")
        }
        Navigator.navigate(this, CapacityRatioFragment.create(null))
        // Only type 2 uses the pref-driven label, so only then is the flag cleared and the label
        // hidden.
        if (capacityRatioType == 2) {
            updateCapacityRatioLabel(false, viewBinding.statusInclude.capacityRatio)
        }
    }

    private fun onCapacityIndicatorClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("capacity indicator")
        // Read before it is cleared on the next line. The label itself is not changed here; it
        // disappears on the next showNewLabels call.
        val isSubLabelVisible = PrefUtils.getBoolean2("capacity_indicator_show_new", true)
        AnalyticsTracker2.getInstance().trackToolsPageAction("capacity indicator", isSubLabelVisible)
        // Cleared whatever the logo type is, so the label stays off even if settings later switch
        // to type 1.
        PrefUtils.putBoolean2("capacity_indicator_show_new", false)
        Navigator.navigate(this, TruckSearchFragment.FACTORY.newInstance())
    }

    private fun onProfitCalculatorClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("load profit calculator")
        // Same pattern as the capacity indicator: the flag is logged first, cleared next, and the
        // label refreshes on the next showNewLabels call.
        val isSubLabelVisible = PrefUtils.getBoolean2("load_profit_calculator", true)
        AnalyticsTracker2.getInstance().trackToolsPageAction("profit calculator", isSubLabelVisible)
        PrefUtils.putBoolean2("load_profit_calculator", false)
        Navigator.navigate(this, ProfitCalculatorFragment.newInstance(null, source = "tool"))
    }

    /**
     * Public entry point. The trial banner's "tobe" click calls it with "me". It returns silently
     * when there is no user id.
     */
    fun requestTrialMembers(source: String) {
        UserSession.getUserId() ?: return
        TruckloadsApi.receiveTrialMembers(ReceiveTrialMembersRequest(UserSession.getUserId().toString()))
            .subscribe({ resp ->
                if (resp.code == 200) {
                    val claim = resp.data
                    // An empty plan skips the session and pref updates, but the success dialog,
                    // footer rebind and analytics below still run.
                    if (claim.memberPlan.isNotEmpty()) {
                        UserSession.getCurrentUser()?.premiumInfo?.memberPlan = claim.memberPlan
                        UserSession.getCurrentUser()?.premiumInfo?.nextBillDate = claim.nextBillDate
                        val tier = MembershipTier.fromPlan(claim.memberPlan)
                        // Saves the tier's level and display name to prefs so other screens can
                        // read the new membership without asking the server.
                        PrefUtils.putInt3("memberlevel", tier?.level!!)
                        PrefUtils.putString3("memberLevelName", tier.displayName)
                        // A non-numeric or empty nextBillDate becomes 0, which is stored as both
                        // the renewal time and the trial expiry.
                        val expired = claim.nextBillDate.toLongOrNull() ?: 0L
                        PrefUtils.putLong2("Renewal_time", expired)
                        UserSession.getCurrentUser()?.trialMembers?.expired = expired
                        // Setting "ontrial" makes the bindMembership call below draw the countdown
                        // banner through bindTrialMembers.
                        UserSession.getCurrentUser()?.trialMembers?.status = "ontrial"
                    }
                    // Shown on every 200 reply, using the trial plan and length already held on
                    // the user object.
                    PlanInfoDialog.newInstance(UserSession.getCurrentUser()?.trialMembers?.plan, UserSession.getCurrentUser()?.trialMembers?.totalDays)
                        .show(childFragmentManager, "MemberShipClaimSuccessDialog")
                    bindMembership(viewBinding.footerInclude)
                    // Tells the tab host to refresh so other tabs can pick up the new membership.
                    EventBus.post(TLTabActivity.TabRefreshEvent())
                    // Builds the analytics label as "<plan> <days> day". For example, a display
                    // name of "Gold" and 7 days gives "gold 7 day". An unmatched plan yields "null
                    // 7 day", because string templates print null.
                    val plan = MembershipTier.fromPlan(UserSession.getCurrentUser()?.trialMembers?.plan)?.displayName?.lowercase(Locale.ROOT)
                    val days = UserSession.getCurrentUser()?.trialMembers?.totalDays
                    AnalyticsHelper.trackFreeTrialRedeem(true, source, "$plan $days day")
                } else {
                    // Any non-200 reply shows the server message and logs a failed redeem with the
                    // same label format as success.
                    ToastHelper.showToastText(requireContext(), resp.message ?: "")
                    val p = MembershipTier.fromPlan(UserSession.getCurrentUser()?.trialMembers?.plan)?.displayName?.lowercase(Locale.ROOT)
                    val d = UserSession.getCurrentUser()?.trialMembers?.totalDays
                    AnalyticsHelper.trackFreeTrialRedeem(false, source, "$p $d day")
                }
            }, {
                // Network errors log a failed redeem but show no toast.
                val p = MembershipTier.fromPlan(UserSession.getCurrentUser()?.trialMembers?.plan)?.displayName?.lowercase(Locale.ROOT)
                val d = UserSession.getCurrentUser()?.trialMembers?.totalDays
                AnalyticsHelper.trackFreeTrialRedeem(false, source, "$p $d day")
            })
    }

    /**
     * Only used for signed-out users through setMenuClickListeners, so both menu entries lead to
     * the login screen. The anchor id picks the analytics action and the "source" extra; any other
     * id sends only need_to_go_last_page.
     */
    private fun onMenuItemClick(v: View, anchor: View) {
        when (anchor.id) {
            R.id.fl_favorite_broker -> AnalyticsTracker2.getInstance().trackNewMePageAction("favorite broker/shipper")
            R.id.fl_connected_brokers -> AnalyticsTracker2.getInstance().trackNewMePageAction("my connected brokers")
        }
        val bundle = Bundle()
        bundle.putBoolean("need_to_go_last_page", false)
        when (anchor.id) {
            R.id.fl_favorite_broker -> bundle.putString("source", "favorite_broker")
            R.id.fl_connected_brokers -> bundle.putString("source", "my_connected_brokers")
        }
        // The source lets the login flow know which entry the user tapped.
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, bundle)
    }

    /**
     * Returns without changes when there is no user or no trialMembers, so the footer keeps what
     * bindMembership drew. Statuses other than those listed fall through without touching
     * visibility, but the container click is still replaced at the end.
     */
    private fun bindTrialMembers(fb: TripDetailBinding2) {
        val tm = UserSession.getCurrentUser()?.trialMembers ?: return
        when (tm.status) {
            "ontrial" -> {
                showMemberFreeBanner(fb, "ontrial")
                // Three white spans: the countdown label in the medium face, the time left until
                // tm.expired in the small face, then "!".
                fb.valueText.text = TLSpanUtils().append(getString(R.string.free_trial_countdown))
                    .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).appendSpace(4)
                    .append(TimeFormatter.formatTimeUntil(tm.expired))
                    .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    .append("!").setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).create()
                // Hiding the footer and showing the container lets the trial banner take the place
                // of the paid-membership footer.
                fb.footer.visibility = View.GONE
                fb.container.visibility = View.VISIBLE
            }
            "tobe" -> {
                // Anyone already on a paid plan sees no redeem prompt at all.
                if (MembershipPlans.hasPaidPlan()) {
                    fb.container.visibility = View.GONE
                } else {
                    showMemberFreeBanner(fb, "tobe")
                    val plan = MembershipTier.fromPlan(tm.plan)?.displayName
                    // The plan display name fills the days-remaining string, followed by the
                    // plan's day count and the redeem call to action.
                    fb.valueText.text = TLSpanUtils().append(getString(R.string.free_trial_days_remaining_before_redeem, plan))
                        .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).appendSpace(4)
                        .append(getString(R.string.plan_day, tm.totalDays))
                        .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).appendSpace(4)
                        .append(getString(R.string.redeem_now))
                        .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).create()
                    fb.footer.visibility = View.GONE
                    fb.container.visibility = View.VISIBLE
                }
            }
            "compeleted" -> {
                showMemberFreeBanner(fb, "compeleted")
                // tm.tabOffer is padded with spaces on both sides so it sits between the two
                // string resources.
                fb.valueText.text = TLSpanUtils().append(getString(R.string.free_trial_remaining))
                    .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).append(" ${tm.tabOffer} ")
                    .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).append(getString(R.string.to_continue))
                    .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).create()
                fb.footer.visibility = View.GONE
                fb.container.visibility = View.VISIBLE
            }
            "finished", "no" -> {
                fb.container.visibility = View.GONE
                // Once the trial is over or absent, free users fall back to the default upsell
                // banner and paid users keep the membership footer.
                if (!MembershipPlans.hasPaidPlan()) showFreeMembershipBannerDefault()
            }
        }
        // Set after showMemberFreeBanner, so this handler replaces the container click that call
        // installed.
        ViewUtils2.setDebouncedClick(fb.container) {
            // The status is read at click time, so it may have changed since binding.
            when (tm.status) {
                "ontrial" -> {
                    AnalyticsTracker2.getInstance().trackMePageAction("free trial purchase")
                    AnalyticsTracker2.getInstance().trackNewMePageAction("click free trial count down")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "free trial discount popup", SubscriptionPromoActivity.tierDisplayName(tm.plan.orEmpty()))
                }
                "compeleted" -> {
                    AnalyticsTracker2.getInstance().trackMePageAction("free trial purchase")
                    AnalyticsTracker2.getInstance().trackNewMePageAction("click free trial end")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "free trial end discount popup", SubscriptionPromoActivity.tierDisplayName(tm.plan.orEmpty()))
                }
                "tobe" -> {
                    // The "tobe" status means the trial is offered but not yet claimed, so a tap
                    // claims it rather than opening a purchase screen.
                    requestTrialMembers("me")
                    AnalyticsTracker2.getInstance().trackMePageAction("free trial redeem")
                    AnalyticsTracker2.getInstance().trackNewMePageAction("redeem free trial")
                }
                else -> when (MembershipPlans.getMemberLevel()) {
                    MembershipTier.ULTIMATE.level -> SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                    MembershipTier.PREMIUM.level -> SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                    MembershipTier.STANDARD.level -> SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me gold", "Diamond")
                    else -> SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me", "Diamond")
                }
            }
        }
    }

    /**
     * Resets the footer to its membership layout, then styles it by member level. Levels that
     * match no tier show the free banner instead. Callers are refreshUserUi, requestTrialMembers
     * and the renewal event.
     */
    private fun bindMembership(fb: TripDetailBinding2) {
        fb.content.visibility = View.VISIBLE
        fb.footer.visibility = View.VISIBLE
        fb.container.visibility = View.GONE
        val level = MembershipPlans.getMemberLevel()
        when (level) {
            MembershipTier.ULTIMATE.level -> {
                applyMembershipBackground(fb)
                fb.caption.textSize = 12f
                fb.subtitle.text = getString(R.string.join_label, MembershipTier.ULTIMATE.displayName)
                val renewalTime = PrefUtils.getLong2("Renewal_time", 0L)
                // With no stored renewal time the default 0 is formatted, which gives the epoch
                // date in the device time zone.
                fb.caption.text = "Renewal Date: " + dateFormat.format(renewalTime)
                // Each tier's footer opens the promo screen with its own source and the next plan
                // up; Ultimate stays on "Ultimate".
                ViewUtils2.setDebouncedClick(fb.footer) {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                }
            }
            MembershipTier.PREMIUM.level -> {
                applyMembershipBackground(fb)
                // The Ultimate branch sets no label text because applyMembershipBackground hides
                // the label for that tier.
                fb.label.text = getString(R.string.monthly_plan)
                fb.caption.textSize = 12f
                fb.subtitle.text = getString(R.string.join_label, MembershipTier.PREMIUM.displayName)
                val renewalTime = PrefUtils.getLong2("Renewal_time", 0L)
                fb.caption.text = "Renewal Date: " + dateFormat.format(renewalTime)
                ViewUtils2.setDebouncedClick(fb.footer) {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                }
            }
            MembershipTier.STANDARD.level -> {
                applyMembershipBackground(fb)
                fb.label.text = getString(R.string.monthly_plan)
                fb.caption.textSize = 12f
                fb.subtitle.text = getString(R.string.join_label, MembershipTier.STANDARD.displayName)
                val renewalTime = PrefUtils.getLong2("Renewal_time", 0L)
                fb.caption.text = "Renewal Date: " + dateFormat.format(renewalTime)
                ViewUtils2.setDebouncedClick(fb.footer) {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me gold", "Diamond")
                }
            }
            else -> showFreeMembershipBannerDefault()
        }
        // Must stay last so the trial status can override the footer drawn above.
        bindTrialMembers(fb)
    }

    // Background depends on the in-app purchase UI style (A/B/C) and the member level.
    private fun applyMembershipBackground(fb: TripDetailBinding2) {
        // A null or unknown style uses the same drawables as style "A". Levels outside the three
        // tiers leave the background and label unchanged.
        val uiStyle = SettingsCache.infoSettings?.inAppPurchase?.uiStyle
        when (uiStyle) {
            "A" -> when (MembershipPlans.getMemberLevel()) {
                MembershipTier.ULTIMATE.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_ultimate); fb.label.visibility = View.GONE }
                MembershipTier.PREMIUM.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_premium); fb.label.visibility = View.VISIBLE }
                MembershipTier.STANDARD.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_standard); fb.label.visibility = View.VISIBLE }
            }
            "B" -> when (MembershipPlans.getMemberLevel()) {
                MembershipTier.ULTIMATE.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_ultimate_b); fb.label.visibility = View.GONE }
                MembershipTier.PREMIUM.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_premium_b); fb.label.visibility = View.VISIBLE }
                MembershipTier.STANDARD.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_standard_b); fb.label.visibility = View.VISIBLE }
            }
            "C" -> when (MembershipPlans.getMemberLevel()) {
                MembershipTier.ULTIMATE.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_ultimate_c); fb.label.visibility = View.GONE }
                MembershipTier.PREMIUM.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_premium_c); fb.label.visibility = View.VISIBLE }
                MembershipTier.STANDARD.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_standard_c); fb.label.visibility = View.VISIBLE }
            }
            else -> when (MembershipPlans.getMemberLevel()) {
                MembershipTier.ULTIMATE.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_ultimate); fb.label.visibility = View.GONE }
                MembershipTier.PREMIUM.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_premium); fb.label.visibility = View.VISIBLE }
                MembershipTier.STANDARD.level -> { fb.footer.setBackgroundResource(R.drawable.shape_abc_standard); fb.label.visibility = View.VISIBLE }
            }
        }
    }

    /**
     * Hides the membership footer and shows the container as a generic upsell. The empty status
     * passed to showMemberFreeBanner makes its "see why" link route by member level.
     */
    private fun showFreeMembershipBanner(fb: TripDetailBinding2) {
        ViewUtils2.setVisible(fb.footer, false)
        ViewUtils2.setVisible(fb.container, true)
        showMemberFreeBanner(fb, "")
        // A non-empty purchase discount text replaces the feature count line.
        fb.valueText.text = if (AppUtils.getPurchaseDiscount().isNotEmpty()) {
            TLSpanUtils().append(AppUtils.getPurchaseDiscount())
                .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).create()
        } else {
            // The count comes from ultimateList when migrateLegacyLevel() returns 1, and from
            // oldUltimateList otherwise. For example, a list of 12 gives "12 features" followed by
            // the "more with ultimate" text.
            val size = if (MembershipPlans.migrateLegacyLevel() == 1) MemberFeatures.ultimateList.size else MemberFeatures.oldUltimateList.size
            TLSpanUtils().append("$size features")
                .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_small))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white)).appendSpace(4)
                .append(getString(R.string.more_with_ultimate)).setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setTypeface(FontCache.getInstance().getTypeface(R.string.nike_next_medium)).appendSpace(4)
                .create()
        }
    }

    /**
     * Always draws into footerInclude, whatever binding the caller was working on.
     */
    private fun showFreeMembershipBannerDefault() = showFreeMembershipBanner(viewBinding.footerInclude)

    // Settings without a logo type keep the item's default label state.
    private fun showNewLabels() {
        // Each block stores the logo type first, so later click handlers see the same type the
        // label was drawn with.
        SettingsCache.infoSettings?.capacityRatioLogoType?.let {
            capacityRatioType = it.toInt()
            // Passes the stored type, so type 1 shows the beta badge and type 2 shows the
            // pref-driven new label.
            updateCapacityRatioLabel(true, viewBinding.statusInclude.capacityRatio, capacityRatioType)
        }
        SettingsCache.infoSettings?.rateCheckLogoType?.let {
            rateCheckType = it.toInt()
            // Visible only when the type is 1 and the flag is still at its true default.
            viewBinding.statusInclude.rateCheck.setShowNewLabel(rateCheckType == 1 && PrefUtils.getBoolean2("tools_rate_show_new2", true))
        }
        SettingsCache.infoSettings?.capacityIndicatorLogoType?.let {
            capacityIndicatorType = it.toInt()
            viewBinding.statusInclude.capacityIndicator.setShowNewLabel(capacityIndicatorType == 1 && PrefUtils.getBoolean2("capacity_indicator_show_new", true))
        }
        SettingsCache.infoSettings?.loadProfitCalculatorLogoType?.let {
            loadProfitCalculatorType = it.toInt()
            viewBinding.statusInclude.loadProfitCalculator.setShowNewLabel(loadProfitCalculatorType == 1 && PrefUtils.getBoolean2("load_profit_calculator", true))
        }
    }

    /**
     * Alpha is scrollY divided by 56dp, clamped to 0..1. At density 2 that is 112px, so scrollY 56
     * gives 0.5 and scrollY 300 gives 1. When old is true the toolbar is forced fully opaque.
     */
    private fun updateToolbarAlpha(menuVisibility: Boolean, old: Boolean) {
        val offset = viewBinding.scrollView.scrollY.toFloat()
        val minOffset = ViewUtils.dpToPx(requireContext(), 56f)
        var alpha = offset / minOffset
        if (alpha < 0) alpha = 0f
        if (alpha > 1) alpha = 1f
        if (old) {
            viewBinding.toolbar.alpha = 1f
        } else {
            viewBinding.toolbar.alpha = alpha
        }
        // While scrolling down, the toolbar is raised and the status bar muted. Its click becomes
        // a no-op, so taps on the faded-in bar do not open the profile.
        if (menuVisibility) {
            setStatusBarColor(R.color.default_white_muted_2)
            viewBinding.toolbar.z = 7f
            ViewUtils2.setDebouncedClick(viewBinding.toolbar) { }
        }
        // Only back at the top does the toolbar drop, the status bar reset and the click open the
        // profile again. Scrolling up short of the top keeps the earlier state.
        if (alpha == 0f) {
            setStatusBarColor(R.color.default_white)
            viewBinding.toolbar.z = 0f
            ViewUtils2.setDebouncedClick(viewBinding.toolbar) { openEditProfile() }
        }
    }

    // The progress is shown only while tasks remain and the Me page entrance is enabled.
    private fun updateNoviceTaskProgress() {
        // Task states are refreshed first so isFinished reflects the current session.
        TaskListManager.refreshTaskStates()
        val all = TaskListManager.getTasks()
        val doneTaskList = all.filter { it.isFinished() }
        val doneCount = doneTaskList.size
        val showCount = all.size
        // getOrNull gives null for a short or missing list, which hides the entry. An empty task
        // list also hides it, since 0 < 0 is false. For example, 3 of 5 done shows "3/5", with max
        // 5 and progress 3.
        if (doneCount < showCount && SettingsCache.infoSettings?.noviceTaskEntrance?.getOrNull(2) == 1) {
            viewBinding.actionsInclude.root.visibility = View.VISIBLE
            viewBinding.actionsInclude.countText.text = "$doneCount/$showCount"
            viewBinding.actionsInclude.progressView.max = showCount
            viewBinding.actionsInclude.progressView.progress = doneCount
            return
        }
        viewBinding.actionsInclude.root.visibility = View.GONE
    }

    /**
     * Builds the header for the signed-out or signed-in state, then always rebinds the membership
     * footer. It runs on visibility, after every status fetch and on user update events.
     */
    private fun refreshUserUi() {
        val user = UserSession.getCurrentUser()
        val newLogin = user != null
        if (loggedIn != newLogin) {
            loggedIn = newLogin
            // Resets the scroll whenever the login state flips either way, so the new layout
            // starts at the top.
            viewBinding.scrollView.scrollTo(0, 0)
        }
        viewBinding.bodyText.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        if (user == null) {
            viewBinding.bodyLayout.visibility = View.VISIBLE
            viewBinding.infoLayout.visibility = View.GONE
            viewBinding.footerLayout.visibility = View.GONE
            val sb = SpannableStringBuilder()
            sb.append(getText(R.string.me_not_login_hint_text))
            // start and end bracket only the register text, so only that part is coloured.
            val start = sb.length
            sb.append(getText(R.string.me_not_login_register_text))
            val end = sb.length
            sb.setSpan(ForegroundColorSpan(-16744518), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(getText(R.string.me_not_login_hint_text_end))
            viewBinding.valueText.text = sb
            // Clears any compound drawables on the hint text.
            viewBinding.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            viewBinding.valueText.setOnClickListener(::onLoginClick)
            // Replaces the signed-in click handlers on these two entries, so signed-out taps go to
            // the login screen.
            setMenuClickListeners(viewBinding.statusInclude.myConnectedBrokers, viewBinding.statusInclude.favoriteBrokerShipper)
        } else {
            viewBinding.infoLayout.visibility = View.VISIBLE
            viewBinding.bodyLayout.visibility = View.GONE
            viewBinding.messageText.text = user.email
            // For example, 60 sets the bar to 60, shows "60%" and shows the badge instead of the
            // chevron. Only exactly 100 shows the chevron.
            val percentage = UserSession.getVerificationPercentage()
            viewBinding.progressBar.progress = percentage
            viewBinding.emptyText.text = "$percentage%"
            ViewUtils2.setVisible(viewBinding.chevronIcon, percentage == 100)
            ViewUtils2.setVisible(viewBinding.badgeIcon, percentage != 100)
            // The flag defaults to true until onConnectedBrokersClick clears it.
            val labelVisible = PrefUtils.getBoolean2("show_my_brokers_new_label", true)
            viewBinding.statusInclude.myConnectedBrokers.setShowNewLabel(labelVisible)
            viewBinding.iconHeader.setOnClickListener { openEditProfile() }
            viewBinding.statusInclude.favoriteBrokerShipper.setOnClickListener(::onFavoriteBrokersClick)
            viewBinding.statusInclude.myConnectedBrokers.setOnClickListener(::onConnectedBrokersClick)

            // The authority alert shows only when the MCP status is not verified yet.
            val vs = user.profileVerificate
            // With no verification data the alert bar keeps its previous visibility.
            if (vs != null) {
                // The debug flag must also be on, and email plus MC and DOT must already be
                // verified. Dismissing the bar turns the flag off, which keeps it hidden on later
                // refreshes.
                if (DebugFlags.isEnabled() && vs.mcpStatus != User.MCPStatus.VERIFIED.text &&
                    UserSession.isEmailVerified() && UserSession.isMcAndDotVerified()
                ) {
                    viewBinding.footerLayout.visibility = View.VISIBLE
                    viewBinding.iconStart.setOnClickListener(::onDismissVerificationClick)
                    // The tap sends the MCP invitation to the user's email.
                    viewBinding.footerLayout.setOnClickListener { onVerifyAccountClick(user, it) }
                } else {
                    viewBinding.footerLayout.visibility = View.GONE
                }
            }
        }
        bindMembership(viewBinding.footerInclude)
    }

    private fun onLoginClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("login/signup")
        val bundle = Bundle()
        bundle.putBoolean("need_to_go_last_page", false)
        bundle.putString("source", "login_me_header")
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, bundle)
    }

    private fun onFavoriteBrokersClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("favorite broker/shipper")
        Navigator.navigate(this, MyBrokersFragment())
        AnalyticsTracker2.getInstance().trackMePageAction("fav broker")
        AnalyticsTracker2.getInstance().trackSettingsTab("my brokers")
    }

    private fun onConnectedBrokersClick(v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("my connected brokers")
        // Clearing the flag hides the "new" label from the next refreshUserUi onward.
        PrefUtils.putBoolean2("show_my_brokers_new_label", false)
        Navigator.navigate(this, BrokerFragment.newInstance("me"))
        AnalyticsTracker2.getInstance().trackMePageAction("my connected broker")
    }

    /**
     * Turns the flag off so refreshUserUi stops showing the bar. The posted event also reaches
     * this fragment and repeats the hide.
     */
    private fun onDismissVerificationClick(v: View) {
        DebugFlags.setEnabled(false)
        EventBus.post(DismissVerificationEvent())
        viewBinding.footerLayout.visibility = View.GONE
    }

    private fun onVerifyAccountClick(user: User, v: View) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("authority not verified bar")
        // The email is passed as sendMcpInvitation's source argument, which goes on to the confirm
        // dialog.
        sendMcpInvitation(user.email)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater must be non-null here. The binding created here is what every later view
        // access reads.
        viewBinding = ActivityDetailBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy; until then the onEventMainThread handlers below
        // receive events.
        EventBus.register(this)
        setStatusBarColorRes(R.color.default_white)

        // Dev builds append the commit hash bundled in the assets.
        val commitHash = if (AppUtils.isDevMode) {
            "-" + context!!.assets.open("commit_id").use { it.reader().readText() }
        } else ""
        viewBinding.labelText.text = getString(R.string.app_version_v, AppUtils.getCurrentVersionName() + commitHash)

        // Forwards every scroll change to onScrollChanged, which drives the toolbar fade.
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        })
        viewBinding.statusInclude.settings.setOnClickListener { view -> onSettingsClick(view) }
        viewBinding.statusInclude.settings.setOnLongClickListener { view -> onSettingsLongClick(view) }
        viewBinding.statusInclude.feedback.setOnClickListener { view -> onFeedbackClick(view) }
        viewBinding.actionsInclude.root.setOnClickListener { view -> onTaskClick(view) }
        // The initial toolbar tap opens the profile. updateToolbarAlpha swaps this handler as the
        // page scrolls.
        ViewUtils2.setDebouncedClick(viewBinding.toolbar) { openEditProfile() }

        // Created once per view, so every rate-check click shares one flag.
        val isShowNewFeature = Ref.BooleanRef()
        viewBinding.statusInclude.rateCheck.setOnClickListener {
            view -> onRateCheckClick(view, isShowNewFeature)
        }
        viewBinding.statusInclude.capacityRatio.setOnClickListener { view -> onCapacityRatioClick(view) }
        viewBinding.statusInclude.capacityIndicator.setOnClickListener { view -> onCapacityIndicatorClick(view) }
        viewBinding.statusInclude.loadProfitCalculator.setOnClickListener { view -> onProfitCalculatorClick(view) }
        viewBinding.statusInclude.fuelSurchargeCalculator.setOnClickListener { view -> onFuelCalculatorClick(view) }
        viewBinding.statusInclude.loadAlerts.setOnClickListener { view -> onLoadAlertsClick(view) }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Hiding the page does nothing. Showing it redraws from cached state first, and the status
        // fetch then redraws again when its reply arrives.
        if (isVisible) {
            refreshUserUi()
            updateNoviceTaskProgress()
            showNewLabels()
            // Only signed-in users trigger a server call.
            if (UserSession.isLoggedIn()) fetchMemberStatus()
        }
    }

    // Sends the MCP invitation mail; on success the confirm dialog is shown.
    private fun sendMcpInvitation(source: String) {
        // Both handlers return early once the fragment is detached, so no view or context is
        // touched afterwards.
        Navigator.showLoading(this)
        TruckloadsApi.sendMcpInvitation().subscribeBy(
            onError = { e ->
                if (!isAdded) return@subscribeBy
                Navigator.hideLoading(this)
                ToastHelper.showToastText(requireContext(), "Error occurred")
                e.printStackTrace()
            },
            onNext = { baseResponse: SendMCPInvitationResponse ->
                if (!isAdded) return@subscribeBy
                Navigator.hideLoading(this)
                if (baseResponse.code == 200) {
                    // Both dialog actions refresh member status so the verification state updates.
                    // The first also opens a mail app.
                    AppDialogs.showMcpConfirmEmailDialog(
                        childFragmentManager,
                        source,
                        {
                            MailAppLauncher.launch(requireContext())
                            fetchMemberStatus()
                        },
                        { fetchMemberStatus() },
                    )
                } else {
                    // A non-200 reply shows the server message, falling back to a generic error
                    // text.
                    ToastHelper.showToastText(requireContext(), baseResponse.message ?: "Error occurred")
                }
            },
        )
    }

    /**
     * Styles the banner text and sets two clicks. The "see why" link routes by member level with
     * analytics only for an empty status; trial statuses always open the "me"/"Diamond" promo. The
     * container click set here stays for the free banner but is replaced by bindTrialMembers for
     * trial statuses.
     */
    private fun showMemberFreeBanner(fb: TripDetailBinding2, status: String) {
        ViewUtils2.setTextColorRes(fb.primaryText, R.color.white)
        fb.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        fb.secondaryText.visibility = View.VISIBLE
        fb.tertiaryText.setText(R.string.see_why)
        ViewUtils2.setDebouncedClick(fb.tertiaryText) {
            if (TextUtils.isEmpty(status)) {
                when (MembershipPlans.getMemberLevel()) {
                    MembershipTier.ULTIMATE.level -> {
                        AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                        AnalyticsTracker2.getInstance().trackMePageAction("membership")
                        SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                    }
                    MembershipTier.PREMIUM.level -> {
                        AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                        AnalyticsTracker2.getInstance().trackMePageAction("membership")
                        SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                    }
                    MembershipTier.STANDARD.level -> {
                        AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                        AnalyticsTracker2.getInstance().trackMePageAction("membership")
                        SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me gold", "Diamond")
                    }
                    else -> {
                        AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                        AnalyticsTracker2.getInstance().trackMePageAction("membership")
                        SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me", "Diamond")
                    }
                }
            } else {
                SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me", "Diamond")
            }
        }
        ViewUtils2.setDebouncedClick(fb.container) {
            when (MembershipPlans.getMemberLevel()) {
                MembershipTier.ULTIMATE.level -> {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                }
                MembershipTier.PREMIUM.level -> {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                }
                MembershipTier.STANDARD.level -> {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me gold", "Diamond")
                }
                else -> {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me", "Diamond")
                }
            }
        }
    }

    /**
     * Each listener captures its own anchor, so onMenuItemClick can tell which entry was tapped.
     */
    private fun setMenuClickListeners(vararg anchors: View) {
        for (anchor in anchors) anchor.setOnClickListener { v -> onMenuItemClick(v, anchor) }
    }

    class RefreshEvent : BaseEvent()

    class RefreshMemberStatusEvent : BaseEvent()

    class DismissVerificationEvent : BaseEvent()

    fun onEventMainThread(event: UserEvents.UserUpdatedEvent) {
        refreshUserUi()
    }

    /**
     * Lets other screens request a fresh member-status fetch through the bus.
     */
    fun onEventMainThread(event: RefreshMemberStatusEvent) {
        fetchMemberStatus()
    }

    /**
     * Repeats the dismiss steps so the bar also hides when the dismissal came from elsewhere.
     */
    fun onEventMainThread(event: DismissVerificationEvent) {
        DebugFlags.setEnabled(false)
        viewBinding.footerLayout.visibility = View.GONE
    }

    fun onEventMainThread(event: SubscriptionPromoActivity.RenewalListener) {
        // Marking the trial finished makes the rebind hide the trial banner and show the
        // membership footer, or the free banner if there is no paid plan.
        UserSession.getCurrentUser()?.trialMembers?.status = "finished"
        bindMembership(viewBinding.footerInclude)
    }

    override fun isBackHandled(): Boolean = true
    override fun isFullScreen(): Boolean = true

    /**
     * Disposing the status request stops its callback from redrawing a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        pendingRequest?.dispose()
        pendingRequest = null
    }

    companion object
}
