package com.dralerex.truckloads.view.details

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import analytics.AnalyticsTracker2
import base.ActionListener
import base.BaseFragment
import loads.list.BidHandler
import app.booking.cache.BookingManager
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.backhaul.BackhaulItem
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import app.util.AppUtils
import app.util.ShipmentStateRepository
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import app.eventbus.EventBus
import app.map.BrokerActionDialog
import app.map.BrokerActionEvent
import loaddetails.BrokerUpdatedEvent
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.prefs.AppPrefs
import app.profile2.MeFragment
import rxutils.observe
import app.session.TokenManager
import app.session.UserSession
import app.shipment.IxroRixAdapter
import streams.ValueStream
import subscriptions.SubscriptionHandle
import app.ui.ViewUtils

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {
    private var loadCallState = BidHandler.NOT_CALLED
    private var backhaulCallState = BidHandler.NOT_CALLED
    private var shipment: Shipment? = null
    private var backhaulShipment: Shipment? = null
    private var shipmentState: ShipmentState? = null

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private lateinit var similarAdapter: IxroRixAdapter
    private lateinit var scrollListener2: ViewTreeObserver.OnScrollChangedListener

    private lateinit var presenter: ShipmentDetailsPresenter
    private var mapPresenter: RouteMapFragment? = null

    private var bidAdapter: SubscriptionHandle? = null
    private var shipmentSubject: ValueStream<Shipment>? = null

    private var isMapReady = false
    private var routePoints: List<LatLng>? = null

    private var distance: Float = 0.0f
    private var avgRate: Float? = null
    private var isBackhaulShown: Boolean = false
    private var isAnimating: Boolean = false
    private var isEmptyLoad: Boolean = false

    class LoadTabFlag(private val isLoadTab: Boolean)
    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    override fun onResume() {
        presenter.onResume()
        super.onResume()

        /**
         * Re-subscribed on every resume; the handle is kept in bidAdapter. Emissions from
         * shipmentSubject only drive the primary tabs, because the inbound and second-load tabs
         * rebind the stored backhaulShipment instead of the emitted value.
         */
        bidAdapter = observe(shipmentSubject, {}) { it ->
            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                    bindShipment(it)
                }
                BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                    bindShipment(backhaulShipment)
                }
                else -> Unit
            }
        }

        /**
         * Only sets the saved-broker icon when the flag is 1. It never resets it to the outline,
         * so a stale encircled icon from an earlier state stays until a REMOVE event replaces it.
         */
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
               if (shipment?.isSaveBroker == 1) headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                if (backhaulShipment?.isSaveBroker == 1) headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
            }
            else -> {}
        }

        /**
         * Deferred 5 ms through the view's message queue so runPostLayout runs after the current
         * layout pass instead of during onResume.
         */
        viewBinding.statusIconOne.postDelayed({
            runPostLayout(this)
        }, 5)
    }

    override fun onBackPressed(): Boolean {
        // An average rate of exactly 0.0f is reported as the string "null". A null avgRate falls
        // into the else branch and is sent as avgRate.toString(), which is also "null". Nothing is
        // tracked when no shipment is loaded.
        if (shipment != null) when (avgRate) {
            0.0f -> {
                AnalyticsTracker2.getInstance()
                    .trackRateCheckInLoadDetails(shipment!!.id, isBackhaulShown, "null")
            }
            else -> {
                AnalyticsTracker2.getInstance().trackRateCheckInLoadDetails(
                    shipment!!.id,
                    isBackhaulShown,
                    avgRate.toString()
                )
            }
        }
        return super.onBackPressed()
    }

    override fun onResume2() {
        // spacer below the backhaul items
        val hr = View(context)
        headerViewBinding.gridRowOne.backhaulContainer.addView(
            hr,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(context!!, 24f)
        )
    }

    fun onEventMainThread(event: BidHistoryFragment.BidCountEvent) {
        // A bid count event may target either the primary or the backhaul shipment. Both are
        // checked, and whichever matches last writes the engagement text, which is viewCount +
        // bidCount. For example, 12 views and 3 bids show "Engagement: 15".
        shipment?.let {
            if(it.id == event.shipmentId) {
                it.bidCount = event.bidCount
                headerViewBinding.gridRowThree.engagementText.text = "Engagement: ${it.viewCount + it.bidCount}"
            }
        }
        backhaulShipment?.let {
            if (it.id == event.shipmentId) {
                it.bidCount = event.bidCount
                headerViewBinding.gridRowThree.engagementText.text = "Engagement: ${it.viewCount + it.bidCount}"
            }
        }

        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                // Similar shipments of the item for the visible tab may also carry the bid's id.
                // The adapter is refreshed once per match.
                presenter.getPrimaryItem()?.apply {
                    similarShipments?.forEach {
                        if (it.id == event.shipmentId) {
                            it.bidCount = event.bidCount
                            similarAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // Auto-advance to the second load only happens when the bid was on the first load
                // and the backhaul has neither a bid nor a booking state yet. A missing state
                // record counts as untouched.
                if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_1) {
                    backhaulShipment?.let {
                        val state = ShipmentStateRepository.instance.getStateById(it.complexId)
                        if (state?.bidState == null && state?.bookState == null && shipment?.id == event.shipmentId) {
                            // switch to the second load's tab
                            headerViewBinding.backhaulSwitcher.selectTab(2)
                        }
                    }
                }
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                presenter.getSecondaryItem()?.apply {
                    similarShipments?.forEach {
                        if (it.id == event.shipmentId) {
                            it.bidCount = event.bidCount
                            similarAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: BookingManager.BiddableEvent) {
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND -> {
                // Same auto-advance rule as for bids, but keyed by complexId and only from the
                // OUT_BOUND tab.
                backhaulShipment?.let { back ->
                    val state = ShipmentStateRepository.instance.getStateById(back.complexId)
                    if (state?.bidState == null && state?.bookState == null && shipment?.complexId == event.shipmentId) {
                        // switch to the second load's tab
                        headerViewBinding.backhaulSwitcher.selectTab(2)
                    }
                }
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        // Status is reloaded only while the root view is visible, so hidden instances ignore the
        // refresh.
        if (getRootVisibility() == View.VISIBLE) {
            loadMeStatus()
        }
    }

    override fun onRangeChanged(shipmentId: Long, viewCount: Long) {
        // Both shipments get the new view count whichever tab is shown. Only the shipment on the
        // visible tab has its bid controls redrawn.
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                shipment?.let {
                    if (it.id == shipmentId) {
                        it.viewCount = viewCount
                        updateBidControls(it)
                    }
                }
                backhaulShipment?.let {
                    if (it.id == shipmentId)
                        it.viewCount = viewCount
                }

            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                shipment?.let {
                    if (it.id == shipmentId)
                        it.viewCount = viewCount
                }
                backhaulShipment?.let {
                    if (it.id == shipmentId) {
                        it.viewCount = viewCount
                        updateBidControls(it)
                    }
                }
            }
            else -> {}
        }

        // Always rebroadcast, even when neither shipment matched, so other listeners can update
        // their own copies.
        EventBus.post(ShipmentViewCount(shipmentId, viewCount))
    }

    fun hideBackhaulLoading() {
        headerViewBinding.gridRowOne.backhaulContainer.run {
            // The range 0..childCount includes childCount itself, so the last iteration reads one
            // index past the final child. Only BackhaulItem children have their spinner cleared.
            for (i in 0..childCount) {
                getChildAt(i).run {
                    if (this is BackhaulItem) {
                        showLoading = false
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: BrokerActionEvent) {
        // SAVE and REMOVE only change the broker flag of the shipment on the visible tab, then
        // notify listeners. HIDE and UNHIDE close the screen first and then post the update.
        when (event.brokerType) {
            BrokerActionDialog.BrokerAction.SAVE -> {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                        shipment?.isSaveBroker = 1
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                        backhaulShipment?.isSaveBroker = 1
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    else -> {}
                }
            }
            BrokerActionDialog.BrokerAction.REMOVE -> {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                        shipment?.isSaveBroker = 0
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_outline_empty)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                        backhaulShipment?.isSaveBroker = 0
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_outline_empty)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    else -> {}
                }
            }
            BrokerActionDialog.BrokerAction.HIDE, BrokerActionDialog.BrokerAction.UNHIDE-> {
                close()
                EventBus.post(BrokerUpdatedEvent())
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        // Token events can arrive after the fragment is detached. Returning early avoids touching
        // bindings and the presenter then.
        if (!isAdded) return
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                // Tool buttons are rebuilt because the set of available actions may depend on the
                // session token. The shipment is then rebound with its presenter item.
                presenter.getPrimaryItem()?.run {
                    setupAllToolButtons(this)
                }
                bindShipment2(shipment, presenter.getPrimaryItem())
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                // On the backhaul tabs the similar list is emptied before rebinding. bindShipment2
                // still runs when the secondary item is null.
                presenter.getSecondaryItem()?.run {
                    setupAllToolButtons(this)
                    similarAdapter.clearShipments()
                    clearShipmentList()
                }
                bindShipment2(backhaulShipment, presenter.getSecondaryItem())
            }
            else -> {}
        }
    }

    private fun hideLoadingOverlay() {
        viewBinding.rowTwo.visibility = View.GONE
    }

    private fun onCloseClick(view: View) {
        close()
    }

    fun onEventMainThread(event: LoadTabFlag) {
        if (AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            viewBinding.primaryText.visibility = View.GONE
        }
    }

    private fun shouldShowBackhaul(): Boolean {
        // Backhaul is offered to logged-in users, or when broker info has already been shown.
        return UserSession.isLoggedIn() || AppUtils.isBrokerInfoShown()
    }

    private fun onRouteLoaded(shipment: Shipment, from: LatLng, to: LatLng, result: LatLng) {
        this.drawRoute(shipment, from, to)
    }

    private fun noOpClick(view: View) {}
}
