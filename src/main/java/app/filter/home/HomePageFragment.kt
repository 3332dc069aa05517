/*
 * Runs the home search page: a header of filter cards with a search button and two checkboxes, and
 * below it a paged list of similar loads. The search button checks the filter, may create a truck
 * post through consent dialogs, saves the filter, and navigates to the results screen. The filter
 * is stored as the home filter in AppPrefs, and the dirty flag decides whether becoming visible
 * reloads it from there. The header is inflated asynchronously, so ready and pendingRunnable hold
 * back view work until setup finishes. EventBus events from other screens start searches, refresh
 * the list, or patch loaded shipments.
 */
package app.filter.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertsTabListener
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.base.BaseFragment
import app.binding.RecyclerFrameBinding
import app.binding.SearchFilterBinding
import app.booking.cache.BookingManager
import app.command.dialog.PickupDateDialog
import app.eventbus.EventBus
import app.facilitymap.NearbyDocksFragment
import app.job.SystemInfoJob
import app.navigation.Navigator
import app.weldarix.PostTruckHistory
import app.weldarix.PostTruckFormFragment
import app.prefs.AppPrefs
import app.session.RecentSearches
import app.session.UserSession
import app.shipment.list.ShipmentRateChecker
import app.shipment.sheet.SaveLoadPopup
import app.shipment.HeaderAdapter
import app.shipment.LoadMoreAdapter
import app.shipment.SimilarLoadsAdapter
import app.ixrorix.SimilarLoadsManager
import app.state.IntStateHolder
import app.tools.FuelCalculatorFragment
import app.tools.ProfitCalculatorFragment
import app.tools.RateCheckFragment
import app.auth.MembershipPlans
import app.bidding.offer.BidOfferManager
import app.board.ShipmentBoardFragment
import app.dialog.UpgradeDialog
import dialogs.BaseDialogFragment
import app.drawer.TabType
import app.format.LocationUtils
import app.loadsearch.LoadSearchFragment
import app.matches.dialog.MatchesLimitDialog
import app.dormenia.AutoCreateDialog
import app.util.AppDialogs
import app.util.AppUtils
import app.util.CollectionUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import app.util.TimeFormatter
import app.util.ToastHelper
import app.ui.onboarding.ShownStatus
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.request.SearchSimilarRequest
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.BaseActivity
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.tools.AlertActivity
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loads.list.ShipmentsAdapter
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Date

class HomePageFragment : BaseFragment(), AlertsTabListener, PickupDateDialog.Parent {

    /**
     * Constant true, so cacheable() always reports true to BaseFragment.
     */
    private val useCache: Boolean = true

    override fun cacheable() = useCache

    private var firstShow = true
    /**
     * When true, the next onVisibilityChanged(true) reloads the filter from AppPrefs and rebinds
     * it. applySearch sets it; onActivityResult and applyFilterFromBundle clear it so the filter
     * they just set is not replaced by that reload.
     */
    private var dirty = true

    /**
     * Three cooperating pieces: listAdapter renders the loads, footerAdapter shows the paging
     * state, and searchResults runs the request and keeps the shipments list used for id
     * collection, position checks and event patches.
     */
    private val listAdapter = SimilarLoadsAdapter()
    private val footerAdapter = LoadMoreAdapter()
    private val searchResults = SimilarLoadsManager()

    /**
     * Guards the scroll listener's first-page fetch. It becomes true once the list lays out more
     * than two children, and only the tab event resets it to false.
     */
    private var loading = false
    /**
     * Realm state subscription; it is disposed before each new query and in onDestroy, so only one
     * query updates the adapter at a time.
     */
    private var subscription: Disposable? = null
    /**
     * Opened in onCreate only outside the test environment; loadShipmentStates checks the same
     * flag before dereferencing it with realm!!.
     */
    private var realm: Realm? = null

    lateinit var viewBinding: RecyclerFrameBinding
    /**
     * Assigned inside the coroutine in onCreateContentView, so reading it before ready becomes
     * true throws UninitializedPropertyAccessException.
     */
    private lateinit var headerViewBinding: SearchFilterBinding
    /**
     * Recreated by every bindFilter call; the old holder's pickup loader is reset first.
     */
    lateinit var filterViewHolder: HomeFilterCards
    /**
     * May stay uninitialized until a reload, event or bundle sets it, which is why several methods
     * check isInitialized first.
     */
    lateinit var filter: Filter

    /**
     * pageNumber only grows on a successful load-more. offset grows by pageSize after every
     * non-empty page, so with 100 per page the requests use offsets 0, 100, 200; the tab event
     * resets it to 0.
     */
    var pageNumber = 0
    private var pageSize = 100
    private var offset = 0

    /**
     * ready turns true after the header and recycler are set up. pendingRunnable holds the latest
     * activity result until then; dispatchActivityResult clears it after running.
     */
    private var ready = false
    private var pendingRunnable: Runnable? = null

    /**
     * Posted on EventBus with the truck built from the current filter and the source label, here
     * always "search".
     */
    class TruckPostRequest(val postTruck: PostTruck, val source: String)

    /**
     * Saves the checkbox state, then picks a path. Only when saveToRecent2nd and the checkbox are
     * both true does truck creation happen: logged-out users get a locally saved truck post before
     * the search, and logged-in users go through showAutoCreatePostTruck. Event-driven searches
     * pass false, so they never create a truck post.
     */
    private fun runSearch(saveToRecent2nd: Boolean) {
        val onlyAutoCreate = headerViewBinding.checkBox.isChecked
        PrefUtils.putBoolean2("search_create_post_truck_select", onlyAutoCreate)
        if (saveToRecent2nd && onlyAutoCreate) {
            if (!UserSession.isLoggedIn()) {
                val truck = PostTruckHistory.createFromFilter(Filter(filter), "failed")
                if (truck != null) {
                    val post = PostTruckHistory.saveTruck(truck)
                    EventBus.post(PostTruckFormFragment.PostTruckRequest(post))
                    // Shows a tip toast when the saved post reports exist as false; the search
                    // still runs.
                    if (!post.exist) {
                        ToastHelper.showToastResource(requireContext(), R.string.command_center_error_save_tip)
                    }
                }
                applySearch(saveToRecent2nd)
            } else {
                showAutoCreatePostTruck(saveToRecent2nd)
            }
        } else {
            applySearch(saveToRecent2nd)
        }
    }

    /**
     * Three routes lead to the search. With "do not ask" set and agreement on record, the truck is
     * posted at once. With "do not ask" set but no agreement, the privacy dialog decides through
     * the agree lambda. Otherwise AutoCreateDialog asks first; yes repeats the agreement check, no
     * just searches. Each dialog callback ends in applySearch.
     */
    private fun showAutoCreatePostTruck(saveToRecent2nd: Boolean) {
        val doNotAsk2 = PrefUtils.getBoolean2("search_auto_create_post_truck_do_not_ask", false)
        // Dialog result handler: acceptance marks the member flag, posts a TruckPostRequest with
        // localType blanked, then searches. Refusal only searches.
        val agree = fun(agree: Boolean) {
            if (agree) {
                UserSession.updateMemberFlag(true)
                val truck = PostTruckHistory.createFromFilter(Filter(filter), "failed")
                if (truck != null) {
                    // localType is blanked before posting, the same as in the other two posting
                    // branches.
                    truck.localType = ""
                    EventBus.post(TruckPostRequest(truck, "search"))
                }
                applySearch(saveToRecent2nd)
            } else {
                applySearch(saveToRecent2nd)
            }
        }
        if (doNotAsk2) {
            val agreed = UserSession.getCurrentUser()?.tlPostTruckAgree == true
            if (agreed) {
                val truck = PostTruckHistory.createFromFilter(Filter(filter), "failed")
                if (truck != null) {
                    truck.localType = ""
                    EventBus.post(TruckPostRequest(truck, "search"))
                }
                applySearch(saveToRecent2nd)
            } else {
                AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, "search") {
                    agree2 -> agree.invoke(agree2)
                }
            }
        } else {
            AutoCreateDialog.create {
                agree2 -> if (agree2) {
                val agreed = UserSession.getCurrentUser()?.tlPostTruckAgree == true
                if (agreed) {
                    val truck = PostTruckHistory.createFromFilter(Filter(filter), "failed")
                    if (truck != null) {
                        truck.localType = ""
                        EventBus.post(TruckPostRequest(truck, "search"))
                    }
                    applySearch(saveToRecent2nd)
                } else {
                    AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, "search") {
                        agree3 -> agree.invoke(agree3)
                    }
                }
            } else {
                applySearch(saveToRecent2nd)
            }
            }.show(childFragmentManager, "AutoCreatePostTruckDialog")
        }
    }

    /**
     * loadMore chooses the UI: the footer adapter goes to its initial state, or the header footer
     * shows a spinner. The request sends only pageSize and the current offset. A non-empty result
     * appends or replaces rows, advances offset, sets the footer to "more" and reloads states. An
     * empty result or an error shows the empty or error view, or for load-more the footer's empty
     * state.
     */
    private fun fetchSimilarLoads(loadMore: Boolean) {
        if (loadMore) setLoadStateInitial() else showLoadingState()
        searchResults.searchSimilar(
            SearchSimilarRequest(
                null, null, null, pageSize, offset
            ),
            { shipments ->
                if (loadMore) {
                    pageNumber++
                }
                if (shipments.isNotEmpty()) {
                    hideStatusViews()
                    if (loadMore) {
                        listAdapter.appendShipments(shipments.toMutableList())
                    } else {
                        listAdapter.replaceShipments(shipments.toMutableList())
                    }
                    offset += pageSize
                    setLoadStateMore()
                    val ids = ArrayList<String>()
                    // Ids come from every shipment in searchResults, not just the new page, plus
                    // each nested shipmentList entry. For example, two pages of 100 loads with one
                    // nested load each gives 400 ids for the state query.
                    for (shipment in searchResults.shipments) {
                        ids.add(shipment.complexId)
                        shipment.shipmentList?.forEach { more -> ids.add(more.complexId) }
                    }
                    loadShipmentStates(ids, listAdapter)
                } else {
                    if (loadMore) {
                        setLoadStateEmpty()
                    } else {
                        showEmptyState()
                    }
                }
            },
            {
                if (loadMore) {
                    setLoadStateEmpty()
                } else {
                    showErrorState()
                }
            }
        )
    }

    /**
     * Header, list and footer are chained in one ConcatAdapter with isolated view types, so their
     * view-type ids cannot collide. The header takes position 0, so the first row after it is
     * position 1: the footer when the list is empty, otherwise the first load.
     */
    private fun setupRecycler() {
        val header: RecyclerView.Adapter<*> = HeaderAdapter(headerViewBinding)
        listAdapter.setHeaderVisible(true)
        viewBinding.itemList.layoutManager = LinearLayoutManager(requireContext())
        val concatAdapterConfig = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(true)
            .build()
        val concatAdapter =
            ConcatAdapter(concatAdapterConfig, header, listAdapter, footerAdapter)
        viewBinding.itemList.adapter = concatAdapter
        headerViewBinding.raisedButton.setOnClickListener { v -> onHeaderClick(v) }
        viewBinding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // close any open swipe menu while scrolling
                SwipeMenuLayout.getViewCache()?.close()
                // Returns -1 when no item is fully visible, which matches none of the checks
                // below.
                val lastVisibleItemPosition = (viewBinding.itemList.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
                if ((viewBinding.itemList.layoutManager as LinearLayoutManager).childCount > 2) {
                    loading = true
                }
                // At the very top, with position 1 fully shown and loading still false, a
                // first-page fetch starts.
                if (lastVisibleItemPosition == 1 && !loading && recyclerView.computeVerticalScrollOffset() <= 0) {
                    fetchSimilarLoads(false)
                }

                // check if scroll to top button should be displayed
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    showScrollTopButton()
                    val loadMoreState = footerAdapter.state
                    // Same first-page fetch once the list has scrolled. Further down, a load-more
                    // is requested only when loading is true and the footer state is 2, the value
                    // set by setLoadStateMore.
                    if (lastVisibleItemPosition == 1) {
                        if (!loading) {
                            fetchSimilarLoads(false)
                        }
                    } else if (lastVisibleItemPosition > 1) {
                        // When the shipment count matches the list rows, a position above it is
                        // past the last load. For example, 100 loads put the footer at position
                        // 101, and 101 > 100 triggers the next page.
                        val size = searchResults.shipments.size
                        if (lastVisibleItemPosition > size && loading && loadMoreState == 2) {
                            fetchSimilarLoads(true)
                        }
                    }
                } else {
                    hideScrollTopButton()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // The listener is attached before the saved value is applied, so restoring a value
        // different from the current one writes it back through onRoundTripChanged. The stored
        // default is true.
        headerViewBinding.checkBox.setOnCheckedChangeListener {
                v: CompoundButton, isChecked: Boolean -> onRoundTripChanged(v, isChecked)
        }
        headerViewBinding.checkBox.isChecked =
            PrefUtils.getBoolean2("search_create_post_truck_select", true)
        headerViewBinding.buttonRow.root.setOnClickListener { v -> onCreatePostClick(v) }
    }

    /**
     * For users without ad-free access, and only when popAdsEnable is set, a counter runs if
     * popups show on every start, or if fewer than popTimes have been used and the last one is
     * missing or older than intervalHoursBetweenPop hours. Then a location prompt, or validation
     * and a fresh search with savedSearchId cleared, follows.
     */
    private fun onHeaderClick(view: View) {
        // show ads
        if (!MembershipPlans.canAccess(MemberFeatures.AD_FREE)) {
            val isPopEveryStart = PrefUtils.getBoolean2("isPopEveryStart", false)
            val popAfterSearchTimes = PrefUtils.getInt2("popAfterSearchTimes", 99999)
            var maxTimes = PrefUtils.getInt2("popTimes", 0)
            val intervalHoursBetweenPop = PrefUtils.getInt2("intervalHoursBetweenPop", 0)
            val lastShowTimeStamp = PrefUtils.getString3("lastShowTimeStamp", "")
            val ad = PrefUtils.getBoolean2("popAdsEnable", false)
            if (ad && (isPopEveryStart || (IntStateHolder.quaternaryValue < maxTimes && ("" == lastShowTimeStamp || DateTime.parse(
                    lastShowTimeStamp
                ).isBefore(DateTime.now().minusHours(intervalHoursBetweenPop))))
            )
            ) {
                // Post-increment, so the old value is compared. With popAfterSearchTimes of 3, the
                // reads 0, 1 and 2 pass; the read of 3 resets the counter, lowers popTimes by one
                // and stamps the time. The default of 99999 makes the branch effectively
                // unreachable.
                val secondaryValue = IntStateHolder.secondaryValue++
                if (secondaryValue >= popAfterSearchTimes) {
                    IntStateHolder.secondaryValue = 0
                    maxTimes--
                    PrefUtils.putInt3("popTimes", maxTimes)
                    PrefUtils.putString3("lastShowTimeStamp", DateTime.now().toString())
                }
            }
        }
        // Asks for location permission instead of searching; the answer comes back as a
        // PermissionResult event.
        if (shouldShowLocationPrompt(filter)) {
            LocationUtils.requestLocationPermissions(activity!!)
        } else if (validateSearchInputs()) {
            filter.savedSearchId = 0
            runSearch(true)
        }
    }

    /**
     * Opens NearbyDocksFragment with the flag false and the "search page" source, then logs the
     * tap.
     */
    private fun onCreatePostClick(view: View) {
        Navigator.navigate(this, NearbyDocksFragment(false, "search page"))
        AnalyticsHelper.trackSearchPageSearchDock()
    }

    /**
     * Records the first CTA, sets the lifetime CTA to 1, gathers the equipment service keys, and
     * tracks the CTA under the fixed "search_suggested_card" location.
     */
    private fun logSuggestedLoad(cta: String?, shipment: Shipment) {
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().setLifetimeCta(1)
        val equipment = ArrayList<String?>()
        for (eq in shipment.equipment) {
            equipment.add(eq.serviceKey)
        }
        val location = "search_suggested_card"
        AnalyticsTracker2.getInstance()
            .trackLoadCta(cta, location, "load_list", shipment, equipment)
    }

    /**
     * Tracks a list action under the fixed "search page similar" list name. trihaulId is forwarded
     * when present and null otherwise.
     */
    private fun trackListEvent(
        event: String?,
        position: Int,
        shipment: Shipment,
        options: String?,
        link: String?
    ) {
        val tripHaulId = shipment.trihaulId
        if (tripHaulId != null) {
            AnalyticsTracker2.getInstance().trackShipmentListAction(
                "search page similar",
                event,
                shipment,
                position,
                options,
                link,
                tripHaulId
            )
        } else {
            AnalyticsTracker2.getInstance().trackShipmentListAction(
                "search page similar",
                event,
                shipment,
                position,
                options,
                link,
                null
            )
        }
    }

    /**
     * Attached to listAdapter only in hideStatusViews, which runs after the first non-empty page.
     * Each handler is described by what it does, since the action does not always match its name.
     */
    private val shipmentListener = object : ShipmentsAdapter.ShipmentActionListener {
        override fun onItemClick(position: Int, shipment: Shipment) {
            trackListEvent("Check Load", position, shipment, null, null)
            // Users at their view limit get the member dialog instead of the details screen.
            if (UserSession.isViewLimitReached()) {
                AppDialogs.showAnnoyingMemberDialog(childFragmentManager)
            } else {
                openShipmentDetails(shipment, position)
            }
        }

        override fun onItemAction(position: Int, shipment: Shipment, link: String) {
            trackListEvent("bid history", position, shipment, null, link)
            val params = BookingAnalyticsParams("Load Details", "List")
            // Biddable loads open their bid history; others open the bid-visibility subscription
            // promo.
            if (shipment.biddable) {
                Navigator.navigate(
                    this@HomePageFragment,
                    BidHistoryFragment.newInstance(shipment, params)
                )
            } else {
                SubscriptionPromoActivity.launchFromActivity(
                    activity!!,
                    "engagement list",
                    MembershipPlans.getMemberLevelName(MemberFeatures.BID_VISIBILITY)
                )
            }
        }

        override fun onDetailClick(position: Int, shipment: Shipment) {
            val state = ShipmentStateRepository.getStateById(shipment.complexId)
            val params = BookingAnalyticsParams("Load Details", "List")
            // A stored bidPrice makes this a re-offer, otherwise a first offer, before the bid
            // entry opens with the trihaul id and the true flag.
            if (state?.bidPrice != null) {
                logSuggestedLoad("re-offer", shipment)
            } else {
                logSuggestedLoad("offer", shipment)
            }
            trackListEvent("bid", position, shipment, null, null)
            BidOfferManager.showBidEntry(
                this@HomePageFragment,
                shipment,
                state,
                params,
                "search_suggested_card",
                "search page similar",
                shipment.displayType,
                null,
                shipment.trihaulId,
                null,
                true
            )
        }

        override fun onFavoriteClick(position: Int, shipment: Shipment) {
            trackListEvent("call", position, shipment, null, null)
            // Despite its name, this opens the call dialog for the load.
            ShipmentStateRepository.showCallDialog(activity!!, shipment, "Load Card")
        }

        override fun onShareClick(position: Int, shipment: Shipment) {
            trackListEvent("price hide", position, shipment, null, null)
            SubscriptionPromoActivity.launchFromActivity(
                activity!!,
                "loadlist price hide",
                MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE)
            )
        }

        override fun onHideClick(position: Int, shipment: Shipment) {
            trackListEvent("email", position, shipment, null, null)
            // Despite its name, this starts contact through ShipmentStateRepository.
            ShipmentStateRepository.handleContact(activity!!, shipment, "Load Card")
        }

        override fun onBidClick(position: Int, shipment: Shipment) {
            trackListEvent("Estimate Price", position, shipment, null, null)
            // Shows the estimated-price dialog; choosing upgrade opens the subscription promo for
            // the estimated-price feature.
            AppDialogs.showEstPriceDialog(
                false,
                activity!!,
                object : UpgradeDialog.Listener {
                    override fun onUpgrade(dialog: BaseDialogFragment) {
                        SubscriptionPromoActivity.launchFromActivity(
                            activity!!,
                            "search page similar est price",
                            MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
                        )
                    }
                }
            )
        }

        // Booking wins when BookingManager allows it, otherwise bidding if the load is biddable; a
        // load that is neither gets no action.
        override fun onCallClick(position: Int, shipment: Shipment) {
            val state = ShipmentStateRepository.getStateById(shipment.complexId)
            val params = BookingAnalyticsParams("Load Details", "List")
            if (BookingManager.canBookNow(shipment)) {
                logSuggestedLoad("book", shipment)
                trackListEvent("book", position, shipment, null, null)
                BookingManager.handleBookClick(
                    this@HomePageFragment,
                    shipment,
                    state,
                    params,
                    "search_suggested_card",
                    "search page similar",
                    shipment.displayType
                )
            } else if (BidOfferManager.isBiddable(shipment)) {
                if (state?.bidPrice != null) {
                    logSuggestedLoad("re-offer", shipment)
                } else {
                    logSuggestedLoad("offer", shipment)
                }
                trackListEvent("bid", position, shipment, null, null)
                BidOfferManager.showBidEntry(
                    this@HomePageFragment,
                    shipment,
                    state,
                    params,
                    "search_suggested_card",
                    "search page similar",
                    shipment.displayType
                )
            }
        }

        override fun onMapClick(position: Int, shipment: Shipment) {
            logSuggestedLoad("rateavg", shipment)
            trackListEvent("Check Rate", position, shipment, null, null)
            // Builds a filter from the load and opens the rate check screen with it.
            val filter = FilterUtils.getFilter(shipment)
            Navigator.navigate(
                this@HomePageFragment,
                RateCheckFragment.newInstance("search page similar", filter)
            )
        }

        override fun onSaveClick(position: Int, shipment: Shipment) {
            logSuggestedLoad("capacity", shipment)
            trackListEvent("capacity indicator", position, shipment, null, null)
            AppDialogs.showCapacityIndicatorDialog(parentFragmentManager, shipment)
        }

        // Builds four menu actions, then shows the bottom-sheet dialog when the configured menu
        // position is "bottom", otherwise an anchored popup at the tapped view. The popup gets
        // only the alert, fuel and save actions, not the profit calculator.
        override fun onItemView(position: Int, shipment: Shipment, v: View) {
            val createAlert = label@{
                trackListEvent(
                    "Alert From Load",
                    position,
                    shipment,
                    AppUtils.getLoadListMenuPosition(),
                    null
                )
                // Turns the load into an alert filter and passes the built alert, its equipment
                // list and the "loadlist" source to AlertActivity.
                val createAlertFilter = FilterUtils.getAlertFilter(shipment)
                val alertIntent = Intent(context, AlertActivity::class.java)
                alertIntent.putExtra(
                    "add_alert",
                    AppUtils.buildAlertFromFilter(context!!, createAlertFilter)
                )
                alertIntent.putExtra("equipment", ArrayList(createAlertFilter.equipmentList))
                alertIntent.putExtra("source", "loadlist")
                startActivity(alertIntent)
            }
            val fsc = label@{
                trackListEvent(
                    "Check Fuel Surcharge",
                    position,
                    shipment,
                    AppUtils.getLoadListMenuPosition(),
                    null
                )
                val fscFilter = FilterUtils.getFilter(shipment)
                val distanceTotal = shipment.distanceTotal
                Navigator.navigate(
                    this@HomePageFragment,
                    FuelCalculatorFragment.newInstance(
                        "loadlist",
                        fscFilter,
                        if (distanceTotal != null) {
                            distanceTotal
                        } else {
                            shipment.distance
                        },
                        true
                    )
                )
            }
            val rollout = label@{
                trackListEvent(
                    "profit calculator",
                    position,
                    shipment,
                    AppUtils.getLoadListMenuPosition(),
                    null
                )
                Navigator.navigate(
                    this@HomePageFragment,
                    ProfitCalculatorFragment.newInstance(
                        shipment,
                        null,
                        "loadlist"
                    )
                )
            }
            // Takes the menu's callback. The event name is chosen from the current state:
            // isSaveLoads equal to 1 means saved, so "unsave load" is sent; null or any other
            // value sends "save load". A null message from the toggle is passed on as an empty
            // string.
            val similar = label@{ callback: (Boolean, String, Boolean) -> Unit ->
                val saveLoads: Int? = shipment.isSaveLoads
                if (saveLoads == null || saveLoads.toInt() != 1) {
                    trackListEvent(
                        "save load",
                        position,
                        shipment,
                        AppUtils.getLoadListMenuPosition(),
                        null
                    )
                } else {
                    trackListEvent(
                        "unsave load",
                        position,
                        shipment,
                        AppUtils.getLoadListMenuPosition(),
                        null
                    )
                }
                ShipmentStateRepository.toggleSaveShipment(
                    shipment,
                    requireActivity(),
                    { success, message, saved -> callback(success, message.orEmpty(), saved) }
                )
            }
            if (AppUtils.getLoadListMenuPosition() == "bottom") {
                AppDialogs.showLoadListMenuDialog(
                    parentFragmentManager,
                    createAlert,
                    rollout,
                    fsc,
                    similar,
                    shipment
                )
            } else {
                val saveLoads: Int? = shipment.isSaveLoads
                val menuDialog = SaveLoadPopup(
                    requireContext(),
                    saveLoads != null && saveLoads == 1,
                    shipment.origin,
                    createAlert,
                    fsc,
                    similar
                )
                menuDialog.showAnchored(v)
            }
        }

        override fun onMenuAction(
            position: Int,
            shipment: Shipment,
            presenter: ShipmentRateChecker
        ) {
            trackListEvent("price estimate", position, shipment, null, null)
        }

        override fun onMessageClick(position: Int, shipment: Shipment, message: String) {
            trackListEvent(message, position, shipment, null, null)
        }

        /**
         * open shipment details screen
         */
        private fun openShipmentDetails(shipment: Shipment, index: Int) {
            UserSession.recordViewLoad(shipment.isViewed)

            // set up truck details screen params
            val args = Bundle()
            args.putParcelable("shipment", shipment)
            args.putString("source", "search page similar")
            args.putBoolean("show_update_info", true)
            args.putInt("position", index)

            // unviewed load
            if (!shipment.isViewed && !UserSession.hasUnlimitedView()
                && PrefUtils.getBoolean2(getString(R.string.key_has_used_view), true)
            ) {
                // need to reveal
                if (AppUtils.shouldShowRevealPrompt()) {
                    AnalyticsTracker2.getInstance().trackShipmentView(
                        shipment,
                        "search page similar",
                        "Show Popup",
                        index,
                        shipment.displayType,
                        shipment.trihaulId
                    )
                    // The dialog gets the number of loads held in searchResults as its count.
                    val totalViewCount: Int = searchResults.shipments.size
                    AppDialogs.showTaggedCreditDialog(
                        activity!!,
                        MatchesLimitDialog.PAGE_SEARCH,
                        totalViewCount,
                        -1
                    )
                } else {
                    AppUtils.trackLaunchAndSearch()
                    Navigator.navigate(
                        this@HomePageFragment,
                        ShipmentDetailsFragment.newInstance(args),
                        ShipmentDetailsFragment.tag
                    )
                    shipment.isViewed = true
                }
            } else {
                // launch details screen
                Navigator.navigate(
                    this@HomePageFragment,
                    ShipmentDetailsFragment.newInstance(args),
                    ShipmentDetailsFragment.tag
                )
                shipment.isViewed = true
            }
        }

    }

    /**
     * Stores the header checkbox state under the same key that runSearch reads.
     */
    private fun onRoundTripChanged(v: CompoundButton, isChecked: Boolean) {
        PrefUtils.putBoolean2("search_create_post_truck_select", isChecked)
    }

    /**
     * Acts only when the button is hidden, so repeated onScrolled calls do not restart the
     * animation. It slides up from 110% of its own height below to its place in 150 ms, and
     * fillAfter keeps the end position. Tapping it jumps to position 0 and hides it.
     */
    private fun showScrollTopButton() {
        if (viewBinding.coverImage.visibility != View.VISIBLE) {
            viewBinding.coverImage.visibility = View.VISIBLE
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
            translateAnimation.duration = 150
            translateAnimation.fillAfter = true
            translateAnimation.isFillEnabled = true
            viewBinding.coverImage.startAnimation(translateAnimation)
            viewBinding.coverImage.setOnClickListener {
                viewBinding.itemList.scrollToPosition(0)
                hideScrollTopButton()
            }
        }
    }

    private fun hideScrollTopButton() {
        // The slide-down starts, but visibility is set to GONE right after starting it rather than
        // when it ends.
        if (viewBinding.coverImage.visibility == View.VISIBLE) {
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.1f
            )
            translateAnimation.duration = 150
            translateAnimation.fillAfter = true
            translateAnimation.isFillEnabled = true
            viewBinding.coverImage.startAnimation(translateAnimation)
            viewBinding.coverImage.visibility = View.GONE
        }
    }

    /**
     * Also attaches shipmentListener, so list rows react to taps only after a page with results
     * has arrived.
     */
    private fun hideStatusViews() {
        listAdapter.clickListener = shipmentListener
        headerViewBinding.footer.loadingLayout.visibility = View.GONE
        headerViewBinding.footer.messageText.visibility = View.GONE
        headerViewBinding.footer.contentLayout.visibility = View.GONE
    }

    private fun showEmptyState() {
        headerViewBinding.footer.loadingLayout.visibility = View.GONE
        headerViewBinding.footer.messageText.visibility = View.VISIBLE
        headerViewBinding.footer.contentLayout.visibility = View.GONE
    }

    /**
     * The retry text restarts a first-page fetch.
     */
    private fun showErrorState() {
        headerViewBinding.footer.loadingLayout.visibility = View.GONE
        headerViewBinding.footer.messageText.visibility = View.GONE
        headerViewBinding.footer.contentLayout.visibility = View.VISIBLE
        headerViewBinding.footer.retryText.setOnClickListener { fetchSimilarLoads(false) }
    }

    private fun showLoadingState() {
        headerViewBinding.footer.loadingLayout.visibility = View.VISIBLE
        headerViewBinding.footer.messageText.visibility = View.GONE
        headerViewBinding.footer.contentLayout.visibility = View.GONE
    }

    /**
     * Needs both headerViewBinding and filter to be set. Callers check ready, or reach it through
     * header UI that exists only after setup. The previous holder's pickup loader is reset before
     * it is replaced.
     */
    private fun bindFilter() {
        if (this::filterViewHolder.isInitialized) {
            filterViewHolder.resetPickupLoader()
        }
        filterViewHolder = HomeFilterCards(filter)
        filterViewHolder.setFragment(this)
        filterViewHolder.setLabels(RouteSummary(filter))
        filterViewHolder.bindViews(headerViewBinding.root, context!!)
    }

    /**
     * Skips empty id lists and the test environment. Otherwise it replaces any earlier
     * subscription with an async Realm query. Only loaded, valid, non-empty results pass, and on
     * the main thread they fill the adapter's state map and redraw every row, again whenever the
     * results emit.
     */
    private fun loadShipmentStates(ids: List<String>, adapter: SimilarLoadsAdapter) {
        if (ids.isNotEmpty() && !AppUtils.isTestEnvironment) {
            subscription?.dispose()
            subscription = ShipmentStateRepository
                .findStatesAsync(realm!!, ids)
                .asFlowable()
                .filter { it.isLoaded && it.isValid && !it.isEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    ShipmentStateRepository.fillStatesMap(
                        realm!!, adapter.shipmentStates, it
                    )
                    adapter.notifyDataSetChanged()
                }
                .subscribe()
        }
    }

    /**
     * Checks in order and stops at the first failure: refresh location, then bail if navigation is
     * busy, then require equipment (expanding the equipment card if missing), then require a
     * current location for MyLocation, a custom pickup address, and a drop-off address for
     * CityZip.
     */
    private fun validateSearchInputs(): Boolean {
        filter.refreshLocation()
        if (Navigator.isBusy(this)) {
            return false
        }
        if (CollectionUtils.isEmpty(filter.equipmentList)) {
            filterViewHolder.showEquipmentExpanded()
            return false
        }
        filterViewHolder.showEquipmentCollapsed()

        // current location is empty
        if (filter.pickupType == Pickup.MyLocation && filter.currentPickupLocation == null) {
            filterViewHolder.requestLocationSettings()
            return false
        }

        // pickup location is empty
        if (filter.pickupType == Pickup.CustomLocation && filter.customPickupLocation?.address.isNullOrEmpty()) {
            ToastHelper.showToastText(context!!, "Pick up location can not be blank.")
            return false
        }

        // drop off location empty
        if (filter.dropOffType == Dropoff.CityZip && filter.cityZipAddress?.address.isNullOrEmpty()) {
            ToastHelper.showToastText(context!!, "Drop off location can not be blank.")
            return false
        }

        return true
    }

    /**
     * Stores the round-trip checkbox and labels the analytics source "Search" or "Recent
     * Searches". It then rebinds, saves the filter as home filter and as a recent search, and
     * opens either the round-trip search or the shipment board. dirty is set so coming back
     * reloads the stored filter.
     */
    private fun applySearch(saveToRecent: Boolean) {
        val roundTrip = headerViewBinding.secondCheckBox.isChecked
        PrefUtils.putBoolean2("showRoundTrip", roundTrip)

        AnalyticsTracker2.getInstance()
            .updateFilterProperties(filter, if (saveToRecent) "Search" else "Recent Searches", roundTrip)
        bindFilter()
        AppPrefs.setHomeFilter(filter)
        RecentSearches.addFilter(filter)
        if (roundTrip) {
            Navigator.navigate(this, LoadSearchFragment.create(filter))
            AnalyticsTracker2.getInstance().trackRoundtripPageview()
        } else {
            Navigator.navigate(this, ShipmentBoardFragment())
        }
        AnalyticsHelper.trackSearchLoad(filter, roundTrip, !saveToRecent)
        dirty = true
    }

    /**
     * Returns an empty frame at once. The coroutine inflates the header on Dispatchers.Default,
     * then whenStarted waits for STARTED before touching views. The order matters: setupRecycler
     * needs the header, ready must be true before bindFilter and the replayed activity result, and
     * visibility is applied last.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frame = FrameLayout(context!!)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewBinding = RecyclerFrameBinding.inflate(inflater!!, frame, false)
        lifecycleScope.launch {
            // the header is inflated off the main thread
            headerViewBinding = withContext(Dispatchers.Default) {
                SearchFilterBinding.inflate(inflater!!, frame, false)
            }
            whenStarted {
                frame.addView(viewBinding.root)
                searchResults.setContext(activity)
                setupRecycler()
                ready = true
                if (this@HomePageFragment::filter.isInitialized) {
                    bindFilter()
                }
                pendingRunnable?.run()
                if (isFragmentVisible) {
                    onVisibilityChanged(true)
                }
            }
        }
        return frame
    }

    /**
     * Does nothing until ready. On show it reloads and rebinds the filter when dirty, fixes the
     * deadhead and refreshes the cards. On hide it saves the filter if one exists.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!ready) return
        if (visible) {
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.HomePage)
            if (firstShow) {
                firstShow = false
            }
            AnalyticsHelper.flushShipmentViewport()
            if (dirty) {
                filter = AppPrefs.loadHomeFilter()
                bindFilter()
            }
            // Any non-positive deadhead, such as 0 or -5, becomes 300 before the cards refresh.
            if (filter.deadheadDistance <= 0) {
                filter.deadheadDistance = 300
            }
            filterViewHolder.refreshAll()
            filter.refreshLocation()
        } else {
            if (this::filter.isInitialized) {
                AppPrefs.setHomeFilter(filter)
            }
        }
    }

    /**
     * True only when all four hold: no current location, pickup set to MyLocation, tutorial
     * already shown, and no coarse location permission.
     */
    private fun shouldShowLocationPrompt(filter: Filter): Boolean {
        return filter.currentPickupLocation == null && filter.pickupType == Pickup.MyLocation && AppPrefs.getTutorialState() == ShownStatus.ALREADY_SHOWN && !LocationUtils.hasCoarsePermission()
    }

    /**
     * Registers for bus events, balanced by unregister in onDestroy. On a fresh start, with no
     * saved state, a stored pickup date type other than Any is reset to Any and saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
        if (!AppUtils.isTestEnvironment) {
            realm = Realm.getDefaultInstance()
        }
        if (savedInstanceState == null) {
            val homeFilter = AppPrefs.loadHomeFilter()
            if (homeFilter.pickupDateType != PickupDate.Any) {
                homeFilter.pickupDateType = PickupDate.Any
                AppPrefs.setHomeFilter(homeFilter)
            }
        }
    }

    /**
     * Releases what onCreate and the list acquired: the bus registration, the pickup loader, the
     * Realm if still open, the search results, and the state subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        if (this::filterViewHolder.isInitialized) {
            filterViewHolder.resetPickupLoader()
        }
        if (realm != null && !realm!!.isClosed) {
            realm!!.close()
        }
        searchResults.reset()
        subscription?.dispose()
    }

    /**
     * A successful system-info result stores its latest version; settings are asserted non-null.
     */
    fun onEventMainThread(event: SystemInfoJob.SystemInfoResult) {
        if (event.isSuccessful) {
            val settings = event.response.settings!!
            PrefUtils.putString3("latest_version", settings.latestVersion)
        }
    }

    /**
     * Reacts only when the search tab is chosen while this page is visible and ready. Both
     * branches restart paging at offset 0 with a first-page fetch. Existing results are cleared
     * first; with no results, loading is cleared so the scroll guard allows fetching again.
     */
    fun onEventMainThread(event: TLTabActivity.TabEvent) {
        if (event.tab == TabType.Search && isFragmentVisible && ready) {
            offset = 0

            // need refresh results
            if (searchResults.shipments.isNotEmpty()) {
                listAdapter.clearShipments()
                searchResults.shipments.clear()
                fetchSimilarLoads(false)
            } else {
                loading = false
                fetchSimilarLoads(false)
            }
        }
    }

    fun onEventMainThread(event: BaseActivity.PermissionResult) {
        val code = event.requestCode
        // Only request code 9 is handled here; a denial shows the error message.
        if (code == 9) {
            if (event.granted) {
                filter.refreshLocation()
            } else {
                Navigator.showMessage(this, R.string.error_11)
            }
        }
    }

    /**
     * Updates bidCount on each loaded shipment whose id matches and redraws the list for each
     * match.
     */
    fun onEventMainThread(event: BidHistoryFragment.BidCountEvent) = searchResults.shipments.forEach {
        if (it.id == event.shipmentId) {
            it.bidCount = event.bidCount
            listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Adopts the event's filter as a new search, not a saved one, and runs it without truck
     * creation.
     */
    fun onEventMainThread(event: FilterListFragment.FilterSearchEvent) {
        filter = event.filter
        AnalyticsTracker2.getInstance().setAlternateFlag(false)
        AnalyticsTracker2.getInstance().setSecondaryFlag(false)
        filter.savedSearchId = 0
        runSearch(false)
    }

    /**
     * Rebuilds the filter from the alert, clears its alert drop-off list, and keeps the alert id
     * as savedSearchId before searching.
     */
    fun onEventMainThread(event: SavedSearchFragment.AlertSearchEvent) {
        filter = AppUtils.buildFilterFromAlert(event.alert)
        filter.alertDropOffLocations.clear()
        filter.savedSearchId = event.alert.id
        AnalyticsTracker2.getInstance().setAlternateFlag(false)
        AnalyticsTracker2.getInstance().setSecondaryFlag(false)
        runSearch(false)
    }

    /**
     * Lets the filter cards apply the result, saves the filter, and drops pendingRunnable so
     * onCreateContentView does not replay it.
     */
    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Bundle) {
        filterViewHolder.onFilterResult(requestCode, resultCode, data)
        // Kept in the home filter, which the next result reloads.
        AppPrefs.setHomeFilter(filter)
        pendingRunnable = null
    }

    /**
     * Clears dirty so the result is not lost to a reload. If visible and added, it loads the
     * stored filter and rebinds when ready. The dispatch is kept as pendingRunnable and runs now
     * if ready, otherwise once setup finishes. It always reports the result as handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        dirty = false
        if (isFragmentVisible && isAdded) {
            filter = AppPrefs.loadHomeFilter()
            if (ready) {
                bindFilter()
            }
        }
        val runnable = Runnable {
            dispatchActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
        pendingRunnable = runnable
        if (ready) {
            runnable.run()
        }
        return true
    }

    /**
     * Passes the picked dates to the filter cards; dateRange is not used.
     */
    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        filterViewHolder.setPickupDates(dates)
    }

    /**
     * Starts from the stored home filter and makes pickup a chosen date range at a custom
     * location. Missing or unparsable pickup dates throw; the catch prints the error and leaves
     * filter and dirty unchanged.
     */
    fun applyFilterFromBundle(newFilter: Bundle) {
        try {
            val homeFilter = AppPrefs.loadHomeFilter()
            homeFilter.pickupDateType = PickupDate.Choose
            val pickupDateFrom = newFilter.getString("pickup_date_from")
            homeFilter.pickupCustomDate = TimeFormatter.parseIsoLocal(pickupDateFrom!!)
            val pickupDateTo = newFilter.getString("pickup_date_to")
            homeFilter.pickupCustomDateTo = TimeFormatter.parseIsoLocal(pickupDateTo!!)
            homeFilter.pickupType = Pickup.CustomLocation
            val location = LocationAddress(newFilter.getDouble("pickup_latitude"), newFilter.getDouble("pickup_longitude"), "", null, null, null, null)
            homeFilter.customPickupLocation = location
            // -1, the default for a missing key, keeps the stored deadhead.
            val pickupDeadhead = newFilter.getInt("pickup_deadhead", -1)
            if (pickupDeadhead != -1) {
                homeFilter.deadheadDistance = pickupDeadhead
            }
            val dropOffLatitude = newFilter.getDouble("dropoff_latitude", -1.0)
            // A dropoff_latitude below zero, including the -1.0 default when the key is missing,
            // selects Dropoff.Anywhere and ignores the other drop-off keys.
            if (dropOffLatitude < 0) {
                homeFilter.dropOffType = Dropoff.Anywhere
            } else {
                homeFilter.dropOffType = Dropoff.CityZip
                val dropOffLocation = LocationAddress(dropOffLatitude, newFilter.getDouble("dropoff_longitude"), "", null, null, null, null)
                homeFilter.cityZipAddress = dropOffLocation
                val dropOffDeadhead = newFilter.getInt("dropoff_deadhead", -1)
                if (dropOffDeadhead != -1) {
                    homeFilter.cityZipDeadhead = dropOffDeadhead
                }
            }
            filter = homeFilter
            // The new filter is not saved here; dirty is cleared so showing the page does not
            // replace it with the stored one, and hiding the page saves it.
            dirty = false
            if (ready) {
                bindFilter()
                if (isFragmentVisible) {
                    filterViewHolder.refreshAll()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Footer state 1, set when a load-more returns nothing or fails.
     */
    private fun setLoadStateEmpty() {
        footerAdapter.state = 1
    }

    /**
     * Footer state 2, the only state in which the scroll listener asks for another page.
     */
    private fun setLoadStateMore() {
        footerAdapter.state = 2
    }

    /**
     * Footer state 0, set as a load-more request starts.
     */
    private fun setLoadStateInitial() {
        footerAdapter.state = 0
    }

    companion object

}
