package loads.list

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.os.Bundle
import android.view.View
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.bidding.offer.BidOfferManager
import app.booking.cache.BookingManager
import app.facilitymap.NearbyDocksFragment
import app.navigation.Navigator
import app.prefs.AppPrefs
import app.profile2.BrokerFragment
import loads.list.RateBarClickListener
import loads.list.RateBarViewHolder
import loads.list.RateUsClickListener
import app.rating.RateUsView
import app.session.GeocodeCache
import app.session.UserSession
import app.shipment.list.ShipmentRateChecker
import app.shipment.sheet.SaveLoadPopup
import app.tools.RateCheckFragment
import app.tools.ToolsRateCheckFragment
import app.util.AppDialogs
import app.util.AppUtils
import app.util.ShipmentStateHelper
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.response.PlentifulLoads
import com.dralerex.truckloads.jobs.response.RateBar
import com.dralerex.truckloads.jobs.response.TopRate
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment

class ShipmentListFragment : BaseFragment() {
    object ListActions {

        class ShipmentActionListener(val fragment: ShipmentListFragment) : ShipmentsAdapter.ShipmentActionListener {

            override fun onItemClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "Check Load", position, shipment)
                // Once the view limit is reached, the member dialog replaces the details screen,
                // and the view is neither recorded nor passed to the presenter.
                if (UserSession.isViewLimitReached()) {
                    AppDialogs.showAnnoyingMemberDialog(fragment.childFragmentManager)
                } else {
                    // The view is recorded before the presenter handles the click, and the flag
                    // says whether this load was already viewed.
                    UserSession.recordViewLoad(shipment.isViewed)
                    fragment.presenter.onShipmentClick(position, shipment)
                }
            }

            override fun onItemView(position: Int, shipment: Shipment, anchor: View?) {
                val alertFilterAction: () -> Unit = AlertFilterAction(fragment, position, shipment)
                val fuelSurchargeAction: () -> Unit = FuelSurchargeAction(fragment, position, shipment)
                val profitCalculatorAction: () -> Unit = ProfitCalculatorAction(fragment, position, shipment)
                val saveLoadAction: ((Boolean, String, Boolean) -> Unit) -> Unit = { listener ->
                    var nameAnalytics = "unsave load"
                    if (shipment.isSaveLoads == null || shipment.isSaveLoads != 1) {
                        nameAnalytics = "save load"
                    }
                    trackLoadAction(fragment, nameAnalytics, position, shipment, AppUtils.getLoadListMenuPosition())
                    val activity = fragment.requireActivity()
                    ShipmentStateHelper.toggleSaveShipment(shipment, activity, listener)
                }

                // The menu position setting picks the layout: "bottom" shows a bottom dialog with
                // the profit calculator, and any other value shows a popup anchored to the tapped
                // view, which has no profit calculator.
                if (AppUtils.getLoadListMenuPosition() == "bottom") {
                    val manager = fragment.parentFragmentManager
                    AppDialogs.showLoadListMenuDialog(
                        manager,
                        alertFilterAction, profitCalculatorAction, fuelSurchargeAction, saveLoadAction, shipment
                    )
                } else {
                    val isSaved = shipment.isSaveLoads != null && shipment.isSaveLoads == 1
                    val saveLoadPopup: SaveLoadPopup =
                        SaveLoadPopup(
                            fragment.requireContext(),
                            isSaved, shipment.origin, alertFilterAction, fuelSurchargeAction, saveLoadAction
                        )

                    saveLoadPopup.showAnchored(anchor)
                }
            }

            override fun onCallClick(position: Int, shipment: Shipment) {
                val state = ShipmentStateHelper.getStateById(shipment.complexId)
                val params = BookingAnalyticsParams("Load Card", "List")

                // Screens for saved brokers navigate from this fragment itself, while every other
                // search type navigates from the parent fragment, which must not be null or the
                // call throws.
                val target = if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                    fragment
                } else {
                    fragment.parentFragment!!
                }
                val cardName = getCardName(fragment)

                // Booking wins over bidding when both are possible; if a load can be neither
                // booked nor bid on, the tap does nothing.
                if (BookingManager.canBookNow(shipment)) {
                    recordShipmentAction(fragment, "book", shipment)
                    trackLoadAction(fragment, "book", position, shipment)
                    BookingManager.startBooking(
                        target,
                        shipment,
                        state,
                        params,
                        cardName,
                        fragment.presenter.source,
                        shipment.displayType
                    )
                } else if (BidOfferManager.isBiddable(shipment)) {
                    // An existing bid price means a bid was already placed on this load, so the
                    // action is recorded as a re-offer.
                    if (state?.bidPrice != null) {
                        recordShipmentAction(fragment, "re-offer", shipment)
                    } else {
                        recordShipmentAction(fragment, "offer", shipment)
                    }
                    trackLoadAction(fragment, "bid", position, shipment)
                    BidOfferManager.showBidEntry(target, shipment, state, params, cardName, fragment.presenter.source, shipment.displayType)
                }
            }

            override fun onBidClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "Estimate Price", position, shipment)
                // The estimate dialog needs an attached activity, and the call throws if the
                // fragment has been detached.
                AppDialogs.showEstPriceDialog(
                    false, fragment.activity!!, EstPriceDialogListener(fragment)
                )
            }

            override fun onSaveClick(position: Int, shipment: Shipment) {
                recordShipmentAction(fragment, "capacity", shipment)

                trackLoadAction(fragment, "capacity indicator", position, shipment)
                AppDialogs.showCapacityIndicatorDialog(fragment.parentFragmentManager, shipment)
            }

            /**
             * Despite the name, this always starts a quick bid with the trihaul id, and it does
             * not check isBiddable first.
             */
            override fun onDetailClick(position: Int, shipment: Shipment) {
                val state = ShipmentStateHelper.getStateById(shipment.complexId)
                val params = BookingAnalyticsParams("Load Card", "List")

                val target = if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                    fragment
                } else {
                    fragment.parentFragment!!
                }
                val cardName = getCardName(fragment)

                if (state?.bidPrice != null) {
                    recordShipmentAction(fragment, "re-offer", shipment)
                } else {
                    recordShipmentAction(fragment, "offer", shipment)
                }
                trackLoadAction(fragment, "bid", position, shipment)
                BidOfferManager.showBidEntry(
                    target, shipment, state, params, cardName, fragment.presenter.source, shipment.displayType,
                    trihaulId = shipment.trihaulId
                )
            }

            override fun onMapClick(position: Int, shipment: Shipment) {
                recordShipmentAction(fragment, "rateavg", shipment)
                trackLoadAction(fragment, "Check Rate", position, shipment)
                // Only the main shipment list merges the current search filter into the rate check
                // filter; other list types build it from the shipment alone.
                val filter = if (fragment.searchType == LoadsSearchView.SearchType.SHIPMENT_LIST) {
                    FilterUtils.getFilter(shipment, getCurrentFilter(fragment))
                } else {
                    FilterUtils.getFilter(shipment)
                }
                if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                    Navigator.navigate(fragment, RateCheckFragment.newInstance("favoritebroker list", filter))
                } else {
                    val source =
                        when {
                            fragment.searchType.isMyLoadsType() -> "myloads"
                            else -> "loadlist"
                        }
                    Navigator.navigate(fragment.parentFragment!!, RateCheckFragment.newInstance(source, filter))
                }
            }

            override fun onMenuAction(position: Int, shipment: Shipment, presenter: ShipmentRateChecker) {
                trackLoadAction(fragment, "price estimate", position, shipment)
            }

            override fun onMessageClick(position: Int, shipment: Shipment, outcome: String) {
                trackLoadAction(fragment, outcome, position, shipment)
            }

            override fun onHideClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "email", position, shipment)
                ShipmentStateHelper.handleContact(fragment.activity!!, shipment, "Load Card")
            }

            override fun onFavoriteClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "call", position, shipment)
                ShipmentStateHelper.showCallDialog(fragment.activity!!, shipment, "Load Card")
            }

            override fun onShareClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "price hide", position, shipment)
                SubscriptionPromoActivity.launchFromActivity(
                    fragment.activity!!,
                    "loadlist price hide",
                    MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE)
                )
            }

            override fun onItemAction(position: Int, shipment: Shipment, action: String?) {
                trackLoadAction(fragment, "bid history", position, shipment, action = action)
                val params = BookingAnalyticsParams("Load Details", "List")
                // Biddable loads open their bid history; for other loads the promo for bid
                // visibility is shown.
                if (shipment.biddable) {
                    if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                        Navigator.navigate(
                            fragment,
                            BidHistoryFragment.newInstance(shipment, params)
                        )
                    } else {
                        Navigator.navigate(
                            fragment.parentFragment!!,
                            BidHistoryFragment.newInstance(shipment, params)
                        )
                    }
                } else {
                    SubscriptionPromoActivity.launchFromActivity(
                        fragment.activity!!,
                        "engagement list",
                        MembershipPlans.getMemberLevelName(MemberFeatures.BID_VISIBILITY)
                    )
                }
            }
        }

        class RefreshPresenterAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
                // Only a ShipmentListPresenter can refresh similar loads, so with any other
                // presenter this action does nothing.
                if (fragment.presenter is ShipmentListPresenter) {
                    (fragment.presenter as ShipmentListPresenter).refreshIxroRix2()
                }
            }
        }

        class OpenSearchAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
                Navigator.navigate(fragment, NearbyDocksFragment(false, "list"))
                AnalyticsHelper.trackListSearchDock()
            }
        }

        class MapViewListener(val fragment: ShipmentListFragment) : RateUsClickListener {

            override fun onRateUs(view: RateUsView) {
                fragment.presenter.onRateUs(view)
            }

            override fun onRateUsDismiss(view: RateUsView) {
                fragment.presenter.onRateUsDismiss(view)
            }

        }

        class RateBarListener(val fragment: ShipmentListFragment) : RateBarClickListener {
            override fun onRateBarClick(view: RateBarViewHolder, rateBar: RateBar?) {
                val membershipPlans = MembershipPlans
                // Users without thirty-day rate check access are sent to the subscription promo
                // and nothing else happens.
                if (!membershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                    SubscriptionPromoActivity.launchFromActivity(
                        fragment.activity!!,
                        "new rate bar rate check",
                        membershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
                    )
                    return
                }
                var filter = getCurrentFilter(fragment)
                // The current filter is copied before the pickup is rewritten below, so the search
                // state the list is showing keeps its own pickup settings.
                filter = Filter(filter)
                if (filter.pickupType == Pickup.HomeLocation) {
                    filter.customPickupLocation = AppPrefs.getHomeLocation()
                } else if (filter.pickupType == Pickup.MyLocation) {
                    filter.pickupType = Pickup.CustomLocation
                    filter.customPickupLocation = filter.currentPickupLocation?.let { location ->
                        val address = GeocodeCache.getCachedAddress(location)
                        if (address != null) {
                            LocationAddress.from(address)
                        } else {
                            null
                        }
                    }
                }

                // A city/zip or home drop-off gives a concrete lane, which opens the thirty-day
                // rate check; any other drop-off type opens the general tools rate check.
                val fragmentFactory = if (
                    filter.dropOffType == Dropoff.CityZip || filter.dropOffType == Dropoff.Home
                ) {
                    RateCheckFragment.newInstance(
                        "new rate bar",
                        filter,
                        RateCheckFragment.RateInterval.ThirtyDay
                    )
                } else {
                    ToolsRateCheckFragment.newInstance("new rate bar", filter)
                }
                if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                    Navigator.navigate(fragment, fragmentFactory)
                } else {
                    Navigator.navigate(fragment.parentFragment!!, fragmentFactory)
                }
            }

        }

        class ServiceStateAction(private val fragment: ShipmentListFragment) : (String) -> Unit {
            override fun invoke(state: String) {
                showServiceSelection(state)
            }

            private fun showServiceSelection(state: String) {
                val filter = getCurrentFilter(fragment)
                // With no equipment in the filter, an empty service key is passed on.
                val serviceKey = filter.equipmentList.firstOrNull()?.serviceKey ?: ""
                Navigator.navigate(
                    fragment.parentFragment!!,
                    CapacityRatioListFragment.newInstance(serviceKey, state)
                )
                AnalyticsTracker2.getInstance().trackHotPickupStateAction()
            }

        }

        class PlentifulLoadsAction(private val fragment: ShipmentListFragment) : (PlentifulLoads) -> Unit {
            override fun invoke(data: PlentifulLoads) {
                showPlentifulLoads(data)
            }

            private fun showPlentifulLoads(data: PlentifulLoads) {
                // A new filter that keeps only the equipment list is used, so pickup, drop-off and
                // other criteria from the current search are not applied to the suggested lane
                // results.
                val filter = Filter()
                val oldFilter = getCurrentFilter(fragment)
                filter.equipmentList = oldFilter.equipmentList
                val resultsFragment = SearchResultsFragment(filter, data)
                Navigator.navigate(fragment.parentFragment!!, resultsFragment)
                AnalyticsTracker2.getInstance()
                    .trackLoadListAction("List", "lane suggestion")
            }
        }

        class TopRateAction(private val fragment: ShipmentListFragment) : (TopRate) -> Unit {

            override fun invoke(data: TopRate) {
                showTopRate(data)
            }

            private fun showTopRate(data: TopRate) {
                val filter = Filter()
                val oldFilter = getCurrentFilter(fragment)
                filter.equipmentList = oldFilter.equipmentList
                val resultsFragment = SearchResultsFragment(filter, data)
                Navigator.navigate(fragment.parentFragment!!, resultsFragment)
                AnalyticsTracker2.getInstance()
                    .trackLoadListAction("List", "lane suggestion")
            }
        }

        class ConnectedBrokersAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
                // Signed-out users are sent to login, and the source argument tags where the login
                // was started.
                if (UserSession.isLoggedIn()) {
                    Navigator.navigate(
                        fragment,
                        BrokerFragment.newInstance("list bar")
                    )
                } else {
                    val args = Bundle()
                    args.putString("source", "list_my_connected_brokers")
                    TerminalActivity.start(fragment.activity!!, LoginFragment2::class.java, args)
                }
            }

        }

        class ForwardTextAction(private val fragment: ShipmentListFragment) : (String) -> Unit {
            override fun invoke(usdot: String) {
                submitText(usdot)
            }

            private fun submitText(usdot: String) {
                fragment.presenter.onUsdotClick(usdot)
            }
        }
    }
}
