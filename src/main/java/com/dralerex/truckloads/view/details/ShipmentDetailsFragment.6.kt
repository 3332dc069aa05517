package com.dralerex.truckloads.view.details

import android.os.Bundle
import android.view.View
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import app.loaddetail.LoadDetailTools
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.tools.RateCheckFragment
import app.util.dialBrokerPhone
import app.util.PhoneUtils
import analytics.AnalyticsTracker2
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.shipment.LoadRouteData
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.TerminalActivity
import io.realm.Realm
import java.util.Locale
import loads.list.BidHandler
import base.ActionListener
import base.BaseFragment
import navigation.navigate
import route.LoadRouteRepository

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private lateinit var presenter: ShipmentDetailsPresenter

    private lateinit var realm: Realm

    private var shipment: Shipment? = null
    private var distance: Float = 0.toFloat()
    private var avgRate: Float? = null
    private var mapPresenter: RouteMapFragment? = null
    private var source: String = ""
    private var position: Int = -1
    private var loadCallState: BidHandler? = null

    /**
     * Chooses one of five header states; each branch sets every view it touches and returns, so
     * the first matching rule wins and branch order sets precedence.
     */
    private fun bindPriceHeader(shipment: Shipment, formatter: LoadDetailTools?) {
        // A member without PRICE_HIDE access sees the locked target-price row whenever the origin
        // has a phone, even if a real or estimated price exists.
        if (!MembershipPlans.canAccess(MemberFeatures.PRICE_HIDE) && PhoneUtils.hasPhone(shipment.origin)) {
            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.VISIBLE
                priceLabel.text = getString(R.string.details_target_price).uppercase(Locale.getDefault())
                priceToggle.visibility = View.VISIBLE
                estimateLabel.visibility = View.GONE
                priceValue.visibility = View.GONE
                distanceValue.visibility = View.GONE
                priceToggle.setOnClickListener { view -> onPriceHideClick(shipment, view) }
                priceLabel.setOnClickListener(::onHeaderClick)
            }

            return
        }

        // A posted price is shown to everyone who got past the first check, before any estimate
        // and without checking EST_PRICE access.
        if (shipment.getPrice() != null) {
            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.GONE
                priceToggle.visibility = View.GONE
                estimateLabel.visibility = View.GONE
            }

            headerViewBinding.gridRowThree.priceValue.run {
                visibility = View.VISIBLE
                text = formatter?.formatPriceSpan(shipment.getPrice()!!.toFloat())
            }

            // The per-mile figure is skipped for distances of 0.1 or less, so a near-zero distance
            // never becomes the divisor of a per-mile rate.
            if (shipment.distance > 0.1f) {
                headerViewBinding.gridRowThree.distanceValue.run {
                    visibility = View.VISIBLE
                    text = formatter?.formatPerMile(shipment.getPrice()!!.toFloat(), shipment.distance)
                }
            } else {
                headerViewBinding.gridRowThree.distanceValue.visibility = View.GONE
            }

            return
        }

        // Only reached when there is no posted price; the estimate is shown only to members with
        // EST_PRICE access, others get the hidden-pay prompt.
        if (shipment.getEstPrice() != null) {
            if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                headerViewBinding.gridRowThree.run {
                    priceLabel.visibility = View.GONE
                    priceToggle.visibility = View.GONE
                    estimateLabel.visibility = View.VISIBLE
                }

                headerViewBinding.gridRowThree.priceValue.run {
                    visibility = View.VISIBLE
                    text = formatter?.formatPriceSpan(shipment.getEstPrice()!!.toFloat())
                }

                if (shipment.distance > 0.1f) {
                    headerViewBinding.gridRowThree.distanceValue.run {
                        visibility = View.VISIBLE
                        text = formatter?.formatPerMile(shipment.getEstPrice()!!.toFloat(), shipment.distance)
                    }
                } else {
                    headerViewBinding.gridRowThree.distanceValue.visibility = View.GONE
                }

                return
            }

            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.VISIBLE
                priceLabel.text = getString(R.string.load_details_brokerpay_hidden)
                priceToggle.visibility = View.VISIBLE
                estimateLabel.visibility = View.GONE
                priceValue.visibility = View.GONE
                distanceValue.visibility = View.GONE
                priceToggle.setOnClickListener { view -> onEstPriceClick(shipment, view) }
                priceLabel.setOnClickListener(::onEstPriceHeaderClick)
            }

            return
        }

        // No price and no estimate: members with EST_PRICE access see an empty row, while others
        // still get the hidden-pay prompt with its upsell tap.
        if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.GONE
                priceToggle.visibility = View.GONE
                estimateLabel.visibility = View.GONE
                priceValue.visibility = View.GONE
                distanceValue.visibility = View.GONE
            }
            return
        }

        headerViewBinding.gridRowThree.run {
            priceLabel.visibility = View.VISIBLE
            priceLabel.text = getString(R.string.load_details_brokerpay_hidden)
            priceToggle.visibility = View.VISIBLE
            estimateLabel.visibility = View.GONE
            priceValue.visibility = View.GONE
            distanceValue.visibility = View.GONE
            priceToggle.setOnClickListener { view -> onEstPriceTap(shipment, view) }
            priceLabel.setOnClickListener(::onHeaderToggleClick)
        }
    }

    private fun onCallClick(shipment: Shipment, view: View) {
        trackEvent("call broker", shipment)
        startCall(shipment)
    }

    /**
     * The flags are compared with 1, so any other value, including 0 or -1, takes the default
     * path.
     */
    private fun bindActionButtons(shipment: Shipment, bookitNowEnabled: Int, onlyCallEnabled: Int) {
        val analyticsParams = BookingAnalyticsParams("Load Details", source)
        showBidBookLayout()
        viewBinding.run {
            secondaryText.visibility = View.VISIBLE
            // A null or empty urlLoadsText falls back to the "just call" string, so the button
            // never shows blank.
            secondaryText.text = shipment.urlLoadsText.takeUnless { it.isNullOrEmpty() } ?: getText(R.string.just_call)

            if (bookitNowEnabled == 1) {
                secondaryText.setOnClickListener { view -> onBookingClick(shipment, analyticsParams, view) }
            } else {
                secondaryText.setOnClickListener { view -> onBookNowClick(shipment, analyticsParams, view) }
            }

            // The rate-check entry is shown and wired only when onlyCallEnabled is 1; otherwise it
            // is hidden and its earlier listener is left as is.
            if (onlyCallEnabled == 1) {
                viewBinding.errorText.visibility = View.VISIBLE
                errorText.setOnClickListener { view -> onRateCheckClick(shipment, view) }
            } else {
                viewBinding.errorText.visibility = View.GONE
            }
        }
    }

    private fun onPriceHideClick(shipment: Shipment, view: View) {
        trackEvent("price hide", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            activity!!, "loaddetail price hide", MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE)
        )
    }

    private fun onMessageClick2(shipment: Shipment, view: View) {
        trackEvent("message", shipment)
        presenter.openBrokerConversation(shipment)
    }

    /**
     * When shouldShowBackhaul() is false the login screen opens instead of dialing; the "call"
     * action is logged on both paths.
     */
    private fun startCall(shipment: Shipment) {
        val sourceValue = "Load Details"
        logShipmentAction("call", shipment)
        if (shouldShowBackhaul()) {
            showCallDialog(shipment, sourceValue)
        } else {
            openLogin(false, "login_cta")
        }
    }

    private fun onBookNowClick(shipment: Shipment, paramsException: BookingAnalyticsParams, view: View) {
        trackEvent("book it now", shipment)
        submitBook(shipment, paramsException)
    }

    private fun onEstPriceClick(shipment: Shipment, view: View) {
        trackEvent("est price", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            activity!!, "loaddetail est price", MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
        )
    }

    /**
     * The footer control is re-enabled and the fragment marked initialized only inside the dial
     * callback, after the call result arrives.
     */
    private fun showCallDialog(shipment: Shipment, callSource: String) {
        PhoneUtils.dialBrokerPhone(activity!!, shipment, object : PhoneUtils.CallResultListener {

            override fun onResult(success: Boolean) {
                onCallResult(shipment, success, callSource = callSource)
                viewBinding.footerText.isEnabled = true
                setInitialized(true)
            }
        })

        // Tracking and recording run right after the dial request, without waiting for its result.
        presenter.trackCall(shipment)
        presenter.recordAction("called", shipment)
    }

    private fun onRateCheckClick(shipment: Shipment, view: View) {
        logShipmentAction("rate_check", shipment)
        trackEvent("bottom rate check", shipment)
        val filter = FilterUtils.getFilter(shipment, null, true)
        val fragment = RateCheckFragment.newInstance("loaddetail bottom rate check", filter)
        navigate(this, fragment)
    }

    /**
     * A null shipment draws nothing; a non-empty route is drawn as given, and an empty one is
     * fetched from the repository.
     */
    private fun drawRoute(shipment: Shipment?, route: List<LatLng>) {
        if (shipment != null) {
            if (route.isEmpty()) {
                // A missing pickup or drop-off coordinate is sent as 0.0 rather than skipping the
                // request.
                val observable = LoadRouteRepository.getRouteDataByLatLng2(
                    shipment.pickup.location?.lat ?: 0.0,
                    shipment.pickup.location?.lng ?: 0.0,
                    shipment.dropOff.location?.lat ?: 0.0,
                    shipment.dropOff.location?.lng ?: 0.0
                )

                val onNext = { model: List<LoadRouteData> ->
                    if (model.isEmpty()) {
                        refreshShipment(shipment)
                    } else {
                        // Presized to the route length, since each route point maps to exactly one
                        // LatLng.
                        val path = ArrayList<LatLng>(model[0].routeList.size)
                        model[0].routeList.forEach { path.add(LatLng(it.lat, it.lng)) }
                        // The fetched path is passed to updateRoute before drawing, then drawn on
                        // the map if a map presenter is attached.
                        updateRoute(path)
                        mapPresenter?.drawSingleRoute(path)
                    }
                }

                // Errors are swallowed, so a failed fetch leaves the map without a route and shows
                // no message.
                val onError = { _: Throwable -> }
                observable.subscribe(onNext, onError)
            } else {
                mapPresenter?.drawSingleRoute(route)
            }
        }
    }

    private fun openLogin(isNormalLogin: Boolean, loginSource: String) {
        val bundle = Bundle()
        // The login screen is told not to return to the last page after login.
        bundle.putBoolean("need_to_go_last_page", false)

        bundle.putBoolean("isNormalLogin", isNormalLogin)
        bundle.putString("source", loginSource)
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, bundle)
    }

    /**
     * The row is shown when at least one of the three rows is visible and the load state is not
     * EXPIRED; an expired load always hides it.
     */
    private fun updateCallButtonVisibility() {
        val shouldBeVisible = viewBinding.footerText.visibility == View.VISIBLE
                || viewBinding.rowOne.visibility == View.VISIBLE
                || viewBinding.detailRow.visibility == View.VISIBLE

        viewBinding.rowTwo.visibility = if (shouldBeVisible && loadCallState != BidHandler.EXPIRED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onEstPriceTap(shipment: Shipment, view: View) {
        trackEvent("est price", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            activity!!, "loaddetail est price", MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
        )
    }

    /**
     * The shipment argument defaults to the current one, but display type and trihaul id are
     * always read from this.shipment, even when another shipment is passed.
     */
    internal fun trackEvent(outcome: String, shipment: Shipment? = this.shipment, pageNumber: Int? = null) {
        AnalyticsTracker2.getInstance().trackLoadDetailAction(
            outcome, source, shipment, position, pageNumber, this.shipment?.displayType, backhaulCode,
            this.shipment?.trihaulId
        )
    }

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    enum class OperationType {
        OPERATE_LOADS
    }

    enum class CalculatorType {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    class LoadTabFlag(private val isLoadTab: Boolean)
}
