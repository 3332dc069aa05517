package com.dralerex.truckloads.view.details

import analytics.AnalyticsTracker2
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import base.ActionListener
import base.BaseFragment
import app.bidding.offer.BidOfferManager
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import app.booking.cache.BookingManager
import loads.list.BidHandler
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.dialog.ValidateEmailDialog
import disposables.Disposable
import io.realm.Realm
import app.loaddetail.LoadDetailTools
import app.auth.MembershipPlans
import navigation.navigate
import app.prefs.AppPrefs
import app.profile2.ProfileInputFragment2
import app.tools.RateCheckFragment
import schedulers.MainScheduler
import app.session.UserSession
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import shipmentdetails.ShipmentDetailsView
import subjects.EventSubject
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import app.util.ToastHelper

class ShipmentDetailsFragment : BaseFragment(),
    ShipmentDetailsView,
    ActionListener {

    enum class OperationType { OPERATE_LOADS }

    private var hasActiveBid = false
    private var destroyDisposable: Disposable? = null
    private var realm: Realm? = null
    private var shipmentState: ShipmentState? = null
    private var bidAdapter: Disposable? = null

    private lateinit var presenter: ShipmentDetailsPresenter

    private var avgRate: Float? = null
    private var fuelCost = 0f
    private var brokerEmail: String? = null

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding

    private var isDetached = false
    private var shipment: Shipment? = null
    private var deadheadLabel: String? = null
    private var customerId: String? = null
    private var mapPresenter: RouteMapFragment? = null
    private var source = ""
    private var position = -1
    private var isFirstLoad = true
    private var loadCallState: BidHandler? = null

    private lateinit var shipmentSubject: EventSubject<Shipment>
    private var tripType: TripType? = null
    private var scrollListener: ScrollListener?=null
    private lateinit var scrollListener2: ViewTreeObserver.OnScrollChangedListener
    private lateinit var ixroRixListener: IxroRixListener

    enum class CalculatorType {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    /**
     * Hides the content and requests the shipment again, unless the upgrade prompt
     * has to be shown first.
     */
    private fun refreshLoadList() {
        // Without deadheadLabel there is no id to request, and after detach the view bindings must
        // not be touched.
        if (deadheadLabel == null || isDetached) {
            return
        }
        // Every content area is hidden before the request so stale content from a previous
        // shipment is never visible while loading.
        viewBinding.itemList.visibility = View.GONE
        viewBinding.overlay.visibility = View.GONE
        viewBinding.emptyState.visibility = View.GONE
        viewBinding.footer.root.visibility = View.GONE
        viewBinding.bottomPanel.root.visibility = View.GONE
        hideLoadingOverlay()
        // These source values mark arrivals from a bid, booking or broker message; such visits
        // never trigger the upgrade prompt.
        val silentLoad = source == "bid message" || source == "book message" || source == "Booking" || source == "Bid" || source == "broker message"

        // The prompt is considered only for users without unlimited views whose preference still
        // allows it (defaulting to true), and only when this shipment has not already been
        // recorded as viewed; the viewed key is customerId concatenated with deadheadLabel.
        val showAdPrompt = if (!UserSession.hasUnlimitedView() && PrefUtils.getBoolean(getString(R.string.show_rate_agent_upgrade_prompt), true) ){
            val realm = getRealm()!!
            !(ShipmentStateRepository.isViewed(realm, customerId+ deadheadLabel) || silentLoad)
        } else { false }

        // When the reveal prompt wins, the shipment is not requested here; the membership banner
        // is shown instead. The "alert_trial" source always falls through to loading.
        if (showAdPrompt && AppUtils.shouldShowRevealPrompt() && source != "alert_trial") {
            updateMembershipBanner()
        } else {
            loadShipmentWithFallback(beginsShow = showAdPrompt)
        }
    }

    private fun loadShipmentWithFallback(beginsShow: Boolean) {
        viewBinding.loadingBar.visibility = View.VISIBLE
        // Message sources map to the same request type as their direct counterparts; any unknown
        // source is sent as "default".
        val savedType = when (source) {
            "Booking" -> "book"
            "Bid" -> "bid"
            "bid message" -> "bid"
            "book message" -> "book"
            else -> "default"
        }
        // A deadheadLabel that is not numeric becomes 0 rather than failing, so the request is
        // still made with id 0.
        val customerId =deadheadLabel?.toLongOrNull() ?: 0L
        TruckloadsApi.getShipment(customerId,this@ShipmentDetailsFragment.customerId, savedType)
            .subscribe({
                viewBinding.loadingBar.visibility = View.GONE
                viewBinding.itemList.visibility = View.VISIBLE
                viewBinding.overlay.visibility = View.VISIBLE
                setLoadShipment(it)
                shipmentSubject.emit(it)
                // Launch-and-search tracking fires only on success and only when the prompt
                // condition held.
                if (beginsShow) {
                    AppUtils.trackLaunchAndSearch()
                }
            }) { err ->
                viewBinding.loadingBar.visibility = View.GONE
                // A ShipmentException still carries a shipment, so the list is kept visible and
                // the map state is reset instead of showing the empty state and toast.
                if (err is TruckloadsApi.ShipmentException) {
                    filterApplied = true
                    selectedShipment = err.shipment
                    viewBinding.itemList.visibility = View.VISIBLE
                    resetMapState()
                } else {
                    AppLogger.logException(err)
                    viewBinding.loadingBar.visibility = View.GONE
                    viewBinding.emptyState.visibility = View.VISIBLE
                    // Retry re-requests through refreshLoads; the empty state stays until that
                    // succeeds.
                    viewBinding.retryText.setOnClickListener { v -> refreshLoads() }
                    ToastHelper.showToastText(
                        context!!, ErrorMessages.messageFor(err)
                    )
                }
            }
    }

    private fun onBottomRateCheckClick(shipment: Shipment, view: View) {
        logShipmentAction("bottom rate check", shipment)
        logShipmentEvent("rate_check", shipment)
        navigate(
            RateCheckFragment.newInstance(
                source = "loaddetail bottom rate check",
                filter = FilterUtils.getFilter(shipment, forRateCheck = true)
            )
        )
    }

    class ShipmentViewCount (val shipmentId: Long,val viewCount: Long)

    class LoadTabFlag(private val isLoadTab: Boolean)

    /**
     * Shows the header title and positions it relative to the screen width.
     */
    private fun updateHeaderMargins(visible: Boolean) {
        if (!visible) {
            return
        }
        headerViewBinding.titleText.visibility = View.VISIBLE
        val params = headerViewBinding.titleText.layoutParams as FrameLayout.LayoutParams
        /**
         * The title sits 68dp from the top; its right margin is a quarter of the screen width
         * minus 35dp. Example: at 1080px width and density 3, that is 270 - 105 = 165px.
         */
        val topMargin = AppUtils.dpToPx(context!!, 68f).toInt()
        val rightBase = ViewUtils.getScreenWidth() / 4
        params.setMargins(
            0, topMargin, rightBase - AppUtils.dpToPx(context!!, 35f).toInt(), 0
        )
        headerViewBinding.titleText.layoutParams = params
    }

    private fun showUpdateInfoDialog() {
        if (arguments != null) {
            // Each check below returns early, so the dialog needs all of: the argument flag, the
            // broker-info preference (default false), broker info not yet shown, and an incomplete
            // profile or unverified email.
            val showUpdate = arguments!!.getBoolean("show_update_info")
            if (!showUpdate) {
                return
            }
            val show = PrefUtils.getBoolean(getString(R.string.prefs_show_broker_info), false)
            if (!show) {
                return
            }
            if (AppUtils.isBrokerInfoShown()) {
                return
            }
            if (AppUtils.isUserProfileIncomplete() || !AppUtils.isEmailVerified()) {
                // Even when every condition holds, the dialog appears only when rollChance passes,
                // so it is not shown on every visit.
                if (AppUtils.rollChance()) {
                    AppDialogs.showUserInfoNotCompleteDialog(activity as FragmentActivity,
                        object : ValidateEmailDialog.Listener {
                            override fun onValidate() {
                                navigate(
                                    ProfileInputFragment2.newInstance(
                                        false,
                                        "edit profile"
                                    )
                                )
                            }

                            override fun call() {}
                            override fun dismiss() {}
                        })
                }
            }
        }
    }

    private fun onSaveOrHideClick(shipment: Shipment, view: View) {
        presenter.showChangeBroker(shipment)
        AnalyticsTracker2.getInstance().trackSaveAndHideBroker("save or hide")
        // The tip flag is set before hiding the empty state, so this branch runs only on the first
        // save-or-hide click.
        if (!AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            AppPrefs.setDetailsBackHaulSavedButtonTipShowed(true)
            hideEmptyState()
        }
    }

    /**
     * Resets all tool buttons to their disabled state.
     */
    private fun setupAllToolButtons(tools: LoadDetailTools?) {
        // Each type is reset in turn; every call also disposes tools, so with non-null tools
        // disposeAll runs five times.
        resetToolButtons(
            CalculatorType.PROFIT_CALCULATOR, tools
        )
        resetToolButtons(
            CalculatorType.FUEL_CALCULATOR, tools
        )
        resetToolButtons(
            CalculatorType.RATE, tools
        )
        resetToolButtons(
            CalculatorType.RATIO, tools
        )
        resetToolButtons(
            CalculatorType.INDICATOR, tools
        )
    }

    private fun logShipmentAction(action: String, shipment: Shipment, sourceName: String = "") {
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().setLifetimeCta(1)
        // Only the exact name "load_detail" is reported as load_detail with an empty source
        // string; any other value, including the default empty one, is reported as load_list with
        // the name passed through.
        val sourceCaps = if (sourceName == "load_detail") "load_detail" else "load_list"
        val sourceStr = if (sourceName == "load_detail") "" else sourceName
        AnalyticsTracker2.getInstance().trackLoadCta(
            action, sourceStr, sourceCaps, shipment,
            shipment.equipment.map { it.serviceKey })
    }

    /**
     * Observes the stored state of the given shipment and updates the bid and book
     * button states whenever it changes.
     */
    private fun subscribeShipmentState(shipment: Shipment) {
        // The previous state subscription is disposed first so only one observer updates the
        // buttons when this is called again for another shipment.
        destroyDisposable?.dispose()
        val realm = getRealm()
        val results =
            realm!!.where(ShipmentState::class.java).equalTo("complexId", shipment.complexId)
        val observable =
            results
                .findAllAsync().asFlowable()
                .observeOn(MainScheduler.mainThread())
        // Updates are taken only once the results are loaded and non-empty, so first() cannot fail
        // on an empty result.
        destroyDisposable = observable.filter { it.isLoaded && it.isNotEmpty() }.doOnNext {
            shipmentState=it.first()
            val canBookNow = BookingManager.canBookNow(shipment)
            // Both button states are recomputed from the newest stored state on every change, then
            // the shipment view is redrawn with them.
            bidCallState = BidHandler.loadCallStateFor(shipmentState, BidOfferManager.isBiddable(shipment), BidOfferManager.canBidWithoutLogin(shipment))
            loadCallState = BidHandler.bookCallStateFor(shipmentState, true, canBookNow, BookingManager.isBookNowOnly(shipment))
            AppLogger.debug(tag, "bidButtonState $bidCallState")
            AppLogger.debug(tag, "bookButtonState $loadCallState")
            updateLoadShipment(shipment)


        }.subscribe({ },
            { AppLogger.logException(it) })
        // hasActiveBid is read once, synchronously, from the current stored state; later changes
        // reach the button states only through the subscription above.
        val state = results.findFirst()
        hasActiveBid = ShipmentStateRepository.isStateCalled(state)
    }

    private fun setupHeaderClicks(shipment: Shipment, tools: LoadDetailTools?) {
        // When premium is locked, the unlock button and its divider are hidden and no unlock click
        // handler is set.
        if (MembershipPlans.isUltimateOrAbove()) {
            headerViewBinding.gridRowFive.unlockDivider.visibility = View.GONE
            headerViewBinding.gridRowFive.toolUnlockButton.visibility = View.GONE
        } else {
            headerViewBinding.gridRowFive.unlockDivider.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.toolUnlockButton.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.toolUnlockButton.setOnClickListener { v: View ->
                this.onToolUnlockClick(
                    shipment,
                    v
                )
            }
        }
        headerViewBinding.gridRowFive.acceptBidButton.setOnClickListener { v: View ->
            onAcceptBidClick(
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.rejectBidButton.setOnClickListener { v: View ->
            onRejectBidClick(
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.counterBidButton.setOnClickListener { v: View ->
            onCounterBidClick(
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.recordBidButton.setOnClickListener { v: View ->
            onRecordBidClick(
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.cancelBidButton.setOnClickListener { v: View ->
            onCancelBidClick(
                shipment,
                tools,
                v
            )
        }

        // Input watchers
        setUpInputWatchers()
    }

    /**
     * Resets the tool button of the given type to its disabled state.
     */
    private fun resetToolButtons(calculatorType: CalculatorType, tools: LoadDetailTools?) {
        when (calculatorType) {
            CalculatorType.PROFIT_CALCULATOR -> {

                // hide keyboard
                ViewUtils.hideActivityKeyboard(activity)

                // hide calc
                headerViewBinding.gridRowFive.profitValue.visibility = View.GONE
                headerViewBinding.gridRowFive.profitLabel.visibility = View.GONE
                headerViewBinding.gridRowFive.profitUnit.visibility = View.GONE
                headerViewBinding.gridRowFive.profitIcon.setImageResource(R.drawable.ic_profit_disabled)
            }
            CalculatorType.FUEL_CALCULATOR -> {
                headerViewBinding.gridRowFive.fuelValue.visibility = View.GONE
                headerViewBinding.gridRowFive.fuelIcon.setImageResource(R.drawable.ic_profit_disabled)
            }
            CalculatorType.RATE -> {
                // hide calc
                headerViewBinding.gridRowFive.rateValue.visibility = View.GONE
                headerViewBinding.gridRowFive.rateLabel.visibility = View.GONE
                headerViewBinding.gridRowFive.rateUnit.visibility = View.GONE
                headerViewBinding.gridRowFive.rateIcon.setImageResource(R.drawable.ic_profit_disabled)
            }
            CalculatorType.RATIO -> {
                headerViewBinding.gridRowFive.ratioValue.visibility = View.GONE
                headerViewBinding.gridRowFive.ratioLabel.visibility = View.GONE
                headerViewBinding.gridRowFive.ratioUnit.visibility = View.GONE
                headerViewBinding.gridRowFive.ratioIcon.setImageResource(R.drawable.ic_profit_disabled)
            }
            CalculatorType.INDICATOR -> {
                headerViewBinding.gridRowFive.indicatorValue.visibility = View.GONE
                headerViewBinding.gridRowFive.indicatorLabel.visibility = View.GONE
                headerViewBinding.gridRowFive.indicatorUnit.visibility = View.GONE
                headerViewBinding.gridRowFive.indicatorIcon.setImageResource(R.drawable.ic_profit_disabled)
            }
        }

        // handle divider view visibility
        if (headerViewBinding.gridRowFive.toolUnlockButton.visibility == View.VISIBLE) {
            headerViewBinding.gridRowFive.unlockDivider.visibility = View.VISIBLE
        } else {
            headerViewBinding.gridRowFive.unlockDivider.visibility = View.GONE
        }

        // tools may be null; the reset of the views still happens without it.
        tools?.disposeAll()
    }

    private fun onToolUnlockClick(shipment: Shipment, view: View) {
        logShipmentAction("tool unlock", shipment)
        // The promo screen opens for the "Ultimate" plan with "loaddetail tool" as its source;
        // activity must be attached when this click arrives.
        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "loaddetail tool",
            "Ultimate"
        )
    }

}
