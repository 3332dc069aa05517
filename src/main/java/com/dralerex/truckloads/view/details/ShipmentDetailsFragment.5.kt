package com.dralerex.truckloads.view.details

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import analytics.AnalyticsHelper
import base.ActionListener
import base.BaseFragment
import loads.list.BidHandler
import app.booking.cache.BookingManager
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import io.realm.Realm
import app.map.FeedListener
import app.map.RouteMapFragment
import app.auth.MembershipPlans
import navigation.Navigator
import app.bidding.offer.BidOfferManager
import app.prefs.AppPrefs
import app.tools.RateCheckFragment
import route.LoadRouteRepository
import app.session.UserSession
import textutil.StringUtils
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils

// Fragment that shows a shipment's details: the route map, the bottom action bar,
// the call, message and book or bid buttons, and the rate check links.
class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private var realmHandle: Realm? = null
    private var shipmentState: ShipmentState? = null
    private var isBackhaulShown: Boolean = false
    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var shipment: Shipment? = null
    private var deadheadLabel: String? = null
    private var mapPresenter: RouteMapFragment? = null
    /**
     * -1 is the initial value held before a deadhead is set.
     */
    private var deadhead: Float = -1f
    private var source: String = ""
    /**
     * -1 is the initial value held before an item position is set.
     */
    private var position: Int = -1     // item position
    private var loadCallState = BidHandler.NOT_CALLED
    private var bookCallState = BidHandler.NOT_CALLED
    private var tripType: TripType? = null
    private var firstLoadList: List<LatLng>? = null

    enum class TripType {
        NORMAL,
        ROUND_TRIP,
        TRI_HAUL
    }

    class LoadTabState(private val isLoadTab: Boolean)

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    enum class OperationType {
        OPERATE_LOADS
    }

    // Shows the one-time tip next to the saved button.
    private fun loadDetails() {
        // The tip is shown at most once; the preference records that it was already shown.
        if (AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            return
        }
        val context = context ?: return
        val positionPropertyValues = IntArray(2)
        // Screen coordinates of the saved button; index 1 is the y value used as the tip's top
        // margin.
        viewBinding.savedButton.getLocationOnScreen(positionPropertyValues)
        viewBinding.tipText.setBackgroundResource(R.drawable.comments_tip)
        viewBinding.tipText.gravity = Gravity.LEFT or Gravity.START
        val padding = AppUtils.dpToPx(context, 10f).toInt()
        viewBinding.tipText.setPadding(padding, padding, padding, 0)
        viewBinding.tipText.text = resources.getString(R.string.tip_details_saved_button)
        viewBinding.tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        viewBinding.tipText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.RIGHT or Gravity.END
        // Right margin equals the screen width minus the button's right edge, so the tip's right
        // side lines up with the button. For example, a 1080px screen and a button whose right
        // edge is at 1000 gives an 80px margin.
        layoutParams.setMargins(
            0,
            positionPropertyValues[1],
            ViewUtils.getScreenWidth() - viewBinding.savedButton.right, 0
        )
        viewBinding.tipText.layoutParams = layoutParams
        viewBinding.tipText.visibility = View.VISIBLE
    }

    private fun onRateCheckClicked(activity: ShipmentDetailsFragment, v: View) {
        // Sets the backhaul shown flag before the question dialog opens.
        activity.isBackhaulShown = true
        AppDialogs.showMessageAlert(
            activity.activity!!,
            activity.getString(R.string.rate_check_question_msg),
            activity.getString(R.string.rate_check_question_title)
        )
    }

    /**
     * Loads the route data of the shipment and passes it, with the given routes, to [LoadRouteSaver].
     *
     * @param shipment   the shipment whose route data is loaded
     * @param routeItems the routes handed to [LoadRouteSaver]
     */
    private fun applyRoutes(shipment: Shipment?, routeItems: List<MapRouteResponse.MapRoute>?) {
        // Without a shipment there is no id to load route data for, so nothing is requested.
        if (shipment == null) {
            return
        }

        // Errors from the route data load are passed to IgnoreErrorHandler.
        LoadRouteRepository.getRouteData(shipment.id)
            .n(LoadRouteSaver(shipment, routeItems), IgnoreErrorHandler)
    }

    //Displays bottom bar with animation if not already visible.
    private fun showBottomBar() {
        // The guard keeps a second call from replaying the slide-in while the bar is already
        // visible.
        if (viewBinding.bottomLayout.visibility != View.VISIBLE) {
            viewBinding.bottomLayout.visibility = View.VISIBLE

            // Slides in from 110% of its own height below its resting place up to 0, so it starts
            // fully off its final spot.
            val animate = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1.10f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
            animate.duration = 150
            // Keeps the view at the end position after the 150 ms animation ends.
            animate.fillAfter = true
            animate.isFillEnabled = true
            viewBinding.bottomLayout.startAnimation(animate)

            viewBinding.bottomLayout.setOnClickListener({ view -> onScrollTopClicked(this, view) } )
        }
    }

    //Handles the click on the "Rate Check" button.
    private fun onRateCheckLoadClicked(activity: ShipmentDetailsFragment, shipment: Shipment, v: View) {
        activity.trackClick("rate check", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            activity.activity!!,
            "loaddetail rate check",
            MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
        )
    }

    //Scrolls the list back to the top and shows the header view again.
    private fun onScrollTopClicked(activity: ShipmentDetailsFragment, v: View) {
        activity.viewBinding.recyclerView.scrollToPosition(0)
        // The sticky header is restored only when a shipment is loaded; the call panel is hidden
        // either way.
        if (activity.shipment != null) {
            activity.viewBinding.stickyHeader.visibility = View.VISIBLE
            activity.viewBinding.stickyHeader.alpha = 1f
        }
        activity.hideCallPanel()
    }

    private fun setupMap(shipment: Shipment) {
        // mapPresenter must be assigned before this method runs, or the non-null assertion throws.
        mapPresenter!!.getMapAsync(RouteMapFragment.LockedMapCallback())
        //Setup origin and destination marker + line
        val from = shipment.pickup.location!!.toLatLng()
        val to = shipment.dropOff.location!!.toLatLng()
        // A tri-haul draws only the route to the first load in its shipment list and skips the
        // endpoint markers; with an empty or missing list nothing is drawn.
        if (tripType == TripType.TRI_HAUL) {
            val tripFirstLoad = shipment.shipmentList?.getOrNull(0)
            if (tripFirstLoad != null) {
                drawRoute(shipment, tripFirstLoad)
            }

        } else {
            drawRouteForDirection(shipment)
            mapPresenter!!.showEndpoints(from, to)
        }
        val activity = this
        // The map click, marker click and route button all receive the same from and to points
        // computed above.
        mapPresenter!!.setMapClickListener { latLng ->
            onRouteLoaded(
                activity,
                shipment,
                from,
                to,
                latLng
            )
        }

        mapPresenter!!.setMarkerClickListener { marker ->
            onRouteMarkerClick(
                activity,
                shipment,
                from,
                to,
                marker
            )
        }


        headerViewBinding.routeButton.setOnClickListener { v ->
            onRouteClick(
                activity,
                shipment,
                from,
                to,
                v
            )
        }

    }

    private fun showBidButton(shipment: Shipment, shouldShowSecondaryCall: Int) {
        val analyticsParams =  BookingAnalyticsParams(
            "Load Details",
            source
        )

        showBidBookLayout()
        viewBinding.offerButton.visibility = View.VISIBLE

        // The rate check button shows only when the flag is exactly 1; any other value hides it.
        if (shouldShowSecondaryCall == 1) {
            viewBinding.rateCheckButton.visibility = View.VISIBLE
            viewBinding.rateCheckButton.setOnClickListener { v ->
                onBottomRateCheckClicked(
                    this,
                    shipment,
                    v
                )
            }
        } else {
            viewBinding.rateCheckButton.visibility = View.GONE
        }

        // After a placed bid, the same button reads as a re-offer.
        if (loadCallState == BidHandler.BID_PLACED) {
            viewBinding.offerButton.text = getText(R.string.reoffer_button_title)
        } else {
            viewBinding.offerButton.text = getText(R.string.offer_button_name)
        }
        viewBinding.offerButton.setOnClickListener { v ->
            onMakeBidClicked(
                this,
                shipment,
                analyticsParams,
                v
            )
        }
    }

    /**
     * Handles the offer action, or opens the login screen for guests.
     *
     * @param paramPrice the price for a re-offer, or null for a new offer
     */

    private fun submitOffer(shipment: Shipment, analyticsParams: BookingAnalyticsParams, paramPrice: Long?) {
        val backhaulCode = getBackhaulCode()

        // Guests never reach the bid entry: the attempt is logged and the login screen opens
        // instead.
        if (UserSession.isLoggedIn()) {
            // A non-null price marks a re-offer and is passed on to the bid entry; null opens a
            // fresh offer.
            if (paramPrice != null) {
                // This conversion result is discarded, so it has no effect on the offer.
                paramPrice.toLong()
                trackAction("re-offer", shipment)
                BidOfferManager.showBidEntry(
                    this, shipment,
                    shipmentState, analyticsParams, "load_detail", source,
                    this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId, paramPrice
                )
            } else {
                trackAction("offer", shipment)
                BidOfferManager.showBidEntry(
                    this, shipment,
                    shipmentState, analyticsParams, "load_detail", source,
                    this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
                )
            }
        } else {
            trackEvent("offer_login")
            // Logs whether a non-negative bid price is already stored; a missing state or bid
            // price falls back to -1 and logs false.
            val price = if (shipmentState?.bidPrice ?: -1L >= 0) true else false
            AnalyticsHelper.logOfferEvent(
                shipment,
                "login",
                price,
                "load_detail",
                source,
                shipment.origin,
                this.shipment?.displayType,
                backhaulCode,
                this.shipment?.trihaulId
            )
            openLogin(true, "login_cta")
        }
    }

    //Handles the "Rate Check" button click event.
    private fun onBottomRateCheckClicked(activity: ShipmentDetailsFragment, shipment: Shipment, v: View) {
        activity.trackAction("rate_check", shipment)
        activity.trackClick("bottom rate check", shipment)
        // Builds the rate check filter from this shipment and opens the rate check screen with it.
        val currentFilter = FilterUtils.getFilter(shipment, null, true)
        Navigator.showFragment(
            activity,
            RateCheckFragment.newInstance("loaddetail bottom rate check", currentFilter)
        )
    }

    //Common method to handle the Book action.
    private fun submitBook(shipment: Shipment, analyticsParams: BookingAnalyticsParams) {
        val backhaulCode = getBackhaulCode()
        trackAction("book", shipment)

        // As with offers, guests get a login prompt and a login event instead of the booking flow;
        // the book action is tracked in both cases.
        if (UserSession.isLoggedIn()) {
            BookingManager.handleBookClick(
                this, shipment, shipmentState, analyticsParams, "load_detail", source,
                this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
            )
        } else {
            trackEvent("book_login")
            AnalyticsHelper.logBookEvent(
                shipment, "login", source,
                this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
            )
            openLogin(true, "login_cta")
        }
    }

    private fun isMessageEnabled(shipment: Shipment): Boolean {
        // Messaging is hidden when the shipment origin forbids it, where a null origin is checked
        // as an empty string, or when the bid was lost.
        return !AppUtils.isMessageLoadForbidden(shipment.origin ?: "") && loadCallState != BidHandler.BID_LOSE
    }

    //Handles the click on "Make a Bid" button.
    private fun onMakeBidClicked(activity: ShipmentDetailsFragment, shipment: Shipment, analyticsParams: BookingAnalyticsParams, v: View) {
        activity.trackClick("make a bid", shipment)
        activity.submitOffer(shipment, analyticsParams, null)
    }

    private fun bindActions(shipment: Shipment) {
        val result: Array<Int> = BidHandler.resolveActions(bookCallState, loadCallState)
        // The action array from resolveActions is read by index: slot 0 selects book and bid
        // buttons, slot 1 the bid button alone, slot 2 the primary action, otherwise the contact
        // buttons; the first slot equal to 1 wins, so order matters when several are set.
        if (result[0] == 1) {
            bindActionButtons(shipment, result[1], result[2])
        } else if (result[1] == 1) {
            showBidButton(shipment, result[2])
        } else if (result[2] == 1) {
            showPrimaryAction(shipment)
        } else {
            bindContactButtons(shipment, result[3])
        }
        val phoneNumber = shipment.broker?.phone?.number
        // A phone number that is null, blank or exactly "0" counts as absent and hides the call
        // button.
        val hidePhone: Boolean = (phoneNumber == null || StringUtils.isBlank(phoneNumber)) || shipment.broker?.phone?.number == "0"

        // The call button is shown only when a phone number exists and isOriginNotMatchK returns
        // true for the shipment.
        if (hidePhone || !isOriginNotMatchK(shipment)) viewBinding.callButton.visibility = View.GONE
        else viewBinding.callButton.visibility = View.VISIBLE

        viewBinding.callButton.setOnClickListener { view ->
            onCallClick(
                this,
                shipment,
                view
            )
        }

        // Set Message button visibility and click listener
        viewBinding.messageButton.visibility = if (isMessageEnabled(shipment)) View.VISIBLE else View.GONE
        viewBinding.messageButton.setOnClickListener { v ->
            onMessageClick2(
                this,
                shipment,
                v
            )
        }

        // Adjust layout paddings based on visibility
        if (viewBinding.messageButton.visibility == View.VISIBLE || viewBinding.callButton.visibility == View.VISIBLE) { //if phone or message is visible
            // Align padding with first button
            viewBinding.bidBookLayout.setPadding(
                ViewUtils.dpToPx(this.context!!, 10f).toInt(),
                viewBinding.bidBookLayout.paddingTop,
                viewBinding.bidBookLayout.paddingRight,
                viewBinding.bidBookLayout.paddingBottom
            )
        } else { // Remove left padding when both phone and message are GONE
            viewBinding.bidBookLayout.setPadding(
                0,
                viewBinding.bidBookLayout.paddingTop,
                viewBinding.bidBookLayout.paddingRight,
                viewBinding.bidBookLayout.paddingBottom
            )
        }
        // Runs after the visibility and padding above are settled, so it sees the final call
        // button state.
        updateCallButtonVisibility()

    }

    /**
     * The bid and book buttons and the status layout are never shown together.
     */
    private fun showBidBookLayout() {
        viewBinding.bidBookLayout.visibility = View.VISIBLE
        viewBinding.statusLayout.visibility = View.GONE
    }

}
