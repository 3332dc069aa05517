/*
 * Runs a filter screen for a shipment list. The user picks credit scores, days-to-pay values, load
 * info and a favorites toggle, and sees a live count of matching shipments. When the view is
 * created, the saved filter's selections are copied into mutable lists that the three adapters
 * share and change in place. Every change goes through applyFilter, which writes those lists back
 * into the filter, reruns ShipmentFilter.filterShipments on the passed shipments and relabels the
 * results button. The credit score and days-to-pay sections depend on a membership feature check,
 * which is repeated each time the fragment becomes visible.
 */
package app.filter.pickupdate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.auth.MembershipPlans
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import app.shipments.ShipmentFilter
import adapter.CreditScoreAdapter
import adapter.DaysToPayAdapter
import adapter.LoadInfoAdapter
import analytics.AnalyticsHelper
import com.dralerex.truckloads.R
import app.binding.FragmentSearchFilterBinding
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.CreditScore
import com.dralerex.truckloads.model.filter.DaysToPay
import com.dralerex.truckloads.model.filter.LoadInfo
import com.dralerex.truckloads.model.filter.SearchFilter
import com.dralerex.truckloads.model.filter.SearchFilterModel
import com.dralerex.truckloads.model.filter.hasNoFilter
import com.dralerex.truckloads.model.shipment.Shipment
import app.eventbus.EventBus
import io.reactivex.rxkotlin.subscribeBy
import extensions.setDebouncedClick
import extensions.setVisible
import app.base.BaseFragment

class SearchFilterFragment() : BaseFragment(R.layout.fragment_search_filter) {

    /**
     * The primary constructor takes no arguments, so an instance recreated through it gets data
     * and hasMore back only through the argument delegates.
     */
    constructor(data: SearchFilterModel, hasMore: Boolean) : this() {
        this.data = data
        this.hasMore = hasMore
    }
    private val viewBinding: FragmentSearchFilterBinding by fragmentViewBinding(FragmentSearchFilterBinding::bind)

    private var showFavorite: Boolean = false
    /**
     * This caches MembershipPlans.canAccess(DTP_CS). It is set in loadSelectedFilters and
     * refreshLockState, and it decides whether applyFilter redraws the section icons.
     */
    private var featureEnabled: Boolean = false
    /**
     * These working lists are handed to the adapters and assigned into the filter by applyFilter,
     * so they must be changed in place; replacing an instance would separate the adapters from the
     * filter.
     */
    private var shipments: ArrayList<Shipment> = arrayListOf()
    private var creditScores: ArrayList<CreditScore> = arrayListOf()
    private var daysToPay: ArrayList<DaysToPay> = arrayListOf()
    private var loadInfos: ArrayList<LoadInfo> = arrayListOf()
    /**
     * This starts as the saved filter; only the clear button replaces it.
     */
    private var filter: SearchFilter = ShipmentFilter.loadSavedFilter()

    private lateinit var creditScoreAdapter: CreditScoreAdapter
    private lateinit var daysToPayAdapter: DaysToPayAdapter
    private lateinit var loadInfoAdapter: LoadInfoAdapter

    // Both values are kept in the fragment arguments.
    var data : SearchFilterModel by argument()
    var hasMore : Boolean by argument()
    /**
     * Each header checkbox shows all, partial or none by comparing the selection size with the
     * enum size. For example, a full days-to-pay selection shows checked and clears on click. The
     * listener is rebound on every call, so a click on all or partial clears the list and a click
     * on none selects every value. A null selection leaves the icon and listener untouched.
     */
    private fun updateFilterIcons() {
        filter.selectedDaysToPay?.let {
            when {
                it.size == DaysToPay.values().size -> {
                    viewBinding.checkDaysToPay.setImageResource(R.drawable.ic_radio_button_checked)
                    viewBinding.checkDaysToPay.setOnClickListener { onDaysToPayAllClick(it) }
                }
                it.isNotEmpty() -> {
                    viewBinding.checkDaysToPay.setImageResource(R.drawable.ic_radio_button_partial)
                    viewBinding.checkDaysToPay.setOnClickListener { onDaysToPayPartialClick(it) }
                }
                it.isEmpty() -> {
                    viewBinding.checkDaysToPay.setImageResource(R.drawable.ic_radio_button_none)
                    viewBinding.checkDaysToPay.setOnClickListener { onDaysToPayNoneClick(it) }
                }
            }
        }

        filter.selectedCreditScore?.let {
            when {
                it.size == CreditScore.values().size -> {
                    viewBinding.checkCreditScore.setImageResource(R.drawable.ic_radio_button_checked)
                    viewBinding.checkCreditScore.setOnClickListener { onCreditScoreAllClick(it) }
                }
                it.isNotEmpty() -> {
                    viewBinding.checkCreditScore.setImageResource(R.drawable.ic_radio_button_partial)
                    viewBinding.checkCreditScore.setOnClickListener { onCreditScorePartialClick(it) }
                }
                it.isEmpty() -> {
                    viewBinding.checkCreditScore.setImageResource(R.drawable.ic_radio_button_none)
                    viewBinding.checkCreditScore.setOnClickListener { onCreditScoreNoneClick(it) }
                }
            }
        }
    }

    /**
     * The header handlers change the shared list, tell the adapter to redraw and call applyFilter,
     * which again picks the icon and listener for the new state.
     */
    private fun onDaysToPayAllClick(view: View) {
        daysToPay.clear()
        daysToPayAdapter.notifyDataSetChanged()
        applyFilter()
    }

    private fun onDaysToPayPartialClick(view: View) {
        daysToPay.clear()
        daysToPayAdapter.notifyDataSetChanged()
        applyFilter()
    }

    /**
     * Selecting every value also expands the list so the new checks are visible.
     */
    private fun onDaysToPayNoneClick(view: View) {
        daysToPay.clear()
        daysToPay.addAll(DaysToPay.values())
        daysToPayAdapter.notifyDataSetChanged()
        applyFilter()
        viewBinding.daysToPay.setVisible(true)
    }

    private fun onCreditScoreAllClick(view: View) {
        creditScores.clear()
        creditScoreAdapter.notifyDataSetChanged()
        applyFilter()
    }

    private fun onCreditScorePartialClick(view: View) {
        creditScores.clear()
        creditScoreAdapter.notifyDataSetChanged()
        applyFilter()
    }

    private fun onCreditScoreNoneClick(view: View) {
        creditScores.clear()
        creditScores.addAll(CreditScore.values())
        creditScoreAdapter.notifyDataSetChanged()
        applyFilter()
        viewBinding.creditScores.setVisible(true)
    }

    /**
     * When the feature is locked, both gated selections are emptied and their icons are reset by
     * hand, because applyFilter skips updateFilterIcons while featureEnabled is false. The
     * adapters must already exist, so this needs setupViews to have run.
     */
    private fun refreshLockState() {
        featureEnabled = MembershipPlans.canAccess(MemberFeatures.DTP_CS)
        viewBinding.checkDaysToPayLock.setVisible(featureEnabled.not())
        viewBinding.creditScoreLock.setVisible(featureEnabled.not())
        if (featureEnabled.not()) {
            daysToPay.clear()
            creditScores.clear()
            viewBinding.checkDaysToPay.setImageResource(R.drawable.ic_radio_button_none)
            viewBinding.checkCreditScore.setImageResource(R.drawable.ic_radio_button_none)
            applyFilter()
        } else {
            updateFilterIcons()
        }
        daysToPayAdapter.notifyDataSetChanged()
        creditScoreAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the working lists from the filter and the passed data. The lists are cleared and
     * refilled, never replaced, because the adapters keep references to these same instances. A
     * null selection becomes an empty list. Once applyFilter has run, the filter holds these same
     * lists, so its selections are copied before the lists are cleared.
     */
    private fun loadSelectedFilters() {

        featureEnabled = MembershipPlans.canAccess(MemberFeatures.DTP_CS)
        showFavorite = filter.showFavorite
        val selectedCreditScore = filter.selectedCreditScore?.toList()
        val selectedDaysToPay = filter.selectedDaysToPay?.toList()
        val selectedLoadInfo = filter.selectedLoadInfo?.toList()

        shipments.clear()
        // When data has no shipments, the list stays empty and the button reads "0 Result".
        shipments.addAll(data.currentShipment ?: arrayListOf())

        creditScores.clear()
        creditScores.addAll(selectedCreditScore ?: arrayListOf())

        daysToPay.clear()
        daysToPay.addAll(selectedDaysToPay ?: arrayListOf())

        loadInfos.clear()
        loadInfos.addAll(selectedLoadInfo ?: arrayListOf())
    }

    /**
     * This reads featureEnabled, showFavorite and the working lists, so loadSelectedFilters must
     * run first. The clear button calls it again, which builds new adapters over the same list
     * instances and sets every listener again.
     */
    private fun setupViews() {

        viewBinding.checkDaysToPayLock.setVisible(featureEnabled.not())
        viewBinding.creditScoreLock.setVisible(featureEnabled.not())
        if (showFavorite) {
            viewBinding.imageView16.setImageResource(R.drawable.ic_radio_button_checked)
        } else {
            viewBinding.imageView16.setImageResource(R.drawable.ic_radio_button_none)
        }
        viewBinding.favoriteLayout.setOnClickListener {
            onFavoriteClick(it)
        }

        // Each adapter receives every enum value plus the shared selection list, and calls
        // applyFilter after each toggle.
        creditScoreAdapter = CreditScoreAdapter(requireContext(), CreditScore.values(), creditScores) {
            applyFilter()
        }

        daysToPayAdapter = DaysToPayAdapter(requireContext(), DaysToPay.values(), daysToPay) {
            applyFilter()
        }

        loadInfoAdapter = LoadInfoAdapter(LoadInfo.values(), loadInfos) {
            applyFilter()
        }

        viewBinding.creditScores.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Change animations are turned off so that redrawing a row does not cross-fade. The
            // cast assumes the RecyclerView's item animator is a SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
            adapter = creditScoreAdapter
        }

        viewBinding.daysToPay.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
            adapter = daysToPayAdapter
        }

        viewBinding.recyclerView3.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
            adapter = loadInfoAdapter
        }

        // The section headers toggle their lists between expanded and collapsed and swap the
        // chevron to match.
        viewBinding.containerCreditScore.setDebouncedClick {
            if (viewBinding.creditScores.isVisible) {
                viewBinding.creditScores.setVisible(false)
                viewBinding.checkDropDown1.setImageResource(R.drawable.ic_chevron_right_24dp)
            } else {
                viewBinding.creditScores.setVisible(true)
                viewBinding.checkDropDown1.setImageResource(R.drawable.ic_expand_more_24dp)
            }
        }

        viewBinding.containerDaysToPay.setDebouncedClick {
            if (viewBinding.daysToPay.isVisible) {
                viewBinding.daysToPay.setVisible(false)
                viewBinding.checkDropDown2.setImageResource(R.drawable.ic_chevron_right_24dp)
            } else {
                viewBinding.daysToPay.setVisible(true)
                viewBinding.checkDropDown2.setImageResource(R.drawable.ic_expand_more_24dp)
            }
        }

        // Back only logs the filter and closes. It does not save, so edits made on this screen do
        // not reach the saved filter.
        viewBinding.back.setDebouncedClick {
            AnalyticsHelper.trackLoadlistFilter("back", filter)
            close()
        }

        // This turns filtering on and saves the filter in its current form, holding the working
        // lists, before closing.
        viewBinding.showResults.setDebouncedClick {
            AnalyticsHelper.trackLoadlistFilter("show_results", filter)
            ShipmentFilter.isEnabled = true
            ShipmentFilter.saveFilter(filter)
            close()
        }

        // This sets up a default SearchFilter, reloads the working state from it and rebuilds the
        // views. setupViews already ends with applyFilter, so the count is computed twice.
        viewBinding.clear.setDebouncedClick {
            AnalyticsHelper.trackLoadlistFilter("clear", filter)
            filter = SearchFilter()
            loadSelectedFilters()
            setupViews()
            applyFilter()
        }
        applyFilter()
    }

    private fun onFavoriteClick(view: View) {
        showFavorite = !showFavorite
        if (showFavorite) {
            viewBinding.imageView16.setImageResource(R.drawable.ic_radio_button_checked)
        } else {
            viewBinding.imageView16.setImageResource(R.drawable.ic_radio_button_none)
        }
        applyFilter()
    }

    @SuppressLint("SetTextI18n")
    private fun applyFilter() {
        filter.showFavorite = showFavorite
        filter.selectedDaysToPay = daysToPay
        filter.selectedLoadInfo = loadInfos
        filter.selectedCreditScore = creditScores
        // When locked, the icons are left as refreshLockState set them.
        if (featureEnabled) {
            updateFilterIcons()
        }
        // Filtering errors are ignored.
        ShipmentFilter.filterShipments(shipments, filter).subscribeBy(onError = {}, onNext = { currentShipments ->
            val moreSuffix = if (hasMore) "+" else ""
            when {
                // The "+" from hasMore is left off at zero. For example, with hasMore true the
                // text reads "0 Result", "1+ Result" or "7+ Results".
                currentShipments.isEmpty() -> viewBinding.showResults.text = "${currentShipments.size} Result"
                currentShipments.size == 1 -> viewBinding.showResults.text = "${currentShipments.size}$moreSuffix Result"
                else -> viewBinding.showResults.text = "${currentShipments.size}$moreSuffix Results"
            }
        })
        // The clear button shows only while the filter holds some selection, as judged by
        // hasNoFilter.
        viewBinding.clear.setVisible(filter.hasNoFilter().not())
    }

    /**
     * Feature access may change while the fragment is hidden, so the lock state is checked again
     * each time it becomes visible.
     */
    override fun onUserVisibleHintChanged(visible: Boolean) {
        super.onUserVisibleHintChanged(visible)
        if (visible) {
            refreshLockState()
        }
    }

    /**
     * EventBus registration is tied to the view's lifetime and is paired with unregistering in
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        super.onDestroyView()
    }

    /**
     * loadSelectedFilters must come first, because setupViews builds the adapters over the lists
     * it fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadSelectedFilters()
        setupViews()
    }
}
