/*
 * Holds the signed-in user in memory, mirrors it to AppPrefs, and keeps both in step with job
 * results delivered over the EventBus. Read accessors derive verification, membership and operator
 * facts from the cached User or from the stored operator info. Write accessors change the user and
 * save it, or queue UpdateUserInfoJob work whose result comes back through onEventMainThread. A
 * successful MeJob result replaces the user, refreshes stored flags and then fetches operator
 * info. fetchOperatorInfoThen chains that fetch with sending any stored subscription orders, while
 * AuthCancelState and TokenEvent both end the session through clearSession.
 */
package app.session

import app.auth.MembershipPlans
import app.booking.cache.BookingManager
import app.chat2.NimManager
import app.facility.TruckloadsApi
import app.fleet.TruckloadRepository
import app.job.AuthJob
import app.job.JobScheduler
import app.job.MeJob
import app.job.UpdateUserInfoJob
import app.session.TokenManager.TokenEvent
import app.message.MessageFragment
import app.prefs.AppPrefs
import app.profile2.PhoneVerification
import app.util.AppUtils
import app.util.AppLogger
import app.util.JsonUtils
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import analytics.AnalyticsTracker2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.request.OrderItem
import com.dralerex.truckloads.jobs.request.PurchaseRequest
import com.dralerex.truckloads.jobs.response.MeVerificationStatus
import com.dralerex.truckloads.jobs.response.PurchaseItem
import com.dralerex.truckloads.jobs.response.PurchaseResponse
import com.dralerex.truckloads.jobs.response.info.InAppPurchase
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.command.CommandOperatorInfo
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.user.Phone
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import app.rx.RxExtensions
import io.reactivex.schedulers.Schedulers
import app.core.AppContextHolder
import app.eventbus.EventBus
import core.SessionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * Single source of truth for the logged-in user session.
 */
public object UserSession {

    /**
     * In-memory copy of the user, loaded from AppPrefs in init and replaced by successful MeJob
     * and UpdateUserInfoJob results; most writers also save it with AppPrefs.setUser, but
     * updateConnectedBrokers changes it in memory only.
     */
    private var currentUser: User? = null
    /**
     * Holds the Disposable of the most recent purchase request made by submitSubscriptionOrders.
     */
    private var subscriptionJob: Disposable? = null

    init {
        // Registration routes the onEventMainThread handlers below to this object; a Kotlin object
        // is built on first access, so no handler fires before something touches UserSession.
        EventBus.register(this, 1)
        // Restores the user saved by the last session, so isLoggedIn holds across app restarts
        // without a network call.
        currentUser = AppPrefs.getUser()
    }

    // region ---- Read accessors ----

    public fun getCurrentUser(): User? = currentUser

    public fun getUserId(): Long? = currentUser?.id

    public fun isLoggedIn(): Boolean = currentUser != null

    public fun getToken(): String? = TokenManager.getAccessToken()

    /**
     * Role comes from the stored operator info, not from the User, so this stays false until
     * setOperatorInfo has stored a value.
     */
    public fun isDriver(): Boolean = getRole() == "driver"

    public fun isW9Verified(): Boolean =
        currentUser?.profileVerificate?.w9formStatus == "Verified"

    /**
     * Both flags must equal 1; a null user or any other value gives false.
     */
    public fun isMcAndDotVerified(): Boolean =
        currentUser?.let { it.mcVerified == 1 && it.dotVerified == 1 } ?: false

    public fun isPhoneVerified(): Boolean = currentUser?.phoneVerified ?: false

    public fun isEmailVerified(): Boolean = currentUser?.emailVerified ?: false

    /**
     * Uses == true so a null flag counts as unverified.
     */
    public fun isEmailAndPhoneVerified(): Boolean =
        currentUser?.let { it.emailVerified == true && it.phoneVerified == true } ?: false

    public fun isOnTrial(): Boolean =
        currentUser?.trialMembers?.status == "ontrial"

    /**
     * Either number alone is enough, and only null is checked.
     */
    public fun hasCarrierNumbers(): Boolean =
        currentUser?.mc != null || currentUser?.dot != null

    public fun hasCarrierInfo(): Boolean = getOperatorId() != null

    public fun getTruckMpg(): Float = currentUser?.truckMpg ?: 0f

    /**
     * Count of loads, raised by recordViewLoad and reset to 0 by isViewLimitReached once the limit
     * is hit.
     */
    private fun getViewLoadCount(): Int =
        PrefUtils.getInt2("l2_view_load_count", 0)

    /**
     * A missing profile, missing text or text the lookup returns null for all give UNVERIFIED.
     */
    public fun getMcpStatus(): User.MCPStatus =
        User.MCPStatus.getMCPStatusByText(
            currentUser?.profileVerificate?.mcpStatus ?: User.MCPStatus.UNVERIFIED.text
        ) ?: User.MCPStatus.UNVERIFIED

    public fun loadCachedUserForUpdate(): UserForUpdate? {
        // Reads the JSON written by cacheUserForUpdate; null or empty means nothing is cached.
        val json = PrefUtils.getString4("UserForUpdate")
        return if (json.isNullOrEmpty()) null
        else JsonUtils.fromJson(json, UserForUpdate::class.java)
    }

    public fun getUnlinkedBrokers(): List<User.ConnectedBroker> =
        currentUser?.connectedBrokers?.filter {
            // Keeps every broker whose status is anything but LINKED; no user or no broker list
            // gives an empty list.
            it.status != User.BrokerStatus.LINKED
        } ?: emptyList()

    /**
     * Returns the sign-in source of the current user.
     */
    public fun getSignInSource(): String {
        val user = currentUser ?: return "unknown"
        val source = user.thirdPartySource ?: return "unknown"
        // If the user has a non-empty thirdPartySource, the raw source comes back; an empty
        // string reports "email", because a null source already returned "unknown".
        return if (getCurrentUser()?.thirdPartySource.isNullOrEmpty()) "email"
        else source
    }

    public fun hasUnlimitedView(): Boolean {
        // With the traffic switch on, a verified W9 form grants unlimited views just as the
        // membership feature does; with it off only the membership counts.
        return if (AppUtils.isTrafficSwitchOn()) {
            MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW) || isW9Verified()
        } else {
            MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)
        }
    }

    public fun isViewLimitReached(): Boolean {
        // Only W9-verified users without the unlimited feature are ever limited. For example, with
        // a limit of 10 and a count of 10 the count is reset to 0 and true is returned, so the
        // next call returns false until 10 more loads are recorded.
        if (MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)) return false
        if (!isW9Verified()) return false
        val viewLoadCount = getViewLoadCount()
        val viewLimit = AppUtils.getSearchLimitViews()
        if (viewLoadCount < viewLimit) return false
        PrefUtils.putInt3("l2_view_load_count", 0)
        return true
    }

    public fun getVerificationPercentage(): Int {
        var percentage = 0
        // Sums 25 for email, 25 for phone and 50 for W9, so a user with email and W9 verified gets
        // 75; any mcpPercentage in the profile replaces that sum outright.
        if (isEmailVerified()) percentage += 25
        if (isPhoneVerified()) percentage += 25
        if (isW9Verified()) percentage += 50
        val w9Percentage = currentUser?.profileVerificate?.mcpPercentage
        if (w9Percentage != null) percentage = w9Percentage
        return percentage
    }

    public fun getConnectedBrokers(): List<User.ConnectedBroker> =
        currentUser?.connectedBrokers ?: emptyList()

    public fun getEmailStatus(): String = when {
        currentUser == null -> "empty"
        // A null flag on an existing user falls to the else branch and reports empty, the same as
        // no user; getPhoneStatus follows the same rules.
        currentUser?.emailVerified == false -> "submitted"
        currentUser?.emailVerified == true -> "verified"
        else -> "empty"
    }

    public fun getPhoneStatus(): String = when {
        currentUser == null -> "empty"
        currentUser?.phoneVerified == false -> "submitted"
        currentUser?.phoneVerified == true -> "verified"
        else -> "empty"
    }

    public fun getVerificationStatusLabel(): String = when {
        // Checks run strongest first: MCP verification wins over a W9 form, which wins over MC and
        // DOT, which wins over merely having numbers on file.
        getMcpStatus() == User.MCPStatus.VERIFIED -> "mcp_verified"
        isW9Verified() -> "doc_verified"
        isMcAndDotVerified() -> "safer_verified"
        hasCarrierNumbers() -> "submitted"
        else -> "empty"
    }

    // The fleet operator info of the signed-in account, as the fleets call last returned it.
    public fun getRole(): String? = AppPrefs.getCommandOperator()?.role

    /**
     * Null until operator info is stored, which makes hasCarrierInfo false.
     */
    public fun getOperatorId(): Long? = AppPrefs.getCommandOperator()?.id

    public fun getAccountType(): String? = AppPrefs.getCommandOperator()?.name

    /**
     * Passing null clears the stored info, as clearSession does.
     */
    public fun setOperatorInfo(info: CommandOperatorInfo?) = AppPrefs.setCommandOperator(info)

    public fun getOperatorName(): String =
        getAccountType() ?: ""

    public fun getCarrierNetworkH5Url(): String =
        currentUser?.userVisible?.tlCarrierNetworkH5Url ?: ""

    public fun getEmailPhoneVerifiedText(): String =
        if (isEmailAndPhoneVerified()) "yes" else "no"

    public fun getW9StatusText(): String =
        if (isW9Verified()) "yes" else "no"

    // endregion

    // region ---- Write accessors ----

    public fun clearSession() {
        // Clears the in-memory and stored user, the cached and pending updates and queued update
        // jobs, drops membership to free and posts NewMessageEvent(false).
        currentUser = null
        AppPrefs.setUser(null)
        cacheUserForUpdate(null)
        // Cancelling here keeps a queued UpdateUserInfoJob that has not run from delivering a
        // result that would set currentUser again.
        JobScheduler.cancelJobsByTag(UpdateUserInfoJob.getJobTag())
        AppPrefs.setPartialUser(null)
        MembershipPlans.resetToFree()
        AppPrefs.setAlertTrialUsed(false)
        EventBus.post(MessageFragment.NewMessageEvent(false))
        setOperatorInfo(null)
    }

    public fun pushPendingUserUpdate() {
        // Resends the partial update left in AppPrefs after a no-connection failure; any queued
        // update job is cancelled first so only one stays pending.
        val user = AppPrefs.getPartialUser() ?: return
        if (!isLoggedIn()) return
        JobScheduler.cancelJobsByTag(UpdateUserInfoJob.getJobTag())
        // Requires the logged-in user to carry a non-null id.
        JobScheduler.addJob(UpdateUserInfoJob(currentUser!!.id!!, user))
    }

    public fun syncHomeLocation() {
        // Syncs both ways: with no home on the user but one stored locally, the local one is sent
        // up; with a home on the user, it overwrites the local copy.
        val locationAddress: LocationAddress? = AppPrefs.getHomeLocation()
        if (currentUser?.home == null && locationAddress != null) {
            updateHomeLocation(locationAddress)
        }
        // The push above is only queued, so on that path currentUser.home is still null here and
        // the local copy is left alone.
        if (currentUser != null && currentUser?.home != null) {
            AppPrefs.setHomeLocation(UserForUpdate.mapToLocationAddress(currentUser?.home))
        }
    }

    /**
     * Each of these three update methods queues a one-field UserForUpdate and returns silently
     * when there is no user or id; unlike pushPendingUserUpdate, none of them cancels earlier
     * update jobs.
     */
    public fun updateTruckMpg(mpg: Float) {
        val user = currentUser ?: return
        val userId = user.id ?: return
        val userForUpdate = UserForUpdate(truckMpg = mpg)
        JobScheduler.addJob(UpdateUserInfoJob(userId, userForUpdate, false))
    }

    public fun updateHomeLocation(homeLocation: LocationAddress) {
        val user = currentUser ?: return
        val userId = user.id ?: return
        val userForUpdate = UserForUpdate(homeLocation = UserForUpdate.mapToHomeLocation(homeLocation))
        JobScheduler.addJob(UpdateUserInfoJob(userId, userForUpdate, false))
    }

    public fun updateMemberFlag(isMember: Boolean) {
        val user = currentUser ?: return
        val userId = user.id ?: return
        val userForUpdate = UserForUpdate(tlPostTruckAgree = isMember)
        JobScheduler.addJob(UpdateUserInfoJob(userId, userForUpdate, false))
    }

    public fun updateMcpStatus(status: String) {
        // Changes the nested profile object in place and saves the whole user; with no profile
        // nothing changes.
        val profileVerificate = currentUser?.profileVerificate ?: return
        profileVerificate.mcpStatus = status
        AppPrefs.setUser(currentUser)
    }

    public fun updateConnectedBrokers(brokers: List<User.ConnectedBroker>?) {
        // A null or empty list is ignored, so this never clears the brokers.
        if (brokers != null && brokers.size > 0) {
            currentUser?.connectedBrokers = brokers
        }
    }

    public fun updateVerificationStatus(data: MeVerificationStatus) {
        val user = currentUser ?: return
        // isW9Verified reads profileVerificate, so replacing it here refreshes that answer as
        // well.
        user.w9formVerified = data.verifyStatus
        user.w9formStatus = data.w9formStatus
        user.profileVerificate = data.profileVerificate
        AppPrefs.setUser(user)
    }

    public fun updateShareContactFlag() {
        // When the carrier network page is on and sharing is off, a stored 1 becomes 2 and other
        // values stay; in every other case, including no user, the value is set to 1, so a stored
        // 0 with sharing on becomes 1 again.
        if (currentUser?.userVisible?.tlCarrierNetworkH5 == true) {
            if (currentUser?.userVisible?.tlShareContactInfo == false) {
                val prefShareContact = PrefUtils.getInt3("need_open_share_contact_info")
                if (prefShareContact == 1) {
                    PrefUtils.putInt3("need_open_share_contact_info", 2)
                }
                return
            }
        }
        PrefUtils.putInt3("need_open_share_contact_info", 1)
    }

    /**
     * The agreement dialog has been put in front of the user, so the start-up prompt that stages
     * it (need_open_share_contact_info) is cleared and not shown again for this state.
     */
    public fun onAgreementDialogShown() {
        PrefUtils.putInt3("need_open_share_contact_info", 0)
    }

    public fun updateCarrierNetworkFlag() {
        // Same pattern for need_open_carrier_network_h5: with the page explicitly off, 1 becomes 2
        // and other values stay, while a true or null flag sets 1.
        if (currentUser?.userVisible?.tlCarrierNetworkH5 == false) {
            val prefOpenCarrier = PrefUtils.getInt3("need_open_carrier_network_h5")
            if (prefOpenCarrier == 1) {
                PrefUtils.putInt3("need_open_carrier_network_h5", 2)
            }
        } else {
            PrefUtils.putInt3("need_open_carrier_network_h5", 1)
        }
    }

    public fun withUser(block: (User) -> Unit) {
        // Lets callers change several fields and save once afterwards; with no user the block is
        // not run.
        val user = currentUser ?: return
        block(user)
        AppPrefs.setUser(user)
    }

    public fun recordViewLoad(isViewed: Boolean) {
        AppLogger.logDebug("isViewed: $isViewed")
        // Counts only loads not seen before, and only for users without unlimited views;
        // isViewLimitReached compares this count to the limit.
        if (isViewed) return
        if (MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)) return
        val currentCount = PrefUtils.getInt2("l2_view_load_count", 0)
        PrefUtils.putInt3("l2_view_load_count", currentCount + 1)
    }

    public fun cacheUserForUpdate(userForUpdate: UserForUpdate?) {
        // Null removes the key instead of storing an empty value, and loadCachedUserForUpdate
        // reads that back as null.
        if (userForUpdate != null) {
            val json = JsonUtils.toJson(userForUpdate)
            PrefUtils.putString3("UserForUpdate", json)
        } else {
            PrefUtils.removePref("UserForUpdate")
        }
    }

    // endregion

    // region ---- EventBus handlers ----

    public fun onEventMainThread(event: MeJob.MeResult) {
        if (event.isSuccessful) {
            // The new user is stored first, since syncHomeLocation and both flag updates read
            // currentUser.
            currentUser = event.user
            AppPrefs.setUser(event.user)
            syncHomeLocation()
            updateShareContactFlag()
            updateCarrierNetworkFlag()
            // A missing flags object counts as no trial alert used.
            val alterTrialUsed = event.user?.flags?.alterExperience ?: false
            AppPrefs.setAlertTrialUsed(alterTrialUsed)
            TaskListManager.replaceTasks(event.user?.noviceTasks ?: emptyList())
            AppUtils.doNothing()
            // A missing or non-positive mpg leaves the stored milesPerGallon as it was.
            val truckMpg = currentUser?.truckMpg ?: -1.0f
            if (truckMpg > 0) {
                PrefUtils.putFloat2("milesPerGallon", truckMpg)
            }
            // Operator info is fetched again after every successful profile load, with nothing to
            // run afterwards.
            fetchOperatorInfo {}
        }
        // Runs on failure too, so a user restored from AppPrefs still connects chat when the
        // profile call fails.
        if (isLoggedIn()) {
            NimManager.connect()
        }
    }

    public fun onEventMainThread(event: AuthJob.AuthCancelState) {
        clearSession()
    }

    public fun onEventMainThread(event: SubscriptionPromoActivity.RenewalListener) {
        fetchOperatorInfo {}
    }

    public fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        // The server's user replaces the local one, and the pending partial update is dropped
        // because it has been applied.
        if (event.isSuccessful) {
            currentUser = event.user
            AppPrefs.setUser(event.user)
            AppPrefs.setPartialUser(null)
            BookingManager.checkCanUse()
            val mpg = currentUser?.truckMpg ?: -1.0f
            if (mpg > 0) {
                PrefUtils.putFloat2("milesPerGallon", mpg)
            }
        } else if (!event.isNoConnection) {
            // On a failure other than a lost connection the pending partial update is dropped; a
            // connection failure keeps it so pushPendingUserUpdate can resend it.
            AppPrefs.setPartialUser(null)
        }
    }

    public fun onEventMainThread(event: TokenEvent) {
        // Unlike AuthCancelState, a token event also logs out of chat.
        clearSession()
        NimManager.logout2()
    }

    public fun onEventMainThread(event: PhoneVerification.Verified) {
        // Applies the verified number locally without a server round trip; ignored when logged
        // out.
        val user = currentUser ?: return
        user.phone = Phone(event.phoneNumber)
        user.phoneVerified = true
        AppPrefs.setUser(user)
    }

    public fun onEventMainThread(sessionEvent: SessionEvent) {
    }

    // endregion

    // region ---- Subscription / operator info fetch ----

    private fun fetchOperatorInfo(onNext: () -> Unit) {
        val operatorObservable = TruckloadRepository.getFleets()
        // onNext runs after an error and after each response, whatever its status, so
        // fetchOperatorInfoThen always moves on.
        RxExtensions.subscribeSafely(operatorObservable,
            onError = {
                AppLogger.logError("fetchOperatorInfo error: ${it.message}", it)
                onNext()
            },
            onNext = { response ->
                if (response.status_code == 200) {
                    // A response that arrives after logout is not stored, so it cannot restore
                    // operator info after clearSession.
                    if (isLoggedIn()) {
                        setOperatorInfo(response.data)
                    } else {
                        AppLogger.logNewException("fetchOperatorInfo error")
                    }
                } else {
                    AppLogger.logNewException("fetchOperatorInfo error: code=${response.status_code}")
                }
                onNext()
            }
        )
    }

    /**
     * Reads a pending order list from prefs, clears it, tags each order with the user's profile
     * name and posts them all in one purchase request; with no stored list the callback runs at
     * once.
     */
    private fun submitSubscriptionOrders(callback: () -> Unit) {
        val orderTitle = if (AppUtils.hasPurchaseDiscount()) {
            "ultimate 22off test"
        } else {
            "preferred 25off test"
        }
        val inAppPurchase: InAppPurchase? = SettingsCache.infoSettings?.inAppPurchase
        // uiStyle defaults to A and is lowercased only for the analytics event.
        val uiStyle = inAppPurchase?.uiStyle ?: "A"
        val fireBaseStyle = uiStyle.lowercase(Locale.US)
        val orderListJson = PrefUtils.getString4("subscription_order_list")
        val orderList: List<OrderItem>? = if (orderListJson.isNullOrEmpty()) {
            null
        } else {
            val listType = object : TypeToken<List<OrderItem>>() {}.type
            val list: List<OrderItem>? = Gson().fromJson(orderListJson, listType)
            // Cleared before the request goes out, so a failed purchase is not sent again from
            // this list.
            PrefUtils.putString3("subscription_order_list", "")
            list
        }
        if (orderList.isNullOrEmpty()) {
            callback()
            return
        }
        for (order in orderList) {
            // Needs a logged-in user, since currentUser is forced non-null here.
            order.userName = currentUser!!.profileName
        }
        val orderItem0 = orderList[0]
        // The first order's id decides the tier that is stored and reported.
        val membershipLevel = orderItem0.id
        val source = PrefUtils.getString4("subscription_source") ?: "login"
        val requestObservable = TruckloadsApi.purchase(PurchaseRequest(orderList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Success means the first returned subscription has code 1; the tier level, its name and
        // the expiry are then saved to prefs.
        val subscriptionObserver: (PurchaseResponse) -> Unit = { purchaseResponse ->
            val context = AppContextHolder.getContext()
            val item: PurchaseItem? = purchaseResponse.subscriptions?.getOrNull(0)
            if (item != null && item.code == 1) {
                val tier = MembershipPlans.parsePlan(membershipLevel)
                val promoTitle = context.getString(R.string.alter_vip_promo_message, tier.displayName)
                PrefUtils.putInt3("memberlevel", tier.level)
                PrefUtils.putString3("memberLevelName", tier.displayName)
                val expiredAt = item.expiredAt
                var expired = 0L
                // A missing expiry stores 0.
                if (expiredAt != null) {
                    expired = TimeFormatter.parseIsoDate(expiredAt)
                }
                PrefUtils.putLong2("Renewal_time", expired)
                ToastHelper.showToastText(context, promoTitle)
                AnalyticsTracker2.getInstance().trackSubscribedToVip(true, membershipLevel, source, orderTitle, fireBaseStyle)
            } else {
                ToastHelper.showToastResource(context, R.string.latest_bid_purchasing_fail)
                AnalyticsTracker2.getInstance().trackSubscribedToVip(false, membershipLevel, source, orderTitle, fireBaseStyle)
            }
            callback()
        }
        // A request error reports failure the same way as a rejected purchase, and callback runs
        // in both cases.
        val subscriptionError: (Throwable) -> Unit = { throwable ->
            throwable.printStackTrace()
            val context = AppContextHolder.getContext()
            ToastHelper.showToastResource(context, R.string.latest_bid_purchasing_fail)
            AnalyticsTracker2.getInstance().trackSubscribedToVip(false, membershipLevel, source, orderTitle, fireBaseStyle)
            callback()
        }
        subscriptionJob = requestObservable.subscribe(subscriptionObserver, subscriptionError)
    }

    public fun fetchOperatorInfoThen(onNext: () -> Unit) {
        // Operator info is fetched first, then stored orders are submitted, then onNext runs; each
        // step hands on even when its own request fails.
        fetchOperatorInfo {
            submitSubscriptionOrders {
                onNext()
            }
        }
    }

    // endregion
}
