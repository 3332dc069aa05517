/*
 * Shows the user's saved load searches in a pull-to-refresh list. Each row sums up pickup dates,
 * origin, destination, weight, length, load count and equipment, and has an alert switch plus tap,
 * post and footer actions. The alerts LiveData from AlertViewModel feeds a ListAdapter, while the
 * loading and errorMessage LiveData drive the refresh spinner, a progress container and toasts.
 * The notificationsEnabled flag is re-read each time the fragment becomes visible and, with the
 * LOAD_ALERT membership check, decides whether a row's alert switch may be on. A user who is not
 * logged in gets a login dialog on becoming visible and on pull-to-refresh.
 */
package app.filter.home

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.weldarix.PostTruckFilters
import app.weldarix.PostTruckFormFragment
import app.tools.AlertPromoFragment
import app.tools.LoadAlertFragment
import app.auth.MembershipPlans
import app.binding.RefreshListBinding
import app.binding.SwipeItemBinding
import app.session.AlertManager
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import analytics.AnalyticsHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import com.dralerex.truckloads.view.tools.response.Alert
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.navigation.Navigator
import app.base.BaseFragment
import java.util.concurrent.TimeUnit

class SavedSearchFragment : BaseFragment() {

    /**
     * Carries the alert that is posted on EventBus when a row's content area is tapped.
     */
    class AlertSearchEvent(val alert: Alert)

    @SuppressLint("SetTextI18n")
    inner class AlertAdapter : ListAdapter<Alert, AlertViewHolder>(Alert.diffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AlertViewHolder {
            val binding = SwipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AlertViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
            val itemData = getItem(position)
            val binding = holder.binding

            // Set inside the date branch and captured by the content click listener below, so a
            // tap can tell whether the pickup window has already passed.
            var dateExpired = false
            if (itemData.pickupStart.isNullOrEmpty() || itemData.pickupEnd.isNullOrEmpty()) {
                binding.secondaryText.setText(R.string.any_date)
                binding.labelText.visibility = View.GONE
            } else {
                TimeFormatter.apply {
                    val pickupStart = parseIsoLocal(itemData.pickupStart!!)
                    val now = AppUtils.getStartOfDayDate().time
                    val pickupEnd = parseIsoLocal(itemData.pickupEnd!!)
                    // Compared with the start of today, so a window ending earlier today still
                    // counts as current; only an end before midnight today marks the alert
                    // expired.
                    dateExpired = now > pickupEnd
                    binding.secondaryText.text = monthDayFormat.get()?.format(pickupStart)

                    // For example, a start and end on the same day give a span under 24 hours, so
                    // only the start date is shown; any span of a full day or more also shows the
                    // end date.
                    val timeSpan = pickupEnd - pickupStart
                    if (timeSpan < TimeUnit.DAYS.toMillis(1)) {
                        // No need to show end date
                        binding.labelText.visibility = View.GONE
                    } else {
                        binding.labelText.visibility = View.VISIBLE
                        binding.labelText.text = monthDayFormat.get()?.format(pickupEnd)
                    }
                }
            }

            // Hook up alert switch event
            if (!notificationsEnabled || !MembershipPlans.canAccess(MemberFeatures.LOAD_ALERT)) {
                // This mutates the list item itself, so the switch below binds as off, and it
                // stays off until the user turns it on successfully.
                itemData.isEnabled = false
            }
            // The listener is attached before isChecked is set on the next lines, so the
            // programmatic set also fires it; the equality guard turns that call, and the reverts
            // below, into no-ops.
            binding.enabledSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != itemData.isEnabled) {
                    // launchLogin returns true when the membership lacks load alerts. The switch
                    // is put back, and the re-fired callback then matches itemData.isEnabled and
                    // does nothing.
                    if (launchLogin()) {
                        binding.enabledSwitch.isChecked = !isChecked
                        return@setOnCheckedChangeListener
                    }
                    // Turning an alert on while system notifications are off is refused with a
                    // dialog. Turning one off is still allowed.
                    if (isChecked && !notificationsEnabled) {
                        binding.enabledSwitch.isChecked = !isChecked
                        AppDialogs.showAlertPushSwitchDialog(activity!!, null)
                        return@setOnCheckedChangeListener
                    }
                    // The item is updated before the view model call, so later rebinds and the
                    // guard above see the new state.
                    itemData.isEnabled = isChecked
                    viewModel.updateAlert(itemData, isChecked)
                    if (isChecked) {
                        AnalyticsHelper.trackSavedSearchAction("turn on alert")
                    } else {
                        AnalyticsHelper.trackSavedSearchAction("turn off alert")
                    }
                }
            }
            binding.enabledSwitch.isChecked = itemData.isEnabled

            // Bind from location
            if (itemData.fromLocation.location_type == LoadAlertFragment.Companion.LocationType.CURRENT_LOCATION.type) {
                binding.noteText.text = "Current Location"
                binding.dateText.text = ""
            }  else {
                binding.noteText.text = itemData.fromLocation.address
                binding.dateText.text = "(+" + itemData.fromLocation.deadhead + "mi)"
            }

            // A null destination means any location. The let block below handles only non-null
            // destinations.
            if (itemData.toLocation == null) {
                binding.titleText.text = AppContextHolder.getString(R.string.any_location)
                binding.subtitleText.text = ""
            }

            // Bind to location
            itemData.toLocation?.let {
                // Missing lists count as zero, and a missing trip-length minimum falls back to the
                // Any length, so the branches below pick a label in this order: cities and states,
                // states only, several cities, one city, a non-default trip length, and otherwise
                // any location.
                val cityCount = it.cities?.size?:0
                val stateCount = it.states?.size?:0
                val min = it.anyLocation?.min?:TripLength.Any.minLength
                if (cityCount > 0 && stateCount > 0) {
                    binding.titleText.text = AppContextHolder.getString(R.string.oop_list_want_to_go_with_cities_and_states)
                    binding.subtitleText.text = ""
                } else if (stateCount > 0) {
                    binding.titleText.text = it.states?.joinToString(", ")
                    binding.subtitleText.text = ""
                } else if (cityCount > 1) {
                    binding.titleText.text = AppContextHolder.getString(R.string.oop_list_want_to_go_with_cities_and_states)
                    binding.subtitleText.text = "(+" + it.cities!![0].deadhead + "mi)"
                } else if (cityCount == 1) {
                    binding.titleText.text = it.cities!![0].address
                    binding.subtitleText.text = "(+" + it.cities!![0].deadhead + "mi)"
                } else if (min != TripLength.Any.minLength) {
                    binding.titleText.text = AppContextHolder.getString(R.string.any_location)
                    // Shows the trip-length range, for example "(100-250mi)" when the minimum is
                    // 100 and the maximum is 250.
                    binding.subtitleText.text = "(${min}-${it.anyLocation?.max}mi)"
                } else {
                    binding.titleText.text = AppContextHolder.getString(R.string.any_location)
                    binding.subtitleText.text = ""
                }
            }

            // Bind load size and weight
            binding.amountText.text = itemData.loadSize
            // A missing minimum with a set maximum is treated as 0, so a "less than" bound still
            // reaches the 0 branch below. With both missing, the when falls through to "Any
            // Weight".
            val weightMin =
                if (itemData.weightMin == null && itemData.weightMax != null) 0 else itemData.weightMin

            binding.badgeText.text = when (weightMin) {
                // If the maximum equals the up-to-26 class maximum, that class's description is
                // used. Any other maximum shows as a formatted "less than" value, and a null
                // maximum formats as 0.
                0 -> when (itemData.weightMax) {
                    Weight.WEIGHT_UP_TO_26.range?.max -> getString(Weight.WEIGHT_UP_TO_26.description)
                    else -> getString(
                        R.string.oop_top_weight_less_than_class,
                        AppUtils.formatNumber(itemData.weightMax?.toInt() ?: 0)
                    )
                }
                Weight.WEIGHT_26_33.range?.min -> getString(Weight.WEIGHT_26_33.description)
                Weight.WEIGHT_33_40.range?.min -> getString(Weight.WEIGHT_33_40.description)
                Weight.WEIGHT_40.range?.min -> getString(Weight.WEIGHT_40.description)
                else -> "Any Weight"
            }

            // A null or non-positive length counts as no length limit.
            if ((itemData.length ?: 0) > 0) {
                binding.statusText.text = itemData.length.toString() + " ft"
            } else {
                binding.statusText.text = "Any Length"
            }

            // Show load count
            if (itemData.count <= 0) {
                binding.balanceText.visibility = View.GONE
            } else {
                binding.balanceText.visibility = View.VISIBLE
                // Counts of 1000 or more are shown in thousands with integer division, so 1500 and
                // 1999 both show "1K", while 999 shows as is.
                if (itemData.count < 1000) {
                    binding.balanceText.text = itemData.count.toString()
                } else {
                    binding.balanceText.text = (itemData.count / 1000).toString() + "K"
                }
            }

            // Bind equipment
            binding.extraText.text = itemData.equipments?.joinToString(" / ") { code ->
                Equipment.byServiceKey(code)?.description ?: ""
            }

            binding.contentLayout.setOnClickListener {
                // An expired alert is searched with its pickup dates cleared, so the search is not
                // limited to a past window. The stored item keeps its dates.
                val alertToSearch =
                    if (dateExpired)
                        itemData.copy(
                            pickupStart = null,
                            pickupEnd = null
                        )
                    else
                        itemData
                EventBus.post(AlertSearchEvent(alertToSearch))
                AlertManager.removeAlertRemotely(itemData)
                AnalyticsHelper.trackSavedSearchAction("click to search")
            }

            // Hook up delete button
            binding.footerRow.setOnClickListener {
                // Closes the currently open swipe menu, if any, before acting on the row.
                SwipeMenuLayout.getViewCache()?.close()
                viewModel.saveAlert(itemData)
                AnalyticsHelper.trackSavedSearchAction("delete")
            }

            // Hook up post button
            binding.primaryText.setOnClickListener {
                // Builds post-truck filters from this alert and opens the post form with "saved
                // search" as the source.
                val filters = PostTruckFilters.fromAlert(itemData)
                Navigator.navigate(this@SavedSearchFragment, PostTruckFormFragment.newInstance(filters, "saved search"))
                AnalyticsHelper.trackSavedSearchAction("post truck")
            }
        }
    }
    /**
     * Holds only the row binding. All wiring happens in onBindViewHolder.
     */
    class AlertViewHolder(val binding: SwipeItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    private lateinit var viewBinding: RefreshListBinding
    private val adapter = AlertAdapter()
    /**
     * Scoped to this fragment, so the list and loading state survive configuration changes along
     * with it.
     */
    private val viewModel by viewModels<AlertViewModel>()
    /**
     * Starts as true and is only refreshed in onVisibilityChanged. A change triggers a full
     * rebind, so the membership and notification check in onBindViewHolder runs again.
     */
    private var notificationsEnabled = true

    /**
     * Returns true, after opening the alert promo screen with a "save search load" source, when
     * the membership lacks LOAD_ALERT. It returns false otherwise.
     */
    private fun launchLogin(): Boolean {
        if (!MembershipPlans.canAccess(MemberFeatures.LOAD_ALERT)) {
            val args = Bundle().apply {
                putString("source", "save search load")
            }
            TerminalActivity.start(
                context!!,
                AlertPromoFragment::class.java,
                args
            )
            return true
        }
        return false
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        viewBinding = RefreshListBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // Adds a 10dp bottom gap under every row.
        val decorSpace = ViewUtils.dpToPx(requireContext(), 10F)
        viewBinding.recyclerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(0, 0, 0, decorSpace)
            }
        })
        (viewBinding.recyclerList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        viewBinding.recyclerList.adapter = adapter
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccentCoal)
        viewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // An empty list hides the RecyclerView and shows the header layout in its place.
        viewModel.alerts.observe(this) {
            adapter.submitList(it)
            viewBinding.recyclerList.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.headerLayout.visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE
        }
        // Keeps the list at the top when items are inserted at position 0 or moved to or from
        // position 0. Without this, new alerts could appear above the visible area.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    viewBinding.recyclerList.scrollToPosition(0)
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (fromPosition == 0 || toPosition == 0) {
                    viewBinding.recyclerList.scrollToPosition(0)
                }
            }
        })
        viewModel.loading.observe(this) {
            when (it) {
                // While pull-to-refresh is already spinning, the separate progress container stays
                // hidden, so two indicators never show at once.
                true -> if (!viewBinding.refreshLayout.isRefreshing) viewBinding.emptyContainer.visibility = View.VISIBLE
                false -> {
                    // Ends a pull-to-refresh spinner and hides the progress container, whether or
                    // not loading succeeded.
                    viewBinding.refreshLayout.isRefreshing = false
                    viewBinding.emptyContainer.visibility = View.GONE
                }
            }
        }
        viewModel.errorMessage.observe(this) {
            ToastHelper.showToastText(context!!, it)
        }
    }

    /**
     * A logged-out user cannot load alerts, so the spinner is stopped at once and the login dialog
     * is shown.
     */
    private fun onRefresh() = when (UserSession.isLoggedIn()) {
        true -> {
            viewModel.loadFilterAlerts()
        }

        false -> {
            viewBinding.refreshLayout.isRefreshing = false
            showSaveSearchLoginDialog()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // Reads the system notification setting each time the fragment becomes visible, so a
            // change made in system settings is picked up on return.
            val notifyEnable = NotificationManagerCompat.from(context!!).areNotificationsEnabled()
            if (notificationsEnabled != notifyEnable) {
                notificationsEnabled = notifyEnable
                adapter.notifyDataSetChanged()
            }
            if (!UserSession.isLoggedIn()) {
                showSaveSearchLoginDialog()
            }
        }
    }

    /**
     * Uses requireActivity, so it must only be called while the fragment is attached.
     */
    private fun showSaveSearchLoginDialog() {
        val message = "Log in to use our save search feature to help you search loads easier."
        AppDialogs.showSignupForMoreFeaturesDialog(
            requireActivity(),
            null,
            "Log in to save search",
            message,
            "login_savedsearch"
        )
    }

    /**
     * Always true, with no state-dependent conditions.
     */
    fun isSaveStateAllowed(): Boolean = true

    /**
     * Always true, like isSaveStateAllowed.
     */
    fun isRestoreStateAllowed(): Boolean = true

}
