/*
 * Renders a drawer panel for the signed-in or signed-out user, covering the profile header, a
 * verification banner, a membership card, the setup-task progress footer and rows that open other
 * screens. onCreateView returns an empty container at once and inflates the real layout on
 * Dispatchers.IO; once the fragment is started it attaches that layout, wires listeners and sets
 * isViewCreated. setUserVisible and the EventBus handlers do nothing to the views until
 * isViewCreated is true, and a visibility change that arrives earlier is replayed after
 * attachment. updateProfileUi is the single render path and reads UserSession, MembershipPlans,
 * SettingsCache and TaskListManager. fetchVerificationStatus refreshes UserSession from the API
 * and then renders again.
 */
package app.drawer

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import app.binding.IconTextBinding
import app.binding.ScrollDetailBinding2
import app.util.AppDialogs
import app.util.AppUtils
import app.util.EmailValidator
import app.util.PrefUtils
import app.util.ToastHelper
import app.navigation.Navigator
import util.ViewUtils2
import extensions.setDebouncedClick
import io.reactivex.rxkotlin.subscribeBy
import app.assigndriver.DocumentSource
import app.assigndriver.NaviContainerFragment
import app.session.DebugFlags
import app.session.SettingsCache
import app.session.TaskListManager
import app.session.TokenManager
import app.session.UserSession
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.feedback.FeedbackFragment
import app.setup.tasks.TaskListFragment
import app.weldarix.PostTruckFragment
import app.profile2.BrokerFragment
import app.profile2.MeFragment
import app.profile2.ProfileInputFragment2
import app.profile2.SettingsFragment
import app.profile2.MyBrokersFragment
import app.facility.TruckloadsApi
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.eventbus.EventBus
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The view hierarchy appears asynchronously, so anything that touches viewBinding must first check
 * isViewCreated.
 */
class LeftDrawerFragment : Fragment() {

    /**
     * Assigned inside the coroutine in onCreateView; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ScrollDetailBinding2
    /**
     * Login state seen at the last render; updateProfileUi compares it with the current state so
     * it scrolls to the top only when that state flips.
     */
    private var hasUser = false
    /**
     * Set to true only after the binding is attached and setupClickListeners has run.
     */
    private var isViewCreated = false
    /**
     * Stores the last value given to setUserVisible, even when it arrives before the view exists,
     * so onCreateView can replay it.
     */
    private var isUserVisible = false
    /**
     * Holds the in-flight verification request, so a new fetch and onDestroy can dispose of it.
     */
    private var profileDisposable : Disposable? = null
    /**
     * Formats renewal timestamps as abbreviated month, day and year in the US locale.
     */
    private val dateFormat = SimpleDateFormat("MMM d, y", Locale.US)

    /**
     * Turning DebugFlags off makes the banner condition in updateProfileUi fail on later renders.
     * The posted event lets other listeners hide their banners too, and the banner here is hidden
     * straight away.
     */
    private fun onVerifyBannerCloseClicked(view: View) {
        DebugFlags.setEnabled(false)
        EventBus.post(MeFragment.DismissVerificationEvent())
        viewBinding.contentLayout.visibility = View.GONE
    }

    /**
     * Logs the tap, then sends an invitation tied to the user's email; the confirmation dialog
     * shows that email.
     */
    private fun onVerifyBannerClicked(user: User, view: View?) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("authority not verified bar")
        sendMcpInvitation(user.email)
    }

    /**
     * Opens the login screen in TerminalActivity with the source tag of the header and
     * need_to_go_last_page set to false.
     */
    private fun onLoginClicked(view: View?) {
        AnalyticsTracker2.getInstance().trackNewMePageAction("login/signup")
        val extra = Bundle().apply {
            putBoolean("need_to_go_last_page", false)
            putString("source", "login_me_header")
        }
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, extra)
    }

    /**
     * Disposes of any earlier request first, so only the latest response updates the UI. A 200
     * response with data copies the verification fields, MCP status and connected brokers into
     * UserSession. Any other code shows the server message as a toast. A stream error reaches the
     * empty handler and skips the re-render.
     */
    private fun fetchVerificationStatus() {
        profileDisposable?.dispose()
        profileDisposable = TruckloadsApi.updateMeStatus().subscribe({ response ->
            if (response.code == 200) {
                response.data?.let { user ->
                    UserSession.updateVerificationStatus(user)
                    // A null MCP status is stored as the text of MCPStatus.NEW.
                    val mcpStatus = user.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text
                    UserSession.updateMcpStatus(mcpStatus)
                    UserSession.updateConnectedBrokers(user.connectedBrokers)
                }
            } else {
                // A null message is shown as an empty toast.
                ToastHelper.showToastText(requireContext(), response.message ?: "")
            }
            // Runs after both success and non-200 responses, so the header reflects whatever
            // UserSession now holds.
            updateProfileUi()
        }, { _ -> })
    }

    /**
     * Does nothing while signed out. The analytics label is "edit profile" only at 100 percent
     * verification; any lower value logs "go verify". The profile editor then opens with the
     * arguments of newInstance(false, "edit profile").
     */
    private fun openEditProfile() {
        if (UserSession.getCurrentUser() == null) return
        if (UserSession.getVerificationPercentage() == 100) {
            AnalyticsTracker2.getInstance().trackMePageAction("edit profile")
        } else {
            AnalyticsTracker2.getInstance().trackMePageAction("go verify")
        }
        AnalyticsTracker2.getInstance().trackNewMePageAction("profile")
        TabContainerActivity.start(requireContext(), ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments)
        AnalyticsTracker2.getInstance().trackSettingsTab("profile")
    }

    /**
     * Runs once, after the binding is attached. It sets the inset handling, the version label and
     * the click handlers that do not depend on login state.
     */
    private fun setupClickListeners() {
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets -> applyTopInset(view, insets) }
        // Dev builds append the bundled commit id to the version label
        val commitId: String = if (AppUtils.isDevMode) {
            "-" + context!!.assets.open("commit_id").use { inputStream ->
                inputStream.reader(Charsets.UTF_8)
                    .readText()
            }
        } else {
            ""
        }
        // In dev builds the commit suffix already starts with "-", so it joins the version name
        // with a hyphen. Other builds pass only the version name to R.string.version.
        viewBinding.dateText.text = getString(R.string.version, AppUtils.getCurrentVersionName() + commitId)
        viewBinding.summaryRow.settings.setOnClickListener { onSettingsClicked() }
        viewBinding.summaryRow.settings.setOnLongClickListener { onSettingsLongClicked() }
        viewBinding.summaryRow.feedback.setOnClickListener { onFeedbackClicked() }
        viewBinding.footerSection.root.setOnClickListener { onTaskClicked() }
        viewBinding.summaryRow.eld.setOnClickListener { onEldClicked() }
    }

    /**
     * Returning false leaves the long press unconsumed, so releasing the finger still delivers the
     * normal click to onSettingsClicked.
     */
    private fun onSettingsLongClicked(): Boolean = false

    /**
     * Copies the top system inset into the header's top padding and keeps the other three
     * paddings. It returns the insets with the system window part consumed, so they are not
     * applied again further down.
     */
    private fun applyTopInset(view: View, insets: WindowInsets): WindowInsets {
        viewBinding.headerLayout.setPadding(viewBinding.headerLayout.paddingLeft, insets.systemWindowInsetTop, viewBinding.headerLayout.paddingRight, viewBinding.headerLayout.paddingBottom)
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Like the feedback, task and ELD handlers, it logs the action to both me-page trackers and
     * then opens a fragment inside TabContainerActivity.
     */
    private fun onSettingsClicked() {
        AnalyticsTracker2.getInstance().trackMePageAction("settings")
        AnalyticsTracker2.getInstance().trackNewMePageAction("settings")
        TabContainerActivity.start(requireContext(), SettingsFragment::class.java)
    }

    private fun onFeedbackClicked() {
        AnalyticsTracker2.getInstance().trackMePageAction("feedback")
        AnalyticsTracker2.getInstance().trackNewMePageAction("feedback & support")
        // The feedback screen receives the text of R.string.message_feed_back through its
        // newInstance arguments.
        TabContainerActivity.start(requireContext(), FeedbackFragment::class.java, FeedbackFragment.newInstance(getString(R.string.message_feed_back)).arguments)
    }

    private fun onTaskClicked() {
        AnalyticsTracker2.getInstance().trackMePageAction("task")
        AnalyticsTracker2.getInstance().trackNewMePageAction("task")
        // The task list is opened with the arguments built by TaskListFragment.create("me").
        TabContainerActivity.start(requireContext(), TaskListFragment::class.java, TaskListFragment.create("me").arguments)
    }

    private fun onEldClicked() {
        AnalyticsTracker2.getInstance().trackMePageAction("connect my eld")
        AnalyticsTracker2.getInstance().trackNewMePageAction("connect my eld")
        // Only the arguments of a NaviContainerFragment built for the ELD list are passed on;
        // TabContainerActivity is given the class.
        TabContainerActivity.start(requireContext(), NaviContainerFragment::class.java, NaviContainerFragment(DocumentSource.NaviList.ELD).arguments)
        // Also records a landing-page view labelled "me eld", in addition to the two action
        // events.
        AnalyticsHelper.trackLandingPageView("me eld")
    }

    /**
     * Shows a loading indicator and hides it in both callbacks. Each callback first returns if the
     * fragment is no longer added, because requireContext would throw when detached. A 200
     * response opens the confirmation dialog; any other code shows the server message, or "Error
     * occurred" when the message is null.
     */
    private fun sendMcpInvitation(email: String) {
        Navigator.showLoading(this)
        TruckloadsApi.sendMcpInvitation().subscribeBy(onError = { error: Throwable ->
            if (!isAdded) return@subscribeBy
            Navigator.hideLoading(this)
            ToastHelper.showToastText(requireContext(), "Error occurred")
            error.printStackTrace()
        }, onNext = { response ->
            if (!isAdded) {
                // Detached fragment: no dialog or toast is attempted.
                return@subscribeBy
            }
            Navigator.hideLoading(this)
            if (response.code == 200) {
                // The first callback opens an email app and then refetches status. The second only
                // refetches, so both paths refresh the banner.
                AppDialogs.showMcpConfirmEmailDialog(childFragmentManager, email, {
                    EmailValidator.openEmailApp(requireContext())
                    fetchVerificationStatus()
                }) { fetchVerificationStatus() }
            } else {
                ToastHelper.showToastText(requireContext(), response.message ?: "Error occurred")
            }
        })
    }

    /**
     * Each row gets a listener that passes the row itself to onRowClicked, which branches on its
     * id.
     */
    private fun setRowClickListeners(vararg rows: View) {
        rows.forEach { row -> row.setOnClickListener { onRowClicked(row) } }
    }

    /**
     * Used only for the signed-out broker rows. It logs known ids, then opens login with a source
     * tag chosen by id. For example, tapping myConnectedBrokers logs "my connected brokers" and
     * starts LoginFragment2 with source "my_connected_brokers". Any other id opens login with no
     * source.
     */
    private fun onRowClicked(rowView: View) {
        when (rowView.id) {
            R.id.favoriteBrokerShipper -> AnalyticsTracker2.getInstance().trackNewMePageAction("favorite broker/shipper")
            R.id.myConnectedBrokers -> AnalyticsTracker2.getInstance().trackNewMePageAction("my connected brokers")
            else -> {
            }
        }
        val extras = Bundle().apply { putBoolean("need_to_go_last_page", false)}
        when (rowView.id) {
            R.id.favoriteBrokerShipper -> extras.putString("source", "favorite_broker")
            R.id.myConnectedBrokers -> extras.putString("source", "my_connected_brokers")
            else -> {
            }
        }
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, extras)
    }

    /**
     * The parameter shadows the field of the same name. It shows the paid card and hides the free
     * one, then compares the current level with ULTIMATE, PREMIUM and STANDARD in that order. A
     * level that matches none goes to bindNonMember, which swaps back to the free card.
     */
    private fun bindMembership(viewBinding: IconTextBinding) {
        viewBinding.memberLayout.visibility = View.VISIBLE
        viewBinding.memberFreeLayout.visibility = View.GONE
        val currentLevel = MembershipPlans.getMemberLevel()
        when {
            currentLevel == MembershipTier.ULTIMATE.level -> {
                applyMembershipBackground(viewBinding)
                viewBinding.memberTitleText.text = "You are an Ultimate Member"
                // A missing renewal time defaults to 0, which formats as the epoch date in the
                // device time zone.
                val renewalTime = PrefUtils.getLong2(("Renewal_time"), 0)
                viewBinding.renewalDateText.text = "Renewal Date: ${dateFormat.format(renewalTime)}"
                // Opens the promo screen with source "me ultimate" and target plan "Ultimate".
                viewBinding.memberLayout.setDebouncedClick {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                }
            }
            // PREMIUM shows the "Preferred" title, and its click sends source "me diamond" with
            // target "Ultimate".
            currentLevel == MembershipTier.PREMIUM.level -> {
                applyMembershipBackground(viewBinding)
                viewBinding.memberTitleText.text = "You are a Preferred Member"
                val renewalTime = PrefUtils.getLong2("Renewal_time", 0)
                viewBinding.renewalDateText.text = "Renewal Date: ${dateFormat.format(renewalTime)}"
                viewBinding.memberLayout.setDebouncedClick {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                }
            }
            // STANDARD shows the "Essential" title, and its click sends source "me gold" with
            // target "Diamond".
            currentLevel == MembershipTier.STANDARD.level -> {
                applyMembershipBackground(viewBinding)
                viewBinding.memberTitleText.text = "You are an Essential Member"
                val renewalTime = PrefUtils.getLong2("Renewal_time", 0)
                viewBinding.renewalDateText.text = "Renewal Date: ${dateFormat.format(renewalTime)}"
                viewBinding.memberLayout.setDebouncedClick {
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me gold", "Diamond")
                }
            }
            else -> {
                // Any level that is not a paid tier is treated as free.
                bindNonMember()
            }
        }
    }

    /**
     * Picks the card background and badge from the remote uiStyle and the member level. When the
     * style is missing it becomes "", which goes to the else branch. ULTIMATE always hides the
     * badge; the other two tiers show it with a drawable and text color chosen per tier. It is
     * called only from matched tier branches, so exactly one inner branch applies.
     */
    private fun applyMembershipBackground(viewBinding: IconTextBinding) {
        val uiStyle = SettingsCache.infoSettings?.inAppPurchase?.uiStyle ?: ""
        when (uiStyle) {
            "A" -> {
                when {
                    MembershipPlans.getMemberLevel() == MembershipTier.ULTIMATE.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_1_style_a)
                        viewBinding.badgeText.visibility = View.GONE
                    }
                    MembershipPlans.getMemberLevel() == MembershipTier.PREMIUM.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_2_style_a)
                        viewBinding.badgeText.visibility = View.VISIBLE
                        viewBinding.badgeText.setBackgroundResource(R.drawable.ic_diamond)
                        viewBinding.badgeText.setTextColor(-9353721)
                    }
                    MembershipPlans.getMemberLevel() == MembershipTier.STANDARD.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_3_style_a)
                        viewBinding.badgeText.visibility = View.VISIBLE
                        viewBinding.badgeText.setBackgroundResource(R.drawable.ic_gold)
                        viewBinding.badgeText.setTextColor(-15778176)
                    }
                }
            }
            "B" -> when {
                // Styles B and C use their own row drawables and white badge icons, and both tiers
                // share one text color value.
                MembershipPlans.getMemberLevel() == MembershipTier.ULTIMATE.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_1_style_b)
                    viewBinding.badgeText.visibility = View.GONE
                }
                MembershipPlans.getMemberLevel() == MembershipTier.PREMIUM.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_2_style_b)
                    viewBinding.badgeText.visibility = View.VISIBLE
                    viewBinding.badgeText.setBackgroundResource(R.drawable.ic_diamond_white)
                    viewBinding.badgeText.setTextColor(-1)
                }
                MembershipPlans.getMemberLevel() == MembershipTier.STANDARD.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_3_style_b)
                    viewBinding.badgeText.visibility = View.VISIBLE
                    viewBinding.badgeText.setBackgroundResource(R.drawable.ic_gold_white)
                    viewBinding.badgeText.setTextColor(-1)
                }
            }
            "C" -> when {
                MembershipPlans.getMemberLevel() == MembershipTier.ULTIMATE.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_1_style_c)
                    viewBinding.badgeText.visibility = View.GONE
                }
                MembershipPlans.getMemberLevel() == MembershipTier.PREMIUM.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_2_style_c)
                    viewBinding.badgeText.visibility = View.VISIBLE
                    viewBinding.badgeText.setBackgroundResource(R.drawable.ic_diamond_white_no_bg)
                    viewBinding.badgeText.setTextColor(-1)
                }
                MembershipPlans.getMemberLevel() == MembershipTier.STANDARD.level -> {
                    viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_3_style_c)
                    viewBinding.badgeText.visibility = View.VISIBLE
                    viewBinding.badgeText.setBackgroundResource(R.drawable.ic_gold_white_no_bg)
                    viewBinding.badgeText.setTextColor(-1)
                }
            }
            else -> {
                // Uses the same resources as style "A", so an unknown or missing style renders
                // like "A".
                when {
                    MembershipPlans.getMemberLevel() == MembershipTier.ULTIMATE.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_1_style_a)
                        viewBinding.badgeText.visibility = View.GONE
                    }
                    MembershipPlans.getMemberLevel() == MembershipTier.PREMIUM.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_2_style_a)
                        viewBinding.badgeText.visibility = View.VISIBLE
                        viewBinding.badgeText.setBackgroundResource(R.drawable.ic_diamond)
                        viewBinding.badgeText.setTextColor(-9353721)
                    }
                    MembershipPlans.getMemberLevel() == MembershipTier.STANDARD.level -> {
                        viewBinding.memberLayout.setBackgroundResource(R.drawable.pic_row_3_style_a)
                        viewBinding.badgeText.visibility = View.VISIBLE
                        viewBinding.badgeText.setBackgroundResource(R.drawable.ic_gold)
                        viewBinding.badgeText.setTextColor(-15778176)
                    }
                }
            }
        }
    }

    /**
     * The level is read when the card is tapped, not when it is bound, so the promo target follows
     * the level at click time. When no tier matches, the promo opens with source "me" and target
     * "Diamond".
     */
    private fun bindFreeMembership(viewBinding: IconTextBinding) {
        ViewUtils2.setVisible(viewBinding.memberLayout, false)
        ViewUtils2.setVisible(viewBinding.memberFreeLayout, true)
        viewBinding.memberFreeLayout.setDebouncedClick {
            when {
                MembershipPlans.getMemberLevel() == MembershipTier.ULTIMATE.level ->{
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me ultimate", "Ultimate")
                }
                MembershipPlans.getMemberLevel() == MembershipTier.PREMIUM.level ->{
                    AnalyticsTracker2.getInstance().trackNewMePageAction("try now")
                    AnalyticsTracker2.getInstance().trackMePageAction("membership")
                    SubscriptionPromoActivity.launchFromActivity(requireActivity(), "me diamond", "Ultimate")
                }
                MembershipPlans.getMemberLevel() == MembershipTier.STANDARD.level ->{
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
     * Always binds the field's detailSection, which is the same binding updateProfileUi passes to
     * bindMembership.
     */
    private fun bindNonMember() {
        bindFreeMembership(viewBinding.detailSection)
    }

    /**
     * Refreshes task states before counting. The footer shows only while some task is unfinished
     * and the third element of noviceTaskEntrance equals 1. Missing settings, a null list or a
     * list shorter than three elements hides it. An empty task list also hides it, because 0 < 0
     * is false. For example, 5 tasks with 2 finished and the flag on show "2/5".
     */
    private fun updateTaskProgress() {
        TaskListManager.refreshTaskStates()
        val tasks = TaskListManager.getTasks()
        val finishedCount = tasks.count { it.isFinished() }
        val total = tasks.size
        val noviceEnabled = SettingsCache.infoSettings?.noviceTaskEntrance?.getOrNull(2) == 1
        if (finishedCount < total && noviceEnabled) {
            viewBinding.footerSection.root.visibility = View.VISIBLE
            viewBinding.dividerView.visibility = View.VISIBLE
            viewBinding.footerSection.subtitle.text = "$finishedCount/$total"
            val progressBar = viewBinding.footerSection.progress
            // Max is set before progress because the progress value is clamped to the current max.
            progressBar.max = total
            progressBar.progress = finishedCount
        } else {
            viewBinding.footerSection.root.visibility = View.GONE
            viewBinding.dividerView.visibility = View.GONE
        }
    }

    /**
     * The central render, called on visibility, events and fetch results. It branches on whether a
     * user is cached. Both branches end with membership and task rendering.
     */
    private fun updateProfileUi() {
        val user = UserSession.getCurrentUser()
        val newState = user != null
        if (hasUser != newState) {
            hasUser = newState
            viewBinding.scrollView.scrollTo(0, 0)
        }

        // Reapplied on every render, so the title is always underlined and anti-aliased.
        viewBinding.titleText.paintFlags = (Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        if (user == null) {
            // Signed-out state: the header opens login and the avatar, badge and banner are
            // hidden.
            viewBinding.priceText.setText(R.string.login_signup)
            viewBinding.subtitleText.text = "Welcome to Cargoville!"
            viewBinding.photoImage.visibility = View.GONE
            viewBinding.thumbnailImage.visibility = View.GONE
            viewBinding.contentLayout.visibility = View.GONE
            viewBinding.headerLayout.setOnClickListener {
                onLoginClicked(it)
            }
            // Both branches read the same preference, which defaults to true.
            // onConnectedBrokersClicked clears it.
            val showNewLabel = PrefUtils.getBoolean2("show_my_brokers_new_label", true)
            viewBinding.summaryRow.myConnectedBrokers.setShowNewLabel(showNewLabel)
            // While signed out, both broker rows lead to login. The signed-in branch replaces
            // these listeners.
            setRowClickListeners(viewBinding.summaryRow.myConnectedBrokers, viewBinding.summaryRow.favoriteBrokerShipper)
        } else {
            viewBinding.priceText.text = user.profileName
            viewBinding.subtitleText.text = user.email
            viewBinding.photoImage.visibility = View.VISIBLE
            viewBinding.thumbnailImage.visibility = View.VISIBLE
            // The complete badge appears only at exactly 100 percent.
            if (UserSession.getVerificationPercentage() == 100) {
                viewBinding.thumbnailImage.setImageResource(R.drawable.ic_badge)
            } else {
                viewBinding.thumbnailImage.setImageResource(R.drawable.ic_badge_incompletion)
            }
            viewBinding.headerLayout.setOnClickListener {
                openEditProfile()
            }
            val showNewLabel = PrefUtils.getBoolean2("show_my_brokers_new_label", true)
            viewBinding.summaryRow.myConnectedBrokers.setShowNewLabel(showNewLabel)
            viewBinding.summaryRow.favoriteBrokerShipper.setOnClickListener {
                onFavoriteBrokersClicked()
            }
            viewBinding.summaryRow.myConnectedBrokers.setOnClickListener {
                onConnectedBrokersClicked()
            }
            // With a null profileVerificate, the banner's visibility is left unchanged. Otherwise
            // the banner shows only when all four hold: DebugFlags is enabled, the MCP status is
            // not the VERIFIED text, the email is verified, and MC and DOT are verified.
            user.profileVerificate?.let { verificate ->
                if (DebugFlags.isEnabled() && verificate.mcpStatus != User.MCPStatus.VERIFIED.text && UserSession.isEmailVerified() && UserSession.isMcAndDotVerified()) {
                    viewBinding.contentLayout.visibility = View.VISIBLE
                    viewBinding.iconImage.setOnClickListener { v -> onVerifyBannerCloseClicked(v) }
                    viewBinding.contentLayout.setOnClickListener { v -> onVerifyBannerClicked(user, v) }
                } else {
                    viewBinding.contentLayout.visibility = View.GONE
                }
            }
        }
        // Runs for both signed-in and signed-out users; free users reach bindNonMember through the
        // level check.
        bindMembership(viewBinding.detailSection)
        updateTaskProgress()
    }

    /**
     * Logs to all three trackers and opens the saved brokers list.
     */
    private fun onFavoriteBrokersClicked() {
        AnalyticsTracker2.getInstance().trackNewMePageAction("favorite broker/shipper")
        TabContainerActivity.start(requireContext(), MyBrokersFragment::class.java)
        AnalyticsTracker2.getInstance().trackMePageAction("fav broker")
        AnalyticsTracker2.getInstance().trackSettingsTab("my brokers")
    }

    /**
     * Clears the new-label preference before navigating, so the next render hides the label.
     */
    private fun onConnectedBrokersClicked() {
        AnalyticsTracker2.getInstance().trackNewMePageAction("my connected brokers")
        PrefUtils.putBoolean2("show_my_brokers_new_label", false)
        TabContainerActivity.start(requireContext(), BrokerFragment::class.java, BrokerFragment.newInstance("me").arguments)
        AnalyticsTracker2.getInstance().trackMePageAction("my connected broker")
    }

    /**
     * Entry point for the host when the panel is shown or hidden. Visibility is always recorded,
     * but nothing happens before the view exists; onCreateView replays the call later. On show, it
     * renders from cached session data, fetches fresh status when logged in (which renders again),
     * and logs a page view.
     */
    fun setUserVisible(userVisible: Boolean) {
        isUserVisible = userVisible
        if (!isViewCreated) return
        if (userVisible) {
            updateProfileUi()
            if (UserSession.isLoggedIn()) fetchVerificationStatus()
            val tabActivity = activity as? TLTabActivity
            val tabLabel = if (tabActivity != null) {
                val tab = tabActivity.currentTab
                if (tab != null) {
                    // The tab title is lowercased and its newlines become spaces. A host that is
                    // not TLTabActivity, or has no current tab, logs "unknown".
                    getString(tab.title).lowercase(Locale.US).replace('\n', ' ')
                } else {
                    "unknown"
                }
            } else {
                "unknown"
            }
            AnalyticsHelper.trackMePageView(tabLabel)
        }
    }

    /**
     * Registration lives in onCreate and onDestroy rather than the view callbacks, so the handlers
     * check isViewCreated themselves.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
    }

    /**
     * Returns an empty FrameLayout at once and inflates the real binding on Dispatchers.IO.
     * whenStarted then waits until the lifecycle reaches STARTED before attaching the binding and
     * wiring listeners on the main thread.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lifecycleScope.launch {
            viewBinding = withContext(Dispatchers.IO) {
                ScrollDetailBinding2.inflate(inflater, container, false)
            }
            whenStarted {
                root.addView(viewBinding.root)
                setupClickListeners()
                isViewCreated = true
                // Replays a setUserVisible(true) call that arrived while inflation was still
                // pending.
                if (isUserVisible) setUserVisible(isUserVisible)
            }
        }

        return root
    }

    /**
     * Unregisters from EventBus and cancels any pending verification request.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        profileDisposable?.dispose()
    }

    /**
     * Like the other handlers, it acts only when the view is attached and the fragment is marked
     * visible; it re-renders from cached session data.
     */
    fun onEventMainThread(event: PostTruckFragment.EmptyEvent) {
        if (isViewCreated && isUserVisible) updateProfileUi()
    }

    /**
     * Fetches fresh verification status from the server, not just cached data.
     */
    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        if (isViewCreated && isUserVisible) fetchVerificationStatus()
    }

    /**
     * Also received when this fragment's own close button posts the event. It disables the flag
     * and hides the banner again.
     */
    fun onEventMainThread(event: MeFragment.DismissVerificationEvent) {
        if (isViewCreated && isUserVisible) {
            DebugFlags.setEnabled(false)
            viewBinding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * A token change re-renders the panel from UserSession.
     */
    fun onEventMainThread(event: TokenManager.TokenEvent) {
        if (isViewCreated && isUserVisible) updateProfileUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
