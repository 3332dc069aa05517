package com.dralerex.truckloads.view.details

import app.shipment.HeaderAdapter
import app.shipment.IxroRixAdapter
import analytics.AnalyticsTracker2
import android.view.View
import app.auth.MembershipPlans
import base.ActionListener
import base.BaseFragment
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import io.realm.Realm
import app.loaddetail.LoadDetailTools
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.prefs.AppPrefs
import rx.CancelHandle
import util.ViewUtils2

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var presenter: ShipmentDetailsPresenter
    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var similarAdapter: IxroRixAdapter

    private var realm: Realm? = null

    private var shipment: Shipment? = null
    private var backhaulShipment: Shipment? = null
    private var snackbar: Snackbar? = null

    private var mapPresenter: RouteMapFragment? = null
    private var isMapReady = false

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding

    private var bidAdapter: CancelHandle? = null
    private var destroyDisposable: CancelHandle? = null

    private fun dismissSnackbarIfAttached(fr: ShipmentDetailsFragment) {
        // This returns before tracking when the fragment is detached, so the analytics event is
        // logged only while attached.
        if (fr.activity == null) return
        AnalyticsTracker2.getInstance().trackInstapayGetPaidNow()
        fr.snackbar?.dismiss()
    }

    private fun applyBackhaulSwitch(
        fr: ShipmentDetailsFragment,
        tools: LoadDetailTools?,
        state: BackhaulSwitcher.TabState?,
    ) {
        // A null tab state returns before any view changes, so a switch event without a state
        // leaves the header as it was.
        when (state ?: return) {
            BackhaulSwitcher.TabState.LOAD_1 -> {
                fr.presenter.useMainShipment = true
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                // LOAD_1 and OUT_BOUND show the same rows and bind the main shipment with the
                // primary item; LOAD_1 also redraws the map connector and routes for leg 1.
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                fr.setupAllToolButtons(tools)
                fr.bindShipment2(fr.shipment, fr.presenter.primaryItem)
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
                fr.mapPresenter?.apply {
                    drawConnector(1)
                    redrawRoutes(1)
                }
            }

            BackhaulSwitcher.TabState.LOAD_2 -> {
                tools?.shipment?.let { fr.logShipmentEvent("load 2", it) }
                // The tip flags are set as soon as the tab is opened, whether the later binding
                // works or not.
                AppPrefs.isDetailsTriHaulNewTipShowed = true
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                // useMainShipment is set to false here but after the rows are shown, while LOAD_1
                // sets it first; in both cases it is set before setupAllToolButtons and
                // bindShipment2 run.
                fr.presenter.useMainShipment = false
                fr.setupAllToolButtons(tools)
                // The second leg binds backhaulShipment with the secondary item, paired with
                // drawConnector(2) and redrawRoutes(2) on the map below.
                fr.bindShipment2(fr.backhaulShipment, fr.presenter.secondaryItem)
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
                fr.mapPresenter?.apply {
                    drawConnector(2)
                    redrawRoutes(2)
                }
            }

            BackhaulSwitcher.TabState.IN_BOUND -> {
                tools?.shipment?.let { fr.logShipmentEvent("inbound", it) }
                AppPrefs.isDetailsRoundTripNewTipShowed = true
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.presenter.useMainShipment = false
                // Without the round-trip feature, the inbound tab never binds the backhaul
                // shipment; it hides the grid rows and shows only the summary, whose label opens
                // the upgrade screen.
                if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                    fr.setupAllToolButtons(tools)
                    fr.bindShipment2(fr.backhaulShipment, fr.presenter.secondaryItem)
                } else {
                    fr.hideLoadingOverlay()
                    fr.headerViewBinding.gridRowThree.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowTwo.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowFive.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowFour.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowSix.root.visibility = View.GONE
                    fr.headerViewBinding.summaryLayout.visibility = View.VISIBLE
                    fr.headerViewBinding.summaryLabel.setOnClickListener { onRoundTripUpgradeClick(fr, it) }
                }
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }

            BackhaulSwitcher.TabState.OUT_BOUND -> {
                fr.presenter.useMainShipment = true
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                fr.setupAllToolButtons(tools)
                fr.bindShipment2(fr.shipment, fr.presenter.primaryItem)
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }

            BackhaulSwitcher.TabState.BACKHAUL -> {
                tools?.shipment?.let { fr.logShipmentEvent("backhaul", it) }
                AppPrefs.isDetailsBackHaulNewTipShowed = true
                fr.headerViewBinding.gridRowTwo.root.visibility = View.GONE
                fr.headerViewBinding.gridRowFive.root.visibility = View.GONE
                fr.headerViewBinding.gridRowFour.root.visibility = View.GONE
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.headerViewBinding.gridRowThree.root.visibility = View.GONE
                fr.headerViewBinding.gridRowSix.root.visibility = View.GONE
                fr.headerViewBinding.layoutBackhaul.root.visibility = View.VISIBLE
                fr.hideLoadingOverlay()
                // The first argument is 1 and the other six are 0 on every entry to this tab.
                AnalyticsTracker2.getInstance().trackBackhaul(1, 0, 0, 0, 0, 0, 0)
                fr.similarAdapter.notifyDataSetChanged()
                // The backhaul tab skips bindShipment2 and detachSimilarList, unlike the other
                // tabs; the presenter loads backhaul items and saves the totals instead, and then
                // the unlock state is refreshed.
                fr.presenter.loadBackhaulItems()
                fr.presenter.saveBackhaulTotals()
                fr.updateBackhaulUnlock()
            }

            BackhaulSwitcher.TabState.LOAD_INFO -> {
                // LOAD_INFO hides layoutBackhaul, which only the BACKHAUL tab shows, and brings
                // back the grid rows that tab hid. It does not reset titleText or summaryLayout.
                fr.hideBackhaulLoading()
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.layoutBackhaul.root.visibility = View.GONE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.bindShipment2(fr.shipment, fr.presenter.primaryItem)
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }
        }
    }

    private fun onRoundTripUpgradeClick(fr: ShipmentDetailsFragment, view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            fr.activity!!,
            "detail round trip",
            MembershipPlans.getMemberLevelName(MemberFeatures.ROUND_TRIP)
        )
    }

    private fun onCounterBid(value: Shipment, tools: LoadDetailTools?) {
        // If all three profit-group tools are hidden, the profit calculator opens; if any of them
        // is showing, the same tap resets the tool buttons instead, so the button acts as a
        // toggle.
        if (headerViewBinding.gridRowFive.profitTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.priceTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.densityTool.visibility != View.VISIBLE) {
            logShipmentEvent("profit calculator", value)
            showCalculatorHeader(CalculatorType.PROFIT_CALCULATOR)
            // activity!! throws if the fragment is detached when the tap reaches this point.
            tools?.bindProfitCalculator(headerViewBinding, activity!!)
        } else resetToolButtons(CalculatorType.PROFIT_CALCULATOR, tools)
    }

    private fun onRecordBid(value: Shipment, tools: LoadDetailTools?) {
        // This works like the profit toggle, but it checks the ratio, indicator and rate tools and
        // opens the load-density view.
        if (headerViewBinding.gridRowFive.ratioTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.indicatorTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.rateTool.visibility != View.VISIBLE) {
            logShipmentEvent("tools capacity ratio", value)
            showCalculatorHeader(CalculatorType.RATIO)
            tools?.bindLoadDensity(headerViewBinding, activity!!)
        } else resetToolButtons(CalculatorType.RATIO, tools)
    }

    private fun onRejectBid(value: Shipment, tools: LoadDetailTools?) {
        // The fuel toggle checks only fuelTool, so it reads the check the other way round from the
        // two handlers above.
        if (headerViewBinding.gridRowFive.fuelTool.visibility == View.VISIBLE) {
            resetToolButtons(CalculatorType.FUEL_CALCULATOR, tools)
        } else {
            logShipmentEvent("tool fuelsurcharge", value)
            showCalculatorHeader(CalculatorType.FUEL_CALCULATOR)
            tools?.bindFuelSurcharge(headerViewBinding, activity!!)
        }
    }

    private fun updateBackhaulUnlock() {
        val hasBackhaul = MembershipPlans.canAccess(MemberFeatures.BACKHAUL)
        if (hasBackhaul) {
            // Both the unlock panel and its button follow the backhaul feature flag together. The
            // click handler is only attached when the button is shown.
            ViewUtils2.setVisible(headerViewBinding.layoutBackhaul.backhaulUnlock.root, false)
            ViewUtils2.setVisible(headerViewBinding.layoutBackhaul.unlockButton, false)
        } else {
            ViewUtils2.setVisible(headerViewBinding.layoutBackhaul.backhaulUnlock.root, true)
            ViewUtils2.setVisible(headerViewBinding.layoutBackhaul.unlockButton, true)
            ViewUtils2.setDebouncedClick(headerViewBinding.layoutBackhaul.unlockButton) {
                SubscriptionPromoActivity.launchFromActivity(
                    activity!!,
                    "backhaul",
                    MembershipPlans.getMemberLevelName(MemberFeatures.BACKHAUL)
                )
            }
            // Scrolls to the position just past the header items so the unlock prompt comes into
            // view; this runs only when the member lacks the backhaul feature.
            viewBinding.itemList.scrollToPosition(headerAdapter.itemCount)
        }
    }

    // Reopens the Realm instance when there is none yet or it has been closed.
    private fun obtainRealm(): Realm? {
        // A null realm counts as closed, so the first call opens the default instance. Later calls
        // reuse it until it is closed.
        if (realm?.isClosed ?: true) {
            realm = Realm.getDefaultInstance()
        }
        return realm
    }

    private fun onRoundTripPromoClick(fr: ShipmentDetailsFragment, view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            fr.activity!!,
            "detail round trip",
            MembershipPlans.getMemberLevelName(MemberFeatures.ROUND_TRIP)
        )
    }

    private fun refreshHeaderForShipment(value: Shipment) {
        // This mirrors the inbound branch above: without round-trip access it only clears the
        // loading overlay and never binds actions for the shipment.
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND
            && !MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)
        ) {
            hideLoadingOverlay()
        } else {
            bindActions(value)
        }
    }

    class LoadTabFlag(private val isLoadTab: Boolean)
    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)
    enum class OperationType { OPERATE_LOADS }
    enum class CalculatorType {
        PROFIT_CALCULATOR, FUEL_CALCULATOR, RATE, RATIO, INDICATOR
    }

    /**
     * -1 is the starting deadhead value, while other costs start at 0.
     */
    private var deadhead: Float = -1f
    private var otherCosts: Float = 0f
}
