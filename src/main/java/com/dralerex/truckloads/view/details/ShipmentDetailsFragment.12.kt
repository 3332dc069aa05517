package com.dralerex.truckloads.view.details

import app.shipment.LoadMoreAdapter
import app.shipment.IxroRixAdapter
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.facility.TruckloadsApi
import base.ActionListener
import base.BaseFragment
import app.binding.BackhaulFormBinding
import app.binding.FooterHolderBinding
import broker.BrokerLoadsFragment
import app.fragment.ext.putBundleValue
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.jobs.response.QueryLocationRequest
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Broker
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.shipment.TripDetail
import com.dralerex.truckloads.view.details.adpter.TripDetailsAdapter
import app.facilitymap.FacilityDetailFragment
import app.facilitymap.NearbyDocksFragment
import app.loaddetail.LoadDetailTools
import app.auth.MembershipPlans
import navigation.Navigator
import navigation.runAfterDelay
import navigation.setVisible
import presentation.DetailsModel
import app.map.FeedListener
import app.map.ShipmentDetailsPresenter
import app.util.AppUtils
import app.util.EmailValidator
import app.util.ShipmentStateRepository
import util.formatWithOptionalDecimalPart
import io.reactivex.disposables.Disposable

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private var snackbar: Snackbar? = null
    private var bidAdapter: Disposable? = null

    private lateinit var presenter: ShipmentDetailsPresenter

    private lateinit var similarAdapter: IxroRixAdapter
    private lateinit var loadMoreAdapter: LoadMoreAdapter

    private var distance = 0.0f
    private var extraCharges = 0.0f
    private var calculatedPrice = 0.0f
    private var fuelCost = 0.0f
    private var otherCosts = 0.0f
    private var mMiles = 0.0f
    private var fuelPrice = 0.0f
    private var deadheadDistance = 0.0f

    private lateinit var headerViewBinding: BackhaulFormBinding
    private lateinit var deletedViewBinding: FooterHolderBinding
    private var shipment: Shipment? = null
    private var label: String? = null
    private var detailsModel: DetailsModel? = null

    private var deadhead = -1f

    private val scrollListener2: ViewTreeObserver.OnScrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {

        override fun onScrollChanged() {
        }
    }

    private val ixroRixListener = object : IxroRixListener {
        override fun onLoadMore() {
            // Loading more always uses the primary item, even when the secondary item supplied the
            // list.
            presenter.primaryItem?.loadSimilarMore(headerViewBinding.layoutIxroRix)
        }
    }

    class LoadTabEvent(private val isLoadTab: Boolean)

    class ViewCountEvent(val shipmentId: Long, val viewCount: Long)

    enum class LoadAction {
        OPERATE_LOADS
    }

    enum class CalculatorSection {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    private fun bindTripDetails(shipment: Shipment, loadDetailTools: LoadDetailTools) {
        val adapter = TripDetailsAdapter()
        adapter.updateShipment(shipment)
        adapter.listener = object : TripDetailsAdapter.TripActionListener {
            override fun onFacilityClick(facilityId: String, facilityName: String?) {
                trackShipmentAction("click dock", shipment)

                // A null origin is checked as an empty string. The facility name is passed only
                // when the origin's zipcode is displayed.
                if (AppUtils.isFacilityZipcodeDisplayed(shipment.origin ?: "")) {
                    FacilityDetailFragment.launch(context!!, "load detail", facilityId, facilityName)
                } else {
                    FacilityDetailFragment.launch(context!!, "load detail", facilityId)
                }
            }

            override fun onDockSelected(tripDetail: TripDetail, lat: Double?, lng: Double?) {
                // A null zip or country becomes an empty string, so the query never contains
                // "null". For example, "1 Main St Austin, TX 78701 US".
                val location = tripDetail.address + ' ' +
                        tripDetail.city + ", " +
                        tripDetail.state + ' ' +
                        (tripDetail.zip ?: "") + ' ' +
                        (tripDetail.country ?: "")

                val action = SaveFacilityLocationAction(this@ShipmentDetailsFragment, tripDetail)
                showLoadingIndicator()
                // Both the success and the error handler get the same save action and coordinates,
                // so the facility location is saved either way. The loading indicator is shown
                // before the request starts.
                TruckloadsApi.queryLocation(QueryLocationRequest(location, lat, lng))
                        .subscribe(
                                QueryLocationSuccessHandler(this@ShipmentDetailsFragment, action, lat, lng),
                                QueryLocationErrorHandler(this@ShipmentDetailsFragment, action, lat, lng))
            }
        }
        headerViewBinding.layoutDetails.tripDetailsList.layoutManager = LinearLayoutManager(requireContext())
        headerViewBinding.layoutDetails.tripDetailsList.adapter = adapter
        val description = shipment.description
        val comments = shipment.comments

        // Description and comments are joined with a newline when both are present. Either one
        // alone is used as is, and "-" is shown when both are null or empty.
        headerViewBinding.layoutDetails.descriptionText.text =
                if (!description.isNullOrEmpty() && !comments.isNullOrEmpty()) "$description\n$comments"
                else if (!description.isNullOrEmpty()) "$description"
                else if (!comments.isNullOrEmpty()) "$comments"
                else "-"
        // The dock search entry is shown only when no trip detail carries facility info. A null
        // trip list also counts as having none.
        val tripDetail = shipment.tripDetails?.firstOrNull { it.facilityInfo != null }
        if (tripDetail == null) {
            setVisible(headerViewBinding.layoutDetails.facilitySearchLayout, true)
            headerViewBinding.layoutDetails.facilitySearchLayout.runAfterDelay {
                trackShipmentAction("search dock", shipment)
                Navigator.navigate(this@ShipmentDetailsFragment, NearbyDocksFragment(true, "load detail"))
                AnalyticsHelper.trackLoadDetailSearchDock()
            }
        } else {
            setVisible(headerViewBinding.layoutDetails.facilitySearchLayout, false)
        }
    }

    private fun drawRoute(shipment: Shipment, from: LatLng?, to: LatLng?) {
        val args = Bundle()
        args.putParcelable("EXTRA_FROM", from)
        args.putParcelable("EXTRA_TO", to)
        // Tri-haul loads route the presenter's shipment together with the current switcher state.
        // Every other load routes the shipment passed in.
        if ("tri_haul_search" == presenter.shipment?.displayType) {
            args.putParcelable("EXTRA_SHIPMENT", presenter.shipment)
            putBundleValue(args, "CURRENT_LOADS", headerViewBinding.backhaulSwitcher.currentState)
        } else {
            args.putParcelable("EXTRA_SHIPMENT", shipment)
        }

        Navigator.navigate(this, ShipmentRouteMapFragment().apply {
            arguments = args
        })
    }

    private fun onContactBrokerClick(shipment: Shipment, broker: Broker, view: View) {
        trackShipmentAction("check broker's loads", shipment)
        Navigator.navigate(this, BrokerLoadsFragment.newInstance(broker))
    }

    private fun showLoadingState() {
        with(headerViewBinding.layoutCalculator.calculatorView) {
            // An empty fuel or other-costs field counts as 0 rather than being parsed.
            val fuel = if (!TextUtils.isEmpty(fuelPriceInput.text)) fuelPriceInput.field.text.toString().toFloat() else 0f
            val other = if (!TextUtils.isEmpty(otherCostsInput.text)) otherCostsInput.field.text.toString().toFloat() else 0f
            val extra = extraChargesInput.text.toString().toFloat()
            // extraCharges changes only when the new value is positive; otherwise the previous
            // total is kept.
            if (extra > 0f) {
                extraCharges = extraChargesInput.text.toString().toFloat()
            }
            // The total combines fuel, other costs and extra charges. For example, 100 + 20 + 30
            // gives "-$150".
            otherCosts = fuel + other + extraCharges
            totalText.text = "-$" + otherCosts.formatWithOptionalDecimalPart()
        }
        showErrorState()
    }

    private fun onCallBrokerClick(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        val backhaulCode = getBackhaulCode()
        AnalyticsTracker2.getInstance().trackPhoneCheck(shipment, backhaulCode,
                this.shipment?.displayType, this.shipment?.trihaulId)
        // Broker phone details are revealed and marked checked only when shouldShowBackhaul holds;
        // otherwise the login screen opens.
        if (shouldShowBackhaul()) {
            setVisible(headerViewBinding.layoutCompany.contactBroker, false)
            setVisible(headerViewBinding.layoutCompany.callBrokerPhone, true)
            loadDetailTools?.setFuelFlag(true)

            ShipmentStateRepository.markPhoneChecked(shipment)
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "launch_login")
            openLogin(false, "login_reveal")
        }
    }


    /**
     * A null shipment binds nothing. The map and shipment are bound before the trip, broker,
     * distance and button sections.
     */
    private fun bindShipment2(shipment: Shipment?, loadDetailTools: LoadDetailTools) {
        if (shipment != null) {
            setupMap(shipment)
            bindShipment(shipment, loadDetailTools)
            bindTripDetails(shipment, loadDetailTools)
            bindBrokerHeader(shipment, loadDetailTools)
            bindDistanceHeader(shipment, loadDetailTools)
            bindActionButtons(shipment)
            subscribeShipmentState(shipment)

            handleEmptyBid(shipment, loadDetailTools)
            setupHeaderClicks(shipment, loadDetailTools)
        }
    }

    /**
     * Loads, rates and tri-haul use the primary item; backhaul and round trip use the secondary
     * one. Nothing is loaded when the chosen item is null.
     */
    private fun showIxroRix() {
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.SwitchState.LOADS,
            BackhaulSwitcher.SwitchState.RATES,
            BackhaulSwitcher.SwitchState.TRIHAUL -> {
                presenter.primaryItem?.let {
                    it.loadSimilar(
                            headerViewBinding.layoutIxroRix,
                            similarAdapter,
                            loadMoreAdapter)
                    similarAdapter.clickListener = ixroRixListener
                }
            }
            BackhaulSwitcher.SwitchState.BACKHAUL -> {
                presenter.secondaryItem?.let {
                    it.loadSimilar(
                            headerViewBinding.layoutIxroRix,
                            similarAdapter,
                            loadMoreAdapter)
                    similarAdapter.clickListener = ixroRixListener
                }
            }
            BackhaulSwitcher.SwitchState.ROUND_TRIP -> {
                presenter.secondaryItem?.let {
                    // Round-trip similar loads load only when the membership plan enables that
                    // feature.
                    if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                        it.loadSimilar(
                                headerViewBinding.layoutIxroRix,
                                similarAdapter,
                                loadMoreAdapter)
                        similarAdapter.clickListener = ixroRixListener
                    }
                }
            }
        }
    }

    /**
     * Fuel cost is miles divided by distance, times fuel price; a zero distance gives 0 instead of
     * dividing by zero. For example, 300 miles, distance 6 and fuel price 4 give 300 / 6 * 4 =
     * 200, shown as "-$200".
     */
    private fun updateEmptyState() {

        // miles divided by the distance value, times the fuel price
        fuelCost = if (distance == 0f) {
            0f
        } else {
            mMiles / distance * fuelPrice
        }

        with(headerViewBinding.layoutCalculator.calculatorView) {
            fuelCostText.text = "-$" + fuelCost.formatWithOptionalDecimalPart()
        }

        showErrorState()
    }


    private fun onEmailBrokerClick(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        val backhaulCode = getBackhaulCode()
        AnalyticsTracker2.getInstance().trackEmailCheck(shipment, backhaulCode,
                this.shipment?.displayType, this.shipment?.trihaulId)
        // Same gate as the phone reveal: the email is shown and marked checked, or else login
        // opens.
        if (shouldShowBackhaul()) {
            setVisible(headerViewBinding.layoutCompany.emailBroker, false)
            setVisible(headerViewBinding.layoutCompany.companyEmail, true)
            loadDetailTools?.setSortEnabled(true)

            ShipmentStateRepository.markEmailChecked(shipment)
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "launch_login")
            openLogin(false, "login_reveal")
        }
    }

    /**
     * Similar loads for a deleted shipment bind into the footer layout, using the primary item
     * only.
     */
    private fun showDeletedIxroRix() {
        presenter.primaryItem?.let {
            it.bindSimilar(
                    deletedViewBinding.layoutIxroRix,
                    similarAdapter,
                    loadMoreAdapter,
                    true)
            similarAdapter.clickListener = ixroRixListener
        }
    }

    private fun refreshButtonState() {
        // mMiles is rounded through its display format and parsed back before multiplying, so the
        // price matches the shown rate. For example, deadhead 50 and mMiles 2.5 give 125.
        calculatedPrice = deadheadDistance * mMiles.formatWithOptionalDecimalPart().toFloat()
        with(headerViewBinding.layoutCalculator.calculatorView) {
            // The calculated price is written back into the distance input field as well as into
            // the price label.
            distanceInput.field.setText(calculatedPrice.formatWithOptionalDecimalPart())
            calculatedPriceText.text = "$" + calculatedPrice.formatWithOptionalDecimalPart()
        }
        showErrorState()
    }

    private fun onEmailClicked(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        // The calculator is reset before any reveal is tracked.
        resetCalculatorState()
        val equipmentCodes = shipment.equipment.map { it.serviceKey }
        AnalyticsTracker2.getInstance().trackRevealBrokerInfo("email_address", shipment, equipmentCodes)
        if (shouldShowBackhaul()) {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "displayed")
            trackShipmentAction("click email", shipment)
            // The verification and the contact record run only when isForbidden returns true for
            // the broker email.
            if (EmailValidator.isForbidden(loadDetailTools?.brokerEmailText)) {
                handleEmailVerification(shipment,
                        EmailValidator.validate(activity!!, loadDetailTools?.brokerEmailText), true)
                presenter.recordContact("email", shipment)
            }
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "launch_login")
            openLogin(false, "login_reveal")
        }
    }

}
