/*
 * Drives one results list and the views around it: a center progress view, an empty-state
 * container whose inner layout is swapped on demand, a swipe-to-refresh wrapper, and a footer that
 * shows either a paging spinner or a retry error. The constructor binds these views from the root,
 * wraps the list's scrolling in a paging handler and installs the adapter supplied by the
 * callback. Callers then report state changes through the public methods. Most of those methods
 * pick a widget by whether the adapter currently holds rows. Reaching the list end, or tapping
 * retry in the footer, goes through requestMore to the callback's loading hook, and the flags set
 * from outside choose which empty layout appears.
 */
package app.shipments.list

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.AppPrefs
import app.session.FilterScorer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.common.FooterProgressErrorView
import loads.list.LoadsSearchView
import loads.list.LoadsSearchView.SearchType
import loads.list.ShipmentListPresenter
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * Manages the search results list, its empty, progress and error states, and load-more paging.
 */
class SearchResultsView(
    rootView: View,
    private val callback: ResultsCallback,
    val presenter: LoadsSearchView
) : FooterProgressErrorView.OnErrorClickListener {

    /**
     * Host hooks: canLoadMore gates every paging request, onLoadMore starts the fetch, and
     * getListAdapter is read once, during construction.
     */
    interface ResultsCallback {
        fun canLoadMore(): Boolean
        fun onLoadMore()
        fun getListAdapter(): ListAdapter
    }

    /**
     * Held as a plain View so that either a StickyListHeadersListView or a ListView can sit under
     * the list id; the code below branches on the concrete class.
     */
    private val listView: View
    private val progressView: View
    private val emptyView: ViewGroup
    private val refreshLayout: SwipeRefreshLayout
    private val footerView: FooterProgressErrorView
    private val scrollHandler: AdapterPopup
    /**
     * Points at the message text of whichever empty layout was inflated last; it is null when that
     * layout has no message view, and setEmptyText then does nothing.
     */
    private var emptyMessageView: TextView? = null

    // State set externally.
    private var hasMore = false
    /**
     * When filtered or showAll is true, the filter score is skipped and the default empty layout
     * is used; filtered also hides the edit-criteria link for shipment lists.
     */
    private var filtered = false
    private var showAll = false
    /**
     * Optional observer that gets every scroll callback after this view's own paging and refresh
     * handling.
     */
    var scrollListener: AbsListView.OnScrollListener? = null

    // Listeners invoked from the empty-state click handlers.
    lateinit var editCriteriaTextListener: View.OnClickListener
    /**
     * These lateinit listeners must be assigned before the user taps a matching empty-state
     * control, otherwise the click throws UninitializedPropertyAccessException.
     */
    lateinit var tooltipDateListener: FilterScorer.FilterClearListener
    lateinit var tooltipTrailerTypeListener: FilterScorer.EquipmentSelectionListener

    /**
     * The root layout must provide views under these platform ids and under the swipe refresh id.
     */
    private val listId: Int get() = android.R.id.list
    private val progressId: Int get() = android.R.id.progress
    private val emptyViewId: Int get() = android.R.id.empty

    init {
        listView = rootView.findViewById(listId)
        progressView = rootView.findViewById(progressId)
        emptyView = rootView.findViewById(emptyViewId)
        // This runs while filtered and showAll are still false and with loading set to true, so
        // the first empty container always holds the default layout, and its message view is ready
        // for setEmptyText.
        inflateEmptyLayout(rootView.context, true)

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)

        // The footer starts hidden and reports retry taps back to onErrorRetry.
        footerView = FooterProgressErrorView(rootView.context)
        footerView.setOnErrorClickListener(this)
        footerView.hide()

        scrollHandler = object : AdapterPopup() {
            // No page is requested while the list is GONE, for example after an empty result or
            // hideStatus.
            override fun onReachedEnd(currentPage: Int) {
                if (listView.visibility != View.GONE) {
                    requestMore()
                }
            }

            override fun onScroll(view: AbsListView, firstRow: Int, visibleRowCount: Int, totalRow: Int) {
                super.onScroll(view, firstRow, visibleRowCount, totalRow)
                scrollListener?.onScroll(view, firstRow, visibleRowCount, totalRow)
            }

            // Only the idle and touch-scroll states are handled. During a fling, pull-to-refresh
            // stays disabled from the touch scroll before it until the list comes to rest.
            override fun onScrollStateChanged(view: AbsListView?, arg: Int) {
                when (arg) {
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        // The presenter hears the visible range only once scrolling settles, not
                        // on every scroll frame.
                        when (listView) {
                            is StickyListHeadersListView -> {
                                presenter.onVisibleRangeChanged(listView.firstVisiblePosition, listView.lastVisiblePosition)
                            }
                            is ListView -> {
                                presenter.onVisibleRangeChanged(listView.firstVisiblePosition, listView.lastVisiblePosition)
                            }
                        }
                        refreshLayout.setEnabled(true)
                    }
                    // A finger drag disables pull-to-refresh and stops the root from intercepting
                    // the touch, so dragging up the list is not taken as a refresh gesture.
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                        (rootView as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                        refreshLayout.setEnabled(false)
                    }
                }
                scrollListener?.onScrollStateChanged(view, arg)
            }
        }

        // With the sticky list, the callback's adapter must implement StickyListHeadersAdapter, or
        // the cast throws. With a plain ListView, the footer is added as non-selectable.
        if (listView is StickyListHeadersListView) {
            (listView as StickyListHeadersListView).addFooterView(footerView)
            (listView as StickyListHeadersListView).setAdapter(callback.getListAdapter() as StickyListHeadersAdapter)
            (listView as StickyListHeadersListView).setOnScrollListener(scrollHandler)
        } else if (listView is ListView) {
            (listView as ListView).addFooterView(footerView, null, false)
            (listView as ListView).adapter = callback.getListAdapter()
            (listView as ListView).setOnScrollListener(scrollHandler)
        }
    }

    // ── Public API ──

    fun setHasMore(hasMore: Boolean) { this.hasMore = hasMore }
    fun setFiltered(filtered: Boolean) { this.filtered = filtered }
    fun setShowAll(showAll: Boolean) { this.showAll = showAll }
    fun setEmptyText(text: String) { emptyMessageView?.text = text }

    /**
     * When the result is empty, the empty view depends on the search type. An empty SHIPMENT_LIST
     * gets the filter-scored layout. An empty CAPACITY_RATIO_DETAIL, TOP_LANES or
     * TOP_STATES_DETAIL gets the default layout without the criteria link. Any other type gets the
     * plain layout with text for that type. In every empty case the list itself is hidden.
     */
    fun onSearchResults(type: SearchType) {
        // The paging handler is reset and told whether the adapter now holds no rows.
        scrollHandler.resetPaging(isListEmpty())
        footerView.hide()
        progressView.visibility = View.GONE
        if (isListEmpty()) {
            if (type == SearchType.SHIPMENT_LIST) {
                showEmptyState(emptyView.context, false, SearchType.SHIPMENT_LIST)
            } else {
                when (type) {
                    SearchType.CAPACITY_RATIO_DETAIL,
                    SearchType.TOP_LANES,
                    SearchType.TOP_STATES_DETAIL -> showSimpleEmpty(emptyView.context)
                    else -> showEmptyMessage(emptyView.context, type)
                }
            }
            listView.visibility = View.GONE
        } else {
            setViewVisibility(emptyView, View.GONE)
            listView.visibility = View.VISIBLE
        }
    }

    /**
     * The rows were cleared: paging starts again from the first page and the foot is hidden.
     */
    fun clearViewCache() {
        scrollHandler.resetPaging(true)
        footerView.hide()
    }

    fun scrollToTop() {
        when (listView) {
            is StickyListHeadersListView -> listView.setSelectionFromTop(0, 0)
            is ListView -> listView.setSelectionFromTop(0, 0)
        }
    }

    /**
     * With no rows the error replaces the empty message. Otherwise it shows in the footer, whose
     * retry tap calls requestMore again.
     */
    fun showErrorText(message: String) {
        if (isListEmpty()) {
            setEmptyText(message)
        } else {
            footerView.setErrorText(message)
            footerView.showError()
        }
    }

    /**
     * Hides every status widget and the list itself, so nothing is visible until another show
     * call.
     */
    fun hideStatus() {
        footerView.hide()
        progressView.visibility = View.GONE
        setViewVisibility(emptyView, View.GONE)
        listView.visibility = View.GONE
    }

    /**
     * When more can be loaded, the spinner is shown before the callback starts the fetch.
     * Otherwise the footer is hidden so that a stale spinner or error does not stay on screen.
     */
    fun requestMore() {
        if (callback.canLoadMore()) {
            showProgress()
            callback.onLoadMore()
        } else {
            footerView.hide()
        }
    }

    /**
     * Example: with zero rows the empty container is rebuilt with loading set to true, which
     * always gives the default layout. With rows present the footer spinner shows instead. The
     * center progress view is hidden in both cases.
     */
    fun showLoading(type: SearchType) {
        scrollHandler.resetPaging(true)
        if (isListEmpty()) {
            showEmptyState(emptyView.context, true, type)
            footerView.hide()
        } else {
            setViewVisibility(emptyView, View.GONE)
            footerView.showProgress()
        }
        progressView.visibility = View.GONE
    }

    fun showProgress() {
        if (isListEmpty()) {
            footerView.hide()
            // While the swipe refresh spinner is active the center progress stays hidden, so an
            // empty list shows only one spinner.
            if (!refreshLayout.isRefreshing) {
                progressView.visibility = View.VISIBLE
            }
        } else {
            footerView.showProgress()
            progressView.visibility = View.GONE
        }
        setViewVisibility(emptyView, View.GONE)
    }

    // ── Empty state cycle ──

    private fun showEmptyState(context: Context, loading: Boolean, type: SearchType) {
        inflateEmptyLayout(context, loading)
        // Every layout that inflateEmptyLayout can choose must contain empty_criteria_text,
        // because this lookup is not null-safe.
        if (filtered || type != SearchType.SHIPMENT_LIST) {
            emptyView.findViewById<TextView>(R.id.empty_criteria_text).visibility = View.GONE
        }
        setViewVisibility(emptyView, View.VISIBLE)
    }

    /**
     * Rebuilds the container with the default layout and hides its criteria link. Unlike
     * inflateEmptyLayout, it attaches no click handlers.
     */
    private fun showSimpleEmpty(context: Context) {
        val container: ViewGroup = emptyView.findViewById(R.id.empty_container)
        container.removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.empty_loads, container, true)
        emptyMessageView = emptyView.findViewById(R.id.empty_message_text)
        emptyView.findViewById<TextView>(R.id.empty_criteria_text).visibility = View.GONE
        setViewVisibility(emptyView, View.VISIBLE)
    }

    private fun showEmptyMessage(context: Context, type: SearchType) {
        bindEmptyText(context, type)
        setViewVisibility(emptyView, View.VISIBLE)
    }

    /**
     * Takes the filter from the presenter when it is a ShipmentListPresenter, and from the saved
     * home filter otherwise. It scores that filter and replaces the container's content with the
     * chosen layout.
     */
    private fun inflateEmptyLayout(context: Context, loading: Boolean) {
        val filter: Filter = if (presenter is ShipmentListPresenter) {
            (presenter as ShipmentListPresenter).getFilter()
        } else {
            AppPrefs.loadHomeFilter()
        }

        // -1 matches neither score tested below, so it forces the default layout.
        val emptyFilterState = if (filtered || showAll) -1 else FilterScorer.scoreFilter(filter)

        // The filter-specific layouts are only used when not forced to the default one
        val layoutId = when {
            // Loading wins over the score: even a score of 5 gives empty_loads while loading is
            // true. With loading false, score 5 picks empty_loads_bits_empty, 6 picks
            // empty_loads_no_bits_empty, and any other score, including -1, gives the default.
            loading -> R.layout.empty_loads
            emptyFilterState == 5 -> R.layout.empty_loads_bits_empty
            emptyFilterState == 6 -> R.layout.empty_loads_no_bits_empty
            else -> R.layout.empty_loads
        }

        val container: ViewGroup = emptyView.findViewById(R.id.empty_container)
        container.removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, container, true)
        emptyMessageView = emptyView.findViewById(R.id.empty_message_text)

        // A layout may lack some of these controls, so the lookups are null-safe and only the
        // views present get a click handler.
        container.findViewById<View?>(R.id.empty_criteria_flatbed)?.setOnClickListener { onFlatbedClick(it) }
        container.findViewById<View?>(R.id.empty_criteria_van)?.setOnClickListener { onVanClick(it) }
        container.findViewById<View?>(R.id.empty_criteria_date)?.setOnClickListener { onDateClick(it) }
        container.findViewById<View?>(R.id.empty_criteria_text)?.setOnClickListener { onEditCriteriaClick(it) }
    }

    /**
     * Swaps in the plain layout and fills the title and subtitle by search type. For example,
     * MY_LOADS_SAVED gets its own strings for both, while MY_LOADS_EMAILED keeps the generic title
     * and gets its own subtitle.
     */
    private fun bindEmptyText(context: Context, type: SearchType) {
        val container: ViewGroup = emptyView.findViewById(R.id.empty_container)
        container.removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.empty_loads_plain, container, true)

        val messageText: TextView = emptyView.findViewById(R.id.empty_title_text)
        emptyMessageView = emptyView.findViewById(R.id.empty_message_text)
        val subText: TextView = emptyView.findViewById(R.id.empty_sub_text)

        messageText.text = when (type) {
            SearchType.MY_LOADS_SAVED -> context.resources.getString(R.string.no_posted_loads)
            SearchType.MY_BROKERS_SAVED -> context.resources.getString(R.string.no_following_data)
            SearchType.MY_LOADS_VIEWED -> context.resources.getString(R.string.no_viewed_loads)
            else -> context.resources.getString(R.string.no_loads)
        }

        subText.text = when (type) {
            SearchType.MY_LOADS_SAVED -> context.resources.getString(R.string.no_posted_loads_sub)
            SearchType.MY_BROKERS_SAVED, SearchType.MY_LOADS_VIEWED -> ""
            SearchType.MY_LOADS_EMAILED -> context.resources.getString(R.string.no_loads_emailed)
            SearchType.MY_LOADS_CALLED -> context.resources.getString(R.string.no_loads_called)
            else -> context.resources.getString(R.string.no_loads_criteria)
        }

        // This restyling lasts only until the next call, which inflates fresh views with their
        // layout styles.
        if (type == SearchType.MY_BROKERS_SAVED) {
            messageText.setTextColor(context.resources.getColor(R.color.tpBlack))
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    /**
     * The ExpandableListView check comes first because that class is itself a ListView.
     */
    private fun isListEmpty(): Boolean = when {
        listView is ExpandableListView -> (listView as ExpandableListView).expandableListAdapter.isEmpty
        listView is StickyListHeadersListView -> (listView as StickyListHeadersListView).adapter.isEmpty
        else -> (listView as ListView).getAdapter().isEmpty
    }

    private fun setViewVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    // ── OnErrorClickListener ──

    override fun onErrorRetry() {
        // A footer retry runs the normal paging request, so canLoadMore still applies.
        requestMore()
    }

    // ── Empty-state click handlers — delegate to the listeners set on this view ──

    private fun onFlatbedClick(v: View) {
        tooltipTrailerTypeListener.onEquipmentSelected(Equipment.Flatbed)
    }

    private fun onVanClick(v: View) {
        tooltipTrailerTypeListener.onEquipmentSelected(Equipment.Van)
    }

    private fun onDateClick(v: View) {
        tooltipDateListener.onFilterCleared()
    }

    private fun onEditCriteriaClick(v: View) {
        editCriteriaTextListener.onClick(v)
    }
}
