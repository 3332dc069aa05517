package com.dralerex.truckloads.view.details

import io.realm.Realm
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shipment.HeaderAdapter
import app.shipment.LoadMoreAdapter
import app.shipment.SimilarLoadsAdapter
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import base.ActionListener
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
import app.session.UserSession
import app.shipment.sheet.SaveLoadPopup
import app.shipment.list.ShipmentRateChecker
import app.tools.RateCheckFragment
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import android.graphics.Paint
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import app.base.BaseFragment
import app.navigation.Navigator
import app.util.formatWithOptionalDecimalPart
import app.util.removeDollarSigns
import app.util.stripTrailingDot
import androidx.recyclerview.widget.ConcatAdapter
import app.loaddetail.LoadDetailTools
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import analytics.AnalyticsHelper
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import app.prefs.AppPrefs
import route.LoadRouteRepository
import app.auth.LoginFragment2
import app.util.dialBrokerPhone
import app.util.PhoneUtils
import com.dralerex.truckloads.model.shipment.LoadRouteData
import com.dralerex.truckloads.view.common.TerminalActivity
import java.util.Locale
import app.extensions.navigate
import android.content.Intent
import android.net.Uri
import app.facility.TruckloadsApi
import app.weldarix.PostTruckFilters
import app.util.ToastHelper
import app.util.formatDecimalFloat
import com.dralerex.truckloads.model.user.User
import androidx.fragment.app.FragmentActivity
import app.facility.ErrorMessages
import app.dialog.ValidateEmailDialog
import app.profile2.ProfileInputFragment2
import app.util.AppLogger
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.graphics.Rect
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import app.dialog.EstRevenuePopupDialog
import io.reactivex.rxkotlin.subscribeBy
import app.format.AddressFormatter
import app.format.LocationUtils
import app.session.SettingsCache
import app.tools.FuelCalculatorFragment
import app.core.AppContextHolder
import app.requests.AlertSearchRequest
import app.requests.GeoAddress
import util.ViewUtils2
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.view.isVisible
import com.dralerex.truckloads.application.ApplicationHelper
import app.map.TrialPromoDialog
import popup.DockInfoPopup
import android.text.TextUtils
import app.broker.detail.BrokerDetailFragment
import app.fragment.ext.putBundleValue
import com.dralerex.truckloads.jobs.response.QueryLocationRequest
import com.dralerex.truckloads.model.shipment.Broker
import com.dralerex.truckloads.model.shipment.TripDetail
import com.dralerex.truckloads.view.details.adpter.TripDetailsAdapter
import app.facilitymap.FacilityDetailFragment
import app.facilitymap.NearbyDocksFragment
import extensions.setDebouncedClick
import extensions.setVisible
import app.util.EmailValidator
import app.map.BrokerActionDialog
import app.session.TokenManager
import android.view.animation.Animation
import kotlin.math.abs
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dralerex.truckloads.backhaul.BackhaulItem
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import app.auth.MembershipTier
import app.ads.NativeAdManager
import android.view.MenuItem
import android.view.WindowManager
import com.dralerex.truckloads.analytics.ScreenSource
import app.map.BrokerEventB
import app.eventbus.EventBus
import kotlin.math.max
import app.session.ExperimentManager
import app.session.SnackbarManager
import android.widget.LinearLayout
import app.map.BrokerActionEvent
import loaddetails.BrokerUpdatedEvent
import app.profile2.MeFragment
import app.rx.observe
import com.google.android.gms.maps.model.Marker
import com.dralerex.truckloads.model.im.Conversation
import app.message.ConversationFragment
import request.RequestStatus

/**
 * Details screen for a shipment, showing the route map and the bid, view and average-rate controls
 * in the backhaul header.
 */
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
// Fragment that shows a shipment's details: the route map, the bottom action bar,
// the call, message and book or bid buttons, and the rate check links.
// Shows the details of a shipment and, for round trips and tri-hauls, of its other legs.
class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {
    /**
     * Holds the loadMeStatus request; that method disposes the previous request before starting
     * another, and onDestroy disposes it.
     */
    private var disposable: Disposable? = null

    /**
     * Created once by showPriceSnackbarIfVisible and reused on later scrolls; dismissed when the
     * fragment is hidden or when dismissSnackbarIfAttached handles a tap.
     */
    private var snackbar: Snackbar? = null

    /**
     * Passed to trackCallShipper. subscribeShipmentState sets it from the stored state, and it
     * becomes true once a dial attempt reports back in showCallDialog.
     */
    private var hasActiveBid = false

    private var stateDisposable: Disposable? = null

    /**
     * Opened on demand by obtainRealm, which also reopens it after a close, and closed in
     * onDestroy when still open.
     */
    private var realm: Realm? = null

    /**
     * Latest stored state for the bound load, set by the Realm subscription. A non-null bidPrice
     * turns an offer into a re-offer, and when this is null the booking dialog receives -1 as the
     * price.
     */
    private var shipmentState: ShipmentState? = null

    private var detailsDisposable: Disposable? = null

    /**
     * Created in onCreate; a handler that runs earlier throws on this lateinit. It keeps the
     * primary and secondary LoadDetailTools, the main and back shipment, and the search filter
     * that the tabs read.
     */
    private lateinit var presenter: ShipmentDetailsPresenter

    /**
     * Read by both scroll listeners. On the first-load tabs the initial similar-loads request runs
     * only while it is false, and the load-more request only while it is true.
     */
    private var isLoadingRoute = false

    private var lastPrice: Float? = null

    /**
     * Holds the broker's dot value from bindBrokerHeader; dotText shows it and showPhonePopup
     * offers it for copying.
     */
    private var brokerPhone: String? = null

    /**
     * Holds the broker's mc value from bindBrokerHeader; mcText shows it and showEmailPopup offers
     * it for copying.
     */
    private var brokerEmail: String? = null

    /**
     * Set when the rate check question is opened, and reported together with the average rate in
     * onBackPressed.
     */
    private var isBackhaulShown = false

    private var backhaulAdapter: Disposable? = null

    /**
     * Set true once the list lays out more than two children, and reset to false when
     * detachSimilarList refreshes a first-load tab.
     */
    private var isEmptyLoad = false

    /**
     * Gates similar loads for the second-leg tabs: the initial request runs while it is false,
     * load-more only while it is true. It is set together with isEmptyLoad and reset by
     * detachSimilarList for tab positions 4 and 5.
     */
    private var isRouteLoaded = false

    /**
     * The three adapters are created in setUpAdapters, or again in setupList for a deleted load,
     * and joined in header, similar, load-more order. The scroll listeners read
     * loadMoreAdapter.state, so they must not fire before one of those methods runs.
     */
    private lateinit var headerAdapter: HeaderAdapter

    private lateinit var similarAdapter: SimilarLoadsAdapter

    private lateinit var loadMoreAdapter: LoadMoreAdapter

    /**
     * Holds the miles-per-gallon value of the calculator. setUpInputWatchers seeds it and
     * zoomLevelField's watcher replaces it; updateEmptyState and showErrorState divide by it after
     * checking it for zero.
     */
    private var distance = 0f

    /**
     * Updated from the extra charges input only when that value parses above zero, then added into
     * otherCosts.
     */
    private var extraCharges = 0f

    /**
     * Revenue figure of the profit calculator. It is set from the price field, from
     * deadheadDistance times mMiles in refreshButtonState, or from the load price in
     * refreshHeaderValues.
     */
    private var calculatedPrice = 0f

    /**
     * Result of updateEmptyState, mMiles divided by distance times fuelPrice; showErrorState
     * subtracts it from calculatedPrice.
     */
    private var fuelCost = 0f

    /**
     * Sum of the fuel, other and extra charge inputs, computed by showLoadingState and subtracted
     * in showErrorState.
     */
    private var otherCosts = 0f

    private var distance2 = 0f

    /**
     * Fuel price per gallon taken from scrollOffsetField; 0 when the field is empty.
     */
    private var fuelPrice = 0f

    /**
     * Per-mile rate of the calculator. It is typed into deadheadField, or derived as
     * calculatedPrice divided by mMiles when the price field changes.
     */
    private var deadheadDistance = 0f

    /**
     * Guard around programmatic price updates. The price watcher and refreshHeaderValues set it
     * while they write, and the deadhead and price watchers return at once while it is true, so an
     * update of one field does not recompute the other.
     */
    private var isMapReady = false

    /**
     * Set while the deadhead watcher rewrites its own field, so the nested change that its setText
     * triggers returns early instead of recursing.
     */
    private var isInputUpdating = false

    /**
     * Binding whose calculator fields already carry watchers. setUpInputWatchers adds watchers
     * only when this differs from headerViewBinding, because addTextChangedListener keeps every
     * listener it is given.
     */
    private var watchedBinding: BackhaulFormBinding? = null

    /**
     * Inflated in onCreateView. Holds the list, the overlay, the bottom bar, the loading and empty
     * states, and the footer and header upgrade banners.
     */
    private lateinit var viewBinding: LoadDetailBinding

    /**
     * Reset to false at the end of every onVisibilityChanged call.
     */
    private var isAnimating = false

    /**
     * Inflated separately in onCreateView and handed to HeaderAdapter, so the header scrolls as
     * the list's first section. Its backhaulSwitcher.currentState is the tab that most handlers
     * branch on.
     */
    private lateinit var headerViewBinding: BackhaulFormBinding

    /**
     * Load carried by the ShipmentException when the requested load is gone. setupList binds its
     * similar loads, and openCreatePostFromDeletedLoad hands it on.
     */
    private var selectedShipment: Shipment? = null

    /**
     * Header used in place of headerViewBinding when setupList builds the list for a deleted load.
     */
    private lateinit var deletedViewBinding: FooterHolderBinding

    /**
     * Set true when getShipment fails with a ShipmentException.
     */
    private var isShipmentDeleted = false

    private var currentShipment: Shipment? = null

    private var returnShipment: Shipment? = null

    /**
     * Holds the "shipment_id" argument. refreshLoadList stops when it is null, parses it into the
     * id sent to getShipment (0 when it is not a number) and appends it to customerId to form the
     * viewed-state key.
     */
    private var deadheadLabel: String? = null

    private var distanceLabel: String? = null

    /**
     * Deadhead passed in the arguments; -1 means none was passed. When it is 0 or more,
     * bindShipment copies it into the pickup, and openLoadSearch puts its integer part into the
     * fuel calculator filter.
     */
    private var deadhead = -1f

    /**
     * Screen the user came from, read in onCreate with "others" as the default. It selects the
     * silent-load case, the saved type sent to getShipment, the trial banner and the analytics
     * source.
     */
    private var source = ""

    /**
     * Rank of the load in the list it came from, -1 when not given; copied into each
     * LoadDetailTools and into every tracked event.
     */
    private var position = -1

    /**
     * Map child fragment, found by tag or added in onActivityCreated. setupMap and the
     * two-shipment drawRoute dereference it with !!, so they must run after onActivityCreated.
     */
    private var mapPresenter: RouteMapFragment? = null

    /**
     * Lets trackShipmentView count and track only the first load bound in this fragment.
     */
    private var isFirstLoad = true

    /**
     * Bid state derived from the stored state. BID_PLACED relabels the offer button, BID_LOSE
     * hides messaging and EXPIRED hides rowTwo.
     */
    private var loadCallState: BidHandler? = BidHandler.NOT_CALLED

    /**
     * Book state derived together with loadCallState; BidHandler.resolveActions combines the two
     * to choose the bottom buttons.
     */
    private var bookCallState = BidHandler.NOT_CALLED

    /**
     * A BehaviorSubject keeps its latest value, so a load pushed in onActivityCreated or after a
     * fetch still reaches the observer that onResume subscribes later. onPause disposes that
     * observer and onResume subscribes again.
     */
    private var shipmentSubject = BehaviorSubject.create<Shipment>()

    /**
     * NORMAL unless the arguments carry a back shipment, which gives ROUND_TRIP, or the load's
     * displayType is "tri_haul_search", which gives TRI_HAUL; passed to the switcher's
     * setDisplayMode.
     */
    private var tripType: TripType? = TripType.NORMAL

    /**
     * Cached route points of the first leg; an empty or null list makes the drawing code fetch the
     * route.
     */
    private var firstLoadList: List<LatLng>? = emptyList()

    /**
     * Cached route points of the second leg, also used for the inbound tab.
     */
    private var routePoints: List<LatLng>? = emptyList()

    /**
     * Cached route points of the connector leg from the first drop-off to the second pickup, leg
     * index 3.
     */
    private var legThreePoints: List<LatLng>? = emptyList()

    /**
     * Membership level seen at construction. onVisibilityChanged compares it with the current
     * level and, on a change, resets the tools of the visible tab.
     */
    private var lastViewCount = MembershipPlans.getMemberLevel()

    init {
        // Needed so that onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true)
    }

    /**
     * Main list listener, added in setUpAdapters and replaced in setupList for a deleted load. It
     * shows the bottom bar, fades the overlay and starts or extends the similar-loads list of the
     * visible tab.
     */
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hides any keyboard the calculator inputs opened as soon as the user starts dragging.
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
            // Adapter positions run across the header, similar and load-more sections of the
            // ConcatAdapter.
            val lastVisibleIndex = (viewBinding.itemList.layoutManager as LinearLayoutManager)
                .findLastCompletelyVisibleItemPosition()

            // Once more than two rows are attached, both flags stay true until detachSimilarList
            // clears the flag of the visible tab.
            if ((viewBinding.itemList.layoutManager as LinearLayoutManager).childCount > 2) {
                isEmptyLoad = true
                isRouteLoaded = true
            }
            val scrollPosition = recyclerView.computeVerticalScrollOffset()
            if (scrollPosition > 0) {
                showBottomBar()
                viewBinding.run {
                    // The overlay fades linearly over the first 400 dp of scroll. For example,
                    // when 400 dp equal 1200 pixels, an offset of 300 pixels gives alpha 1 -
                    // 300/1200 = 0.75; past 1200 pixels the overlay is hidden.
                    if (scrollPosition <= ViewUtils.dpToPx(requireContext(), 400f)) {
                        overlay.alpha =
                            1.0f - (scrollPosition.toFloat() / ViewUtils.dpToPx(requireContext(), 400f))
                        overlay.visibility = View.VISIBLE
                    } else {
                        overlay.visibility = View.GONE
                    }
                }

                // The load-more requests below run only when this state is 2.
                val currentIndex = loadMoreAdapter.state
                // When position 1 is the last fully visible row, the similar-loads list of the
                // visible tab is requested for the first time; the inbound tab also needs
                // round-trip access.
                if (lastVisibleIndex == 1) {
                    when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.OUT_BOUND,
                        BackhaulSwitcher.TabState.LOAD_INFO,
                        BackhaulSwitcher.TabState.LOAD_1 -> {
                            if (!isLoadingRoute) {
                                showSimilarLoads()
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP) && !isRouteLoaded) {
                                showSimilarLoads()
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            if (!isRouteLoaded) {
                                showSimilarLoads()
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
                                if (lastVisibleIndex > it && isLoadingRoute && currentIndex == 2) {
                                    attachSimilarList()
                                }
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                                presenter.getSecondaryItem()?.similarShipments?.size?.let {
                                    if (lastVisibleIndex > it && isRouteLoaded && currentIndex == 2) {
                                        attachSimilarList()
                                    }
                                }
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            presenter.getSecondaryItem()?.similarShipments?.size?.let {
                                if (lastVisibleIndex > it && isRouteLoaded && currentIndex == 2) {
                                    attachSimilarList()
                                }
                            }
                        }

                        else -> {}
                    }
                }
            } else {
                // Back at the very top, the call panel slides away.
                hideCallPanel()
            }
        }
    }

    /**
     * Added to the list's ViewTreeObserver in onVisibilityChanged only when both experiments are
     * on, and removed when the fragment is hidden.
     */
    private val scrollListener2 = ViewTreeObserver.OnScrollChangedListener {
        showPriceSnackbarIfVisible(this)
    }

    /**
     * Callbacks of the similar-loads cards. Each one logs its own analytics label, and the label
     * follows what the callback does rather than its name: onFavoriteClick opens the call dialog,
     * onHideClick the contact flow, onShareClick the price-hide promo and onBidClick the price
     * estimate dialog.
     */
    private val similarClickListener = object : ShipmentsAdapter.ShipmentActionListener {

        override fun onItemClick(index: Int, shipment: Shipment) {
            logSimilarLoadClick("Check Load", index, shipment)
            val args = Bundle().apply {
                putParcelable("shipment", shipment)
                putString("source", "detail similar")
                putBoolean("show_update_info", true)
                putInt("position", index)
            }
            // An unviewed load counts against the view limit when the user has no unlimited views
            // and the list view preference is on, which it is by default. Otherwise the details
            // open directly.
            if (!shipment.isViewed && !UserSession.hasUnlimitedView() && PrefUtils.getBoolean2(
                    getString(R.string.list_view_pref),
                    true
                )
            ) {
                // When the reveal prompt is due, the credit dialog is shown instead of opening the
                // load, and the view count is not raised.
                if (AppUtils.shouldShowRevealPrompt()) {
                    AnalyticsTracker2.getInstance().trackShipmentView(
                        shipment,
                        "detail similar",
                        "Show Popup",
                        index,
                        shipment.displayType,
                        shipment.trihaulId
                    ) // track show popup
                    // Number of similar loads of the visible tab; -1 for other tabs or when the
                    // list is not loaded.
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
                        MatchesLimitDialog.PAGE_SHIPMENT_DETAIL,
                        similarCount,
                        -1
                    )
                } else {
                    // The view is counted before navigating and the card is marked viewed
                    // afterwards, so tapping it again opens it without another count.
                    AppUtils.incrementViewCount()
                    Navigator.navigate(this@ShipmentDetailsFragment, newInstance(args), TAG)
                    shipment.isViewed = true
                }
            } else {
                Navigator.navigate(this@ShipmentDetailsFragment, newInstance(args), TAG)
                shipment.isViewed = true
            }
        }

        override fun onItemAction(index: Int, shipment: Shipment, type: String) {
            logSimilarLoadClick("bid history", index, shipment, pageType = type)
            val properties = BookingAnalyticsParams("Load Details", "List")
            // A non-biddable load leads to the bid-visibility promo instead of the bid history.
            if (shipment.biddable) {
                val fragment =
                    BidHistoryFragment.newInstance(shipment, properties)
                Navigator.navigate(this@ShipmentDetailsFragment, fragment)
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
            // The "bottom" setting shows all four actions in a dialog; otherwise an anchored popup
            // shows the alert, surcharge and save actions, without the calculator.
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
                // The save mark shows only when isSaveLoads is exactly 1; null counts as not
                // saved.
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
            // A stored bid price makes the tap a re-offer in analytics; the bid entry receives the
            // state either way.
            if (state?.bidPrice != null) {
                logShipmentAction(
                    "re-offer",
                    shipment,
                    "load_detail_similar_card"
                )
            } else {
                logShipmentAction(
                    "offer",
                    shipment,
                    "load_detail_similar_card"
                )

            }
            logSimilarLoadClick("bid", index, shipment)
            BidOfferManager.showBidEntry(
                this@ShipmentDetailsFragment,
                shipment, state, properties,
                "load_detail_similar_card",
                "detail similar",
                shipment.displayType,
                trihaulId = shipment.trihaulId
            )
        }

        override fun onFavoriteClick(index: Int, shipment: Shipment) {
            logSimilarLoadClick("call", index, shipment)
            ShipmentStateRepository
                .showCallDialog(activity!!, shipment, "Load Card")
        }

        override fun onShareClick(index: Int, shipment: Shipment) {
            logSimilarLoadClick(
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
            logSimilarLoadClick("email", index, shipment)
            ShipmentStateRepository.handleContact(
                activity!!,
                shipment,
                "Load Card"
            )
        }

        override fun onBidClick(index: Int, shipment: Shipment) {
            logSimilarLoadClick("Estimate Price", index, shipment)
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
            // Booking takes precedence. A load that can be booked now opens the booking flow,
            // otherwise a biddable load opens the bid entry, and a load that is neither does
            // nothing.
            if (BookingManager.canBookNow(shipment)) {
                logShipmentAction(
                    "book",
                    shipment,
                    "load_detail_similar_card"
                )
                logSimilarLoadClick("book", index, shipment)
                BookingManager.handleBookClick(
                    this@ShipmentDetailsFragment,
                    shipment, state, properties,
                    "load_detail_similar_card",
                    "detail similar",
                    shipment.displayType
                )
            } else if (BidOfferManager.isBiddable(shipment)) {
                if (state?.bidPrice != null) {
                    logShipmentAction(
                        "re-offer",
                        shipment,
                        "load_detail_similar_card"
                    )
                } else {
                    logShipmentAction(
                        "offer",
                        shipment,
                        "load_detail_similar_card"
                    )
                }
                logSimilarLoadClick("bid", index, shipment)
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
            logShipmentAction(
                "rateavg",
                shipment,
                "load_detail_similar_card"
            )
            logSimilarLoadClick("Check Rate", index, shipment)
            Navigator.navigate(
                this@ShipmentDetailsFragment,
                RateCheckFragment.newInstance(
                    "detail similar",
                    FilterUtils.getFilter(shipment)
                )
            )
        }

        override fun onSaveClick(index: Int, shipment: Shipment) {
            logShipmentAction(
                "capacity",
                shipment,
                "load_detail_similar_card"
            )
            logSimilarLoadClick(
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
            // Only logged; no screen opens.
            logSimilarLoadClick("price estimate", index, shipment)
        }

        override fun onMessageClick(
            index: Int,
            shipment: Shipment,
            outcome: String
        ) {
            // The outcome string supplied by the card becomes the logged action.
            logSimilarLoadClick(outcome, index, shipment)
        }
    }

    /**
     * Passed to presenter.showLoginPrompt when a guest tries to save or hide a broker.
     */
    enum class OperationType {
        OPERATE_LOADS
    }

    /**
     * Chosen in onActivityCreated. It drives the switcher's tabs, the title in bindShipment and
     * the leg tags in bindShipments.
     */
    enum class TripType {
        NORMAL,
        ROUND_TRIP,
        TRI_HAUL
    }

    /**
     * Posted by onRangeChanged after a view count update, so other screens can update the same
     * load.
     */
    data class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    /**
     * Handled by onEventMainThread(LoadTabFlag), which hides primaryText once the saved-button tip
     * has been shown.
     */
    class LoadTabFlag(val isLoadTab: Boolean)

    companion object {
        val TAG = "ShipmentDetailsFragment"
        private val MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG"
        private lateinit var fragmentTag: String

        /**
         * @param arguments is the bundle of arguments.
         * @return new ShipmentDetailsFragment instance with the given arguments.
         */
        fun newInstance(arguments: Bundle): ShipmentDetailsFragment =
            ShipmentDetailsFragment().apply {
                // Used by the similar-load cards, whose bundle carries "shipment", "source",
                // "show_update_info" and "position".
                this.arguments = arguments
            }

        /**
         * @param shipment is an object
         * @return new ShipmentDetailsFragment instance with a set of arguments.
         */
        fun newInstanceWithArgs(
            shipment: Shipment? = null,
            shipmentId: String? = null,
            shipmentOrigin: String? = null,
            deadhead: Float = -1f,
            searchFilter: Filter? = null,
            source: String? = null,
            backShipment: Shipment? = null
        ): ShipmentDetailsFragment {
            // These keys are read back later. onActivityCreated uses a non-empty "shipment_id" to
            // fetch the load and then ignores the parcelled loads, and a deadhead of -1 means
            // none. "position" is not set here, so the fragment gets -1.
            val bundle = Bundle()
            bundle.putParcelable("back_shipment", backShipment)
            bundle.putParcelable("shipment", shipment)
            bundle.putString("shipment_id", shipmentId)
            bundle.putString("origin", shipmentOrigin)
            bundle.putFloat("deadhead", deadhead)
            bundle.putParcelable("filter", searchFilter)
            bundle.putString("source", source)

            val fragment = ShipmentDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * @return The class tag.
         */
        val tag: String
            get() = TAG

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onBackClick(fragment: ShipmentDetailsFragment, view: View) {
            // Used as the action of the price snackbar.
            fragment.headerViewBinding.submitButton.performClick()
        }

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onCallClick(fragment: ShipmentDetailsFragment, view: View) {
            fragment.headerViewBinding.submitButton.performClick()
        }

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onHeaderClick(fragment: ShipmentDetailsFragment, view: View) {
            // Bound to the locked target-price label in bindPriceHeader.
            fragment.headerViewBinding.submitButton.performClick()
        }

        @JvmStatic
        private fun onCloseClick(fragment: ShipmentDetailsFragment, view: View) {
            // Bound to taps on the price snackbar's body.
            fragment.dismissSnackbarIfAttached(fragment)
        }

        @JvmStatic
        private fun onToolbarCloseClick(fragment: ShipmentDetailsFragment, view: View) {
            fragment.dismissSnackbarIfAttached(fragment)
        }

        @JvmStatic
        private fun reloadDetails(fragment: ShipmentDetailsFragment) {
            // Posted from onResume; loadDetails shows the one-time saved-button tip.
            fragment.loadDetails()
        }

        @JvmStatic
        private fun onScrollListenerPosted(fragment: ShipmentDetailsFragment) {
            // Only reads the scroll listener; nothing is registered here.
            val listener = fragment.scrollListener2
        }

        @JvmStatic
        private fun onCommentClick(fragment: ShipmentDetailsFragment, shipment: Shipment, view: View) {
            fragment.presenter.openComments(shipment)
        }

        @JvmStatic
        private fun onTruckrCheckClick(fragment: ShipmentDetailsFragment, shipment: Shipment, view: View) {
            fragment.presenter.openTruckerCheck(shipment)
        }

        /**
         * Draws the route between the two points when a route marker is clicked.
         * @return true
         */
        @JvmStatic
        private fun onRouteMarkerClick(fragment: ShipmentDetailsFragment, shipment: Shipment, fromLatLng: LatLng, toLatLng: LatLng, marker: Marker): Boolean {
            // Opens the full route screen through the three-argument drawRoute, passing the leg's
            // endpoints rather than the marker.
            fragment.drawRoute(shipment, fromLatLng, toLatLng)
            return true
        }

        /**
         * Draws the route between the two points.
         */
        @JvmStatic
        private fun onRouteClick(
            fragment: ShipmentDetailsFragment,
            shipment: Shipment,
            fromLatLng: LatLng,
            toLatLng: LatLng,
            view: View
        ) {
            fragment.drawRoute(shipment, fromLatLng, toLatLng)
        }

        /**
         * On record bid clicked.
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onRecordBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            // The tool row's record button opens or closes the load ratio tool through
            // onRecordBid.
            fragment.onRecordBid(shipment, toolType)
        }

        /**
         * on cancel bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onCancelBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            // The cancel button opens or closes the rate check tool through onCancelBid.
            fragment.onCancelBid(shipment, toolType)
        }

        /**
         * on reject bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onRejectBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            // The reject button opens or closes the fuel surcharge tool through onRejectBid.
            fragment.onRejectBid(shipment, toolType)
        }

        /**
         * on counter bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onCounterBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            // The counter button opens or closes the profit calculator through onCounterBid.
            fragment.onCounterBid(shipment, toolType)
        }

        /**
         * on accept bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onAcceptBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            // The accept button opens or closes the capacity indicator through onAcceptBid.
            fragment.onAcceptBid(shipment, toolType)
        }

        /**
         * Opens the bid dialog with the current bid price, or -1 when there is none.
         * @param shipment is the current shipment
         * @param analyticsParams are the booking analytics params
         * @param view
         */
        @JvmStatic
        private fun onBookingClick(fragment: ShipmentDetailsFragment, shipment: Shipment, analyticsParams: BookingAnalyticsParams, view: View) {
            // Bound to secondaryText in bindActionButtons when booking is enabled; the dialog lets
            // the user book now or make a bid.
            val parentFragmentManager = fragment.parentFragmentManager
            AppDialogs.showBookingBidDialog(
                parentFragmentManager,
                fragment.shipmentState?.bidPrice ?: -1L,
                BookNowAction(fragment, shipment, analyticsParams),
                MakeBidAction(fragment, shipment, analyticsParams)
            )
        }
}

    /**
     * When true, updateAvgRate shows only the decimal part of the average rate.
     */
    private var hasEstimatedRate: Boolean = false

    /**
     * Average rate per mile from fetchEstimatedRevenue, set only on a 200 response. Null shows
     * "--" and is reported as "null" on back press.
     */
    private var avgRate: Float? = null

    /**
     * Primary load, set from the arguments in onActivityCreated or from getShipment; bindShipment
     * reads it with !!.
     */
    private var shipment: Shipment? = null

    private var otherShipment: Shipment? = null

    private var routeMapFragment: RouteMapFragment? = null

    private var bidOfferManager: BidOfferManager? = null

    /**
     * Bound to messageBigButton in bindContactButtons. It logs a CTA through logShipmentAction,
     * while onMessageClick2 for the small button uses trackEvent.
     */
    private fun onMessageClick(shipment: Shipment, view: View) {
        logShipmentAction("message", shipment)
        presenter.openBrokerConversation(shipment)
    }

    /**
     * Bound to the header upgrade button by updateMembershipBanner.
     */
    private fun showUnlimitedViewPromo(view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "popup limit",
            MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW)
        )
    }

    /**
     * Fills the third header row's engagement, offer and bid-history controls for the given leg.
     * Called on every bind and again when that leg's view count changes.
     */
    private fun updateBidControls(shipment: Shipment) {
        val backhaulId = getBackhaulCode()
        val params = BookingAnalyticsParams( "Load Details", source)

        // Whether the load's origin allows viewed tracking. The divider hides only when that is
        // false and the load is also not biddable.
        val origin = isOriginNotMatchR(shipment)
        headerViewBinding.gridRowThree.divider3.visibility = if(!origin && !shipment.biddable) View.GONE else View.VISIBLE
        // Members with bid visibility see the real view count and the offer count; everyone else
        // sees a masked engagement value that may link to the promo.
        if(MembershipPlans.canAccess(MemberFeatures.BID_VISIBILITY)) {
            if (!origin) {
                headerViewBinding.gridRowThree.engagementText.visibility = View.GONE
            }
            else {
                headerViewBinding.gridRowThree.engagementText.visibility = View.VISIBLE
                headerViewBinding.gridRowThree.engagementText.text = "View: " + shipment.viewCount
                // The same view is reused across tabs and loads, so the underline and red color
                // set for the promo link are cleared here.
                headerViewBinding.gridRowThree.engagementText.paint.flags = 0
                headerViewBinding.gridRowThree.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackText))
                headerViewBinding.gridRowThree.engagementText.isClickable = false
            }
            if (shipment.biddable) {
                headerViewBinding.gridRowThree.bidButton.visibility = View.VISIBLE
                headerViewBinding.gridRowThree.offerText.visibility = View.VISIBLE
                headerViewBinding.gridRowThree.bidButton.setOnClickListener {
                    logShipmentAction("view other's bid", shipment)
                    // The bid history gets the tab code and the primary load's tri-haul id,
                    // whichever leg is shown.
                    Navigator.navigate(this, BidHistoryFragment.newInstance(shipment, params, backhaulId, this.shipment?.trihaulId))
                }
                headerViewBinding.gridRowThree.offerText.text = "Offer: " + shipment.bidCount
            } else {
                headerViewBinding.gridRowThree.bidButton.visibility = View.GONE
                headerViewBinding.gridRowThree.offerText.visibility = View.GONE
            }
        }
        else {
             // Without bid visibility, the engagement row hides only when the origin disallows
             // tracking and the load is not biddable.
             if (!origin && !shipment.biddable) {
                headerViewBinding.gridRowThree.engagementText.visibility = View.GONE
            }
            else {
                headerViewBinding.gridRowThree.engagementText.visibility = View.VISIBLE
                headerViewBinding.gridRowThree.engagementText.text = "Engagement: **"
                // A biddable load shows the masked value as plain text; a non-biddable one turns
                // it into the underlined promo link below.
                if (shipment.biddable) {
                    headerViewBinding.gridRowThree.engagementText.paint.flags = 0
                    headerViewBinding.gridRowThree.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackText))
                    headerViewBinding.gridRowThree.engagementText.isClickable = false
                }
                else {
                    // shown as an underlined link that opens the subscription promo
                    headerViewBinding.gridRowThree.engagementText.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    headerViewBinding.gridRowThree.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRedStandard))
                    headerViewBinding.gridRowThree.engagementText.setOnClickListener {
                        SubscriptionPromoActivity.launchFromActivity(
                            requireActivity(),
                            "engagement detail",
                            MembershipPlans.getMemberLevelName(MemberFeatures.BID_VISIBILITY)
                        )
                    }
                }
            }
            // Without bid visibility the offer count is always hidden.
            headerViewBinding.gridRowThree.offerText.visibility = View.GONE
            if (shipment.biddable) {
                headerViewBinding.gridRowThree.bidButton.visibility = View.VISIBLE
                headerViewBinding.gridRowThree.bidButton.setOnClickListener { view: View ->
                    openBidHistory2(shipment, params, backhaulId, view)

                }
            }
            else {
                headerViewBinding.gridRowThree.bidButton.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the average rate row. Called after every estimated revenue response, whether it
     * succeeded or not.
     */
    private fun updateAvgRate() {
        headerViewBinding.gridRowThree.avgRateText.visibility = View.VISIBLE
        avgRate?.let {
            // For example, 2.35 shows as "$ ?.35 / mile(avg.rate)". The split relies on
            // Float.toString, which always writes a dot.
            if (hasEstimatedRate) {
                // the whole-dollar part is masked, only the decimals are shown
                val avgRate = it.toString().split('.')
                headerViewBinding.gridRowThree.avgRateText.text = "$ ?." + avgRate[1] + " / mile(avg.rate)"
            }
            else {
                // A zero rate shows "--"; otherwise, for example, 2.35 shows "$2.35 /
                // mile(avg.rate)".
                if (it == 0f) {
                    headerViewBinding.gridRowThree.avgRateText.text = "-- / mile(avg.rate)"
                }
                else {
                    headerViewBinding.gridRowThree.avgRateText.text = "$$avgRate / mile(avg.rate)"
                }
            }
        } ?: kotlin.run {
            headerViewBinding.gridRowThree.avgRateText.text = "-- / mile(avg.rate)"
        }
    }

    /**
     * The inbound tab draws the second leg's cached points and every other tab the first leg's; an
     * empty list makes drawRoute fetch one.
     */
    private fun drawRouteForDirection(shipment: Shipment) {
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND) {
            drawRoute(shipment, routePoints)
        }
        else {
            drawRoute(shipment, firstLoadList)
        }
    }

    private var backhaulShipment: Shipment? = null

    private var bidAdapter: Disposable? = null

    private var bidHandler: BidHandler? = null

    private var detailsMode: TripType? = null

    /**
     * Called from onViewCreated and again from setupHeaderClicks on every bind. The mpg default
     * and the toll listener are refreshed each time, while the watchers are added once per
     * binding.
     */
    private fun setUpInputWatchers() = with(headerViewBinding.gridRowFive.headerRow) {
        updateTollVisibility()
        // Miles per gallon falls back from the user's truck value to the stored preference and
        // then to 5.5, so the check below always passes.
        var mpg = UserSession.getCurrentUser()?.truckMpg ?: 0f
        if (mpg <= 0) {
            mpg = PrefUtils.getFloat2("milesPerGallon", 0f)
        }
        if (mpg <= 0) {
            mpg = 5.5f
        }
        if (mpg > 0) {
            distance = mpg
            // Once the watchers exist, this text change also runs zoomLevelField's watcher, which
            // parses the value back into distance.
            zoomLevelField.setText("" + distance)
        }
        tollChargeButton.setOnClickListener { view -> onTollChargeClick(view) }
        // addTextChangedListener keeps every listener, so attaching the watchers twice would run
        // each calculation twice per keystroke.
        if (watchedBinding === headerViewBinding) return@with
        watchedBinding = headerViewBinding
        deadheadField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        deadheadField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Per-mile field. The typed value, stripped of dollar signs and a trailing dot,
            // becomes deadheadDistance, and the price is recomputed from it. For example, 2.5 per
            // mile over 400 miles gives a price of 1000.
            override fun afterTextChanged(s: Editable?) {
                if (isInputUpdating || isMapReady) return
                isInputUpdating = true
                with(s.toString().removeDollarSigns().stripTrailingDot()) {
                    when {
                        isEmpty() -> {
                            deadheadDistance = 0f
                        }
                        // A changed value is written back formatted, with the cursor at the end;
                        // isInputUpdating makes the nested change return early.
                        deadheadDistance != toFloat() -> {
                            deadheadDistance = toFloat()
                            deadheadField.field.apply {
                                setText(deadheadDistance.formatWithOptionalDecimalPart())
                                setSelection(deadheadDistance.formatWithOptionalDecimalPart().length)
                            }
                        }
                    }
                }
                refreshButtonState()
                isInputUpdating = false
            }
        })
        scrollStartYInput.field.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))
        scrollStartYInput.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Miles field. It sets mMiles and mirrors the value into scrollStartYMirror, whose
            // watcher mirrors it back; each side writes only when the two values differ, so the
            // exchange ends after one round. For example, typing "150." stores 150 and writes
            // "150" into an empty mirror.
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    if (isEmpty()) {
                        mMiles = 0f
                        if (scrollStartYMirror.field.text.toString().length > 0)
                            scrollStartYMirror.setText("")
                    } else {
                        mMiles =
                            this.toFloat().formatWithOptionalDecimalPart().toFloat()
                        if (scrollStartYMirror.field.text.toString().isEmpty()) {
                            scrollStartYMirror.setText(mMiles.formatWithOptionalDecimalPart())
                        } else {
                            val textMirror = s.toString().toFloat()
                            if (textMirror != scrollStartYMirror.field.text.toString().toFloat())
                                scrollStartYMirror.setText(mMiles.formatWithOptionalDecimalPart())
                        }
                    }
                }
                // A miles change here recomputes the price from the per-mile rate.
                refreshButtonState()

            }
        })
        toolbarOffsetField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(2)
        )
        toolbarOffsetField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Price field. It sets calculatedPrice, echoes it with a dollar sign and, when miles
            // are known, derives the per-mile rate. isMapReady stays true meanwhile, so the
            // per-mile watcher skips the text written into deadheadField and does not recompute
            // the price.
            override fun afterTextChanged(s: Editable?) {
                if (isInputUpdating || isMapReady) return
                isMapReady = true
                with(s.toString().removeDollarSigns().stripTrailingDot()) {

                    if (this.isEmpty()) {
                        calculatedPrice = 0.0f
                    } else {
                        calculatedPrice = this.toFloat()
                    }
                    toolbarOffsetDollarField.setText("$${calculatedPrice.formatWithOptionalDecimalPart()}")
                    // The per-unit value is derived only when the divisor is positive, so a zero
                    // or empty mMiles never divides by zero. For example, 300 / 150 gives 2,
                    // which is written into deadheadField.
                    if (mMiles > 0f) {
                        deadheadDistance =
                            calculatedPrice / mMiles
                        deadheadField.setText(deadheadDistance.formatWithOptionalDecimalPart())
                    }
                }
                showErrorState()

                isMapReady = false
            }
        })
        scrollStartYMirror.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        scrollStartYMirror.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Mirror of the miles field. It parses the same way as its twin but refreshes the fuel
            // cost instead of the price.
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    if (isEmpty()) {
                        mMiles = 0f
                        if (scrollStartYInput.field.text.toString().length > 0) {
                            scrollStartYInput.setText("")
                        }
                    } else {
                        mMiles =
                            this.toFloat().formatWithOptionalDecimalPart().toFloat()
                        if (scrollStartYInput.field.text.toString().isEmpty()) {
                            scrollStartYInput.setText(mMiles.formatWithOptionalDecimalPart())
                        } else {
                            val textMirror = toFloat()
                            if (textMirror != scrollStartYInput.field.text.toString()
                                    .toFloat()
                            ) {
                                scrollStartYInput.setText(mMiles.formatWithOptionalDecimalPart())
                            }
                        }
                    }
                }

                updateEmptyState()
            }
        })
        zoomLevelField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        zoomLevelField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Miles-per-gallon field. An empty value gives 0, which updateEmptyState treats as no
            // fuel cost.
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    distance = if (isEmpty()) 0f else toFloat()
                        .formatWithOptionalDecimalPart().toFloat()
                }
                updateEmptyState()
            }
        })
        scrollOffsetField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        scrollOffsetField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fuel price field that feeds the fuel cost.
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    fuelPrice = if (isEmpty()) 0f else toFloat()
                        .formatWithOptionalDecimalPart().toFloat()
                }
                updateEmptyState()
            }
        })
        callTriggerField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )

        callTriggerField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both cost fields recompute otherCosts and the profit.
            override fun afterTextChanged(s: Editable?) {
                showLoadingState()
            }
        })
        callTriggerAltField.field.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))

        callTriggerAltField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showLoadingState()
            }
        })
    }

    /**
     * Stores the points under the tab that is visible when they arrive, which is not always the
     * tab that asked for them.
     */
    private fun setRoute(points: List<LatLng>) {
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND) routePoints =
            points else firstLoadList = points
    }

    private fun openBidHistory2(
        shipment: Shipment,
        bookingAnalyticsParams: BookingAnalyticsParams,
        userId: String?,
        view: View
    ) {
        logShipmentAction("view other's bid", shipment)

        // userId receives the tab code from getBackhaulCode.
        Navigator.navigate(this, BidHistoryFragment.newInstance(shipment, bookingAnalyticsParams, userId, trihaulId = this.shipment?.trihaulId))
    }

    private fun onTollChargeClick(view: View) {
        // "1" or "2" on the load tabs only, null on all others.
        val userId = getBackhaulCode()

        // LOAD_INFO, LOAD_1 and IN_BOUND report the primary shipment. OUT_BOUND and LOAD_2 report
        // the backhaul shipment. Any other state logs a null shipment.
        val tabShipment: Shipment? = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1, BackhaulSwitcher.TabState.IN_BOUND -> shipment

            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> backhaulShipment
            else -> null
        }

        // displayType and trihaulId are always read from the primary shipment, whichever tab chose
        // tabShipment.
        AnalyticsTracker2.getInstance().trackLoadDetailAction(
            "toll charge unlock",
            source,
            tabShipment,
            position,
            null,
            shipment?.displayType,
            userId,
            shipment?.trihaulId
        )

        // The promo opens for the toll charge level whatever tab is shown.
        SubscriptionPromoActivity.launchFromActivity(
            requireActivity(),
            "loaddetail toll charge",
            MembershipPlans.getMemberLevelName(MemberFeatures.TOLL_CHARGE)
        )
    }

    private fun updateVisibility(sh: Shipment) = with(headerViewBinding.gridRowTwo) {
        // The call row needs an allowed origin, a phone, a number other than "0", and an origin
        // other than the one the code excludes by name.
        val isCall = isOriginUnrestricted(sh) && sh.hasPhone() && sh.broker?.phone?.number != "0" && sh.origin != "loadsmart"
        val isEmail = isEmailAllowed(sh)
        val isCredit = shouldShowCreditScore(sh)
        callRow.visibility = if (isCall) View.VISIBLE else View.GONE
        emailRow.visibility = if (isEmail) View.VISIBLE else View.GONE
        creditScoreRow.visibility = if (isCredit) View.VISIBLE else View.GONE
    }

    /**
     * Holds the "origin" argument. It is sent as the second value of getShipment and used as the
     * prefix of the viewed-state key.
     */
    private var customerId: String? = null

    class TabSelection(private val isLoadTab: Boolean)

    private fun bindFuelCosts() {
        /**
         * The selected tab picks the shipment for fuel figures: LOAD_1, LOAD_INFO and OUT_BOUND use
         * the main shipment, IN_BOUND and LOAD_2 the back shipment, and any other state gives null,
         * so distance falls back to 0.
         */
        val isShipmentLoad = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.LOAD_1 -> presenter.getShipment()
            BackhaulSwitcher.TabState.LOAD_INFO -> presenter.getShipment()
            BackhaulSwitcher.TabState.OUT_BOUND -> presenter.getShipment()
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> presenter.getBackShipment()
            else -> null
        }
        
        /**
         * Same miles-per-gallon fallback as setUpInputWatchers: the user value, then the
         * preference, then 5.5.
         */
        val user = UserSession.getCurrentUser()
        var truckMpg = user?.truckMpg ?: 0f
        if (truckMpg <= 0f) {
            truckMpg = PrefUtils.getFloat2("milesPerGallon", 0f)
        }
        if (truckMpg <= 0f) {
            truckMpg = 5.5f
        }
        
        /**
         * The defaults 2.8 and 3.0 apply when the preferences are missing. With 5.5 mpg the cost
         * per mile is 3.0 / 5.5, shown as 0.55, and a 500-mile leg costs 500 × 3.0 / 5.5, shown as
         * 272.73.
         */
        val baselineFuelPrice = PrefUtils.getFloat2("baselineFuelPrice", 2.8f)
        val fuelCostPerGallon = PrefUtils.getFloat2("fuelCostPerGallon", 3.0f)
        
        val distance = isShipmentLoad?.distance ?: 0f
        headerViewBinding.gridRowFive.mpgLabel.text = "ESTIMATED FUEL COST AT $truckMpg MPG"
        /**
         * The locked label carries a fixed placeholder in place of the mpg.
         */
        headerViewBinding.gridRowFive.lockedMpgLabel.text = "ESTIMATED FUEL COST AT K MPG"
        headerViewBinding.gridRowFive.costPerMile.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", fuelCostPerGallon / truckMpg) else "***",
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size)
        )
        headerViewBinding.gridRowFive.distanceValue.text = ViewUtils.buildSpannedLabel(
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", distance) else "***",
            "mi",
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size)
        )

        headerViewBinding.gridRowFive.totalFuelCost.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", distance * fuelCostPerGallon / truckMpg) else "**",
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size))

        /**
         * Both surcharge labels start blank for members and masked for others; the member branch
         * below replaces them with the computed values.
         */
        headerViewBinding.gridRowFive.surchargePerMile.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) "" else "****",
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            color = R.color.red_error)
        headerViewBinding.gridRowFive.surchargeTotal.text = ViewUtils.buildSpannedLabel("$",
            if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) "" else "****",
            textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
            textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
            color = R.color.red_error)


        if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) {
            headerViewBinding.gridRowFive.mpgLabel.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.lockedMpgLabel.visibility = View.GONE
            headerViewBinding.gridRowFive.switchRow.root.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.surchargeButton.visibility = View.VISIBLE

            // Surcharge per mile is the price gap over the baseline divided by mpg. With 3.0, 2.8
            // and 5.5 that is 0.036, shown as 0.04, and over 500 miles the total is 18.18.
            headerViewBinding.gridRowFive.surchargePerMile.text = ViewUtils.buildSpannedLabel("$",
                if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", (fuelCostPerGallon - baselineFuelPrice) / truckMpg) else "****",
                textSize1 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
                textSize2 = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
                color = R.color.red_error)

            headerViewBinding.gridRowFive.surchargeTotal.text = ViewUtils.buildSpannedLabel("$",
                if (MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)) String.format("%.2f", ((fuelCostPerGallon - baselineFuelPrice) / truckMpg) * distance) else "****",
                false,
                " ",
                AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_dollar_text_size),
                AppContextHolder.getResources().getDimensionPixelSize(R.dimen.fuel_cost_value_size),
                R.color.red_error)

            headerViewBinding.gridRowFive.surchargeButton.apply {
                setOnClickListener {
                    // Nothing opens when no leg matches the current tab.
                    isShipmentLoad?.apply {
                        openLoadSearch(this)
                        trackEvent("fuelsurcharge", this)
                    }
                }
            }
        } else {
            headerViewBinding.gridRowFive.mpgLabel.visibility = View.INVISIBLE
            headerViewBinding.gridRowFive.lockedMpgLabel.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.switchRow.root.visibility = View.GONE
            headerViewBinding.gridRowFive.surchargeButton.visibility = View.GONE
        }
    }

    /**
     * Members with toll access see the details, others the locked hint. Called at the start of
     * every setUpInputWatchers.
     */
    private fun updateTollVisibility() {
        if (MembershipPlans.canAccess(MemberFeatures.TOLL_CHARGE)) {
            headerViewBinding.gridRowFive.tollCost.lockedHint.visibility = View.GONE
            headerViewBinding.gridRowFive.tollCost.tollDetails.visibility = View.VISIBLE
        } else {
            headerViewBinding.gridRowFive.tollCost.lockedHint.visibility = View.VISIBLE
            headerViewBinding.gridRowFive.tollCost.tollDetails.visibility = View.GONE
        }
    }

    /**
     * Tri-haul drawing. Both loads need pickup and drop-off locations, because the !! reads throw
     * otherwise. After the junction markers, drawRouteMarkers draws the cached legs or requests
     * the missing ones.
     */
    private fun drawRoute(entity: Shipment?, returnEntity: Shipment?) {
        val start1 = entity?.pickup?.location!!.toLatLng()
        val end1 = entity.dropOff?.location!!.toLatLng()
        val start2 = returnEntity?.pickup?.location!!.toLatLng()
        val end2 = returnEntity?.dropOff?.location!!.toLatLng()
        mapPresenter!!.drawJunctionMarkers(start1, end1, start2, end2, 1)
        drawRouteMarkers(entity, returnEntity, firstLoadList, routePoints, legThreePoints)
    }

    /**
     * Called once from onViewCreated. The header, similar and load-more adapters share one
     * RecyclerView, and isolated view types keep each adapter's view types apart.
     */
    private fun setUpAdapters() {
        headerAdapter = HeaderAdapter(headerViewBinding)
        similarAdapter = SimilarLoadsAdapter().apply { clickListener = similarClickListener }
        loadMoreAdapter = LoadMoreAdapter()
        viewBinding.itemList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.itemList.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            headerAdapter, similarAdapter, loadMoreAdapter)
        
        headerViewBinding.similarHeader.title.text = getString(R.string.similar_loads)
        
        if (source == "alert_trial") {
            viewBinding.trialBanner.visibility = View.VISIBLE
        }
        
        // Requires arguments. A screen opened from a backhaul has no tab switcher.
        if (arguments!!.getBoolean("is_from_backhaul")) {
            headerViewBinding.backhaulSwitcher.visibility = View.GONE
        }
        
        viewBinding.closeIcon.setOnClickListener { onCloseClick(it) }
        viewBinding.itemList.addOnScrollListener(scrollListener)
    }

    // Stores the route points of the given leg (1, 2 or 3)
    private fun setRouteLeg(list: List<LatLng>?, legIndex: Int) {
        // Leg 1 is the first load, 2 the second or inbound load and 3 the connector between them;
        // other indices are ignored.
        when (legIndex) {
            1 -> firstLoadList  = list
            2 -> routePoints = list
            3 -> legThreePoints = list
        }
    }

    /**
     * Fills the load fields of the third header row for one leg. tools supplies the formatted
     * text, so a null tools leaves those fields empty.
     */
    private fun bindShipment(shipment: Shipment, tools: LoadDetailTools?) {
        val distanceToPickup = shipment.pickup.deadhead
        // A zero deadhead on a similar load from the search page shows as unknown. The second-load
        // tab shows the distance between the legs, taken from the primary load, and every other
        // tab shows the deadhead miles.
        val deadheadText = if (distanceToPickup == 0.0f && source == "search page similar") {
            getString(R.string.distance_unknown)
        } else if(headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_2) {
            tools?.getDistanceText(this.shipment?.intervalDistance ?: 0f)
        } else {
            tools?.getDeadheadMilesText()
        }
        headerViewBinding.gridRowThree.nestedPanel.deadhead.text = deadheadText
        headerViewBinding.gridRowThree.nestedPanel.totalMiles.text = tools?.getTotalMilesText()

        bindPriceHeader(shipment, tools)
        updateDrivingTimeVisibility()

        headerViewBinding.gridRowThree.pickupAddress.text = tools?.getPickupAddress()
        headerViewBinding.gridRowThree.dropOffAddress.text = tools?.getDropOffAddress()

        // Each equipment type gets its known extras, without "unknown" entries and in lower case.
        // For example, details ["Liftgate", "unknown"] give "<type> (w/ liftgate)".
        val equipmentStringList = shipment.equipment.map { equipment ->
            val detailed = shipment.equipmentDetailed
            val detailsMap = detailed?.details
            val details = detailsMap?.get(equipment.serviceKey)
            val detailInfo = if (detailed != null && detailsMap != null && details != null)
                details.filterNot { it.equals("unknown", true) } else null
            if (detailInfo.isNullOrEmpty()) equipment.toString()
            else "$equipment (w/ ${detailInfo.joinToString(", ").lowercase()})"
        }
        // Fourteen or more types collapse into "Any Trailer".
        val equipmentStr = if (equipmentStringList.size>=14) "Any Trailer" else equipmentStringList.joinToString(", ")

        // Without a weight, only equipment and load size show; the length appears only together
        // with a weight.
        if (shipment.weight == null) {
            headerViewBinding.gridRowThree.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}"
        } else {
            if (shipment.length != null)
                headerViewBinding.gridRowThree.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}/${shipment.weight}${getString(R.string.weight_lbs)}/${shipment.length}${getString(R.string.length_meter)}"
            else
                headerViewBinding.gridRowThree.equipmentInfo.text = "$equipmentStr/${shipment.loadSize.name}/${shipment.weight}${getString(R.string.weight_lbs)}"
        }

        headerViewBinding.gridRowThree.nestedPanel.pickupDate.text = tools?.getPickupDateText()
        headerViewBinding.gridRowThree.nestedPanel.dropOffDate.text = tools?.getDropOffDateText()
        headerViewBinding.gridRowThree.nestedPanel.loadAge.text = tools?.getAgeOfLoadText()

        headerViewBinding.gridRowThree.rateCheckButton.setOnClickListener { onRateCheckClicked(this, it) }
        headerViewBinding.gridRowThree.rateCheckLoadButton.setOnClickListener { onRateCheckLoadClicked(this, shipment, it) }

        // Bid controls are refreshed for the same leg after the fields.
        updateBidControls(shipment)

        headerViewBinding.gridRowThree.nestedPanel.infoButton.setOnClickListener { noOpClick(it) }
    }

    private var realmHandle: Realm? = null

    class LoadTabState(private val isLoadTab: Boolean)

    // Shows the one-time tip next to the saved button.
    private fun loadDetails() {
        if (AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            return
        }
        val context = context ?: return
        val positionPropertyValues = IntArray(2)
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
        /**
         * The top margin is the button's screen y, and the right margin is the screen width minus
         * the button's right edge. For example, a 1080-pixel screen with the right edge at 1000
         * gives 80, so the tip's right edge lines up with the button's.
         */
        layoutParams.setMargins(
            0,
            positionPropertyValues[1],
            ViewUtils.getScreenWidth() - viewBinding.savedButton.right, 0
        )
        viewBinding.tipText.layoutParams = layoutParams
        viewBinding.tipText.visibility = View.VISIBLE
    }

    private fun onRateCheckClicked(fragment: ShipmentDetailsFragment, v: View) {
        // Recorded so that onBackPressed can report that the rate check question was seen.
        fragment.isBackhaulShown = true
        AppDialogs.showMessageAlert(
            fragment.activity!!,
            fragment.getString(R.string.rate_check_question_msg),
            fragment.getString(R.string.rate_check_question_title)
        )
    }

    /**
     * Loads the route data of the shipment and passes it, with the given routes, to [LoadRouteSaver].
     *
     * @param shipment   the shipment whose route data is loaded
     * @param routeItems the routes handed to [LoadRouteSaver]
     */
    private fun applyRoutes(shipment: Shipment?, routeItems: List<MapRouteResponse.MapRoute>?) {
        if (shipment == null) {
            return
        }

        // Errors go to IgnoreErrorHandler, and a null route list becomes an empty one.
        LoadRouteRepository.getRouteData2(shipment.id)
            .subscribe(LoadRouteSaver(shipment, routeItems.orEmpty()), IgnoreErrorHandler)
    }

    //Displays bottom bar with animation if not already visible.
    private fun showBottomBar() {
        // Only the first scroll away from the top animates the bar; later scroll events find it
        // visible and leave it alone.
        if (viewBinding.bottomBar.visibility != View.VISIBLE) {
            viewBinding.bottomBar.visibility = View.VISIBLE

            // Slides the bar up over 150 ms from 110% of its own height below its place, and keeps
            // the final position.
            val animate = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1.10f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
            animate.duration = 150
            animate.fillAfter = true
            animate.isFillEnabled = true
            viewBinding.bottomBar.startAnimation(animate)

            // Tapping the bar scrolls back to the top through onScrollTopClicked.
            viewBinding.bottomBar.setOnClickListener({ view -> onScrollTopClicked(this, view) } )
        }
    }

    //Handles the click on the "Rate Check" button.
    private fun onRateCheckLoadClicked(fragment: ShipmentDetailsFragment, shipment: Shipment, v: View) {
        fragment.trackEvent("rate check", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            fragment.activity!!,
            "loaddetail rate check",
            MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
        )
    }

    //Scrolls the list back to the top and shows the header view again.
    private fun onScrollTopClicked(fragment: ShipmentDetailsFragment, v: View) {
        fragment.viewBinding.itemList.scrollToPosition(0)
        // The sticky header is restored only when a load is bound.
        if (fragment.shipment != null) {
            fragment.viewBinding.stickyHeader.visibility = View.VISIBLE
            fragment.viewBinding.stickyHeader.alpha = 1f
        }
        fragment.hideCallPanel()
    }

    /**
     * Sets up the map for one leg. Both endpoints are read with !!, so the load needs pickup and
     * drop-off locations.
     */
    private fun setupMap(shipment: Shipment) {
        mapPresenter!!.getMapAsync(RouteMapFragment.LockedMapCallback())
        //Setup origin and destination marker + line
        val from = shipment.pickup.location!!.toLatLng()
        val to = shipment.dropOff.location!!.toLatLng()
        // A tri-haul draws the junction with the first load of its shipmentList, if there is one.
        // Other trips draw the route for the visible tab and mark the endpoints.
        if (tripType == TripType.TRI_HAUL) {
            val tripFirstLoad = shipment.shipmentList?.getOrNull(0)
            if (tripFirstLoad != null) {
                drawRoute(shipment, tripFirstLoad)
            }

        } else {
            drawRouteForDirection(shipment)
            mapPresenter!!.showEndpoints(from, to)
        }
        val fragment = this
        // Map taps, marker taps and the route button all open the full route screen for this leg's
        // endpoints; the tapped point is not used.
        mapPresenter!!.setMapClickListener { latLng ->
            onRouteLoaded(
                shipment,
                from,
                to,
                latLng
            )
        }

        mapPresenter!!.setMarkerClickListener { marker ->
            onRouteMarkerClick(
                fragment,
                shipment,
                from,
                to,
                marker
            )
        }


        headerViewBinding.routeButton.setOnClickListener { v ->
            onRouteClick(
                fragment,
                shipment,
                from,
                to,
                v
            )
        }

    }

    /**
     * Bid-only bottom layout; shouldShowSecondaryCall equal to 1 adds the rate check button.
     */
    private fun showBidButton(shipment: Shipment, shouldShowSecondaryCall: Int) {
        val analyticsParams =  BookingAnalyticsParams(
            "Load Details",
            source
        )

        showBidBookLayout()
        viewBinding.offerButton.visibility = View.VISIBLE
        viewBinding.secondaryText.visibility = View.GONE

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

        // After a bid has been placed, the button offers a re-offer.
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

    internal fun submitOffer(shipment: Shipment, analyticsParams: BookingAnalyticsParams, paramPrice: Long?) {
        // Guests are sent to the login screen and logged-in users get the bid entry. A non-null
        // paramPrice opens it as a re-offer with that price.
        val backhaulCode = getBackhaulCode()

        if (UserSession.isLoggedIn()) {
            if (paramPrice != null) {
                paramPrice.toLong()
                logShipmentAction("re-offer", shipment)
                BidOfferManager.showBidEntry(
                    this, shipment,
                    shipmentState, analyticsParams, "load_detail", source,
                    this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId, paramPrice
                )
            } else {
                logShipmentAction("offer", shipment)
                BidOfferManager.showBidEntry(
                    this, shipment,
                    shipmentState, analyticsParams, "load_detail", source,
                    this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
                )
            }
        } else {
            trackEvent("offer_login")
            // Elvis binds tighter than >=, so this is true only when a stored bid price of 0 or
            // more exists; no state gives -1 and so false.
            val price = if (shipmentState?.bidPrice ?: -1L >= 0) true else false
            AnalyticsHelper.trackBidShipment(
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
    private fun onBottomRateCheckClicked(fragment: ShipmentDetailsFragment, shipment: Shipment, v: View) {
        fragment.logShipmentAction("rate_check", shipment)
        fragment.trackEvent("bottom rate check", shipment)
        // The filter is built with the tri-haul split flag set.
        val currentFilter = FilterUtils.getFilter(shipment, null, true)
        Navigator.navigate(
            fragment,
            RateCheckFragment.newInstance("loaddetail bottom rate check", currentFilter)
        )
    }

    //Common method to handle the Book action.
    internal fun submitBook(shipment: Shipment, analyticsParams: BookingAnalyticsParams) {
        // Same guest and logged-in split as submitOffer. The CTA is logged before the check, so
        // guests are counted too.
        val backhaulCode = getBackhaulCode()
        logShipmentAction("book", shipment)

        if (UserSession.isLoggedIn()) {
            BookingManager.handleBookClick(
                this, shipment, shipmentState, analyticsParams, "load_detail", source,
                this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
            )
        } else {
            trackEvent("book_login")
            AnalyticsHelper.trackBookShipment(
                shipment, "login", source,
                this.shipment?.displayType, backhaulCode, this.shipment?.trihaulId
            )
            openLogin(true, "login_cta")
        }
    }

    private fun isMessageEnabled(shipment: Shipment): Boolean {
        // Messaging needs an allowed origin and hides once the bid is lost.
        return !AppUtils.isMessageLoadForbidden(shipment.origin ?: "") && loadCallState != BidHandler.BID_LOSE
    }

    //Handles the click on "Make a Bid" button.
    private fun onMakeBidClicked(fragment: ShipmentDetailsFragment, shipment: Shipment, analyticsParams: BookingAnalyticsParams, v: View) {
        fragment.trackEvent("make a bid", shipment)
        fragment.submitOffer(shipment, analyticsParams, null)
    }

    /**
     * Chooses the bottom action layout from the stored bid and book states, then sets up the call
     * and message buttons. Runs on every Realm emission for the load.
     */
    private fun bindActions(shipment: Shipment) {
        // The result array is read in order: [0] == 1 gives the book layout using [1] and [2],
        // else [1] == 1 gives the bid layout using [2], else [2] == 1 gives the rate-check-only
        // layout, else the contact buttons use [3].
        val result: Array<Int> = BidHandler.resolveActions(bookCallState, loadCallState)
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
        // A null, blank or "0" phone hides the call button, and so does a restricted origin.
        val hidePhone: Boolean = (phoneNumber == null || phoneNumber.isBlank()) || shipment.broker?.phone?.number == "0"

        if (hidePhone || !isOriginUnrestricted(shipment)) viewBinding.callButton.visibility = View.GONE
        else viewBinding.callButton.visibility = View.VISIBLE

        viewBinding.callButton.setOnClickListener { view ->
            onCallClick(
                shipment,
                view
            )
        }

        // Set Message button visibility and click listener
        viewBinding.messageButton.visibility = if (isMessageEnabled(shipment)) View.VISIBLE else View.GONE
        viewBinding.messageButton.setOnClickListener { v ->
            onMessageClick2(
                shipment,
                v
            )
        }

        // Adjust layout paddings based on visibility
        if (viewBinding.messageButton.visibility == View.VISIBLE || viewBinding.callButton.visibility == View.VISIBLE) { //if phone or message is visible
            // Align padding with first button
            viewBinding.actionRow.setPadding(
                ViewUtils.dpToPx(this.context!!, 10f).toInt(),
                viewBinding.actionRow.paddingTop,
                viewBinding.actionRow.paddingRight,
                viewBinding.actionRow.paddingBottom
            )
        } else { // Remove left padding when both phone and message are GONE
            // With both the call and message buttons gone the row starts flush; with either one
            // shown, a 10 dp left padding separates them.
            viewBinding.actionRow.setPadding(
                0,
                viewBinding.actionRow.paddingTop,
                viewBinding.actionRow.paddingRight,
                viewBinding.actionRow.paddingBottom
            )
        }
        // rowTwo follows footerText, rowOne, detailRow and the bid state just recomputed.
        updateCallButtonVisibility()

    }

    /**
     * Shows the bid and book row in place of the status layout.
     */
    private fun showBidBookLayout() {
        viewBinding.actionRow.visibility = View.VISIBLE
        viewBinding.statusLayout.visibility = View.GONE
    }

    /**
     * Chooses one of five price displays and returns after the first that applies: the locked
     * target price, the posted price, the estimate for members, the locked estimate for others, or
     * nothing for members when the load has no price at all.
     */
    private fun bindPriceHeader(shipment: Shipment, formatter: LoadDetailTools?) {
        // Users without price-hide access see a locked target price for origins that
        // PhoneUtils.hasPhone accepts, even when a price exists.
        if (!MembershipPlans.canAccess(MemberFeatures.PRICE_HIDE) && PhoneUtils.hasPhone(shipment.origin)) {
            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.VISIBLE
                priceLabel.text = getString(R.string.details_target_price).uppercase(Locale.getDefault())
                priceToggle.visibility = View.VISIBLE
                estimateLabel.visibility = View.GONE
                priceValue.visibility = View.GONE
                distanceValue.visibility = View.GONE
                priceToggle.setOnClickListener { view -> onPriceHideClick(shipment, view) }
                priceLabel.setOnClickListener { view -> onHeaderClick(this@ShipmentDetailsFragment, view) }
            }

            return
        }

        if (shipment.price != null) {
            headerViewBinding.gridRowThree.run {
                priceLabel.visibility = View.GONE
                priceToggle.visibility = View.GONE
                estimateLabel.visibility = View.GONE
            }

            headerViewBinding.gridRowThree.priceValue.run {
                visibility = View.VISIBLE
                text = formatter?.formatPriceSpan(shipment.price!!.toFloat())
            }

            // The per-mile value shows only above 0.1 miles, so a missing distance is not divided
            // by.
            if (shipment.distance > 0.1f) {
                headerViewBinding.gridRowThree.distanceValue.run {
                    visibility = View.VISIBLE
                    text = formatter?.formatPerMile(shipment.price!!.toFloat(), shipment.distance)
                }
            } else {
                headerViewBinding.gridRowThree.distanceValue.visibility = View.GONE
            }

            return
        }

        if (shipment.estPrice != null) {
            if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                headerViewBinding.gridRowThree.run {
                    priceLabel.visibility = View.GONE
                    priceToggle.visibility = View.GONE
                    estimateLabel.visibility = View.VISIBLE
                }

                headerViewBinding.gridRowThree.priceValue.run {
                    visibility = View.VISIBLE
                    text = formatter?.formatPriceSpan(shipment.estPrice!!.toFloat())
                }

                if (shipment.distance > 0.1f) {
                    headerViewBinding.gridRowThree.distanceValue.run {
                        visibility = View.VISIBLE
                        text = formatter?.formatPerMile(shipment.estPrice!!.toFloat(), shipment.distance)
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
                priceLabel.setOnClickListener { view -> onEstPriceClick(shipment, view) }
            }

            return
        }

        // With estimate access but neither a price nor an estimate, all price views hide.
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
            priceLabel.setOnClickListener { view -> onEstPriceTap(shipment, view) }
        }
    }

    private fun onCallClick(shipment: Shipment, view: View) {
        trackEvent("call broker", shipment)
        startCall(shipment)
    }

    /**
     * Book layout. secondaryText carries the load's own link text or "just call"; bookitNowEnabled
     * equal to 1 opens the book-or-bid dialog, otherwise the book flow starts directly, and
     * onlyCallEnabled equal to 1 adds the rate check link.
     */
    private fun bindActionButtons(shipment: Shipment, bookitNowEnabled: Int, onlyCallEnabled: Int) {
        val analyticsParams = BookingAnalyticsParams("Load Details", source)
        showBidBookLayout()
        viewBinding.run {
            secondaryText.visibility = View.VISIBLE
            secondaryText.text = shipment.urlLoadsText.takeUnless { it.isNullOrEmpty() } ?: getText(R.string.just_call)

            if (bookitNowEnabled == 1) {
                secondaryText.setOnClickListener { view -> onBookingClick(this@ShipmentDetailsFragment, shipment, analyticsParams, view) }
            } else {
                secondaryText.setOnClickListener { view -> onBookNowClick(shipment, analyticsParams, view) }
            }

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
     * Logged-in users, or users already shown broker info, get the dialer; others are sent to the
     * login screen.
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
     * The result callback only logs and flags the call. The call record and the "called" mark are
     * sent right after the dialer starts, without waiting for the result.
     */
    private fun showCallDialog(shipment: Shipment, callSource: String) {
        PhoneUtils.dialBrokerPhone(activity!!, shipment, object : PhoneUtils.CallResultListener {

            override fun onResult(success: Boolean) {
                logShipmentView(shipment, success, false, callSource)
                viewBinding.footerText.isEnabled = true
                hasActiveBid = true
            }
        })

        presenter.trackCall(shipment)
        presenter.markLoad("called", shipment)
    }

    private fun onRateCheckClick(shipment: Shipment, view: View) {
        logShipmentAction("rate_check", shipment)
        trackEvent("bottom rate check", shipment)
        val filter = FilterUtils.getFilter(shipment, null, true)
        val fragment = RateCheckFragment.newInstance("loaddetail bottom rate check", filter)
        Navigator.navigate(this, fragment)
    }

    /**
     * Single-leg drawing. A non-empty list is drawn at once; otherwise the local route store is
     * queried by coordinates, using 0.0 where a location is missing, and an empty answer falls
     * back to fetchMapRoute. Errors are dropped.
     */
    private fun drawRoute(shipment: Shipment?, route: List<LatLng>?) {
        if (shipment != null) {
            if (route.isNullOrEmpty()) {
                val observable = LoadRouteRepository.getRouteDataByLatLng2(
                    shipment.pickup.location?.lat ?: 0.0,
                    shipment.pickup.location?.lng ?: 0.0,
                    shipment.dropOff.location?.lat ?: 0.0,
                    shipment.dropOff.location?.lng ?: 0.0
                )

                val onNext: (List<LoadRouteData>) -> Unit = { model ->
                    if (model.isEmpty()) {
                        fetchMapRoute(shipment)
                    } else {
                        // Only the first stored route is used; it is cached through setRoute
                        // before it is drawn.
                        val path = ArrayList<LatLng>(model[0].routeList.size)
                        model[0].routeList.forEach { path.add(LatLng(it.lat, it.lng)) }
                        setRoute(path)
                        mapPresenter?.drawSingleRoute(path)
                    }
                }

                val onError = { _: Throwable -> }
                observable.subscribe(onNext, onError)
            } else {
                mapPresenter?.drawSingleRoute(route)
            }
        }
    }

    /**
     * Login screen for guests; isNormalLogin is true for the offer and book flows and false for
     * the reveal flows and the dialer.
     */
    private fun openLogin(isNormalLogin: Boolean, loginSource: String) {
        val bundle = Bundle()
        bundle.putBoolean("need_to_go_last_page", false)

        bundle.putBoolean("isNormalLogin", isNormalLogin)
        bundle.putString("source", loginSource)
        TerminalActivity.start(requireActivity(), LoginFragment2::class.java, bundle)
    }

    private fun updateCallButtonVisibility() {
        // rowTwo shows when any of these three parts is visible, unless the bid has expired.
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
     * The load defaults to the primary one, while the display type and tri-haul id always come
     * from the primary load.
     */
    internal fun trackEvent(outcome: String, shipment: Shipment? = this.shipment, pageNumber: Int? = null) {
        AnalyticsTracker2.getInstance().trackLoadDetailAction(
            outcome, source, shipment, position, pageNumber, this.shipment?.displayType, getBackhaulCode(),
            this.shipment?.trihaulId
        )
    }

    /**
     * Selects the tool section that showCalculatorHeader opens and resetToolButtons closes.
     */
    enum class CalculatorType {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    enum class HeaderItem {
        PROFIT_CALCULATOR,
        FUEL_CALCULATOR,
        RATE,
        RATIO,
        INDICATOR
    }

    /**
     * List for a deleted load. It returns at once when a primary item exists, so it builds only
     * once; it rebuilds the adapters on deletedViewBinding, binds the deleted load's similar loads
     * when the error carried one, and swaps in a scroll listener that only extends the primary
     * similar list.
     */
    private fun setupList() {
        if (presenter.getPrimaryItem() != null) return

        headerAdapter = HeaderAdapter(deletedViewBinding)
        similarAdapter = SimilarLoadsAdapter().apply { clickListener = similarClickListener }
        loadMoreAdapter = LoadMoreAdapter()
        viewBinding.itemList.layoutManager = LinearLayoutManager(requireContext())

        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
        viewBinding.itemList.adapter = ConcatAdapter(
            config,
            headerAdapter,
            similarAdapter,
            loadMoreAdapter
        )
        deletedViewBinding.footer.messageText.text = getString(R.string.get_backhauls_loads)
        deletedViewBinding.titleText.setOnClickListener { openCreatePostFromDeletedLoad(it) }
        selectedShipment?.let {
            // Inside apply these names resolve to the new LoadDetailTools, so sessionId, rank and
            // shipment are set on it.
            val detailTools = LoadDetailTools().apply {
                sessionId = source
                rank = position
                shipment = it
            }
            presenter.setShipment(it)
            presenter.setPrimaryItem(detailTools)
            ViewUtils2.setVisible(deletedViewBinding.footer.root, true)
            showDeletedSimilarLoads()
        } ?: ViewUtils2.setVisible(deletedViewBinding.footer.root, false)
        viewBinding.itemList.removeOnScrollListener(scrollListener)
        viewBinding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val lastVisible =
                    (viewBinding.itemList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                val lastItemIndex =
                    (viewBinding.itemList.layoutManager as LinearLayoutManager).childCount
                if (lastItemIndex > 2) {
                    isEmptyLoad = true
                }
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    showBottomBar()
                    val type = loadMoreAdapter.state
                    // Load-more runs once the last visible position is past the loaded similar
                    // count, isLoadingRoute is true and the load-more state is 2.
                    if (lastVisible > 1) {
                        presenter.getPrimaryItem()?.similarShipments?.let { similarShipments ->
                            if (lastVisible > similarShipments.size && isLoadingRoute && type == 2) {
                                attachPrimarySimilarList()
                            }
                        }
                    }

                } else {
                    hideCallPanel()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

    }

    /**
     * Stores the deleted load for the post screen, then opens an in-app deep link. Setting the
     * package keeps the intent inside this app.
     */
    private fun openCreatePostFromDeletedLoad(it: View) {
        PostTruckFilters.setShipment(selectedShipment)
        val intent = Intent()
        intent.setPackage(context?.packageName)
        intent.data =
            Uri.parse("truckloads://createWeldaRixByDeletedLoad?source=${source}")
        startActivity(intent)

    }

    /**
     * Seeds the profit calculator from the leg of the visible tab: switcher ordinals 0 to 2 use
     * the main load, 3 and 4 the back load, and any other state none.
     */
    private fun refreshHeaderValues() {
        val currentMode = headerViewBinding.backhaulSwitcher.currentState?.ordinal ?: -1
        val shipmentRef = when (currentMode) {
            0, 1, 2 -> presenter.getShipment()
            3, 4 -> presenter.getBackShipment()
            else -> null
        }

        // Rate per mile through pricePerDistance. For example, 1200 over 400 miles gives 3.0, and
        // a missing price or distance gives 0.
        val distance =
            pricePerDistance(price = shipmentRef?.price, distance = shipmentRef?.distance)

        headerViewBinding.run {
            gridRowFive.headerRow.rateText.text = formatDecimalFloat(distance)

            gridRowFive.headerRow.distanceField.setText((shipmentRef?.distance ?: 0f).toString())
            calculatedPrice = shipmentRef?.price ?: 0f
            // isMapReady is held true while the price field is filled, so the watchers that check
            // it return at once and leave the per-mile rate untouched.
            isMapReady = true
            gridRowFive.headerRow.priceField.field.setText(formatDecimalFloat(calculatedPrice))
            gridRowFive.headerRow.priceLabel.text = "$${formatDecimalFloat(calculatedPrice)}"
            isMapReady = false
            showErrorState()
        }
    }

    /**
     * Draws the three tri-haul legs from the caches, or requests each missing leg by its index.
     * Each cache hit redraws all three lists.
     */
    private fun drawRouteMarkers(
        fetchShipment: Shipment?,
        fetchBackShipment: Shipment?,
        LonLat: List<LatLng>?,
        LonLat1: List<LatLng>?,
        LonLat2: List<LatLng>?,
    ) {

        fetchShipment?.run {
            // Whether a cached route is used depends on LonLat for the outbound shipment and on
            // LonLat1 for the back shipment. A missing shipment location falls back to 0.0, 0.0.
            if (LonLat.isNullOrEmpty()) {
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
            if (LonLat1.isNullOrEmpty()) {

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

        // The connector leg is drawn only when the first drop-off and the second pickup differ. A
        // null first load makes the comparison false, so the leg is then requested with 0.0 for
        // the missing coordinates.
        if (!onwardValue) {
            if (LonLat2.isNullOrEmpty()) {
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

    /**
     * Members with driving time access get the primary item's fuel surcharge section bound.
     */
    private fun bindDrivingTimeInfo() {
        if (MembershipPlans.canAccess(MemberFeatures.DRIVING_TIME)) {
            presenter.getPrimaryItem()?.bindFuelSurcharge(headerViewBinding, activity!!)
        }
    }

    private fun showPrimaryAction(shipment: Shipment) {
        showBidBookLayout()
        viewBinding.errorText.visibility = View.VISIBLE
        viewBinding.secondaryText.visibility = View.GONE
        viewBinding.errorText.setOnClickListener {
            // Taps do nothing when the load allows rate notifications; null counts as not allowed.
            if (shipment.allowRateNotify != true) {
                onBottomRateCheckClick(shipment, it)
            }
        }
    }

    /**
     * The save, share and save-broker icons each show only when the load's origin permits that
     * action.
     */
    private fun bindActionButtons(shipment: Shipment) {
        if (isSaveLoadAllowed(shipment)) {
            viewBinding.statusIconTwo.visibility = View.VISIBLE
            viewBinding.statusIconTwo.setOnClickListener { presenter.toggleSave(shipment) }
            presenter.updateSaveButton(shipment)
        } else {
            viewBinding.statusIconTwo.visibility = View.GONE
        }

        if (isShareLoadAllowed(shipment)) {
            viewBinding.statusIconThree.visibility = View.VISIBLE
            viewBinding.statusIconThree.setOnClickListener { ShipmentStateRepository.shareShipment(requireActivity(), shipment) }
        } else {
            viewBinding.statusIconThree.visibility = View.GONE
        }

        if (isSaveBrokerAllowed(shipment)) {
            viewBinding.statusIconOne.visibility = View.VISIBLE
            viewBinding.statusIconOne.setOnClickListener { onSaveOrHideClick(shipment, it) }
        } else {
            viewBinding.statusIconOne.visibility = View.GONE
        }
    }

    /**
     * Refreshes the verification data. Success and non-200 answers both end in refreshLoadList,
     * while a failed request is only printed.
     */
    private fun loadMeStatus() {
        disposable?.dispose()
        disposable = TruckloadsApi.updateMeStatus().subscribe({
            when (it.code) {
                200 -> it.data?.let {
                    UserSession.updateVerificationStatus(it)
                    // A missing status falls back to the NEW status text.
                    UserSession.updateMcpStatus(it.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text)
                    UserSession.updateConnectedBrokers(it.connectedBrokers)
                }

                else -> ToastHelper.showToastText(requireContext(), it.message ?: "")
            }
            refreshLoadList()
        }, { err ->
            err.printStackTrace()
        }
        )
    }

    /**
     * Realm state subscription; disposed before each new subscription, in onPause and in
     * onDestroy.
     */
    private var destroyDisposable: Disposable? = null

    private var isDetached = false

    /**
     * Hides the content and requests the shipment again, unless the upgrade prompt
     * has to be shown first.
     */
    private fun refreshLoadList() {
        // Without a load id there is nothing to fetch.
        if (deadheadLabel == null || isDetached) {
            return
        }
        viewBinding.itemList.visibility = View.GONE
        viewBinding.overlay.visibility = View.GONE
        viewBinding.emptyState.visibility = View.GONE
        viewBinding.footer.root.visibility = View.GONE
        viewBinding.bottomBar.visibility = View.GONE
        hideLoadingOverlay()
        // Loads opened from bid, book or broker messages are silent and never show the upgrade
        // prompt.
        val silentLoad = source == "bid message" || source == "book message" || source == "Booking" || source == "Bid" || source == "broker message"

        // The prompt is due when the user lacks unlimited views, the preference is on (its
        // default), and the load was neither viewed before nor opened silently. The viewed key
        // joins customerId and the id; for example, "x" and "42" give "x42".
        val showAdPrompt = if (!UserSession.hasUnlimitedView() && PrefUtils.getBoolean2(getString(R.string.show_rate_agent_upgrade_prompt), true) ){
            val realm = obtainRealm()!!
            !(ShipmentStateRepository.isViewed(realm, customerId+ deadheadLabel) || silentLoad)
        } else { false }

        // The membership banner replaces the load only when the reveal prompt is due and the user
        // did not come from the trial alert.
        if (showAdPrompt && AppUtils.shouldShowRevealPrompt() && source != "alert_trial") {
            updateMembershipBanner()
        } else {
            loadShipmentWithFallback(beginsShow = showAdPrompt)
        }
    }

    private fun loadShipmentWithFallback(beginsShow: Boolean) {
        viewBinding.loadingBar.visibility = View.VISIBLE
        // Booking and bid sources ask for their saved type; all others ask for "default".
        val savedType = when (source) {
            "Booking" -> "book"
            "Bid" -> "bid"
            "bid message" -> "bid"
            "book message" -> "book"
            else -> "default"
        }
        val customerId =deadheadLabel?.toLongOrNull() ?: 0L
        TruckloadsApi.getShipment(customerId,this@ShipmentDetailsFragment.customerId, savedType)
            .subscribe({
                viewBinding.loadingBar.visibility = View.GONE
                viewBinding.itemList.visibility = View.VISIBLE
                viewBinding.overlay.visibility = View.VISIBLE
                // The field must be set before bindShipment, which reads it with !!. The subject
                // then hands the load to the onResume observer, if one is subscribed, which binds
                // it again for the visible tab.
                shipment = it
                bindShipment(it)
                shipmentSubject.onNext(it)
                if (beginsShow) {
                    AppUtils.trackLaunchAndSearch()
                }
            }) { err ->
                viewBinding.loadingBar.visibility = View.GONE
                // A deleted load still arrives with its data, so its similar loads are shown in
                // place of the details.
                if (err is TruckloadsApi.ShipmentException) {
                    isShipmentDeleted = true
                    selectedShipment = err.shipment
                    viewBinding.itemList.visibility = View.VISIBLE
                    setupList()
                } else {
                    AppLogger.logException(err)
                    viewBinding.loadingBar.visibility = View.GONE
                    viewBinding.emptyState.visibility = View.VISIBLE
                    viewBinding.retryText.setOnClickListener { v -> refreshLoadList() }
                    ToastHelper.showToastText(
                        context!!, ErrorMessages.messageFor(err)
                    )
                }
            }
    }

    private fun onBottomRateCheckClick(shipment: Shipment, view: View) {
        logShipmentAction("bottom rate check", shipment)
        trackEvent("rate_check", shipment)
        navigate(
            RateCheckFragment.newInstance(
                source = "loaddetail bottom rate check",
                filter = FilterUtils.getFilter(shipment, trihaulSplit = true)
            )
        )
    }

    /**
     * Shows the header title and positions it relative to the screen width.
     */
    private fun updateHeaderMargins(visible: Boolean) {
        if (!visible) {
            return
        }
        headerViewBinding.titleText.visibility = View.VISIBLE
        val params = headerViewBinding.titleText.layoutParams as FrameLayout.LayoutParams
        val topMargin = AppUtils.dpToPx(context!!, 68f).toInt()
        val rightBase = ViewUtils.getScreenWidth() / 4
        params.setMargins(
            0, topMargin, rightBase - AppUtils.dpToPx(context!!, 35f).toInt(), 0
        )
        headerViewBinding.titleText.layoutParams = params
    }

    /**
     * Shows the incomplete-profile dialog only when every check passes: the argument asks for it,
     * the broker info preference is on, broker info was not shown yet, the profile is incomplete
     * or the email unverified, and rollChance returns true.
     */
    private fun showUpdateInfoDialog() {
        if (arguments != null) {
            val showUpdate = arguments!!.getBoolean("show_update_info")
            if (!showUpdate) {
                return
            }
            val show = PrefUtils.getBoolean2(getString(R.string.prefs_show_broker_info), false)
            if (!show) {
                return
            }
            if (AppUtils.isBrokerInfoShown()) {
                return
            }
            if (AppUtils.isUserProfileIncomplete() || !AppUtils.isEmailVerified()) {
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
        // The first save or hide marks the tip as shown and hides primaryText.
        if (!AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            AppPrefs.setDetailsBackHaulSavedButtonTipShowed(true)
            hideEmptyState()
        }
    }

    /**
     * Resets all tool buttons to their disabled state.
     */
    private fun setupAllToolButtons(tools: LoadDetailTools?) {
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

    /**
     * Records a CTA. Only the exact source "load_detail" is reported as the load detail page with
     * an empty name; any other name, including the default empty one, is reported under
     * "load_list" with that name.
     */
    internal fun logShipmentAction(action: String, shipment: Shipment, sourceName: String = "") {
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().setLifetimeCta(1)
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
        destroyDisposable?.dispose()
        val realm = obtainRealm()
        val results =
            realm!!.where(ShipmentState::class.java).equalTo("complexId", shipment.complexId)
        val observable =
            results
                .findAllAsync().asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
        destroyDisposable = observable.filter { it.isLoaded && it.isNotEmpty() }.doOnNext {
            shipmentState=it.first()
            val canBookNow = BookingManager.canBookNow(shipment)
            loadCallState = BidHandler.loadCallStateFor(shipmentState, BidOfferManager.isBiddable(shipment), BidOfferManager.canBidWithoutLogin(shipment))
            bookCallState = BidHandler.bookCallStateFor(shipmentState, true, canBookNow, BookingManager.isBookNowOnly(shipment))
            AppLogger.debug(TAG, "bidButtonState $loadCallState")
            AppLogger.debug(TAG, "bookButtonState $bookCallState")
            bindActions(shipment)


        }.subscribe({ },
            { AppLogger.logException(it) })
        // The synchronous lookup sets hasActiveBid at once, before the async query delivers its
        // first result.
        val state = results.findFirst()
        hasActiveBid = ShipmentStateRepository.isStateCalled(state)
    }

    /**
     * Wires the tool row of one leg; top-tier members see no unlock button. It ends with
     * setUpInputWatchers, so the calculator defaults are refreshed on every bind.
     */
    private fun setupHeaderClicks(shipment: Shipment, tools: LoadDetailTools?) {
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
                this,
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.rejectBidButton.setOnClickListener { v: View ->
            onRejectBidClick(
                this,
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.counterBidButton.setOnClickListener { v: View ->
            onCounterBidClick(
                this,
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.recordBidButton.setOnClickListener { v: View ->
            onRecordBidClick(
                this,
                shipment,
                tools,
                v
            )
        }
        headerViewBinding.gridRowFive.cancelBidButton.setOnClickListener { v: View ->
            onCancelBidClick(
                this,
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
                headerViewBinding.gridRowFive.rateLayout.visibility = View.GONE
                headerViewBinding.summaryLayout.visibility = View.GONE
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

        tools?.disposeAll()
    }

    private fun onToolUnlockClick(shipment: Shipment, view: View) {
        logShipmentAction("tool unlock", shipment)
        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "loaddetail tool",
            "Ultimate"
        )
    }

    private fun updateBoardVisibility(
        tools: LoadDetailTools?,
        fuelCardSpotTextView: View,
        fuelCardSpotTextView1: View,
        fuelGridSpotSort: View,
        fuelGridSpotSort1: View
    ) {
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

    /**
     * Same page mapping as logShipmentAction: only "load_detail" is reported as the detail page.
     */
    private fun trackBookClick(id: String, screenName: String?) {
        val sourceScreen = if ("load_detail" == screenName) "load_detail" else "load_list"
        val rootScreen = if ("load_detail" == screenName) "" else screenName
        AnalyticsTracker2.getInstance().trackLoadCtaResult("book", rootScreen, sourceScreen, id, false)
    }

    /**
     * Request for the average rate; disposed before a new one starts.
     */
    private var calcDisposable: Disposable? = null

    /**
     * Expands one tool section. The profit calculator also reloads its figures from the visible
     * leg, and the fuel section recomputes its costs.
     */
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

    /**
     * Records the first and latest reveal of broker info before the reveal analytics run; it does
     * not touch the calculator fields.
     */
    private fun resetCalculatorState() {
        val utils = AppUtils
        utils.setFirstRevealBrokerInfoIfAbsent()
        utils.saveLastRevealBrokerInfo()
        AnalyticsTracker2.getInstance().setLifetimeRevealBrokerInfo(1)
    }

    /**
     * Opens the fuel calculator for the leg's lane. The pickup location is read with !!, so a load
     * without one throws here. The pickup goes in as a custom location and the drop-off as a city
     * and zip address, each falling back to a short city and state string when the location has no
     * address.
     */
    private fun openLoadSearch(activeShipment: Shipment) {
        val filter = Filter.createDefaultFilter()
        // A deadhead of -1, meaning none was passed, goes into the filter as -1.
        filter.deadheadDistance = deadhead.toInt()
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
        // The calculator tip is turned off once the calculator has been opened.
        PrefUtils.putBoolean2("show_calculator_tip", false)
    }

    /**
     * Only the first call per fragment adds to the total and tracks a view; later binds of the
     * same or another leg are ignored.
     */
    private fun trackShipmentView(loaded: Shipment) {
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
        // Child 0's height plus the list's y in the window, minus the visible rect's bottom, is
        // how far the first child reaches past the visible area; the snackbar shows when that
        // equals scrollY. For example, a 2000-pixel child at y 200 with the visible bottom at 2200
        // gives 0, which matches a scrollY of 0.
        frag.viewBinding.itemList.getLocationInWindow(list)
        frag.viewBinding.itemList.getGlobalVisibleRect(rect)

        val listAdapter = frag.viewBinding.itemList.getChildAt(0)?.let {
            it.height + list[1] - rect.bottom
        }
        val scrollY: Int = frag.viewBinding.itemList.scrollY

        if (listAdapter != null && scrollY == listAdapter) {
            val msg = "💰 ${frag.getString(R.string.visibility_snackbar_msg)}"

            if (frag.snackbar == null) {
                // Created once and kept; LENGTH_INDEFINITE keeps it on screen until it is
                // dismissed.
                frag.snackbar = Snackbar.make(frag.view!!, msg, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(frag.requireContext(), R.color.mp_blue_500))
                    .setAction(R.string.offer_price_btn_text) { view: View -> onBackClick(frag, view) }

                frag.snackbar?.view?.setOnClickListener { view: View -> onCloseClick(frag, view) }
            }

            if (!frag.snackbar!!.isShown) {
                frag.snackbar!!.show()
            }
        }
    }

    /**
     * Counts views toward the estimated revenue popup, then goes on to the update info dialog when
     * no popup is shown.
     */
    private fun showEstRevenuePopup() {
        val infoSettings = SettingsCache.infoSettings
        val tracking = infoSettings?.trafficSwitch == true
        // Applies only while the traffic switch is on, to users with unlimited views but no
        // estimate access, and only to loads not viewed before.
        if (tracking && UserSession.hasUnlimitedView() && !MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
            val realm = obtainRealm()!!
            val shouldShow = !ShipmentStateRepository.isViewed(realm, shipment!!.complexId)
            if (shouldShow) {
                val requiredFreeViews = PrefUtils.getInt2(AppContextHolder.getString(R.string.prefs_load_tab_flag), 5)
                val currentViewCount = PrefUtils.getInt3("est_revenue_popup_count")

                // The first free views only raise the counter. Past them, the counter rises only
                // for loads with an estimate but no price, and the popup opens when the frequency
                // list contains the count past the free views; with 5 free views and a stored
                // count of 6 that value is 2.
                if (currentViewCount < requiredFreeViews) {
                    PrefUtils.putInt3("est_revenue_popup_count", currentViewCount + 1)
                } else {
                    val hasConfirmedPrice = shipment!!.price != null
                    if (!hasConfirmedPrice) {
                        val hasEstimatedPrice = shipment!!.estPrice != null
                        if (hasEstimatedPrice) {
                            PrefUtils.putInt3("est_revenue_popup_count", currentViewCount + 1)

                            val settings = SettingsCache.infoSettings
                            // The popup appears only on the configured view counts past the free views.
                            val showPopup = settings?.estRevenuePopup?.frequency?.contains((currentViewCount + 1) - requiredFreeViews) == true

                            if (showPopup) {
                                EstRevenuePopupDialog().show(childFragmentManager, null)
                                return
                            }
                        }
                    }
                }
            }
        }

        // Reached unless the revenue popup was shown.
        if (UserSession.isLoggedIn() &&
            PrefUtils.getBoolean2(AppContextHolder.getString(R.string.prfs_first_time_viewing_update_info_dialogue), false)
        ) {
            showUpdateInfoDialog()
        }
    }

    /**
     * Network route for one leg. Only a 200 answer is used: it is cached for the visible tab,
     * drawn and saved through applyRoutes. Errors are only printed.
     */
    private fun fetchMapRoute(load: Shipment?) {
        if (load == null) return

        val pickupPoint = LatLng(load.pickup.location?.lat ?: 0.0, load.pickup.location?.lng ?: 0.0)
        val dropPoint = LatLng(load.dropOff.location?.lat ?: 0.0, load.dropOff.location?.lng ?: 0.0)

        TruckloadsApi.getMapRoute(pickupPoint.latitude, pickupPoint.longitude, dropPoint.latitude, dropPoint.longitude)
            .subscribeBy({ error: Throwable -> error.printStackTrace() }) { resp ->
                if (resp.code == 200) {
                    val points = resp.mapRoute.map { LatLng(it.lat, it.lng) }
                    setRoute(points)
                    mapPresenter?.drawSingleRoute(points)
                    applyRoutes(load, resp.mapRoute)
                }
            }
    }

    private fun bindDistanceHeader(load: Shipment, tools: LoadDetailTools?) {
        // The radius text always says 200mi after the drop-off address.
        headerViewBinding.gridRowOne.backhaulRadiusText.setText("from " + tools?.getDropOffAddress() + " 200mi")
        // The listener keeps the tools passed with this bind, so a later tab switch resets the
        // tools of the leg that was bound last.
        headerViewBinding.backhaulSwitcher.setListener { state ->
            applyBackhaulSwitch(this@ShipmentDetailsFragment, tools, state)
        }
    }

    private fun onAcceptBid(load: Shipment, tools: LoadDetailTools?) {
        // The capacity indicator opens only when none of its three layouts is showing; otherwise
        // it closes.
        val hasCapInd = headerViewBinding.gridRowFive.indicatorStateLayout.visibility == View.VISIBLE ||
                headerViewBinding.gridRowFive.capacityIndicatorLayout.visibility == View.VISIBLE ||
                headerViewBinding.gridRowFive.indicatorPlaceholderLayout.visibility == View.VISIBLE

        if (!hasCapInd) {
            logShipmentAction("tools capacity indicator", load)
            showCalculatorHeader(CalculatorType.INDICATOR)
            if (tools != null) {
                tools.bindCapacityIndicator(headerViewBinding, activity!!)
            }
        } else {
            resetToolButtons(CalculatorType.INDICATOR, tools)
        }
    }

    /**
     * Requests the 30-day average rate for the leg's lane. Any failure while building the request,
     * including the !! reads of missing locations, is printed, and no request is sent.
     */
    private fun fetchEstimatedRevenue(shipment: Shipment?) {
        try {
            // GeoAddress takes the longitude before the latitude.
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
            // Uses the load's first equipment unless that is Any or the load also lists the search
            // filter's first equipment, in which case the filter's choice wins. For example, a
            // load with [Van, Reefer] and a filter starting with Reefer asks for Reefer; with
            // Flatbed first it asks for Van.
            val containsAny = shipment.equipment.getOrNull(0) == Equipment.Any
            val filterEquipList = shipment.equipment
            val equipment = if (!containsAny && !filterEquipList.contains(presenter.getSearchFilter()?.equipmentList?.getOrNull(0))) {
                shipment.equipment[0]
            } else {
                presenter.getSearchFilter()?.equipmentList?.getOrNull(0) ?: shipment.equipment[0]
            }

            calcDisposable?.dispose()
            calcDisposable = TruckloadsApi.fetchRequestResult(AlertSearchRequest(equipment.serviceKey, RateCheckFragment.RateInterval.ThirtyDay.serverKey, originGeo, destGeo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.code == 200) {
                            avgRate = it.data?.avgRate
                        }
                        // Called even on a non-200 answer, which leaves the earlier avgRate in
                        // place.
                        updateAvgRate()
                    },
                    { e: Throwable -> e.printStackTrace() }
                )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun dismissSnackbarIfAttached(fr: ShipmentDetailsFragment) {
        // Does nothing once detached from the activity; otherwise the tap is tracked before the
        // snackbar is dismissed.
        if (fr.activity == null) return
        AnalyticsTracker2.getInstance().trackInstapayGetPaidNow()
        fr.snackbar?.dismiss()
    }

    /**
     * Applies a switcher tab. It picks the main or back load in the presenter, shows the rows that
     * tab uses, resets the tools and rebinds the leg; a null state does nothing.
     */
    private fun applyBackhaulSwitch(
        fr: ShipmentDetailsFragment,
        tools: LoadDetailTools?,
        state: BackhaulSwitcher.TabState?,
    ) {
        when (state ?: return) {
            BackhaulSwitcher.TabState.LOAD_1 -> {
                fr.presenter.setUseMainShipment(true)
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                fr.setupAllToolButtons(tools)
                // Rebinding the first leg re-runs setupMap and the Realm subscription for it.
                fr.bindShipment2(fr.shipment, fr.presenter.getPrimaryItem())
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
                fr.mapPresenter?.apply {
                    // The map highlights leg 1 and its connector.
                    drawConnector(1)
                    redrawRoutes(1)
                }
            }

            BackhaulSwitcher.TabState.LOAD_2 -> {
                tools?.shipment?.let { fr.trackEvent("load 2", it) }
                // Visiting the second load marks its tip as seen, so the tri-haul title no longer
                // shows.
                AppPrefs.setDetailsTriHaulNewTipShowed(true)
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                fr.presenter.setUseMainShipment(false)
                fr.setupAllToolButtons(tools)
                fr.bindShipment2(fr.backhaulShipment, fr.presenter.getSecondaryItem())
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
                fr.mapPresenter?.apply {
                    drawConnector(2)
                    redrawRoutes(2)
                }
            }

            BackhaulSwitcher.TabState.IN_BOUND -> {
                tools?.shipment?.let { fr.trackEvent("inbound", it) }
                AppPrefs.setDetailsRoundTripNewTipShowed(true)
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.presenter.setUseMainShipment(false)
                // Without round-trip access, the load rows are hidden and a summary with an
                // upgrade link shows in place of the back load.
                if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                    fr.setupAllToolButtons(tools)
                    fr.bindShipment2(fr.backhaulShipment, fr.presenter.getSecondaryItem())
                } else {
                    fr.hideLoadingOverlay()
                    fr.headerViewBinding.gridRowThree.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowTwo.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowFive.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowFour.root.visibility = View.GONE
                    fr.headerViewBinding.gridRowSix.root.visibility = View.GONE
                    fr.headerViewBinding.summaryLayout.visibility = View.VISIBLE
                    fr.headerViewBinding.summaryLabel.setOnClickListener { onRoundTripUpgradeClick(fr, it) }
                }
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }

            BackhaulSwitcher.TabState.OUT_BOUND -> {
                fr.presenter.setUseMainShipment(true)
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.headerViewBinding.summaryLayout.visibility = View.GONE
                fr.setupAllToolButtons(tools)
                fr.bindShipment2(fr.shipment, fr.presenter.getPrimaryItem())
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }

            // The backhaul tab shows only the backhaul row and asks the presenter for items and
            // totals.
            BackhaulSwitcher.TabState.BACKHAUL -> {
                tools?.shipment?.let { fr.trackEvent("backhaul", it) }
                AppPrefs.setDetailsBackHaulNewTipShowed(true)
                fr.headerViewBinding.gridRowTwo.root.visibility = View.GONE
                fr.headerViewBinding.gridRowFive.root.visibility = View.GONE
                fr.headerViewBinding.gridRowFour.root.visibility = View.GONE
                fr.headerViewBinding.titleText.visibility = View.GONE
                fr.headerViewBinding.gridRowThree.root.visibility = View.GONE
                fr.headerViewBinding.gridRowSix.root.visibility = View.GONE
                fr.headerViewBinding.gridRowOne.root.visibility = View.VISIBLE
                fr.hideLoadingOverlay()
                AnalyticsTracker2.getInstance().trackBackhaul(1, 0, 0, 0, 0, 0, 0)
                fr.similarAdapter.notifyDataSetChanged()
                fr.presenter.loadBackhaulItems()
                fr.presenter.saveBackhaulTotals()
                fr.updateBackhaulUnlock()
            }

            // The info tab shows the primary load, hides the backhaul row and clears its items'
            // loading state.
            BackhaulSwitcher.TabState.LOAD_INFO -> {
                fr.hideBackhaulLoading()
                fr.headerViewBinding.gridRowThree.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowOne.root.visibility = View.GONE
                fr.headerViewBinding.gridRowTwo.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFive.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowSix.root.visibility = View.VISIBLE
                fr.headerViewBinding.gridRowFour.root.visibility = View.VISIBLE
                fr.bindShipment2(fr.shipment, fr.presenter.getPrimaryItem())
                fr.similarAdapter.notifyDataSetChanged()
                fr.detachSimilarList()
            }
        }
    }

    private fun onRoundTripUpgradeClick(fr: ShipmentDetailsFragment, view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            fr.activity!!,
            "detail round trip",
            MembershipPlans.getMemberLevelName(MemberFeatures.ROUND_TRIP)
        )
    }

    /**
     * Opens the profit calculator when none of the profit, price and density tools is showing;
     * otherwise closes it.
     */
    private fun onCounterBid(value: Shipment, tools: LoadDetailTools?) {
        if (headerViewBinding.gridRowFive.profitTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.priceTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.densityTool.visibility != View.VISIBLE) {
            trackEvent("profit calculator", value)
            showCalculatorHeader(CalculatorType.PROFIT_CALCULATOR)
            tools?.bindProfitCalculator(headerViewBinding, activity!!)
        } else resetToolButtons(CalculatorType.PROFIT_CALCULATOR, tools)
    }

    /**
     * Opens the load ratio tool when none of the ratio, indicator and rate tools is showing;
     * otherwise closes it.
     */
    private fun onRecordBid(value: Shipment, tools: LoadDetailTools?) {
        if (headerViewBinding.gridRowFive.ratioTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.indicatorTool.visibility != View.VISIBLE &&
            headerViewBinding.gridRowFive.rateTool.visibility != View.VISIBLE) {
            trackEvent("tools capacity ratio", value)
            showCalculatorHeader(CalculatorType.RATIO)
            tools?.bindLoadDensity(headerViewBinding, activity!!)
        } else resetToolButtons(CalculatorType.RATIO, tools)
    }

    private fun onRejectBid(value: Shipment, tools: LoadDetailTools?) {
        // The fuel section toggles on its own view alone.
        if (headerViewBinding.gridRowFive.fuelTool.visibility == View.VISIBLE) {
            resetToolButtons(CalculatorType.FUEL_CALCULATOR, tools)
        } else {
            trackEvent("tool fuelsurcharge", value)
            showCalculatorHeader(CalculatorType.FUEL_CALCULATOR)
            tools?.bindFuelSurcharge(headerViewBinding, activity!!)
        }
    }

    /**
     * Members with backhaul access see no lock. Others get the lock and a debounced promo, and the
     * list scrolls to the first position after the header section.
     */
    private fun updateBackhaulUnlock() {
        val hasBackhaul = MembershipPlans.canAccess(MemberFeatures.BACKHAUL)
        if (hasBackhaul) {
            ViewUtils2.setVisible(headerViewBinding.gridRowOne.headerPart.root, false)
            ViewUtils2.setVisible(headerViewBinding.gridRowOne.unlockButton, false)
        } else {
            ViewUtils2.setVisible(headerViewBinding.gridRowOne.headerPart.root, true)
            ViewUtils2.setVisible(headerViewBinding.gridRowOne.unlockButton, true)
            ViewUtils2.setDebouncedClick(headerViewBinding.gridRowOne.unlockButton) {
                SubscriptionPromoActivity.launchFromActivity(
                    activity!!,
                    "backhaul",
                    MembershipPlans.getMemberLevelName(MemberFeatures.BACKHAUL)
                )
            }
            viewBinding.itemList.scrollToPosition(headerAdapter.itemCount)
        }
    }

    // Reopens the Realm instance when there is none yet or it has been closed.
    private fun obtainRealm(): Realm? {
        // A null or closed instance is replaced by the default one.
        if (realm?.isClosed ?: true) {
            realm = Realm.getDefaultInstance()
        }
        return realm
    }

    private fun onRoundTripPromoClick(fr: ShipmentDetailsFragment, view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            fr.activity!!,
            "detail round trip",
            MembershipPlans.getMemberLevelName(MemberFeatures.ROUND_TRIP)
        )
    }

    /**
     * Locked inbound tabs only hide rowTwo; every other tab rebinds the bottom actions.
     */
    private fun refreshHeaderForShipment(value: Shipment) {
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND
            && !MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)
        ) {
            hideLoadingOverlay()
        } else {
            bindActions(value)
        }
    }

    /**
     * Opens the rate check tool when none of the tool views is showing;
     * otherwise resets the tool buttons.
     */
    private fun onCancelBid(shipment: Shipment, tools: LoadDetailTools?) {
        if (!headerViewBinding.gridRowFive.rateLayout.isVisible && !headerViewBinding.gridRowFive.profitCalcView.isVisible && !headerViewBinding.gridRowFive.capacityView.isVisible) {
            logShipmentAction("tools rate check", shipment)
            showCalculatorHeader(CalculatorType.RATE)
            tools?.bindRateCheck(headerViewBinding, activity!!)
        } else {
            resetToolButtons(CalculatorType.RATE, tools)
        }
    }

    /** Gets the route between two points and draws it on the map; falls back to the presenter when the result is empty. */
    private fun loadMapRoute(startLat: Double, startLng: Double, endLat: Double, endLng: Double, tabPosition: Int) {
        // A cache hit stores leg tabPosition and redraws all three legs with whatever is cached. A
        // miss hands the same leg index to the presenter, and onRouteLoaded stores a leg the same
        // way. Errors are only printed.
        LoadRouteRepository.getRouteDataByLatLng2(startLat, startLng, endLat, endLng)
            .subscribe({ responseList ->
                if (responseList.isEmpty()) {
                    presenter.fetchMapRoute(startLat, startLng, endLat, endLng, tabPosition)
                } else {
                    val response = responseList[0]
                    val routeList = response.routeList.map { LatLng(it.lat, it.lng) }
                    this.setRouteLeg(routeList, tabPosition)
                    mapPresenter?.showTriHaulRoute(firstLoadList, routePoints, legThreePoints, 1)
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun showTopActivityDialog() {
        // The dialog needs a FragmentActivity's fragment manager; any other top activity shows
        // nothing.
        ApplicationHelper.getTopActivity()?.let {
            if (it is FragmentActivity) {
                val feedTrialDialog = TrialPromoDialog()
                feedTrialDialog.show(it.supportFragmentManager, null)
            }
        }
    }

    /**
     * Fills the broker row for one leg: the company link, the reveal-gated email and phone, credit
     * fields gated by membership, and DOT and MC values with copy popups. Every path ends with
     * updateVisibility.
     */
    private fun bindBrokerHeader(item: Shipment, toolsSettings: LoadDetailTools?) {
        // The email and phone pairs swap according to the flags that the reveal handlers set on
        // tools, so a revealed value stays revealed after a rebind.
        updateBoardVisibility(toolsSettings, headerViewBinding.gridRowTwo.emailText, headerViewBinding.gridRowTwo.callBrokerPhone, headerViewBinding.gridRowTwo.emailBroker, headerViewBinding.gridRowTwo.contactBroker)
        headerViewBinding.gridRowTwo.nameText.text = "${item.broker?.company} >"
        // One origin value gets no link to the broker's page.
        if (item.origin != "chr") {
            item.broker?.let { broker -> headerViewBinding.gridRowTwo.nameText.setOnClickListener { onContactBrokerClick(item, broker, it) } }
        }

        // Users who are neither logged in nor shown broker info see an upgrade prompt in place of
        // the email.
        if (!shouldShowBackhaul()) {
            headerViewBinding.gridRowTwo.emailText.text = getString(R.string.upgrade)
        } else {
            headerViewBinding.gridRowTwo.emailText.text = toolsSettings?.brokerEmailText
        }

        headerViewBinding.gridRowTwo.contactBroker.setOnClickListener { onCallBrokerClick(item, toolsSettings, it) }

        headerViewBinding.gridRowTwo.emailBroker.setOnClickListener { onEmailBrokerClick(item, toolsSettings, it) }

        headerViewBinding.gridRowTwo.emailText.setOnClickListener { onEmailClicked(item, toolsSettings, it) }

        if (item.isSaveBroker == 1) {
            headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.save_broker_selected)
        } else {
            headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.save_broker)
        }
        headerViewBinding.gridRowTwo.saveBrokerIcon.setOnClickListener { onSaveBrokerClick(item, it) }

        // Members see the rating and days to pay in normal color without click actions; others see
        // upgrade labels that open the promo.
        if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) {
            headerViewBinding.gridRowTwo.creditScoreText.text = toolsSettings?.creditScoreText
            headerViewBinding.gridRowTwo.creditScoreText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryText
                )
            )
            headerViewBinding.gridRowTwo.daysToPayText.text = toolsSettings?.creditDaysText
            headerViewBinding.gridRowTwo.daysToPayText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryText
                )
            )
            headerViewBinding.gridRowTwo.creditScoreText.setOnClickListener(null)
            headerViewBinding.gridRowTwo.daysToPayText.setOnClickListener(null)
        } else {
            headerViewBinding.gridRowTwo.creditScoreText.text = toolsSettings?.upgradeLabelAlt
            headerViewBinding.gridRowTwo.creditScoreText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.notification
                )
            )
            headerViewBinding.gridRowTwo.daysToPayText.text = toolsSettings?.upgradeLabel
            headerViewBinding.gridRowTwo.daysToPayText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.notification
                )
            )
            headerViewBinding.gridRowTwo.creditScoreText.setOnClickListener { onCreditScoreClick(item, it) }
            headerViewBinding.gridRowTwo.daysToPayText.setOnClickListener { onDaysToPayClick(item, it) }
        }
        headerViewBinding.gridRowTwo.helpIcon.setOnClickListener { openHelp(it) }

        // Loadsmart loads show neither the broker phone nor the DOT/MC section
        if (item.origin == "loadsmart") {
            headerViewBinding.gridRowTwo.phoneContainer.visibility = View.GONE
            headerViewBinding.gridRowTwo.brokerSection.visibility = View.GONE
        } else {

            headerViewBinding.gridRowTwo.brokerSection.visibility = View.VISIBLE
            val phoneNumber = item.broker?.phone?.number
            // A blank or "0" number hides the phone line.
            if (phoneNumber.isNullOrBlank() || phoneNumber == "0") {
                headerViewBinding.gridRowTwo.phoneContainer.visibility = View.GONE
            } else {
                headerViewBinding.gridRowTwo.phoneContainer.visibility = View.VISIBLE
                val phoneText = SpannableStringBuilder()
                val phone = PhoneUtils.formatPhone(phoneNumber)
                val ext = item.broker?.phone?.ext
                if (phone.isNotBlank()) {
                    phoneText.append(phone)
                    // Only the formatted number is colored; the extension is appended after the
                    // span.
                    phoneText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.notification)), 0, phoneText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (!ext.isNullOrBlank()) phoneText.append(" ext.").append(ext)

                if (shouldShowBackhaul()) {
                    headerViewBinding.gridRowTwo.callBrokerPhone.movementMethod = LinkMovementMethod.getInstance()
                    // An empty result shows "-".
                    headerViewBinding.gridRowTwo.callBrokerPhone.text = if (phoneText.isBlank()) "-" else phoneText
                } else {
                    headerViewBinding.gridRowTwo.callBrokerPhone.text = getString(R.string.upgrade_phone)
                }
                headerViewBinding.gridRowTwo.callBrokerPhone.setOnClickListener { onCallBrokerClick(item, it) }
            }
            brokerPhone = item.broker?.dot
            brokerEmail = item.broker?.mc
            // With neither value, the whole section hides and the method ends early, after
            // updateVisibility.
            if (brokerPhone.isNullOrEmpty() && brokerEmail.isNullOrEmpty()) {
                headerViewBinding.gridRowTwo.brokerSection.visibility = View.GONE
                updateVisibility(item)
                return
            }
            if (brokerPhone.isNullOrEmpty()) {
                headerViewBinding.gridRowTwo.dotText.text = "-"
            } else {
                headerViewBinding.gridRowTwo.dotText.text = brokerPhone
                // A long press highlights the anchor and opens a copy popup; the highlight is
                // cleared when the popup closes.
                val listener = object : DockInfoPopup.PopupListener {
                    override fun onCopied() {
                        AnalyticsTracker2.getInstance().trackRawEvent("broker dot copy")
                    }

                    override fun dismiss() {
                        headerViewBinding.gridRowTwo.messageAnchor.background = null
                    }
                }
                headerViewBinding.gridRowTwo.dotText.setOnLongClickListener { view -> showPhonePopup(listener, view) }
            }

            if (brokerEmail.isNullOrEmpty()) {
                headerViewBinding.gridRowTwo.mcText.text = "-"
            } else {
                headerViewBinding.gridRowTwo.mcText.text = brokerEmail
                val listener = object : DockInfoPopup.PopupListener {
                    override fun onCopied() {
                        AnalyticsTracker2.getInstance().trackRawEvent("broker mc copy")
                    }

                    override fun dismiss() {
                        headerViewBinding.gridRowTwo.emailAnchor.background = null
                    }
                }
                headerViewBinding.gridRowTwo.mcText.setOnLongClickListener { view -> showEmailPopup(listener, view) }
            }
        }
        updateVisibility(item)
    }

    /**
     * Miles of the profit calculator, shared by the mirrored miles fields.
     */
    private var mMiles = 0.0f

    private var label: String? = null

    private var detailsModel: LoadDetailTools? = null

    /**
     * Attached to the similar adapter by every loading path. It always extends the primary item's
     * list, whichever tab is shown.
     */
    private val similarLoadMoreListener = object : SimilarLoadMoreListener {
        override fun onLoadMore() {
            presenter.getPrimaryItem()?.let { it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank) }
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

    /**
     * Binds the trip stop list, the description and the facility search for one leg.
     */
    private fun bindTripDetails(shipment: Shipment, loadDetailTools: LoadDetailTools?) {
        val adapter = TripDetailsAdapter()
        adapter.updateShipment(shipment)
        adapter.listener = object : TripDetailsAdapter.TripActionListener {
            override fun onFacilityClick(facilityId: String, facilityName: String?) {
                trackEvent("click dock", shipment)

                // Origins that display facility zip codes also pass the facility name.
                if (AppUtils.isFacilityZipcodeDisplayed(shipment.origin ?: "")) {
                    FacilityDetailFragment.launch(context!!, "load detail", facilityId, facilityName)
                } else {
                    FacilityDetailFragment.launch(context!!, "load detail", facilityId)
                }
            }

            override fun onDockSelected(tripDetail: TripDetail, lat: Double?, lng: Double?) {
                // A missing zip or country adds empty text; for example, "1 Main St Springfield,
                // IL 62701 " when the country is null.
                val location = tripDetail.address + ' ' +
                        tripDetail.city + ", " +
                        tripDetail.state + ' ' +
                        (tripDetail.zip ?: "") + ' ' +
                        (tripDetail.country ?: "")

                val action = SaveFacilityLocationAction(this@ShipmentDetailsFragment, tripDetail)
                // Shows the progress dialog before the lookup; both handlers get the save action
                // and the coordinates.
                onRetry()
                TruckloadsApi.queryLocation(QueryLocationRequest(location, lat, lng))
                        .subscribe(
                                QueryLocationSuccessHandler(this@ShipmentDetailsFragment, action, lat, lng),
                                QueryLocationErrorHandler(this@ShipmentDetailsFragment, action, lat, lng))
            }
        }
        headerViewBinding.gridRowSix.itemList.layoutManager = LinearLayoutManager(requireContext())
        headerViewBinding.gridRowSix.itemList.adapter = adapter
        val description = shipment.description
        val comments = shipment.comments

        // Description and comments are joined by a newline, either one alone is shown by itself,
        // and "-" marks neither.
        headerViewBinding.gridRowSix.descriptionText.text =
                if (!description.isNullOrEmpty() && !comments.isNullOrEmpty()) "$description\n$comments"
                else if (!description.isNullOrEmpty()) "$description"
                else if (!comments.isNullOrEmpty()) "$comments"
                else "-"
        // The dock search shows only when no stop carries facility info.
        val tripDetail = shipment.tripDetails?.firstOrNull { it.facilityInfo != null }
        if (tripDetail == null) {
            setVisible(headerViewBinding.gridRowSix.facilitySearchLayout, true)
            headerViewBinding.gridRowSix.facilitySearchLayout.setDebouncedClick {
                trackEvent("search dock", shipment)
                Navigator.navigate(this@ShipmentDetailsFragment, NearbyDocksFragment(true, "load detail"))
                AnalyticsHelper.trackLoadDetailSearchDock()
            }
        } else {
            setVisible(headerViewBinding.gridRowSix.facilitySearchLayout, false)
        }
    }

    /**
     * Opens the full route screen. For a tri-haul primary load it passes that load and the current
     * tab in place of the given load.
     */
    private fun drawRoute(shipment: Shipment, from: LatLng?, to: LatLng?) {
        val args = Bundle()
        args.putParcelable("EXTRA_FROM", from)
        args.putParcelable("EXTRA_TO", to)
        if ("tri_haul_search" == presenter.getShipment()?.displayType) {
            args.putParcelable("EXTRA_SHIPMENT", presenter.getShipment())
            args.putBundleValue("CURRENT_LOADS", headerViewBinding.backhaulSwitcher.currentState)
        } else {
            args.putParcelable("EXTRA_SHIPMENT", shipment)
        }

        Navigator.navigate(this, ShipmentRouteMapFragment().apply {
            arguments = args
        })
    }

    private fun onContactBrokerClick(shipment: Shipment, broker: Broker, view: View) {
        trackEvent("check broker's loads", shipment)
        Navigator.navigate(this, BrokerDetailFragment.newInstance(broker))
    }

    /**
     * Sums the fuel, other and extra charges and refreshes the profit. For example, 120 + 30 + 15
     * shows as "-$165".
     */
    private fun showLoadingState() {
        with(headerViewBinding.gridRowFive.headerRow) {
            val fuel = if (!TextUtils.isEmpty(fuelPriceInput.text)) fuelPriceInput.field.text.toString().toFloat() else 0f
            val other = if (!TextUtils.isEmpty(otherCostsInput.text)) otherCostsInput.field.text.toString().toFloat() else 0f
            val extra = extraChargesInput.text.toString().toFloatOrNull() ?: 0f
            if (extra > 0f) {
                extraCharges = extraChargesInput.text.toString().toFloat()
            }
            otherCosts = fuel + other + extraCharges
            totalText.text = "-$" + otherCosts.formatWithOptionalDecimalPart()
        }
        showErrorState()
    }

    /**
     * Reveals the phone in place of the contact button and sets the tools' fuel flag, so later
     * binds keep it revealed; guests go to login.
     */
    private fun onCallBrokerClick(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        val backhaulCode = getBackhaulCode()
        AnalyticsTracker2.getInstance().trackPhoneCheck(shipment, backhaulCode,
                this.shipment?.displayType, this.shipment?.trihaulId)
        if (shouldShowBackhaul()) {
            setVisible(headerViewBinding.gridRowTwo.contactBroker, false)
            setVisible(headerViewBinding.gridRowTwo.callBrokerPhone, true)
            loadDetailTools?.setFuelFlag(true)

            ShipmentStateRepository.markPhoneChecked(shipment)
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "launch_login")
            openLogin(false, "login_reveal")
        }
    }

    /**
     * Binds every header section for one leg in this order, ending with the Realm state
     * subscription, handleEmptyBid and the tool row. A null load does nothing.
     */
    private fun bindShipment2(shipment: Shipment?, loadDetailTools: LoadDetailTools?) {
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
     * Starts the similar list for the visible tab; the inbound tab needs round-trip access.
     */
    private fun showSimilarLoads() {
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.LOAD_INFO,
            BackhaulSwitcher.TabState.OUT_BOUND,
            BackhaulSwitcher.TabState.LOAD_1 -> {
                presenter.getPrimaryItem()?.let {
                    it.loadSimilar(
                            headerViewBinding.gridRowFour,
                            similarAdapter,
                            loadMoreAdapter)
                    similarAdapter.setScrollListener(similarLoadMoreListener)
                }
            }
            BackhaulSwitcher.TabState.LOAD_2 -> {
                presenter.getSecondaryItem()?.let {
                    it.loadSimilar(
                            headerViewBinding.gridRowFour,
                            similarAdapter,
                            loadMoreAdapter)
                    similarAdapter.setScrollListener(similarLoadMoreListener)
                }
            }
            BackhaulSwitcher.TabState.IN_BOUND -> {
                presenter.getSecondaryItem()?.let {
                    if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                        it.loadSimilar(
                                headerViewBinding.gridRowFour,
                                similarAdapter,
                                loadMoreAdapter)
                        similarAdapter.setScrollListener(similarLoadMoreListener)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Fuel cost is miles divided by mpg, times the fuel price. For example, 500 / 5.5 × 4 =
     * 363.64; an mpg of 0 gives 0.
     */
    private fun updateEmptyState() {

        // miles divided by the distance value, times the fuel price
        fuelCost = if (distance == 0f) {
            0f
        } else {
            mMiles / distance * fuelPrice
        }

        with(headerViewBinding.gridRowFive.headerRow) {
            fuelCostText.text = "-$" + fuelCost.formatWithOptionalDecimalPart()
        }

        showErrorState()
    }

    /**
     * Reveals the email in place of its button and sets the tools' sort flag, so later binds keep
     * it revealed; guests go to login.
     */
    private fun onEmailBrokerClick(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        val backhaulCode = getBackhaulCode()
        AnalyticsTracker2.getInstance().trackEmailCheck(shipment, backhaulCode,
                this.shipment?.displayType, this.shipment?.trihaulId)
        if (shouldShowBackhaul()) {
            setVisible(headerViewBinding.gridRowTwo.emailBroker, false)
            setVisible(headerViewBinding.gridRowTwo.emailText, true)
            loadDetailTools?.setSortEnabled(true)

            ShipmentStateRepository.markEmailChecked(shipment)
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "launch_login")
            openLogin(false, "login_reveal")
        }
    }

    private fun showDeletedSimilarLoads() {
        presenter.getPrimaryItem()?.let {
            it.loadSimilar(
                    deletedViewBinding.footer,
                    similarAdapter,
                    loadMoreAdapter)
            similarAdapter.setScrollListener(similarLoadMoreListener)
        }
    }

    /**
     * Price is the per-mile rate times miles. For example, 2.5 × 400 = 1000, written to
     * distanceInput and to the price text.
     */
    private fun refreshButtonState() {
        calculatedPrice = deadheadDistance * mMiles.formatWithOptionalDecimalPart().toFloat()
        with(headerViewBinding.gridRowFive.headerRow) {
            distanceInput.field.setText(calculatedPrice.formatWithOptionalDecimalPart())
            calculatedPriceText.text = "$" + calculatedPrice.formatWithOptionalDecimalPart()
        }
        showErrorState()
    }

    /**
     * Logs the reveal. For eligible users an existing address is validated before the email opens,
     * while the "email" mark is sent whenever an address exists.
     */
    private fun onEmailClicked(shipment: Shipment, loadDetailTools: LoadDetailTools?, view: View) {
        resetCalculatorState()
        val equipmentCodes = shipment.equipment.map { it.serviceKey }
        AnalyticsTracker2.getInstance().trackRevealBrokerInfo("email_address", shipment, equipmentCodes)
        if (shouldShowBackhaul()) {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "displayed")
            trackEvent("click email", shipment)
            // The verification and the contact record run only when hasAddress returns true for
            // the broker email.
            if (EmailValidator.hasAddress(loadDetailTools?.brokerEmailText)) {
                if (EmailValidator.validate(activity!!, loadDetailTools?.brokerEmailText))
                    EmailValidator.sendEmail(activity!!, loadDetailTools?.brokerEmailText)
                presenter.markLoad("email", shipment)
            }
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("email_address", "launch_login")
            openLogin(false, "login_reveal")
        }
    }

    private fun attachSimilarList() {
        // 1-based position of the switcher's current state, -1 when none is selected
        when (headerViewBinding.backhaulSwitcher.currentState?.ordinal?.plus(1) ?: -1) {
            // Positions 1 to 3 extend the primary list, 4 the secondary list, and 5 the secondary
            // list only with round-trip access.
            1, 2, 3 -> {
                presenter.getPrimaryItem()?.let {
                    it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                    similarAdapter.setScrollListener(similarLoadMoreListener)
                }
            }
            4 -> {
                presenter.getSecondaryItem()?.let {
                    it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                    similarAdapter.setScrollListener(similarLoadMoreListener)
                }
            }
            5 -> {
                presenter.getSecondaryItem()?.let {
                    if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                        it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
                        similarAdapter.setScrollListener(similarLoadMoreListener)
                    }
                }
            }
        }
    }

    private fun attachPrimarySimilarList() {
        presenter.getPrimaryItem()?.let {
            it.loadMoreSimilar(similarAdapter, loadMoreAdapter, it.sessionId, it.rank)
            similarAdapter.setScrollListener(similarLoadMoreListener)
        }
    }

    /**
     * Creates the LoadDetailTools for each leg once per fragment; later calls keep the existing
     * items. Outside the test environment it then marks the loads viewed.
     */
    private fun bindShipments(shipment: Shipment, backhaulShipment: Shipment?) {
        if (presenter.getPrimaryItem() == null) {
            val primary = LoadDetailTools()
            primary.sessionId = source
            primary.rank = position
            primary.shipment = shipment
            // Tri-haul legs are tagged "1" and "2"; the second leg also carries the primary load's
            // tri-haul id and display type.
            if (tripType == TripType.TRI_HAUL) {
                primary.setTagTwo("1")
            }
            presenter.setShipment(shipment)
            presenter.setPrimaryItem(primary)
        }

        if (backhaulShipment != null && presenter.getSecondaryItem() == null) {
            val secondary = LoadDetailTools()
            secondary.shipment = backhaulShipment
            secondary.rank = position
            secondary.sessionId = source
            secondary.setTagOne(shipment.trihaulId)
            secondary.setSourceTag(shipment.displayType)
            if (tripType == TripType.TRI_HAUL) {
                secondary.setTagTwo("2")
            }
            presenter.setBackShipment(backhaulShipment)
            presenter.setSecondaryItem(secondary)
        }

        if (!AppUtils.isTestEnvironment) {
            presenter.markShipmentViewed(shipment)
            if (isOriginNotMatchR(shipment)) {
                presenter.markLoad("viewed", shipment)
            }

            // The second leg is marked viewed for tri-hauls, or for round trips with access. Its
            // "viewed" mark is gated by the primary load's origin.
            backhaulShipment?.let {
                if (tripType == TripType.TRI_HAUL) {
                    presenter.markShipmentViewed(it)
                    if (isOriginNotMatchR(shipment)) {
                        presenter.markLoad("viewed", it)
                    }
                } else if (MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                    presenter.markShipmentViewed(it)
                    if (isOriginNotMatchR(shipment)) {
                        presenter.markLoad("viewed", it)
                    }
                }
            }
        }
    }

    private fun openHelp(view: View) {
        AppDialogs.showCreditScoreDialog(activity!!)
    }

    /**
     * The booked flag defaults to false when no state is stored.
     */
    private fun logShipmentView(shipment: Shipment, isCallPressed: Boolean, isMessagePressed: Boolean, act: String) {
        AnalyticsHelper.trackCallShipper(
                shipment, act,
                source, hasActiveBid, false, isCallPressed, shipmentState?.isBooked ?: false
                , isMessagePressed
        )
    }

    private fun onSaveBrokerClick(shipment: Shipment, view: View) {
        // Only saving is tracked. The action sent is SAVE unless the broker is already saved, in
        // which case it is REMOVE; the icon changes when onEventMainThread receives the
        // BrokerActionEvent.
        if (shipment.isSaveBroker != 1) {
            trackEvent("favorite broker", shipment)
        }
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
        trackEvent("view credit score", shipment)
        SubscriptionPromoActivity.launchFromActivity(activity!!, "credit score", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
    }

    private fun onDaysToPayClick(shipment: Shipment, view: View) {
        trackEvent("view days to pay", shipment)
        SubscriptionPromoActivity.launchFromActivity(activity!!,
                "days to pay", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
    }

    /**
     * Profit is price minus fuel minus other costs, and the per-mile text divides it by distance.
     * For example, 1000 - 363.64 - 165 = 471.36, and with a distance of 5.5 the per-mile text is
     * 85.70; a zero distance shows "$0".
     */
    private fun showErrorState() {
        val perMile = calculatedPrice - fuelCost - otherCosts
        if (perMile >= 0) {
            headerViewBinding.gridRowFive.profitText.text = "\$" + formatDecimalFloat(perMile)
        } else {
            headerViewBinding.gridRowFive.profitText.text = "-\$" + formatDecimalFloat(abs(perMile))
        }

        if (distance != 0f) {
            if (perMile >= 0) {
                val perMileProfit = perMile / distance
                headerViewBinding.gridRowFive.perMileText.text = "\$" + formatDecimalFloat(perMileProfit) + "/mi"
            } else {
                headerViewBinding.gridRowFive.perMileText.text = "-\$" + formatDecimalFloat(abs(perMile / distance)) + "/mi"
            }
        } else {
            headerViewBinding.gridRowFive.perMileText.text = "\$0"
        }

        headerViewBinding.gridRowFive.breakdownText.text = formatDecimalFloat(calculatedPrice) + "-" + formatDecimalFloat(fuelCost) + "-" + formatDecimalFloat(otherCosts) + "="
    }

    /**
     * Refreshes the similar adapter from the visible tab's item and clears that tab's flag, so the
     * next scroll to position 1 requests the list again.
     */
    private fun detachSimilarList() {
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

    /**
     * Both branches pass the same values; in the first, trihaulId is null.
     */
    internal fun logSimilarLoadClick(action: String, position: Int, shipment: Shipment, listType: String? = null, pageType: String? = null) {
        when (val trihaulId = shipment.trihaulId) {
            null -> AnalyticsTracker2.getInstance().trackShipmentListAction("detail similar", action, shipment, position, listType, pageType, null)

            else -> AnalyticsTracker2.getInstance().trackShipmentListAction("detail similar", action, shipment, position, listType, pageType, trihaulId)
        }
    }

    /**
     * Bound only when brokerPhone is non-empty, so the !! holds. Returning true consumes the long
     * press. The popup shows 70 dp above the anchor.
     */
    private fun showPhonePopup(listener: DockInfoPopup.PopupListener, view: View): Boolean {
        headerViewBinding.gridRowTwo.messageAnchor.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        DockInfoPopup(activity,
                listener, brokerPhone!!).showAsDropDown(headerViewBinding.gridRowTwo.messageAnchor, 0, -AppUtils.dpToPx(activity!!, 70f).toInt())
        return true
    }

    private fun showEmailPopup(listener: DockInfoPopup.PopupListener, view: View): Boolean {
        headerViewBinding.gridRowTwo.emailAnchor.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        DockInfoPopup(activity,
                listener, brokerEmail!!).showAsDropDown(headerViewBinding.gridRowTwo.emailAnchor, 0, -AppUtils.dpToPx(activity!!, 70f).toInt())
        return true
    }

    /**
     * Slides moreIcon down by 110% of its height over 150 ms and marks it gone at once.
     */
    private fun hideCallPanel() {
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
     * Contact-only layout. The message and call buttons show according to the origin rules, the
     * phone number and messageState.
     */
    private fun bindContactButtons(shipment: Shipment, messageState: Int) {
        // The bid and book row and the rate check row of an earlier state (a load just booked) go.
        viewBinding.actionRow.visibility = View.GONE
        viewBinding.errorText.visibility = View.GONE
        var isOnlyCallButton: Boolean
        val isMessageSent = isMessageEnabled(shipment)
        val phoneNumber: String? = shipment.broker?.phone?.number

        // The call button needs a non-blank number other than "0", a non-zero messageState and an
        // allowed origin.
        isOnlyCallButton = !phoneNumber.isNullOrBlank()
        if (phoneNumber == "0" || messageState == 0) {
            isOnlyCallButton = false
        }

        if (isOnlyCallButton && !isOriginUnrestricted(shipment)) {
            isOnlyCallButton = false
        }

        // With messaging, the small call button sits beside the message button; without it, the
        // big call button shows alone; the layout hides when neither applies.
        viewBinding.messageBigButton.visibility = if (isMessageSent) View.VISIBLE else View.GONE
        if (isMessageSent) {
            viewBinding.onlyCallButton.visibility = if (isOnlyCallButton) View.VISIBLE else View.GONE
            viewBinding.callBigButton.visibility = View.GONE
        } else {
            viewBinding.onlyCallButton.visibility = View.GONE
            viewBinding.callBigButton.visibility = if (isOnlyCallButton) View.VISIBLE else View.GONE
        }
        viewBinding.onlyCallLayout.visibility = if (!isMessageSent && !isOnlyCallButton) View.GONE else View.VISIBLE

        viewBinding.onlyCallButton.setOnClickListener { onOnlyCallClick(shipment, it) }
        viewBinding.callBigButton.setOnClickListener { onCallBrokerClick(shipment, it) }
        viewBinding.messageBigButton.setOnClickListener { onMessageClick(shipment, it) }
    }

    /**
     * Reveal call from the contact layout: analytics first, then the dialer for eligible users or
     * login for others.
     */
    private fun onCallBrokerClick(shipment: Shipment, view: View) {
        resetCalculatorState()
        AnalyticsTracker2.getInstance().trackRevealBrokerInfo("phone_number", shipment, shipment.equipment.map { it.serviceKey })
        trackEvent("call broker", shipment)
        if (shouldShowBackhaul()) {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "displayed")
            showCallDialog(shipment, "Phone number")
        } else {
            AnalyticsTracker2.getInstance().trackRevealBrokerInfoResult("phone_number", "launch_login")
            openLogin(isNormalLogin = false, loginSource = "login_reveal")
        }
    }

    private fun onOnlyCallClick(shipment: Shipment, view: View) {
        trackEvent("call broker", shipment)
        startCall(shipment)
    }

    /**
     * Shows the upgrade banner in place of the load. With the traffic switch on, the footer offers
     * a subscribe button and a join link; otherwise the header offers the unlimited-view promo.
     */
    private fun updateMembershipBanner() {
        val isTrafficSwitchOn = AppUtils.isTrafficSwitchOn()
        if (isTrafficSwitchOn) {
            viewBinding.footer.root.visibility = View.VISIBLE
            viewBinding.footer.subscribeTitle.text = "Subscribe to ${MembershipTier.STANDARD.memberLabel} Membership"
            viewBinding.footer.subscribeButton.setOnClickListener {
                onUpgradeClick(it)
            }
            val builder = SpannableStringBuilder()
            val upgrade = getString(R.string.join)
            val toStandard = getString(R.string.upgrade_to_standard)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A logged-in user opens the W-9 page only when a URL is stored; a guest goes
                    // to login.
                    if (UserSession.isLoggedIn()) {
                        val w9formVerified = UserSession.getCurrentUser()?.w9formVerified
                        if (w9formVerified != null && !w9formVerified.url.isNullOrEmpty()) {
                            val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                            intent.putExtra("URL_H5", w9formVerified.url)
                            startActivity(intent)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("need_to_go_last_page", false)
                        bundle.putString("source", "login_5limit")
                        TerminalActivity.start(activity!!, LoginFragment2::class.java, bundle)
                    }
                }

                // Overriding with an empty body drops ClickableSpan's default underline and link
                // color, so only the spans set below style the text.
                override fun updateDrawState(ds: TextPaint) {
                }
            }
            builder.append(upgrade)
            builder.setSpan(UnderlineSpan(), 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorVerizonMagenta))
                , 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(clickableSpan, 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(toStandard)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TPDarkGray))
                , upgrade.length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            viewBinding.footer.joinText.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.footer.joinText.text = builder
        } else {
            viewBinding.header.root.visibility = View.VISIBLE
            viewBinding.header.upgradeTitle.text = "Upgrade to ${MembershipTier.STANDARD.memberLabel} membership for"
            viewBinding.header.upgradeButton.setOnClickListener {
                showUnlimitedViewPromo(
                    it
                )
            }
        }
    }

    /**
     * Members see the driving time, others a lock that opens the promo.
     */
    private fun updateDrivingTimeVisibility() {
        val hasDrivingTime = MembershipPlans.canAccess(MemberFeatures.DRIVING_TIME)
        if (hasDrivingTime) {
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeText.visibility = View.VISIBLE
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.visibility = View.GONE
        } else {
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeText.visibility = View.GONE
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.visibility = View.VISIBLE
        }

        headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.setOnClickListener {
            onDrivingTimeClick(it)
        }
    }

    private fun onCallBrokerClick(shipment: Shipment) {
        trackEvent("call broker", shipment)
        startCall(shipment)
    }

    private fun onUpgradeClick(view: View) {
        SubscriptionPromoActivity.launchFromActivity(activity!!, "popup limit", MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW))
    }

    /**
     * Tracks which leg the lock was tapped on, then opens the driving time promo.
     */
    private fun onDrivingTimeClick(view: View) {
        val code: String? = getBackhaulCode()
        var shipment: Shipment? = null
        shipment = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                this.shipment
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                backhaulShipment
            }
            else -> {
                null
            }
        }

        AnalyticsTracker2.getInstance().trackLoadDetailAction("est driving time unlock", source, shipment, position, null, this.shipment?.displayType, code, this.shipment?.trihaulId)

        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "est driving time",
            MembershipPlans.getMemberLevelName(MemberFeatures.DRIVING_TIME)
        )
    }

    /**
     * Entry point for a load. It applies the passed deadhead, makes sure the tools exist, binds
     * the visible tab's leg and sets the trip title; this.shipment must already be set, because
     * bindShipments reads it with !!.
     */
    fun bindShipment(shipment: Shipment?) {
        if (deadhead >= 0) {
            // A deadhead of 0 or more from the arguments overrides the load's own pickup deadhead.
            shipment?.pickup?.deadhead = deadhead
        }
        bindShipments(this.shipment!!, backhaulShipment)
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                bindShipment2(shipment, presenter.getPrimaryItem())
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                bindShipment2(shipment, presenter.getSecondaryItem())
            }
            else -> {
            }
        }
        bindDrivingTimeInfo()
        shipment?.let { trackShipmentView(it) }
        presenter.unregisterChooser()
        // Without a second leg, the presenter loads the backhaul counts.
        if (backhaulShipment == null) {
            presenter.loadBackhaulCounts()
        }
        // The title shows until the matching tip has been seen.
        when (tripType) {
            TripType.TRI_HAUL -> {
                headerViewBinding.titleText.text = getString(R.string.tri_haul_route)
                updateHeaderMargins(!AppPrefs.isDetailsTriHaulNewTipShowed())
            }
            TripType.ROUND_TRIP -> {
                headerViewBinding.titleText.text = getString(R.string.round_trip_loads)
                updateHeaderMargins(!AppPrefs.isDetailsRoundTripNewTipShowed())
            }
            TripType.NORMAL -> {
                headerViewBinding.titleText.text = getString(R.string.loads)
                updateHeaderMargins(!AppPrefs.isDetailsBackHaulNewTipShowed())
            }
            else -> {}
        }
    }

    /**
     * Stores leg i and redraws all three legs; the response must be non-null.
     */
    override fun onRouteLoaded(i: Int, mapRouteResponse: MapRouteResponse?) {
        val list: List<LatLng> = mapRouteResponse!!.mapRoute.map { LatLng(it.lat, it.lng) }
        setRouteLeg(list, i)
        mapPresenter?.showTriHaulRoute(firstLoadList, routePoints, legThreePoints, 1)
    }

    /**
     * Marks each backhaul item as loading; the loop's extra index returns no child, which the type
     * check skips.
     */
    fun showBackhaulLoading() {
        val backhaulItemCount =
            headerViewBinding.gridRowOne.backhaulContainer.childCount
        for (i in 0..backhaulItemCount) {
            val view = headerViewBinding.gridRowOne.backhaulContainer.getChildAt(i)
            if (view is BackhaulItem) {
                view.showLoading = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header and deleted-load bindings are inflated without being attached; the adapters
        // place them in the list.
        viewBinding = LoadDetailBinding.inflate(inflater!!, container, false)
        headerViewBinding = BackhaulFormBinding.inflate(inflater, container, false)
        deletedViewBinding = FooterHolderBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters come first; setUpInputWatchers then seeds the calculator and adds its
        // watchers.
        setUpAdapters()
        setUpInputWatchers()
    }

    // True when the member cannot use the 30-day rate check
    private var isRateCheckLocked = false

    /**
     * Price per mile with the distance floored at 0.1. For example, 1200 over 400 gives 3.0, 500
     * over 0 gives 5000, and a null input gives 0.
     */
    fun pricePerDistance(price: Float?, distance: Float?): Float {
        if (price == null || distance == null) return 0f
        return price / max(distance, 0.1f)
    }

    /**
     * Runs on each show and hide. Showing refreshes the save button, the rate lock, the average
     * rate, the visible tab's rows and, after a membership change, the tools; hiding removes the
     * scroll hook, dismisses the snackbar and restores the keyboard mode.
     */
    override fun onVisibilityChanged(isFragmentVisible: Boolean) {
        super.onVisibilityChanged(isFragmentVisible)
        if (isFragmentVisible) {
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentDetails)
            SnackbarManager.dismissSnackbar()
            if(ExperimentManager.isDaysToPayEnabled && ExperimentManager.isInstapayEnabled) {
                viewBinding.itemList.viewTreeObserver?.addOnScrollChangedListener(scrollListener2)
            }

            if (shipment != null) {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    // The inbound and second-load tabs read backhaulShipment with !!.
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> presenter.updateSaveButton(
                        backhaulShipment!!
                    )

                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1, BackhaulSwitcher.TabState.LOAD_INFO -> presenter.updateSaveButton(
                        shipment!!
                    )

                    else -> {}
                }
            }

            isRateCheckLocked = !MembershipPlans
                .canAccess(MemberFeatures.RATE_CHECK_30_DAY)
            headerViewBinding.gridRowThree.statusIconTwo.visibility = View.GONE
            if (isRateCheckLocked) {
                headerViewBinding.gridRowThree.header.visibility = View.VISIBLE
            } else {
                headerViewBinding.gridRowThree.header.visibility = View.GONE
            }

            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> fetchEstimatedRevenue(
                    backhaulShipment
                )

                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1, BackhaulSwitcher.TabState.LOAD_INFO -> fetchEstimatedRevenue(
                    shipment
                )

                else -> {}
            }

            // A visible upgrade banner reloads the load once the user has unlimited views.
            if (getRootVisibility() == View.VISIBLE && MembershipPlans
                    .canAccess(MemberFeatures.UNLIMITED_VIEW)) {
                refreshLoadList()
            }

            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1 -> {
                    presenter.setUseMainShipment(true)
                    headerViewBinding.apply {
                        gridRowThree.root.visibility = View.VISIBLE
                        gridRowTwo.root.visibility = View.VISIBLE
                        gridRowFive.root.visibility = View.VISIBLE
                        gridRowSix.root.visibility = View.VISIBLE
                        gridRowFour.root.visibility = View.VISIBLE

                        summaryLayout.visibility = View.GONE
                    }
                }

                BackhaulSwitcher.TabState.LOAD_2 -> {
                    presenter.setUseMainShipment(false)
                    headerViewBinding.apply {
                        gridRowThree.root.visibility = View.VISIBLE
                        gridRowTwo.root.visibility = View.VISIBLE
                        gridRowFive.root.visibility = View.VISIBLE
                        gridRowSix.root.visibility = View.VISIBLE
                        gridRowFour.root.visibility = View.VISIBLE

                        summaryLayout.visibility = View.GONE
                    }

                }

                BackhaulSwitcher.TabState.IN_BOUND -> {
                    presenter.setUseMainShipment(false)
                    headerViewBinding.apply {
                        if (!MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
                            gridRowThree.root.visibility = View.GONE
                            gridRowTwo.root.visibility = View.GONE
                            gridRowFive.root.visibility = View.GONE
                            gridRowFour.root.visibility = View.GONE
                            gridRowSix.root.visibility = View.GONE

                            // Show the summary layout
                            summaryLayout.visibility = View.VISIBLE
                            summaryLabel.setOnClickListener {
                                onRoundTripPromoClick(this@ShipmentDetailsFragment, it)
                            }
                        } else {
                            gridRowThree.root.visibility = View.VISIBLE
                            gridRowSix.root.visibility = View.VISIBLE
                            gridRowTwo.root.visibility = View.VISIBLE
                            gridRowFive.root.visibility = View.VISIBLE
                            gridRowFour.root.visibility = View.VISIBLE

                            summaryLayout.visibility = View.GONE
                            bindShipment2(
                                backhaulShipment, presenter.getSecondaryItem()
                            )
                        }
                    }
                }

                BackhaulSwitcher.TabState.BACKHAUL -> {
                    presenter.loadBackhaulItems()
                    presenter.saveBackhaulTotals()
                    updateBackhaulUnlock()
                }

                else -> {}
            }

            // On a membership change, the visible tab's tools are reset and re-enabled; the
            // second-leg tabs also clear their similar lists.
            when (val savedLevel = MembershipPlans.getMemberLevel()) {
                lastViewCount -> {
                    // SAVED LEVEL THE SAME, DO NOTHING.
                }

                else -> {
                    lastViewCount = savedLevel
                    when (headerViewBinding.backhaulSwitcher.currentState) {
                        BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                            val loadDetailTools = presenter.getPrimaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                            }
                        }

                        BackhaulSwitcher.TabState.OUT_BOUND -> {
                            val loadDetailTools = presenter.getPrimaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                            }
                        }

                        BackhaulSwitcher.TabState.LOAD_2 -> {
                            val loadDetailTools = presenter.getSecondaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                                similarAdapter.notifyDataSetChanged()
                                tools.clearShipmentList()
                            }
                        }

                        BackhaulSwitcher.TabState.IN_BOUND -> {
                            val loadDetailTools = presenter.getSecondaryItem()
                            loadDetailTools?.let { tools ->
                                setupAllToolButtons(tools)
                                tools.isUseRateCheckDetail = true
                                tools.isUseCapacityRatio = true
                                tools.isRateCheckEnabled = true
                                similarAdapter.notifyDataSetChanged()
                                tools.clearShipmentList()
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            // The window pans for the keyboard while the fragment is shown and resizes again once
            // it is hidden.
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            // Removes scrollListener2, which must have been initialised before the first hide. It
            // is the same listener that is added when the fragment is shown.
            viewBinding.itemList.viewTreeObserver.removeOnScrollChangedListener(scrollListener2)
            snackbar?.dismiss()
            // Leaving a trial alert opens the trial dialog after 200 ms, unless the trial was
            // already used.
            if (source == "alert_trial" && !AppPrefs.isAlertTrialUsed()) {
                view?.apply {
                    postDelayed({
                        showTopActivityDialog()
                    }, 200)
                }
            }

            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        isAnimating = false
    }

    /**
     * Adds the map child once, reads the load id, origin and deadhead, then either fetches the
     * load or takes the parcelled loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map child fragment is added only once; a restored one is reused. commitAllowingStateLoss
        // lets the add go through even after the state has been saved.
        if (mapPresenter == null) {
            mapPresenter = childFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) as RouteMapFragment?
        }
        if (mapPresenter == null) {
            mapPresenter = RouteMapFragment()
            childFragmentManager.beginTransaction().add(
                R.id.map_container, mapPresenter!!, MAP_FRAGMENT_TAG
            ).commitAllowingStateLoss()
        }

        deadheadLabel = arguments!!.getString("shipment_id")
        customerId = arguments!!.getString("origin")
        deadhead = arguments!!.getFloat("deadhead", -1f)

        // An id fetches the load; otherwise the parcelled loads decide the trip type.
        if (!deadheadLabel.isNullOrEmpty()) {
            refreshLoadList()
        } else {
            backhaulShipment = arguments!!.getParcelable("back_shipment")
            shipment = arguments!!.getParcelable("shipment")
            if (backhaulShipment != null) {
                tripType = TripType.ROUND_TRIP
            } else if (shipment?.displayType == "tri_haul_search") {
                tripType = TripType.TRI_HAUL
                // A tri-haul's second leg is the first entry of its shipmentList.
                shipment?.shipmentList?.getOrNull(0)?.also { backhaulShipment = it }
            }

            headerViewBinding.backhaulSwitcher.setDisplayMode(tripType)

            // Feeds the load of the initial tab to the subject. The primary tabs need the shipment
            // argument and the inbound tab the back shipment, both read with !!.
            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_1 -> shipmentSubject.onNext(
                    shipment!!
                )

                BackhaulSwitcher.TabState.IN_BOUND -> shipmentSubject.onNext(backhaulShipment!!)

                else -> if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_2) {
                    backhaulShipment?.also { shipmentSubject.onNext(it) }
                }
            }
            // The revenue popup runs only on this parcelled path.
            showEstRevenuePopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("source") ?: "others"
        position = arguments?.getInt("position", -1) ?: -1

        val filter: Filter? = arguments?.getParcelable("filter")
        filter?.refreshLocation()
        // shipment and backhaulShipment are still null here; the presenter gets the real loads
        // later through setShipment and setBackShipment in bindShipments.
        presenter =
            ShipmentDetailsPresenter(this, shipment, backhaulShipment, filter, activity!!, source)
        presenter.open()
        // Registers the onEventMainThread handlers; onDestroy unregisters them.
        EventBus.register(this)
    }

    /**
     * Releases what onCreate and the bind path opened; the Realm is closed only if it is still
     * open.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
        EventBus.unregister(this)
        destroyDisposable?.dispose()
        disposable?.dispose()
        if (realm?.isClosed == false) {
            realm!!.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flush any pending native ad click stats
        NativeAdManager.instance.flushClickStats()
    }

    fun onEventMainThread(event: BrokerEventB) {
        showLoadingState() // Show the loading indicator
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home button navigates back, and the item still reaches the superclass.
            navigateBack()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Disposes the subject observer and the Realm subscription. onResume re-creates the first,
        // and a later bind re-creates the second.
        presenter.onPause()
        super.onPause()
        bidAdapter?.dispose()
        destroyDisposable?.dispose()
    }

    private var backhaulCallState = BidHandler.NOT_CALLED

    override fun onResume() {
        presenter.onResume()
        super.onResume()

        // Subscribing replays the subject's latest load at once, if it holds one, so the visible
        // tab is rebound on every resume.
        bidAdapter = observe(shipmentSubject, {}) { it ->
            when (headerViewBinding.backhaulSwitcher.currentState) {
                BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                    bindShipment(it)
                }
                BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                    bindShipment(backhaulShipment)
                }
                else -> Unit
            }
        }

        // Restores the saved-broker icon for the visible leg.
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
               if (shipment?.isSaveBroker == 1) headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                if (backhaulShipment?.isSaveBroker == 1) headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
            }
            else -> {}
        }

        // Deferred slightly rather than called directly; loadDetails reads the saved button's
        // screen position.
        viewBinding.statusIconOne.postDelayed({
            reloadDetails(this)
        }, 5)
    }

    override fun onBackPressed(): Boolean {
        // Reports the average rate on exit. Both 0 and null report "null", while 2.35 reports
        // "2.35".
        if (shipment != null) when (avgRate) {
            0.0f -> {
                AnalyticsTracker2.getInstance()
                    .trackRateCheckInLoadDetails(shipment!!.id, isBackhaulShown, "null")
            }
            else -> {
                AnalyticsTracker2.getInstance().trackRateCheckInLoadDetails(
                    shipment!!.id,
                    isBackhaulShown,
                    avgRate.toString()
                )
            }
        }
        return super.onBackPressed()
    }

    override fun onResume2() {
        // spacer below the backhaul items
        val spacer = View(context)
        // Adds a 24 dp spacer after the backhaul items.
        headerViewBinding.gridRowOne.backhaulContainer.addView(
            spacer,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dpToPx(context!!, 24f)
        )
    }

    fun onEventMainThread(event: BidHistoryFragment.BidCountEvent) {
        // A bid count event may target either the primary or the backhaul shipment. Both are
        // checked, and whichever matches last writes the engagement text, which is viewCount +
        // bidCount, and the offer count. For example, 12 views and 3 bids show "Engagement: 15".
        shipment?.let {
            if(it.id == event.shipmentId) {
                it.bidCount = event.bidCount
                headerViewBinding.gridRowThree.engagementText.text = "Engagement: ${it.viewCount + it.bidCount}"
                headerViewBinding.gridRowThree.offerText.text = "Offer: " + it.bidCount
            }
        }
        backhaulShipment?.let {
            if (it.id == event.shipmentId) {
                it.bidCount = event.bidCount
                headerViewBinding.gridRowThree.engagementText.text = "Engagement: ${it.viewCount + it.bidCount}"
                headerViewBinding.gridRowThree.offerText.text = "Offer: " + it.bidCount
            }
        }

        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                presenter.getPrimaryItem()?.apply {
                    // Similar cards with the same id get the new count, and the adapter refreshes.
                    similarShipments?.forEach {
                        if (it.id == event.shipmentId) {
                            it.bidCount = event.bidCount
                            similarAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // On the first-load tab, a bid on the primary load moves the switcher to tab 2
                // when the second leg has no bid or book state yet.
                if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.LOAD_1) {
                    backhaulShipment?.let {
                        val state = ShipmentStateRepository.getStateById(it.complexId)
                        if (state?.bidState == null && state?.bookState == null && shipment?.id == event.shipmentId) {
                            // switch to the second load's tab
                            headerViewBinding.backhaulSwitcher.selectTab(2)
                        }
                    }
                }
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                presenter.getSecondaryItem()?.apply {
                    similarShipments?.forEach {
                        if (it.id == event.shipmentId) {
                            it.bidCount = event.bidCount
                            similarAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * On the outbound tab, an event for the primary load moves the switcher to tab 2 when the
     * second leg has no bid or book state; the match uses complexId.
     */
    fun onEventMainThread(event: BookingManager.BiddableEvent) {
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND -> {
                backhaulShipment?.let { back ->
                    val state = ShipmentStateRepository.getStateById(back.complexId)
                    if (state?.bidState == null && state?.bookState == null && shipment?.complexId == event.shipmentId) {
                        // switch to the second load's tab
                        headerViewBinding.backhaulSwitcher.selectTab(2)
                    }
                }
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        // Reloads the user's status only while the upgrade banner is visible.
        if (getRootVisibility() == View.VISIBLE) {
            loadMeStatus()
        }
    }

    /**
     * Stores the new view count on whichever load matches, redraws the bid controls only for the
     * leg being shown, and reposts the count.
     */
    override fun onRangeChanged(shipmentId: Long, viewCount: Long) {
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                shipment?.let {
                    if (it.id == shipmentId) {
                        it.viewCount = viewCount
                        updateBidControls(it)
                    }
                }
                backhaulShipment?.let {
                    if (it.id == shipmentId)
                        it.viewCount = viewCount
                }

            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                shipment?.let {
                    if (it.id == shipmentId)
                        it.viewCount = viewCount
                }
                backhaulShipment?.let {
                    if (it.id == shipmentId) {
                        it.viewCount = viewCount
                        updateBidControls(it)
                    }
                }
            }
            else -> {}
        }

        EventBus.post(ShipmentViewCount(shipmentId, viewCount))
    }

    /**
     * Clears the loading state of each backhaul item; the extra index is skipped the same way as
     * in showBackhaulLoading.
     */
    fun hideBackhaulLoading() {
        headerViewBinding.gridRowOne.backhaulContainer.run {
            for (i in 0..childCount) {
                getChildAt(i).run {
                    if (this is BackhaulItem) {
                        showLoading = false
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: BrokerActionEvent) {
        // SAVE and REMOVE update the visible leg's flag and icon; HIDE and UNHIDE close the
        // screen. Each case posts BrokerUpdatedEvent.
        when (event.brokerType) {
            BrokerActionDialog.BrokerAction.SAVE -> {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                        shipment?.isSaveBroker = 1
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                        backhaulShipment?.isSaveBroker = 1
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_encircled)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    else -> {}
                }
            }
            BrokerActionDialog.BrokerAction.REMOVE -> {
                when (headerViewBinding.backhaulSwitcher.currentState) {
                    BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                        shipment?.isSaveBroker = 0
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_outline_empty)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                        backhaulShipment?.isSaveBroker = 0
                        headerViewBinding.gridRowTwo.saveBrokerIcon.setImageResource(R.drawable.icon_cab_outline_empty)
                        EventBus.post(BrokerUpdatedEvent())
                    }
                    else -> {}
                }
            }
            BrokerActionDialog.BrokerAction.HIDE, BrokerActionDialog.BrokerAction.UNHIDE-> {
                close()
                EventBus.post(BrokerUpdatedEvent())
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        // After a token change, the visible leg's tools are reset and the leg is rebound; the
        // second-leg tabs also clear their similar lists.
        if (!isAdded) return
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                presenter.getPrimaryItem()?.run {
                    setupAllToolButtons(this)
                }
                bindShipment2(shipment, presenter.getPrimaryItem())
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                presenter.getSecondaryItem()?.run {
                    setupAllToolButtons(this)
                    similarAdapter.clearShipments()
                    clearShipmentList()
                }
                bindShipment2(backhaulShipment, presenter.getSecondaryItem())
            }
            else -> {}
        }
    }

    /**
     * Hides rowTwo, the row that updateCallButtonVisibility shows.
     */
    private fun hideLoadingOverlay() {
        viewBinding.rowTwo.visibility = View.GONE
    }

    private fun onCloseClick(view: View) {
        close()
    }

    fun onEventMainThread(event: LoadTabFlag) {
        if (AppPrefs.isDetailsBackHaulSavedButtonTipShowed()) {
            viewBinding.primaryText.visibility = View.GONE
        }
    }

    /**
     * Gates the phone and email reveals and the dialer.
     */
    private fun shouldShowBackhaul(): Boolean {
        return UserSession.isLoggedIn() || AppUtils.isBrokerInfoShown()
    }

    /**
     * The tapped position is ignored.
     */
    private fun onRouteLoaded(shipment: Shipment, from: LatLng, to: LatLng, result: LatLng) {
        this.drawRoute(shipment, from, to)
    }

    private fun noOpClick(view: View) {}

    private var hasTrackedView = false

    private var headerHeight: Float? = null

    private var similarLoadMoreAdapter: LoadMoreAdapter? = null

    private var startX = 0f

    private var startY = 0f

    private var lastX = 0f

    private var lastY = 0f

    private var isHeaderCollapsed = false

    private var isScrolling = false

    private var isBackhaulMode = false

    private var controller: ShipmentDetailsPresenter? = null

    private var routeRequestStatus: RequestStatus = RequestStatus.NOT_CALLED

    private var similarRequestStatus: RequestStatus = RequestStatus.NOT_CALLED

    private var pageLoader: LoadMoreAdapter? = null

    private var backhaulRoutePoints: List<LatLng>? = null

    /**
     * Each of these helpers negates an AppUtils rule for the load's origin; a null origin is
     * checked as an empty string.
     */
    private fun isEmailAllowed(entry: Shipment): Boolean =
        !AppUtils.isEmailForbidden(entry.origin.orEmpty())

    private fun isOriginUnrestricted(entry: Shipment): Boolean =
        !AppUtils.isCalledLoadForbidden(entry.origin.orEmpty())

    private fun isSaveBrokerAllowed(entry: Shipment): Boolean =
        !AppUtils.isSaveBrokerForbidden(entry.origin.orEmpty())

    private fun isSaveLoadAllowed(entry: Shipment): Boolean =
        !AppUtils.isSaveLoadForbidden(entry.origin.orEmpty())

    private fun isShareLoadAllowed(entry: Shipment): Boolean =
        !AppUtils.isShareLoadForbidden(entry.origin.orEmpty())

    private fun isOriginNotExcluded(entry: Shipment): Boolean =
        !AppUtils.isMessageLoadForbidden(entry.origin.orEmpty())

    /**
     * Whether the origin allows viewed marks and the view count row.
     */
    private fun isOriginNotMatchR(entry: Shipment): Boolean =
        !AppUtils.isViewedLoadForbidden(entry.origin.orEmpty())

    /** The credit score row has something to show only when the broker carries a credit rating. */
    private fun shouldShowCreditScore(entry: Shipment): Boolean =
        entry.broker?.transcreditRating != null

    /**
     * The footer when the traffic switch is on and the header otherwise, matching the banner that
     * updateMembershipBanner shows.
     */
    private fun getRootVisibility(): Int = if (AppUtils.isTrafficSwitchOn()) {
        viewBinding.footer.root.visibility
    } else {
        viewBinding.header.root.visibility
    }

    private fun hideEmptyState() {
        viewBinding.primaryText.visibility = View.GONE
    }

    private fun handleEmptyBid(shipment: Shipment, toolType: LoadDetailTools?) { }

    override fun onMessage(error: String?) {
        ToastHelper.showToastText(activity!!, error)
    }

    /**
     * A backhaul refresh is starting, so the old items are removed.
     */
    override fun onRefreshStarted() {
        headerViewBinding.gridRowOne.backhaulContainer.removeAllViews()
    }

    /**
     * Appends each backhaul item view the presenter supplies.
     */
    override fun onViewClicked(view: View) {
        headerViewBinding.gridRowOne.backhaulContainer.addView(view)
    }

    /**
     * @return "1" or "2" for the selected load tab of the backhaul switcher, otherwise null.
     */
    private fun getBackhaulCode(): String? = when (headerViewBinding.backhaulSwitcher.currentState) {
        BackhaulSwitcher.TabState.LOAD_1 -> "1"
        BackhaulSwitcher.TabState.LOAD_2 -> "2"
        else -> null
    }

    /**
     * Shows the loading-more icon.
     */
    override fun onLoadMore() {
        viewBinding.statusIconTwo.setImageResource(R.drawable.ic_status_loading_more)
    }

    override fun onPause2() {
        viewBinding.statusIconTwo.setImageResource(R.drawable.ic_status_paused)
    }

    /**
     * Opens the conversation screen.
     * @param conversation is the conversation to open.
     */
    override fun onConversationSelected(conversation: Conversation) {
        Navigator.navigate(
            this, ConversationFragment.newInstance(
                conversation, "loaddetail"
            )
        )
    }

    /**
     * Shows the progress dialog.
     */
    override fun onRetry() {
        AppDialogs.showProgressDialog(this)
    }

    /**
     * Dismisses the progress dialog.
     */
    override fun onDone() {
        AppDialogs.hideProgressDialog3(this)
    }
}
