/*
 * Shows a list of round-trip shipment loads, with a one-month strip of days above it that chooses
 * the pickup day being searched. In backHaul mode the list is titled "Inbound", waits for an
 * outbound selection and can be locked behind a membership feature. SearchLoadsPresenter, created
 * in onCreate, runs the searches and calls back through the ShipmentListView methods. Those
 * callbacks update RoundTripListAdapter's counts, rows and selection, and every selection change
 * is reported to selectionListener. The view fields are lateinit and assigned in
 * onCreateContentView, and viewDestroyed tracks whether they are usable. Filter and event work
 * that arrives without a view is stored in pendingAction and run in onViewCreated.
 */
package x7

import app.shipment.list.ShipmentRateChecker
import app.map.ShipmentsResultEvent
import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.MixPanelProperties
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.result.ApiResponse
import app.shipments.SortOption
import app.util.AppDialogs
import app.util.AppUtils
import app.util.TimeFormatter
import app.dialog.UpgradeDialog
import app.command.dialog.PickupDateDialog
import app.command.dialog.showDateRangeDialog
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import analytics.AnalyticsTracker2
import app.eventbus.EventBus
import app.facility.ErrorMessageMapper
import app.ui.ViewUtils
import app.alerts.AlertsTabListener
import navigation.TabChildFragment
import app.auth.MembershipPlans
import app.shipments.list.SearchResultsView
import app.shipments.list.StickyHeaderContainer
import app.filter.pickupdate.PickupDatePickerFragment
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import app.loadsearch.SortPanelDialog
import loads.list.RoundTripListAdapter
import loads.list.LoadsSearchView
import loads.list.SearchLoadsPresenter
import loads.list.ShipmentItemModel
import loads.list.ShipmentListView
import loads.list.ShipmentsAdapter
import app.base.BaseFragment
import app.banner.BannerManager

class RoundTripListFragment : BaseFragment(), TabChildFragment,
        SearchResultsView.ResultsCallback, ShipmentListView, AlertsTabListener,
        SortPanelDialog.SortPanelListener, PickupDateDialog.Parent {

    /**
     * Read from the "ARG_BACK_HAUL" argument in onCreate. True changes how the calendar starts,
     * the title, the unlock gating and the branch applyFilter takes.
     */
    private var backHaul: Boolean = false

    /**
     * Receives the newly selected shipment, or null when the selection is dropped by
     * clearShipments, removeDeleted or a booked, accepted or lost state in notifyDataSetChanged.
     */
    var selectionListener: ShipmentSelectionListener? = null

    lateinit var presenter: SearchLoadsPresenter
    // Work postponed until the view exists again
    private var pendingAction: Runnable? = null
    /**
     * Nullable because it is only set when the content view is inflated. While it is null, the
     * scroll-to-top posted by showShipments is skipped.
     */
    private var stickyList: StickyListHeadersListView? = null
    /**
     * Assigned inside the lazy shipmentListAdapter block, so it exists only after getListAdapter()
     * is first called. getSelectedShipment and findSelectedPosition check isInitialized for that
     * reason.
     */
    private lateinit var adapter: RoundTripListAdapter
    private lateinit var listPagingController: SearchResultsView
    private lateinit var noExactHeaderController: StickyHeaderContainer
    private lateinit var newLoadsButton: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var calendarList: RecyclerView
    private lateinit var calendarAdapter: CalendarAdapter
    private lateinit var sortText: TextView
    /**
     * Starts true, becomes false in onCreateView and true again in onDestroyView. showLoading,
     * showNoOutboundSelected, applyFilter and onEventMainThread check it before touching views.
     */
    private var viewDestroyed: Boolean = true
    private var listType: LoadsSearchView.SearchType = LoadsSearchView.SearchType.SHIPMENT_LIST
    private lateinit var noOutboundSelect: View
    private lateinit var unlockLayout: View

    /**
     * onShipmentChanged(null) means nothing is selected. canShowRoundTripPromo decides whether the
     * unlock button opens the promo.
     */
    interface ShipmentSelectionListener {
        fun onShipmentChanged(shipment: Shipment?)
        fun canShowRoundTripPromo(): Boolean
    }

    /**
     * Read straight from the lateinit adapter, so reading either count before getListAdapter() has
     * run throws.
     */
    val totalShipmentCount: Int get() = adapter.totalCount
    val similarShipmentCount: Int get() = adapter.similarCount

    override fun getListAdapter(): ListAdapter {
        return shipmentListAdapter
    }

    /**
     * Builds the adapter on first use and wires its row callbacks. Several callbacks are empty, so
     * those row actions do nothing in this list. An item click tracks the action and selects the
     * shipment. onShareClick and onBidClick lead to the subscription promo for the price-hide and
     * estimated-price features.
     */
    private val shipmentListAdapter: ListAdapter by lazy {
        adapter = RoundTripListAdapter(activity!!)
        adapter.setListener(object : ShipmentsAdapter.ShipmentActionListener {
            override fun onItemClick(pos: Int, shipment: Shipment) {
                trackAction("Check Load", pos, shipment)
                selectShipment(shipment)
                selectionListener?.canShowRoundTripPromo()
            }

            override fun onHideClick(pos: Int, shipment: Shipment) {}
            override fun onMapClick(pos: Int, shipment: Shipment) {}
            override fun onItemAction(pos: Int, shipment: Shipment, action: String) {}
            override fun onItemView(pos: Int, shipment: Shipment, view: View) {}

            override fun onSaveClick(pos: Int, shipment: Shipment) {
                AppDialogs.showCapacityIndicatorDialog(parentFragmentManager, shipment)
            }

            override fun onShareClick(pos: Int, shipment: Shipment) {
                trackAction("price hide", pos, shipment)
                SubscriptionPromoActivity.launchFromActivity(activity!!, "loadlist price hide",
                        MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE))
            }

            override fun onCallClick(pos: Int, shipment: Shipment) {}

            override fun onMessageClick(pos: Int, shipment: Shipment, message: String) {}
            override fun onFavoriteClick(pos: Int, shipment: Shipment) {}

            override fun onMenuAction(pos: Int, shipment: Shipment, presenter: ShipmentRateChecker) {
                trackAction("price estimate", pos, shipment)
            }

            override fun onBidClick(pos: Int, shipment: Shipment) {
                trackAction("Estimate Price", pos, shipment)
                AppDialogs.showEstPriceDialog(false, activity!!, object : UpgradeDialog.Listener {
                    override fun onUpgrade(dialog: BaseDialogFragment) {
                        SubscriptionPromoActivity.launchFromActivity(activity!!, "loadlist est price",
                                MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE))
                    }
                })
            }

            override fun onDetailClick(pos: Int, shipment: Shipment) {}
        })
        adapter
    }

    companion object {
        /**
         * The key written here must match the one read in onCreate.
         */
        fun create(backhaul: Boolean) = RoundTripListFragment().apply { arguments = Bundle().apply {
            putBoolean("ARG_BACK_HAUL", backhaul) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the outbound (false) mode.
        backHaul = arguments?.getBoolean("ARG_BACK_HAUL") ?: false
        presenter = SearchLoadsPresenter(this)
        // Smart is also the fallback updateSortText uses when the presenter's option is null.
        presenter.sortOption = SortOption.Smart
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewDestroyed = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets the activity and view first. Then any deferred action runs once and
        // is cleared. Each store overwrites the previous one, so only the latest deferred action
        // runs.
        presenter.onActivityView(activity!!, view)
        pendingAction?.run()
        pendingAction = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the EventBus.register call in onCreateContentView.
        EventBus.unregister(this)
        presenter.onDestroy()
    }

    /**
     * Stops the pull-to-refresh spinner. A non-null response is turned into a message by
     * ErrorMessageMapper, otherwise the given errorMsg is shown.
     */
    override fun onLoadingError(response: ApiResponse?, errorMsg: String) {
        swipeRefreshLayout.isRefreshing = false
        val msg = if (response != null) ErrorMessageMapper.getErrorMessage(response) else errorMsg
        listPagingController.onSearchResults(listType)
        listPagingController.showErrorText(msg)
    }

    override fun showProgress() {
        super<ShipmentListView>.showProgress()
        // Tapping this button later loads the new shipments through the presenter.
        showNewLoadsButton(getString(R.string.liveloads_new_loads_available)) { presenter.loadNewShipments() }
    }

    fun showUpdateSearch() {
        showNewLoadsButton(getString(R.string.liveloads_tap_to_update_search)) { presenter.updateSearch() }
    }

    /**
     * Counts accumulate here: with totalCount 20 and searchCount 5, totalCount becomes 25 and
     * alertCount also grows by 5. The empty state is only rechecked when a count is positive. The
     * scroll to the first row is posted so it runs after the list has laid out the new data.
     */
    override fun showShipments(shipmentViewModelList: MutableList<ShipmentItemModel>,
                               searchCount: Int, similarCount: Int, bannerCount: Int) {
        adapter.setData(shipmentViewModelList)
        adapter.bannerCount = bannerCount
        if (searchCount > 0) {
            adapter.alertCount += searchCount
            adapter.totalCount = adapter.totalCount + searchCount
            updateEmptyState()
        }
        if (similarCount > 0) {
            adapter.similarCount = adapter.similarCount + similarCount
            updateEmptyState()
        }
        adapter.notifyDataSetChanged()

        stickyList?.post { stickyList?.setSelection(0) }
    }

    /**
     * The sticky "no exact" header shows whenever alertCount is 0, for example when only similar
     * loads were found.
     */
    private fun updateEmptyState() {
        if (adapter.alertCount == 0)
            noExactHeaderController.show()
        else
            noExactHeaderController.hide()
        listPagingController.onSearchResults(listType)
        listPagingController.setEmptyText(getString(R.string.shipments_not_found_other))
    }

    /**
     * A firstCount of 0 marks a fresh first page, which resets totalCount and alertCount. Later
     * pages add their exact shipments to alertCount. For example, a first page of 10 exact loads
     * with total 42 gives alertCount 10; the next page of 10 makes it 20 and leaves totalCount at
     * 42. similarCount is replaced by this page's size rather than added to.
     */
    override fun onFinishLoading(shipmentItemModels: List<ShipmentItemModel>,
                                 exactShipments: List<Shipment>, similarShipments: List<Shipment>,
                                 total: Int, firstCount: Int, bannerCount: Int, cursor: String?,
                                 similarCursor: String?) {
        adapter.similarCount = similarShipments.size
        if (firstCount == 0) {
            adapter.totalCount = total
            adapter.alertCount = exactShipments.size
        } else {
            adapter.alertCount = adapter.alertCount + exactShipments.size
        }
        adapter.bannerCount = bannerCount
        setShipments(shipmentItemModels)

        updateEmptyState()
        swipeRefreshLayout.isRefreshing = false

        AnalyticsTracker2.getInstance().properties.shipmentAttributes =
                MixPanelProperties.ShipmentAttributes(total, similarShipments.size, shipmentItemModels.size)

        if (firstCount == 0) {
            // Only on a first page with nothing selected is the first row that carries a shipment
            // auto-selected. An existing selection is left as it is.
            val firstLoad = adapter.selectedShipment == null
            if (firstLoad) {
                shipmentItemModels.firstOrNull { it.shipment != null }?.shipment?.let { selectShipment(it) }
            }
        }
    }

    /**
     * Deleted shipments are only flagged, not removed from the rows. The flag also makes
     * selectShipment ignore them later.
     */
    override fun removeDeleted(deletedItems: List<Long>) {
        super<ShipmentListView>.removeDeleted(deletedItems)
        adapter.items
                .filter { it.shipment != null && deletedItems.contains(it.shipment!!.id) }
                .forEach { it.shipment!!.deleted = true }
        val selectedShipment = adapter.selectedShipment
        if (selectedShipment != null && deletedItems.contains(selectedShipment.id)) {
            adapter.selectedShipment = null
            selectionListener?.onShipmentChanged(null)
        }
        adapter.notifyDataSetChanged()
        // The empty state is only rechecked once no rows are left.
        if (adapter.items.isEmpty())
            updateEmptyState()
    }

    override fun clearShipments() {
        // The listener is told about the cleared selection before the rows are emptied.
        adapter.selectedShipment = null
        selectionListener?.onShipmentChanged(null)
        adapter.setData(emptyList())
        listPagingController.clearViewCache()
        // INVISIBLE keeps the button's layout space while hiding it.
        newLoadsButton.visibility = View.INVISIBLE
        noOutboundSelect.visibility = View.GONE
    }

    override fun showLoading() {
        // The left list's first load clears its selection before the right list has its views.
        if (viewDestroyed) return
        // The header and button are hidden only when the list is empty, so refreshing a filled
        // list keeps them in place.
        if (adapter.count == 0) {
            noExactHeaderController.hide()
            newLoadsButton.visibility = View.INVISIBLE
        }
        listPagingController.showLoading(listType)
    }

    fun showLoadingMore() {
        showLoading()
    }

    fun isNewLoadsButtonVisible(): Boolean {
        return newLoadsButton.visibility == View.VISIBLE
    }

    /**
     * The selected shipment's state is looked up by its complexId. The selection is dropped when
     * that state is booked or its bid is "ACCEPTED" or "LOSE". The adapter is only redrawn while
     * the fragment is visible.
     */
    override fun notifyDataSetChanged(statesMap: ArrayMap<String, ShipmentState>, bannerCount: Int?, shipments: List<ShipmentItemModel>?, scrollToTop: Boolean, hideNewLoadsBtn: Boolean) {
        adapter.setShipmentStates(statesMap)
        if (bannerCount != null) {
            adapter.bannerCount = bannerCount
        }
        if (shipments != null) {
            adapter.setData(shipments)
        }
        adapter.selectedShipment?.let {
            val selectedState = statesMap[it.complexId]
            if ((selectedState != null && selectedState.isBooked) ||
                    selectedState?.bidState == "ACCEPTED" ||
                    selectedState?.bidState == "LOSE") {
                adapter.selectedShipment = null
                selectionListener?.onShipmentChanged(null)
            }
        }
        if (isVisible)
            adapter.notifyDataSetChanged()
    }

    override fun refreshBanner() {
        // A new page is on its way: banners already in the list are tracked again when shown.
        BannerManager.getInstance().reset()
    }

    /**
     * Resets the presenter's search state and turns pull-to-refresh off. applyFilter turns it back
     * on.
     */
    fun showNoOutboundSelected() {
        if (viewDestroyed) return
        presenter.resetSearchState()
        swipeRefreshLayout.isEnabled = false
        listPagingController.hideStatus()
        noOutboundSelect.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        viewDestroyed = true
        super.onDestroyView()
    }

    /**
     * Without a view, the filter is captured and replayed from onViewCreated. In backHaul mode the
     * strip starts at the filter's own date. Otherwise the strip starts today, and a past date is
     * moved to the start of today. Its time is then cleared so it equals one of the strip's
     * midnight entries, and the range runs to the end of that day. This branch changes the passed
     * Filter object itself.
     */
    fun applyFilter(filter: Filter) {
        if (viewDestroyed) {
            pendingAction = Runnable { applyFilter(filter) }
        } else if (backHaul) {
            calendarAdapter.setStartDate(filter.pickupCustomDate)
            // selectDate has to run before scrollCalendarToSelected, because the scroll reads
            // selectedIndex(), which is -1 for an unknown date and then does nothing.
            calendarAdapter.selectDate(filter.pickupCustomDate)
            scrollCalendarToSelected()
            presenter.filter = filter
            presenter.refresh()
            swipeRefreshLayout.isEnabled = true
        } else {
            calendarAdapter.setStartDate(System.currentTimeMillis())
            val date = Date(filter.pickupCustomDate)
            if (date.before(AppUtils.getStartOfDayDate())) {
                filter.pickupCustomDate = AppUtils.getStartOfDayDate().time
            }
            val customDate = Calendar.getInstance()
            customDate.timeInMillis = filter.pickupCustomDate
            TimeFormatter.clearTime(customDate)
            filter.pickupCustomDate = customDate.timeInMillis
            // Together with the cleared time, this makes the range cover exactly one day from its
            // start.
            filter.pickupCustomDateTo = filter.pickupCustomDate + PickupDatePickerFragment.DAY_MINUS_SECOND_MILLIS
            filter.pickupDateType = PickupDate.Choose
            calendarAdapter.selectDate(filter.pickupCustomDate)
            scrollCalendarToSelected()
            presenter.filter = filter
            presenter.refresh()
            swipeRefreshLayout.isEnabled = true
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
        // Builds every lateinit view field, so the methods that use them depend on this having
        // run.
        val view = inflater!!.inflate(R.layout.fragment_booking_results2, container, false)
        stickyList = view.findViewById(android.R.id.list)
        listPagingController = SearchResultsView(view, this, presenter)
        listPagingController.setHasMore(true)
        // Casts the parent fragment, so this click throws unless the parent is a TabChildFragment.
        listPagingController.editCriteriaTextListener = View.OnClickListener { (parentFragment as TabChildFragment).onEmptyActionClick() }
        noExactHeaderController = StickyHeaderContainer(stickyList!!, R.layout.sticky_banner_top)
        noExactHeaderController.hide()
        newLoadsButton = view.findViewById<TextView>(R.id.new_loads_button)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Pull-to-refresh stays off until a filter has been applied.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        setupCalendar(view)
        setupSortView(view)
        unlockLayout = view.findViewById<View>(R.id.round_trip_unlock_layout)
        view.findViewById<View>(R.id.btn_unlock).setOnClickListener { onRoundTripClick() }
        noOutboundSelect = view.findViewById<View>(R.id.no_outbound_select)
        if (backHaul) {
            view.findViewById<TextView>(R.id.tv_title).text = "Inbound"
            noOutboundSelect.visibility = View.VISIBLE
        }
        // Registration and presenter.onCreate come last, after every view field has been assigned.
        EventBus.register(this)
        presenter.onCreate()
        return view
    }

    private fun onRoundTripClick() {
        // With a null listener, or a false answer, the button does nothing.
        if (selectionListener?.canShowRoundTripPromo() == true) {
            SubscriptionPromoActivity.launchFromActivity(activity!!, "list round trip",
                    MembershipPlans.getMemberLevelName(MemberFeatures.ROUND_TRIP))

        }
    }

    private fun setupSortView(view: View) {
        sortText = view.findViewById(R.id.sort_text)
        sortText.setOnClickListener { openSortPanel() }
        updateSortText()
    }

    private fun openSortPanel() {
        // The current option is preselected, and the user's choice comes back through
        // onSortChanged.
        SortPanelDialog.newInstance(presenter.sortOption).show(childFragmentManager, "SortPanel")
    }

    private fun setupCalendar(view: View) {
        calendarList = view.findViewById<RecyclerView>(R.id.calendar_list)
        calendarAdapter = CalendarAdapter()
        // Only the inbound strip is filled here. The outbound strip gets its days in applyFilter.
        if (backHaul) {
            calendarAdapter.setStartDate(System.currentTimeMillis())
        }
        calendarList.adapter = calendarAdapter
        view.findViewById<View>(R.id.date_picker_btn).setOnClickListener { openDatePicker(it) }
    }

    /**
     * Without a filter nothing opens. The allowed range runs from the strip's first day to one day
     * past its last, so the last day can be picked in full. An empty strip falls back to 0 for
     * both bounds.
     */
    private fun openDatePicker(view: View) {
        val filter = presenter.filter ?: return
        showDateRangeDialog("Pick up date", filter,
                calendarAdapter.firstDate() ?: 0L,
                (calendarAdapter.lastDate() ?: 0L) + TimeUnit.DAYS.toMillis(1), false)
    }

    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        // Only the first picked date is used, and first() throws if the list is empty.
        val date = dates.first().time

        // The filter is applied only when the selection actually changed. The scroll is posted so
        // it runs after the strip redraws.
        if (calendarAdapter.selectDate(date)) {
            applyPickupDate(date)
            calendarList.post { scrollCalendarToSelected() }
        }
    }

    private fun scrollCalendarToSelected() {
        val selectedDayIndex = calendarAdapter.selectedIndex()
        if (selectedDayIndex != -1) {
            (calendarList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedDayIndex, ViewUtils.dpToPx(context!!, 50f))

        }
    }

    /**
     * The presenter is told about every visibility change. In backHaul mode without ROUND_TRIP
     * access, the unlock layout replaces the list.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        presenter.onVisible(visible, userVisibleHint)
        if (backHaul && !MembershipPlans.canAccess(MemberFeatures.ROUND_TRIP)) {
            unlockLayout.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
        } else {
            unlockLayout.visibility = View.GONE
            swipeRefreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null before the adapter has been built.
     */
    fun getSelectedShipment(): Shipment? {
        if (::adapter.isInitialized) {
            return adapter.selectedShipment
        }
        return null
    }

    /**
     * Counts only rows that carry a shipment and compares by identity. For rows [banner, A,
     * banner, B] with B selected, the result is 1. It returns -1 when nothing is selected or the
     * selected shipment is not in the rows.
     */
    fun findSelectedPosition(): Int {
        if (!::adapter.isInitialized) return -1
        val selectedShipment = adapter.selectedShipment ?: return -1
        var position = 0
        adapter.items.forEach {
            if (it.shipment != null) {
                if (it.shipment === selectedShipment)
                    return position
                position++
            }
        }
        return -1
    }

    /**
     * The two distance options get a direction icon through formatPercentText. Every other option
     * uses the plain sort_format string.
     */
    private fun updateSortText() {
        val sortOption: SortOption = presenter.sortOption ?: SortOption.Smart
        sortText.text =
                when (sortOption) {
                    SortOption.DistanceLongest -> ViewUtils.
                            formatPercentText("%s: %% %s", getString(R.string.sort_by), getString(sortOption.shortDescription),
                                    R.drawable.ic_sort_last)
                    SortOption.DistanceShortest -> ViewUtils.
                            formatPercentText("%s: %% %s", getString(R.string.sort_by), getString(sortOption.shortDescription),
                                    R.drawable.ic_sort_first)
                    else -> {
                        getString(R.string.sort_format, getString(sortOption.shortDescription))
                    }
                }
    }

    /**
     * With no filter yet, the new option is only stored and takes effect on the next search.
     */
    override fun onSortChanged(sortOption: SortOption?) {
        presenter.sortOption = sortOption
        updateSortText()
        if (presenter.filter != null) {
            presenter.refresh()
        }
    }

    private fun selectShipment(shipment: Shipment) {
        // Deleted shipments and re-selecting the same instance are ignored, so the listener is not
        // notified twice for one selection.
        if (!shipment.deleted && adapter.selectedShipment !== shipment) {
            adapter.selectedShipment = shipment
            adapter.notifyDataSetChanged()
            selectionListener?.onShipmentChanged(shipment)
        }
    }

    private fun trackAction(action: String, position: Int, shipment: Shipment) {
        AnalyticsTracker2.getInstance().trackLoadAction(presenter.source, action, shipment, position)
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        return false
    }

    /**
     * Without a view, the refresh is stored and replaces any action already waiting in
     * pendingAction.
     */
    fun onEventMainThread(event: ShipmentsResultEvent) {
        if (viewDestroyed) {
            pendingAction = Runnable { presenter.refresh() }
        } else {
            presenter.refresh()
        }
    }

    fun setShipments(shipments: List<ShipmentItemModel>) {
        adapter.setData(shipments)
    }

    /**
     * The list's paging asks this before calling onLoadMore, which runs the presenter's next
     * search.
     */
    override fun canLoadMore(): Boolean {
        return presenter.isHasMore()
    }

    override fun onLoadMore() {
        presenter.search()
    }

    /**
     * The button height is read when this is called, so a button that has not been laid out yet
     * slides by 0. With a 90px button, a hidden button starts at -90 and slides down to 30. Each
     * call replaces the click action, so only the latest listener runs.
     */
    fun showNewLoadsButton(text: String, listener: () -> Unit) {
        super<ShipmentListView>.showProgress()
        newLoadsButton.text = text
        val buttonHeight = newLoadsButton.height.toFloat()
        newLoadsButton.setOnClickListener { animateNewLoadsButton(buttonHeight, listener) }
        if (newLoadsButton.visibility != View.VISIBLE) {
            newLoadsButton.y = -buttonHeight
            newLoadsButton.animate().y(buttonHeight / 3)
                    .withStartAction { newLoadsButton.visibility = View.VISIBLE }.start()
        }
    }

    /**
     * The button slides back up first, and the listener runs only when the animation ends.
     */
    private fun animateNewLoadsButton(buttonHeight: Float, listener: () -> Unit) {
        newLoadsButton.animate().y(-buttonHeight).withEndAction { hideNewLoadsButtonAndRun(listener) }.start()
    }

    private fun hideNewLoadsButtonAndRun(listener: () -> Unit) {
        // If the fragment was detached during the animation, the button is left alone and the
        // listener is skipped.
        if (!isAdded) return
        newLoadsButton.visibility = View.INVISIBLE
        listener.invoke()
    }

    /**
     * An inner class, so a tap on a day can call the fragment's applyPickupDate. dates holds
     * midnight millis for the strip and selectedDate is -1 when none is chosen. One Calendar is
     * reused for binding rows and for filling the strip.
     */
    inner class CalendarAdapter : RecyclerView.Adapter<DateViewHolder>() {

        private var selectedDate: Long = -1
        private val dates = mutableListOf<Long>()
        private val calendar = Calendar.getInstance()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false)
            val holder = DateViewHolder(view)
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition can be -1 while the list is changing. getOrNull then
                // returns null and the tap is ignored.
                dates.getOrNull(holder.bindingAdapterPosition)?.let { date ->
                    if (selectDate(date)) {
                        applyPickupDate(date)
                    }
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
            val date = dates[position]
            calendar.timeInMillis = date
            // Calendar.MONTH counts from 0, so 1 is added; the 7th day of the third month shows as
            // "3-7".
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DATE)
            val dateLabel = "$month-$day"

            holder.dateText.text = dateLabel
            holder.weekText.text = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "Sun"
                Calendar.MONDAY -> "Mon"
                Calendar.TUESDAY -> "Tue"
                Calendar.WEDNESDAY -> "Wed"
                Calendar.THURSDAY -> "Thu"
                Calendar.FRIDAY -> "Fri"
                Calendar.SATURDAY -> "Sat"
                else -> ""
            }
            if (date == selectedDate) {
                holder.itemView.setBackgroundResource(R.drawable.ic_selected_date_bg)
                holder.dateText.setTextColor(Color.WHITE)
                holder.weekText.setTextColor(Color.WHITE)
            } else {
                holder.itemView.background = null
                holder.dateText.setTextColor(0xff141a42.toInt())
                holder.weekText.setTextColor(0xff141a42.toInt())
            }
        }

        /**
         * Returns true only when the selection changed. Every row is redrawn so the old highlight
         * disappears.
         */
        fun selectDate(dateTime: Long): Boolean {
            if (selectedDate != dateTime) {
                selectedDate = dateTime
                notifyDataSetChanged()
                return true
            }
            return false
        }

        // Fills one month of days starting from the given day
        fun setStartDate(time: Long) {
            // The start day's time is cleared, and the end is one calendar month later, not
            // included. Starting on the 10th of a 31-day month gives 31 entries, up to the 9th of
            // the next month.
            dates.clear()
            calendar.timeInMillis = time
            TimeFormatter.clearTime(calendar)

            val dayInAMonth = Calendar.getInstance().apply {
                timeInMillis = calendar.timeInMillis
                add(Calendar.MONTH, 1)
            }.timeInMillis

            while (calendar.timeInMillis < dayInAMonth) {
                dates.add(calendar.timeInMillis)
                calendar.add(Calendar.DATE, 1)
            }

            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return dates.size
        }

        /**
         * Returns null when the strip is empty.
         */
        fun lastDate(): Long? {
            return dates.lastOrNull()
        }

        fun firstDate(): Long? {
            return dates.firstOrNull()
        }

        /**
         * Returns -1 when selectedDate is not one of the strip's days.
         */
        fun selectedIndex(): Int {
            return dates.indexOf(selectedDate)
        }

    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.date_text)
        val weekText: TextView = itemView.findViewById(R.id.week_text)
    }

    /**
     * Without a filter, nothing happens. Otherwise the pickup range becomes the tapped day and a
     * new search runs. Unlike applyFilter, it leaves pickupDateType as it is.
     */
    private fun applyPickupDate(date: Long) {
        (presenter.filter ?: return).let { currentFilter ->
            currentFilter.pickupCustomDate = date
            currentFilter.pickupCustomDateTo = date + PickupDatePickerFragment.DAY_MINUS_SECOND_MILLIS
            presenter.refresh()
        }
    }
}
