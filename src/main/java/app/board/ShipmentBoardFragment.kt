/*
 * Runs the load board screen: a two-page pager with a shipment list page and a map page, a toolbar
 * filter header, and several banners for trial, promotion, daily limits, broker links and setup
 * tasks. The view is built in onCreateContentView through initViews, which reads the arguments
 * written by newInstance, builds the pager adapter and wires the click handlers; onActivityCreated
 * then binds the filter header using the isAlert and isFromBackhaul flags that initViews set. Each
 * time the board becomes visible, onVisibilityChanged refreshes the banners, the account status
 * and the filter header, and passes the visibility on to the visible child pages. The trial row
 * (bottomRow), the promo side bar with its marquee, and the remove-limit row (extraRow) share the
 * space and hide one another. Event bus messages, registered in onCreateView and unregistered in
 * onDestroyView, drive status refreshes and updates to the sort label and filter header.
 */
package app.board

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.shipment.list.ShipmentListBinder
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.binding.ShipmentBoardBinding
import app.broker.dialog.PlanInfoDialog
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.extensions.configureToolbar
import app.facility.TruckloadsApi
import app.filter.home.FilterType2
import app.filter.pickupdate.SearchFilterFragment
import app.loadsearch.LoadSearchFragment
import app.loadsearch.SortPanelDialog
import app.loadsearch.ToolbarFilterBinder
import app.navigation.Navigator
import extensions.setIconTint
import util.ViewUtils2
import app.pager.ShipmentPagerAdapter
import app.prefs.AppPrefs
import app.profile2.BrokerFragment
import app.profile2.MeFragment
import app.response.ApiResponse
import app.result.BaseEvent
import app.session.ExperimentManager
import app.session.SettingsCache
import app.session.TaskListManager
import app.session.TokenManager
import app.session.UserSession
import app.setup.tasks.TaskListFragment
import app.shipments.ShipmentFilter
import app.shipments.SortManager
import app.shipments.SortOption
import app.quickview.ShipmentsMapFragment
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.request.ReceiveTrialMembersRequest
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.SearchFilterModel
import com.dralerex.truckloads.model.filter.hasNoFilter
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.utils.TLSpanUtils
import loads.list.ShipmentListFragment
import loads.list.ShipmentListPresenter
import com.dralerex.truckloads.view.common.TerminalActivity
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import com.dralerex.truckloads.view.custom.marqueeview.SimpleMarqueeView
import com.dralerex.truckloads.view.custom.marqueeview.TextMarqueeFactory
import com.dralerex.truckloads.view.details.UpgradeH5Activity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import welcome.WelcomeNotificationDialog
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import java.util.Locale

class ShipmentBoardFragment : BaseFragment(), ActivityResultHandler, WelcomeNotificationDialog.Parent {
    private lateinit var viewBinding: ShipmentBoardBinding
    private lateinit var searchHeaderHelper: ToolbarFilterBinder
    /**
     * Set in initViews from the arguments or the saved home filter; it is lateinit, so
     * onActivityCreated and the promo "cascade" click depend on initViews having run first.
     */
    private lateinit var currentFilter: Filter
    /**
     * Page 0 is cast to ShipmentListFragment in several places, and page 1 is handled as the map
     * page, so the adapter's page order is relied on throughout.
     */
    private lateinit var pagerAdapter: ShipmentPagerAdapter
    private var searchSource: String? = null
    /**
     * True only when the search source argument matches the alert source name, ignoring case; it
     * hides the sort and filter controls and changes the header type.
     */
    private var isAlert: Boolean = false
    /**
     * -1 means no alert id was passed; newInstance and initViews both default to it.
     */
    private var alertId: Int = -1
    private var equipment: String = ""
    private var initialLoad = true
    /**
     * Tap counter for the hidden sort toggle; lastTapTime below decides whether a tap continues
     * the current run or starts a new one.
     */
    private var tapCount = 0
    private var lastTapTime = 0L
    private var isFromBackhaul: Boolean = false
    private var notificationsEnabled: Boolean = false
    /**
     * Both disposables are kept so that a new request first disposes the previous one, which
     * avoids two responses updating the same banner.
     */
    private var trialDisposable: Disposable? = null
    private var meStatusDisposable: Disposable? = null
    /**
     * Mirrors the pager page (List = 0, Map = 1); saved in onSaveInstanceState and used to restore
     * the page.
     */
    private var viewMode = State.List
    /**
     * Membership level seen when the marquee was last built; updatePromoBanner compares it with
     * the current level to decide whether to rebuild the marquee content.
     */
    private var memberLevel = MembershipPlans.getMemberLevel()

    init {
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared filter state is reset before the view and its pages are first built, so every
        // new board starts from a clean filter; a view built again on return keeps it.
        ShipmentFilter.resetFilter()
        // The sort preference goes back to the smart sort key every time the fragment is created,
        // so the sort label starts from that option.
        AppPrefs.setSortBy(SortOption.fromPrefKey("SORT_BY_SMART"))
    }

    private fun checkNotificationPermission() {
        // The system's per-app notification switch is read; when it is off, the welcome dialog is
        // shown with this fragment as its parent, and the dialog's allow action returns through
        // onWelcomeNotificationAllow.
        val notificationMgr: NotificationManagerCompat = NotificationManagerCompat.from(requireActivity())
        notificationsEnabled = notificationMgr.areNotificationsEnabled()
        if (!notificationsEnabled) {
            AppDialogs.showWelcomeNotificationDialog(this)
        }
    }

    override fun onWelcomeNotificationAllow() {
        openNotificationSettings()
    }

    private fun refreshMeStatus() {
        // Disposes any status request still running, so only the latest response updates the
        // session and banners.
        meStatusDisposable?.dispose()
        meStatusDisposable = TruckloadsApi.updateMeStatus().subscribe({
            if (it.code == 200) {
                it.data?.let { data ->
                    UserSession.updateVerificationStatus(data)
                    // A null MCP status from the server is stored as the NEW status text, so the
                    // session always holds a value.
                    UserSession.updateMcpStatus(data.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text)
                    UserSession.updateConnectedBrokers(data.connectedBrokers)
                }
            } else {
                // A non-200 response shows the server message, or an empty toast when the message
                // is null.
                ToastHelper.showToastText(requireContext(), it.message ?: "")
            }
            // These three refreshes run for every response code, so the banners follow the current
            // session even after a failed status call; on a request error the empty handler skips
            // them.
            reloadTrialMembers()
            refreshDailyLimit()
            updateTrialBanner()
        }, {
        })
    }

    private fun loadTrialMembers() {
        trialDisposable?.dispose()
        // The response feeds the promo marquee: an error hides the banner, a 200 with data goes to
        // updatePromoBanner, a 200 without data hides it, and any other code leaves the banner
        // unchanged.
        trialDisposable = TruckloadsApi.checkAppVersion().subscribeBy(
            onError = { hideFeatureBanner() },
            onNext = { response ->
                if (response.code == 200) {
                    response.data?.let(::updatePromoBanner) ?: hideFeatureBanner()
                }
            }
        )
    }

    private fun hideFeatureBanner() {
        // Removing the marquee children sets its childCount to 0, which makes the next
        // updatePromoBanner rebuild the marquee instead of reusing stale content.
        viewBinding.marqueeView.removeAllViews()
        viewBinding.sideBar.visibility = View.GONE
    }

    private fun initViews() {
        // An explicit filter argument wins; newInstance stores a null filter when none is given,
        // which falls through to the saved home filter.
        currentFilter =
            arguments?.getParcelable<Filter>(FARG_FILTER) ?: AppPrefs.loadHomeFilter()
        currentFilter.refreshLocation()
        arguments?.apply {
            searchSource = getString(FARG_SEARCH_SOURCE)
            // Kotlin's nullable equals returns false for a null source, so boards opened without a
            // source are never in alert mode.
            isAlert = searchSource.equals(SearchSource.ALERT.souceName, true)
            alertId = getInt(FARG_ALERT_ID, -1)
            equipment = getString(FARG_EQUIPMENT, "")
        }

        // Alert mode hides the sort label and filter entry and shows the details row; the page
        // listener below keeps the two controls hidden for alert boards on every page change.
        if (isAlert) {
            viewBinding.countText.visibility = View.GONE
            viewBinding.contentLayout.visibility = View.GONE
            viewBinding.detailsRow.visibility = View.VISIBLE
        }

        viewBinding.countText.setOnClickListener {
            // Showing a dialog through the fragment manager throws IllegalStateException once its
            // state has been saved; the exception is logged so the tap does nothing instead of
            // crashing.
            try {
                AnalyticsTracker2.getInstance().trackLoadListAction("List", "Sort")
                SortPanelDialog().show(parentFragmentManager, "SortPanel")
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
            }
        }
        viewBinding.contentLayout.setOnClickListener {
            // The filter screen gets a copy of the list page's current shipments and whether the
            // list can load more; when the list is empty, the tap does nothing.
            val currentFragment = pagerAdapter.getItem(0) as ShipmentListFragment
            val shipmentArrayList = ArrayList<Shipment>()
            shipmentArrayList.addAll(currentFragment.getPresenterShipments())
            if (shipmentArrayList.isNotEmpty()) {
                val filterModel = SearchFilterModel()
                filterModel.currentShipment = shipmentArrayList
                val isHasMore = currentFragment.canLoadMore()
                Navigator.navigate(this, SearchFilterFragment(filterModel, isHasMore))
            }
        }
        ViewUtils2.setVisible(viewBinding.contentText, false)
        // The checkbox is restored from the stored preference, and every change is saved and
        // broadcast as ShowLastUpdateEvent so that subscribers can react.
        val showLastUpdate = PrefUtils.getBoolean2("alert_loads_show_last_update", false)
        viewBinding.checkBox.isChecked = showLastUpdate
        viewBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            PrefUtils.putBoolean2("alert_loads_show_last_update", isChecked)
            EventBus.post(ShowLastUpdateEvent(isChecked))
        }

        if (arguments?.getBoolean(FARG_FROM_BACKHAUL) == true) {
            isFromBackhaul = true
        }
        // -1 is the default when no search id was stored; newInstance writes the key only for a
        // non-null id.
        val searchId = arguments?.getInt(FARG_SEARCH_ID, -1) ?: -1
        pagerAdapter =
            ShipmentPagerAdapter(
                childFragmentManager,
                searchId,
                currentFilter,
                searchSource,
                isFromBackhaul,
                isAlert,
                alertId,
                equipment
            )
        // With two pages and a limit of one, the page next to the current one is also kept, so
        // switching between list and map keeps both fragments.
        viewBinding.viewPager.offscreenPageLimit = 1
        viewBinding.viewPager.adapter = pagerAdapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The chosen layer name is saved in preferences, and the menu reads it back for
            // analytics; the sort and filter controls are hidden on the map page and for alerts.
            override fun onPageSelected(pos: Int) {
                super.onPageSelected(pos)
                updateTabButtons()
                if (pos == 1) {
                    PrefUtils.putString3("load_list_layer", "Map")
                    AnalyticsTracker2.getInstance().trackLoadListAction("Map", "Map")
                } else {
                    PrefUtils.putString3("load_list_layer", "List")
                }

                if (pos == 1 || isAlert) {
                    viewBinding.countText.visibility = View.GONE
                    viewBinding.contentLayout.visibility = View.GONE
                } else {
                    viewBinding.countText.visibility = View.VISIBLE
                    viewBinding.contentLayout.visibility = View.VISIBLE
                }
                // The page index is used as an enum index, so the order List, Map in State has to
                // match the pager's page order.
                viewMode = State.values()[pos]
                AnalyticsHelper.trackLoadsView(viewMode)
            }
        })
        // Ten quick taps toggle the list's sort flag and trigger a refresh
        viewBinding.summaryRow.setOnClickListener {
            val now = System.currentTimeMillis()
            // Example: taps at 0, 300 and 700 ms count 1, 2 and 3; a gap of 500 ms or more resets
            // the count to 1, and after the tenth tap the count goes back to 0.
            if (now - lastTapTime < 500) {
                tapCount++
            } else {
                tapCount = 1
            }
            lastTapTime = now
            if (tapCount >= 10) {
                tapCount = 0
                ShipmentListBinder.setSortEnabled(!ShipmentListBinder.isSortEnabled())
                EventBus.post(RefreshEvent)
            }
        }
        viewBinding.leftText.setOnClickListener { viewBinding.viewPager.currentItem = 0 }
        viewBinding.rightText.setOnClickListener { viewBinding.viewPager.currentItem = 1 }
        // Sets the initial tab highlight, since onPageSelected does not fire for the first page.
        updateTabButtons()
        setupToolbar()

        // Switching to the map page here fires the page listener added above, so viewMode, the
        // layer preference and the control visibility all follow; otherwise only the list screen
        // is recorded.
        if (ExperimentManager.isMapSearchEnabled()) {
            viewBinding.viewPager.currentItem = State.Map.ordinal
        } else {
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentsList)
        }

        // The exit icon replaces the bars icon that setupToolbar has just set, so this must come
        // after setupToolbar.
        if (isFromBackhaul || isAlert) {
            showBackIcon()
        }
        reloadTrialMembers()
        checkNotificationPermission()
    }

    private fun openNotificationSettings() {
        // On API 26 and up the platform action and package extra are used; older versions use the
        // plain action string with package and uid extras. A missing settings activity is ignored.
        val intent = Intent()
        val context = requireActivity()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else { //if lower than api 26
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        try {
            context.startActivity(intent)
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    private fun refreshDailyLimit() {
        // The stored reset time is compared with today; on a new day it is set to now and the view
        // count goes back to 0 before the remaining count is worked out.
        val resetTimeKey = AppContextHolder.getString(R.string.reset_time_today)
        var resetTimeToday = PrefUtils.getLong2(resetTimeKey, 0L)
        if (!TimeFormatter.isToday(resetTimeToday)) {
            PrefUtils.putLong2(resetTimeKey, Date().time)
            PrefUtils.putInt3(AppContextHolder.getString(R.string.view_count), 0)
        }
        val viewCount = PrefUtils.getInt2(AppContextHolder.getString(R.string.view_count), 0)
        val viewLimit = PrefUtils.getInt2(AppContextHolder.getString(R.string.view_limit), 5)
        // Example: limit 5 and count 3 give "Daily free load views left: 2"; a count of 5 or more
        // gives the limit-reached text and an analytics event.
        val displayed = viewLimit - viewCount
        if (displayed > 0) {
            viewBinding.noteText.text = "Daily free load views left: $displayed "
        } else {
            viewBinding.noteText.text = "Daily limit reached"
            AnalyticsTracker2.getInstance().trackDailyLimitReached(viewLimit, resetTimeToday)
        }

        // The remove-limit row shows only for users without unlimited views while the
        // show_remove_limit preference is true (its default); the promo side bar is then hidden so
        // both never show at once.
        if (!UserSession.hasUnlimitedView() &&
            PrefUtils.getBoolean2(AppContextHolder.getString(R.string.show_remove_limit), true)
        ) {
            viewBinding.extraRow.visibility = View.VISIBLE
            viewBinding.hintText.setOnClickListener {
                // The in_app_purchase preference chooses the purchase flow: the native
                // subscription screen when true, otherwise the web upgrade activity.
                if (PrefUtils.getBoolean2("in_app_purchase", false)) {
                    SubscriptionPromoActivity.launchFromActivity(
                        activity!!,
                        "loads remove limit",
                        MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW)
                    )
                } else {
                    val intent = Intent(context, UpgradeH5Activity::class.java)
                    startActivity(intent)
                }
            }
            if (viewBinding.sideBar.visibility == View.VISIBLE) {
                hideFeatureBanner()
            }
        } else {
            viewBinding.extraRow.visibility = View.GONE
        }
    }

    private fun claimTrial(source: String) {
        // Nothing is sent without a user id; the outcome is reported to analytics as "<tier label
        // in lowercase> <days> day" built from the trial data held in the session.
        UserSession.getUserId()?.let { _ ->
            TruckloadsApi.receiveTrialMembers(ReceiveTrialMembersRequest(UserSession.getUserId().toString())).subscribeBy(
                onError = {
                    AnalyticsHelper.trackFreeTrialRedeem(
                        false,
                        source,
                        "${
                            MembershipTier.fromPlan(
                                UserSession.getCurrentUser()?.trialMembers?.plan
                            )?.memberLabel?.lowercase(Locale.getDefault())
                        } ${UserSession.getCurrentUser()?.trialMembers?.totalDays} day"
                    )
                },
                onNext = {
                    if (it.code == 200) {
                        it.data.let { claim ->
                            if (!claim.memberPlan.isNullOrEmpty()) {
                                UserSession.getCurrentUser()?.premiumInfo?.memberPlan = claim.memberPlan
                                UserSession.getCurrentUser()?.premiumInfo?.nextBillDate = claim.nextBillDate
                                PrefUtils.putInt3(
                                    "memberlevel",
                                    MembershipTier.fromPlan(claim.memberPlan)?.level!!
                                )
                                PrefUtils.putString3(
                                    "memberLevelName", MembershipTier.fromPlan(
                                        claim.memberPlan
                                    )?.displayName!!
                                )
                                // The bill date arrives as a string; text that is not a number is
                                // stored as 0, so the trial expiry becomes 0.
                                val claimEnd = claim.nextBillDate.toLongOrNull() ?: 0L
                                PrefUtils.putLong2("Renewal_time", claimEnd)
                                UserSession.getCurrentUser()?.trialMembers?.expired = claimEnd
                                UserSession.getCurrentUser()?.trialMembers?.status = "ontrial"
                            }
                        }

                        // The dialog, banner refresh and tab refresh run for every 200 response,
                        // even when no plan was returned and the session was left unchanged.
                        PlanInfoDialog.newInstance(
                            UserSession.getCurrentUser()?.trialMembers?.plan,
                            UserSession.getCurrentUser()?.trialMembers?.totalDays
                        ).show(childFragmentManager, "MemberShipClaimSuccessDialog")
                        // Once the status has been set to "ontrial", this redraws the bottom row
                        // as the trial-end countdown.
                        updateTrialBanner()
                        EventBus.post(TLTabActivity.TabRefreshEvent())
                        AnalyticsHelper.trackFreeTrialRedeem(
                            true,
                            source,
                            "${
                                MembershipTier.fromPlan(
                                    UserSession.getCurrentUser()?.trialMembers?.plan
                                )?.memberLabel?.lowercase(Locale.getDefault())
                            } ${UserSession.getCurrentUser()?.trialMembers?.totalDays} day"
                        )
                    } else {
                        ToastHelper.showToastText(requireContext(), it.message ?: "")
                        AnalyticsHelper.trackFreeTrialRedeem(
                            false,
                            source,
                            "${MembershipTier.fromPlan(UserSession.getCurrentUser()?.trialMembers?.plan)?.memberLabel?.lowercase(Locale.getDefault())} ${UserSession.getCurrentUser()?.trialMembers?.totalDays} day"
                        )
                    }
                }
            )
        }
    }

    private fun setupToolbar() {
        configureToolbar(viewBinding.toolbar, backgroundColorRes = R.color.toolbar_background)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_bars)
    }

    private fun updateConnectBrokerBanner() {
        // connectBannerShown lives in the companion, so closing the banner hides it for every
        // board instance until the process ends; the first entry of the server setting must also
        // be 1.
        if (connectBannerShown &&
            SettingsCache.infoSettings?.connectBrokerEntrance?.getOrNull(0) == 1 &&
            (!UserSession.isLoggedIn() || UserSession.getUnlinkedBrokers().isNotEmpty())
        ) {
            viewBinding.infoRow.visibility = View.VISIBLE
            viewBinding.infoRow.setOnClickListener {
                // Logged-in users go to the broker screen; logged-out users go to login with a
                // source tag that identifies this banner.
                if (UserSession.isLoggedIn()) {
                    Navigator.navigate<BrokerFragment>(
                        this, BrokerFragment.newInstance("list top bar")
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("source", "list_top_my_connected_brokers")
                    TerminalActivity.start(activity!!, LoginFragment2::class.java, bundle)
                }
            }
            viewBinding.statusIcon.setOnClickListener {
                connectBannerShown = false
                viewBinding.infoRow.visibility = View.GONE
            }
        } else {
            viewBinding.infoRow.visibility = View.GONE
        }
    }

    private fun updatePromoBanner(content: ApiResponse.ResponseContent) {
        // A visible trial row takes priority and hides the promo; otherwise the promo shows only
        // for users with unlimited views while the traffic switch is on.
        if (viewBinding.bottomRow.visibility == View.VISIBLE) {
            hideFeatureBanner()
        } else if (UserSession.hasUnlimitedView() && AppUtils.isTrafficSwitchOn()) {
            viewBinding.sideBar.visibility = View.VISIBLE
            if (viewBinding.extraRow.visibility == View.VISIBLE) {
                viewBinding.extraRow.visibility = View.GONE
            }
            val currentLevel = MembershipPlans.getMemberLevel()
            val memberLevelChanged = currentLevel != memberLevel
            memberLevel = currentLevel
            // The marquee is rebuilt only when it is empty or the membership level changed, so
            // later calls with the same level keep the texts and click handler captured at the
            // last build.
            if (viewBinding.marqueeView.childCount == 0 || memberLevelChanged) {
                val marqueeFactory = TextMarqueeFactory<String>(requireContext())
                val marqueeView = viewBinding.marqueeView as SimpleMarqueeView<String>
                marqueeFactory.setData(content.texts)
                marqueeView.setMarqueeFactory(marqueeFactory)
                viewBinding.statusText.text = content.buttonText
                viewBinding.statusText.setOnClickListener {
                    // A missing type or uri falls back to defaults; "cascade" opens load search
                    // with the current filter, and any other type opens the uri inside this app's
                    // package.
                    val type = content.type ?: "default"
                    val uri = content.uri ?: "truckloads://purchase/ultimate"

                    if (type == "cascade") {
                        Navigator.navigate<LoadSearchFragment>(
                            this, LoadSearchFragment.create(
                                currentFilter
                            )
                        )
                    } else {
                        val intent = Intent()
                        intent.data = Uri.parse(uri)
                        intent.setPackage(context?.packageName)
                        startActivity(intent)
                    }
                }
            }

            // Flipping starts only with more than one text, since a single item has nothing to
            // rotate.
            if (!viewBinding.marqueeView.isFlipping && viewBinding.marqueeView.childCount > 1) {
                viewBinding.marqueeView.startFlipping()
            }
        } else {
            hideFeatureBanner()
        }
    }

    private fun updateTrialBanner() {
        // A null trialMembers leaves the row and its click handler as they were. Each visible
        // status hides the remove-limit row and the promo, so the trial row takes priority.
        val trialMembers = UserSession.getCurrentUser()?.trialMembers
        trialMembers?.apply {
            viewBinding.bottomRow.visibility = when (status) {
                "tobe" -> {
                    // For "tobe" the offer is hidden when the user can already view without limit;
                    // otherwise it shows the tier label, the trial length and what is included.
                    if (MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)) {
                        View.GONE
                    } else {
                        viewBinding.valueText.text =
                            TLSpanUtils().append(
                                getString(R.string.free_member_desc, MembershipTier.fromPlan(plan)?.memberLabel)
                            )
                                .appendSpace(4)
                                .append(getString(R.string.plan_redeem_days, totalDays))
                                .appendSpace(4)
                                .append(getString(R.string.whats_included)).create()
                        viewBinding.priceText.text = getString(R.string.start_my_free_trial)
                        viewBinding.extraRow.visibility = View.GONE
                        hideFeatureBanner()
                        View.VISIBLE
                    }
                }
                "ontrial" -> {
                    ViewUtils2.setVisible(viewBinding.sideBar, false)
                    viewBinding.valueText.text =
                        TLSpanUtils().append(getString(R.string.free_member_trial_end_title))
                            .appendSpace(4)
                            .append(TimeFormatter.formatTimeUntil(expired)).append("!")
                            .create()
                    viewBinding.priceText.text = getString(R.string.get_member)
                    viewBinding.extraRow.visibility = View.GONE
                    hideFeatureBanner()
                    View.VISIBLE
                }
                "compeleted" -> {
                    viewBinding.valueText.text =
                        TLSpanUtils().append(getString(R.string.trial_discount_title))
                            .append(" " + tabOffer + " ")
                            .append(getString(R.string.trial_discount_desc))
                            .create()
                    viewBinding.priceText.text = getString(R.string.discount)
                    viewBinding.extraRow.visibility = View.GONE
                    hideFeatureBanner()
                    View.VISIBLE
                }
                else -> View.GONE
            }
            viewBinding.bottomRow.setOnClickListener {
                // The handler branches on the status at tap time: the two trial states open the
                // subscription screen with different sources, and "tobe" claims the trial.
                when (status) {
                    "ontrial" -> SubscriptionPromoActivity.launchFromActivity(
                        requireActivity(), "free trial discount list popup",
                        SubscriptionPromoActivity.tierDisplayName(plan.orEmpty())
                    )
                    "compeleted" -> SubscriptionPromoActivity.launchFromActivity(
                        requireActivity(), "free trial end discount list popup",
                        SubscriptionPromoActivity.tierDisplayName(plan.orEmpty())
                    )
                    "tobe" -> claimTrial("list top")
                }
            }
        }
    }

    private fun updateNoviceTasks() {
        // Task states are refreshed before counting. Example: 2 of 5 finished shows "Finish
        // account setup (2/5)"; once all 5 are finished, the row is hidden.
        TaskListManager.refreshTaskStates()
        val allTasks = TaskListManager.getTasks()
        val finished = allTasks.filter { it.isFinished() }
        // The row also needs the task list enabled and the second entry of the server setting
        // equal to 1.
        if (finished.size < allTasks.size && TaskListManager.isEnabled() &&
            SettingsCache.infoSettings?.noviceTaskEntrance?.getOrNull(1) == 1
        ) {
            viewBinding.boardSection.root.visibility = View.VISIBLE
            viewBinding.boardSection.taskText.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            viewBinding.boardSection.taskText.text = "Finish account setup (${finished.size}/${allTasks.size})"
            viewBinding.boardSection.root.setOnClickListener {
                Navigator.navigate<TaskListFragment>(
                    this,
                    TaskListFragment.create("loads_list")
                )
            }
            viewBinding.boardSection.closeIcon.setOnClickListener {
                // Disabling the task list keeps this row hidden on later visits, because the check
                // above fails.
                TaskListManager.setEnabled(false)
                viewBinding.boardSection.root.visibility = View.GONE
            }
        } else {
            viewBinding.boardSection.root.visibility = View.GONE
        }
    }

    private fun updateSortLabel(type: SortOption) {
        // The two distance sorts build the label with a caret icon (up for longest, down for
        // shortest) through formatPercentText; every other sort uses the plain string resource.
        viewBinding.countText.text =
            when (type) {
                SortOption.DistanceLongest ->
                    ViewUtils.formatPercentText(
                        "%s: %% %s",
                        getString(R.string.sort_by),
                        getString(type.shortDescription),
                        R.drawable.ic_caret_up,
                        false
                    )
                SortOption.DistanceShortest ->
                    ViewUtils.formatPercentText(
                        "%s: %% %s",
                        getString(R.string.sort_by),
                        getString(type.shortDescription),
                        R.drawable.ic_caret_down,
                        false
                    )
                else -> getString(R.string.sorted_by, getString(type.shortDescription))
            }
    }

    private fun updateTabButtons() {
        // Page 1 highlights the right tab and page 0 the left one; the corner drawables give the
        // selected tab its background.
        if (viewBinding.viewPager.currentItem == 1) {
            viewBinding.leftText.background = null
            viewBinding.rightText.setBackgroundResource(R.drawable.left_corner_shape)
        } else {
            viewBinding.leftText.setBackgroundResource(R.drawable.right_corner_shape)
            viewBinding.rightText.background = null
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created before initViews, and every method that touches viewBinding
        // depends on this having run.
        viewBinding = ShipmentBoardBinding.inflate(inflater!!, container, false)
        initViews()
        return viewBinding.root
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // The board refreshes each time it is shown; refreshMeStatus runs only for logged-in
        // users, and its response refreshes the limit and trial banners again and reloads the
        // promo.
        if (isVisibleToUser) {
            refreshDailyLimit()
            updateTrialBanner()
            if (UserSession.isLoggedIn()) {
                refreshMeStatus()
            }
            updateNoviceTasks()
            updateConnectBrokerBanner()
            refreshFilterHeader()
        } else {
            // Flipping stops when the board is hidden, but only if the promo is showing and
            // actually rotating.
            if (viewBinding.sideBar.visibility == View.VISIBLE &&
                viewBinding.marqueeView.isFlipping && viewBinding.marqueeView.childCount > 1
            ) {
                viewBinding.marqueeView.stopFlipping()
            }
        }
        // Only child pages whose userVisibleHint is set receive the change, so a page that was not
        // on screen is not told it became visible.
        childFragmentManager.fragments
            .filter {
                (it is ShipmentsMapFragment || it is ShipmentListFragment) &&
                        it.userVisibleHint
            }
            .forEach {
                when (it) {
                    is ShipmentsMapFragment ->
                        it.onVisibilityChanged(
                            isVisibleToUser
                        )
                    is ShipmentListFragment -> it.onVisibilityChanged(isVisibleToUser)
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Relies on initViews having set isAlert, isFromBackhaul and currentFilter; alert boards
        // get the alert header type, and backhaul boards get the backhaul title.
        val filterType = if (isAlert) FilterType2.ADDLOADALERT else FilterType2.HOMEPAGE
        searchHeaderHelper = ToolbarFilterBinder(viewBinding.toolbar, filterType)
        if (isFromBackhaul) {
            val titleText = resources.getString(R.string.backhaul)
            searchHeaderHelper.bindFilterWithTitle(currentFilter, true, titleText)
        } else {
            searchHeaderHelper.bindFilter(currentFilter)
        }
        updateSortLabel(SortManager.getSortBy())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shipment_map_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here and unregistering in onDestroyView gives each created view exactly one
        // subscription, so events cannot reach a destroyed binding.
        EventBus.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregister(this)
    }

    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        // A refresh from the profile screen reloads account status, which then refreshes the
        // banners.
        refreshMeStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The layer saved by the page listener tells analytics whether the back action came
            // from the list or the map.
            android.R.id.home -> {
                AnalyticsTracker2.getInstance().trackLoadListAction(
                    PrefUtils.getString3("load_list_layer", "List"), "Back To Filter"
                )
                close()
            }
            R.id.menu_refresh -> {
                AnalyticsTracker2.getInstance().trackLoadListAction(
                    PrefUtils.getString3("load_list_layer", "List"), "Refresh"
                )
                // The same event the hidden tap gesture posts; handled items return true and all
                // others go to the superclass.
                EventBus.post(RefreshEvent)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The page mode is saved so that onViewStateRestored can reopen the same page.
        outState.putSerializable(FARG_STATE, viewMode)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val state = savedInstanceState.getSerializable(FARG_STATE) as State
            // The saved enum's ordinal is used as the page index, which again relies on State
            // matching the page order.
            viewBinding.viewPager.currentItem = state.ordinal
            AppLogger.debug(TAG, "onViewStateRestored: $state")
        }
    }

    override fun onLeave(type: BackAction) {
        when (type) {
            // Pop and PopToRootTop are reported with different labels and other actions are not
            // tracked; every action is then passed to a parent that handles it.
            BackAction.Pop -> {
                AnalyticsTracker2.getInstance().trackBackToShipmentSearch("back")
            }
            BackAction.PopToRootTop -> {
                AnalyticsTracker2.getInstance().trackBackToShipmentSearch("search")
            }
            else -> {
            }
        }
        val parent = parentFragment
        if (parent is ActivityResultHandler) {
            parent.onLeave(type)
        }
    }

    fun onEventMainThread(tokenEvent: TokenManager.TokenEvent) {
        // A token event brings back the remove-limit row and clears the promo so the two do not
        // overlap.
        viewBinding.extraRow.visibility = View.VISIBLE
        hideFeatureBanner()
    }

    fun onEventMainThread(event: ShipmentFilter.FilterEvent) {
        // Skipped while the board is hidden; onVisibilityChanged calls refreshFilterHeader again
        // when the board is shown.
        if (isVisible) refreshFilterHeader()
    }

    fun onEventMainThread(event: SortManager.SortChangedEvent) {
        if (isFragmentVisible()) {
            // Only a visible board records the sort change as the filter source and updates its
            // label.
            AnalyticsTracker2.getInstance().properties.filterSource = "sort by"
            updateSortLabel(event.newSort)
        }
    }

    fun onEventMainThread(evt: ShipmentListPresenter.FilterHolder) {
        if (isFragmentVisible()) {
            // The header shows the filter the list presenter reports, but only while the board is
            // visible.
            searchHeaderHelper.bindFilter(evt.filter)
        }
    }

    private fun reloadTrialMembers() {
        loadTrialMembers()
    }

    private fun refreshFilterHeader() {
        // The list reloads once for a filter just applied (the flag is cleared first); the icon
        // shows the saved filter every time the board is shown.
        if (ShipmentFilter.isEnabled) {
            ShipmentFilter.isEnabled = false
            (pagerAdapter.getItem(0) as ShipmentListFragment).reloadShipments()
        }
        // The icon tint shows whether a saved filter is active; the content text is hidden in both
        // cases.
        if (ShipmentFilter.loadSavedFilter().hasNoFilter()) {
            setIconTint(viewBinding.contentIcon, R.color.filter_default)
            viewBinding.contentText.setText(R.string.tap_and_search_for_loads)
            ViewUtils2.setVisible(viewBinding.contentText, false)
        } else {
            setIconTint(viewBinding.contentIcon, R.color.filter_selected)
            ViewUtils2.setVisible(viewBinding.contentText, false)
        }
    }

    private fun showBackIcon() {
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_exit_toolbar)
    }

    /**
     * Order matters: ordinals are used as pager page indexes and also index the page listener's
     * lookup.
     */
    enum class State {
        List,
        Map
    }

    /**
     * souceName is the value stored in the arguments and compared in initViews.
     */
    enum class SearchSource(var souceName: String) {
        ALERT("alert"),
        PUSH_UNLOCK_DAILY_LIMIT("push_unlock_daily_limit"),
        OTHER("other")
    }

    /**
     * A single shared event for refresh requests, posted by the refresh menu item and the ten-tap
     * gesture.
     */
    object RefreshEvent : BaseEvent()

    /**
     * Carries the new checkbox state for the show-last-update setting.
     */
    class ShowLastUpdateEvent(val isChecked: Boolean) : BaseEvent()

    companion object {
        private const val TAG = "ShipmentBoardFragment"
        private const val FARG_FILTER = "filter"
        private const val FARG_SEARCH_SOURCE = "search_source"
        private const val FARG_ALERT_ID = "alert_id"
        private const val FARG_EQUIPMENT = "equipment"
        private const val FARG_FROM_BACKHAUL = "is_from_backhaul"
        private const val FARG_SEARCH_ID = "search_id"
        private const val FARG_STATE = "arg_state"

        /**
         * Shared by all instances, so one dismissal of the broker banner applies everywhere.
         */
        private var connectBannerShown = true

        /**
         * Packs the board's options into arguments for initViews: the search id is stored only
         * when non-null, the filter and source may be null, and the alert id, equipment and
         * backhaul flag are always written.
         */
        fun newInstance(
            searchId: Int? = null,
            filter: Filter? = null,
            source: SearchSource? = null,
            alertId: Int? = -1,
            equipment: String? = "",
            isFromBackHaul: Boolean = false
        ): ShipmentBoardFragment {
            val fragment = ShipmentBoardFragment()
            val bundle = Bundle()
            searchId?.apply {
                bundle.putInt(FARG_SEARCH_ID, this)
            }
            bundle.putParcelable(FARG_FILTER, filter)
            bundle.putString(FARG_SEARCH_SOURCE, source?.souceName)
            bundle.putInt(FARG_ALERT_ID, alertId!!)
            bundle.putString(FARG_EQUIPMENT, equipment)
            bundle.putBoolean(FARG_FROM_BACKHAUL, isFromBackHaul)
            fragment.arguments = bundle
            return fragment
        }
    }
}
