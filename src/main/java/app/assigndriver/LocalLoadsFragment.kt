/*
 * Shows one tab of command loads as a paged list, fetching through LoadViewModel and redrawing
 * from its LiveData results. Fetches go through loadLoads or reloadLoads, which ask for server
 * data when the session has carrier info and local data otherwise. The loads observer then feeds
 * showLoads, which fills the adapter, copies its items into loads and allLoads, and sets the
 * banner, empty state and count header. Tab visibility, filters, pull-to-refresh and action
 * results route back into resetAndLoad or loadLoads, while skipNextLoad and initialized decide
 * whether a fetch happens. The menu group is stored in the fragment arguments through a small
 * delegate.
 */
package app.assigndriver

import app.navigation.Navigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.AnalyticsTracker2
import app.binding.RelativeFontBinding
import app.binding.ScrollListBinding
import app.command.dialog.CommandLoadFilterDialog
import app.command.dialog.CommandMenuTooltip
import app.command.dialog.ConfirmDeleteLoadDialog
import app.command.dialog.MessageDialog
import app.command.dialog.show2
import app.command.dialog.showAssignDialog
import app.command.dialog.showCommandLoadDialog
import app.command.dialog.showCommandMenuDialog
import app.command.load.CommandAddLoadFragment
import app.command.load.LoadDetailFragment
import app.loads.LoadGroup
import app.loads.LoadFilter
import app.loads.LoadStatus
import app.loads.parseStatus
import app.loads.RowAction
import app.loads.hasFilters
import app.loads2.EmptyResult
import app.loads2.LoadActionResult
import app.loads2.LoadResultWithLoad
import app.loads2.LoadViewModel
import app.loads2.PagedLoadResponse
import app.loads2.SimpleResult2
import app.session.UserSession
import app.util.ToastHelper
import app.base.BaseFragment
import app.fragment.ext.putBundleValue
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.file.command.CommandLoadLocalManager
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.view.command.adapter.CommandAction
import com.dralerex.truckloads.view.command.adapter.LoadAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import extensions.setIconTint
import extensions.setTextColorRes
import extensions.setVisible

class LocalLoadsFragment() :
    BaseFragment(),
    CommandLoadFilterDialog.Parent,
    ConfirmDeleteLoadDialog.Parent {
    /**
     * Local count from the last successful paged response; showLoads adds it to totalCount for the
     * header, e.g. 12 server plus 3 local shows "15 Loads".
     */
    private var extraCount = 0
    /**
     * True once a first fetch has been made for this tab; onViewCreated and hiding reset it to
     * whether the session has carrier info.
     */
    private var initialized = false
    private lateinit var loadAdapter: LoadAdapter
    private lateinit var viewBinding: ScrollListBinding

    /**
     * Delegate backing menu, which reads and writes the fragment arguments rather than a field.
     */
    private val menuProperty = property<LoadGroup>()
    private val parentFragmentLazy by lazy { parentFragment as CommandLoadTabsFragment }

    override var filter = LoadFilter()
    private val viewModelLazy by viewModels<LoadViewModel>()
    private lateinit var countHeader: RelativeFontBinding

    private val parentLoadsFragment: CommandLoadTabsFragment
        get() = parentFragmentLazy

    /**
     * Sets menu through the delegate, so the value lands in the arguments Bundle and is read back
     * the same way after the no-argument constructor recreates the fragment.
     */
    constructor(menu: LoadGroup) : this() {
        this.menu = menu
    }

    private val viewModel: LoadViewModel get() = viewModelLazy

    /**
     * Starts at 20; resetAndLoad can raise it to the number of loads already shown, so a refresh
     * fetches them all in one page.
     */
    private var pageSize = 20
    /**
     * Both lists are cleared and refilled from the adapter's items on every showLoads, so outside
     * replaceLoad they hold the same loads.
     */
    private val loads = ArrayList<CommandLoad>()
    private val allLoads = ArrayList<CommandLoad>()
    private var totalCount = 0
    private var hasFilter = false
    private var scrollToTop = false
    private var skipNextLoad = false
    private var showRefreshed = false
    private var page = 0
    /**
     * Set on any successful paged response, local or not, and checked when the tab is shown again
     * to redraw from allLoads instead of fetching.
     */
    private var loadedFromServer = false
    private var loadMoreEnabled = false
    private var selectable = false

    override val initialCount: Int get() = totalCount

    /**
     * Needs carrier info and runs at most once until initialized is cleared; without carrier info
     * it does nothing.
     */
    private fun loadOnFirstShow() {
        if (!UserSession.hasCarrierInfo()) return
        if (initialized) return
        initialized = true
        loadLoads()
    }

    /**
     * Always restarts at page 0, so the observer's setItems replaces the list. It is swallowed
     * once when skipNextLoad is armed, for example by hiding the tab.
     */
    private fun loadLoads() {
        if (skipNextLoad) {
            skipNextLoad = false
            return
        }
        page = 0
        // The type comes from the parent tabs fragment's menu, not this fragment's own menu
        // property.
        viewModel.requestLoads(
            local = !UserSession.hasCarrierInfo(),
            page = page,
            size = pageSize,
            type = parentLoadsFragment.menu.serviceKey,
            filter = currentFilter2(),
        )
    }

    /**
     * Asks for the current page without resetting it or checking skipNextLoad; used by the
     * adapter's load-more callback, where page already points past the pages shown.
     */
    private fun reloadLoads() {
        viewModel.requestLoads(
            local = !UserSession.hasCarrierInfo(),
            page = page,
            size = pageSize,
            type = parentLoadsFragment.menu.serviceKey,
            filter = currentFilter2(),
        )
    }

    /**
     * Picks the overflow-menu actions from the parsed status. A null status, which covers loads
     * with no statusLoad (the same ones that trigger the Upload banner), offers only Edit and
     * Delete. Canceled loads offer Duplicate and Delete, and any other status not listed gets
     * everything except Reassign.
     */
    private fun buildActions(load: CommandLoad): List<RowAction> {
        val status = load.statusLoad?.let { it.parseStatus() }
        return when (status) {
            null -> listOf(
                RowAction.Edit,
                RowAction.Delete,
            )

            LoadStatus.Pending,
            LoadStatus.Accepted,
            LoadStatus.Rejected,
            LoadStatus.InTransit,
            -> listOf(
                RowAction.Duplicate,
                RowAction.Reassign,
                RowAction.Edit,
                RowAction.Delete,
                RowAction.Cancel,
            )

            LoadStatus.Canceled ->
                listOf(
                    RowAction.Duplicate,
                    RowAction.Delete,
                )

            else -> listOf(
                RowAction.Duplicate,
                RowAction.Edit,
                RowAction.Delete,
                RowAction.Cancel,
            )
        }
    }

    /**
     * On show, a tab that is already initialized and has a successful response redraws allLoads. A
     * tab that is not initialized after loadOnFirstShow refetches through resetAndLoad. Without
     * carrier info initialized stays false, so every show fetches the local list again.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            skipNextLoad = false
            loadOnFirstShow()
            if (initialized) {
                if (loadedFromServer) {
                    // page is set to 0 only for this call, so showLoads replaces the adapter
                    // contents instead of appending, then restored so load-more continues from the
                    // right page.
                    val loadedPages = page
                    page = 0
                    showLoads(allLoads)
                    page = loadedPages
                }
            } else {
                resetAndLoad()
            }
        } else {
            // Hiding the tab posts an empty result and arms skipNextLoad, so the next loadLoads
            // call while hidden is swallowed once instead of fetching for a hidden page; showing
            // the page disarms it, so a filter applied there reloads.
            skipNextLoad = true
            // With carrier info this stays true, so showing the tab again redraws from allLoads
            // rather than fetching.
            initialized = UserSession.hasCarrierInfo()
            // The observer ignores EmptyResult, so this only replaces the last value the LiveData
            // holds and replays to a new observer.
            viewModel.loads.postValue(EmptyResult())
        }
    }

    /**
     * Matches by id when the new load has one, otherwise by loadId, and writes the new load at the
     * matching position in both loads and allLoads; nothing changes when no load matches.
     */
    fun replaceLoad(load: CommandLoad) {
        val existing = if (load.id != null) allLoads.find { it.id == load.id } else {
            allLoads.find { it.loadId == load.loadId }
        }
        if (existing != null) {
            val loadsIndex = loads.indexOf(existing)
            val allLoadsIndex = allLoads.indexOf(existing)
            loads[loadsIndex] = load
            allLoads[allLoadsIndex] = load
        }
    }

    /**
     * Returns null for no filter. A driverId on the parent forces filtering on: it sets hasFilter
     * and writes the id into filter.searchId, so the change persists and later disables
     * pull-to-refresh.
     */
    private fun currentFilter2(): LoadFilter? {
        if (parentLoadsFragment.driverId != null) {
            hasFilter = true
            filter.searchId = parentLoadsFragment.driverId
        }
        return if (hasFilter) filter else null
    }

    private fun setupViews() {
        // inflated against the list (its layout manager set first), so the count row keeps its full width
        viewBinding.listView.layoutManager = LinearLayoutManager(viewBinding.listView.context)
        countHeader = RelativeFontBinding.inflate(layoutInflater, viewBinding.listView, false)
        loadAdapter = LoadAdapter(
            onActionClick = { load, action -> onCommand(load, action) },
            onMenuClick = { item, imageView -> onMenuSelected(item, imageView) },
        )
        // The count row is the adapter's header and sits above the loads.
        loadAdapter.addHeader(countHeader.root)
        if (UserSession.hasCarrierInfo()) {
            // Load-more is wired only with carrier info; local lists are fetched whole and never
            // paged.
            loadAdapter.setLoadMoreListener({ onRetryLoads() }, viewBinding.listView)
        }

        viewBinding.listView.adapter = loadAdapter
        (viewBinding.listView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    }

    private fun observeViewModel() {
        // The spinner shows only for a first-page fetch that is not a pull-to-refresh, and the
        // parent's filter icon is disabled while any fetch runs.
        viewModel.fetching.observe(viewLifecycleOwner) { fetching ->
            setVisible(viewBinding.progressBar, fetching && page == 0 && !viewBinding.refreshLayout.isRefreshing)
            parentLoadsFragment.filterIcon.isEnabled = !fetching
        }

        viewModel.mutating.observe(viewLifecycleOwner) { mutating ->
            if (mutating) Navigator.showLoading(this) else Navigator.hideLoading(this)
        }

        viewModel.loads.observe(viewLifecycleOwner) { response ->
            when (response) {
                is PagedLoadResponse -> {
                    if (response.success) {
                        // showLoads runs before page is incremented, so a first response at page 0
                        // replaces the items and later ones append. Local responses never advance
                        // page.
                        loadedFromServer = true
                        val list = response.data.orEmpty()
                        totalCount = response.count
                        extraCount = response.localCount
                        // Load-more stays on only for server data that came back as a full page
                        // and is not the whole total, e.g. count 50 with 20 returned enables it,
                        // count 15 with 15 returned does not.
                        loadMoreEnabled = !response.local &&
                            totalCount != list.size &&
                            list.size >= pageSize

                        showLoads(list)
                        if (!response.local) {
                            page += 1
                        } else {
                            if (showRefreshed)
                                ToastHelper.showToastText(requireContext(), "Local Loads Refreshed")
                        }
                    }
                    // Cleared after every paged response, so the refreshed toast appears at most
                    // once per resetAndLoad(refreshed = true).
                    showRefreshed = false
                }

                is LoadResultWithLoad -> {
                    if (response.success) {
                        // A cancel result reloads from page 0 with the page size widened to the
                        // loads on screen.
                        resetAndLoad()
                        ToastHelper.showToastText(requireContext(), "Cancelled Successfully")
                    } else {
                        ToastHelper.showToastText(requireContext(), response.error)
                    }
                }

                is LoadActionResult -> {
                    if (response.success) {
                        resetAndLoad()
                        ToastHelper.showToastText(requireContext(), "Deleted Successfully")
                    } else {
                        ToastHelper.showToastText(requireContext(), response.error)
                    }
                }

                is SimpleResult2 -> {
                    if (response.success) {
                        // After an upload the list is fetched again with the current page size and
                        // scroll position; an armed skipNextLoad still swallows this call.
                        loadLoads()
                        ToastHelper.showToastText(requireContext(), "Load Uploaded Successfully")
                    } else {
                        ToastHelper.showToastText(requireContext(), response.error)
                    }
                }

                else -> {}
            }
        }
        // Runs the first fetch only after the observers are attached, so its result reaches
        // showLoads.
        loadLoads()
    }

    /**
     * Without carrier info, assign, reassign and card clicks go to show2 with a source label. With
     * it they need a non-null id and do nothing otherwise. Upload goes to the view model in both
     * cases.
     */
    private fun onCommand(load: CommandLoad, action: CommandAction) {
        when (action) {
            CommandAction.ASSIGN -> {
                trackEvent("assign")
                if (UserSession.hasCarrierInfo()) {
                    load.id?.let { id -> parentLoadsFragment.showAssignDialog("assign", id.toLong()) }
                } else {
                    show2("load card assign")
                }
            }

            CommandAction.REASSIGN -> {
                trackEvent("assign")
                if (UserSession.hasCarrierInfo()) {
                    load.id?.let { id -> parentLoadsFragment.showAssignDialog("reassign", id.toLong()) }
                } else {
                    show2("load card assign")
                }
            }

            CommandAction.SELECT -> {
                trackEvent("click card")
                if (UserSession.hasCarrierInfo()) {
                    load.id?.let { id -> Navigator.navigate(this, LoadDetailFragment.newInstance(id.toLong())) }
                } else {
                    show2("command local load card click")
                }
            }

            CommandAction.UPLOAD -> {
                trackEvent("upload")
                viewModel.uploadLocalLoads(listOf(load))
            }

            else -> {}
        }
    }

    private fun onMenuSelected(load: CommandLoad, view: ImageView) {
        // The more icon shows its selected state while the tooltip is open and onDismiss puts it
        // back.
        view.setImageResource(R.drawable.more_selected)
        val tooltip = CommandMenuTooltip(
            loadStatus = load.statusLoad,
            data = buildActions(load),
            onSelect = { action ->
                when (action) {
                    RowAction.Duplicate -> {
                        trackEvent("duplicate")
                        Navigator.navigate(
                            this,
                            CommandAddLoadFragment(load, source = "load card duplicate"),
                        )
                    }
                    RowAction.Reassign -> {
                        trackEvent("reassign")
                        onCommand(load, CommandAction.REASSIGN)
                    }
                    RowAction.Edit -> {
                        trackEvent("edit")
                        Navigator.navigate(this, CommandAddLoadFragment(load, isEditing = true, source = ""))
                    }
                    RowAction.Delete -> {
                        trackEvent("delete")
                        showCommandLoadDialog(load)
                    }
                    RowAction.Cancel -> {
                        trackEvent("cancel")
                        MessageDialog.create(
                            getString(R.string.cancel_load),
                            getString(R.string.are_you_sure_cancel),
                            getString(R.string.were_sorry),
                            getString(R.string.no_keep_it),
                            { viewModel.cancelLoad2(load, "") },
                        ).show(childFragmentManager, null)
                    }
                    else -> ToastHelper.showToastText(requireContext(), action.name)
                }
            },
            onDismiss = { view.setImageResource(R.drawable.more) },
        )
        tooltip.create(requireContext(), viewLifecycleOwner).showAsDropDown(view)
    }

    /**
     * The add button appears only for the All and ToAssign groups. Active filters override that:
     * the subtitle asks to change or clear them and the add button stays hidden.
     */
    private fun updateEmptyState() {
        setVisible(viewBinding.emptyResult, true)
        when (parentLoadsFragment.menu) {
            LoadGroup.All, LoadGroup.ToAssign -> {
                setVisible(viewBinding.addLoad, true)
                viewBinding.subtitleText.setText(R.string.press_create_new_command_load)
            }
            else -> {
                setVisible(viewBinding.addLoad, false)
                viewBinding.subtitleText.setText(R.string.command_empty_list)
            }
        }
        if (filter.hasFilters()) {
            viewBinding.subtitleText.setText(R.string.try_another_filter_criteria_or_clear_filter)
            setVisible(viewBinding.addLoad, false)
        }
    }

    private fun openSubscriptionPromo() {
        val activity = requireActivity()
        SubscriptionPromoActivity.launchFromActivity(activity, "command local load banner", "Ultimate")
    }

    /**
     * Only "Unlock" and "Upload" change the header. Unlock also uses the passed text as the button
     * label and opens the subscription promo; Upload labels the button Upload All. Any other
     * string leaves it as it was.
     */
    private fun showHeaderBanner(text: String) {
        if (text == "Unlock") {
            setVisible(viewBinding.header, true)
            viewBinding.topDivider.setBackgroundResource(R.color.gradient_yellow)
            viewBinding.bottomDivider.setBackgroundResource(R.color.yellow)
            setIconTint(viewBinding.headerIcon, R.color.yellow)
            viewBinding.headerTitle.setText(R.string.swipe_right_to_delete)
            setTextColorRes(viewBinding.headerTitle, R.color.yellow)
            viewBinding.emptyText.text = text
            viewBinding.emptyText.setBackgroundResource(R.drawable.rounded_yellow_bg)
            viewBinding.emptyText.setOnClickListener { onUnlockClick() }
        } else if (text == "Upload") {
            setVisible(viewBinding.header, true)
            viewBinding.topDivider.setBackgroundResource(R.color.gradient_grey)
            viewBinding.bottomDivider.setBackgroundResource(R.color.grey)
            setIconTint(viewBinding.headerIcon, R.color.grey)
            viewBinding.headerTitle.setText(R.string.swipe_right_to_upload)
            viewBinding.emptyText.setBackgroundResource(R.drawable.rounded_grey_bg)
            setTextColorRes(viewBinding.headerTitle, R.color.grey)
            viewBinding.emptyText.text = "Upload All"
            viewBinding.emptyText.setBackgroundResource(R.drawable.rounded_grey_bg)
            viewBinding.emptyText.setOnClickListener { onUploadAllClick() }
        }
    }

    private fun onUnlockClick() {
        trackEvent("unlock banner")
        openSubscriptionPromo()
    }

    private fun onUploadAllClick() {
        trackEvent("upload all")        // 得到傳到 server 的資料 list
        // Sends every load held by the local manager, not just the ones shown; the result arrives
        // as SimpleResult2 and triggers loadLoads.
        val localLoads = CommandLoadLocalManager().getLoads()
        viewModel.uploadLocalLoads(localLoads)
    }

    /**
     * Zero hides the count row and shows the empty state. One uses the singular "Load" and larger
     * counts "Loads", and both hide the empty view.
     */
    private fun updateCountHeader(count: Int) {
        when (count) {
            0 -> {
                setVisible(countHeader.root, false)
                countHeader.text.text = "$count Load"
                updateEmptyState()
            }
            1 -> {
                setVisible(countHeader.root, true)
                countHeader.text.text = "$count Load"
                setVisible(viewBinding.emptyResult, false)
            }
            else -> {
                setVisible(countHeader.root, true)
                countHeader.text.text = "$count Loads"
                setVisible(viewBinding.emptyResult, false)
            }
        }
    }

    override fun onFilterApplied(newFilter: LoadFilter) {
        filter = newFilter
        // The filter icon turns red whenever any filter is set. loadLoads then refetches from page
        // 0, unless the tab is hidden and skipNextLoad swallows it.
        hasFilter = newFilter.hasFilters()
        if (hasFilter) {
            setIconTint(parentLoadsFragment.filterIcon, R.color.red)
        } else {
            setIconTint(parentLoadsFragment.filterIcon, R.color.filter_default)
        }
        loadLoads()
    }

    /**
     * Any non-zero scrollTop only arms a scroll to the top after the next showLoads; its value is
     * not used as a position.
     */
    fun resetAndLoad(scrollTop: Int = 0, refreshed: Boolean = false) {
        this.showRefreshed = refreshed
        if (scrollTop != 0) scrollToTop = true
        page = 0
        // Keeps everything already on screen in one request, e.g. 45 loads shown gives pageSize
        // 45, while fewer than 20 falls back to 20.
        pageSize = loads.size.takeIf { it >= 20 } ?: 20
        skipNextLoad = false
        loadLoads()
    }

    private var menu: LoadGroup by menuProperty

    /**
     * Stores each delegated property in the fragment arguments under the property's name. Reading
     * before any value is set throws, because of the not-null assertion.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> property(): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
        // Creates and attaches an empty Bundle the first time a value is written to a fragment
        // without arguments.
        fun ensureArguments(): Bundle = arguments ?: Bundle().also { arguments = it }
        override fun getValue(thisRef: Any, property: KProperty<*>): T = arguments?.get(property.name)!! as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = ensureArguments().putBundleValue(property.name, value)
    }

    /**
     * Depends on page: 0 replaces the adapter items and anything else appends. The loads and
     * allLoads copies are taken from the adapter afterwards, so they include earlier pages.
     */
    fun showLoads(data: List<CommandLoad>) {
        viewBinding.refreshLayout.isRefreshing = false

        if (page == 0) {
            loadAdapter.setItems(data)
        } else {
            loadAdapter.addItems(data)
        }

        if (loadMoreEnabled) {
            loadAdapter.showLoadMore()
        } else {
            loadAdapter.setLoadMoreEnd(true)
        }

        loads.clear()
        loads.addAll(loadAdapter.items)
        allLoads.clear()
        allLoads.addAll(loads)

        setVisible(viewBinding.emptyResult, loads.isEmpty())

        // With carrier info the Upload banner appears when any load has no status. Without it the
        // Unlock banner appears whenever the list is not empty.
        if (UserSession.hasCarrierInfo()) {
            if (loads.any { it.statusLoad == null }) {
                showHeaderBanner("Upload")
            } else {
                setVisible(viewBinding.header, false)
            }
        } else {
            if (loads.isNotEmpty()) {
                showHeaderBanner("Unlock")
            } else {
                setVisible(viewBinding.header, false)
            }
        }
        updateCountHeader(totalCount + extraCount)

        if (scrollToTop) {
            scrollToTop = false
            // Posted so the scroll runs after the list has laid out the new items.
            viewBinding.listView.post { scrollToTop() }
        }
    }

    private fun scrollToTop() {
        viewBinding.listView.smoothScrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ScrollListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets initialized for this view; with carrier info it starts true, so the first show
        // redraws instead of calling loadOnFirstShow.
        this.initialized = UserSession.hasCarrierInfo()
        setupViews()
        observeViewModel()
        viewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        viewBinding.addLoad.setOnClickListener { onAddLoadClick() }
    }

    private fun onRefresh() {
        // With a filter active, pull-to-refresh does not refetch and the spinner is stopped at
        // once.
        if (!hasFilter) {
            resetAndLoad()
        } else {
            viewBinding.refreshLayout.isRefreshing = false
        }
    }

    private fun onAddLoadClick() {
        // Uses this fragment's own menu for the source, which reads the arguments and needs menu
        // to have been set.
        Navigator.navigate(this, CommandAddLoadFragment(CommandLoad(), source = menu.source))
    }

    private fun onRetryLoads() {
        reloadLoads()
    }

    fun openFilter() {
        showCommandMenuDialog(parentLoadsFragment.menu)
    }

    fun isSelectable(): Boolean = selectable

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Deletion result comes back as a LoadActionResult, which reloads the list and shows a toast.
     */
    override fun onDeleteConfirmed(load: CommandLoad) {
        viewModel.deleteLoad2(load)
    }

    /**
     * Every event is tagged with this fragment's menu source, so tracking needs menu set as well.
     */
    private fun trackEvent(eventName: String) {
        AnalyticsTracker2.getInstance().trackCommandLoadListAction(
            menu.source,
            eventName    // "edit", "delete", etc.
        )
    }

}
