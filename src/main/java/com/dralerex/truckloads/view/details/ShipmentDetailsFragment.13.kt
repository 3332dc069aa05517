package com.dralerex.truckloads.view.details

import app.shipment.LoadMoreAdapter
import app.shipment.IxroRixAdapter
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import base.ActionListener
import base.BaseFragment
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import app.loaddetail.LoadDetailTools
import app.map.BrokerActionDialog
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.session.TokenManager
import app.util.AppDialogs
import app.util.AppUtils
import app.util.formatDecimalFloat
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import kotlin.math.abs
import popup.DockInfoPopup
import rx.Disposable

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    enum class TripType { NORMAL, ROUND_TRIP, TRI_HAUL }

    private lateinit var presenter: ShipmentDetailsPresenter
    private var shipmentState: ShipmentState? = null
    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var backhaulShipment: Shipment? = null
    private var deadheadLabel: String? = null
    private var customerId: String? = null
    private var mapPresenter: RouteMapFragment? = null
    private var deadhead: Float = -1f
    private var source: String = ""
    private var hasActiveBid = false
    private var position: Int = -1
    private var tripType: TripType? = null

    private var calculatedPrice: Float = 0f
    private var fuelCost: Float = 0f
    private var otherCosts: Float = 0f
    private var distance: Float = 0f

    private var brokerPhone: String? = null
    private var brokerEmail: String? = null
    private var isEmptyLoad = false
    private var isRouteLoaded = false

    private var bidAdapter: Disposable? = null

    enum class OperationType { OPERATE_LOADS }

    class ShipmentViewCount
    constructor(val shipmentId: Long, val viewCount: Long)

    private lateinit var similarAdapter: IxroRixAdapter
    private lateinit var loadMoreAdapter: LoadMoreAdapter
    private val ixroRixListener = IxroRixListener()

    /**
     * Switcher states 1 to 3 page similar loads for the primary item, and 4 uses the secondary
     * item. State 5 also uses the secondary item, but only when the member has the round-trip
     * feature. With no state selected, nothing is attached.
     */
    private fun attachSimilarList() {
        // 1-based position of the switcher's current state, -1 when none is selected
        when (headerViewBinding.backhaulSwitcher.currentState?.ordinal?.plus(1) ?: -1) {
            1, 2, 3 -> {
                presenter.getPrimaryItem()?.let {
                    it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                    similarAdapter.clickListener = ixroRixListener
                }
            }
            4 -> {
                presenter.getSecondaryItem()?.let {
                    it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                    similarAdapter.clickListener = ixroRixListener
                }
            }
            5 -> {
                presenter.getSecondaryItem()?.let {
                    if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                        it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                        similarAdapter.clickListener = ixroRixListener
                    }
                }
            }
        }
    }

    private fun attachPrimarySimilarList() {
        presenter.getPrimaryItem()?.let {
            it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
            similarAdapter.clickListener = ixroRixListener
        }
    }

    /**
     * Each item is created only once. If the presenter already holds a primary or secondary item,
     * it is kept, so repeated binding does not reset its session or rank.
     */
    private fun bindShipments(shipment: Shipment, backhaulShipment: Shipment?) {
        if (presenter.getPrimaryItem() == null) {
            val primary = LoadDetailTools()
            primary.sessionId = source
            primary.rank = position
            primary.setShipment(shipment)
            // For a tri-haul, the primary leg is tagged "1" and the backhaul leg "2".
            if (tripType == TripType.TRI_HAUL) {
                primary.setTagTwo("1")
            }
            presenter.setShipment(shipment)
            presenter.setPrimaryItem(primary)
        }

        if (backhaulShipment != null && presenter.getSecondaryItem() == null) {
            val secondary = LoadDetailTools()
            secondary.setShipment(backhaulShipment)
            secondary.rank = position
            secondary.sessionId = source
            // The secondary item carries the primary shipment's trihaulId and display type, not
            // values from the backhaul shipment.
            secondary.setTagOne(shipment.trihaulId)
            secondary.setSourceTag(shipment.displayType)
            if (tripType == TripType.TRI_HAUL) {
                secondary.setTagTwo("2")
            }
            presenter.setBackShipment(backhaulShipment)
            presenter.setSecondaryItem(secondary)
        }

        // The broker and view-recording calls are skipped entirely in the test environment.
        if (!AppUtils.isTestEnvironment()) {
            presenter.unsaveBroker(shipment)
            if (isOriginNotMatchR(shipment)) {
                presenter.recordAction("viewed", shipment)
            }

            // A backhaul is only processed for a tri-haul or for members with the round-trip
            // feature. The view is recorded only when the origin check on the primary shipment
            // passes.
            backhaulShipment?.let {
                if (tripType == TripType.TRI_HAUL) {
                    presenter.unsaveBroker(it)
                    if (isOriginNotMatchR(shipment)) {
                        presenter.recordAction("viewed", it)
                    }
                } else if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                    presenter.unsaveBroker(it)
                    if (isOriginNotMatchR(shipment)) {
                        presenter.recordAction("viewed", it)
                    }
                }
            }
        }
    }

    private fun openHelp(view: View) {
        AppDialogs.showCreditScoreDialog(activity!!)
    }

    private fun logShipmentView(shipment: Shipment, isCallPressed: Boolean, isMessagePressed: Boolean, act: String) {
        AnalyticsHelper.trackCallShipper(
                shipment, act,
                source, hasActiveBid, false, isCallPressed, shipmentState?.isBooked ?: false
                , isMessagePressed
        )
    }

    private fun onSaveBrokerClick(shipment: Shipment, view: View) {
        // An isSaveBroker value of 1 means the broker is already saved. In that case the click
        // removes it and is not logged as a favorite.
        if (shipment.isSaveBroker != 1) {
            logShipmentClick("favorite broker", shipment)
        }
        // Without an access token, a login prompt is shown in place of the save.
        if (TokenManager.hasAccessToken()) {
            presenter.saveBroker(shipment,
                    if (shipment.isSaveBroker != 1)
                        BrokerActionDialog.BrokerAction.SAVE
                    else BrokerActionDialog.BrokerAction.REMOVE)
        } else {
            presenter.showLoginPrompt(OperationType.OPERATE_LOADS, "login_save_hide_broker")
        }
    }

    private fun onCreditScoreClick(shipment: Shipment, view: View) {
        logShipmentClick("view credit score", shipment)
        SubscriptionPromoActivity.launchFromActivity(activity!!, "credit score", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
    }

    private fun onDaysToPayClick(shipment: Shipment, view: View) {
        logShipmentClick("view days to pay", shipment)
        SubscriptionPromoActivity.launchFromActivity(activity!!,
                "days to pay", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
    }

    /**
     * Net amount is price minus fuel and other costs. For example, 1200 - 300 - 100 = 800. A
     * negative result is shown with the minus sign in front of the dollar sign.
     */
    private fun showErrorState() {
        val perMile = calculatedPrice - fuelCost - otherCosts
        if (perMile >= 0) {
            headerViewBinding.gridRowFive.profitText.text = "\$" + formatDecimalFloat(perMile)
        } else {
            headerViewBinding.gridRowFive.profitText.text = "-\$" + formatDecimalFloat(abs(perMile))
        }

        // A zero distance would divide by zero and give an infinite or NaN rate, so the per-mile
        // text falls back to "$0".
        if (distance != 0f) {
            if (perMile >= 0) {
                val perMileProfit = perMile / distance
                headerViewBinding.gridRowFive.perMileText.text = "\$" + formatDecimalFloat(perMileProfit) + "/mi"
            } else {
                // Dividing a negative net by a positive distance is negative too, so abs is taken
                // and the sign is written by hand. For example, -200 over 400 mi shows "-$0.5/mi".
                headerViewBinding.gridRowFive.perMileText.text = "-\$" + formatDecimalFloat(abs(perMile / distance)) + "/mi"
            }
        } else {
            headerViewBinding.gridRowFive.perMileText.text = "\$0"
        }

        // Only the terms of the subtraction are shown here; the result is set in profitText above.
        headerViewBinding.gridRowFive.breakdownText.text = formatDecimalFloat(calculatedPrice) + "-" + formatDecimalFloat(fuelCost) + "-" + formatDecimalFloat(otherCosts) + "="
    }

    private fun detachSimilarList() {
        // Uses the same 1-based state mapping as attachSimilarList. States 1 to 3 clear
        // isEmptyLoad, and states 4 and 5 clear isRouteLoaded.
        when (headerViewBinding.backhaulSwitcher.currentState?.ordinal?.plus(1) ?: -1) {
            1, 2, 3 -> presenter.getPrimaryItem()?.let {
                it.refreshAdapter(similarAdapter)
                isEmptyLoad = false
            }
            4, 5 -> presenter.getSecondaryItem()?.let {
                it.refreshAdapter(similarAdapter)
                isRouteLoaded = false
            }
        }
    }

    private fun logSimilarLoadClick(action: String, position: Int, shipment: Shipment, listType: String, pageType: String) {
        // The trihaulId is passed to the tracker only for tri-haul shipments, and null otherwise.
        when (val trihaulId = shipment.trihaulId) {
            null -> AnalyticsTracker2.getInstance().trackShipmentListAction("detail similar", action, shipment, position, listType, pageType, null)

            else -> AnalyticsTracker2.getInstance().trackShipmentListAction("detail similar", action, shipment, position, listType, pageType, trihaulId)
        }
    }

    /**
     * brokerPhone must be set before this is called, or the non-null assertion throws. The popup
     * is lifted 70dp above the anchor.
     */
    private fun showPhonePopup(listener: DockInfoPopup.PopupListener, view: View): Boolean {
        headerViewBinding.gridRowTwo.messageAnchor.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        DockInfoPopup(activity,
                listener, brokerPhone!!).showAsDropDown(headerViewBinding.gridRowTwo.messageAnchor, 0, -AppUtils.dpToPx(activity!!, 70f).toInt())
        return true
    }

    /**
     * brokerEmail must be set before this is called, or the non-null assertion throws.
     */
    private fun showEmailPopup(listener: DockInfoPopup.PopupListener, view: View): Boolean {
        headerViewBinding.gridRowTwo.emailAnchor.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        DockInfoPopup(activity,
                listener, brokerEmail!!).showAsDropDown(headerViewBinding.gridRowTwo.emailAnchor, 0, -AppUtils.dpToPx(activity!!, 70f).toInt())
        return true
    }

    private fun hideCallPanel() {
        // The panel slides down by 1.1 times its own height over 150 ms. fillAfter holds the final
        // frame while the view is set to GONE.
        if (viewBinding.moreIcon.visibility == View.VISIBLE) {
            val backwardsTraverse = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    1.1f)
            backwardsTraverse.duration = 150
            backwardsTraverse.fillAfter = true
            backwardsTraverse.isFillEnabled = true
            viewBinding.moreIcon.startAnimation(backwardsTraverse)
            viewBinding.moreIcon.visibility = View.GONE
        }
    }

    /**
     * The call button needs a non-blank phone number other than "0", a non-zero messageState and a
     * passing origin check. When messaging is available, the call button is shown as
     * onlyCallButton next to the message button. Otherwise callBigButton is shown on its own.
     */
    private fun bindContactButtons(shipment: Shipment, messageState: Int) {
        viewBinding.rowOne.visibility = View.GONE
        var isOnlyCallButton: Boolean
        val isMessageSent = isMessageEnabled(shipment)
        val phoneNumber: String? = shipment.broker?.phone?.number

        isOnlyCallButton = !phoneNumber.isNullOrBlank()
        if (phoneNumber == "0" || messageState == 0) {
            isOnlyCallButton = false
        }

        if (isOnlyCallButton && !isOriginNotMatchK(shipment)) {
            isOnlyCallButton = false
        }

        viewBinding.messageBigButton.visibility = if (isMessageSent) View.VISIBLE else View.GONE
        if (isMessageSent) {
            viewBinding.onlyCallButton.visibility = if (isOnlyCallButton) View.VISIBLE else View.GONE
            viewBinding.callBigButton.visibility = View.GONE
        } else {
            viewBinding.onlyCallButton.visibility = View.GONE
            viewBinding.callBigButton.visibility = if (isOnlyCallButton) View.VISIBLE else View.GONE
        }
        // The whole row is hidden only when neither message nor call is available.
        viewBinding.onlyCallLayout.visibility = if (!isMessageSent && !isOnlyCallButton) View.GONE else View.VISIBLE

        viewBinding.onlyCallButton.setOnClickListener { onOnlyCallClick(shipment, it) }
        viewBinding.callBigButton.setOnClickListener { onCallBrokerClick2(shipment, it) }
        viewBinding.messageBigButton.setOnClickListener { onMessageClick(shipment, it) }
    }

    private fun onCallBrokerClick(shipment: Shipment, view: View) {
        resetCalculatorState()
        AnalyticsTracker2.getInstance().trackRevealBrokerInfo("phone_number", shipment, shipment.equipment.map { it.serviceKey })
        logShipmentClick("call broker", shipment)
        // When shouldShowBackhaul is false, the number is not shown and the login flow is opened
        // instead. The reveal result is tracked for both branches.
        if (shouldShowBackhaul()) {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "displayed")
            showCallDialog(shipment, "Phone number")
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "launch_login")
            openLogin(isCallAction = false, source = "login_reveal")
        }
    }

    private fun onOnlyCallClick(shipment: Shipment, view: View) {
        logShipmentClick("call broker", shipment)
        startCall(shipment)
    }
}
