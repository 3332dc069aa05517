package com.dralerex.truckloads.view.details

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.binding.BackhaulFormBinding
import app.binding.FooterHolderBinding
import app.binding.LoadDetailBinding
import app.facility.TruckloadsApi
import app.loaddetail.LoadDetailTools
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.weldarix.WeldaRixFilters
import app.session.UserSession
import app.util.ToastHelper
import app.util.formatDecimalFloat
import app.shipment.HeaderAdapter
import app.shipment.LoadMoreAdapter
import app.shipment.IxroRixAdapter
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.user.User
import ui.ViewUtils2
import base.ActionListener
import base.BaseFragment
import io.reactivex.disposables.Disposable

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var viewBinding: LoadDetailBinding

    private lateinit var headerViewBinding: BackhaulFormBinding

    private lateinit var deletedViewBinding: FooterHolderBinding

    private lateinit var headerAdapter: HeaderAdapter

    private lateinit var loadMoreAdapter: LoadMoreAdapter
    private lateinit var similarAdapter: IxroRixAdapter
    private lateinit var presenter: ShipmentDetailsPresenter
    private var disposable: Disposable? = null

    private var selectedShipment: Shipment? = null
    private var source: String = ""
    private var position: Int = -1


    private var routeMapFragment: RouteMapFragment? = null

    class LoadTabFlag(private val isLoadTab: Boolean)
    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    enum class HeaderItem {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    private var distance2 = 0F
    private var isMapReady = false
    private var avgRate: Float? = null
    private var brokerEmail: String? = null
    private var calculatedPrice = 0F
    private var fuelCost = 0F

    private val scrollListener = object : RecyclerView.OnScrollListener() {}


    private fun setupList() {
        // setupList runs once per presenter: when a primary item is already set, the adapters and
        // the scroll listener are left as they are, so nothing is added twice.
        if (presenter.getPrimaryItem() != null) return

        headerAdapter = HeaderAdapter(deletedViewBinding)
        similarAdapter = IxroRixAdapter()
        loadMoreAdapter = LoadMoreAdapter()
        viewBinding.itemList.layoutManager = LinearLayoutManager(requireContext())

        // The views are isolated so each child adapter keeps its own view type numbers. A type
        // value used in the header adapter and in the similar-loads adapter then cannot pick up
        // the other's view holders.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
        viewBinding.itemList.adapter = ConcatAdapter(
            config,
            headerAdapter,
            similarAdapter,
            loadMoreAdapter
        )
        deletedViewBinding.footer.messageText.text = getString(R.string.get_backhauls_loads)
        deletedViewBinding.titleText.setOnClickListener { openCreatePostFromDeletedLoad(it) }
        // With a selected shipment, the footer is shown and the presenter gets both the shipment
        // and its detail tools. Without one, the footer stays hidden and the primary item is not
        // set, so the next call to setupList builds the list again.
        selectedShipment?.let {
            val detailTools = LoadDetailTools().apply {
                setSessionId(source)
                setRank(position)
                setShipment(it)
            }
            presenter.setShipment(it)
            presenter.setPrimaryItem(detailTools)
            ViewUtils2.setVisible(deletedViewBinding.footer.root, true)
            showDeletedIxroRix()
        } ?: ViewUtils2.setVisible(deletedViewBinding.footer.root, false)
        // Only the empty scrollListener field is removed here. The anonymous listener added below
        // is a different object, so each full run of setupList adds one more.
        viewBinding.itemList.removeOnScrollListener(scrollListener)
        viewBinding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val lastVisible =
                    (viewBinding.itemList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                val lastItemIndex =
                    (viewBinding.itemList.layoutManager as LinearLayoutManager).childCount
                // childCount counts the child views attached to the RecyclerView, not the items in
                // the adapter. More than two attached rows marks the load as empty.
                if (lastItemIndex > 2) {
                    setEmptyLoad(true)
                }
                // A positive offset means the list has been scrolled away from the top. At offset
                // 0 the backhaul panel is refreshed instead of the shipment data.
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    refreshShipmentData()
                    val type = loadMoreAdapter.state
                    if (lastVisible > 1) {
                        presenter.getPrimaryItem()?.getSimilarShipments()?.let { similarShipments ->
                            if (lastVisible > similarShipments.size && isLoadingRoute() && type == 2) {
                                clearOverlay()
                            }
                        }
                    }

                } else {
                    updateBackhaulPanel()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

    }

    private fun openCreatePostFromDeletedLoad(it: View) {
        WeldaRixFilters.setShipment(selectedShipment)
        val intent = Intent()
        // Limiting the intent to this app's package means the deep link resolves only inside the
        // app. The shipment is handed over through WeldaRixFilters before the activity starts,
        // not through the intent.
        intent.setPackage(context?.packageName)
        intent.data =
            Uri.parse("truckloads://createWeldaRixByDeletedLoad?source=${source}")
        startActivity(intent)

    }


    private fun refreshHeaderValues() {
        // With no switcher state the ordinal falls back to -1. That maps to no shipment, so rate,
        // distance and price all show their zero defaults.
        val currentMode = headerViewBinding.backhaulSwitcher.currentState?.ordinal ?: -1
        val shipmentRef = when (currentMode) {
            0, 1, 2 -> presenter.getShipment()
            3, 4 -> presenter.getBackShipment()
            else -> null
        }

        val distance =
            pricePerDistance(price = shipmentRef?.price, distance = shipmentRef?.distance)

        headerViewBinding.run {
            gridRowFive.calculatorRow.rateText.text = distance.formatDecimalFloat()

            gridRowFive.calculatorRow.distanceField.setText((shipmentRef?.distance ?: 0f).toString())
            calculatedPrice = shipmentRef?.price ?: 0f
            // isMapReady is true only while the price field text is being set, and goes back to
            // false right after. Code that checks this flag can then tell this programmatic change
            // apart from user input.
            isMapReady = true
            gridRowFive.calculatorRow.priceField.field.setText(calculatedPrice.formatDecimalFloat())
            gridRowFive.calculatorRow.priceLabel.text = "$${calculatedPrice.formatDecimalFloat()}"
            isMapReady = false
            showErrorState()
        }
    }

    private fun drawRouteMarkers(
        fetchShipment: Shipment?,
        fetchBackShipment: Shipment?,
        LonLat: List<LatLng>,
        LonLat1: List<LatLng>,
        LonLat2: List<LatLng>,
    ) {

        fetchShipment?.run {
            // Whether a cached route is used depends on LonLat for both the outbound and the back
            // shipment. A missing shipment location falls back to 0.0, 0.0.
            if (LonLat.isEmpty()) {
                loadMapRoute(
                    pickup.location?.lat ?: 0.0,
                    pickup.location?.lng ?: 0.0,
                    dropOff.location?.lat ?: 0.0,
                    dropOff.location?.lng ?: 0.0,
                    1
                )
            } else {
                routeMapFragment?.showTriHaulRoute(LonLat, LonLat1, LonLat2, 1)
            }

        }

        fetchBackShipment?.run {
            if (LonLat.isEmpty()) {

                loadMapRoute(
                    pickup.location?.lat ?: 0.0,
                    pickup.location?.lng ?: 0.0,
                    dropOff.location?.lat ?: 0.0,
                    dropOff.location?.lng ?: 0.0,
                    2
                )
            } else {
                routeMapFragment?.showTriHaulRoute(LonLat, LonLat1, LonLat2, 1)
            }
        }


        // show onward route.
        val onwardValue =
            fetchShipment?.dropOff?.location?.equals(fetchBackShipment?.pickup?.location) ?: false

        if (!onwardValue) {
            if (LonLat2.isEmpty()) {
                loadMapRoute(
                    fetchShipment?.dropOff?.location?.lat ?: 0.0,
                    fetchShipment?.dropOff?.location?.lng ?: 0.0,
                    fetchBackShipment?.pickup?.location?.lat ?: 0.0,
                    fetchBackShipment?.pickup?.location?.lng ?: 0.0,
                    3
                )
            } else {
                routeMapFragment?.showTriHaulRoute(LonLat, LonLat1, LonLat2, 1)
            }
        }
    }

    private var deadhead = -1f


    private fun bindDrivingTimeInfo() {
        if (MembershipPlans.canAccess(MemberFeatures.DRIVING_TIME)) {
            // activity!! throws if the fragment is detached when this runs.
            presenter.getPrimaryItem()?.bindDetailTools(headerViewBinding, activity!!)
        }
    }


    private fun showPrimaryAction(shipment: Shipment) {
        showBidBookLayout()
        viewBinding.errorText.visibility = View.VISIBLE
        viewBinding.secondaryText.visibility = View.GONE
        viewBinding.errorText.setOnClickListener {
            // Tapping the error text starts a rate check only when allowRateNotify is not true,
            // which includes null.
            if (shipment.allowRateNotify != true) {
                onBottomRateCheckClick(shipment, it)
            }
        }
    }


    private fun bindActionButtons(shipment: Shipment) {
        if (isOriginNotMatchP(shipment)) {
            viewBinding.statusIconTwo.visibility = View.VISIBLE
            viewBinding.statusIconTwo.setOnClickListener { onCallClick2(shipment, it) }
            presenter.updateSaveButton(shipment)
        } else {
            viewBinding.statusIconTwo.visibility = View.GONE
        }

        if (isOriginNotMatchQ(shipment)) {
            viewBinding.statusIconThree.visibility = View.VISIBLE
            viewBinding.statusIconThree.setOnClickListener { onHideClick(shipment, it) }
        } else {
            viewBinding.statusIconThree.visibility = View.GONE
        }

        if (isOriginNotMatchO(shipment)) {
            viewBinding.statusIconOne.visibility = View.VISIBLE
            viewBinding.statusIconOne.setOnClickListener { onSaveOrHideClick(shipment, it) }
        } else {
            viewBinding.statusIconOne.visibility = View.GONE
        }
    }

    private fun loadMeStatus() {
        // Any earlier status request is disposed first, so only one subscription is ever held and
        // an older reply cannot overwrite newer data.
        disposable?.dispose()
        disposable = TruckloadsApi.updateMeStatus().subscribe({
            when (it.code) {
                200 -> it.data?.let {
                    UserSession.cacheVerificationStatus(it)
                    // When the response has no MCP status, the text of MCPStatus.NEW is stored
                    // instead.
                    UserSession.updateMcpStatus(it.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text)
                    UserSession.updateConnectedBrokers(it.connectedBrokers)
                }

                else -> ToastHelper.showToastText(requireContext(), it.message ?: "")
            }
            // The loads are refreshed after any successful emission, including ones with a code
            // other than 200. On the error path they are not refreshed.
            refreshLoads()
        }, { err ->
            err.printStackTrace()
        }
        )
    }

}
