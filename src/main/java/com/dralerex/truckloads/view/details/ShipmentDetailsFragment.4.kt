package com.dralerex.truckloads.view.details

import io.reactivex.disposables.Disposable
import app.shipment.HeaderAdapter
import app.shipment.LoadMoreAdapter
import app.shipment.IxroRixAdapter
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.MembershipPlans
import base.ActionListener
import base.BaseFragment
import loads.list.BidHandler
import app.binding.BackhaulFormBinding
import app.binding.LoadDetailBinding
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import core.AppResources
import app.loaddetail.LoadDetailTools
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.session.UserSession
import app.ui.ViewUtils
import app.util.PrefUtils

// Part of the fragment's class that binds the shipment header: fuel costs, toll visibility,
// route drawing, adapters, and the shipment, equipment and pricing fields.
// Members used here, declared in other parts:
//   private fun updateBidControls(shipment: Shipment)
//   private fun bindPriceHeader(shipment: Shipment, tools: LoadDetailTools?)
//   private fun drawRouteMarkers(shipment: Shipment?, shipment1: Shipment?, list: List<LatLng>?, list1: List<LatLng>?, list2: List<LatLng>?)
//   private fun openLoadSearch(shipment: Shipment)
//   private fun trackEvent(event: String, shipment: Shipment, position: Int? = ...)
//   private fun updateDrivingTimeVisibility()
//   private fun onCloseClick(view: View)
//   private fun onRateCheckClicked(view: View)
//   private fun onRateCheckLoadClicked(shipment: Shipment, view: View)
//   private fun noOpClick(view: View)
//   inner class ScrollListener
class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var presenter: ShipmentDetailsPresenter
    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var similarAdapter: IxroRixAdapter
    private lateinit var loadMoreAdapter: LoadMoreAdapter
    private lateinit var headerViewBinding: BackhaulFormBinding
    private lateinit var viewBinding: LoadDetailBinding
    private var mapPresenter: RouteMapFragment? = null
    private var scrollListener = ScrollListener()

    private var shipment: Shipment? = null
    private var deadheadLabel: String? = null
    private var customerId: String? = null
    private var source: String = ""
    private var deadhead = -1f

    private var extraCharges = 0f

    // route
    private var firstLoadList: List<LatLng>? = null
    private var routePoints: List<LatLng>? = null
    private var legThreePoints: List<LatLng>? = null
    private var bidAdapter: Disposable? = null
    private var loadCallState: BidHandler? = null
    private var hasActiveBid = false

    class TabSelection(private val isLoadTab: Boolean)

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    private fun bindFuelCosts() {
        /**
         * The selected tab picks the shipment for fuel figures: LOAD_1, LOAD_2 and LOAD_3 use the
         * main shipment, LOAD_1_1 and LOAD_1_2 the back shipment, and any other state gives null,
         * so distance falls back to 0.
         */
        val isShipmentLoad = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.LOAD_1 -> presenter.getShipment()
            BackhaulSwitcher.TabState.LOAD_2 -> presenter.getShipment()
            BackhaulSwitcher.TabState.LOAD_3 -> presenter.getShipment()
            BackhaulSwitcher.TabState.LOAD_1_1, BackhaulSwitcher.TabState.LOAD_1_2 -> presenter.getBackShipment()
            else -> null
        }
        
        val user = UserSession.currentUser
        /**
         * MPG is resolved in order: user profile, then the "milesPerGallon" preference, then 5.5.
         * A non-positive value at any step moves on to the next, so truckMpg is always above zero
         * and the divisions below never divide by zero.
         */
        var truckMpg = user?.truckMpg ?: 0f
        if (truckMpg <= 0f) {
            truckMpg = PrefUtils.getFloat("milesPerGallon", 0f)
        }
        if (truckMpg <= 0f) {
            truckMpg = 5.5f
        }
        
        /**
         * With the defaults of 2.8 baseline and 3.0 per gallon at 5.5 MPG, cost per mile is 3.0 /
         * 5.5 ≈ 0.545, shown as "0.55". Over 500 mi the total is ≈ 272.73.
         */
        val baselineFuelPrice = PrefUtils.getFloat("baselineFuelPrice", 2.8f)
        val fuelCostPerGallon = PrefUtils.getFloat("fuelCostPerGallon", 3.0f)
        
        val distance = isShipmentLoad?.distance ?: 0f
        headerViewBinding.fuelCost.mpgLabel.text = "ESTIMATED FUEL COST AT $truckMpg MPG"
        headerViewBinding.fuelCost.lockedMpgLabel.text = "ESTIMATED FUEL COST AT K MPG"
        headerViewBinding.fuelCost.costPerMile.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", fuelCostPerGallon / truckMpg) else "***",
            textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size)
        )
        headerViewBinding.fuelCost.distanceValue.text = ViewUtils.buildSpannedLabel(
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", distance) else "***",
            "mi",
            textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size)
        )

        headerViewBinding.fuelCost.totalFuelCost.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", distance * fuelCostPerGallon / truckMpg) else "**",
            textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size))

        /**
         * These surcharge labels are first set to a blank value or a masked one. When the feature
         * is accessible, the block below overwrites them with real figures.
         */
        headerViewBinding.fuelCost.surchargePerMile.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) "" else "****",
            textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            color = R.color.red_error)
        headerViewBinding.fuelCost.surchargeTotal.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) "" else "****",
            textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            color = R.color.red_error)


        if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) {
            headerViewBinding.fuelCost.mpgLabel.visibility = View.VISIBLE
            headerViewBinding.fuelCost.lockedMpgLabel.visibility = View.GONE
            headerViewBinding.fuelCost.surchargeLayout.root.visibility = View.VISIBLE
            headerViewBinding.fuelCost.surchargeButton.visibility = View.VISIBLE

            // Surcharge per mile is the price above baseline divided by MPG, e.g. (3.0 - 2.8) /
            // 5.5 ≈ 0.036, shown as "0.04". It goes negative when the fuel price is below
            // baseline.
            headerViewBinding.fuelCost.surchargePerMile.text = ViewUtils.buildSpannedLabel("$",
                if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", (fuelCostPerGallon - baselineFuelPrice) / truckMpg) else "****",
                textSize1 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
                textSize2 = AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
                color = R.color.red_error)

            headerViewBinding.fuelCost.surchargeTotal.text = ViewUtils.buildSpannedLabel("$",
                if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", ((fuelCostPerGallon - baselineFuelPrice) / truckMpg) * distance) else "****",
                false,
                " ",
                AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
                AppResources.get().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
                R.color.red_error)

            // The listener captures the shipment resolved at bind time. If no shipment matched the
            // tab, the click does nothing.
            headerViewBinding.fuelCost.surchargeButton.apply {
                setOnClickListener {
                    isShipmentLoad?.apply {
                        openLoadSearch(this)
                        trackEvent("fuelsurcharge", this)
                    }
                }
            }
        } else {
            // INVISIBLE keeps the MPG label's space in the layout while the locked label is shown.
            // The surcharge views use GONE and collapse.
            headerViewBinding.fuelCost.mpgLabel.visibility = View.INVISIBLE
            headerViewBinding.fuelCost.lockedMpgLabel.visibility = View.VISIBLE
            headerViewBinding.fuelCost.surchargeLayout.root.visibility = View.GONE
            headerViewBinding.fuelCost.surchargeButton.visibility = View.GONE
        }
    }
    
    /**
     * The toll details and the locked hint are toggled together, so exactly one of them is
     * visible.
     */
    private fun updateTollVisibility() {
        if (MembershipPlans.canAccess(MemberFeatures.TOLL_CHARGE)) {
            headerViewBinding.fuelCost.tollCost.lockedHint.visibility = View.GONE
            headerViewBinding.fuelCost.tollCost.tollDetails.visibility = View.VISIBLE
        } else {
            headerViewBinding.fuelCost.tollCost.lockedHint.visibility = View.VISIBLE
            headerViewBinding.fuelCost.tollCost.tollDetails.visibility = View.GONE
        }
    }
    
    private fun drawRoute(entity: Shipment?, returnEntity: Shipment?) {
        // These non-null assertions throw if the shipment, its pickup or drop-off, or their
        // locations are null. mapPresenter must also be set before this is called.
        val start1 = entity?.pickup?.location!!.toLatLng()
        val end1 = entity.dropOff?.location!!.toLatLng()
        val start2 = entity.pickup?.location!!.toLatLng()
        val end2 = entity.dropOff?.location!!.toLatLng()
        mapPresenter!!.drawJunctionMarkers(start1, end1, start2, end2, 1)
        // The route uses whatever leg points setRouteLeg has stored so far. Legs not yet stored
        // are passed as null.
        drawRouteMarkers(entity, returnEntity, firstLoadList, routePoints, legThreePoints)
    }

    private fun setUpAdapters() {
        headerAdapter = HeaderAdapter(headerViewBinding)
        similarAdapter = IxroRixAdapter()
        loadMoreAdapter = LoadMoreAdapter()
        viewBinding.itemList.layoutManager = LinearLayoutManager(requireContext())
        // Isolated view types keep each child adapter's view type ids separate, so header,
        // similar-load and load-more items cannot collide.
        viewBinding.itemList.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            headerAdapter, similarAdapter, loadMoreAdapter)
        
        headerViewBinding.similarHeader.title.text = getString(R.string.similar_loads)
        
        // The trial banner is only ever made visible here and is never hidden. Its default
        // visibility comes from the layout.
        if (source == "alert_trial") {
            viewBinding.trialBanner.visibility = View.VISIBLE
        }
        
        // This throws if the fragment was created without arguments. Opening from backhaul hides
        // the tab switcher.
        if (arguments!!.getBoolean("is_from_backhaul")) {
            headerViewBinding.backhaulSwitcher.visibility = View.GONE
        }
        
        viewBinding.closeIcon.setOnClickListener { onCloseClick(it) }
        // The same ScrollListener instance is added each time this runs, so calling it twice would
        // register it twice.
        viewBinding.itemList.addOnScrollListener(scrollListener)
    }

    // Stores the route points of the given leg (1, 2 or 3)
    private fun setRouteLeg(list: List<LatLng>?, legIndex: Int) {
        // Indices other than 1, 2 and 3 are ignored and leave all legs unchanged.
        when (legIndex) {
            1 -> firstLoadList  = list
            2 -> routePoints = list
            3 -> legThreePoints = list
        }
    }

    private fun bindShipment(shipment: Shipment, tools: LoadDetailTools?) {
        val distanceToPickup = shipment.pickup.deadhead
        // A deadhead of exactly 0 from the "search page similar" source shows "distance unknown"
        // instead of "0". On the LOAD_2 tab the text comes from the fragment's own shipment
        // field's intervalDistance, not from the parameter, and defaults to 0.
        val deadheadText = if (distanceToPickup == 0.0f && source == "search page similar") {
            getString(R.string.distance_unknown)
        } else if(headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_2) {
            tools?.getDeadHeadText(this.shipment?.intervalDistance ?: 0f)
        } else {
            tools?.getDeadheadMilesText()
        }
        headerViewBinding.loadInfo.summary.deadhead.text = deadheadText
        headerViewBinding.loadInfo.summary.totalMiles.text = tools?.getTotalMilesText()

        bindPriceHeader(shipment, tools)
        updateDrivingTimeVisibility()

        // A null tools leaves these labels with null text.
        headerViewBinding.loadInfo.pickupAddress.text = tools?.getPickupAddress()
        headerViewBinding.loadInfo.dropOffAddress.text = tools?.getDropOffAddress()

        // Each equipment entry gets its detail list for its serviceKey, minus any "unknown"
        // entries in any case. For example, details ["Tarps", "Unknown"] give "Flatbed (w/
        // tarps)". If nothing remains, only the equipment name is shown.
        val equipmentStringList = shipment.equipment.map { equipment ->
            val detailed = shipment.equipmentDetailed
            val detailsMap = detailed?.details
            val details = detailsMap?.get(equipment.serviceKey)
            val detailInfo = if (detailed != null && detailsMap != null && details != null)
                details.filterNot { it.equals("unknown", true) } else null
            if (detailInfo.isNullOrEmpty()) equipment.toString()
            else "$equipment (w/ ${detailInfo.joinToString(", ").lowercase()})"
        }
        // Lists of 14 or more equipment types collapse to "Any Trailer".
        val equipmentStr = if (equipmentStringList.size>=14) "Any Trailer" else equipmentStringList.joinToString(", ")

        // When weight is null, length is left out even if it is present. The format is
        // equipment/size[/weight lbs[/length]].
        if (shipment.weight == null) {
            headerViewBinding.loadInfo.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}"
        } else {
            if (shipment.length != null)
                headerViewBinding.loadInfo.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}/${shipment.weight}${getString(R.string.weight_lbs)}/${shipment.length}${getString(R.string.length_meter)}"
            else
                headerViewBinding.loadInfo.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}/${shipment.weight}${getString(R.string.weight_lbs)}"
        }

        headerViewBinding.loadInfo.summary.pickupDate.text = tools?.getPickupDateText()
        headerViewBinding.loadInfo.summary.dropOffDate.text = tools?.getDropOffDateText()
        headerViewBinding.loadInfo.summary.loadAge.text = tools?.getAgeOfLoadText()

        // Listeners are reassigned on every bind, so they always refer to the latest shipment
        // passed in.
        headerViewBinding.loadInfo.rateCheckButton.setOnClickListener { onRateCheckClicked(it) }
        headerViewBinding.loadInfo.rateCheckLoadButton.setOnClickListener { onRateCheckLoadClicked(shipment, it) }

        updateBidControls(shipment)

        headerViewBinding.loadInfo.summary.infoButton.setOnClickListener { noOpClick(it) }
    }

}
