package com.dralerex.truckloads.view.details

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.shipment.IxroRixAdapter
import app.ads.NativeAdManager
import analytics.AnalyticsTracker2
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import base.ActionListener
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import app.map.BrokerEventB
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.eventbus.EventBus
import kotlin.math.max
import app.auth.MembershipPlans
import app.prefs.AppPrefs
import app.session.ExperimentManager
import app.session.SnackbarManager

// Shows the details of a shipment and, for round trips and tri-hauls, of its other legs.
class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var presenter: ShipmentDetailsPresenter

    private var shipment: Shipment? = null
    private var backhaulShipment: Shipment? = null

    private var otherCosts = 0f

    private var deadhead = -1f

    private var deadheadLabel: String? = null
    private var customerId: String? = null

    private var mapPresenter: RouteMapFragment? = null

    private lateinit var viewBinding: LoadDetailBinding

    private var tripType: TripType? = null

    private lateinit var headerViewBinding: BackhaulFormBinding

    private var lastViewCount: Int = 0

    private var destroyDisposable: Disposable? = null
    private var bidAdapter: Disposable? = null
    private var snackbar: Snackbar? = null
    private var hasEstimatedRate = false

    // True when the member cannot use the 30-day rate check
    private var isRateCheckLocked = false

    private var source: String = ""
    private var position: Int = -1

    private lateinit var shipmentSubject: PublishSubject<Shipment>

    private lateinit var scrollListener2: ViewTreeObserver.OnScrollChangedListener

    private lateinit var similarAdapter: IxroRixAdapter

    private var isBackhaulShown = false

    /**
     * Returns price per unit of distance, or 0 when either value is null. The distance is clamped
     * to at least 0.1 so zero or negative distances never divide by zero; for example, price 500
     * over distance 0 gives 500 / 0.1 = 5000.
     */
    fun pricePerDistance(price: Float?, distance: Float?): Float {
        if (price == null || distance == null) return 0f
        return price / max(distance, 0.1f)
    }

    override fun onUserVisibilityChanged(isFragmentVisible: Boolean) {
        super.onUserVisibilityChanged(isFragmentVisible)
        if (isFragmentVisible) {
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentDetails)
            SnackbarManager.dismissSnackbar()
            if(ExperimentManager.isDaysToPayEnabled && ExperimentManager.isInstapayEnabled) {
                viewBinding.itemList.viewTreeObserver?.addOnScrollChangedListener {
                    clearScrollListener(this)
                }
            }

            if (shipment != null) {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    // IN_BOUND and LOAD_2 show the other leg, so backhaulShipment must be non-null
                    // in those states or the !! throws.
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> presenter.updateSaveButton(
                        backhaulShipment!!
                    )

                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1, BackhaulSwitcher.TabState.LOAD_INFO -> presenter.updateSaveButton(
                        shipment!!
                    )

                    else -> {}
                }
            }

            // The lock is re-read on every show, so a membership change made elsewhere is
            // reflected in the rate-check header.
            isRateCheckLocked = !MembershipPlans
                .canAccess(MemberFeatures.RATE_CHECK_30_DAY)
            headerViewBinding.gridRowThree.statusIconTwo.visibility = View.GONE
            if (isRateCheckLocked) {
                headerViewBinding.gridRowThree.header.visibility = View.VISIBLE
            } else {
                headerViewBinding.gridRowThree.header.visibility = View.GONE
            }

            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> fetchEstimatedRevenue(
                    backhaulShipment
                )

                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1, BackhaulSwitcher.TabState.LOAD_INFO -> fetchEstimatedRevenue(
                    shipment
                )

                else -> {}
            }

            // Only members with unlimited views refresh the list on every show, and only while the
            // root view is visible.
            if (getRootVisibility() == View.VISIBLE && MembershipPlans
                    .canAccess(MemberFeatures.UNLIMITED_VIEW)) {
                refreshLoadList()
            }

            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1 -> {
                    presenter.useMainShipment = true
                    headerViewBinding.apply {
                        gridRowThree.root.visibility = View.VISIBLE
                        gridRowTwo.root.visibility = View.VISIBLE
                        gridRowFive.root.visibility = View.VISIBLE
                        gridRowSix.root.visibility = View.VISIBLE
                        gridRowFour.root.visibility = View.VISIBLE

                        summaryLayout.visibility = View.GONE
                    }
                }

                BackhaulSwitcher.TabState.LOAD_2 -> {
                    presenter.useMainShipment = false
                    headerViewBinding.apply {
                        gridRowThree.root.visibility = View.VISIBLE
                        gridRowTwo.root.visibility = View.VISIBLE
                        gridRowFive.root.visibility = View.VISIBLE
                        gridRowSix.root.visibility = View.VISIBLE
                        gridRowFour.root.visibility = View.VISIBLE

                        summaryLayout.visibility = View.GONE
                    }

                }

                BackhaulSwitcher.TabState.IN_BOUND -> {
                    presenter.useMainShipment = false
                    headerViewBinding.apply {
                        // Without round-trip access the inbound grid rows are hidden and a summary
                        // promo is shown instead. The backhaul is then not bound at all.
                        if (!MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                            gridRowThree.root.visibility = View.GONE
                            gridRowTwo.root.visibility = View.GONE
                            gridRowFive.root.visibility = View.GONE
                            gridRowFour.root.visibility = View.GONE
                            gridRowSix.root.visibility = View.GONE

                            // Show the summary layout
                            summaryLayout.visibility = View.VISIBLE
                            summaryLabel.setOnClickListener {
                                onRoundTripPromoClick(this@ShipmentDetailsFragment, it)
                            }
                        } else {
                            gridRowThree.root.visibility = View.VISIBLE
                            gridRowSix.root.visibility = View.VISIBLE
                            gridRowTwo.root.visibility = View.VISIBLE
                            gridRowFive.root.visibility = View.VISIBLE
                            gridRowFour.root.visibility = View.VISIBLE

                            summaryLayout.visibility = View.GONE
                            bindShipment2(
                                backhaulShipment, presenter.getSecondaryItem()
                            )
                        }
                    }
                }

                BackhaulSwitcher.TabState.SUMMARY -> {
                    presenter.prepareSummary()
                    presenter.loadSummary()
                    showSummary()
                }

                else -> {}
            }

            // The tool buttons are set up again only when the saved membership level differs from
            // the last one seen. lastViewCount starts at 0, so the first visible pass sets them up
            // unless the saved level is 0.
            when (val savedLevel = MembershipPlans.getMemberLevel()) {
                lastViewCount -> {
                    // SAVED LEVEL THE SAME, DO NOTHING.
                }

                else -> {
                    lastViewCount = savedLevel
                    when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                            val loadDetailTools = presenter.getPrimaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                            }
                        }

                        BackhaulSwitcher.TabState.OUT_BOUND -> {
                            val loadDetailTools = presenter.getPrimaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            val loadDetailTools = presenter.getSecondaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                                similarAdapter.notifyDataSetChanged()
                                tools.clearShipmentList()
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            val loadDetailTools = presenter.getSecondaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                                similarAdapter.notifyDataSetChanged()
                                tools.clearShipmentList()
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            // ADJUST_PAN is used while this screen is visible and ADJUST_RESIZE is restored when
            // it is hidden, so the two branches must stay paired.
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            // Removes scrollListener2, which must have been initialised before the first hide. The
            // lambda listener added when the fragment is shown is a different object and is not
            // removed here.
            viewBinding.itemList.viewTreeObserver.removeOnScrollChangedListener(scrollListener2)
            snackbar?.dismiss()
            // The alert-trial dialog is shown only once, after a 200 ms delay on the view, and
            // only when the screen came from an alert trial that has not been used yet.
            if (source == "alert_trial" && !AppPrefs.isAlertTrialUsed) {
                view?.apply {
                    postDelayed({
                        showTopActivityDialog()
                    }, 200)
                }
            }

            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Runs for both shown and hidden, so the busy state is always cleared.
        setBusy(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map child fragment is added only once. commitAllowingStateLoss lets the add go
        // through even after the state has been saved.
        if (mapPresenter == null) {
            mapPresenter = RouteMapFragment()
            childFragmentManager.beginTransaction().add(
                R.id.map_container, mapPresenter!!, fragmentTag
            ).commitAllowingStateLoss()
        }

        deadheadLabel = arguments!!.getString("shipment_id")
        customerId = arguments!!.getString("origin")
        // -1 marks a deadhead that was not passed in the arguments.
        deadhead = arguments!!.getFloat("deadhead", -1f)

        // With a shipment id in the arguments the load is fetched by refreshLoadList, and the
        // parcelable shipments, trip type and switcher mode are left unset here.
        if (!deadheadLabel.isNullOrEmpty()) {
            refreshLoadList()
        } else {
            backhaulShipment = arguments!!.getParcelable("back_shipment")
            shipment = arguments!!.getParcelable("shipment")
            // A passed backhaul shipment takes priority, so a round trip is detected before a
            // tri-haul. With neither, tripType stays null.
            if (backhaulShipment != null) {
                tripType = TripType.ROUND_TRIP
            } else if (shipment?.displayType == "tri_haul_search") {
                tripType = TripType.TRI_HAUL
                shipment?.shipmentList?.getOrNull(0)?.also { backhaulShipment = it }
            }

            headerViewBinding.backhaulSwitcher.setDisplayMode(tripType)

            // This picks which leg is pushed into shipmentSubject first, based on the tab state
            // that setDisplayMode has just set. In LOAD_2 a null backhaul pushes nothing, while
            // the !! in the other branches throws if their shipment is null.
            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1 -> shipmentSubject.onNext(
                    shipment!!
                )

                BackhaulSwitcher.TabState.IN_BOUND -> shipmentSubject.onNext(backhaulShipment!!)

                else -> if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_2) {
                    backhaulShipment?.also { shipmentSubject.onNext(it) }
                }
            }
            showEstRevenuePopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no source argument the source is "others". It is compared with "alert_trial" when
        // the fragment is hidden.
        source = arguments?.getString("source") ?: "others"
        // -1 means no position was passed.
        position = arguments?.getInt("position", -1) ?: -1

        val filter: Filter? = arguments?.getParcelable("filter")
        filter?.refreshLocation()
        // shipment and backhaulShipment are still null at this point, because they are read from
        // the arguments only in onActivityCreated, which runs later.
        presenter =
            ShipmentDetailsPresenter(this, shipment, backhaulShipment, filter, activity!!, source)
        presenter.open()
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
        EventBus.unregister(this)
        destroyDisposable?.dispose()
        // The realm is closed only if it exists and is still open, so a second onDestroy or a
        // missing realm causes no close call.
        if (getRealm()?.isClosed == false) {
            getRealm()!!.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flush any pending native ad click stats
        NativeAdManager.getInstance().flushClickStats()
    }


    fun onEventMainThread(event: BrokerEventB) {
        showLoadingState() // Show the loading indicator
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * presenter.onPause runs before super.onPause. Both subscriptions are disposed here, and
     * destroyDisposable is disposed again in onDestroy.
     */
    override fun onPause() {
        presenter.onPause()
        super.onPause()
        bidAdapter?.dispose()
        destroyDisposable?.dispose()
    }


    companion object {
        /**
         * fragmentTag is lateinit and is used as the map fragment's tag, so it must be assigned
         * before onActivityCreated or an exception is thrown.
         */
        private lateinit var fragmentTag: String
    }

    enum class TripType {
        NORMAL,
        ROUND_TRIP,
        TRI_HAUL
    }

    enum class CalculatorType {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    enum class OperationType {
        OPERATE_LOADS
    }

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)
}
