/*
 * Shows rate figures for a route from the filter's pickup to its drop-off: an average rate per
 * mile with distance and revenue, month, week and year change figures with a trend curve or list,
 * and a list of city rates from the pickup. newInstance puts a copied Filter and options in the
 * arguments. onContentViewCreated normalises that filter, and loadInitialData wires the controls
 * and decides what to fetch. Each TruckloadsApi call keeps its own Disposable, which the next
 * fetch of that kind disposes first. Callbacks switch between progress, error and content views.
 * MembershipPlans checks decide whether real numbers or masked placeholders appear.
 */
package app.tools

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.AnalyticsTracker2
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.facility.TruckloadsApi
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.utils.view.CustomTypefaceSpan
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.SettingsCache
import app.binding.CityRateItemBinding
import app.binding.RateCheckScreenBinding
import app.binding.TimeEntryBinding
import app.command.dialog.SingleChoiceDialog
import app.ui.ViewUtils
import app.eventbus.EventBus
import feedback.RateFeedbackDialog
import app.util.formatDistance
import io.reactivex.disposables.Disposable
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.alerts.AlertsTabListener
import navigation.TabChildFragment
import popup.RateHintPopup
import app.prefs.AppPrefs
import app.util.formatPrice
import app.requests.SearchRequest2
import app.requests.GeoAddress
import app.requests.TripRequest
import app.requests.AlertSearchRequest
import app.model.LocationSummary
import app.model.ApiResponse
import app.model.RateTrendResponse
import app.model.DataResponse
import app.model.RouteSummary
import app.model.RateTrend
import app.model.TollChargeResponse
import app.model.TimeRatePoint
import app.navigation.Navigator
import java.util.Locale

/**
 * The fragment registers itself on EventBus in onCreateContentView. It unregisters in onDestroy,
 * where it also disposes every pending request.
 */
@Suppress("unused")
class RateCheckFragment : BaseFragment(), TabChildFragment, AlertsTabListener {

    /**
     * A snapshot of the level at creation. onVisibilityChanged compares against it to detect a
     * membership change and reload.
     */
    private var memberLevel = MembershipPlans.getMemberLevel()
    private lateinit var filter: Filter
    /**
     * Read from the "source" argument, with "unknown" when it is missing. It is sent with every
     * page view event and prefixed to the promo source.
     */
    private var source: String = ""
    /**
     * Chooses which cut point bindWowStats passes to the chart, and gives the title shown in curve
     * mode.
     */
    private var historyRange = HistoryRange.OneMonth
    /**
     * Starts at ThirtyDay unless onContentViewCreated overrides it. Its ordinal selects the tab
     * and the preselected picker row, so tab order and picker order must match the enum.
     */
    private var rateInterval = RateInterval.ThirtyDay
    /**
     * 0 requests "avg.rate.ascend" and any other value requests "avg.rate.descend". It is also the
     * preselected row in showSortPicker, so the starting 1 preselects the descending row.
     */
    private var sortOrder = 1
    /**
     * Read from the arguments. openCityRateCheck opens its child screen with false.
     */
    private var locationEditable = true
    /**
     * 0 means curve mode (chart plus range selector) and 1 means list mode (the tabContent list).
     * Only updateViewModeToggle reads it.
     */
    private var viewMode = 0
    private var distanceDisposable: Disposable? = null
    private var rateDisposable: Disposable? = null
    private var historicalDisposable: Disposable? = null
    private var cityRateDisposable: Disposable? = null
    private lateinit var cityRateAdapter: CityRateAdapter
    /**
     * The last historical trend result. Null means it is not loaded or not permitted, and
     * bindWowStats then shows "***" placeholders.
     */
    private var wowData: RateTrend? = null
    /**
     * The last rate check result. Null makes bindSummary show masked values. FeedbackEvent updates
     * its status and message in place.
     */
    private var summary: RouteSummary? = null

    private lateinit var viewBinding: RateCheckScreenBinding

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration is paired with EventBus.unregister in onDestroy. onEventMainThread receives
        // feedback events while the fragment is registered.
        viewBinding = RateCheckScreenBinding.inflate(inflater!!, container, false)
        EventBus.register(this)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        source = arguments?.getString("source") ?: "unknown"

        // The filter is required. newInstance always stores a copy under this key, so this
        // fragment can change it freely without touching the caller's object. A view made again
        // on return from a picker keeps the filter the picks changed.
        if (!::filter.isInitialized) filter = arguments?.getParcelable<Filter>("filter")!!
        // A HomeLocation pickup uses the saved home. A MyLocation pickup uses the cached geocode
        // of the last known fix, and stays null when there is no fix or no cached address. A null
        // pickup keeps loadInitialData from calling refreshAll.
        if (filter.pickupType == Pickup.HomeLocation) {
            filter.customPickupLocation = AppPrefs.getHomeLocation()
        } else if (filter.pickupType == Pickup.MyLocation) {
            val location = LocationProvider.getInstance().getLastKnownLocation()
            val address = if (location != null) GeocodeCache.getCachedAddress(location) else null
            filter.customPickupLocation = address?.let { LocationAddress.from(it) }
        }

        // Anywhere and States drop-offs become a CityZip with no address, so the route needs one
        // destination city to be picked before refreshAll runs.
        if (filter.dropOffType == Dropoff.Anywhere || filter.dropOffType == Dropoff.States) {
            filter.dropOffType = Dropoff.CityZip
            filter.cityZipAddress = null
        }

        // Defaults to true when the key or the arguments are missing.
        locationEditable = arguments?.getBoolean("location_editable") ?: true

        // The safe cast yields null both when the key is absent and when the stored value is not a
        // RateInterval.
        val rateIntervalArg = arguments?.getSerializable("rate_interval") as? RateInterval

        // Keeps exactly one trailer type, checked in the order Van, Reefer, Flatbed. Example:
        // [Flatbed, Reefer] becomes [Reefer], and a list holding none of the three becomes [Van].
        // Every request reads equipmentList[0], so this list must not be empty.
        val equipmentList = when {
            filter.equipmentList.contains(Equipment.Van) -> listOf(Equipment.Van)
            filter.equipmentList.contains(Equipment.Reefer) -> listOf(Equipment.Reefer)
            filter.equipmentList.contains(Equipment.Flatbed) -> listOf(Equipment.Flatbed)
            else -> listOf(Equipment.Van)
        }
        filter.equipmentList = equipmentList

        // An explicit argument wins. Otherwise members with RATE_CHECK_1_7_15_DAY start on Today,
        // and everyone else keeps ThirtyDay.
        if (rateIntervalArg != null) {
            rateInterval = rateIntervalArg
        } else if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_1_7_15_DAY)) {
            rateInterval = RateInterval.Today
        }

        // Runs each time the content view is created, so every listener and adapter is set up
        // again for the new views.
        loadInitialData()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Reloads only when the screen becomes visible and the membership level differs from the
        // snapshot. When the saved level name equals OLD_PREMIUM's display name, the interval goes
        // back to ThirtyDay before the reload.
        if (isVisible) {
            val membershipLevel = MembershipPlans.getMemberLevel()
            if (membershipLevel != memberLevel) {
                memberLevel = membershipLevel
                if (MembershipPlans.getSavedLevelName() == MembershipTier.OLD_PREMIUM.displayName) {
                    rateInterval = RateInterval.ThirtyDay
                }
                loadInitialData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending success and error callbacks, which would otherwise touch
        // viewBinding after destroy.
        rateDisposable?.dispose()
        historicalDisposable?.dispose()
        cityRateDisposable?.dispose()
        distanceDisposable?.dispose()
        EventBus.unregister(this)
        // Logs the "back" page view on every destroy, whatever caused it.
        AnalyticsTracker2.getInstance().trackRateCheckPageview(
            "back",
            source,
            null
        )
    }

    /**
     * Applies feedback only while the results scroll view is visible. The feedback button captured
     * this same summary object in bindSummary, so reopening the dialog shows the updated status
     * and message.
     */
    fun onEventMainThread(event: RateFeedbackDialog.FeedbackEvent) {
        if (viewBinding.scrollView.visibility == View.VISIBLE) {
            summary?.apply {
                status = event.status
                message = event.message
            }
            AnalyticsTracker2.getInstance().trackRateCheckPageview(
                "submit feedback",
                source,
                event.status
            )
        }
    }

    override fun onFragmentResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        // Every fragment result is passed to the location input view, and its return value reports
        // whether the result was handled.
        return viewBinding.load.onFragmentResult(id, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // Always returns false, whatever state the screen is in.
        return false
    }

    /**
     * Wires every control and then chooses a start state. With both pickup and destination known
     * it calls refreshAll. Otherwise RATE_CHECK_30_DAY members see the empty state, and everyone
     * else still runs both fetches. Those fetches check permissions themselves and fall back to
     * masked views.
     */
    private fun loadInitialData() {
        setupToolbar()
        setupLocationInput()
        setEquipmentListeners()
        setupSortAndEquipmentButtons()
        setupRateTabs()
        setupWowCards()
        setupCityRateList()
        setupButtons()

        // refreshAll needs both ends, because its fetches return early without coordinates and
        // addresses.
        if (filter.cityZipAddress != null && filter.customPickupLocation != null) {
            refreshAll()
        } else {
            if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                showEmptyState()
            } else {
                fetchRateCheck()
                fetchHistoricalTrend()
                selectRateTab()
            }
        }
    }

    private fun setupSortAndEquipmentButtons() {
        viewBinding.filterBar.rateIntervalButton.setOnClickListener {
            showRateIntervalPicker()
        }

        viewBinding.filterBar.equipmentButton.setOnClickListener {
            showEquipmentPicker()
        }

        viewBinding.filterBar.sortButton.setOnClickListener {
            showSortPicker()
        }
    }

    private fun showEquipmentPicker() {
        // The row order Van, Flatbed, Reefer is shared by the dialog and the callback index.
        // indexOf gives -1 when the current type is none of the three.
        val equipmentArray = arrayOf(Equipment.Van, Equipment.Flatbed, Equipment.Reefer)
        val nameArray = equipmentArray.map { it.description }.toTypedArray<CharSequence>()
        val currentIndex = equipmentArray.indexOf(filter.equipmentList.getOrNull(0))
        SingleChoiceDialog.newInstance(items = nameArray, selectedItem = currentIndex) { selectedIndex ->
            changeEquipment(equipmentArray[selectedIndex])
        }.show(childFragmentManager, null)
    }

    private fun showSortPicker() {
        // Row 0 must stay ascending and row 1 descending, because the chosen index is stored
        // directly as sortOrder.
        val nameArray = arrayOf<CharSequence>("Avg.rate Ascend", "Avg.rate Descend")
        // Only a changed choice rebinds the header and fetches city rates again.
        SingleChoiceDialog.newInstance(items = nameArray, selectedItem = sortOrder) { selectedIndex ->
            if (selectedIndex != sortOrder) {
                sortOrder = selectedIndex
                bindHeader()
                fetchCityRates()
            }
        }.show(childFragmentManager, null)
    }

    private fun showRateIntervalPicker() {
        // Rows are listed in enum order, so values()[selectedIndex] maps a row back to its
        // interval and the ordinal preselects the current one.
        val nameArray = RateInterval.values().map { it.displayName }.toTypedArray<CharSequence>()
        SingleChoiceDialog.newInstance(items = nameArray, selectedItem = rateInterval.ordinal) { selectedIndex ->
            val selectedInterval = RateInterval.values()[selectedIndex]
            if (selectedInterval != rateInterval) {
                rateInterval = selectedInterval
                bindHeader()
                fetchCityRates()
            }
        }.show(childFragmentManager, null)
    }

    private fun setupRateTabs() {
        // Tab positions index RateInterval.values(), so the tabs must follow the enum order. The
        // action is logged on every selection, but rates are fetched only for a new interval. A
        // selectRateTab call picks the tab matching rateInterval, so it passes the equality check
        // and does not fetch.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectedInterval = RateInterval.values()[tab.position]
                AnalyticsTracker2.getInstance().trackRateCheckAction(selectedInterval.mixpanelKey)
                if (selectedInterval != rateInterval) {
                    rateInterval = selectedInterval
                    fetchRateCheck()
                    AnalyticsTracker2.getInstance().trackRateCheckPageview(
                        "select city time",
                        source,
                        rateInterval.displayName.lowercase(Locale.getDefault())
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun setupCityRateList() {
        // A fresh adapter is created each time loadInitialData runs, replacing any earlier one.
        cityRateAdapter = CityRateAdapter()
        viewBinding.routeSection.cityList.adapter = cityRateAdapter
        // Retry repeats the city rate request with the current filter, interval and sort order.
        viewBinding.routeSection.errorHandler.retryButton.setOnClickListener {
            onCityRateRetry()
        }
    }

    private fun setupButtons() {
        // labelText and infoText switch between curve and list modes, tabContainer opens the
        // history range picker, and bottomText opens the subscription promo.
        viewBinding.labelText.setOnClickListener {
            onCurveTabClicked()
        }

        viewBinding.infoText.setOnClickListener {
            onListTabClicked()
        }

        viewBinding.tabContainer.setOnClickListener {
            onRangeClicked()
        }

        viewBinding.bottomText.setOnClickListener {
            onSubscribeClicked()
        }

        viewBinding.statePanel.retryButton.setOnClickListener {
            onHistoricalRetry()
        }

        // Hides the card only when the setting is exactly 0. Null settings compare unequal to 0,
        // so the card stays visible.
        val hideWow = SettingsCache.infoSettings?.rateCheckShowWow == 0
        if (hideWow)
            viewBinding.detailsCard.root.visibility = View.GONE

        // Applies the current viewMode to the toggle, chart and list on every setup.
        updateViewModeToggle()
    }

    /**
     * Both mode toggles do nothing without HISTORICAL_TREND. The action is logged on each
     * permitted tap, and the page view only when the mode actually changes.
     */
    private fun onCurveTabClicked() {
        if (MembershipPlans.canAccess(MemberFeatures.HISTORICAL_TREND)) {
            AnalyticsTracker2.getInstance().trackRateCheckAction("graph")
            if (viewMode != 0) {
                viewMode = 0
                updateViewModeToggle()
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "curve",
                    source,
                    null
                )
            }
        }
    }

    private fun onListTabClicked() {
        if (MembershipPlans.canAccess(MemberFeatures.HISTORICAL_TREND)) {
            AnalyticsTracker2.getInstance().trackRateCheckAction("list")
            if (viewMode != 1) {
                viewMode = 1
                updateViewModeToggle()
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "list",
                    source,
                    null
                )
            }
        }
    }

    /**
     * A new range rebinds the chart from the cached wowData without another request.
     */
    private fun onRangeClicked() {
        if (MembershipPlans.canAccess(MemberFeatures.HISTORICAL_TREND)) {
            val rangeArray = HistoryRange.values().map { it.displayName }.toTypedArray<CharSequence>()
            SingleChoiceDialog.newInstance(items = rangeArray, selectedItem = historyRange.ordinal) { index ->
                val selectedRange = HistoryRange.values()[index]
                if (selectedRange != historyRange) {
                    historyRange = selectedRange
                    updateViewModeToggle()
                    bindWowStats()
                }
            }.show(childFragmentManager, null)
        }
    }

    private fun onSubscribeClicked() {
        val activity = requireActivity()
        SubscriptionPromoActivity.launchFromActivity(
            activity,
            source + " rate check",
            MembershipPlans.getMemberLevelName(MemberFeatures.HISTORICAL_TREND)
        )
    }

    private fun setupLocationInput() {
        // The location view gets this fragment and the shared filter. Its listeners below fire
        // after the user changes or swaps a location.
        viewBinding.load.setTabChildFragment(this)
        viewBinding.load.setLocationFilter(filter)

        // setEditableValue is called only to turn editing off, so the view keeps its own default
        // when editing is allowed.
        if (!locationEditable) {
            viewBinding.load.setEditableValue(locationEditable)
        }

        // isOrigin is true for a pickup change. refreshAll runs first. The analytics label stays
        // "city" unless a destination change left the drop-off as Anywhere or States.
        viewBinding.load.locationChangeListener = { isOrigin ->
            refreshAll()
            var dropoffType = "city"
            if (isOrigin) {
                AnalyticsTracker2.getInstance().trackRateCheckAction("change origin")
            } else {
                AnalyticsTracker2.getInstance().trackRateCheckAction("change destination")
                when (filter.dropOffType) {
                    Dropoff.Anywhere -> {
                        dropoffType = "anywhere"
                    }

                    Dropoff.States -> {
                        dropoffType = "states"
                    }

                    else -> {
                    }
                }
            }
            AnalyticsTracker2.getInstance().trackRateCheckPageview(
                "select location type",
                source,
                dropoffType
            )
        }
        viewBinding.load.locationSwitchListener = {
            AnalyticsTracker2.getInstance().trackRateCheckAction("switch origin destination")
            refreshAll()
            AnalyticsTracker2.getInstance().trackRateCheckPageview(
                "select location type",
                source,
                "city"
            )
        }
    }

    private fun setupToolbar() {
        // Navigation closes the screen. iconView refreshes every request through
        // onRefreshRateCheck.
        viewBinding.toolbar.setNavigationOnClickListener { onNavigateBack() }
        viewBinding.iconView.setOnClickListener { onRefreshRateCheck() }
    }

    private fun setupWowCards() {
        // Binds the current summary, which is usually null at this point, so masked placeholders
        // show before any response arrives.
        bindSummary()

        viewBinding.resultsSection.hintButton.setOnClickListener { onHintClicked(it) }
        viewBinding.summaryCard.unlockButton.setOnClickListener { onPremiumClicked() }
        viewBinding.secondStatePanel.retryButton.setOnClickListener { onRateCheckRetry() }
    }

    private fun onHintClicked(view: View) {
        val context = view.context
        // Negative offsets move the popup 5dp left and 4dp up from its anchor's bottom.
        val x = -ViewUtils.dpToPx(context, 5f)
        val y = -ViewUtils.dpToPx(context, 4f)
        RateHintPopup(context).showAsDropDown(view, x, y, Gravity.BOTTOM)
        AnalyticsTracker2.getInstance().trackRateCheckPageview(
            "hints",
            source,
            null
        )
    }

    private fun onPremiumClicked() {
        // ThirtyDay promotes the level that grants RATE_CHECK_30_DAY. Every other interval
        // promotes the level for RATE_CHECK_1_7_15_DAY.
        val tierName = when (rateInterval) {
            RateInterval.ThirtyDay -> MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
            else -> MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_1_7_15_DAY)
        }

        val activity = requireActivity()
        SubscriptionPromoActivity.launchFromActivity(
            activity,
            source + " rate check",
            tierName
        )
    }

    private fun onNavigateBack() {
        close()
    }

    private fun onRefreshRateCheck() {
        refreshAll()
        AnalyticsTracker2.getInstance().trackRateCheckPageview(
            "refresh",
            source,
            null
        )
    }

    private fun onCityRateRetry() {
        fetchCityRates()
    }

    private fun onHistoricalRetry() {
        fetchHistoricalTrend()
    }

    private fun onRateCheckRetry() {
        fetchRateCheck()
    }

    private fun fetchCityRates() {
        // Cancels the previous request, then shows the progress views and hides the list, error
        // and empty views before sending the new one.
        cityRateDisposable?.dispose()

        viewBinding.routeSection.cityList.visibility = View.GONE
        viewBinding.routeSection.cityListProgress.visibility = View.VISIBLE
        viewBinding.routeSection.errorHandler.root.visibility = View.GONE
        viewBinding.routeSection.emptyText.visibility = View.GONE
        viewBinding.routeSection.cityTextProgress.visibility = View.VISIBLE

        val pickupLocation = filter.customPickupLocation
        // Requires a pickup location with both coordinates. The !! calls throw when the pickup or
        // either coordinate is missing.
        val geoAddress = GeoAddress(pickupLocation!!.longitude!!, pickupLocation.latitude!!, pickupLocation.address)
        // State names are sent only for a States drop-off. Any other drop-off sends an empty list.
        val stateList = if (filter.dropOffType == Dropoff.States)
            filter.statesList.map { it.name }
        else
            emptyList()
        // Example: Van with Today and sortOrder 0 sends Van's serviceKey, "ONE" and
        // "avg.rate.ascend".
        val request = SearchRequest2(
            filter.equipmentList[0].serviceKey,
            rateInterval.serverKey,
            if (sortOrder == 0) "avg.rate.ascend" else "avg.rate.descend",
            geoAddress,
            stateList
        )

        cityRateDisposable = TruckloadsApi.getCityRates(request)
            .subscribe({ response -> onCityRateResponse(response) },
                { error -> onCityRateError(error) })
    }

    private fun onCityRateResponse(response: ApiResponse) {
        // A 200 response with null data counts as empty and shows emptyText. Any other code shows
        // the error panel with its retry button.
        if (response.code == 200) {
            viewBinding.routeSection.cityTextProgress.visibility = View.GONE
            val city = response.data ?: emptyList()
            if (city.isNotEmpty()) {
                viewBinding.routeSection.cityList.visibility = View.VISIBLE
                viewBinding.routeSection.cityListProgress.visibility = View.GONE
                showCityRates(city)
            } else {
                viewBinding.routeSection.emptyText.visibility = View.VISIBLE
            }
        } else {
            viewBinding.routeSection.cityTextProgress.visibility = View.GONE
            viewBinding.routeSection.errorHandler.root.visibility = View.VISIBLE
        }
    }

    private fun onCityRateError(error: Throwable) {
        // Network errors get the same error panel as a non-200 code.
        viewBinding.routeSection.cityTextProgress.visibility = View.GONE
        viewBinding.routeSection.errorHandler.root.visibility = View.VISIBLE
    }

    private fun fetchHistoricalTrend() {
        // Clears wowData before anything else, so a later bindWowStats shows placeholders until
        // the new response arrives.
        historicalDisposable?.dispose()

        wowData = null

        viewBinding.statePanel.root.visibility = View.GONE

        // Requires HISTORICAL_TREND plus coordinates and address text for both ends. When a value
        // is missing it returns after only clearing wowData and hiding the state panel.
        if (MembershipPlans.canAccess(MemberFeatures.HISTORICAL_TREND)) {
            val originLocation = filter.customPickupLocation
            val originLatitude = originLocation?.latitude
            val originLongitude = originLocation?.longitude
            val originAddressText = originLocation?.address
            val destinationLocation = filter.cityZipAddress
            val destinationLatitude = destinationLocation?.latitude
            val destinationLongitude = destinationLocation?.longitude
            val destinationAddressText = destinationLocation?.address
            if (originLatitude == null || originLongitude == null || destinationLatitude == null || destinationLongitude == null || originAddressText == null || destinationAddressText == null)
                return
            showResultState()
            viewBinding.frameContainer.visibility = View.VISIBLE
            // frameContainer is shown with the premium background while progressBar is visible. A
            // successful response hides it again.
            viewBinding.frameContainer.setBackgroundResource(R.drawable.curve_result_bg_premium)

            viewBinding.footer.root.visibility = View.GONE
            ViewUtils.setVisible(viewBinding.bottomLayout, false)
            viewBinding.progressBar.visibility = View.VISIBLE

            val origin = GeoAddress(originLongitude, originLatitude, originAddressText)
            val destination = GeoAddress(destinationLongitude, destinationLatitude, destinationAddressText)
            // TripRequest takes the destination before the origin, and the arguments follow that
            // constructor order.
            val request = TripRequest(
                filter.equipmentList[0].serviceKey,
                destination,
                origin
            )
            historicalDisposable = TruckloadsApi.fetchDataResult(request)
                .subscribe({ response -> onHistoricalResponse(response) },
                    { error -> onHistoricalError(error) })
        } else {
            // Without permission, the screen changes only while results are visible. It forces
            // curve mode, binds the placeholders (wowData is null here), shows the footer and
            // bottom layout, and marks the chart unavailable.
            if (viewBinding.resultsLayout.visibility == View.VISIBLE) {
                viewMode = 0
                updateViewModeToggle()
                bindWowStats()

                viewBinding.footer.root.visibility = View.VISIBLE
                ViewUtils.setVisible(viewBinding.bottomLayout, true)

                viewBinding.chart.showUnavailable()
                viewBinding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun onHistoricalResponse(response: RateTrendResponse) {
        // Success stores the trend and rebinds the view mode and stats. A non-200 code shows the
        // state panel, whose retry calls fetchHistoricalTrend.
        if (response.code == 200) {
            viewBinding.frameContainer.visibility = View.GONE
            wowData = response.data
            updateViewModeToggle()
            bindWowStats()
        } else {
            viewBinding.progressBar.visibility = View.GONE
            viewBinding.statePanel.root.visibility = View.VISIBLE
        }
    }

    private fun onHistoricalError(error: Throwable) {
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.statePanel.root.visibility = View.VISIBLE
    }

    private fun fetchRateCheck() {
        // Clears summary first, so bindSummary masks the numbers until a new response arrives.
        rateDisposable?.dispose()
        summary = null

        viewBinding.secondStatePanel.root.visibility = View.GONE

        // Permitted for any interval with RATE_CHECK_1_7_15_DAY, or for ThirtyDay with
        // RATE_CHECK_30_DAY. Example: a member with only RATE_CHECK_30_DAY who is viewing 7 Days
        // goes to the masked branch.
        if (((rateInterval == RateInterval.ThirtyDay && MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY))
                    || MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_1_7_15_DAY))
        ) {
            val originLocation = filter.customPickupLocation
            val originLatitude = originLocation?.latitude
            val originLongitude = originLocation?.longitude
            val originAddressText = originLocation?.address
            val destinationLocation = filter.cityZipAddress
            val destinationLatitude = destinationLocation?.latitude
            val destinationLongitude = destinationLocation?.longitude
            val destinationAddressText = destinationLocation?.address

            // With a missing coordinate or address it returns before touching the results views.
            if (originLatitude == null || originLongitude == null || destinationLatitude == null || destinationLongitude == null || originAddressText == null || destinationAddressText == null)
                return

            showResultState()
            // INVISIBLE keeps the results section's space in the layout while tabProgressBar is
            // shown.
            viewBinding.resultsSection.root.visibility = View.INVISIBLE
            viewBinding.summaryCard.root.visibility = View.GONE
            viewBinding.tabProgressBar.visibility = View.VISIBLE
            val origin = GeoAddress(
                originLongitude,
                originLatitude,
                originAddressText
            )
            val destination = GeoAddress(
                destinationLongitude,
                destinationLatitude,
                destinationAddressText
            )

            // Unlike TripRequest, AlertSearchRequest takes the origin before the destination.
            val request = AlertSearchRequest(
                filter.equipmentList[0].serviceKey,
                rateInterval.serverKey,
                origin,
                destination
            )

            rateDisposable = TruckloadsApi.fetchRequestResult(request)
                .subscribe({ response -> onRateCheckResponse(response) },
                    { error -> onRateCheckError(error) })
        } else {
            // Masked branch: bindSummary shows "***" because summary is null, fetchDistance fills
            // in the distance alone, and summaryCard offers the unlock button.
            viewBinding.resultsSection.root.visibility = View.VISIBLE
            bindSummary()
            fetchDistance()
            viewBinding.summaryCard.root.visibility = View.VISIBLE
            viewBinding.tabProgressBar.visibility = View.GONE
        }
    }

    private fun onRateCheckResponse(response: DataResponse) {
        // A non-200 code or an error shows secondStatePanel, whose retry calls fetchRateCheck.
        if (response.code == 200) {
            viewBinding.tabProgressBar.visibility = View.GONE
            viewBinding.resultsSection.root.visibility = View.VISIBLE
            summary = response.data
            bindSummary()
        } else {
            viewBinding.tabProgressBar.visibility = View.GONE
            viewBinding.secondStatePanel.root.visibility = View.VISIBLE
        }
    }

    private fun onRateCheckError(error: Throwable) {
        viewBinding.tabProgressBar.visibility = View.GONE
        viewBinding.secondStatePanel.root.visibility = View.VISIBLE
    }

    private fun openCityRateCheck(item: LocationSummary) {
        // Set destination
        val pickupFilter = Filter(filter)
        pickupFilter.dropOffType = Dropoff.CityZip
        val latitude = item.point?.lat
        val longitude = item.point?.lng
        val address = item.address ?: ""
        // The coordinates can be null. In that case the child screen's fetches return early for
        // lack of a destination.
        pickupFilter.cityZipAddress = LocationAddress(latitude, longitude, address, null, null, null, null)
        // The child keeps this screen's source and interval and is opened with location editing
        // turned off.
        Navigator.navigate(this, RateCheckFragment.newInstance(source, pickupFilter, rateInterval, false))
        AnalyticsTracker2.getInstance().trackRateCheckPageview(
            "analysis",
            source,
            null
        )
    }

    private fun refreshAll() {
        // Shows the route details and hides the city list section and filter bar.
        viewBinding.scrollView.visibility = View.VISIBLE
        viewBinding.routeSection.root.visibility = View.GONE
        viewBinding.contentLayout.visibility = View.VISIBLE
        viewBinding.filterBar.root.visibility = View.GONE

        // Disposing the city rate request stops its callback from touching the hidden city list.
        // selectRateTab runs first, and its listener does not fetch again because the interval is
        // unchanged.
        updateEquipmentSelection()
        selectRateTab()

        cityRateDisposable?.dispose()
        fetchRateCheck()
        fetchHistoricalTrend()
    }

    private fun applyChangeColor(changeRate: Float, changeRateText: TextView, changeRateImage: ImageView) {
        // Zero counts as a rise. Because bindWowStats treats -0.03 as 0, that value shows seafoam
        // with an up arrow.
        if (changeRate >= 0) {
            changeRateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.seafoam))
            changeRateImage.setImageResource(R.drawable.ic_dark_up_arrow_green)
        } else {
            changeRateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.poppy))
            changeRateImage.setImageResource(R.drawable.ic_dark_down_arrow_red)
        }
    }

    private fun showEmptyState() {
        // The empty state hides results, content and details and shows messageText.
        // showResultState reverses all of these except the footer and bottom layout.
        ViewUtils.setVisible(viewBinding.resultsLayout, false)

        ViewUtils.setVisible(viewBinding.contentPanel, false)
        ViewUtils.setVisible(viewBinding.detailsCard.root, false)

        viewBinding.footer.root.visibility = View.GONE
        ViewUtils.setVisible(viewBinding.bottomLayout, false)

        ViewUtils.setVisible(viewBinding.messageText, true)
    }

    private fun showResultState() {
        ViewUtils.setVisible(viewBinding.resultsLayout, true)

        ViewUtils.setVisible(viewBinding.contentPanel, true)
        ViewUtils.setVisible(viewBinding.detailsCard.root, true)

        ViewUtils.setVisible(viewBinding.messageText, false)
    }

    private fun bindHeader() {
        // The filter bar shows the interval name, the description of the first trailer type and an
        // icon for sortOrder (0 ascending, otherwise descending).
        viewBinding.filterBar.statusText.text = rateInterval.displayName
        val detailText = filter.equipmentList.getOrNull(0)
        viewBinding.filterBar.detailText.text = detailText?.description
        viewBinding.filterBar.iconView.setImageResource(if (sortOrder == 0) R.drawable.ic_ascending else R.drawable.ic_descending)
    }

    private fun showCityRates(cityList: List<LocationSummary>) {
        // True exactly when fetchRateCheck's permission check fails. Example: a member with only
        // RATE_CHECK_30_DAY who is on Today sees "*****" for every city.
        val maskState = (rateInterval != RateInterval.ThirtyDay
                || !MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY))
                && !MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_1_7_15_DAY)
        cityRateAdapter.setData(cityList, maskState)
        // Returns to the top because the new data replaces the whole list.
        viewBinding.routeSection.cityList.scrollToPosition(0)
    }

    private fun updateViewModeToggle() {
        // Only curve mode writes the range name to tabTitle. List mode hides tabContainer instead.
        if (viewMode == 0) {
            viewBinding.labelText.setBackgroundResource(R.drawable.bg_curve_tab_selected)
            viewBinding.infoText.background = null
            viewBinding.tabContainer.visibility = View.VISIBLE
            viewBinding.tabTitle.text = historyRange.displayName
            viewBinding.chart.visibility = View.VISIBLE
            viewBinding.tabContent.root.visibility = View.GONE
        } else {
            viewBinding.labelText.background = null
            viewBinding.infoText.setBackgroundResource(R.drawable.bg_list_tab_selected)
            viewBinding.tabContainer.visibility = View.GONE
            viewBinding.chart.visibility = View.GONE
            viewBinding.tabContent.root.visibility = View.VISIBLE
        }
    }

    private fun bindWowStats() {
        val wowTrend = wowData

        // Creates a fresh adapter on each call, starting from its five placeholder rows. setRows
        // replaces them only with a non-empty list.
        viewBinding.tabContent.list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = TrendAdapter()
        viewBinding.tabContent.list.adapter = adapter
        wowTrend?.rateList?.let { adapter.setRows(it) }

        // Month-over-month has three cases. No trend data gives "***". A missing value or rate
        // gives "--" with an equal arrow in banner_border. Otherwise the value and rate are
        // formatted with change colors.
        if (wowTrend == null) {
            viewBinding.detailsCard.momText.text = formatRateText("$ ***")
            viewBinding.detailsCard.momRatio.text = "***%"
            viewBinding.detailsCard.momIcon.setImageResource(R.drawable.ic_dark_up_arrow_green)
            ViewUtils.setVisible(viewBinding.detailsCard.momIcon, true)
        } else if (wowTrend.mom == null || wowTrend.momRate == null) {
            viewBinding.detailsCard.momText.text = formatRateText("$ --")
            viewBinding.detailsCard.momRatio.text = "--%"
            viewBinding.detailsCard.momRatio.setTextColor(ContextCompat.getColor(requireContext(), R.color.banner_border))
            viewBinding.detailsCard.momIcon.visibility = View.VISIBLE
            viewBinding.detailsCard.momIcon.setImageResource(R.drawable.ic_dark_equal_arrow)
        } else {
            // A change rate between -0.05 and 0 is shown as 0
            val changeRate = if (wowTrend.momRate > -0.05F && wowTrend.momRate < 0)
                0F
            else
                wowTrend.momRate

            // Example: 2.5 formats as "$ 2.50". Without the clamp, -0.03 would print "-0.0%" in
            // red. After the clamp it prints "0.0%" in green, while -0.07 prints "-0.1%" in red.
            viewBinding.detailsCard.momText.text = formatRateText("$ %.2f".format(wowTrend.mom))
            viewBinding.detailsCard.momRatio.text = "%.1f%%".format(changeRate)
            viewBinding.detailsCard.momIcon.visibility = View.VISIBLE

            applyChangeColor(changeRate, viewBinding.detailsCard.momRatio, viewBinding.detailsCard.momIcon)
        }

        // Week-over-week uses the same three cases and the same -0.05 clamp as the month block.
        if (wowTrend == null) {
            viewBinding.detailsCard.wowText.text = formatRateText("$ ***")
            viewBinding.detailsCard.wowRatio.text = "***%"
            viewBinding.detailsCard.wowIcon.setImageResource(R.drawable.ic_dark_up_arrow_green)
            ViewUtils.setVisible(viewBinding.detailsCard.wowIcon, true)
        } else if (wowTrend.wow == null || wowTrend.wowRate == null) {
            viewBinding.detailsCard.wowText.text = formatRateText("$ --")
            viewBinding.detailsCard.wowRatio.text = "--%"
            viewBinding.detailsCard.wowRatio.setTextColor(ContextCompat.getColor(requireContext(), R.color.banner_border))
            viewBinding.detailsCard.wowIcon.visibility = View.VISIBLE
            viewBinding.detailsCard.wowIcon.setImageResource(R.drawable.ic_dark_equal_arrow)
        } else {
            // A change rate between -0.05 and 0 is shown as 0
            val changeRate = if (wowTrend.wowRate > -0.05F && wowTrend.wowRate < 0)
                0F
            else
                wowTrend.wowRate

            viewBinding.detailsCard.wowText.text = formatRateText("$ %.2f".format(wowTrend.wow))
            viewBinding.detailsCard.wowRatio.text = "%.1f%%".format(changeRate)
            viewBinding.detailsCard.wowIcon.visibility = View.VISIBLE

            applyChangeColor(changeRate, viewBinding.detailsCard.wowRatio, viewBinding.detailsCard.wowIcon)
        }

        // Year-over-year follows the same rules again, with its own views.
        if (wowTrend == null) {
            viewBinding.detailsCard.yoyText.text = formatRateText("$ ***")
            viewBinding.detailsCard.yoyRatio.text = "***%"
            viewBinding.detailsCard.yoyIcon.setImageResource(R.drawable.ic_dark_up_arrow_green)
            ViewUtils.setVisible(viewBinding.detailsCard.yoyIcon, true)
        } else if (wowTrend.yoy == null || wowTrend.yoyRate == null) {
            viewBinding.detailsCard.yoyText.text = formatRateText("$ --")
            viewBinding.detailsCard.yoyRatio.text = "--%"
            viewBinding.detailsCard.yoyRatio.setTextColor(ContextCompat.getColor(requireContext(), R.color.banner_border))
            viewBinding.detailsCard.yoyIcon.visibility = View.VISIBLE
            viewBinding.detailsCard.yoyIcon.setImageResource(R.drawable.ic_dark_equal_arrow)
        } else {
            // A change rate between -0.05 and 0 is shown as 0
            val changeRate = if (wowTrend.yoyRate > -0.05F && wowTrend.yoyRate < 0)
                0F
            else
                wowTrend.yoyRate

            viewBinding.detailsCard.yoyText.text = formatRateText("$ %.2f".format(wowTrend.yoy))
            viewBinding.detailsCard.yoyRatio.text = "%.1f%%".format(changeRate)
            viewBinding.detailsCard.yoyIcon.visibility = View.VISIBLE

            applyChangeColor(changeRate, viewBinding.detailsCard.yoyRatio, viewBinding.detailsCard.yoyIcon)
        }

        // The cut point follows historyRange. Without trend data the chart is not given any data
        // and keeps what it already shows.
        wowTrend?.let {
            val cutPoint = when (historyRange) {
                HistoryRange.OneMonth -> it.oneMonthCutPoint
                HistoryRange.ThreeMonth -> it.threeMonthCutPoint
                HistoryRange.SixMonth -> it.sixMonthCutPoint
            }

            viewBinding.chart.setData(it.curve, cutPoint)
        }
    }

    private fun selectRateTab() {
        // Needs one tab per RateInterval, in enum order. An existing tab for that ordinal triggers
        // the listener in setupRateTabs.
        viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(rateInterval.ordinal))
    }

    private fun bindSummary() {
        // avgRate and distance default to 0 when summary is null. The masked checks use summary
        // itself, not these values.
        val payPerMile = summary?.avgRate ?: 0F
        val maskedField = summary == null
        // Three outcomes: no summary gives "***" at 24sp. A positive avgRate gives two decimals at
        // 28sp, so 2.456 shows "2.46". A zero or null rate gives "--" at 28sp. Every case is bold.
        val rateText = if (maskedField)
            "***"
        else if (payPerMile > 0)
            "%.2f".format(payPerMile)
        else
            "--"

        val lowRateText = SpannableStringBuilder()
        var startIndex = lowRateText.length
        lowRateText.append(rateText)
        if (maskedField)
            lowRateText.setSpan(AbsoluteSizeSpan(24, true), startIndex, lowRateText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        else
            lowRateText.setSpan(AbsoluteSizeSpan(28, true), startIndex, lowRateText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        lowRateText.setSpan(StyleSpan(Typeface.BOLD), startIndex, lowRateText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        viewBinding.resultsSection.rateText.text = lowRateText

        val distance = summary?.distance ?: 0F
        val distanceText = SpannableStringBuilder().apply {
            if (summary == null) append("--") else append(formatDistance(distance))
            // The " mi" suffix is always appended at 14sp. fetchDistance later replaces the whole
            // text when a route length arrives.
            append(" mi", AbsoluteSizeSpan(14, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        viewBinding.resultsSection.distanceText.text = distanceText

        val revenue = summary?.revenue ?: 0F
        val revenueText = SpannableStringBuilder().apply {
            append("$ ", AbsoluteSizeSpan(12, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Revenue shows "****" without a summary, a formatted price when positive, and "--"
            // otherwise, always after a 12sp "$ ".
            if (summary == null) append("****") else if (revenue > 0) append(formatPrice(revenue.toDouble())) else append("--")
        }

        viewBinding.resultsSection.revenueText.text = revenueText
        // The listener captures this summary object, so later FeedbackEvent updates to it reach
        // the dialog.
        val clickedSummary = summary
        viewBinding.resultsSection.feedbackButton.setOnClickListener { showFeedbackDialog(clickedSummary) }
    }

    private fun showFeedbackDialog(summary: RouteSummary?) {
        // The dialog is preloaded with the summary's earlier status and message, both of which are
        // null when there is no summary.
        RateFeedbackDialog.newInstance(filter, rateInterval, summary?.status, summary?.message).show(childFragmentManager, null)
        AnalyticsTracker2.getInstance().trackRateCheckPageview(
            "click feedback",
            source,
            null
        )
    }

    private fun changeEquipment(equipment: Equipment) {
        AnalyticsTracker2.getInstance().trackRateCheckAction(
            "change equipment"
        )
        // The action is logged on every call. Only a different type replaces the list and fetches
        // rates and the trend again. City rates are not fetched here.
        if (filter.equipmentList.getOrNull(0) != equipment) {
            filter.equipmentList = listOf(equipment)
            updateEquipmentSelection()

            fetchRateCheck()
            fetchHistoricalTrend()

            AnalyticsTracker2.getInstance().trackRateCheckPageview(
                "select city trailer type",
                source,
                equipment.description.lowercase(Locale.getDefault())
            )
        }
    }

    private fun updateEquipmentSelection() {
        // A local helper that styles one pill. The active pill gets white text on the cherry
        // background.
        fun applyStyle(tv: TextView, active: Boolean) {
            if (active) {
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tv.setBackgroundResource(R.drawable.bg_cherry_pill)
            } else {
                tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.c0b2b3c))
                tv.setBackgroundResource(R.drawable.bg_filter_option)
            }
        }
        // Exactly one pill is active when the first type is Van, Flatbed or Reefer, and none
        // otherwise.
        val activeEquipment = filter.equipmentList.getOrNull(0)
        applyStyle(viewBinding.van, activeEquipment == Equipment.Van)
        applyStyle(viewBinding.flatbed, activeEquipment == Equipment.Flatbed)
        applyStyle(viewBinding.reefer, activeEquipment == Equipment.Reefer)
    }

    private fun setEquipmentListeners() {
        viewBinding.van.setOnClickListener { onVanClicked() }
        viewBinding.flatbed.setOnClickListener { onFlatbedClicked() }
        viewBinding.reefer.setOnClickListener { onReeferClicked() }
    }

    private fun onVanClicked() {
        changeEquipment(Equipment.Van)
    }

    private fun onFlatbedClicked() {
        changeEquipment(Equipment.Flatbed)
    }

    private fun onReeferClicked() {
        changeEquipment(Equipment.Reefer)
    }

    private fun fetchDistance() {
        // Only the masked branch of fetchRateCheck calls this, to show the distance without a
        // rate. It needs coordinates for both ends and returns without a request otherwise.
        distanceDisposable?.dispose()

        val pickupLocation = filter.customPickupLocation
        val originLatitude = pickupLocation?.latitude
        val originLongitude = pickupLocation?.longitude
        val destinationLocation = filter.cityZipAddress
        val destinationLatitude = destinationLocation?.latitude
        val destinationLongitude = destinationLocation?.longitude

        if (originLatitude == null || originLongitude == null || destinationLatitude == null || destinationLongitude == null)
            return

        // This call sets its own schedulers: the request runs on io and results arrive on the main
        // thread. On error nothing changes, so the distance stays as bindSummary left it.
        distanceDisposable = TruckloadsApi.getTollAndSummary(originLatitude, originLongitude, destinationLatitude, destinationLongitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onDistanceResponse(response) },
                { })
    }

    private fun onDistanceResponse(response: TollChargeResponse?) {
        // Takes the summary length of the first route's first section. A missing level at any
        // depth leaves the text as it is.
        val length = response?.routes?.getOrNull(0)?.sections?.getOrNull(0)?.summary?.length
        if (length != null) {
            val distanceText = SpannableStringBuilder().apply {
                // Treats the length as meters: 16093.44 becomes 10 miles.
                val distanceMiles = length / 1609.344F
                append(formatDistance(distanceMiles))
                append(" mi", AbsoluteSizeSpan(14, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            viewBinding.resultsSection.distanceText.text = distanceText
        }
    }

    private fun formatRateText(rate: String): Spannable {
        val spannable = SpannableStringBuilder(rate)
        // The first character, the "$" in every caller, gets 14sp and the bold face, and the
        // medium face covers the whole string. The string must be non-empty because the first span
        // ends at index 1.
        spannable.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CustomTypefaceSpan(R.font.ghmsans_bold), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CustomTypefaceSpan(R.font.ghmsans_medium), 0, rate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * serverKey goes into requests, displayName into pickers, the header and analytics, and
     * mixpanelKey into tab actions. Tabs and pickers index the values by ordinal, so the order
     * matters.
     */
    enum class RateInterval(val serverKey: String, val displayName: String, val mixpanelKey: String) {
        Today("ONE", "Today", "1 day"),
        SevenDay("SEVEN", "7 Days", "7 day"),
        FifteenDay("FIFTEEN", "15 Days", "15 day"),
        ThirtyDay("THIRTY", "30 Days", "30 day")
    }

    /**
     * setData replaces all rows and the mask flag together. Masked rows hide rate and revenue but
     * still show city and distance, and a tap still opens that city's rate check.
     */
    inner class CityRateAdapter : RecyclerView.Adapter<CityRateViewHolder>() {

        private val items = mutableListOf<LocationSummary>()
        private var masked = false

        fun setData(dataList: List<LocationSummary>, masked: Boolean) {
            items.clear()
            items.addAll(dataList)
            this.masked = masked
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityRateViewHolder {
            val binding = CityRateItemBinding.inflate(LayoutInflater.from(parent.context))
            return CityRateViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CityRateViewHolder, position: Int) {
            val item = items[position]
            holder.binding.cityName.text = item.address
            if (masked) {
                holder.binding.rateText.text = "*****"
                holder.binding.revenueText.text = "*****"
            } else {
                val rate = item.avgRate ?: 0F
                // Example: a rate of 1.5 shows "$1.50/mi", and a zero or null rate shows "$--/mi".
                // Revenue gets the same "--" fallback.
                holder.binding.rateText.text = "$" + (if (rate > 0) "%.2f".format(rate) else "--") + "/mi"
                val revenue = item.revenue ?: 0F
                holder.binding.revenueText.text = "$" + if (revenue > 0) formatPrice(revenue.toDouble()) else "--"
            }
            // A null distance is shown as 0 through formatDistance.
            holder.binding.distanceText.text = formatDistance(item.distance ?: 0f) + " mi"
            holder.binding.root.setOnClickListener { openCityRateCheck(item) }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Exposes the binding so onBindViewHolder can set each view directly.
     */
    class CityRateViewHolder(val binding: CityRateItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Nested rather than inner, so it does not use the fragment. It starts with five placeholder
     * rows, shown as "$ --", until setRows receives a non-empty list.
     */
    class TrendAdapter : RecyclerView.Adapter<TrendAdapter.TrendViewHolder>() {

        private var rows: List<TimeRatePoint> = listOf(
            TimeRatePoint("1 Week", null, null, null),
            TimeRatePoint("1 Month", null, null, null),
            TimeRatePoint("3 Months", null, null, null),
            TimeRatePoint("6 Months", null, null, null),
            TimeRatePoint("1 Year", null, null, null)
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendViewHolder {
            val binding = TimeEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TrendViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TrendViewHolder, position: Int) {
            val row = rows[position]
            holder.timeText.text = row.time
            holder.highText.text = formatRate(row.highRate)
            holder.mediumText.text = formatRate(row.avgRate)
            holder.lowText.text = formatRate(row.lowRate)
        }

        override fun getItemCount(): Int {
            return rows.size
        }

        fun setRows(list: List<TimeRatePoint>) {
            // An empty list keeps the current rows, so the placeholders stay visible.
            if (list.isNotEmpty()) {
                rows = list
                notifyDataSetChanged()
            }
        }

        private fun formatRate(data: Float?): String {
            return if (data == null) "$ --" else "$ %.2f".format(data)
        }

        /**
         * High, average and low rates go into startText, amountText and endText respectively.
         */
        inner class TrendViewHolder(private val binding: TimeEntryBinding) : RecyclerView.ViewHolder(binding.root) {
            val timeText: TextView = binding.timeText
            val highText: TextView = binding.startText
            val mediumText: TextView = binding.amountText
            val lowText: TextView = binding.endText
        }
    }

    /**
     * The order must match the picker rows in onRangeClicked and CurveTimeListener's index.
     */
    enum class HistoryRange(val displayName: String) {
        OneMonth("1 Month"),
        ThreeMonth("3 Months"),
        SixMonth("6 Months")
    }

    companion object {

        /**
         * A null rateInterval is stored as is, so onContentViewCreated chooses the interval by
         * membership. locationEditable defaults to true.
         */
        fun newInstance(
            source: String,
            filter: Filter,
            rateInterval: RateInterval? = null,
            locationEditable: Boolean = true
        ): RateCheckFragment {
            return RateCheckFragment().apply {
                arguments = Bundle().also { arguments ->
                    arguments.putString("source", source)
                    arguments.putParcelable("filter", Filter(filter))
                    arguments.putBoolean("location_editable", locationEditable)
                    arguments.putSerializable("rate_interval", rateInterval)
                }
            }
        }
    }

    /**
     * A function object that prints the stack trace of any Throwable passed to it.
     */
    object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Nested classes can reach the fragment's private members. This one mirrors
     * showRateIntervalPicker's change check and also logs a page view.
     */
    class AnywhereTimeListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // The position is used directly as an index into RateInterval.values(), so the picker
            // rows must follow the enum order.
            val time = RateInterval.values()[position]
            if (time != fragment.rateInterval) {
                fragment.rateInterval = time
                fragment.bindHeader()
                fragment.fetchCityRates()
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "select anywhere time",
                    fragment.source,
                    fragment.rateInterval.displayName.lowercase()
                )
            }
        }
    }

    /**
     * Compares against the selectedEquipment given at construction, not the filter's current type.
     * Only the header and city rates are refreshed afterwards.
     */
    class TrailerTypeListener(
        private val equipments: Array<Equipment>,
        private val selectedEquipment: Equipment,
        private val fragment: RateCheckFragment,
    ) : (Int) -> Unit {
        override fun invoke(position: Int) {
            val equipment = equipments[position]
            if (equipment != selectedEquipment) {
                // The filter holds only the chosen trailer type
                fragment.filter.equipmentList = listOf(equipment)
                fragment.bindHeader()
                fragment.fetchCityRates()
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "select anywhere trailer type",
                    fragment.source,
                    equipment.description.lowercase()
                )
            }
        }
    }

    /**
     * A position equal to the current sortOrder does nothing. Otherwise it rebinds the header and
     * fetches city rates.
     */
    class SortOrderListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            if (position != fragment.sortOrder) {
                fragment.sortOrder = position
                fragment.bindHeader()
                fragment.fetchCityRates()
                // Sort order 0 is ascending by average rate, anything else descending
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "filter",
                    fragment.source,
                    if (fragment.sortOrder == 0) "avgrate ascend" else "avgrate descend"
                )
            }
        }
    }

    /**
     * The action is logged on every call. The chart and toggle update only when the range changes.
     */
    class CurveTimeListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            AnalyticsTracker2.getInstance().trackRateCheckAction("graph time change")
            // The position indexes HistoryRange.values(), so the list rows must match the enum
            // order.
            val curveTime = HistoryRange.values()[position]
            if (curveTime != fragment.historyRange) {
                fragment.historyRange = curveTime
                fragment.updateViewModeToggle()
                fragment.bindWowStats()
                AnalyticsTracker2.getInstance().trackRateCheckPageview(
                    "select curve time selection",
                    fragment.source,
                    curveTime.displayName.lowercase()
                )
            }
        }
    }
}
