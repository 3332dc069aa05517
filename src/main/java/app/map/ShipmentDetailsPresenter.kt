/*
 * Presents one load on a details screen, plus an optional second "back" shipment, and handles the
 * user's actions on it. It records views, saves and unsaves loads, sends broker actions, opens a
 * broker group chat, caches map routes and builds the backhaul rows. open() must run first: it
 * obtains the Realm that markShipmentViewed, updateSaveButton and trackCall rely on and registers
 * for bus events, and release() undoes all of it. Network results arrive through RxJava and are
 * passed either to the FeedListener view or posted as events on the EventBus. A save that needs
 * login is remembered by showLoginPrompt and retried by onEventMainThread once a login page event
 * arrives.
 */
package app.map

import app.broker.detail.BrokerDetailFragment
import app.session.GeocodeCache
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.backhaul.BackhaulItem
import com.dralerex.truckloads.backhaul.bean.BackhaulData
import com.dralerex.truckloads.jobs.request.MarkRequest
import com.dralerex.truckloads.jobs.response.CreateNimGroupRequest
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.jobs.response.GroupCustom
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.im.Conversation
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.LoadRouteData
import com.dralerex.truckloads.model.shipment.Shipment

import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.ShipmentStateRepository
import app.util.TimeFormatter
import app.util.ToastHelper

import app.session.LocationProvider
import app.session.TokenManager
import app.session.UserSession

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import io.realm.Realm

import java.util.ArrayList
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import app.facility.ErrorMessages
import app.facility.TruckloadsApi

import app.auth.LoginFragment2
import app.auth.MembershipPlans

import analytics.AnalyticsTracker2

import com.dralerex.truckloads.view.details.ShipmentDetailsFragment

import com.dralerex.truckloads.view.details.ShipmentDetailsFragment.OperationType

import app.board.ShipmentBoardFragment

import app.chat2.NimManager

import app.guide.GuideDialog

import app.navigation.Navigator

import route.LoadRouteRepository

import app.prefs.AppPrefs

import app.eventbus.EventBus

import app.loaddetail.LoadDetailTools

/**
 * Takes a main shipment, an optional back shipment and an optional search filter, all used as
 * given. Several methods cast view to ShipmentDetailsFragment, so those methods expect the
 * listener to be that fragment.
 */
class ShipmentDetailsPresenter(private val view: FeedListener, private var shipment: Shipment?, private var backShipment: Shipment?, private val searchFilter: Filter?, private val activity: FragmentActivity, private val pageSource: String):
        BackhaulItem.OnNumberClickListener {
    /**
     * Taken from the application singleton rather than from activity, so string lookups and toasts
     * use the application context.
     */
    private val appContext: Context = TruckloadsApplication.getInstance().applicationContext
    /**
     * Both helper items are destroyed in release(); the setters replace them without destroying
     * the previous ones.
     */
    private var primaryItem: LoadDetailTools? = null
    private var secondaryItem: LoadDetailTools? = null
    /**
     * Null before open() and closed after release(); methods that need it check for that or use it
     * directly.
     */
    private var realm: Realm? = null
    /**
     * Non-null only while a receiver is registered, and unregisterChooser uses null as its
     * "nothing registered" flag.
     */
    private var chooserReceiver: ShipmentStateRepository.ChooserReceiver? = null
    /**
     * Set by the login dialog callback and consumed once by onEventMainThread.
     */
    private var retrySave = false
    private var loginReason: OperationType? = null
    /**
     * True only while getBackhaulLoads is in flight; saveBackhaulTotals reads it to decide whether
     * to show the loading state.
     */
    private var loadingBackhaul = false
    /**
     * Chooses between shipment and backShipment in saveShipment and in the retry after login.
     */
    private var useMainShipment = true
    /**
     * Set as soon as a view request is sent for the matching shipment id, whatever the outcome of
     * that request.
     */
    private var primaryViewRecorded = false
    private var secondaryViewRecorded = false
    /**
     * Each holds only the latest request of its kind; starting a new one disposes the old one, and
     * release() disposes both.
     */
    private var brokerDisposable: Disposable? = null
    private var conversationDisposable: Disposable? = null

    /**
     * These strings are sent as the MarkRequest status and matched again in markLoad's result
     * handler.
     */
    private val viewedAction = "viewed"
    private val savedAction = "saved"
    private val calledAction = "called"
    private val emailAction = "email"
    /**
     * Cached backhaul counts in server order, read by row index 0 to 5; an empty list means they
     * have not been fetched yet.
     */
    private val totals = ArrayList<Int>()

    /**
     * Marker events with no data, posted on the EventBus after a successful save, view or call
     * mark.
     */
    class SavedEvent
    class ViewedEvent
    class CalledEvent

    /**
     * Does nothing for a logged-out user. Otherwise it sends the mark on the io scheduler and
     * handles the result on the main thread, choosing the follow-up by the status that was sent.
     * Errors are only printed.
     */
    fun markLoad(status: String, load: Shipment?) {
        if (!UserSession.isLoggedIn()) return
        val request = MarkRequest(load?.id, load?.origin, status)
        TruckloadsApi.markLoad(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when(request.status) {
                    viewedAction -> EventBus.post(ViewedEvent())
                    savedAction -> {
                        // Because && binds tighter than ||, this reads as code 200, or code 500
                        // with the message "have saved". Both cases are treated as the load now
                        // being saved.
                        if (it.code == 200 || it.code == 500 && it.message == "have saved") {
                            load?.isSaveLoads = 1
                            // Refreshes the save button only while the Realm is open; see
                            // updateSaveButton.
                            updateSaveButton(load!!)
                            EventBus.post(SavedEvent())
                        }
                    }
                    calledAction -> EventBus.post(CalledEvent())
                    // A successful email mark has no follow-up.
                    emailAction -> {
                    }
                }
            }, { it.printStackTrace() })
    }

    /**
     * Gets the default Realm on the calling thread and starts receiving bus events; call it once
     * before the other methods and pair it with release().
     */
    fun open() {
        realm = Realm.getDefaultInstance()
        EventBus.register(this)
    }

    fun release() {
        // The Realm is closed first, then the helper items are destroyed, the chooser receiver is
        // unregistered and the bus is left. Disposing the conversation and broker requests last
        // stops their callbacks from reaching the view.
        realm?.let {
            // The close is skipped when the Realm is already closed.
            if (!it.isClosed) it.close()
        }

        primaryItem?.destroy()
        secondaryItem?.destroy()
        unregisterChooser()
        EventBus.unregister(this)
        conversationDisposable?.dispose()
        brokerDisposable?.dispose()
    }

    fun onPause() {
    }

    /**
     * Maps pageSource to the hire source: "Bid" and "bid message" give "bid", "Booking" and "book
     * message" give "book", and anything else stays "default".
     */
    fun recordView(id: Long, origin: String?) {
        var hireSource = "default"
        when (pageSource) {
            "Bid", "bid message" -> hireSource = "bid"
            "Booking", "book message" -> hireSource = "book"
        }
        // The check covers both flags together, not only the flag of the given id. A request is
        // therefore sent whenever either shipment is still unrecorded.
        if (!primaryViewRecorded || !secondaryViewRecorded) {
            // No schedulers are set on this request. On code 200 the new viewCount is reported to
            // the view for the same id.
            TruckloadsApi.markShipmentViewed(id, origin, hireSource).subscribeBy(
                onError = {
                    view.onMessage(ErrorMessages.messageFor(it))
                },
                onNext = {
                    if (it.code == 200) {
                        view.onRangeChanged(id, it.shipment!!.viewCount)
                    }
                }
            )
            // Both flags are set as soon as the request has been made, not on success, so a failed
            // request still counts as recorded.
            if (shipment != null && id == shipment!!.id)
                primaryViewRecorded = true
            if (backShipment != null && id == backShipment!!.id)
                secondaryViewRecorded = true
        }
    }

    fun onResume() {
    }

    /**
     * Asks the server for a route between the two points. On code 200 the result and hz go to the
     * fragment, unchanged, and the route is cached locally. Errors are dropped.
     */
    fun fetchMapRoute(lat1: Double, lng1:Double, lat2:Double, lng2:Double, hz: Int) {
        TruckloadsApi.getMapRoute(lat1, lng1, lat2, lng2).subscribeBy(
            onError = { },
            onNext = {
                if (it.code == 200) {
                    if (view is ShipmentDetailsFragment) view.onRouteLoaded(hz, it)
                    loadMapRoute(lat1, lng1, lat2, lng2, it.mapRoute)
                }
            }
        )
    }

    private fun loadMapRoute(lat1: Double, lng1:Double, lat2:Double, lng2:Double, maps: List<MapRouteResponse.MapRoute>) {
        // Stores the route only when the repository has nothing for these exact four coordinates,
        // so a route already cached is not written again. Failures in the lookup or the insert are
        // ignored.
        LoadRouteRepository.getRouteDataByLatLng2(lat1, lng1, lat2, lng2).subscribe({ list ->
            if (list.isEmpty()) {
                val instance = LoadRouteData.getInstance(lat1, lng1, lat2, lng2, maps)
                LoadRouteRepository.insertRouteData(instance).subscribe({
                },{
                })
            }
        }, {

        })
    }

    /**
     * Turns row number n into a one-hot position among the last six arguments; the first argument
     * is always 0. For example, n = 5 sets the sixth argument. n = 3 is the separator row and is
     * not tracked.
     */
    private fun trackBackhaulSource(n: Int) {
        when (n) {
            0 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 1, 0, 0, 0, 0, 0)
            1 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 0, 1, 0, 0, 0, 0)
            2 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 0, 0, 1, 0, 0, 0)

            4 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 0, 0, 0, 1, 0, 0)
            5 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 0, 0, 0, 0, 1, 0)
            6 -> AnalyticsTracker2.getInstance().trackBackhaul(0, 0, 0, 0, 0, 0, 1)
        }
    }

    /**
     * Opens the filtered board only when the row has at least one load, but sends the click
     * analytics either way.
     */
    override fun onNumberClick(data: BackhaulData, n: Int) {
        if (data.number > 0) {
            applyBackhaulFilter(data, n)
        }
        // Any exception in building or sending this event is swallowed, including a null shipment,
        // so trackBackhaulSource below still runs.
        try {
            var type = ""
            // Rows 0 to 2 report "Date1" and rows 4 to 6 report "Date2". Within each group the
            // rows are Anywhere, State and Pickup location. For example, n = 5 gives ("Date2",
            // "State").
            val date = if (n < 3) {
                if (n == 0) type = "Anywhere"
                else if (n == 1) type = "State"
                else if (n == 2) type = "Pickup location"
                "Date1"
            } else {
                if (n == 4) type = "Anywhere"
                else if (n == 5) type = "State"
                else if (n == 6) type = "Pickup location"
                "Date2"
            }
            AnalyticsTracker2.getInstance().trackBackhaulLoadsClickResult(shipment!!.id, date, type)
        } catch (e: Exception) {

        }
        trackBackhaulSource(n)
    }

    /**
     * Starts from a filter built out of the search filter and the main shipment, then adjusts the
     * date and drop-off for the clicked row before navigating.
     */
    private fun applyBackhaulFilter(data: BackhaulData, n: Int) {
        val filter = AppUtils.buildFilterFromShipment(searchFilter, shipment!!)
        // Rows 4 to 6 belong to the next day, so both ends of the pickup window move forward by
        // 86,400,000 ms.
        if (n >= 3) {
            val days = TimeUnit.DAYS
            filter.pickupCustomDate = filter.pickupCustomDate + days.toMillis(1)
            filter.pickupCustomDateTo = filter.pickupCustomDateTo + days.toMillis(1)
        }
        // PICK_UP_LOCATION matches no branch, so the filter keeps the drop-off it was built with.
        val toWhere = data.to
        when (toWhere) {
            BackhaulData.ToWhere.ANYWHERE -> {
                filter.dropOffType = Dropoff.Anywhere
            }
            BackhaulData.ToWhere.DROP_OFF_LOCATION_STATE -> {
                val states = ArrayList<State>()
                val stateStr = filter.cityZipAddress?.state
                // The filter stores the state as its postal code; one that names no state adds none.
                if (stateStr != null) runCatching { State.getState(stateStr) }.onSuccess { states.add(it) }
                filter.statesList = states
                // When no state could be resolved, the filter falls back to Anywhere rather than
                // an empty state list.
                if (filter.statesList.isEmpty()) {
                    filter.dropOffType = Dropoff.Anywhere
                } else {
                    filter.dropOffType = Dropoff.States
                }
            }
            else -> {
            }
        }
        // Needs view to be a ShipmentDetailsFragment.
        Navigator.navigate(view as ShipmentDetailsFragment, ShipmentBoardFragment.newInstance(filter = filter, isFromBackHaul = true))
    }

    /**
     * Builds seven row slots, labelled from the search filter when there is one, otherwise from
     * the shipment's pickup address. Each row's count comes from totals.
     */
    fun loadBackhaulItems() {
        view.onRefreshStarted()
        // For MyLocation and HomeLocation the label is a localized string, not an address.
        val pickupStr = if (searchFilter != null) {
            when (searchFilter.pickupType) {
                Pickup.CustomLocation -> {
                    searchFilter.customPickupLocation?.address
                }
                Pickup.MyLocation -> appContext.resources.getString(R.string.my_location)
                Pickup.HomeLocation -> appContext.resources.getString(R.string.home)
            }
        } else {
            shipment?.pickup?.address?.formattedAddress()
        }
        // For MyLocation the state comes from the cached geocode of the last known location. It is
        // null if there is no location, no cached address or no match.
        val stateStr = if (searchFilter != null) {
            when (searchFilter.pickupType) {
                Pickup.CustomLocation -> {
                    searchFilter.customPickupLocation?.state
                }
                Pickup.MyLocation -> {
                    LocationProvider.getInstance().lastKnownLocation?.let { GeocodeCache.getCachedAddress(it) }?.let { State.getStateCodeOrName(it.adminArea) }
                }
                Pickup.HomeLocation -> {
                    AppPrefs.getHomeLocation()?.state
                }
            }
        } else {
            shipment?.pickup?.address?.state
        }
        val timeFormatter = TimeFormatter
        // Both dates are formatted in the device time zone; endDate is exactly one day after the
        // estimated drop-off. Both calls require shipment to be non-null.
        val startDate = timeFormatter.formatDate(shipment!!.estimatedDropOffDate(), TimeZone.getDefault().id)
        val endDate = timeFormatter.formatDate(shipment!!.estimatedDropOffDate() + TimeUnit.DAYS.toMillis(1), TimeZone.getDefault().id)
        // Rows 0-2 use the estimated drop-off day, row 3 separates them from rows 4-6 for the following day
        for (n in 0..6) {
            val dt: String?
            val index: Int
            val toWhere: BackhaulData.ToWhere
            // Row n maps to totals index n for rows 0 to 2 and to n - 1 for rows 4 to 6, so n = 5
            // reads totals[4]. Row 3 has no index.
            when (n) {
                0 -> {
                    index = 0
                    toWhere = BackhaulData.ToWhere.ANYWHERE
                    dt = toWhere.str
                }
                1 -> {
                    index = 1
                    toWhere = BackhaulData.ToWhere.DROP_OFF_LOCATION_STATE
                    dt = stateStr
                }
                2 -> {
                    index = 2
                    toWhere = BackhaulData.ToWhere.PICK_UP_LOCATION
                    dt = pickupStr
                }
                3 -> {
                    // The separator slot only calls onResume2 and builds no item.
                    view.onResume2()
                    continue
                }
                4 -> {
                    index = 3
                    toWhere = BackhaulData.ToWhere.ANYWHERE
                    dt = toWhere.str
                }
                5 -> {
                    index = 4
                    toWhere = BackhaulData.ToWhere.DROP_OFF_LOCATION_STATE
                    dt = stateStr
                }
                else -> {
                    index = 5
                    toWhere = BackhaulData.ToWhere.PICK_UP_LOCATION
                    dt = pickupStr
                }
            }
            // A missing count shows as 0. For example, with four totals cached, index 4 gives 0.
            val number = if (totals.size > index) totals[index] else 0
            val date = if (n < 3) startDate else endDate
            val data = BackhaulData(date, toWhere, dt, number)
            val item = BackhaulItem(appContext, data, n, this)
            // The divider is hidden on the first and last row of each three-row group.
            if (n == 0 || n == 4 || n == 2 || n == 6) item.hideDivider()
            view.onViewClicked(item)

            // After the last row, onResume2 is called a second time, but only when the membership
            // includes the backhaul feature.
            if (n == 6 && MembershipPlans.canAccess(MemberFeatures.BACKHAUL)) {
                view.onResume2()
            }
        }
    }

    /**
     * Rebuilds the rows from cached totals when they exist and fetches them only once. The loading
     * state is shown first in both cases.
     */
    fun loadBackhaulCounts() {
        if (view is ShipmentDetailsFragment)
            (view as ShipmentDetailsFragment).showBackhaulLoading()
        // The filter is built even when the cached path is taken, so shipment must be non-null
        // here.
        val filter = AppUtils.buildFilterFromShipment(searchFilter, shipment!!)
        if (totals.isNotEmpty()) {
            loadBackhaulItems()
        } else {
            loadingBackhaul = true
            TruckloadsApi.getBackhaulLoads(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    loadingBackhaul = false
                    // An empty response leaves totals empty and builds no rows, so the next call
                    // fetches again.
                    if (list.isNotEmpty()) {
                        // Totals are stored in response order; loadBackhaulItems expects index 0
                        // to 5 in row order.
                        totals.clear()
                        for (data in list) {
                            totals.add(data.total)
                        }
                        loadBackhaulItems()
                    }
                    // The loading state is hidden after both success and failure of the fetch.
                    if (view is ShipmentDetailsFragment)
                        (view as ShipmentDetailsFragment).hideBackhaulLoading()
                }, {
                    loadingBackhaul = false
                    it.printStackTrace()
                    if (view is ShipmentDetailsFragment)
                        (view as ShipmentDetailsFragment).hideBackhaulLoading()
                })
        }
    }

    /**
     * Removes any earlier receiver first, so at most one is registered. It then listens for
     * ACTION_CHOOSER on the fragment's activity before starting the share, and needs the fragment
     * to be attached.
     */
    fun registerChooser(shipment: Shipment) {
        unregisterChooser()
        chooserReceiver = ShipmentStateRepository.ChooserReceiver()
        (view as ShipmentDetailsFragment).activity!!.registerReceiver(chooserReceiver, IntentFilter(Intent.ACTION_CHOOSER))
        ShipmentStateRepository.shareShipment((view as ShipmentDetailsFragment).activity!!, shipment)
    }

    /**
     * Unregisters from the same fragment activity; calling it again does nothing, because the
     * field is cleared.
     */
    fun unregisterChooser() {
        if (chooserReceiver != null) {
            (view as ShipmentDetailsFragment).activity!!.unregisterReceiver(chooserReceiver)
            chooserReceiver = null
        }
    }

    /**
     * Works on the shipment that useMainShipment selects and calls unsaveShipment. On code 200 it
     * marks the load unsaved, updates the button and posts SavedEvent. Without an access token it
     * shows the login prompt instead.
     */
    private fun saveShipment(status: String) {
        val savedShipment = if (useMainShipment) shipment else backShipment

        if (TokenManager.hasAccessToken()) {
            TruckloadsApi.unsaveShipment(savedShipment!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200) {
                        savedShipment.isSaveLoads = 0
                        updateSaveButton(savedShipment)
                        EventBus.post(SavedEvent())
                    }
                }) { it.printStackTrace() }
        } else {
            showLoginPrompt(OperationType.OPERATE_LOADS, "login_save_load")
        }
    }

    /**
     * Shows the loading state again if counts are still being fetched. It then sends the current
     * totals to analytics, and the list may be empty.
     */
    fun saveBackhaulTotals() {
        if (loadingBackhaul) {
            if (view is ShipmentDetailsFragment)
                (view as ShipmentDetailsFragment).showBackhaulLoading()
        }
        AnalyticsTracker2.getInstance().trackBackhaulLoadsResult(shipment!!.id, totals)
    }

    /**
     * Sends the broker's id, company and the action label. An earlier broker request is disposed
     * first, so only the latest result is handled.
     */
    fun saveBroker(shipment: Shipment, brokerType: BrokerActionDialog.BrokerAction) {
        val broker = shipment.broker
        val request = BrokerRequest(broker?.id, broker?.company, brokerType.label)
        brokerDisposable?.dispose()
        brokerDisposable = TruckloadsApi.sendBrokerAction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success, every action posts BrokerActionEvent, but only SAVE and REMOVE
                    // show a toast. Any other code shows the server message as a short toast.
                    if (it.code == 200) {
                        EventBus.post(BrokerActionEvent(brokerType))
                        if (brokerType == BrokerActionDialog.BrokerAction.SAVE)
                            ToastHelper.showToastText(appContext, appContext.getString(R.string.broker_saved))
                        if (brokerType == BrokerActionDialog.BrokerAction.REMOVE)
                            ToastHelper.showToastText(appContext, appContext.getString(R.string.broker_removed))
                    } else {
                        ToastHelper.showToastWithDuration(activity, "" + it.message, Toast.LENGTH_SHORT)
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Records the view in Realm under the shipment's complexId and pickup date; requires open() to
     * have run.
     */
    fun markShipmentViewed(shipment: Shipment) {
        ShipmentStateRepository.markShipmentViewed(realm!!, shipment.complexId, shipment.pickup.dateMillis)
    }

    /**
     * Records the view only the first time a non-null item arrives. It then stores the item, gives
     * it the search filter and refreshes it.
     */
    fun setPrimaryItem(item: LoadDetailTools?) {
        if (item != null && !primaryViewRecorded) {
            recordView(item.shipment!!.id, item.shipment!!.origin)
        }
        primaryItem = item
        primaryItem?.setFilter(searchFilter)
        primaryItem?.refresh()
    }

    fun setSecondaryItem(item: LoadDetailTools?) {
        if (item != null && !secondaryViewRecorded) {
            recordView(item.shipment!!.id, item.shipment!!.origin)
        }
        secondaryItem = item
        secondaryItem?.setFilter(searchFilter)
        secondaryItem?.refresh()
    }

    /**
     * Sends a logged-out user to the login screen with source "message" and does nothing when the
     * shipment has no broker. Otherwise it creates a group carrying the load's summary in its
     * custom data and opens that group's conversation.
     */
    fun openBrokerConversation(shipment: Shipment) {
        if (!UserSession.isLoggedIn()) {
            LoginFragment2.launch(activity, "message")
            return
        }

        val broker = shipment.broker ?: return

        val createNimGroupRequest = CreateNimGroupRequest(
            broker = broker,
            joinMode = 0,
            custom = GroupCustom(
                tName = broker.company ?: "",
                shipmentId = shipment.id,
                origin = shipment.origin,
                pickupAddress = shipment.pickup.address.formattedAddress(),
                dropOffAddress = shipment.dropOff.address.formattedAddress(),
                pickupDate = shipment.pickup.dateMillis,
                equipment = shipment.equipment.map { it.serviceKey },
                price = shipment.price,
                estPrice = shipment.estPrice,
                loadSize = shipment.loadSize.serverKey,
                weight = shipment.weight,
                status = "active"
            )
        )

        // Paired with onDone in both the success and the error handler below.
        view.onRetry()

        conversationDisposable?.dispose()
        // On code 200 the team is queried asynchronously, and a conversation is emitted only when
        // the group is found. A missing teamId becomes an empty string. Any other code throws
        // inside flatMap, and Rx delivers that to the error handler. No schedulers are set on this
        // chain.
        conversationDisposable = TruckloadsApi.createNimGroup(createNimGroupRequest)
            .flatMap {
                if (it.code == 200) {
                    val teamId = it.data?.teamId ?: ""
                    Observable.create<Conversation> { emitter ->
                        NimManager.queryGroupAsync(teamId) { code, group, err ->
                            if (group != null) {
                                val conversation = NimManager.createTeamConversation(teamId)
                                emitter.onNext(conversation)
                                emitter.onComplete()
                            } else {
                                emitter.onError(err ?: Exception("code=${code}"))
                            }
                        }
                    }
                } else {
                    throw TruckloadsApi.ApiErrorException(
                        ErrorResponse(
                            errorList = listOf(Error(text = it.message)),
                            code = it.code,
                            message = it.message
                        )
                    )
                }
            }
            .subscribe(
                { conversation ->
                    view.onDone()
                    view.onConversationSelected(conversation)
                },
                { throwable ->
                    AppLogger.errorWithThrowable("NimManager", "openImConversation failed", throwable)
                    view.onDone()
                    view.onMessage(ErrorMessages.messageFor(throwable))
                }
            )
    }

    fun setUseMainShipment(useMainShipment: Boolean) {
        this.useMainShipment = useMainShipment
    }

    fun setBackShipment(shipment: Shipment?) {
        backShipment = shipment
    }

    /**
     * The view-recorded flags are not reset, so a new shipment with an id not yet recorded is
     * still sent by recordView.
     */
    fun setShipment(shipment: Shipment?) {
        this.shipment = shipment
    }

    /**
     * isSaveLoads == 1 means the load is already saved, so that branch goes through saveShipment,
     * which unsaves it. Otherwise the load is marked "saved", or the login prompt is shown without
     * a token. trackSaveLoads(1) is sent in both of those cases.
     */
    fun toggleSave(load: Shipment?) {
        val toSave = load?.isSaveLoads == 1
        if (toSave) {
            saveShipment("saved")
        } else {
            if (TokenManager.hasAccessToken()) {
                markLoad("saved", load)
            } else {
                showLoginPrompt(OperationType.OPERATE_LOADS, "login_save_load")
            }
            AnalyticsTracker2.getInstance().trackSaveLoads(1)
        }
    }

    /**
     * Shows the sign-up dialog, then stores operationType as loginReason. When the user picks a
     * source while the reason is OPERATE_LOADS, the reason is cleared and a save retry is armed.
     */
    fun showLoginPrompt(operationType: OperationType, source: String) {
        AppDialogs.showSignupForMoreFeaturesDialog(activity, object: GuideDialog.GuideListener {
            override fun onSignUpSelected() {
            }

            override fun onSourceSelected(v: View) {
                if (loginReason == OperationType.OPERATE_LOADS) {
                    retrySave = true
                    loginReason = null
                }
            }
        }, "Log in to save/hide", "Login for a fully customized feed. Save/hide loads and brokers", source)
        loginReason = operationType
    }

    /**
     * Reacts to the login page event by retrying the pending save once and then clearing the flag.
     */
    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        if (retrySave) {
            // The retry acts on the shipment that useMainShipment currently selects.
            toggleSave(if (useMainShipment) shipment else backShipment)
            retrySave = false
        }
    }

    /** Shows the broker's comments on the load in a message box. */
    fun openComments(shipment: Shipment) {
        AppDialogs.showMessageAlert(activity, shipment.comments.orEmpty(), "Comments")
    }

    /** Opens the page of the load's broker, where the broker can be checked along with its loads. */
    fun openTruckerCheck(shipment: Shipment) {
        val broker = shipment.broker ?: return
        Navigator.navigate(view as ShipmentDetailsFragment, BrokerDetailFragment.newInstance(broker))
    }

    /**
     * A null shipment shows nothing; the dialog is attached to the fragment's activity.
     */
    fun showChangeBroker(shipment: Shipment?) {
        shipment?.let {
            val dialog = BrokerActionDialog.newInstance(it)
            dialog.show((view as ShipmentDetailsFragment).activity!!.supportFragmentManager, "ChangeBrokerDialog")
        }
    }

    /**
     * For a non-null shipment this registers the chooser receiver and starts sharing it right
     * away.
     */
    fun onShipmentChanged(shipment: Shipment?) {
        shipment?.let {
            registerChooser(it)
        }
    }

    /**
     * Does nothing before open() or after release(). Otherwise a saved load calls onLoadMore and
     * an unsaved one calls onPause2.
     */
    fun updateSaveButton(shipment: Shipment) {
        if (realm == null || realm!!.isClosed) return

        if (shipment.isSaveLoads == 1) {
            view.onLoadMore()
        } else {
            view.onPause2()
        }
    }

    /**
     * Stores the call attempt with source DETAIL_CARD under the shipment's complexId and pickup
     * date, passing the realm field as it is.
     */
    fun trackCall(shipment: Shipment) {
        ShipmentStateRepository.recordCallAttempt(
            realm,
            shipment.complexId,
            shipment.pickup.dateMillis,
            ShipmentState.CallSource.DETAIL_CARD
        )
    }

    /**
     * Accessors for the presenter's state, returned as they are stored.
     */
    fun getActivity(): FragmentActivity {
        return activity
    }

    fun getBackShipment(): Shipment? {
        return backShipment
    }

    fun getSecondaryItem(): LoadDetailTools? {
        return secondaryItem
    }

    fun getAppContext(): Context {
        return appContext
    }

    fun getSearchFilter(): Filter? {
        return searchFilter
    }

    fun getShipment(): Shipment? {
        return shipment
    }

    fun getPrimaryItem(): LoadDetailTools? {
        return primaryItem
    }

    fun getView(): FeedListener {
        return view
    }
}
