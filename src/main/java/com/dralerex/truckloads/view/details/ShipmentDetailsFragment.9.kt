package com.dralerex.truckloads.view.details

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import app.util.AppUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import app.loaddetail.LoadDetailTools
import app.dialog.EstRevenuePopupDialog
import io.reactivex.rxkotlin.subscribeBy
import app.format.AddressFormatter
import app.format.LocationUtils
import app.session.SettingsCache
import app.session.UserSession
import app.tools.FuelCalculatorFragment
import app.tools.RateCheckFragment
import io.reactivex.disposables.Disposable
import analytics.AnalyticsTracker2
import m5.AppContextHolder
import app.requests.AlertSearchRequest
import app.requests.GeoAddress
import app.facility.TruckloadsApi
import r7.Navigator
import r7.ViewUtils2
import r8.ActionListener
import r8.BaseFragment
import app.auth.FeatureGate
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {
    enum class CalculatorType { PROFIT_CALCULATOR, FUEL_CALCULATOR, RATE, RATIO, INDICATOR }

    private var deadhead = -1f
    private lateinit var presenter: ShipmentDetailsPresenter
    private var isFirstLoad = true
    private var position = -1
    private var source = ""

    private var shipmentSubject: PublishSubject<Shipment>? = null
    private var shipment: Shipment? = null
    private var snackbar: Snackbar? = null

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var mapPresenter: RouteMapFragment? = null

    private fun updateBoardVisibility(
        tools: LoadDetailTools?,
        fuelCardSpotTextView: View,
        fuelCardSpotTextView1: View,
        fuelGridSpotSort: View,
        fuelGridSpotSort1: View
    ) {
        // Each pair is mutually exclusive, and a null tools instance shows the fallback view of
        // both pairs.
        if (tools != null && tools.isSortEnabled()) {
            ViewUtils2.setVisible(fuelCardSpotTextView, true)
            ViewUtils2.setVisible(fuelGridSpotSort, false)
        } else {
            ViewUtils2.setVisible(fuelCardSpotTextView, false)
            ViewUtils2.setVisible(fuelGridSpotSort, true)
        }
        if (tools != null && tools.isFuelFlag()) {
            ViewUtils2.setVisible(fuelCardSpotTextView1, true)
            ViewUtils2.setVisible(fuelGridSpotSort1, false)
        } else {
            ViewUtils2.setVisible(fuelCardSpotTextView1, false)
            ViewUtils2.setVisible(fuelGridSpotSort1, true)
        }
    }

    private fun trackBookClick(id: String, screenName: String?) {
        // Any screen name other than "load_detail", null included, is reported as coming from the
        // load list, with that name as the root screen.
        val sourceScreen = if ("load_detail" == screenName) "load_detail" else "load_list"
        // Taps from the detail screen itself send an empty root screen.
        val rootScreen = if ("load_detail" == screenName) "" else screenName
        AnalyticsTracker2.getInstance().trackLoadCtaResult("book", rootScreen, sourceScreen, id, false)
    }

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)
    class LoadTabFlag(private val isLoadTab: Boolean)

    private var calcDisposable: Disposable? = null

    private var fuelCost = 0f
    private var avgRate: Float? = null

    private fun showCalculatorHeader(type: CalculatorType) {
        when (type) {
            CalculatorType.PROFIT_CALCULATOR -> {
                headerViewBinding.gridRowFive.profitCalculatorLayout.setVisibility(View.VISIBLE)
                headerViewBinding.gridRowFive.profitCalculatorArrow.setImageResource(R.drawable.ic_tool_up_arrow_selected)
                refreshHeaderValues()
            }
            CalculatorType.FUEL_CALCULATOR -> {
                headerViewBinding.gridRowFive.fuelCalculatorLayout.setVisibility(View.VISIBLE)
                headerViewBinding.gridRowFive.fuelCalculatorArrow.setImageResource(R.drawable.ic_tool_up_arrow_selected)
                bindFuelCosts()
            }
            CalculatorType.RATE -> {
                headerViewBinding.gridRowFive.rateLayout.setVisibility(View.VISIBLE)
                headerViewBinding.gridRowFive.rateArrow.setImageResource(R.drawable.ic_tool_up_arrow_selected)
            }
            CalculatorType.RATIO -> {
                headerViewBinding.gridRowFive.ratioLayout.setVisibility(View.VISIBLE)
                headerViewBinding.gridRowFive.ratioArrow.setImageResource(R.drawable.ic_tool_up_arrow_selected)
            }
            CalculatorType.INDICATOR -> {
                headerViewBinding.gridRowFive.capacityIndicatorLayout.setVisibility(View.VISIBLE)
                headerViewBinding.gridRowFive.capacityIndicatorArrow.setImageResource(R.drawable.ic_tool_up_arrow_selected)
                headerViewBinding.gridRowFive.capacityIndicatorContent.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun resetCalculatorState() {
        val utils = AppUtils
        // The first-reveal time is written only if absent, while the last-reveal time is
        // overwritten on each call.
        utils.setFirstRevealBrokerInfoIfAbsent()
        utils.saveLastRevealBrokerInfoTime()
        AnalyticsTracker2.getInstance().setLifetimeRevealBrokerInfo(1)
    }

    private fun openLoadSearch(activeShipment: Shipment) {
        val filter = Filter.createDefaultFilter()
        // Example: the -1f default deadhead becomes -1 in the filter if no value was set.
        filter.deadheadDistance = deadhead.toInt()
        // Pickup coordinates are asserted non-null here, while dropoff coordinates below may be
        // null, with the short city/state string filling in for a missing address.
        filter.currentPickupLocation =
            LocationUtils.toLocation(LatLng(activeShipment.pickup.location!!.lat!!, activeShipment.pickup.location!!.lng!!))

        val pickupFallback = AddressFormatter.getShortAddressString(
            activeShipment.pickup.address.city,
            activeShipment.pickup.address.state,
            ""
        )
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(
            activeShipment.pickup.location!!.lat,
            activeShipment.pickup.location!!.lng,
            activeShipment.pickup.location!!.address ?: pickupFallback,
            activeShipment.pickup.address.city,
            activeShipment.pickup.address.state,
            activeShipment.pickup.address.zip,
            activeShipment.pickup.address.city
        )

        val dropoffFallback = AddressFormatter.getShortAddressString(
            activeShipment.dropOff.address.city,
            activeShipment.dropOff.address.state,
            ""
        )
        filter.dropOffType = Dropoff.CityZip
        filter.cityZipAddress = LocationAddress(
            activeShipment.dropOff.location?.lat,
            activeShipment.dropOff.location?.lng,
            activeShipment.dropOff.location?.address ?: dropoffFallback,
            activeShipment.dropOff.address.city,
            activeShipment.dropOff.address.state,
            activeShipment.dropOff.address.zip,
            activeShipment.dropOff.address.city
        )

        Navigator.navigate(
            this@ShipmentDetailsFragment,
            FuelCalculatorFragment.newInstance("loaddetail", filter, activeShipment.distance, true)
        )
        // Opening the calculator once turns the calculator tip off for later visits.
        PrefUtils.putBoolean2("show_calculator_tip", false)
    }

    private fun trackShipmentView(loaded: Shipment) {
        // The flag is captured before it is cleared, so only the first load seen by this fragment
        // is counted and tracked; later calls return early.
        val firstLoad = isFirstLoad
        if (firstLoad) {
            AnalyticsTracker2.getInstance().setTotalShipmentsViewed(1)
        }
        isFirstLoad = false
        if (!firstLoad) {
            return
        }
        AnalyticsTracker2.getInstance().trackShipmentView(
            loaded,
            source,
            "Viewed",
            position,
            shipment?.displayType,
            shipment?.trihaulId
        )
    }

    // Shows the price snackbar once the list is scrolled to its bottom.
    private fun showPriceSnackbarIfVisible(frag: ShipmentDetailsFragment) {
        val rect = Rect()
        val list = IntArray(2)
        frag.viewBinding.itemList.getLocationInWindow(list)
        frag.viewBinding.itemList.getGlobalVisibleRect(rect)

        val listAdapter = frag.viewBinding.itemList.getChildAt(0)?.let {
            it.height + list[1] - rect.bottom
        }
        val scrollY: Int = frag.viewBinding.itemList.scrollY

        // The bottom offset is the first child's height plus the list's window top minus the
        // visible rect's bottom, so scrollY equals it only when the list is scrolled fully down. A
        // null child means an empty list, and the snackbar is then never shown.
        if (listAdapter != null && scrollY == listAdapter) {
            val msg = "💰 ${frag.getString(R.string.visibility_snackbar_msg)}"

            // The snackbar is built once and reused, so later scroll events only re-show it rather
            // than stacking new indefinite snackbars.
            if (frag.snackbar == null) {
                frag.snackbar = Snackbar.make(frag.view!!, msg, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(frag.requireContext(), R.color.mp_blue_500))
                    .setAction(R.string.offer_price_btn_text) { view: View -> onBackClick(frag, view) }

                frag.snackbar?.view?.setOnClickListener { view: View -> onCloseClick2(frag, view) }
            }

            // A LENGTH_INDEFINITE snackbar stays up until dismissed, so showing it only when
            // hidden avoids re-showing it on every scroll tick.
            if (!frag.snackbar!!.isShown) {
                frag.snackbar!!.show()
            }
        }
    }

    private fun showEstRevenuePopup() {
        val infoSettings = SettingsCache.infoSettings
        val tracking = infoSettings?.trafficSwitch == true
        if (tracking && UserSession.hasUnlimitedView() && !FeatureGate.isFeatureEnabled(MemberFeatures.EST_PRICE)) {
            val realm = getRealm()!!
            val shouldShow = !ShipmentStateRepository.isViewed(realm, shipment!!.complexId)
            if (shouldShow) {
                // The popup counting applies only when the traffic switch is on, the user has
                // unlimited views without EST_PRICE, and the load is not yet marked viewed in the
                // realm.
                val requiredFreeViews = PrefUtils.getInt2(AppContextHolder.getString(R.string.prefs_load_tab_flag), 5)
                val currentViewCount = PrefUtils.getInt("est_revenue_popup_count")

                // The first requiredFreeViews unviewed loads (5 unless the pref says otherwise)
                // only increment the counter and never reach the popup check.
                if (currentViewCount < requiredFreeViews) {
                    PrefUtils.putInt2("est_revenue_popup_count", currentViewCount + 1)
                } else {
                    // Past the free views, the counter advances only for loads with an estimated
                    // price and no confirmed price, so other loads do not use up popup slots.
                    val hasConfirmedPrice = shipment!!.price != null
                    if (!hasConfirmedPrice) {
                        val hasEstimatedPrice = shipment!!.estPrice != null
                        if (hasEstimatedPrice) {
                            PrefUtils.putInt2("est_revenue_popup_count", currentViewCount + 1)

                            val settings = SettingsCache.infoSettings
                            // The popup appears only on the configured view counts past the free views.
                            val showPopup = settings?.estRevenuePopup?.frequency?.contains((currentViewCount + 1) - requiredFreeViews) == true

                            if (showPopup) {
                                EstRevenuePopupDialog().show(childFragmentManager, null)
                                // The return skips the update-info dialog, so at most one of the
                                // two dialogs opens per call.
                                return
                            }
                        }
                    }
                }
            }
        }

        if (UserSession.isLoggedIn() &&
            PrefUtils.getBoolean2(AppContextHolder.getString(R.string.prfs_first_time_viewing_update_info_dialogue), false)
        ) {
            showUpdateInfoDialog()
        }
    }

    private var routePoints: List<LatLng>? = null

    private fun fetchMapRoute(load: Shipment?) {
        if (load == null) return

        // Missing pickup or dropoff coordinates fall back to 0.0, so the route is still requested
        // for the 0,0 point instead of being skipped.
        val pickupPoint = LatLng(load.pickup.location?.lat ?: 0.0, load.pickup.location?.lng ?: 0.0)
        val dropPoint = LatLng(load.dropOff.location?.lat ?: 0.0, load.dropOff.location?.lng ?: 0.0)

        TruckloadsApi.getMapRoute(pickupPoint.latitude, pickupPoint.longitude, dropPoint.latitude, dropPoint.longitude)
            .d({ error: Throwable -> error.printStackTrace() }) { resp ->
                if (resp.code == 200) {
                    val points = resp.mapRoute.map { LatLng(it.lat, it.lng) }
                    routePoints = points
                    mapPresenter?.drawSingleRoute(points)
                    updateRoutes(load, resp.mapRoute)
                }
            }
    }

    private fun bindDistanceHeader(load: Shipment, tools: LoadDetailTools?) {
        // A null tools instance yields the literal "from null 200mi".
        headerViewBinding.gridRowOne.backhaulRadiusText.setText("from " + tools?.getDropOffAddress() + " 200mi")
        headerViewBinding.backhaulSwitcher.setListener { state ->
            applyBackhaulSwitch(this@ShipmentDetailsFragment, tools, state)
        }
    }

    private fun onAcceptBid(load: Shipment, tools: LoadDetailTools?) {
        // The indicator is treated as open if any of its three layouts is visible, so one tap
        // opens it and the next resets the tool buttons.
        val hasCapInd = headerViewBinding.gridRowFive.indicatorStateLayout.visibility == View.VISIBLE ||
                headerViewBinding.gridRowFive.capacityIndicatorLayout.visibility == View.VISIBLE ||
                headerViewBinding.gridRowFive.indicatorPlaceholderLayout.visibility == View.VISIBLE

        if (!hasCapInd) {
            trackAction("tools capacity indicator", load)
            showCalculatorHeader(CalculatorType.INDICATOR)
            if (tools != null) {
                // Binding the capacity indicator needs a non-null tools instance and an attached
                // activity.
                tools.bindCapacityIndicator(headerViewBinding, activity!!)
            }
        } else {
            resetToolButtons(CalculatorType.INDICATOR, tools)
        }
    }

    private fun fetchEstimatedRevenue(shipment: Shipment?) {
        // The non-null assertions throw when the shipment or a coordinate is missing, and the
        // catch turns that into no request at all.
        try {
            val originGeo = GeoAddress(
                shipment!!.pickup.location!!.lng!!,
                shipment.pickup.location!!.lat!!,
                shipment.pickup.address.formattedAddress()
            )
            val destGeo = GeoAddress(
                shipment.dropOff.location!!.lng!!,
                shipment.dropOff.location!!.lat!!,
                shipment.dropOff.address.formattedAddress()
            )
            // The search filter's first equipment is used when the load accepts any equipment or
            // already lists that type; otherwise the load's own first equipment is used.
            val containsAny = shipment.equipment.getOrNull(0) == Equipment.any
            val filterEquipList = shipment.equipment
            val equipment = if (!containsAny && !filterEquipList.contains(presenter.getSearchFilter()?.equipmentList?.getOrNull(0))) {
                shipment.equipment[0]
            } else {
                // With no filter equipment this falls back to the load's first equipment, which
                // throws if the list is empty; the catch below then skips the request.
                presenter.getSearchFilter()?.equipmentList?.getOrNull(0) ?: shipment.equipment[0]
            }

            // Disposing the previous request first means a slow earlier response cannot overwrite
            // avgRate after a newer one.
            calcDisposable?.dispose()
            calcDisposable = TruckloadsApi.fetchRequestResult(AlertSearchRequest(equipment.serviceKey, RateCheckFragment.Period.ThirtyDay.getServerKey(), originGeo, destGeo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // bindAvgRate runs even on a non-200 code, showing the previous avgRate or
                        // null.
                        if (it.code == 200) {
                            avgRate = it.data?.getAvgRate()
                        }
                        bindAvgRate()
                    },
                    { e: Throwable -> e.printStackTrace() }
                )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
