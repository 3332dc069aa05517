/*
 * Shows a paged list of loads for one search and routes every tap on a load card to analytics,
 * dialogs or another screen. onCreate reads the arguments, restores the saved total and picks a
 * presenter by search type. onCreateContentView builds the list, paging, floating-header,
 * no-exact-header and pull-to-refresh views, registers on the event bus and then attaches or
 * creates the presenter. The presenter reports back through the view callbacks (onFinishLoading,
 * showShipments, notifyDataSetChanged, onLoadingError), which fill the adapter built lazily in
 * getListAdapter and recompute the empty state. Card taps reach the ListActions classes, which
 * open screens from this fragment for saved brokers and from the parent fragment otherwise. Reload
 * events that arrive while the view is destroyed are kept in pendingRunnable and run in
 * onViewCreated.
 */
package loads.list

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.MixPanelProperties
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery
import com.dralerex.truckloads.view.custom.FlatButtonWithIcon
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.tools.AlertActivity
import com.dralerex.truckloads.view.tools.response.Alert
import app.board.ShipmentBoardFragment
import app.dialog.ValidateEmailDialog
import app.facility.ErrorMessages
import app.facility.ErrorMessageMapper
import app.facility.TruckloadsApi
import app.feedback.FeedbackFragment
import app.eventbus.EventBus
import app.auth.MembershipPlans
import app.prefs.AppPrefs
import app.profile2.BrokerFragment
import app.profile2.ProfileInputFragment2
import app.state.IntStateHolder
import app.requests.AlertRequest
import app.session.AlertManager
import app.session.UserSession
import app.shipments.SearchPresenterShipments
import app.shipments.SortOption
import app.board.capacityratio.SortType
import app.banner.BannerManager
import app.shipments.list.FloatingHeaderController
import app.shipments.list.SearchResultsView
import app.shipments.list.StickyHeaderContainer
import app.util.AppUtils
import app.util.AppLogger
import app.util.AppDialogs
import app.util.PrefUtils
import app.util.ToastHelper
import banner.Banner
import app.result.ApiResponse
import events.ShipmentsReloadEvent
import app.matches.dialog.MatchesLimitDialog
import org.joda.time.DateTime
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import search.SearchSession
import app.ui.ViewUtils
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.bidding.offer.BidOfferManager
import app.booking.cache.BookingManager
import app.facilitymap.NearbyDocksFragment
import app.navigation.Navigator
import loads.list.RateBarClickListener
import loads.list.RateBarViewHolder
import loads.list.RateUsClickListener
import rating.RateUsView
import app.session.GeocodeCache
import app.shipment.list.ShipmentRateChecker
import app.shipment.sheet.SaveLoadPopup
import app.tools.RateCheckFragment
import app.tools.ToolsRateCheckFragment
import app.util.ShipmentStateRepository
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.response.PlentifulLoads
import com.dralerex.truckloads.jobs.response.RateBar
import com.dralerex.truckloads.jobs.response.TopRate
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.view.common.TerminalActivity

/**
 * The ValidateEmailDialog listener role is met by onValidate, which opens profile editing. The
 * results-view callbacks (canLoadMore, onLoadMore, showCount) drive paging and scrolling.
 */
open class ShipmentListFragment : BaseFragment(), SearchResultsView.ResultsCallback, ShipmentListView, ValidateEmailDialog.Listener {

    /**
     * Set once in onCreate from the search type. getSortType and setSortType check isInitialized
     * first, but every other use assumes onCreate has already run.
     */
    lateinit var presenter: LoadsSearchView
    /**
     * Changed only through setFromBackhaul. onCreate passes the value it holds at that moment to a
     * ShipmentListPresenter, and onCreateContentView passes it to the paging view. Because of
     * this, the setter has to be called before those lifecycle steps for the flag to take effect.
     */
    private var isFromBackhaul = false
    lateinit var currentFilter: Filter
    /**
     * True from onDestroyView until the next onCreateView. The event handlers read it to choose
     * between refreshing now and leaving a deferred refresh in pendingRunnable.
     */
    private var viewDestroyed = false
    /**
     * Keeps EventBus.register to one call for the life of the fragment, even when the view is
     * created more than once. The matching unregister happens only in onDestroy.
     */
    private var eventBusRegistered = false
    /**
     * Holds at most one deferred refresh. A second event while the view is gone overwrites the
     * first, so only one refresh runs when onViewCreated clears it.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Assigned only inside listAdapterLazy. Any read of adapter before getListAdapter has been
     * called at least once would find the lateinit unset.
     */
    lateinit var adapter: ShipmentsSearchAdapter
    private lateinit var listPagingController: SearchResultsView
    private lateinit var floatingHeaderController: FloatingHeaderController
    private lateinit var noExactHeaderController: StickyHeaderContainer
    private var emptyView: TextView? = null
    /**
     * The latest total from onFinishLoading. It is written to the saved state and read back in
     * onCreate, with 0 when there is no saved state.
     */
    private var totalShipments = 0
    /**
     * Nullable because findViewById may find no list. Most uses go through safe calls, but the
     * no-exact header setup dereferences it with !!.
     */
    private var listView: StickyListHeadersListView? = null
    private lateinit var newLoadsButton: FlatButtonWithIcon
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var isFromAlert = false
    /**
     * Read from the "search_type" argument in onCreate. It decides the presenter, the card name,
     * the navigation host and several tracking labels.
     */
    var searchType: LoadsSearchView.SearchType = LoadsSearchView.SearchType.SHIPMENT_LIST
        private set
    /**
     * Read only in updateShipment, where a match with the push-unlock source switches the limit
     * dialog page.
     */
    private var searchSource: String? = null

    /**
     * Builds the adapter once, on first access, and needs an attached activity because of
     * requireActivity. The providers are lambdas that read currentFilter and cardName each time
     * they run, so later changes to the filter (see updateShipment) reach the adapter. Every
     * listener calls back into this fragment or its presenter.
     */
    private val listAdapterLazy: Lazy<ShipmentsSearchAdapter> = lazy {
        adapter = ShipmentsSearchAdapter(
            requireActivity(),
            searchType = searchType
        )
        adapter.setFromAlert(isFromAlert)
        adapter.filterProvider = { currentFilter }
        adapter.cardNameProvider = { cardName }
        adapter.setOnAlertClickListener { openAlert() }
        adapter.setOnSaveSearchListener { alert -> saveSearch(alert) }
        adapter.setOnUnsaveSearchListener { alert -> unsaveSearch(alert) }
        // The cards' taps go through the list's own actions: a load tap checks the daily view limit and counts the view
        adapter.setListener(ListActions.ShipmentActionListener(this))
        // Retry and pull-to-refresh both end in presenter.refresh. Loading more ends in
        // presenter.search through onLoadMore.
        adapter.setOnRetryListener { presenter.refresh() }
        adapter.setOnLoadMoreListener { onLoadMore() }
        adapter.setOnFeedbackListener { openFeedback() }
        adapter.setOnEditProfileListener { openEditProfile() }
        adapter.setOnReloadListener { reloadShipments() }
        adapter.setOnUpdateSearchListener { showTapToUpdate() }
        adapter.setOnShowCountListener { count -> showCount(count) }
        adapter.setOnSortChangedListener { sortType -> setSortType(sortType) }
        adapter.setOnBrokerSortChangedListener { sortType -> setBrokerSortType(sortType) }
        adapter.setOnBannerChangedListener { banner -> updateBanner(banner) }
        // The helper handlers receive this fragment and act through it.
        adapter.onTryLane = TryLaneHandler(this)
        adapter.onSearchNearby = SearchNearbyHandler(this)
        adapter.onDestinationSelect = DestinationSelectHandler(this)
        adapter.onPromoOption = PromoOptionHandler(this)
        adapter.onEmptySearch = EmptySearchHandler(this)
        adapter
    }

    /**
     * Builds an alert from the adapter's filter, which falls back to currentFilter, and sends only
     * the first equipment entry. When the list has no equipment, the extra is null.
     */
    fun openAlert() {
        AnalyticsTracker2.getInstance().trackLoadListAction("List", " Alert From List")
        val intent = Intent(context, AlertActivity::class.java)
        val filter = adapter.filterProvider?.invoke() ?: currentFilter
        intent.putExtra("add_alert", AppUtils.buildAlertFromFilter(requireContext(), filter))
        intent.putExtra("equipment", filter.equipmentList.firstOrNull())
        intent.putExtra("source", "loadlist set")
        startActivity(intent)
    }

    /**
     * Logged-out users get the sign-up dialog and no request is made. Otherwise a progress dialog
     * covers the request until either callback hides it.
     */
    fun saveSearch(alert: Alert) {
        if (!UserSession.isLoggedIn()) {
            AppDialogs.showSignupForMoreFeaturesDialog(
                requireActivity(),
                null,
                "Log in to save search",
                "Log in to use our save search feature to help you search loads easier.",
                "login_savedsearch"
            )
            return
        }
        AnalyticsTracker2.getInstance().trackLoadListAction("List", "save search")
        AppDialogs.showProgressDialog(this)
        val observable = TruckloadsApi.sendAlert(AlertRequest.fromAlert(alert))
        // Both callbacks return early when the fragment is no longer added. Without that check,
        // context!! and the adapter would be used on a detached fragment.
        observable.subscribe({ response ->
            if (!isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(this)
            // Success needs both a 200 code and a body. For example, a 200 with null data takes
            // the failure branch and shows the response message, or an empty toast when there is
            // none.
            if (response.code == 200 && response.data != null) {
                AlertManager.addAlert(response.data!!)
                adapter.notifyDataSetChanged()
                AnalyticsHelper.trackSaveSearch("save", true)
            } else {
                ToastHelper.showToastText(context!!, response.message ?: "")
                AnalyticsHelper.trackSaveSearch("save", false)
            }
        }, { throwable ->
            if (!isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(this)
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
            AnalyticsHelper.trackSaveSearch("save", false)
        })
    }

    /**
     * Unlike saveSearch, there is no login check here. A 200 code alone counts as success and
     * removes the alert locally before the list is redrawn.
     */
    fun unsaveSearch(alert: Alert) {
        AnalyticsTracker2.getInstance().trackLoadListAction("List", "unsave search")
        AppDialogs.showProgressDialog(this)
        val observable = TruckloadsApi.deleteRecord(alert.id)
        observable.subscribe({ response ->
            if (!isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(this)
            if (response.code == 200) {
                AlertManager.removeAlert(alert)
                adapter.notifyDataSetChanged()
                AnalyticsHelper.trackSaveSearch("unsave", true)
            } else {
                ToastHelper.showToastText(context!!, response.message ?: "")
                AnalyticsHelper.trackSaveSearch("unsave", false)
            }
        }, { throwable ->
            if (!isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(this)
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
            AnalyticsHelper.trackSaveSearch("unsave", false)
        })
    }

    /**
     * Gives the analytics card name for the current search type. Types without their own name fall
     * back to the alert flag: a SHIPMENT_LIST opened from an alert gives "load_alert_card", and
     * one opened from a plain search gives "search_card".
     */
    val cardName: String
        get() = when (searchType) {
            LoadsSearchView.SearchType.MY_LOADS_VIEWED -> "viewed_loads_card"
            LoadsSearchView.SearchType.MY_LOADS_CALLED -> "called_loads_card"
            LoadsSearchView.SearchType.MY_LOADS_SAVED -> "saved_loads_card"
            LoadsSearchView.SearchType.MY_LOADS_EMAILED -> "emailed_loads_card"
            LoadsSearchView.SearchType.MY_BROKERS_SAVED -> "my_brokers_card"
            LoadsSearchView.SearchType.CAPACITY_RATIO_DETAIL -> "capacity_ratio_card"
            else -> {
                if (isFromAlert) "load_alert_card" else "search_card"
            }
        }

    /**
     * Records the first CTA and the lifetime CTA, then logs the CTA with each equipment's service
     * key. Loads from suggested destinations are reported under "search_suggested_card" in place
     * of the card name.
     */
    fun mixpanelCTA(source: String, shipment: Shipment, fromSuggestedDestination: Boolean = false) {
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().setLifetimeCta(1)
        val cardName = cardName
        val equipments = shipment.equipment.map {
            it.serviceKey
        }
        if (fromSuggestedDestination) {
            AnalyticsTracker2.getInstance().trackLoadCta(
                source,
                "search_suggested_card",
                "load_list",
                shipment,
                equipments
            )
        } else {
            AnalyticsTracker2.getInstance().trackLoadCta(source, cardName, "load_list", shipment, equipments)
        }
    }

    /**
     * Shows the "no exact" header only when there are no exact matches but some similar ones. For
     * example, alertCount 0 and similarCount 3 shows it, while alertCount 2 hides it. The empty
     * view follows adapter.isEmpty.
     */
    private fun updateEmptyState() {
        val alertCount = adapter.alertCount
        if (alertCount == 0 && adapter.similarCount > 0) {
            noExactHeaderController.show()
        } else {
            noExactHeaderController.hide()
        }
        emptyView?.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
        listPagingController.onSearchResults(searchType)
        listPagingController.setEmptyText(getString(R.string.shipments_not_found_other))
    }

    /**
     * Reports a load action with the presenter's source. The trihaul id is passed when the
     * shipment has one, and null otherwise.
     */
    private fun setLoadListAction(
        action: String,
        position: Int,
        shipment: Shipment,
        displayType: String? = null,
        extraInfo: String? = null
    ) {
        shipment.trihaulId?.let {
            AnalyticsTracker2.getInstance()
                .trackLoadAction(presenter.source, action, shipment, position, displayType, extraInfo, it)
        } ?: AnalyticsTracker2.getInstance()
            .trackLoadAction(presenter.source, action, shipment, position, displayType, extraInfo, null)
    }

    /**
     * Only ShipmentListPresenter exposes its loads. Every other presenter gives a new empty list.
     */
    fun getPresenterShipments(): List<Shipment> {
        presenter.let {
            if (it is ShipmentListPresenter) {
                return it.allShipments
            } else {
                return mutableListOf()
            }
        }
    }

    /**
     * Shipment states are always applied. Banner count and the item list change only when they are
     * given, and the empty state is recomputed only when new items arrive.
     */
    override fun notifyDataSetChanged(
        statesMap: ArrayMap<String, ShipmentState>,
        bannerCount: Int?,
        shipments: List<ShipmentItemModel>?,
        scrollToTop: Boolean,
        hideNewLoadsBtn: Boolean
    ) {
        adapter.setShipmentStates(statesMap)
        if (bannerCount != null) {
            adapter.bannerCount = bannerCount
        }
        if (shipments != null) {
            adapter.setShipments(shipments)
            updateEmptyState()
        }
        // Posted so the jump to the top runs after the list has laid out the new items.
        if (scrollToTop) {
            listView?.post(Runnable { listView?.setSelection(0) })
        }
        if (hideNewLoadsBtn) {
            newLoadsButton.visibility = View.INVISIBLE
        }
        // A hidden list is not redrawn here. onVisibilityChanged redraws it when it becomes
        // visible again.
        if (isVisible) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Slides the new-loads button up by its own height. The button is hidden and the caller's
     * action runs only once the animation has ended.
     */
    private fun animateNewLoadsButtonOut(
        newLoadsBtnHeight: Float,
        onAnimEnd: () -> Unit,
        v: View
    ) {
        newLoadsButton.animate()
            .y(-newLoadsBtnHeight)
            .withEndAction { onNewLoadsButtonHidden(onAnimEnd) }
            .start()
    }

    private fun onNewLoadsButtonHidden(onAnimEnd: () -> Unit) {
        // The end action can fire after the fragment has been detached. In that case neither the
        // button nor the follow-up action is touched.
        if (!isAdded) {
            return
        }
        newLoadsButton.visibility = View.INVISIBLE
        onAnimEnd.invoke()
    }

    /**
     * Scrolls to the updated load. The adapter index is shifted by the list's header views when it
     * falls inside the range. For example, index 5 with 2 headers and 20 items selects row 7. An
     * index of -1 (load not in the list) scrolls nowhere.
     */
    override fun onShipmentUpdated(shipment: Shipment) {
        val pos = adapter.indexOfShipment(shipment.id)
        var position = pos
        val stickyList = listView
        if (stickyList == null) {
            return
        }
        if (pos >= 0 && pos < adapter.count - stickyList.headerViewsCount) {
            position += stickyList.headerViewsCount
        }
        val task = Runnable { stickyList.setSelection(position) }
        if (position >= 0) {
            stickyList.post(task)
        }
    }

    /**
     * Empties the adapter and drops views the paging controller keeps cached, so old rows are not
     * reused for a new search.
     */
    override fun clearShipments() {
        adapter.clear()
        listPagingController.clearViewCache()
    }

    /**
     * Only the two capacity-ratio-style presenters carry a sort type. Before onCreate, or for any
     * other presenter, the result is SortType.Rate.
     */
    fun getSortType(): SortType {
        if (::presenter.isInitialized) {
            presenter.let {
                when (it) {
                    is SearchPresenterShipments -> return it.sortType
                    is CapacityRatioListPresenter -> return it.sortType
                }
            }
        }
        return SortType.Rate
    }

    /**
     * Has no effect until a presenter of one of those two types exists.
     */
    fun setSortType(sortType: SortType) {
        if (::presenter.isInitialized) {
            when (val p = presenter) {
                is SearchPresenterShipments -> {
                    p.sortType = sortType
                }
                is CapacityRatioListPresenter -> {
                    p.sortType = sortType
                }
            }
        }
    }

    /**
     * Flags matching loads as deleted in place rather than removing them. For "tri_haul_search"
     * items, only the first nested shipment is also checked.
     */
    override fun removeDeleted(deletedItems: List<Long>) {
        super.removeDeleted(deletedItems)

        adapter.items.forEach {
            if (deletedItems.contains(it.shipment?.id)) {
                it.shipment?.deleted = true
            }
            if (it.shipment?.displayType == "tri_haul_search") {
                it.shipment?.shipmentList?.getOrNull(0)?.let {
                    if (deletedItems.contains(it.id)) {
                        it.deleted = true
                    }
                }
            }
        }

        adapter.notifyDataSetChanged()
        // The empty state is recomputed only when the adapter holds no items at all.
        if (adapter.items.isEmpty()) {
            updateEmptyState()
        }
    }

    /**
     * Only ever scrolls upward. For example, count 10 with 1 header targets row 11. That jump
     * happens when the first visible row is 20, but not when it is 5.
     */
    override fun showCount(count: Int) {
        listView?.let { lv ->
            val position = count + lv.headerViewsCount
            if (position < lv.firstVisiblePosition) {
                lv.setSelection(position)
            }
        }
    }

    /**
     * Only a TopLanesSearchPresenter takes a broker sort. For any other presenter the call does
     * nothing.
     */
    fun setBrokerSortType(sortType: SortOption) {
        if (::presenter.isInitialized) {
            when (val p = presenter) {
                is TopLanesSearchPresenter -> {
                    p.setSort(sortType)
                }
            }
        }
    }

    /**
     * When an API error is given, its mapped message replaces the caller's text. The refresh
     * spinner stops and the empty view is hidden, so only the error text shows.
     */
    override fun onLoadingError(error: ApiResponse?, message: String) {
        @Suppress("NAME_SHADOWING") var message = message
        swipeRefreshLayout.isRefreshing = false
        emptyView?.visibility = View.GONE
        if (error != null) {
            message = ErrorMessageMapper.getErrorMessage(error)
        }
        listPagingController.showLoading(searchType)
        listPagingController.showErrorText(message)
    }

    override fun showError() {
        ViewUtils.hideActivityKeyboard(activity)
        adapter.setLoading2(7)
    }

    /**
     * A page with offset 0 resets the total and exact counts. Later pages add to the exact count:
     * 20 exact on the first page and 15 on the next give 35. The similar count is replaced on
     * every page, not summed.
     */
    override fun onFinishLoading(
        shipments: List<ShipmentItemModel>,
        exactShipments: List<Shipment>,
        similarShipments: List<Shipment>,
        totalShipments: Int,
        offset: Int,
        bannerCount: Int,
        emptyMessage: String?,
        sortType: String?
    ) {
        this.totalShipments = totalShipments
        adapter.similarCount = similarShipments.size
        if (offset == 0) {
            adapter.totalCount = totalShipments
            adapter.alertCount = exactShipments.size
        } else {
            adapter.alertCount = adapter.alertCount + exactShipments.size
            // The counter step in showPopAdsIfNeeded runs only on later pages and only for members
            // without the ad-free feature.
            if (!MembershipPlans.canAccess(MemberFeatures.AD_FREE)) {
                showPopAdsIfNeeded()
            }
        }

        adapter.bannerCount = bannerCount
        setShipments(shipments)
        floatingHeaderController.refreshHeader()
        updateEmptyState()
        swipeRefreshLayout.isRefreshing = false
        AnalyticsTracker2.getInstance().properties.shipmentAttributes =
            MixPanelProperties.ShipmentAttributes(totalShipments, similarShipments.size, adapter.loadedCount)
    }

    /**
     * Works entirely from stored preferences and the counters in IntStateHolder. Nothing happens
     * unless "popAdsEnable" is true.
     */
    fun showPopAdsIfNeeded() {
        val isIntervalPop = PrefUtils.getBoolean2("isPopEveryStart", false)

        val decayCount: Int = PrefUtils.getInt2("popAfterPullTimes", 99999)
        val totalTimes: Int = PrefUtils.getInt2("popTimes", 0)
        val intervalHours: Int = PrefUtils.getInt2("intervalHoursBetweenPop", 0)

        val lastTime: String = PrefUtils.getString3("lastShowTimeStamp", "")
        val mainKey: String = "popAdsEnable"

        // Passes when "isPopEveryStart" is set. Otherwise it needs tertiaryValue below "popTimes"
        // and either no stored timestamp or one older than "intervalHoursBetweenPop" hours.
        if (PrefUtils.getBoolean2(mainKey, false) && (isIntervalPop ||
                    (IntStateHolder.tertiaryValue < totalTimes) && ("" == lastTime || DateTime.parse(
                lastTime
            ).isBefore(DateTime.now().minusHours(intervalHours))))) {

            // Each qualifying call increases primaryValue by one, and the comparison below uses
            // the value from before that increase.
            val pullCount = IntStateHolder.primaryValue
            IntStateHolder.primaryValue = pullCount + 1

            // With "popAfterPullTimes" set to 3, calls see 0, 1, 2, then 3. On the fourth call the
            // counter resets to 0, "popTimes" drops by one and the current time is stored. With
            // the default of 99999, the reset is practically never reached.
            if (pullCount >= decayCount) {
                IntStateHolder.primaryValue = 0
                PrefUtils.putInt3("popTimes", totalTimes - 1)
                PrefUtils.putString3("lastShowTimeStamp", DateTime.now().toString())
            }
        }
    }

    /**
     * The snackbar needs the tab activity's coordinatorLayout. It is skipped for any other host
     * activity or when the fragment is detached, and it stays up until it is dismissed.
     */
    override fun showNoLoads() {
        super.showNoLoads()
        if (!isAdded || activity !is TLTabActivity) {
            return
        }
        Snackbar.make(
            requireActivity()
                .findViewById(R.id.coordinatorLayout), R.string.no_more_loads, Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.retry) { v -> ignoreSnackbarAction(v) }
            .setActionTextColor(
                resources
                    .getColor(R.color.tlPrimary)
            )
            .show()
    }

    /**
     * Only VISIBLE counts as shown. The button is parked as INVISIBLE, not GONE, so it keeps its
     * height for the slide animations.
     */
    fun isNewLoadsButtonShown(): Boolean {
        return newLoadsButton.visibility == View.VISIBLE
    }

    override fun canLoadMore(): Boolean {
        return presenter.isHasMore()
    }

    override fun onLoadMore() {
        presenter.search()
    }

    /**
     * Opens load details. My-loads lists first reset currentFilter to the home filter.
     * Saved-broker lists navigate from this fragment, and every other type goes through
     * requireParentFragment, which throws when there is no parent.
     */
    override fun updateShipment(position: Int, shipment: Shipment, updateAvailability: Boolean) {
        AppLogger.debug(
            TAG,
            "open shipment: position " + position + ", id " + shipment.id + ", from " + shipment.pickup.address + ", new loads iteration " + AnalyticsTracker2.getInstance()
                .properties.addNewLoadsResult.newLoadsIteration
        )
        if (searchType == LoadsSearchView.SearchType.MY_LOADS_SAVED || searchType == LoadsSearchView.SearchType.MY_LOADS_VIEWED || searchType == LoadsSearchView.SearchType.MY_LOADS_CALLED || searchType == LoadsSearchView.SearchType.MY_LOADS_EMAILED) {
            currentFilter = AppPrefs.loadHomeFilter()
        }

        val from = if (searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            this
        } else {
            requireParentFragment()
        }
        val source = presenter.source
        val args = Bundle()
        args.putParcelable("shipment", shipment)
        args.putString("shipment_id", null)
        // Loads that came from these three suggestion sources are opened without the list's
        // filter.
        val shipmentUsed = when (shipment.extSource) {
            "search nearby loads",
            "suggested destination",
            "try other lanes" -> true
            else -> false
        }
        if (!shipmentUsed) {
            args.putParcelable("filter", currentFilter)
        }

        args.putString("source", source)
        args.putBoolean("show_update_info", updateAvailability)
        args.putInt("position", position)
        args.putBoolean("is_from_backhaul", isFromBackhaul)
        // This branch does not count a view. It applies when the load was already viewed, the
        // booking state changed, availability is not being updated, or the monetization preference
        // (default true) is off.
        if (shipment.isViewed || AppPrefs.isBookingChanged() || !updateAvailability || !PrefUtils.getBoolean2(
                getString(R.string.shipment_monetization),
                true
            )
        ) {
            // If the verification dialog is needed, it is shown and the details screen does not
            // open.
            if (AppUtils.showVerificationDialogIfNeeded(
                    updateAvailability,
                    activity as FragmentActivity,
                    this
                )
            ) return
            Navigator.navigate(from, ShipmentDetailsFragment.newInstance(args), ShipmentDetailsFragment.TAG)
            shipment.isViewed = true
        } else if (AppUtils.shouldShowRevealPrompt()) {
            AnalyticsTracker2.getInstance().trackViewLimitPopup(
                shipment,
                source,
                "Show Popup",
                position,
                shipment.displayType,
                shipment.trihaulId
            )
            // The push-unlock source takes precedence over the backhaul flag. Everything else uses
            // the shipment-list page.
            val dialogPage: Int =
                if (searchSource == ShipmentBoardFragment.SearchSource.PUSH_UNLOCK_DAILY_LIMIT.souceName) {
                    MatchesLimitDialog.TYPE_PUSH_UNLOCK
                } else if (isFromBackhaul) {
                    MatchesLimitDialog.PAGE_SEARCH
                } else {
                    MatchesLimitDialog.PAGE_SHIPMENT_LIST
                }
            AppDialogs.showTaggedCreditDialog(
                requireActivity(),
                dialogPage,
                adapter.totalCount,
                adapter.similarCount
            )
        } else {
            // The third branch counts a new view with incrementViewCount and then opens details
            // the same way as the first branch.
            if (AppUtils.showVerificationDialogIfNeeded(
                    updateAvailability,
                    activity as FragmentActivity,
                    this
                )
            ) return
            AppUtils.incrementViewCount()
            Navigator.navigate(from, ShipmentDetailsFragment.newInstance(args), ShipmentDetailsFragment.TAG)
            shipment.isViewed = true
        }
    }

    /**
     * Replaces the items and adds the inserted counts to the running totals. For example,
     * alertCount 12 with insertCount 3 becomes 15, and the total grows by 3 too. The list always
     * scrolls back to the top afterwards.
     */
    override fun showShipments(
        shipmentViewModelList: MutableList<ShipmentItemModel>,
        insertCount: Int,
        insertSimilar: Int,
        bannerCount: Int
    ) {
        adapter.setShipments(shipmentViewModelList)
        adapter.bannerCount = bannerCount
        if (insertCount > 0) {
            adapter.alertCount = adapter.alertCount + insertCount
            adapter.totalCount = adapter.totalCount + insertCount
            updateEmptyState()
        }
        if (insertSimilar > 0) {
            adapter.similarCount = adapter.similarCount + (insertSimilar)
            updateEmptyState()
        }
        adapter.notifyDataSetChanged()
        listView?.post(Runnable { listView?.setSelection(0) })
    }

    /**
     * Only the total is kept across recreation. The items themselves come back from the presenter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_TOTAL_SHIPMENTS, totalShipments)
    }

    /**
     * The button height is read once, when this is called, and reused for the slide-out. A button
     * that has not been laid out yet reads 0. A hidden button with height 90 starts at -90 and
     * slides to 30. A button that is already visible only gets new text and a new click action.
     */
    fun showNewLoadsButton(text: String, listener: () -> Unit) {
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsAvailable = true
        val button = newLoadsButton
        val buttonHeight = button.height
        button.setText(text)
        button.setOnClickListener { v: View? ->
            animateNewLoadsButtonOut(
                buttonHeight.toFloat(),
                listener, v!!
            )
        }
        if (button.visibility != View.VISIBLE) {
            button.y = -buttonHeight.toFloat()
            // Visibility is switched on at the start of the slide-in, so the button is drawn while
            // it moves.
            button.animate()
                .y(buttonHeight / 3f)
                .withStartAction { showNewLoadsButtonAfterAnim() }
                .start()
        }
    }

    private fun showNewLoadsButtonAfterAnim() {
        newLoadsButton.visibility = View.VISIBLE
    }

    /**
     * With no items, both the no-exact header and the new-loads button are hidden. In every case
     * the paging view is told that results for this search type are in.
     */
    fun finishLoading() {
        val count = adapter.count
        if (count == 0) {
            noExactHeaderController.hide()
            newLoadsButton.visibility = View.INVISIBLE
        }
        listPagingController.onSearchResults(searchType)
    }

    override fun hideProgress() {
        ViewUtils.hideActivityKeyboard(activity)
        adapter.setLoading2(4)
    }

    override fun showLoading() {
        adapter.setLoading2(1)
    }

    /**
     * The presenter receives the activity and root view first. Then any refresh deferred while the
     * view was destroyed runs, and the slot is cleared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onActivityView(requireActivity(), view)
        if (pendingRunnable != null) {
            pendingRunnable!!.run()
        }
        pendingRunnable = null
    }

    /**
     * Order matters here. listView must be set before StickyHeaderContainer dereferences it, and
     * the adapter must already exist for the floating header and the sort listeners.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater!!.inflate(R.layout.fragment_shipment_list, container, false)
        val stickyList: StickyListHeadersListView? = root.findViewById(android.R.id.list)
        listView = stickyList
        // Lets focusable views inside rows take focus, since descendants are offered focus only
        // after the row itself.
        stickyList?.wrappedList?.let {
            it.itemsCanFocus = true
            it.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
        // These three detail types get 10dp of top padding. Turning clipToPadding off lets rows
        // scroll under that gap.
        if (searchType === LoadsSearchView.SearchType.CAPACITY_RATIO_DETAIL || (searchType === LoadsSearchView.SearchType.TOP_STATES_DETAIL) || (searchType === LoadsSearchView.SearchType.TOP_LANES)) {
            listView?.setPadding(0, ViewUtils.dpToPx(context!!, 10f), 0, 0)
            listView?.let { it.setClipToPadding(false) }
        }

        // The paging view shares its scroll events with the floating header, so the header can
        // follow the list position.
        listPagingController = SearchResultsView(root, this, presenter)
        listPagingController.setFiltered(isFromAlert)
        listPagingController.setHasMore(isFromBackhaul)
        floatingHeaderController = FloatingHeaderController(root.findViewById(R.id.floating_header), adapter)
        listPagingController.scrollListener = floatingHeaderController.scrollListener
        emptyView = root.findViewById(R.id.empty_view)
        noExactHeaderController = StickyHeaderContainer(listView!!, R.layout.row_shipment_no_exact_display)
        noExactHeaderController.hide()
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        adapter.setSortTypeListener(presenter)
        adapter.setBrokerSortTypeListener(presenter)
        listPagingController.tooltipTrailerTypeListener = presenter
        listPagingController.tooltipDateListener = presenter
        // Editing the criteria closes the parent fragment. This assumes the parent is a
        // BaseFragment.
        listPagingController.editCriteriaTextListener = View.OnClickListener { (parentFragment as BaseFragment).close() }
        newLoadsButton = root.findViewById(R.id.new_loads_button)
        if (!eventBusRegistered) {
            EventBus.register(this)
            eventBusRegistered = true
        }
        (presenter as? ShipmentListPresenter)?.attach() ?: presenter.onCreate()
        return root
    }

    /**
     * The presenter sees every visibility change. Becoming visible redraws the list and reports
     * the list screen. Becoming hidden closes the keyboard.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        presenter.onVisible(isVisibleToUser, userVisibleHint)
        if (isVisibleToUser) {
            AppLogger.logDebug("notifyDataSetChanged ShipmentListFragment onVisibilityChanged")
            adapter.notifyDataSetChanged()
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentsList)
            AnalyticsHelper.viewportData.tab = "List"
        } else {
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    /**
     * "search_type" must be present, or the cast fails. SHIPMENT_LIST needs a non-null
     * "equipment", and both capacity-ratio types need the query argument. newInstance writes all
     * three, with "" for equipment by default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        searchType =
            args.getSerializable("search_type") as LoadsSearchView.SearchType
        searchSource = args.getString("search_source")
        val searchId = args.getInt("search_id", -1)

        // With no filter argument, the stored home filter is used. refreshLocation runs before the
        // filter reaches any presenter.
        currentFilter = args.getParcelable<Filter>("filter") ?: AppPrefs.loadHomeFilter()
        currentFilter.refreshLocation()

        isFromAlert = args.getBoolean("is_from_alert")
        val alertId = args.getInt("alert_id")
        val equipment = args.getString("equipment")
        presenter = when (searchType) {
            LoadsSearchView.SearchType.SHIPMENT_LIST -> ShipmentListPresenter(
                this,
                searchId,
                currentFilter,
                isFromBackhaul,
                isFromAlert,
                alertId,
                equipment!!
            )
            LoadsSearchView.SearchType.MY_BROKERS_SAVED -> BrokerLoadsPresenter(
                this,
                searchType,
                args.getString("broker_dot", null)
            )
            LoadsSearchView.SearchType.CAPACITY_RATIO_DETAIL -> SearchPresenterShipments(this, args.getParcelable<CapacityRatioListQuery>("capacity_ratio_list_query")!!)
            LoadsSearchView.SearchType.TOP_STATES_DETAIL -> CapacityRatioListPresenter(this, args.getParcelable<CapacityRatioListQuery>("capacity_ratio_list_query")!!)
            LoadsSearchView.SearchType.TOP_LANES -> TopLanesSearchPresenter(this, searchType, currentFilter)
            else -> LoadSearchPresenter(
                this,
                searchType
            )
        }
        // Falls back to 0 on a first start, when there is no saved state.
        totalShipments = savedInstanceState?.getInt(ARG_TOTAL_SHIPMENTS) ?: 0
    }

    /**
     * Must run before onCreate so that the presenter built there receives the flag.
     */
    fun setFromBackhaul(fromBackhaul: Boolean) {
        isFromBackhaul = fromBackhaul
    }

    override fun onValidate() {
        openEditProfile()
    }

    /**
     * Called before a new page is loaded.
     */
    override fun refreshBanner() {
        // A new page is on its way: banners already in the list are tracked again when shown.
        BannerManager.getInstance().reset()
    }

    /**
     * Empty override: this list does nothing for this callback.
     */
    override fun call() {
    }

    /**
     * Empty override, like call above.
     */
    override fun dismiss() {
    }

    override fun showToast(text: String) {
        ToastHelper.showToastText(context!!, text)
    }

    override fun showProgress() {
        AppDialogs.showProgressDialog(this)
    }

    /**
     * Clicking the button makes the presenter load the new loads. The availability flag is also
     * set by showNewLoadsButton itself.
     */
    override fun showNewLoadsAvailable() {
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsAvailable = true
        val newLoadBtnLabel = getString(R.string.liveloads_new_loads_available)
        showNewLoadsButton(newLoadBtnLabel) { presenter.loadNewShipments() }
    }

    /**
     * Uses the same button, but a click makes the presenter update the search instead.
     */
    fun showTapToUpdate() {
        val newLoadBtnLabel = getString(R.string.liveloads_tap_to_update_search)
        showNewLoadsButton(newLoadBtnLabel) { presenter.updateSearch() }
    }

    fun openEditProfile() {
        Navigator.navigate(this, ProfileInputFragment2.newInstance(false, "edit profile"))
    }

    fun openFeedback() {
        Navigator.navigate(this, FeedbackFragment())
    }

    fun onLoadCancelled() {
        finishLoading()
    }

    fun updateBanner(banner: Banner?) {
        if (banner != null) {
            adapter.setBanner(banner)
        }
    }

    /**
     * Only the shipment-list presenter reloads here. For other presenters the adapter's reload
     * callback does nothing.
     */
    fun reloadShipments() {
        (presenter as? ShipmentListPresenter)?.refresh()
    }

    fun setShipments(items: List<ShipmentItemModel>) {
        adapter.setShipments(items)
    }

    /**
     * Marks the view as alive again before the base class builds it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDestroyed = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        viewDestroyed = true
        super.onDestroyView()
    }

    /**
     * Clears the shared search session, stops event delivery and releases the presenter, in that
     * order.
     */
    override fun onDestroy() {
        super.onDestroy()
        SearchSession.getInstance().reset()
        EventBus.unregister(this)
        presenter.onDestroy()
    }

    fun onNavigateBack() {
        AppDialogs.hideProgressDialog3(this)
    }

    /**
     * My-loads lists ignore this event. Otherwise the refresh runs now or waits in pendingRunnable
     * until the view exists again.
     */
    fun onEventMainThread(event: ShipmentsReloadEvent) {
        if (searchType.isMyLoadsType) {
            return
        }
        if (!viewDestroyed) {
            presenter.refresh()
        } else {
            pendingRunnable = Runnable {
                presenter.refresh()
            }
        }
    }

    /**
     * Only the saved-broker list reacts to this event. It uses the same immediate-or-deferred
     * refresh as the reload event.
     */
    fun onEventMainThread(event: BrokerFragment.ShipmentCardEventBus) {
        if (searchType != LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            return
        }
        if (!viewDestroyed) {
            presenter.refresh()
        } else {
            pendingRunnable = Runnable {
                presenter.refresh()
            }
        }
    }

    fun onEventMainThread(event: SubscriptionPromoActivity.RenewalListener) {
        presenter.onSubscriptionChanged()
    }

    /**
     * Every row whose load id matches gets the new bid count, and the whole list is then redrawn
     * once.
     */
    fun onEventMainThread(event: BidHistoryFragment.BidCountEvent) {
        for (it in adapter.items) {
            val shipment = it.shipment
            if (shipment?.id == event.shipmentId) {
                it.shipment?.bidCount = event.bidCount
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Updates view counts the same way as bid counts: all matching rows, then one redraw.
     */
    fun onEventMainThread(event: ShipmentDetailsFragment.ShipmentViewCount) {
        for (it in adapter.items) {
            val shipment = it.shipment
            if (shipment?.id == event.shipmentId) {
                it.shipment?.viewCount = event.viewCount
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The first call builds and wires the adapter. Later calls return the same instance.
     */
    override fun getListAdapter(): ListAdapter {
        return listAdapterLazy.value
    }

    private fun ignoreSnackbarAction(view: View) {
    }

    companion object {
        private const val ARG_TOTAL_SHIPMENTS = "ARG_TOTAL_SHIPMENTS"
        private val TAG = "ShipmentListFragment"

        /**
         * brokerDot is written only when given. A null filter leads onCreate to use the home
         * filter, and source is stored as "search_source".
         */
        fun newInstance(
            searchId: Int = -1,
            searchType: LoadsSearchView.SearchType,
            filter: Filter? = null,
            brokerDot: String? = null,
            source: String? = "",
            isFromAlert: Boolean = false,
            alertId: Int = -1,
            equipment: String = "",
            capacityRatioQuery: CapacityRatioListQuery? = null,
            searchRequest: SearchRequest? = null
        ): ShipmentListFragment {
            val fragment = ShipmentListFragment()
            val args = Bundle()
            args.putInt("search_id", searchId)
            args.putSerializable("search_type", searchType)
            args.putParcelable("filter", filter)
            if (brokerDot != null) {
                args.putString("broker_dot", brokerDot)
            }
            args.putString("search_source", source)
            args.putBoolean("is_from_alert", isFromAlert)
            args.putInt("alert_id", alertId)
            args.putString("equipment", equipment)
            args.putParcelable("capacity_ratio_list_query", capacityRatioQuery)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Same as newInstance with no filter. Every other argument keeps its default.
         */
        fun newInstanceForBroker(
            searchId: Int,
            searchType: LoadsSearchView.SearchType,
            brokerDot: String?
        ): ShipmentListFragment {
            return newInstance(searchId, searchType, null, brokerDot)
        }
    }

    /**
     * Adapter callbacks for load cards and list widgets. Each holds the fragment and acts through
     * its presenter, filter and navigation host.
     */
    object ListActions {

        /**
         * The card name is read at call time, so it follows the current search type and alert
         * flag.
         */
        private fun getCardName(fragment: ShipmentListFragment): String = fragment.cardName

        private fun getCurrentFilter(fragment: ShipmentListFragment): Filter = CurrentFilterProvider(fragment).invoke()

        // A CTA on a load card, reported with the card the list shows.
        private fun recordShipmentAction(fragment: ShipmentListFragment, action: String, shipment: Shipment) {
            fragment.mixpanelCTA(action, shipment)
        }

        /**
         * Reports with the presenter's source and the shipment's trihaul id. menuStyle and action
         * are passed as the display type and extra info.
         */
        fun trackLoadAction(
            fragment: ShipmentListFragment, outcome: String, position: Int, shipment: Shipment,
            menuStyle: String? = null, action: String? = null
        ) {
            AnalyticsTracker2.getInstance()
                .trackLoadAction(fragment.presenter.source, outcome, shipment, position, menuStyle, action, shipment.trihaulId)
        }

        /**
         * Handles the tap actions on a load card. Where the tap opens another screen, saved-broker
         * lists use this fragment as the host and all other lists use the parent fragment.
         */
        class ShipmentActionListener(val fragment: ShipmentListFragment) : ShipmentsAdapter.ShipmentActionListener {

            override fun onItemClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "Check Load", position, shipment)
                // Once the view limit is reached, the member dialog is shown and the presenter is
                // never asked to open the load.
                if (UserSession.isViewLimitReached()) {
                    AppDialogs.showAnnoyingMemberDialog(fragment.childFragmentManager)
                } else {
                    UserSession.recordViewLoad(shipment.isViewed)
                    fragment.presenter.onShipmentClick(position, shipment)
                }
            }

            /**
             * Builds the menu actions, then shows them either as a bottom dialog or as a popup
             * anchored to the card, depending on the stored menu position. Only the bottom dialog
             * receives the profit-calculator action.
             */
            override fun onItemView(position: Int, shipment: Shipment, anchor: View) {
                val alertFilterAction: () -> Unit = AlertFilterAction(fragment, position, shipment)
                val fuelSurchargeAction: () -> Unit = FuelSurchargeAction(fragment, position, shipment)
                val profitCalculatorAction: () -> Unit = ProfitCalculatorAction(fragment, position, shipment)
                // The analytics label is "unsave load" only when isSaveLoads is exactly 1. For
                // null or any other value it is "save load". The repository's result is passed on
                // with an empty string for a null message.
                val saveLoadAction: ((Boolean, String, Boolean) -> Unit) -> Unit = { listener ->
                    var nameAnalytics = "unsave load"
                    if (shipment.isSaveLoads == null || shipment.isSaveLoads != 1) {
                        nameAnalytics = "save load"
                    }
                    trackLoadAction(fragment, nameAnalytics, position, shipment, AppUtils.getLoadListMenuPosition())
                    val activity = fragment.requireActivity()
                    ShipmentStateRepository.toggleSaveShipment(shipment, activity) { success, message, saved -> listener(success, message.orEmpty(), saved) }
                }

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

            /**
             * Booking wins over bidding. A load that can be booked goes to booking. Otherwise a
             * biddable one opens bid entry, as an offer or, when a bid price is stored, a
             * re-offer. A load that is neither gets no tracking and no action.
             */
            override fun onCallClick(position: Int, shipment: Shipment) {
                val state = ShipmentStateRepository.getStateById(shipment.complexId)
                val params = BookingAnalyticsParams("Load Card", "List")

                val target = if (fragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
                    fragment
                } else {
                    fragment.parentFragment!!
                }
                val cardName = getCardName(fragment)

                if (BookingManager.canBookNow(shipment)) {
                    recordShipmentAction(fragment, "book", shipment)
                    trackLoadAction(fragment, "book", position, shipment)
                    BookingManager.handleBookClick(
                        target,
                        shipment,
                        state,
                        params,
                        cardName,
                        fragment.presenter.source,
                        shipment.displayType
                    )
                } else if (BidOfferManager.isBiddable(shipment)) {
                    if (state?.bidPrice != null) {
                        recordShipmentAction(fragment, "re-offer", shipment)
                    } else {
                        recordShipmentAction(fragment, "offer", shipment)
                    }
                    trackLoadAction(fragment, "bid", position, shipment)
                    BidOfferManager.showBidEntry(target, shipment, state, params, cardName, fragment.presenter.source, shipment.displayType)
                }
            }

            /**
             * Logs the tap and opens the price-estimate dialog with a fresh listener for this
             * fragment.
             */
            override fun onBidClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "Estimate Price", position, shipment)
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
             * Always opens bid entry without the booking check, and passes the trihaul id, which
             * onCallClick does not.
             */
            override fun onDetailClick(position: Int, shipment: Shipment) {
                val state = ShipmentStateRepository.getStateById(shipment.complexId)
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

            /**
             * Only SHIPMENT_LIST builds the rate-check filter from both the load and the current
             * filter. The screen's source label is "favoritebroker list", "myloads" or "loadlist",
             * depending on the list type.
             */
            override fun onMapClick(position: Int, shipment: Shipment) {
                recordShipmentAction(fragment, "rateavg", shipment)
                trackLoadAction(fragment, "Check Rate", position, shipment)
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
                            fragment.searchType.isMyLoadsType -> "myloads"
                            else -> "loadlist"
                        }
                    Navigator.navigate(fragment.parentFragment!!, RateCheckFragment.newInstance(source, filter))
                }
            }

            /**
             * Only reports the action.
             */
            override fun onMenuAction(position: Int, shipment: Shipment, presenter: ShipmentRateChecker) {
                trackLoadAction(fragment, "price estimate", position, shipment)
            }

            override fun onMessageClick(position: Int, shipment: Shipment, outcome: String) {
                trackLoadAction(fragment, outcome, position, shipment)
            }

            /**
             * Reports "email" and hands the load to the repository's contact flow.
             */
            override fun onHideClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "email", position, shipment)
                ShipmentStateRepository.handleContact(fragment.activity!!, shipment, "Load Card")
            }

            /**
             * Reports "call" and opens the call dialog for the load.
             */
            override fun onFavoriteClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "call", position, shipment)
                ShipmentStateRepository.showCallDialog(fragment.activity!!, shipment, "Load Card")
            }

            /**
             * Reports "price hide" and opens the subscription promo for the plan that includes
             * that feature.
             */
            override fun onShareClick(position: Int, shipment: Shipment) {
                trackLoadAction(fragment, "price hide", position, shipment)
                SubscriptionPromoActivity.launchFromActivity(
                    fragment.activity!!,
                    "loadlist price hide",
                    MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE)
                )
            }

            /**
             * Biddable loads open their bid history. Other loads open the promo for the
             * bid-visibility plan.
             */
            override fun onItemAction(position: Int, shipment: Shipment, action: String) {
                trackLoadAction(fragment, "bid history", position, shipment, action = action)
                val params = BookingAnalyticsParams("Load Details", "List")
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

        /**
         * Refreshes similar loads only when the presenter is a ShipmentListPresenter.
         */
        class RefreshPresenterAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
                if (fragment.presenter is ShipmentListPresenter) {
                    (fragment.presenter as ShipmentListPresenter).refreshSimilar()
                }
            }
        }

        class OpenSearchAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
                Navigator.navigate(fragment, NearbyDocksFragment(false, "list"))
                AnalyticsHelper.trackListSearchDock()
            }
        }

        /**
         * Forwards both rate-prompt responses to the presenter unchanged.
         */
        class MapViewListener(val fragment: ShipmentListFragment) : RateUsClickListener {

            override fun onRateUs(view: RateUsView) {
                fragment.presenter.onRateUs(view)
            }

            override fun onRateUsDismiss(view: RateUsView) {
                fragment.presenter.onRateUsDismiss(view)
            }

        }

        /**
         * Members without the 30-day rate check get the promo and nothing else.
         */
        class RateBarListener(val fragment: ShipmentListFragment) : RateBarClickListener {
            override fun onRateBarClick(view: RateBarViewHolder, rateBar: RateBar?) {
                val membershipPlans = MembershipPlans
                if (!membershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                    SubscriptionPromoActivity.launchFromActivity(
                        fragment.activity!!,
                        "new rate bar rate check",
                        membershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
                    )
                    return
                }
                var filter = getCurrentFilter(fragment)
                // The pickup changes below are made on Filter(filter), not on the object from
                // getCurrentFilter.
                filter = Filter(filter)
                // A home pickup keeps its type and gets the stored home location. A "my location"
                // pickup becomes a custom location with the cached address for the current
                // position, or null when nothing is cached or the position is unknown.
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

                // City/zip and home drop-offs open the 30-day rate check. Any other drop-off opens
                // the tools rate check.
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

        /**
         * Opens the state list for the first equipment's service key. With no equipment, the key
         * is an empty string.
         */
        class ServiceStateAction(private val fragment: ShipmentListFragment) : (String) -> Unit {
            override fun invoke(state: String) {
                showServiceSelection(state)
            }

            private fun showServiceSelection(state: String) {
                val filter = getCurrentFilter(fragment)
                val serviceKey = filter.equipmentList.firstOrNull()?.serviceKey ?: ""
                Navigator.navigate(
                    fragment.parentFragment!!,
                    CapacityRatioListFragment.newInstance(serviceKey, state)
                )
                AnalyticsTracker2.getInstance().trackHotPickupStateAction()
            }

        }

        /**
         * The new search keeps only the current filter's equipment list, and everything else
         * starts from a new Filter.
         */
        class PlentifulLoadsAction(private val fragment: ShipmentListFragment) : (PlentifulLoads) -> Unit {
            override fun invoke(data: PlentifulLoads) {
                showPlentifulLoads(data)
            }

            private fun showPlentifulLoads(data: PlentifulLoads) {
                val filter = Filter()
                val oldFilter = getCurrentFilter(fragment)
                filter.equipmentList = oldFilter.equipmentList
                val resultsFragment = SearchResultsFragment(filter, data)
                Navigator.navigate(fragment.parentFragment!!, resultsFragment)
                AnalyticsTracker2.getInstance()
                    .trackLoadListAction("List", "lane suggestion")
            }
        }

        /**
         * Uses the same new filter with equipment only as PlentifulLoadsAction, built from a top
         * rate instead.
         */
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

        /**
         * Logged-in users go to the broker screen. Everyone else gets the login screen in a
         * separate activity, tagged with the "list_my_connected_brokers" source.
         */
        class ConnectedBrokersAction(private val fragment: ShipmentListFragment) : () -> Unit {
            override fun invoke() {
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

        /**
         * Passes the tapped text straight to the presenter's onUsdotClick.
         */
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
