/*
 * Hosts the app's main tabbed screen: a splash presenter runs first, and once it finishes and any
 * required login returns, init() reveals the drawer layout and tab pager, handles deep links and
 * notification extras, and runs a chain of startup dialogs that share the dialogShown flag. A
 * CustomViewPager holds one BaseTabFragment per TabType, and TabsView reports taps to
 * onTabSelected, which moves the pager. The pager's page-change listener then writes currentTab,
 * whose setter redraws the tab bar with its dot badges. Many EventBus onEventMainThread handlers
 * and a broadcast receiver trigger tab refreshes, network reloads and swaps between two tab
 * layouts. Until init() clears firstLaunch, tab refreshes and the relogin dialog are deferred, and
 * onNewIntent only marks the intent as pending.
 */
package com.dralerex.truckloads.view.tabs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.appodeal.ads.Appodeal
import com.appodeal.ads.Native
import com.appodeal.ads.utils.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse
import com.dralerex.truckloads.jobs.response.info.Compatibility
import com.dralerex.truckloads.jobs.response.info.InfoSettings
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.view.common.BaseActivity
import com.dralerex.truckloads.view.custom.CustomViewPager
import com.dralerex.truckloads.view.custom.tabs.TabsView
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.tools.AlertActivity
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import com.dralerex.truckloads.view.welcome.SetTitleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.ads2.AppodealNativeListener
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import analytics.AppLifecycleState
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import dialogs.BaseDialogFragment
import app.bidding.offer.BidOfferManager
import app.board.ShipmentBoardFragment
import app.booking.cache.BookingManager
import app.eventbus.EventBus
import app.chat2.NimManager
import config.RemoteConfigManager
import dialog.RateCheckDialog
import app.dialog.ConfirmationDialog
import drawer.AppStartTracker
import app.drawer.BaseTabFragment
import app.drawer.DeepLinkFragment
import app.drawer.DeepLinkManager
import app.drawer.LeftDrawerFragment
import app.drawer.MoreTabController
import app.drawer.TabBackStackHelper
import app.drawer.TabChangeListener
import app.drawer.TabPagerAdapter
import app.drawer.TabType
import app.drawer.TabVisibilityEvent
import app.result.BaseEvent
import events.NetworkErrorEvent
import app.result.NoDataResult
import base.BackAction
import base.BackActionListener
import base.ActionListener
import app.base.BaseFragment
import app.requests.InstallationLocation
import app.message.MessageFragment
import app.job.MeJob
import login.LoginChecker
import app.ads.NativeAdManager
import app.widgets.ItemFilter
import app.weldarix.PostTruckFragment
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.push.PushReceiver
import app.map.LoginPromptDialog
import reminder.PostTruckExpireDialog
import app.session.AlertManager
import app.session.AppKeys
import app.session.AppVersionChecker
import app.session.ExperimentManager
import app.session.InstallationManager
import app.session.LocationProvider
import app.membership.MemberTrialInfo
import app.session.GeocodeCache
import app.session.SessionTimer
import app.session.SettingsCache
import app.session.TokenManager
import app.session.UserSession
import app.shipments.SortManager
import app.shipments.SortOption
import app.splash.SplashCallbacks
import app.splash.SplashPresenter
import app.broker.dialog.SubscriptionPromoDialog
import app.ui.tabs.OnTabSelectedListener
import app.ui.ViewUtils
import upgrade.UpgradePrompts
import app.util.AppDialogs
import app.util.AppLogger
import app.util.AppUtils
import app.util.DeviceInfo2
import app.util.GsonProvider
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ToastHelper

/**
 * Acts as the splash presenter's callback target, as the TabsView listener (assigned in
 * initViewPager) and as a geocode listener whose two callbacks do nothing here.
 */
class TLTabActivity : BaseActivity(), SplashCallbacks, OnTabSelectedListener, GeocodeCache.GeocodeListener {
    companion object {
        /**
         * Request code passed to LoginChecker.startLoginIfNeeded; onActivityResult runs init on
         * RESULT_OK and finishes the activity on RESULT_CANCELED, because the login is started as
         * not cancelable.
         */
        private const val REQUEST_FULL_SCREEN = 6
        /**
         * Request code for SetTitleActivity, which is launched whenever the "user_title"
         * preference is null or empty after login or splash.
         */
        private const val REQUEST_SET_TITLE = 17
    }

    /**
     * Assigned in initViewPager, which onCreate calls before the inset listener that reads it is
     * installed.
     */
    lateinit var viewPager: CustomViewPager
    lateinit var tabAdapter: TabPagerAdapter
    /**
     * Assigned in initViewPager before the first write to currentTab, because the currentTab
     * setter draws into it.
     */
    lateinit var tabsContainer: TabsView
    private lateinit var tabs: View
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Controls the bottom sheet opened by the More tab; back presses and tab taps try to collapse
     * it first.
     */
    private lateinit var tabMoreController: MoreTabController

    /**
     * Set when a relogin is requested before init(); init replays showRelgoinDialog and skips the
     * startup dialogs while it is set.
     */
    private var reloginRequired: Boolean = false
    /**
     * Keeps at most one relogin dialog open and suppresses device checks while it shows; the
     * dialog's dismiss callback resets it.
     */
    var showingReloginDialog: Boolean = false

    /**
     * Shifted in onPageSelected: lastShowTab gets the tab being left and lastSecondShowTab the one
     * before it, so after Search, then Message, then Booking they hold Message and Search.
     */
    var lastShowTab: TabType? = null
    var lastSecondShowTab: TabType? = null
    /** 暂存SavedInstance */
    private var restoredTab: TabType? = null
    var currentTab: TabType? = null
        set(value) {
            field = value

            // A null tab skips the redraw. The badge list gets Booking when book-now or batch
            // booking is enabled, Message when a new message is flagged or the unread count is
            // above zero, and WeldaRix when the "show_post_truck_tab_dot" preference is set.
            currentTab?.let {
                val activeTabTypes = ArrayList<TabType>()
                if (BookingManager.isBookNowEnabled() || BookingManager.isBatchEnabled()) activeTabTypes.add(TabType.Booking)
                // The two branches together amount to "flagged or unread above zero": with the
                // flag false and 3 unread the first adds Message, with the flag true the second
                // does, and with the flag false and 0 unread (or a null count) nothing is added.
                if (!isNewMessageComing && (NimManager.totalUnreadCount.value ?: 0) > 0) {
                    activeTabTypes.add(TabType.Message)
                } else if (isNewMessageComing) {
                    activeTabTypes.add(TabType.Message)
                }
                if (PrefUtils.getBoolean2("show_post_truck_tab_dot", false)) {
                    activeTabTypes.add(TabType.WeldaRix)
                }
                tabsContainer.setActiveTabUI(it, activeTabTypes)
            }
        }
    private var reloginDialog: AlertDialog? = null

    //是否有新消息来到
    var isNewMessageComing = false
        /**
         * Written only by the NewMessageEvent handler, which posts come from loadMessageCatalogs,
         * and read by the currentTab setter.
         */
        private set

    //防止rating dialog和privacy dialog同时显示
    private var dialogShown = false

    //init时是否需要处理intent
    private var initPending: Boolean = true

    /**
     * True when no installation id exists at onCreate; the first ToolWindowEvent then schedules
     * the tool window config fetch once and clears it.
     */
    private var showPendingBanner = false

    /**
     * Null until the first updateTabsForAbTest call, so that call always applies a tab layout;
     * later calls act only when the group changes. DrawerLockEvent acts only when it is true.
     */
    private var abTestGroupOne: Boolean? = null
    private var leftDrawer: LeftDrawerFragment? = null

    /**
     * True from creation until init() runs; refreshCurrentTab, showRelgoinDialog, onResume and
     * onNewIntent all branch on it.
     */
    var firstLaunch = true
        private set

    /**
     * Set at the end of onSplashFinish; before that, back presses go straight to the default
     * handling and MeResult skips its network reloads.
     */
    private var splashFinished = false

    lateinit var splashPresenter: SplashPresenter
    lateinit var splashView: View
    /**
     * Last value requested through TabVisibilityEvent; updateTabsVisibility combines it with the
     * bottom inset.
     */
    private var tabsVisible = true

    /**
     * Used when the current tab is tapped again, to pop that tab's child stack back to its root.
     */
    private val backStackHelper = TabBackStackHelper(this)

    /**
     * Registered in onCreate for a custom action string and unregistered in onDestroy. On each
     * broadcast, logged-in users get a device check, Crashlytics keys and a message catalog
     * reload, and the location report is sent whether or not anyone is logged in.
     */
    private val foregroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (UserSession.isLoggedIn()) {
                checkDeviceUnlessRelogin()
                AppUtils.updateFirebaseCrashlyticsKeys()
                // load message catalogs
                loadMessageCatalogs()
            }
            reportLocation()
        }
    }

    /** 检查设备，正在显示重新登录对话框时跳过 */
    private fun checkDeviceUnlessRelogin() {
        if (!showingReloginDialog) {
            splashPresenter.checkDevice()
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchTitle(deviceId: String) {
        TruckloadsApi.getTitle(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> PrefUtils.putString3("user_title", response.title) },
                        { error -> error.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    private fun loadAccountStatus() {
        AppDialogs.showActivityProgressDialog(this)
        TruckloadsApi.getAccountStatus()
                .subscribe({ response ->
                    AppDialogs.hideProgressDialog2(this)
                    if (response.code == 200) {
                        EventBus.post(PostTruckFragment.RefreshEvent())
                        // Tracks one success event per renewed item, so a count of 3 sends three
                        // events and a count of 0 sends none.
                        for (i in 0 until response.count) {
                            AnalyticsHelper.trackExpiredPostTruckSetDaily("dialog", "successful")
                        }
                    } else {
                        // Non-200 codes show the server message as a toast, or an empty text when
                        // the message is null.
                        val msg = response.message ?: ""
                        ToastHelper.showToastText(this, msg)
                        AnalyticsHelper.trackExpiredPostTruckSetDaily("dialog", "error")
                    }
                }, {
                    AppDialogs.hideProgressDialog2(this)
                    ToastHelper.showToastText(this, ErrorMessages.messageFor(it))
                    AnalyticsHelper.trackExpiredPostTruckSetDaily("dialog", "error")
                })
    }

    private fun initAppodeal() {
        // With auto caching off, native ads load only through explicit cache calls: one here for
        // users without the ad-free feature, and more when NativeAdManager posts a CountEvent.
        Appodeal.setAutoCache(Appodeal.NATIVE, false)
        Appodeal.initialize(this, appodealKey(), Appodeal.NATIVE, AppPrefs.isAppodealConsent())
        Appodeal.setNativeAdType(Native.NativeAdType.Auto)
        Appodeal.setNativeCallbacks(AppodealNativeListener())

        if (!MembershipPlans.canAccess(MemberFeatures.AD_FREE)) {
            Appodeal.cache(this, Appodeal.NATIVE, 1)
        }
    }

    /**
     * Starts attribution tracking with the application context. Only conversion data is acted on,
     * by passing it to MemberTrialInfo; the other three callbacks just log. Debug logs are on only
     * in the test environment.
     */
    private fun initAppsFlyer() {
        // AppsFlyer
        val appsFlyer = AppsFlyerLib.getInstance()
        if (AppUtils.isTestEnvironment) {
            appsFlyer.setDebugLog(true)
        }

        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                if (data != null) {
                    for ((k, v) in data) {
                        AppLogger.debug("appsflyer", "onAppOpen_attribute: $k = $v")
                    }
                }
            }

            override fun onConversionDataSuccess(data: Map<String, Any>) {
                AppLogger.debug("appsflyer", "conversion data: $data")
                MemberTrialInfo.handleConversionData(data)
            }

            override fun onAttributionFailure(error: String?) {
                AppLogger.warning("appsflyer", "onAttributionFailure : $error")
            }

            override fun onConversionDataFail(error: String?) {
                AppLogger.warning("appsflyer", "error getting conversion data: $error")
            }
        }

        appsFlyer.init(AppKeys.getAppsFlyerKey(), conversionDataListener, applicationContext)
        appsFlyer.start(this.applicationContext)
    }

    /**
     * Resolves the device id on a background thread; onPostExecute then stores it and requests the
     * title on the main thread.
     */
    private fun runDeviceIdTask() {
        val deviceIdTask = DeviceIdTask()
        deviceIdTask.execute()
    }

    /**
     * A nested (not inner) class, so it holds no reference to the activity and uses the
     * application instance for all device id storage.
     */
    private class DeviceIdTask : AsyncTask<Void, Void, String>() {

        @SuppressLint("CheckResult")
        private fun fetchTitle(deviceId: String) {
            TruckloadsApi.getTitle(deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> PrefUtils.putString3("user_title", response.title) },
                            { error -> error.printStackTrace() })
        }

        /**
         * Resolution order: a non-empty "test_uuid" preference wins; otherwise the id from
         * DeviceInfo2 is used. When that id is empty and the "device_id" preference holds a
         * non-empty value, the preference value is saved back through DeviceInfo2 and used. If it
         * is still empty, a new id is created. Any exception yields an empty string.
         */
        override fun doInBackground(vararg params: Void): String {
            return try {
                if (!PrefUtils.getString4("test_uuid").isNullOrEmpty()) {
                    PrefUtils.getString4("test_uuid")
                } else {
                    var readDeviceID = DeviceInfo2.readDeviceId(TruckloadsApplication.getInstance()) ?: ""
                    val ids = PrefUtils.getString3("device_id", readDeviceID)
                    if (ids != null && TextUtils.isEmpty(readDeviceID) && ids != readDeviceID && TextUtils.isEmpty(readDeviceID)
                            && !TextUtils.isEmpty(ids)) {
                        DeviceInfo2.saveDeviceId(ids, TruckloadsApplication.getInstance())
                        readDeviceID = ids
                    }
                    if (TextUtils.isEmpty(readDeviceID)) {
                        readDeviceID = DeviceInfo2.createDeviceId(TruckloadsApplication.getInstance())
                    }
                    readDeviceID
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }


        /**
         * Stores whatever id was resolved, including the empty string from a failure, and then
         * requests the title with it.
         */
        override fun onPostExecute(deviceId: String?) {
            super.onPostExecute(deviceId)
            PrefUtils.putString3("device_id", deviceId)
            fetchTitle(deviceId!!)
        }
    }

    private fun configureAppodeal() {
        // Must run before initAppodeal in onCreate so the disabled network and the verbose log
        // level apply to the SDK initialization.
        Appodeal.disableNetwork(this, "adcolony")
        if (AppUtils.isTestEnvironment) {
            Appodeal.setLogLevel(Log.LogLevel.verbose)
        }
    }

    private fun appodealKey(): String {
        return AppPrefs.getAppodealKey()
    }

    /**
     * Fetches remote config on the IO scheduler; a result is only logged at debug level and errors
     * are printed.
     */
    private fun loadConfig() {
        TruckloadsApi.fetchConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ AppLogger.debug("initToolDialog", it.toString()) },
                        { error -> error.printStackTrace() })
    }

    /**
     * Sets the bottom padding to the container height minus the given top edge; a 1800 px
     * container with the translucent view's top at 1200 px gives 600 px. Called on every layout
     * change of the translucent view.
     */
    private fun applyListenerPadding(textView: View, recyclerView: View, top: Int) {
        val bottom = recyclerView.height - top
        textView.setPadding(textView.paddingLeft, textView.paddingTop, textView.paddingRight, bottom)
    }

    /**
     * Gives the tab bar the side and bottom system insets and the pager the top inset, then
     * rechecks tab visibility because it depends on that bottom padding. The insets are returned
     * consumed so children do not apply them again.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom)
        viewPager.setPadding(viewPager.paddingLeft, insets.systemWindowInsetTop, viewPager.paddingRight,
                viewPager.paddingBottom)
        updateTabsVisibility()
        return insets.consumeSystemWindowInsets()
    }

    @SuppressLint("CheckResult")
    private fun loadMessageCatalogs() {
        TruckloadsApi.getMessageCatalogs().subscribe({ data: MessageCatalogsResponse ->
            if (data.code == 200) {
                val targetData = data.data
                val index: Int = targetData.indexOfFirst { item -> !item.isRead }
                val newMessage: Boolean = index != -1
                EventBus.post(MessageFragment.NewMessageEvent(newMessage))
            }
        }, { error -> error.printStackTrace() })
    }

    /**
     * Needs a user whose carrier network flag is exactly false and whose privacy policy flag is
     * true, with no earlier startup dialog. The "need_open_carrier_network_h5" preference value 2
     * opens the web page and claims dialogShown; any other value is overwritten with 1.
     */
    private fun maybeOpenCarrierNetworkH5() {
        val target = UserSession.getCurrentUser()?.userVisible?.tlCarrierNetworkH5 == false
        val isAgree = UserSession.getCurrentUser()?.userVisible?.tlPrivacyPolicy == true
        if (target && isAgree && !dialogShown) {
            val needOpen = PrefUtils.getInt3("need_open_carrier_network_h5")
            if (needOpen == 2) {
                dialogShown = true
                val url = UserSession.getCarrierNetworkH5Url()
                val intent = Intent(this, BaseWebViewActivity::class.java)
                intent.putExtra("URL_H5", url)
                intent.putExtra("source", "Existing User")
                intent.putExtra("target", "carrierNetwork")
                startActivity(intent)
            } else {
                PrefUtils.putInt3("need_open_carrier_network_h5", 1)
            }
        }
    }

    private fun maybeShowRateGuide() {
        val showRateGuide = PrefUtils.getBoolean2("show_home_rate_guide", true)
        // Stays false when the settings cache is empty, so no rate guide shows before settings
        // load.
        val userGuideTest = SettingsCache.infoSettings?.userGuideTest == 1

        //宽度小于440dp并且宽高比在0.4和0.63之间时显示
        if (showRateGuide && userGuideTest && !dialogShown && !MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
            val width = AppUtils.pxToDp(this, ViewUtils.getScreenWidth())
            val height = AppUtils.pxToDp(this, ViewUtils.getScreenMetrics().heightPixels)
            val whScale = width / height
            if (width < 440 && whScale > 0.4 && whScale < 0.63) {
                dialogShown = true
                RateCheckDialog().show(supportFragmentManager, null)
                AnalyticsHelper.trackRateCheckGuideView("search")
            }
        }
    }

    /**
     * Runs on the exact false value only, so a missing user or flag shows nothing. It ignores
     * dialogShown and always claims it when shown; being first in init's chain, it blocks the
     * later dialogs. MeResult also reruns it after splash.
     */
    private fun maybeShowPrivacyPolicy() {
        val target = UserSession.getCurrentUser()?.userVisible?.tlPrivacyPolicy == false
        if (target) {
            dialogShown = true
            AppDialogs.showPrivacyPolicyDialog(currentTabFragment.parentFragmentManager)
        }
    }

    /**
     * Same preference state machine as maybeOpenCarrierNetworkH5 but for users whose carrier
     * network flag is true, so for one user state at most one of the two can show. Agreeing sends
     * the member flag as true.
     */
    private fun maybeShowShareContactInfo() {
        val target = UserSession.getCurrentUser()?.userVisible?.tlCarrierNetworkH5 == true
        val isAgree = UserSession.getCurrentUser()?.userVisible?.tlPrivacyPolicy == true
        if (target && isAgree && !dialogShown) {
            val needOpen = PrefUtils.getInt3("need_open_share_contact_info")
            if (needOpen == 2) {
                dialogShown = true
                AppDialogs.showPostTruckUserPrivacyDialog(currentTabFragment.parentFragmentManager, "Existing User") { agree ->
                    if (agree) {
                        UserSession.updateMemberFlag(true)
                    }
                }
            } else {
                PrefUtils.putInt3("need_open_share_contact_info", 1)
            }
        }
    }

    /**
     * Confirming opens the app's own store listing; both buttons record the choice in analytics.
     */
    private fun showLatestVersionMessage(message: String) {
        AppDialogs.showUpdatePromptingDialog(this, message, object : ConfirmationDialog.Listener {
            override fun onCancel(dialog: BaseDialogFragment) {
                AnalyticsTracker2.getInstance().trackUpdatePopup("Not now")
            }

            override fun onConfirm(dialog: BaseDialogFragment) {
                AppUtils.openOwnStoreListing()
                AnalyticsTracker2.getInstance().trackUpdatePopup("Update")
            }
        })
    }

    /**
     * Handle intent extra notifications.
     */
    private fun handleIntentExtras() {
        val notificationType = intent.getStringExtra("type")
        AnalyticsHelper.trackOpenPush(notificationType)

        if (TextUtils.equals(notificationType, "loads_alert_visible")) {
            val alertIntent = Intent(this, AlertActivity::class.java)
            alertIntent.putExtra("source", "push")
            startActivity(alertIntent)
        }

        // The offer page opens when this intent is the offer push, or when the stored offer's end
        // time is still in the future; a missing offer counts as 0 and does not open it. The flag
        // is cleared and the notification cancelled in every case.
        if (PrefUtils.getBoolean2("show_subscription_offer_page", false)) {
            if (notificationType != "subscription_offer") {
                val offerData = AppPrefs.getSubscriptionOfferData()
                if ((offerData?.endTime ?: 0L) > System.currentTimeMillis()) {
                    SubscriptionPromoActivity.launchFromActivity(this, "limited time offer")
                }
            } else {
                SubscriptionPromoActivity.launchFromActivity(this, "limited time offer")
            }
            PrefUtils.putBoolean2("show_subscription_offer_page", false)
            PushReceiver.instance.cancelSubscriptionOfferNotification()
        }

        if (PrefUtils.getBoolean2("free_trail_end_discount_status", false)) {
            if (TextUtils.equals(notificationType, "free_trail_discount")) {
                val extData = intent?.getStringExtra("ext_data")
                // Reads plan, days and biz from the push's JSON; a missing or malformed payload
                // throws out to the caller's catch. The dialog shows, and the flag clears, only
                // when biz is "over".
                val element: JsonElement = JsonParser.parseString(extData)
                val plan = element.asJsonObject.get("plan").asString
                val days = element.asJsonObject.get("days").asString
                val isOver = TextUtils.equals(element.asJsonObject.get("biz").asString, "over")
                if (isOver) {
                    PrefUtils.putBoolean2("free_trail_end_discount_status", false)
                    SubscriptionPromoDialog.newInstance(plan, days).show(supportFragmentManager, "MemberShipSubscribeDialog")
                }
            } else {
                // Outside that push, the dialog always shows using the current user's trial plan
                // and total days, which may be null, and the flag is cleared.
                val plan = UserSession.getCurrentUser()?.trialMembers?.plan
                val totalDays = UserSession.getCurrentUser()?.trialMembers?.totalDays
                SubscriptionPromoDialog.newInstance(plan, totalDays).show(supportFragmentManager, "MemberShipSubscribeDialog")
                PrefUtils.putBoolean2("free_trail_end_discount_status", false)
            }
        }

        //如果打开post truck的广告弹窗
        if (PrefUtils.getBoolean2("show_post_truck_expire_dialog", false)
                && (intent.data == null || notificationType == "post_truck_expire")
                && UserSession.isLoggedIn()) {
            dialogShown = true
            PostTruckExpireDialog.newInstance {
                // Confirming switches to the WeldaRix tab, then renews through loadAccountStatus
                // directly when the user already agreed, or only after they accept the privacy
                // dialog.
                openTab(TabType.WeldaRix)
                if (UserSession.getCurrentUser()?.tlPostTruckAgree == true) {
                    loadAccountStatus()
                } else {
                    AppDialogs.showPostTruckUserPrivacyDialog(supportFragmentManager, "expire") { agreed ->
                        if (agreed) {
                            UserSession.updateMemberFlag(true)
                            loadAccountStatus()
                        }
                    }
                }
            }.show(supportFragmentManager, "PostTruckExpireDialog")
            PushReceiver.instance.cancelPostTruckExpireNotification()
        }
    }

    /**
     * Picks one of two five-tab layouts: group one gets the left drawer fragment and a More tab,
     * the other gets Profile with the drawer removed and locked closed. Fragment commits allow
     * state loss because token and login events can call this after state is saved. Nothing
     * happens unless the group changed since the last call.
     */
    private fun updateTabsForAbTest() {
        val isAbGroupOne = AppUtils.isAbTestGroupOne()
        if (abTestGroupOne == isAbGroupOne) {
            return
        }
        abTestGroupOne = isAbGroupOne

        if (isAbGroupOne) {
            leftDrawer = LeftDrawerFragment()
            supportFragmentManager.beginTransaction().replace(R.id.drawer_navigation, leftDrawer!!).commitAllowingStateLoss()
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START)
            val currentTabs = listOf(TabType.Search, TabType.Booking, TabType.WeldaRix, TabType.Message, TabType.More)
            tabsContainer.setTabs(currentTabs)
            // Profile is not in this layout, so a Profile tab falls back to the first tab, Search;
            // any other tab just has its bar redrawn.
            if (currentTab != TabType.Profile) {
                refreshCurrentTab()
            } else {
                openTab(currentTabs[0]) //prevent currentTab missing In the new tabs
            }
        } else {
            val currentTabs = listOf(TabType.Search, TabType.Booking, TabType.WeldaRix, TabType.Message, TabType.Profile)
            val drawerNavigation = supportFragmentManager.findFragmentById(R.id.drawer_navigation)
            drawerNavigation?.let {
                supportFragmentManager.beginTransaction().remove(drawerNavigation).commitAllowingStateLoss()
            }
            leftDrawer = null
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
            tabsContainer.setTabs(currentTabs)
            // A tab that is not in this list, such as More, is replaced by Profile; otherwise the
            // bar is redrawn.
            if (currentTabs.contains(currentTab)) {
                refreshCurrentTab()
            } else {
                openTab(TabType.Profile) //prevent currentTab missing In the new tabs
            }
        }
    }

    private fun reportLocation() {
        // Does nothing without a last known location. The report always names the GPS provider and
        // includes the installation and user ids; the response is ignored.
        val location = LocationProvider.getInstance().getLastKnownLocation() ?: return
        val installationLocation = InstallationLocation(
                location.latitude, location.longitude, LocationManager.GPS_PROVIDER,
                InstallationManager.getInstallationId(), UserSession.getUserId()
        )
        TruckloadsApi.updateLocation(installationLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> }, { error -> error.printStackTrace() })
    }

    private fun updateTabsVisibility() {
        // The tab bar is hidden when it was requested hidden or when its bottom padding, set from
        // the bottom window inset, exceeds the gesture_area_small dimension; with that dimension
        // at 48 px, a 126 px inset hides it and a 24 px inset keeps it.
        val hasBottomInset = tabs.paddingBottom > resources.getDimensionPixelOffset(R.dimen.gesture_area_small)
        if (tabsVisible && !hasBottomInset) {
            tabsContainer.visibility = View.VISIBLE
        } else {
            tabsContainer.visibility = View.GONE
        }
    }

    private fun refreshCurrentTab() {
        if (firstLaunch) {
            return
        }
        // Self-assignment is deliberate: it reruns the currentTab setter, which recomputes the dot
        // badges for Booking, Message and WeldaRix and redraws the active tab. Skipped before
        // init() runs because the tabs are not set yet.
        currentTab = currentTab
        tabsContainer.refresh()
    }

    /**
     * Leaves fullscreen and notifies the presenter; called after the splash and after a successful
     * login result.
     */
    fun exitFullScreen() {
        ViewUtils.setFullscreen(this, false)
        splashPresenter.onExitFullScreen()
    }

    /**
     * Runs after the splash finishes with no login needed, or after the login activity returns
     * RESULT_OK, so it may run after onResume.
     */
    fun init(intent: Intent?) {
        window.setBackgroundDrawableResource(R.drawable.activity_background)
        drawerLayout.visibility = View.VISIBLE
        splashView.visibility = View.GONE

        splashView.background = null

        // Cleared before updateTabsForAbTest so its refreshCurrentTab call is not skipped, and so
        // a later relogin request shows at once instead of being deferred.
        firstLaunch = false

        updateTabsForAbTest()

        // Intent handling runs only on a fresh start or when onNewIntent arrived before init; a
        // restored instance skips it. Deep links may change currentTab, and openTab then moves the
        // pager to whatever tab is current.
        if (!AppUtils.isDevMode && initPending) {
            try {
                DeepLinkManager.handleDeepLink(this, intent)
                propagateNewIntent(intent)
                handleIntentExtras()
            } catch (e: Exception) {
                AppLogger.logError("deeplink exception", e)
            }
            openTab(currentTab!!)
        }

        if (reloginRequired) {
            showRelgoinDialog()
        } else {
            // predefine dialog flow
            // step 1: show privacy check dialog
            //          if done, goto step 2
            // step 2: show rating check dialog
            maybeShowPrivacyPolicy()

            if (UserSession.getCurrentUser()?.userVisible?.tlPrivacyPolicy == true) {
                maybeShowShareContactInfo()
                maybeOpenCarrierNetworkH5()
            }
            BidOfferManager.showPendingCounterOfferDialog()
            maybeShowRateGuide()
        }

        // Startup popup analytics and the start tracker flush run only when none of the startup
        // dialogs claimed this start.
        if (!dialogShown) {
            AnalyticsTracker2.getInstance().attachActivity(this)
            AnalyticsTracker2.getInstance().trackAppStartPopup()
            AppStartTracker.flush()
        }

        //message 未读消息改变时，刷新当前tab
        NimManager.totalUnreadCount.observe(this) {
            refreshCurrentTab()
        }

        // When init runs after the activity is already resumed, the top child fragment of the
        // current tab is told it is visible here, if it allows back navigation.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            currentTopFragment?.let { fragment ->
                if (fragment.isBackAllowed()) {
                    fragment.onUserVisibleHintChanged(true)
                }
            }
        }
    }

    /**
     * Every tab stays alive because the offscreen page limit equals the number of tab types. The
     * page-set filter can veto a page change: it refuses after destruction or when the top
     * fragment rejects the target tab, and gives a BackActionListener top fragment a TabChange
     * back action before the switch.
     */
    fun initViewPager() {
        viewPager = findViewById(R.id.pager)
        tabAdapter = TabPagerAdapter(supportFragmentManager)
        viewPager.offscreenPageLimit = TabType.values().size
        viewPager.adapter = tabAdapter
        viewPager.pageSetListener = object : ItemFilter {
            override fun accepts(item: Int): Boolean {
                if (isDestroyed) {
                    return false
                }
                val topFragment = currentTopFragment
                // With no child fragment on top, the tab's root fragment loads its content if it
                // is attached.
                if (topFragment == null) {
                    val baseTabFragment = currentTabFragment
                    if (baseTabFragment.isAdded) {
                        baseTabFragment.loadContent()
                    }
                }
                if (topFragment is TabChangeListener
                        && !topFragment.canSwitchTo(TabType.fromPosition(item))) {
                    return false
                }
                if (topFragment is BackActionListener) {
                    topFragment.onBackAction(BackAction.TabChange)
                }
                return true
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Tab history shifts on every selection, even a repeat; currentTab and the
                // analytics call change only when the tab actually differs.
                val targetTab = TabType.fromPosition(position)
                lastSecondShowTab = lastShowTab
                lastShowTab = currentTab
                if (currentTab !== targetTab) {
                    currentTab = targetTab
                    AnalyticsTracker2.getInstance().onTabSelected(targetTab)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Records the first tab type as selected at startup, before any page change.
        AnalyticsTracker2.getInstance().onTabSelected(TabType.values()[0])
        tabsContainer = findViewById(R.id.tabs_container)
        tabsContainer.listener = this
        // Falls back to Search when no tab was restored; this first write also draws the initial
        // tab bar state.
        currentTab = restoredTab ?: TabType.Search
        AppLogger.debug("TLGcmReceiver", "current tab: $currentTab")
    }

    /**
     * Only the login request code is handled. On success it asks for a title when none is stored,
     * leaves fullscreen, checks for updates and runs init; a cancel finishes the activity. Other
     * result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FULL_SCREEN -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val title = PrefUtils.getString4("user_title")
                    if (title.isNullOrEmpty()) {
                        startActivityForResult(Intent(this, SetTitleActivity::class.java), REQUEST_SET_TITLE)
                    }
                    exitFullScreen()
                    AppVersionChecker.checkForUpdate()
                    init(this.intent)
                }
                Activity.RESULT_CANCELED -> this.finish()
            }
        }
    }

    /**
     * Back is handled by the first layer that takes it: the open drawer, an expanded More sheet,
     * the tab fragment itself, its single child, then child stack popping, and finally a return to
     * Search. Only on the Search tab's root does default back handling run and the app close get
     * tracked.
     */
    override fun onBackPressed() {
        if (!splashFinished) {
            super.onBackPressed()
            return
        }
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (tabMoreController.collapseSheet()) {
            return
        }
        val baseTabFragment = currentTabFragment
        if (baseTabFragment is ActionListener && baseTabFragment.handleBackPressed()) {
            return
        }

        // With exactly one child entry, the top child may consume the back press; with more than
        // one, the top child is closed, popping one level.
        if (baseTabFragment.childFragmentManager.backStackEntryCount == 1) {
            val fragment = baseTabFragment.getTopChildFragment()
            if (fragment is ActionListener && fragment.handleBackPressed()) {
                return
            }
        }

        if (baseTabFragment.childFragmentManager.backStackEntryCount > 1) {
            val baseFragment = baseTabFragment.getTopChildFragment() as BaseFragment?
            baseFragment?.close()
        } else {
            val item = viewPager.currentItem
            val searchTab = TabType.Search.index
            if (item == searchTab) {
                super.onBackPressed()
                AnalyticsHelper.trackApplicationEnd(AppLifecycleState.Close)
                AppUtils.doNothing()
            } else {
                // On any other tab at its root, back jumps to Search without animation; from the
                // Message root, one press shows Search and a second leaves the app.
                viewPager.setCurrentItem(searchTab, false)
            }
        }
    }

    /**
     * Registers for bus events before any setup so events posted during startup reach the
     * handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)

        EventBus.register(this)

        // True only on a fresh start, so deep links and notification extras are not replayed after
        // a recreation.
        initPending = savedInstanceState == null
        // When the process was recreated with an empty settings cache, the cached settings and
        // compatibility data are read back from their JSON strings in the saved bundle.
        if (savedInstanceState != null && SettingsCache.infoSettings == null) {
            SettingsCache.infoSettings = GsonProvider.gson.fromJson(savedInstanceState.getString("info_settings"),
                    InfoSettings::class.java)
            SettingsCache.compatibility = GsonProvider.gson.fromJson(savedInstanceState.getString("info_compatibility"),
                    Compatibility::class.java)
        }

        splashView = findViewById(R.id.splash_layout)
        splashPresenter = SplashPresenter(splashView, this)
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.setScrimColor(0x66000000)
        drawerLayout.setStatusBarBackground(R.color.colorPrimaryDark)
        drawerLayout.setDrawerElevation(0.0f)
        // Tracks the last slide offset so the left drawer fragment is told it is visible when the
        // drawer starts opening (0 to above 0) and hidden when it fully closes (above 0 back to
        // 0). Offsets moving between, such as 0.3 to 0.6, make no call.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            private var newState = 0f

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (drawerView.id == R.id.drawer_navigation) {
                    if (newState == 0f && slideOffset > 0f) {
                        leftDrawer?.setUserVisible(true)
                    } else if (newState > 0f && slideOffset == 0f) {
                        leftDrawer?.setUserVisible(false)
                    }
                    newState = slideOffset
                }
            }
        })

        val coordinatorLayout = findViewById<View>(R.id.view_stub)
        val tabMoreLayout = findViewById<View>(R.id.more_list)
        // While the More sheet is visible, the tab bar is put into its restricted state.
        tabMoreController = MoreTabController(coordinatorLayout, tabMoreLayout, this) { visible ->
            tabsContainer.setRestricted(visible)
        }

        val translucentView = findViewById<View>(R.id.translucent)
        translucentView.addOnLayoutChangeListener { _, _, top, _, _, _, _, _, _ ->
            applyListenerPadding(tabMoreLayout, coordinatorLayout, top)
        }
        // Must run before the inset listener below, because applyWindowInsets uses viewPager and
        // updateTabsVisibility needs tabsContainer.
        initViewPager()
        tabs = findViewById(R.id.tabs)
        tabs.setOnApplyWindowInsetsListener { _, insets -> applyWindowInsets(tabs, insets) }
        runDeviceIdTask()
        configureAppodeal()
        initAppodeal()
        initAppsFlyer()

        // Without an installation id, the tool window config fetch is deferred to the first
        // ToolWindowEvent; otherwise it is fetched now.
        val clientInfo = InstallationManager.getInstallationId()
        if (clientInfo.isNullOrEmpty()) {
            showPendingBanner = true
        } else {
            AppUtils.fetchToolWindowConfig()
            showPendingBanner = false
        }

        AppUtils.clearCachedTexts()

        RemoteConfigManager.fetch()
        loadConfig()
        // Asks the native ad manager to keep two ads available.
        NativeAdManager.instance.ensureAds(2)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(foregroundReceiver, IntentFilter("App is froeground from background"))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        unregisterReceiver(foregroundReceiver)
    }

    /**
     * Requests the title for the device id currently stored in preferences.
     */
    fun onEventMainThread(event: DeviceIdEvent) {
        val deviceId = PrefUtils.getString4("device_id")
        fetchTitle(deviceId)
    }

    /**
     * @param intent The new intent that was started for the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        EventBus.post(TabEvent())
        drawerLayout.closeDrawer(GravityCompat.START, false)
        setIntent(intent)
        if (firstLaunch) {
            initPending = true
        } else {
            try {
                DeepLinkManager.handleDeepLink(this, intent, true)

                //如果页面已经初始化
                propagateNewIntent(intent)
                handleIntentExtras()
            } catch (e: Exception) {
                AppLogger.logError("deeplink exception", e)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        splashPresenter.onPause()
    }

    /**
     * Restores the tab saved by onSaveInstanceState under "current_tab".
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoredTab = savedInstanceState.getSerializable("current_tab") as TabType?
    }

    /**
     * Until init runs, every resume resets and shows the splash again. The presenter can also
     * request that the activity finish.
     */
    override fun onResume() {
        super.onResume()
        if (firstLaunch) {
            splashPresenter.reset()
            splashView.visibility = View.VISIBLE
            splashPresenter.show()
        }
        splashPresenter.onResume()
        if (splashPresenter.shouldFinish()) {
            finish()
        }
        tabMoreController.refreshMemberLayout()
        AppLogger.logDebug("Application launch time: ${SessionTimer.sessionDurationMillis}s")
    }

    /**
     * Saves the current tab so a recreated activity can reopen it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("current_tab", currentTab)
    }

    override fun onSplashCancel() {
        this.finish()
    }

    /**
     * The search flag is put into the activity's own intent, which init passes on to the deep link
     * handling and to every tab. When a login is started instead, init waits for onActivityResult.
     * In both cases splashFinished is set at the end.
     */
    override fun onSplashFinish(showCalculator: Boolean) {
        exitFullScreen()
        if (showCalculator) {
            intent.putExtra("EXTRA_OPEN_SEARCH", true)
        }
        if (!LoginChecker.startLoginIfNeeded(this, requestCode = REQUEST_FULL_SCREEN, cancelable = false)) {
            init(this.intent)
            // The update prompt shows only when an update is available, the network is up and the
            // cached settings carry a message.
            if (AppVersionChecker.isUpdateAvailable() && NetworkUtils.isNetworkAvailableIn(applicationContext)) {
                val infoSettings = SettingsCache.infoSettings
                val latestVersionMessage = infoSettings?.latestVersionMessage
                if (latestVersionMessage != null) {
                    showLatestVersionMessage(latestVersionMessage)
                }
            }
            val title = PrefUtils.getString4("user_title")
            if (title.isNullOrEmpty()) {
                startActivityForResult(Intent(this, SetTitleActivity::class.java), REQUEST_SET_TITLE)
            }
        }
        splashFinished = true
    }

    /**
     * Closes the drawer without animation when another activity has come to the top, so it is
     * closed when the user returns.
     */
    override fun onStop() {
        if (ApplicationHelper.getTopActivity() != this) {
            drawerLayout.closeDrawer(GravityCompat.START, false)
        }
        super.onStop()
    }

    /**
     * Tapping a gated tab shows a prompt and leaves the pager where it is: drivers get a role
     * notice on the Drivers tab, and unverified MC/DOT users get an upgrade prompt for the listed
     * More tabs. Documents is also open to users whose email status is "freemium".
     */
    override fun onTabSelected(tab: TabType) {
        SwipeMenuLayout.getViewCache()?.closeMenu()
        EventBus.post(ShipmentDetailsFragment.LoadTabEvent(tab == TabType.Search))
        if (tab == TabType.Drivers && UserSession.isDriver()) {
            AppDialogs.showDriverRoleNoticeDialog(currentTabFragment.childFragmentManager)
            return
        }
        when (tab) {
            TabType.Drivers, TabType.Contacts, TabType.Accounting, TabType.Assets, TabType.Schedule -> {
                if (!UserSession.isMcAndDotVerified()) {
                    val title = getString(tab.title).lowercase(Locale.US)
                    currentTopFragment?.let { fragment ->
                        UpgradePrompts.show(fragment, "more $title")
                    }
                    return
                }
            }
            TabType.Documents -> {
                if (!UserSession.isMcAndDotVerified() && UserSession.getEmailStatus() != "freemium") {
                    val title = getString(tab.title).lowercase(Locale.US)
                    currentTopFragment?.let { fragment ->
                        UpgradePrompts.show(fragment, "more $title")
                    }
                    return
                }
            }
            else -> {}
        }

        // More never becomes the current page; tapping it only opens or closes the bottom sheet.
        if (tab == TabType.More) {
            tabMoreController.toggleSheet()
            return
        }

        // The sheet is always collapsed first; when it was open and the tapped tab is already
        // current, the tap only closes it.
        if (tabMoreController.collapseSheet() && currentTab == tab) {
            return // Do nothing
        }

        // On a real switch the pager moves without animation, and a Booking tab then opens the
        // batch booking page, or the bid page when only book-now is enabled. Tapping the current
        // tab again pops its stack to the root and opens the same pages.
        if (currentTab !== tab) {
            viewPager.setCurrentItem(tab.index, false)
            if (tab == TabType.Booking) {
                val fragment = currentTabFragment
                if (fragment is DeepLinkFragment) {
                    if (BookingManager.isBatchEnabled()) {
                        fragment.openBookingPage()
                    } else if (BookingManager.isBookNowEnabled()) {
                        fragment.openBidPage()
                    }
                }
            }
        } else {
            val baseTabFragment = currentTabFragment
            backStackHelper.popToRoot(baseTabFragment)
            if (baseTabFragment is DeepLinkFragment) {
                if (BookingManager.isBatchEnabled()) {
                    baseTabFragment.openBookingPage()
                } else if (BookingManager.isBookNowEnabled()) {
                    baseTabFragment.openBidPage()
                }
            }
        }

        // Posted when the tab differs from lastShowTab, which a real switch has just set to the
        // tab being left.
        if (tab != lastShowTab) {
            EventBus.post(TabSelectedEvent(tab))
        }
    }

    /**
     * Any touch that reaches the activity closes an open swipe menu.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        SwipeMenuLayout.getViewCache()?.closeMenu()
        return super.onTouchEvent(event)
    }

    /**
     * Switches to Search and closes a shipment board already on top, so the new board replaces it
     * instead of stacking. The sort option, when given, is applied after the board is added.
     */
    fun openLoadList(filter: Filter, sortOption: SortOption?, source: ShipmentBoardFragment.SearchSource? = null) {
        openTab(TabType.Search)
        val fragment = tabAdapter.getItem(TabType.Search.index) as BaseTabFragment
        val message = fragment.getTopChildFragment()
        if (message is ShipmentBoardFragment) {
            message.close()
        }
        fragment.addFragment(ShipmentBoardFragment.newInstance(filter = filter, source = source))
        sortOption?.let {
            SortManager.setSortBy(sortOption)
        }
    }

    /**
     * Does nothing when the Search tab fragment is not attached. The arguments map as
     * shipmentSource to shipmentId, id to shipmentOrigin, rank to deadhead and icon to source, and
     * a details page already on top is closed first.
     */
    fun openShipment(shipmentSource: String?, id: String?, rank: Float, icon: String?) {
        val fragment = tabAdapter.getItem(TabType.Search.index) as BaseTabFragment
        if (fragment.host == null) {
            return
        }
        val message = fragment.getTopChildFragment()
        if (message is ShipmentDetailsFragment) {
            message.close()
        }
        fragment.addFragment(ShipmentDetailsFragment.newInstanceWithArgs(shipmentId = shipmentSource, shipmentOrigin = id, deadhead = rank, source = icon))
    }

    /**
     * Does nothing in dev mode. With updateOnly the tab bar is redrawn for the tab without moving
     * the pager; otherwise the pager moves, which goes through the page-set filter and
     * onPageSelected.
     */
    fun openTab(tab: TabType, updateOnly: Boolean = false) {
        if (AppUtils.isDevMode) {
            return
        }
        if (updateOnly) {
            currentTab = tab
        } else {
            viewPager.setCurrentItem(tab.index, false)
        }

    }

    /**
     * 重新onNewIntent
     * @param intent
     */
    fun propagateNewIntent(intent: Intent?) {
        // Passes the intent to the fragment at every adapter position.
        for (i in 0 until tabAdapter.count) {
            val fragment = tabAdapter.getItem(i) as BaseTabFragment
            fragment.onNewIntent(intent)
        }
    }

    /**
     * 重新登录流程
     */
    override fun showRelgoinDialog() {
        reloginRequired = true
        if (firstLaunch) {
            return
        }

        reloginRequired = false
        if (!showingReloginDialog) {
            showingReloginDialog = true
            TruckloadsApplication.logout()
            EventBus.post(NoDataResult())
            AppDialogs.showReLoginDialog(this, object : LoginPromptDialog.Listener {
                override fun onCancel() {}

                override fun onLogin(dialog: BaseDialogFragment) {
                    LoginFragment2.launch(this@TLTabActivity, "login_forcedlogout")
                }

                override fun dismiss() {
                    showingReloginDialog = false
                }
            })
        }
    }

    /**
     * A successful profile load always redraws the tab bar. After the splash it also reloads
     * bookings, bid offers, message catalogs and alerts, pushes pending user changes, syncs the
     * home location and rechecks the privacy dialog.
     */
    fun onEventMainThread(event: MeJob.MeResult) {
        if (event.isSuccessful) {
            refreshCurrentTab()
            if (splashFinished) {
                BookingManager.postBookingEvent(true, "")
                BidOfferManager.postBidRefresh(true, "")
                loadMessageCatalogs()
                AlertManager.refreshAlerts()
                UserSession.pushPendingUserUpdate()
                // The refresh re-sends the user's own answer; only the agreement dialogs set it.
                UserSession.updateMemberFlag(UserSession.getCurrentUser()?.tlPostTruckAgree == true)
                UserSession.syncHomeLocation()
                maybeShowPrivacyPolicy()
            }
        }
    }

    /**
     * A token change can move the user to the other tab layout, so the layout is rechecked before
     * the redraw.
     */
    fun onEventMainThread(event: TokenManager.TokenEvent) {
        updateTabsForAbTest()
        refreshCurrentTab()
    }

    fun onEventMainThread(event: ExperimentManager.ExperimentEvent) {
        refreshCurrentTab()
    }

    /**
     * Stores the flag from loadMessageCatalogs and redraws the Message badge.
     */
    fun onEventMainThread(event: MessageFragment.NewMessageEvent) {
        isNewMessageComing = event.newMessage
        refreshCurrentTab()
    }

    fun onEventMainThread(event: TabRefreshEvent) {
        refreshCurrentTab()
    }

    /**
     * Rechecks the tab layout, and resets the login page type when the event comes from a
     * different page.
     */
    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        updateTabsForAbTest()
        if (event.pageFrom != LoginFragment2.getPageType()) {
            LoginFragment2.resetPageType()
        }
    }

    /**
     * While the Booking tab shows its booking page, the submitted flag is cleared; while it shows
     * the bid page, the pending flag is cleared. The redraw then recomputes the Booking badge.
     */
    fun onEventMainThread(event: BookingManager.BookingUpdatedEvent) {
        AppLogger.debug("BookingManager", "onEventMainThread BookingManager.BookingUpdatedEvent")
        if (currentTab == TabType.Booking) {
            val fragment = currentTabFragment
            if (fragment is DeepLinkFragment) {
                if (fragment.isBookingVisible()) {
                    BookingManager.setBookingSubmitted(false)
                } else if (fragment.isBidPageVisible()) {
                    BookingManager.setPendingBooking(false)
                }
            }
        }
        refreshCurrentTab()
    }

    fun onEventMainThread(event: NetworkErrorEvent) {
        if (DevSettings.showNetworkErrors) {
            reloginDialog?.dismiss()
            StringBuilder().append("<b>code:</b> ")
            throw NullPointerException()
        }
    }

    /**
     * Resets the native callbacks and caches as many native ads as the event asks for.
     */
    fun onEventMainThread(event: NativeAdManager.CountEvent) {
        Appodeal.setNativeCallbacks(AppodealNativeListener())
        Appodeal.cache(this, Appodeal.NATIVE, event.count)
    }

    /**
     * Marks the Crashlytics key for an old GPS version.
     */
    fun onEventMainThread(event: GpsOldVersionEvent) {
        AppUtils.setCrashlyticsKey(AppUtils.gpsOldVersionKey, true)
    }

    /**
     * Stores the requested visibility and reapplies it together with the bottom inset rule.
     */
    fun onEventMainThread(event: TabVisibilityEvent) {
        tabsVisible = event.showTab
        updateTabsVisibility()
    }

    /**
     * Only the drawer layout locks or unlocks; the other layout has no drawer, so its drawer stays
     * locked closed.
     */
    fun onEventMainThread(event: DrawerLockEvent) {
        if (abTestGroupOne == true) {
            if (event.show) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START)
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
            }
        }
    }

    /**
     * Runs the deferred tool window fetch once, 2000 ms later; the splash view only serves as the
     * handler for the delay.
     */
    fun onEventMainThread(event: ToolWindowEvent) {
        if (showPendingBanner) {
            splashView.postDelayed({ AppUtils.fetchToolWindowConfig() }, 2000)
            showPendingBanner = false
        }
    }

    /**
     * Requires currentTab to be non-null, which holds once initViewPager has run.
     */
    val currentTabFragment: BaseTabFragment
        get() = tabAdapter.getItem(currentTab!!.index) as BaseTabFragment

    /**
     * Null when the current tab has no child fragment on top.
     */
    val currentTopFragment: BaseFragment?
        get() {
            return currentTabFragment.getTopChildFragment() as BaseFragment?
        }

    /**
     * Shows a long snackbar anchored to the pager.
     */
    fun showSnackbar(messageResId: Int) {
        Snackbar.make(findViewById(R.id.pager), messageResId, Snackbar.LENGTH_LONG).show()
    }

    fun openLeftDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {
    }

    override fun onReGeocodingError(location: LatLng) {
    }

    /**
     * Unlocks the drawer when show is true and locks it closed otherwise, in the drawer layout
     * only.
     */
    class DrawerLockEvent(val show: Boolean)

    class ToolWindowEvent

    class DeviceIdEvent : BaseEvent()

    /**
     * Posted by onTabSelected when the selected tab differs from the last one shown.
     */
    class TabSelectedEvent(val tab: TabType)

    /**
     * Posted with no tab on every new intent.
     */
    class TabEvent(val tab: TabType? = null)

    class GpsOldVersionEvent

    /** Posted when the in-app upgrade (H5 payment) screen closes. */
    class UpgradeClosedEvent

    class TabRefreshEvent

    class EmptyUserTitleEvent

    class InstallationChangedEvent
}
