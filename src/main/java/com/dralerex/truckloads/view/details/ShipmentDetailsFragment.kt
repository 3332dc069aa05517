package com.dralerex.truckloads.view.details

import io.realm.Realm
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shipment.HeaderAdapter
import app.shipment.LoadMoreAdapter
import app.shipment.IxroRixAdapter
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import base.ActionListener
import base.BaseFragment
import app.bidding.offer.BidOfferManager
import app.binding.BackhaulFormBinding
import app.binding.FooterHolderBinding
import app.binding.LoadDetailBinding
import app.booking.cache.BookingManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import loads.list.BidHandler
import loads.list.ShipmentsAdapter
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import app.matches.dialog.MatchesLimitDialog
import navigation.Navigator
import app.session.UserSession
import app.shipment.sheet.SaveLoadPopup
import app.shipment.list.ShipmentRateChecker
import app.tools.RateCheckFragment
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private var disposable: Disposable? = null
    private var snackbar: Snackbar? = null
    private var hasActiveBid = false
    private var stateDisposable: Disposable? = null
    private var realm: Realm? = null
    private var shipmentState: ShipmentState? = null
    private var detailsDisposable: Disposable? = null
    private lateinit var presenter: ShipmentDetailsPresenter
    private var isLoadingRoute = false
    private var lastPrice: Float? = null
    private var brokerPhone: String? = null
    private var brokerEmail: String? = null
    private var isBackhaulShown = false
    private var backhaulAdapter: Disposable? = null
    private var isEmptyLoad = false
    private var isRouteLoaded = false
    private var headerAdapter: HeaderAdapter? = null
    private var similarAdapter: IxroRixAdapter? = null
    private lateinit var loadMoreAdapter: LoadMoreAdapter
    private var distance = 0f
    private var extraCharges = 0f
    private var calculatedPrice = 0f
    private var fuelCost = 0f
    private var otherCosts = 0f
    private var distance2 = 0f
    private var fuelPrice = 0f
    private var deadheadDistance = 0f
    private var isMapReady = false
    private lateinit var viewBinding: LoadDetailBinding
    private var isAnimating = false
    private lateinit var headerViewBinding: BackhaulFormBinding

    private var selectedShipment: Shipment? = null
    private var deletedViewBinding: FooterHolderBinding? = null
    private var isShipmentDeleted = false
    private var currentShipment: Shipment? = null
    private var returnShipment: Shipment? = null

    private var deadheadLabel: String? = null
    private var distanceLabel: String? = null
    /**
     * -1 serves as the "not set" value for deadhead, and also for position below.
     */
    private var deadhead = -1f
    private var source = ""
    private var position = -1
    private var mapPresenter: RouteMapFragment? = null
    private var isFirstLoad = true
    private var loadCallState = BidHandler.NOT_CALLED
    private var bookCallState = BidHandler.NOT_CALLED
    private var shipmentSubject = PublishSubject.create<Shipment>()
    private var tripType = TripType.NORMAL
    private var firstLoadList: List<LatLng> = emptyList()
    private var routePoints: List<LatLng> = emptyList()
    private var legThreePoints: List<LatLng> = emptyList()
    /**
     * Captured when the fragment is created, so it holds the count at that time rather than a live
     * value.
     */
    private var lastViewCount = MembershipPlans.getMemberLevel()

    /**
     * Needed for the fragment's menu callbacks to be invoked.
     */
    init {
        setHasOptionsMenu(true)
    }

    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ViewUtils.hideActivityKeyboard(activity)
            }
        }

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
            // item is fully visible, so neither the index 1 branch nor the index above 1 branch
            // runs in that case.
            val lastVisibleIndex = (viewBinding.itemList.layoutManager as LinearLayoutManager)
                .findLastCompletelyVisibleItemPosition()

            // Once more than two children are laid out, both flags are set for good; nothing in
            // this listener clears them again, so later IN_BOUND and LOAD_2 header updates stop
            // firing.
            if ((viewBinding.itemList.layoutManager as LinearLayoutManager).childCount > 2) {
                isEmptyLoad = true
                isRouteLoaded = true
            }
            // Offset is in pixels from the top of the whole list, so zero means fully scrolled
            // back up and sends control to the backhaul panel update instead.
            val scrollPosition = recyclerView.computeVerticalScrollOffset()
            if (scrollPosition > 0) {
                refreshShipmentData()
                viewBinding.run {
                    // The overlay fades linearly over the first 400dp of scroll. For example, at
                    // 200dp of offset alpha is 1 - 200/400 = 0.5, and past 400dp the overlay is
                    // removed instead of drawn at zero alpha.
                    if (scrollPosition <= ViewUtils.dpToPx(requireContext(), 400f)) {
                        overlay.alpha =
                            1.0f - (scrollPosition.toFloat() / ViewUtils.dpToPx(requireContext(), 400f))
                        overlay.visibility = View.VISIBLE
                    } else {
                        overlay.visibility = View.GONE
                    }
                }

                val currentIndex = loadMoreAdapter.state
                // Index 1 is the first row after the header, so reaching it refreshes the header
                // for the active tab unless the tab's loading flag already blocks it.
                if (lastVisibleIndex == 1) {
                    when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.OUT_BOUND,
                        BackhaulSwitcher.TabState.LOAD_INFO,
                        BackhaulSwitcher.TabState.LOAD_1 -> {
                            if (!isLoadingRoute) {
                                triggerHeaderUpdate()
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            // The inbound leg needs the round trip feature as well as the route
                            // flag; without the feature no header update happens on this tab.
                            if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP) && !isRouteLoaded) {
                                triggerHeaderUpdate()
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            if (!isRouteLoaded) {
                                triggerHeaderUpdate()
                            }
                        }

                        else -> {}
                    }
                } else if (lastVisibleIndex > 1) {
                    when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.OUT_BOUND,
                        BackhaulSwitcher.TabState.LOAD_INFO,
                        BackhaulSwitcher.TabState.LOAD_1 -> {
                            presenter.getPrimaryItem()?.similarShipments?.size?.let {
                                // The row index is compared with the similar list size. With 5
                                // similar loads, scrolling so that row 6 or later is fully
                                // visible, while the load state is 2, refreshes the route.
                                if (lastVisibleIndex > it && isLoadingRoute && currentIndex == 2) {
                                    triggerRouteRefresh()
                                }
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            // Same threshold as the outbound case, but measured against the
                            // secondary item's similar list and gated on the round trip feature.
                            if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                                presenter.getSecondaryItem()?.similarShipments?.size?.let {
                                    if (lastVisibleIndex > it && isRouteLoaded && currentIndex == 2) {
                                        triggerRouteRefresh()
                                    }
                                }
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            presenter.getSecondaryItem()?.similarShipments?.size?.let {
                                if (lastVisibleIndex > it && isRouteLoaded && currentIndex == 2) {
                                    triggerRouteRefresh()
                                }
                            }
                        }

                        else -> {}
                    }
                }
            } else {
                updateBackhaulPanel()
            }
        }
    }

    /**
     * Runs on every scroll change of the view tree, not only the list, so the price snackbar check
     * fires often and must stay cheap.
     */
    private val scrollListener2 = ViewTreeObserver.OnScrollChangedListener {
        showPriceSnackbarIfVisible()
    }

    private val ixroRixListener = object : ShipmentsAdapter.ShipmentActionListener {

        override fun onItemClick(index: Int, shipment: Shipment) {
            trackShipmentAction("Check Load", index, shipment)
            val args = Bundle().apply {
                putParcelable("shipment", shipment)
                putString("source", "detail similar")
                putBoolean("show_update_info", true)
                putInt("position", index)
            }
            // A reveal is only counted for an unseen load when the user lacks unlimited views and
            // the list view preference is on, with true as its default. Otherwise the details open
            // directly with no view counting.
            if (!shipment.isViewed && !UserSession.hasUnlimitedView() && PrefUtils.getBoolean2(
                    getString(R.string.list_view_pref),
                    true
                )
            ) {
                if (AppUtils.shouldShowRevealPrompt()) {
                    AnalyticsTracker2.getInstance().trackShipmentView(
                        shipment,
                        "detail similar",
                        "Show Popup",
                        index,
                        shipment.displayType,
                        shipment.trihaulId
                    ) // track show popup
                    // The count handed to the credit dialog follows the active tab, primary item
                    // for outbound tabs and secondary for inbound ones. It falls back to -1 when
                    // the tab is unmatched or the item or its list is null.
                    val similarCount = when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.OUT_BOUND,
                        BackhaulSwitcher.TabState.LOAD_INFO,
                        BackhaulSwitcher.TabState.LOAD_1 -> presenter.getPrimaryItem()?.similarShipments?.size

                        BackhaulSwitcher.TabState.IN_BOUND,
                        BackhaulSwitcher.TabState.LOAD_2 -> presenter.getSecondaryItem()?.similarShipments?.size

                        else -> -1
                    } ?: -1
                    AppDialogs.showTaggedCreditDialog(
                        activity!!,
                        MatchesLimitDialog.dialogTag(),
                        similarCount,
                        -1
                    )
                } else {
                    // The view count is raised before navigating, and the shipment is marked
                    // viewed only after the replace call, so the mark always follows a successful
                    // open attempt.
                    AppUtils.incrementViewCount()
                    // Replace, not add, means the similar load's details take the place of the
                    // current screen instead of stacking on top of it.
                    Navigator.replace(this@ShipmentDetailsFragment, newInstance(args), fragmentTag())
                    shipment.isViewed = true
                }
            } else {
                Navigator.replace(this@ShipmentDetailsFragment, newInstance(args), fragmentTag())
                shipment.isViewed = true
            }
        }

        override fun onItemAction(index: Int, shipment: Shipment, type: String?) {
            trackShipmentAction("bid history", index, shipment, type = type)
            val properties = BookingAnalyticsParams("Load Details", "List")
            // Non-biddable loads send the user to the upgrade screen for bid visibility, not to
            // bid history.
            if (shipment.biddable) {
                val fragment =
                    BidHistoryFragment.newInstance(shipment, properties)
                Navigator.add(this@ShipmentDetailsFragment, fragment)
            } else {
                SubscriptionPromoActivity.launchFromActivity(
                    requireActivity(), "engagement list", MembershipPlans.getMemberLevelName(
                        MemberFeatures.BID_VISIBILITY
                    )
                )
            }
        }

        override fun onItemView(index: Int, shipment: Shipment, view: View) {
            val alertListener = AddAlertAction(this@ShipmentDetailsFragment, index, shipment)
            val calculatorListener =
                ProfitCalculatorAction(this@ShipmentDetailsFragment, index, shipment)
            val surchargeListener =
                FuelSurchargeAction(this@ShipmentDetailsFragment, index, shipment)
            val saveListener = SaveLoadAction(shipment, this@ShipmentDetailsFragment, index)
            // The menu placement setting picks between a bottom dialog, which also offers the
            // profit calculator, and an anchored popup, which has no calculator entry.
            if (AppUtils.getLoadListMenuPosition() == "bottom") {
                AppDialogs.showLoadListMenuDialog(
                    parentFragmentManager,
                    alertListener,
                    calculatorListener,
                    surchargeListener,
                    saveListener,
                    shipment
                )
            } else {
                // isSaveLoads is nullable, so only an explicit 1 shows the saved check mark; null
                // counts as not saved.
                val showCheck =
                    (shipment.isSaveLoads != null && shipment.isSaveLoads == 1)
                SaveLoadPopup(
                    requireContext(),
                    showCheck,
                    shipment.origin,
                    alertListener,
                    surchargeListener,
                    saveListener
                ).showAnchored(view)
            }
        }

        override fun onDetailClick(
            index: Int,
            shipment: Shipment
        ) {
            val state = ShipmentStateRepository.getStateById(
                shipment.complexId
            )
            val properties = BookingAnalyticsParams("Load Details", "List")
            // A stored bid price on the saved state marks this as a re-offer for analytics; the
            // bid entry call itself is the same either way.
            if (state?.bidPrice != null) {
                trackShipmentEvent(
                    "re-offer",
                    shipment,
                    "load_detail_similar_card"
                )
            } else {
                trackShipmentEvent(
                    "offer",
                    shipment,
                    "load_detail_similar_card"
                )

            }
            trackShipmentAction("bid", index, shipment)
            BidOfferManager.showBidEntry(
                this@ShipmentDetailsFragment,
                shipment, state, properties,
                "load_detail_similar_card",
                "detail similar",
                shipment.displayType,
                trihaulId = shipment.trihaulId,
                isBidAndBookShipment = true
            )
        }

        override fun onFavoriteClick(index: Int, shipment: Shipment) {
            trackShipmentAction("call", index, shipment)
            ShipmentStateRepository
                .showCallDialog(activity!!, shipment, "Load Card")
        }

        override fun onShareClick(index: Int, shipment: Shipment) {
            trackShipmentAction(
                "price hide",
                index,
                shipment
            )
            SubscriptionPromoActivity.launchFromActivity(
                activity!!,
                "loadlist price hide",
                MembershipPlans.getMemberLevelName(
                    MemberFeatures.PRICE_HIDE
                )
            )
        }

        override fun onHideClick(index: Int, shipment: Shipment) {
            trackShipmentAction("email", index, shipment)
            ShipmentStateRepository.handleContact(
                activity!!,
                shipment,
                "Load Card"
            )
        }

        override fun onBidClick(index: Int, shipment: Shipment) {
            trackShipmentAction("Estimate Price", index, shipment)
            AppDialogs.showEstPriceDialog(
                false,
                activity!!,
                SubscriptionPromoDialogListener(this@ShipmentDetailsFragment)
            )
        }

        override fun onCallClick(index: Int, shipment: Shipment) {
            val state = ShipmentStateRepository.getStateById(
                shipment.complexId
            )
            val properties = BookingAnalyticsParams("Load Details", "List")
            // Booking takes precedence over bidding. A load that is both bookable and biddable
            // goes only to the booking flow, and a load that is neither gets no action at all.
            if (BookingManager.canBookNow(shipment)) {
                trackShipmentEvent(
                    "book",
                    shipment,
                    "load_detail_similar_card"
                )
                trackShipmentAction("book", index, shipment)
                BookingManager.handleBookClick(
                    this@ShipmentDetailsFragment,
                    shipment, state, properties,
                    "load_detail_similar_card",
                    "detail similar",
                    shipment.displayType
                )
            } else if (BidOfferManager.isBiddable(shipment)) {
                // Unlike onDetailClick, this path does not pass trihaulId or the bid-and-book flag
                // to the bid entry.
                if (state?.bidPrice != null) {
                    trackShipmentEvent(
                        "re-offer",
                        shipment,
                        "load_detail_similar_card"
                    )
                } else {
                    trackShipmentEvent(
                        "offer",
                        shipment,
                        "load_detail_similar_card"
                    )
                }
                trackShipmentAction("bid", index, shipment)
                BidOfferManager.showBidEntry(
                    this@ShipmentDetailsFragment,
                    shipment, state, properties,
                    "load_detail_similar_card",
                    "detail similar",
                    shipment.displayType
                )
            }
        }

        override fun onMapClick(index: Int, shipment: Shipment) {
            trackShipmentEvent(
                "rateavg",
                shipment,
                "load_detail_similar_card"
            )
            trackShipmentAction("Check Rate", index, shipment)
            Navigator.add(
                this@ShipmentDetailsFragment,
                RateCheckFragment.newInstance(
                    "detail similar",
                    FilterUtils.getFilter(shipment)
                )
            )
        }

        override fun onSaveClick(index: Int, shipment: Shipment) {
            trackShipmentEvent(
                "capacity",
                shipment,
                "load_detail_similar_card"
            )
            trackShipmentAction(
                "capacity indicator",
                index,
                shipment,
                "similar_loads"
            )
            AppDialogs.showCapacityIndicatorDialog(parentFragmentManager, shipment)
        }

        override fun onMenuAction(
            index: Int,
            shipment: Shipment,
            presenter: ShipmentRateChecker
        ) {
            trackShipmentAction("price estimate", index, shipment)
        }

        override fun onMessageClick(
            index: Int,
            shipment: Shipment,
            outcome: String
        ) {
            trackShipmentAction(outcome, index, shipment)
        }
    }

    enum class OperationType {
        OPERATE_LOADS
    }

    enum class TripType {
        NORMAL,
        ROUND_TRIP,
        TRI_HAUL
    }


    class ShipmentViewCount(
        val shipmentId: Long,
        val viewCount: Long
    )

    class LoadTabFlag(val isLoadTab: Boolean)

    companion object {
        private val TAG = "ShipmentDetailsFragment"
        private val MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG"
    }
}
