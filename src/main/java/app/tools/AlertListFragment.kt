/*
 * Shows the signed-in user's saved load alerts in a list that can be filtered by equipment, and
 * lets them add, edit, delete, share, toggle and open each alert. The view setup binds the
 * widgets, loads the home filter with its equipment reset to Any, and fetches alerts from the
 * server whenever access allows. Row actions in the adapter post AlertEvent objects to the
 * EventBus, and the fragment's event handlers turn them into navigation to the editor or the
 * shipment board. Editor results come back through onFragmentResult and are merged into the list.
 * Every network call is wrapped in showProgress and hideProgress, which block and unblock touches
 * on the whole window.
 */
package app.tools

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker2
import app.base.BaseFragment
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.navigation.Navigator
import app.weldarix.PostTruckFilters
import app.weldarix.PostTruckFormFragment
import app.prefs.AppPrefs
import app.requests.AlertRequest
import app.result.BaseEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.search.SearchLoadsJob
import app.session.UserSession
import app.ui.ViewUtils
import app.alerts.AlertsTabListener
import app.util.AppUtils
import app.util.CollectionUtils
import app.util.AppLogger
import app.util.AppDialogs
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import app.widgets.DropdownPopup
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.board.ShipmentBoardFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.common.TerminalActivity
import app.adapter.EquipmentAdapter
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import com.dralerex.truckloads.view.tools.response.Alert
import equipment.EquipmentFragment

class AlertListFragment : BaseFragment(), AlertsTabListener, DropdownPopup.OnItemClickListener {

    /**
     * The first row's tip label while it is shown; set to null once the tip is dismissed so it is
     * hidden only once.
     */
    private var tipView: View? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recycleList: RecyclerView
    private lateinit var rootView: View
    private lateinit var equipmentCard: View
    /**
     * Equipment dropdown anchored to the equipment card; created in bindViews before the first
     * label update so its adapter receives the selection.
     */
    private var equipmentPopup: DropdownPopup? = null
    private var filterText: TextView? = null
    private lateinit var progressLayout: LinearLayout
    /**
     * Current list filter; only its first equipment entry drives the server query and the label.
     */
    private lateinit var filter: Filter
    private lateinit var alertAdapter: AlertAdapter
    private lateinit var addAlertView: View
    /**
     * Last known notification permission state, compared in onResume to decide whether rows need
     * rebinding.
     */
    private var notificationsEnabled = true
    /**
     * Read once at construction and refreshed in onResume; it decides whether alerts are fetched
     * or only the add button is shown.
     */
    private var hasAccess = UserSession.isLoggedIn()
    /**
     * Analytics source passed to the promo screen by gate checks; filled from the activity intent
     * in onCreateContentView.
     */
    private var source = ""
    /**
     * Guards the intent's add_alert extra so the editor is opened at most once for this fragment
     * instance.
     */
    private var addAlertOpened = false
    /**
     * The pending list request; it is disposed before each new fetch and in onDestroy, so only the
     * latest response updates the list.
     */
    private var alertsRequest: Disposable? = null

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Returns true when the user may not use alerts, and optionally opens the login or promo
     * screen. Under membership level 1, being signed in is enough. Under any other level, the
     * LOAD_ALERT feature is required. Callers use showPopup = false when they only need the
     * answer, for example during row binding.
     */
    private fun isAlertLimitReached(showPopup: Boolean = true): Boolean {
        // Membership level 1 only needs a signed-in user
        if (MembershipPlans.migrateLegacyLevel() == 1) {
            if (UserSession.isLoggedIn()) return false
            if (showPopup) {
                val b = Bundle()
                // The login screen gets a fixed source, while the promo screen below gets the
                // source taken from the intent.
                b.putString("source", "login_loadalert")

                TerminalActivity.start(
                    activity!!,
                    LoginFragment2::class.java,
                    b
                )
            }
        } else {
            if (MembershipPlans.canAccess(MemberFeatures.LOAD_ALERT)) return false
            if (showPopup) {
                val b = Bundle()
                b.putString("source", source)
                TerminalActivity.start(context!!, AlertPromoFragment::class.java, b)
            }
        }
        return true
    }

    private fun openAlertSearch(fromSearch: Boolean, filter: Filter, alertId: Long, equipment: String?) {
        // Analytics are updated before navigating, so the tracked filter matches the one the board
        // opens with.
        AnalyticsTracker2.getInstance().updateFilterProperties(
            filter,
            if (fromSearch) "Search" else "Recent Searches",
            false
        )
        AnalyticsTracker2.getInstance().trackAlertInTools("alert number", alertId)
        // The board opens in alert mode with the alert id converted to Int and the alert's first
        // equipment key.
        Navigator.navigate(
            this@AlertListFragment,
            ShipmentBoardFragment.newInstance(
                null,
                filter,
                ShipmentBoardFragment.SearchSource.ALERT,
                alertId.toInt(),
                equipment
            )
        )
    }

    /**
     * The spinner is skipped during a pull-to-refresh, because the refresh indicator already shows
     * progress. Touches are blocked in both cases until hideProgress clears the flag.
     */
    private fun showProgress() {
        if (!swipeRefreshLayout.isRefreshing)
            progressLayout.visibility = View.VISIBLE

        activity!!.window.setFlags(
            LayoutParams.FLAG_NOT_TOUCHABLE,
            LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Resets the refresh indicator, hides the spinner and restores touch input; called on both
     * success and failure of every request.
     */
    private fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false

        progressLayout.visibility = View.GONE

        activity!!.window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Binds views, builds the list and its gestures, and sets up the filter. The filter must be
     * assigned before loadAlerts runs at the end, because loadAlerts reads it.
     */
    fun bindViews(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recycleList = view.findViewById(R.id.recycleList)
        equipmentCard = view.findViewById(R.id.card_equipment)
        filterText = equipmentCard.findViewById(R.id.equipment_title)
        progressLayout = view.findViewById(R.id.progress_refresh_ll)
        addAlertView = view.findViewById(R.id.add_alert)

        recycleList.layoutManager = LinearLayoutManager(context)
        recycleList.addItemDecoration(
            ItemSpacingDecoration(
                context!!
            )
        )
        (recycleList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        alertAdapter = AlertAdapter(ArrayList(), context = context!!)
        recycleList.adapter = alertAdapter

        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress)
        // A pull without access stops the indicator at once instead of fetching; the gate check
        // may also open the login or promo screen.
        swipeRefreshLayout.setOnRefreshListener {
            if (isAlertLimitReached()) {
                swipeRefreshLayout.isRefreshing = false
            } else {
                loadAlerts()
            }
        }

        equipmentPopup = DropdownPopup(equipmentCard, EquipmentAdapter(context, true))
        equipmentPopup!!.setItemClickListener(this)
        // Users who already have access skip the gate check; the others are checked and may be
        // redirected instead of seeing the popup.
        equipmentCard.setOnClickListener {
            if (!hasAccess) {
                if (isAlertLimitReached()) {
                    return@setOnClickListener
                }
            }
            equipmentPopup?.show()
        }

        // The list always starts with equipment set to Any, whatever equipment the saved home
        // filter holds.
        filter = AppPrefs.loadHomeFilter()
        filter.equipmentList = listOf(Equipment.Any)
        updateFilterLabel()

        // A new alert starts from the saved home filter's equipment (not the list's Any override),
        // a full load, any dropoff, and pickup at the user's location. Id -1 marks it as new, and
        // request code 1 routes the result to onFragmentResult.
        addAlertView.setOnClickListener {
            if (isAlertLimitReached()) return@setOnClickListener

            val filter = Filter()
            filter.equipmentList = AppPrefs.loadHomeFilter().equipmentList
            filter.loadSize = LoadSize.Full
            filter.alertDropOffLocations.add(Dropoff.Anywhere)
            filter.pickupType = Pickup.MyLocation

            Navigator.startForResult(
                this,
                LoadAlertFragment.newInstance(
                    filter,
                    false,
                    false,
                    false,
                    -1L
                ),
                1
            )
        }

        // Without access no request is made; only the add button is shown, and onResume loads the
        // list once the user signs in.
        if (hasAccess) {
            loadAlerts()
        } else {
            addAlertView.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the list at once so stale rows are not shown while the new fetch runs. On success it
     * shows the add button, replaces the rows and scrolls to the top. On failure it shows an error
     * toast.
     */
    private fun loadAlerts() {
        showProgress()
        alertAdapter.setAlerts(ArrayList())
        val equipment = filter.equipmentList.firstOrNull()
        // Equipment.Any is sent as "all". An empty equipment list sends null.
        val equipmentList = if (equipment == Equipment.Any) "all" else equipment?.serviceKey

        alertsRequest?.dispose()
        alertsRequest = TruckloadsApi.getAlerts(equipmentList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!activity!!.isFinishing) {
                    addAlertView.visibility = View.VISIBLE
                }
                alertAdapter.setAlerts(ArrayList(response.results))

                recycleList.scrollToPosition(0)

                hideProgress()
            }, { error ->
                error.printStackTrace()

                hideProgress()
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
            })
    }

    /**
     * Tints the close icon with the primary color. Pressing it clears the touch block before going
     * back, so a pending request cannot leave the previous screen untouchable.
     */
    fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.top_bar)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_close)!!
        val color = ContextCompat.getColor(context!!, R.color.primary)
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener {
            activity!!.window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
            activity!!.onBackPressed()
        }
    }

    /**
     * Does nothing when the equipment is already the selected one. Otherwise it narrows the filter
     * to that single equipment, refreshes the label, and refetches only when the user has access.
     */
    private fun selectEquipment(equipment: Equipment) {
        if (equipment == filter.equipmentList.firstOrNull()) return

        filter.equipmentList = listOf(equipment)
        updateFilterLabel()

        if (hasAccess)
            loadAlerts()
    }

    /**
     * Returns true for the results it consumes. Equipment picks carry an equipment name under
     * ARG_EQUIPMENT. Codes 1 and 2 are editor results carrying the saved Alert.
     */
    override fun onFragmentResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        when (id) {
            R.id.equipment_list -> {
                selectEquipment(Equipment.valueOf(data.getString("ARG_EQUIPMENT")))
                return true
            }
            // A result without RESULT_OK falls through and returns false.
            1, 2 ->
                if (resultCode == Activity.RESULT_OK) {
                    val alert = data.getParcelable<Alert>(LoadAlertFragment.argAlert)!!
                    val equipment = filter.equipmentList.getOrNull(0)

                    // If the saved alert does not match the current equipment filter, the filter
                    // is switched to Any, which refetches the list when the user has access.
                    // Example: with the filter on one equipment type and an alert saved for a
                    // different type, the list resets to Any. With Any, or a matching type, the
                    // alert is inserted locally.
                    if (alert.equipments?.contains(equipment?.serviceKey) != true && equipment != Equipment.Any) {
                        selectEquipment(Equipment.Any)
                    } else {
                        // The insert is posted after 100 ms rather than applied immediately.
                        recycleList.postDelayed({
                            alertAdapter.addOrMoveToTop(alert)
                            recycleList.scrollToPosition(0)
                        }, 100)
                    }
                    return true
                }
        }

        return false
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding and toolbar setup come before the EventBus registration, so event handlers
        // always find the adapter ready.
        rootView = inflater!!.inflate(R.layout.fragment_alert, container, false)
        bindViews(rootView)
        setupToolbar(rootView)

        EventBus.register(this)

        // The add_alert extra is handled only on first creation, not after a restore or when the
        // view comes back from the editor, so the editor does not open again. Request code 2 is
        // handled like an edit.
        if (savedInstanceState == null && !addAlertOpened && !isAlertLimitReached(false)) {
            (activity?.intent?.getParcelableExtra<Alert>("add_alert"))?.let {
                addAlertOpened = true
                Navigator.startForResult(
                    this,
                    LoadAlertFragment.newInstance(
                        filter = AppUtils.buildFilterFromAlert(it),
                        isEdit = false, delete = false, enable = false, id = -1
                    ),
                    2
                )
            }
        }

        // Falls back to "unknown" when the intent has no source extra.
        source = activity?.intent?.getStringExtra("source") ?: "unknown"

        return rootView
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // Runs the gate with its popup, so a user without access is sent to login or the promo
        // screen as soon as the view exists.
        isAlertLimitReached()
    }

    /**
     * Cancels the pending list fetch, lifts any touch block left by an unfinished request, and
     * stops receiving row events.
     */
    override fun onDestroy() {
        super.onDestroy()

        alertsRequest?.dispose()

        activity!!.window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)

        EventBus.unregister(this)
    }

    /**
     * Receives AlertEvent objects posted by the row click handlers in AlertAdapter. "edit" opens
     * the editor with the alert's id, deleted flag and enabled flag under request code 1. "list"
     * opens the shipment board for the alert.
     */
    fun onEventMainThread(event: AlertEvent) {
        val alert = event.alert

        if (event.type == "edit")
            Navigator.startForResult(
                this,
                LoadAlertFragment.newInstance(
                    AppUtils.buildFilterFromAlert(alert),
                    true,
                    alert.isDeleted,
                    alert.isEnabled,
                    alert.id
                ),
                1
            )

        if (event.type == "list") {
            // The last-read time is set from the alert's lastCheckedAt before the board opens.
            SearchLoadsJob.setLastReadAt(alert.lastCheckedAt)
            openAlertSearch(
                fromSearch = true,
                filter = AppUtils.buildFilterFromAlert(alert),
                alertId = alert.id,
                equipment = alert.equipments?.firstOrNull()
            )
        }
    }

    /**
     * Clears the touch block before going back, as the toolbar close button does, then still
     * defers to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity!!.window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
            activity!!.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If the notification permission changed while the screen was hidden, every row is rebound,
     * because binding forces switches off when notifications are disabled. A change from signed
     * out to signed in hides the add button and loads the list once.
     */
    override fun onResume() {
        super.onResume()
        val enabled =
            NotificationManagerCompat.from(context!!).areNotificationsEnabled()

        if (notificationsEnabled != enabled) {
            notificationsEnabled = enabled
            alertAdapter.notifyDataSetChanged()
        }

        val hadAccess = hasAccess
        hasAccess = UserSession.isLoggedIn()
        if (!hadAccess && hasAccess) {
            addAlertView.visibility = View.GONE
            loadAlerts()
        }
    }

    /**
     * Shows "Filter: All" for Any and the equipment's string otherwise; an empty list gives
     * "Filter: " with no title. It also pushes the current selection to the popup's adapter when
     * one exists.
     */
    fun updateFilterLabel() {
        val title = CollectionUtils.firstElement(filter.equipmentList)?.let { equipment ->
            if (equipment == Equipment.Any) "All" else equipment.toString()
        } ?: ""

        filterText?.text = "Filter: $title"

        (equipmentPopup?.listView?.adapter as EquipmentAdapter?)
            ?.setItems(filter.equipmentList)
    }

    /**
     * Each popup item is a list of equipment. Choosing Other opens the equipment picker dialog,
     * prefilled with the current equipment's description only when that equipment is not a top
     * equipment; otherwise the prefill is empty. Any other choice selects the item's first
     * equipment and is tracked.
     */
    override fun onItemClick(popup: DropdownPopup, position: Int) {
        when (popup) {
            equipmentPopup -> {
                val adapter = popup.listView.adapter as EquipmentAdapter
                val item = adapter.getItem(position) as List<Equipment>

                if (CollectionUtils.firstElement(item) == Equipment.Other) {
                    val equipment = CollectionUtils.firstElement(filter.equipmentList)
                    val code = if (equipment != null && !equipment.isTopEquipment()) equipment.description else ""

                    EquipmentFragment.newInstance(code)
                        .show(childFragmentManager, "EquipmentListDialog")
                } else {
                    selectEquipment(item[0])
                    AnalyticsTracker2.getInstance().trackAlertInToolsWithText("equipment", item.toString())
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ALERT LIST ADAPTER
    ///////////////////////////////////////////////////////////////////////////
    inner class AlertAdapter(var alerts: MutableList<Alert>, val context: Context) :
        RecyclerView.Adapter<AlertViewHolder>() {

        /**
         * Each row is inflated from list_item_alerts and its views are looked up once in
         * AlertViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_alerts, parent, false)
            return AlertViewHolder(view)
        }

        /**
         * Fills one row and wires its handlers. The switch state is derived rather than taken as
         * stored: it is forced off when the pickup window has expired, notifications are disabled,
         * or the user lacks access.
         */
        override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
            val item = alerts[position]
            var enabled = item.isEnabled
            var isValidDate = true

            val tf = TimeFormatter
            val start = item.pickupStart
            val end = item.pickupEnd

            // A missing start or end date is shown as ASAP and never counts as expired.
            if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
                holder.statusText.setText(R.string.asap)
                holder.statusText.setTextColor(context.resources.getColor(R.color.primary_text))
            } else {
                val startTime = tf.parseIsoLocal(start!!)
                // The range starts no earlier than the current date
                var fromTime = AppUtils.getStartOfDayDate().time
                if (startTime >= fromTime) fromTime = startTime
                val endTime = tf.parseIsoLocal(end!!)

                isValidDate = fromTime <= endTime

                if (isValidDate) {
                    holder.statusText.text = tf.formatRange(fromTime, endTime)
                    holder.statusText.setTextColor(context.resources.getColor(R.color.primary_text))
                } else {
                    holder.statusText.text = "Expired"
                    holder.statusText.setTextColor(context.resources.getColor(R.color.status_bad))
                }
            }

            if (!isValidDate || !notificationsEnabled || isAlertLimitReached(false)) {
                enabled = false
            }

            // The listener is attached before the switch state is set below. Setting isChecked =
            // enabled then fires it with isCheckedNew equal to enabled, and the early return skips
            // that programmatic change. The revert branches rely on the same rule: they reset the
            // switch to the value equal to enabled.
            holder.alertSwitch.setOnCheckedChangeListener { _, isCheckedNew ->
                if (isCheckedNew == enabled) return@setOnCheckedChangeListener

                // Any real toggle dismisses the first-row tip and stores that it should no longer
                // show.
                if (tipView != null) {
                    tipView?.visibility = View.GONE
                    tipView = null
                    PrefUtils.putBoolean2("show_load_alert_switch_tip", false)
                }
                if (isAlertLimitReached()) {
                    holder.alertSwitch.isChecked = !isCheckedNew
                    return@setOnCheckedChangeListener
                }
                // Turning an alert on while notifications are disabled is refused and reverted,
                // and a dialog about push notifications is shown.
                if (isCheckedNew && !notificationsEnabled) {
                    holder.alertSwitch.isChecked = !isCheckedNew
                    AppDialogs.showAlertPushSwitchDialog(activity!!, null)
                } else if (!isValidDate) {
                    holder.alertSwitch.isChecked = !isCheckedNew
                    ToastHelper.showToastText(context, "Alert has expired.")
                } else {
                    // The local enabled value changes before the request, so the UI shows the new
                    // state optimistically.
                    enabled = isCheckedNew

                    bindSwitch(holder, isCheckedNew)

                    showProgress()

                    // The update sends the whole alert with only the enabled flag changed, since
                    // the request is built from every stored field.
                    val request = AlertRequest(
                        item.pickupStart,
                        item.pickupEnd,
                        item.equipments,
                        item.fromLocation,
                        item.userId,
                        item.toLocation,
                        item.weightMin,
                        item.weightMax,
                        item.length,
                        item.loadSize,
                        item.isDeleted,
                        enabled,
                        item.isWeightAllowNull,
                        item.isLengthAllowNull
                    )

                    TruckloadsApi.updateAlert(item.id.toString(), request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideProgress()
                            // The stored item changes only after the server accepts, so a rebind
                            // before then still uses the old flag.
                            item.isEnabled = enabled
                        }, { error ->
                            hideProgress()
                            ToastHelper.showToastText(context, ErrorMessages.messageFor(error))

                            // On failure the switch goes back to its previous state, and enabled
                            // is updated first so the listener's early return skips this change.
                            enabled = !isCheckedNew
                            holder.alertSwitch.isChecked = enabled
                            bindSwitch(holder, enabled)
                        })
                }
            }
            holder.alertSwitch.isChecked = enabled
            bindSwitch(holder, enabled)

            // The tip appears only on the first row and only until the preference is cleared by a
            // toggle.
            if (position == 0 && PrefUtils.getBoolean2("show_load_alert_switch_tip", true)) {
                holder.tipText.visibility = View.VISIBLE
                tipView = holder.tipText
            } else {
                holder.tipText.visibility = View.GONE
            }

            // A current-location pickup with no resolved address shows a fixed label and no
            // deadhead distance. Any other pickup shows its address and its deadhead miles.
            if (item.fromLocation.location_type == LoadAlertFragment.Companion.LocationType.CURRENT_LOCATION.type &&
                item.fromLocation.address.isNullOrEmpty()) {

                holder.locationName.text = "Current Location"
                holder.distanceFromText.text = ""
            } else {
                holder.locationName.text = item.fromLocation.address
                holder.distanceFromText.text = "(+${item.fromLocation.deadhead}mi)"
            }

            // A missing destination shows Anywhere; the block below handles every non-null
            // destination.
            if (item.toLocation == null) {
                holder.toLocationName.text = AppContextHolder.getString(R.string.anywhere)
                holder.distanceToText.text = ""
            }

            // Both cities and states give "several locations". States alone are listed by name.
            // Several cities show the label plus the first city's deadhead, and one city shows its
            // address. No cities and no states mean Anywhere, with a mile range only when the
            // minimum differs from TripLength.Any, e.g. "(100-500mi)".
            val anywhereDest =  item.toLocation
            if (anywhereDest != null) {
                val cities = anywhereDest.cities?.size ?: 0
                val states = anywhereDest.states?.size ?: 0
                val anywhereRange = anywhereDest.anyLocation
                val min = anywhereRange?.min ?: TripLength.Any.minLength
                if (cities > 0 && states > 0) {
                    holder.toLocationName.text = AppContextHolder.getString(R.string.several_locations)
                    holder.distanceToText.text = ""
                } else if (states > 0) {
                    holder.toLocationName.text = anywhereDest.states?.joinToString(", ")
                    holder.distanceToText.text = ""
                } else if (cities > 1) {
                    holder.toLocationName.text = AppContextHolder.getString(R.string.several_locations)
                    holder.distanceToText.text = "(+${anywhereDest.cities!![0].deadhead}mi)"
                } else if (cities == 1) {
                    holder.toLocationName.text = anywhereDest.cities!![0].address
                    holder.distanceToText.text = "(+${anywhereDest.cities!![0].deadhead}mi)"
                } else {
                    if (min != TripLength.Any.minLength) {
                        holder.toLocationName.text = AppContextHolder.getString(R.string.anywhere)
                        holder.distanceToText.text = "($min-${anywhereDest.anyLocation?.max}mi)"
                    } else {
                        holder.toLocationName.text = AppContextHolder.getString(R.string.anywhere)
                        holder.distanceToText.text = ""
                    }
                }
            }

            holder.dateText.text = item.loadSize

            // A maximum without a minimum is treated as a minimum of 0, so a bound given only as a
            // maximum still gets an "up to" label.
            val weightMin = if (item.weightMin == null && item.weightMax != null) 0 else item.weightMin
            val weightLabel: String = when (weightMin) {
                // With a minimum of 0, a maximum equal to the up-to-26 range's maximum uses that
                // preset's description. Any other maximum is formatted into the weight_up_to
                // string, and a missing maximum is formatted as 0.
                0 -> {
                    if (item.weightMax == Weight.WEIGHT_UP_TO_26.range?.max)
                        getString(Weight.WEIGHT_UP_TO_26.description)
                    else {
                        val weightFormatted = AppUtils.formatNumber(item.weightMax ?: 0)
                        getString(R.string.weight_up_to, weightFormatted)
                    }
                }

                // Other minimums are matched against each preset's range minimum, and any value
                // that matches no preset shows "Any Weight".
                Weight.WEIGHT_26_33.range?.min -> getString(Weight.WEIGHT_26_33.description)
                Weight.WEIGHT_33_40.range?.min -> getString(Weight.WEIGHT_33_40.description)
                Weight.WEIGHT_40.range?.min -> getString(Weight.WEIGHT_40.description)
                else -> "Any Weight"
            }

            holder.weightText.text = weightLabel

            // A null, zero or negative length shows "Any Length".
            if ((item.length ?: 0) > 0) {
                holder.lengthText.text = "${item.length} ft"
            } else {
                holder.lengthText.text = "Any Length"
            }

            // Counts above 99 are shown as the count followed by "+", e.g. 150 gives "150+".
            // Counts from 1 to 99 show "+" followed by the count, and zero or negative counts hide
            // the badge.
            if (item.count > 99) {
                holder.badgeText.text = "${item.count}+"
                holder.badgeText.visibility = View.VISIBLE
            } else if (item.count <= 0) {
                holder.badgeText.visibility = View.GONE
            } else {
                holder.badgeText.text = "+${item.count}"
                holder.badgeText.visibility = View.VISIBLE
            }

            // Rows without a positive id have no delete button.
            holder.deleteButton.visibility = if (item.id <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Tapping the row body is gated, then posts a "list" event that the fragment handles
            // by opening the shipment board.
            holder.contentLayout.setOnClickListener {
                if (isAlertLimitReached())
                    return@setOnClickListener

                EventBus.post(AlertEvent("list", item))
            }

            holder.deleteButton.setOnClickListener {
                deleteAlert(item.id, holder)
                AppLogger.debug("position", position.toString())
            }

            // Edit is gated the same way and handled by the fragment's event handler.
            holder.editButton.setOnClickListener {
                if (isAlertLimitReached())
                    return@setOnClickListener

                EventBus.post(AlertEvent("edit", item))
            }

            // Equipment keys are joined with " / ", and a key with no known equipment contributes
            // an empty string.
            holder.equipmentText.text = item.equipments?.joinToString(separator = " / ") {
                Equipment.byServiceKey(it)?.description ?: ""
            }

            // Sharing is not gated: the alert is turned into truck post filters and opened in the
            // post form.
            holder.shareButton.setOnClickListener {
                val truckFilters = PostTruckFilters.fromAlert(item)
                Navigator.navigate(
                    this@AlertListFragment,
                    PostTruckFormFragment.newInstance(
                        truckFilters,
                        "alert"
                    )
                )
            }
        }

        private fun bindSwitch(holder: AlertViewHolder, enabled: Boolean) {

        }

        override fun getItemCount(): Int {
            return alerts.count()
        }

        /**
         * Replaces the whole backing list and rebinds every row; loadAlerts passes a new list each
         * time.
         */
        fun setAlerts(allItem: ArrayList<Alert>) {
            this.alerts = allItem
            notifyDataSetChanged()
        }

        /**
         * Alerts are matched by id. A new alert is inserted at the top. An existing alert is moved
         * to the top and replaced with the new data, and the change notification after the move
         * makes its row show the edited values.
         */
        fun addOrMoveToTop(itemData: Alert) {
            val index = alerts.indexOfFirst { it.id == itemData.id }

            if (index == -1) {
                alerts.add(0, itemData)
                notifyItemInserted(0)
            } else {
                alerts.removeAt(index)
                alerts.add(0, itemData)
                notifyItemMoved(index, 0)
                notifyItemChanged(0)
            }
        }

        /**
         * The swipe menu is closed before the request starts. On success the row is removed at the
         * holder's current adapter position, read when the response arrives, rather than at the
         * position it was bound at.
         */
        fun deleteAlert(id: Long, holder: AlertViewHolder) {
            holder.swipeMenu.closeMenu()
            showProgress()

            TruckloadsApi.deleteAlert(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()

                    alerts.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)

                }, { error ->
                    error.printStackTrace()
                    hideProgress()

                    ToastHelper.showToastText(context, ErrorMessages.messageFor(error))
                })
        }
    }

    /**
     * Looks up every view of a row once when the holder is created, so binding only sets values.
     */
    class AlertViewHolder internal constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val locationName: TextView
        val toLocationName: TextView
        val distanceFromText: TextView
        val distanceToText: TextView
        val statusText: TextView
        val dateText: TextView
        val weightText: TextView
        val lengthText: TextView
        val alertSwitch: Switch
        val badgeText: TextView
        val startIcon: ImageView
        val endIcon: ImageView
        val contentLayout: ConstraintLayout
        val swipeMenu: SwipeMenuLayout
        val editButton: TextView
        val deleteButton: TextView
        val tipText: TextView
        val equipmentText: TextView
        val shareButton: View

        init {
            locationName = itemView.findViewById(R.id.location_name)
            toLocationName = itemView.findViewById(R.id.to_location_name)
            distanceFromText = itemView.findViewById(R.id.from_label)
            distanceToText = itemView.findViewById(R.id.to_label)
            dateText = itemView.findViewById(R.id.avl_date)
            statusText = itemView.findViewById(R.id.status)
            weightText = itemView.findViewById(R.id.weight)
            lengthText = itemView.findViewById(R.id.length)
            alertSwitch = itemView.findViewById(R.id.alert_switch)
            badgeText = itemView.findViewById(R.id.badge_text)
            startIcon = itemView.findViewById(R.id.start_circle)
            endIcon = itemView.findViewById(R.id.end_circle)
            contentLayout = itemView.findViewById(R.id.content_layout)
            swipeMenu = itemView.findViewById(R.id.swipe)
            editButton = itemView.findViewById(R.id.edit_btn)
            deleteButton = itemView.findViewById(R.id.delete_btn)
            tipText = itemView.findViewById(R.id.expired)
            equipmentText = itemView.findViewById(R.id.equipment)
            shareButton = itemView.findViewById(R.id.share_alert)
        }
    }

    /**
     * Adds a 10 dp gap below every list item.
     */
    class ItemSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(0, 0, 0, ViewUtils.dpToPx(context, 10f))
        }
    }

    /**
     * Row actions posted to the EventBus; the fragment handles the types "edit" and "list".
     */
    open class AlertEvent(val type: String, val alert: Alert) : BaseEvent()

    /**
     * When the alert search job reports a search for one of the listed alerts, that alert's
     * last-checked time is updated and its new-load count is reset to 0. Only that row is rebound,
     * which hides its badge. Ids not present in the list are ignored.
     */
    fun onEventMainThread(event: SearchLoadsJob.AlertSearchInfo) {
        val alertId = event.alertId
        val index = alertAdapter.alerts.indexOfFirst { it.id == alertId.toLong() }
        if (index != -1) {
            val alert = alertAdapter.alerts[index]
            alert.lastCheckedAt = event.searchSince
            alert.count = 0
            alertAdapter.notifyItemChanged(index)
        }
    }

    companion object
}
