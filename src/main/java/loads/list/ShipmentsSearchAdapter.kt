package loads.list

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.profile.ProfileEditor
import app.shipments.SortOption
import banner.Banner
import app.board.capacityratio.SortType
import android.view.ViewGroup
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.DestinationData
import com.dralerex.truckloads.jobs.response.LaneData
import com.dralerex.truckloads.jobs.response.SearchNearbyLoads
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.tools.response.Alert

/**
 * Adapter of the load board list: the shipment rows and the list header (counts, add alert, save
 * search) of SavedSearchHeaderAdapter, the loading state of the list foot, and the screen's
 * callbacks for the row actions.
 */
class ShipmentsSearchAdapter(
    activity: FragmentActivity,
    val searchType: LoadsSearchView.SearchType = LoadsSearchView.SearchType.SHIPMENT_LIST
) : SavedSearchHeaderAdapter(activity) {

    init {
        // A My Loads list is no search: its header offers no alert and no saved search.
        hidden = searchType.isMyLoadsType
    }

    var cardNameProvider: (() -> String)? = null

    /** Foot of the list: 1 loading, 4 loaded, 7 failed (retry). */
    var loadingState = 4
        private set
    private var fromAlert = false
    private var banner: Banner? = null
    private var sortTypeListener: LoadsSearchView? = null
    private var brokerSortTypeListener: LoadsSearchView? = null

    private var onRetry: (() -> Unit)? = null
    private var onLoadMore: (() -> Unit)? = null
    private var onFeedback: (() -> Unit)? = null
    private var onEditProfile: (() -> Unit)? = null
    private var onReload: (() -> Unit)? = null
    private var onUpdateSearch: (() -> Unit)? = null
    private var onShowCount: ((Int) -> Unit)? = null
    private var onSortChanged: ((SortType) -> Unit)? = null
    private var onBrokerSortChanged: ((SortOption) -> Unit)? = null
    private var onBannerChanged: ((Banner?) -> Unit)? = null

    /** Taps on the suggestions of an empty search. */
    var onTryLane: ((LaneData, Boolean) -> Unit)? = null
    var onSearchNearby: ((SearchNearbyLoads, Boolean) -> Unit)? = null
    var onDestinationSelect: ((DestinationData?) -> Unit)? = null
    var onPromoOption: ((Int) -> Unit)? = null
    var onEmptySearch: (() -> Unit)? = null

    /** Shipment rows, banners and suggestions left out. */
    val loadedCount: Int
        get() = itemData.count { it.shipment != null }

    fun setShipments(list: List<ShipmentItemModel>) {
        itemData.clear()
        itemData.addAll(list)
        onShowCount?.invoke(totalCount)
        notifyDataSetChanged()
    }

    fun clear() {
        itemData.clear()
        totalCount = 0
        similarCount = 0
        alertCount = 0
        notifyDataSetChanged()
    }

    fun setLoading2(state: Int) {
        loadingState = state
        notifyDataSetChanged()
    }

    fun setFromAlert(fromAlert: Boolean) {
        this.fromAlert = fromAlert
    }

    fun setBanner(banner: Banner) {
        this.banner = banner
        onBannerChanged?.invoke(banner)
        notifyDataSetChanged()
    }

    /** The presenters that the sort header of the list reloads. */
    fun setSortTypeListener(listener: LoadsSearchView) {
        sortTypeListener = listener
    }

    fun setBrokerSortTypeListener(listener: LoadsSearchView) {
        brokerSortTypeListener = listener
    }

    /** A sort picked in the list header of the capacity lists: the screen re-sorts and the presenter reloads. */
    fun changeSort(sort: SortType) {
        onSortChanged?.invoke(sort)
        sortTypeListener?.refresh()
    }

    /** A sort picked in the list header of the lane lists. */
    fun changeBrokerSort(sort: SortOption) {
        onBrokerSortChanged?.invoke(sort)
        brokerSortTypeListener?.refresh()
    }

    /** The suggestion rows (21 destinations, 23 other lanes, 25 nearby cities) have views of their own. */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val layout = when (item.type) {
            21 -> R.layout.shipments_list_header_any_where
            23 -> R.layout.shipments_list_empty_state_header
            25 -> R.layout.shipments_list_nearby_loads
            else -> return super.getView(position, convertView, parent)
        }
        val view = convertView ?: layoutInflater.inflate(layout, parent, false)
        item.anyWhereSelect?.let { AnyWhereViewHolder(this, view, position).bindAnyWhere(position, it) }
        item.emptySuggestSelect?.let { LanesViewHolder(this, view).bindLanes(position, it) }
        item.nearbyLoadsSelect?.let { selection ->
            val nearby = selection.nearbyLoads.origin.orEmpty() + selection.nearbyLoads.destination.orEmpty()
            list(view).adapter = NearbyOriginAdapter().apply {
                setItems(nearby, ArrayList(listOfNotNull(selection.selected))) { city, _ -> selection.selected = city; onSearchNearby?.invoke(city, true); this@ShipmentsSearchAdapter.notifyDataSetChanged() }
            }
        }
        return view
    }

    fun setOnAlertClickListener(listener: () -> Unit) { onAddClick = listener }
    fun setOnSaveSearchListener(listener: (Alert) -> Unit) { onAlertClick = listener }
    fun setOnUnsaveSearchListener(listener: (Alert) -> Unit) { onSavedSearchClick = listener }
    fun setOnRetryListener(listener: () -> Unit) { onRetry = listener }
    fun setOnLoadMoreListener(listener: () -> Unit) { onLoadMore = listener }
    fun setOnFeedbackListener(listener: () -> Unit) { onFeedback = listener }
    fun setOnEditProfileListener(listener: () -> Unit) { onEditProfile = listener }
    fun setOnReloadListener(listener: () -> Unit) { onReload = listener }
    fun setOnUpdateSearchListener(listener: () -> Unit) { onUpdateSearch = listener }
    fun setOnShowCountListener(listener: (Int) -> Unit) { onShowCount = listener }
    fun setOnSortChangedListener(listener: (SortType) -> Unit) { onSortChanged = listener }
    fun setOnBrokerSortChangedListener(listener: (SortOption) -> Unit) { onBrokerSortChanged = listener }
    fun setOnBannerChangedListener(listener: (Banner?) -> Unit) { onBannerChanged = listener }

    /** The foot row: retry after a failure, otherwise the next page. */
    fun onFooterClick() {
        if (loadingState == 7) onRetry?.invoke() else onLoadMore?.invoke()
    }

    /** Header of the loads to anywhere shown for an empty search: the picked destination tab. */
    class AnyWhereViewHolder(val adapter: ShipmentsSearchAdapter, val view: View, val position: Int) {
        fun bindAnyWhere(position: Int, selection: SuggestionSelection) {
            val city = selection.citySelect
            view.findViewById<TextView>(R.id.suggestion_title).text = if (city == null) "Loads to anywhere" else "Loads to ${city.toCity}, ${city.toState}"
            view.setOnClickListener { adapter.onReload?.invoke() }
            // Tabs: 0 top rate, 1 tight capacity, 2 plentiful loads; a tab whose figures the plan hides opens its promo.
            tabs(view, R.id.suggestion_tabs, listOf("Top rate", "Tight capacity", "Plentiful loads"), selection.tabSelectIndex) { tab ->
                val open = when (tab) {
                    0 -> MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)
                    1 -> MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)
                    else -> MembershipPlans.hasPaidPlan()
                }
                if (open) { selection.tabSelectIndex = tab; adapter.notifyDataSetChanged() } else adapter.onPromoOption?.invoke(tab)
            }
            val data = selection.suggestionDestination
            val cities = listOf(data.topRate, data.tightCapacity, data.plentifulLoads)[selection.tabSelectIndex].orEmpty()
            list(view).adapter = DestinationAdapter().apply {
                setData(selection.tabSelectIndex, cities, ArrayList(listOfNotNull(city))) { picked, _ ->
                    selection.citySelect = picked
                    adapter.onDestinationSelect?.invoke(picked)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /** Header of the lane suggestions shown for an empty search: the picked lane tab. */
    class LanesViewHolder(val adapter: ShipmentsSearchAdapter, val view: View) {
        fun bindLanes(position: Int, selection: EmptyLaneSelection) {
            view.setOnClickListener { adapter.onUpdateSearch?.invoke() }
            // One tab a lane title (EmptyLaneSuggestionTab), each listing its lanes.
            val lanes = selection.emptySuggest.laneSuggestion.orEmpty()
            val titles = lanes.map { it.title.orEmpty() }.distinct()
            tabs(view, R.id.suggestion_tabs, titles, selection.tabSelectIndex) { tab -> selection.tabSelectIndex = tab; adapter.notifyDataSetChanged() }
            val shown = lanes.filter { it.title.orEmpty() == titles.getOrNull(selection.tabSelectIndex) }
            tabs(view, R.id.suggestion_lanes, shown.map { "${it.fromCity}, ${it.fromState} to ${it.toCity}, ${it.toState}" }, -1) { lane ->
                adapter.onTryLane?.invoke(shown[lane], false)
            }
            view.findViewById<View>(R.id.search_brokers).setOnClickListener { adapter.onEmptySearch?.invoke() }
        }
    }

    /** List banner asking for a profile field (USDOT number, phone) with its input and button. */
    class InputBannerViewHolder(val view: View, val editText: EditText, val button: TextView)

    companion object {
        /** Fills a group with one text per label, the selected one in bold; a tap hands on the label's index. */
        private fun tabs(view: View, id: Int, labels: List<String>, selected: Int, onTap: (Int) -> Unit) {
            val group = view.findViewById<ViewGroup>(id)
            group.removeAllViews()
            labels.forEachIndexed { i, label ->
                group.addView(TextView(view.context).apply {
                    text = label
                    setPadding(24, 16, 24, 16)
                    setTypeface(null, if (i == selected) Typeface.BOLD else Typeface.NORMAL)
                    setOnClickListener { onTap(i) }
                })
            }
        }

        /** The row's horizontal list of city chips. */
        private fun list(view: View): RecyclerView = view.findViewById<RecyclerView>(R.id.suggestion_list).apply {
            if (layoutManager == null) layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }

        /** The banner's button is on only for a valid value of a field that may still be set. */
        fun setButtonState(editor: ProfileEditor, holder: InputBannerViewHolder, value: String) {
            holder.button.isEnabled = editor.isEditable() && editor.isValidField(value)
        }
    }
}
