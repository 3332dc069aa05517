/*
 * Shows a paged, searchable list of driver teams inside DriverListFragment, with pull-to-refresh,
 * an empty or error placeholder and a row menu to edit, deactivate or delete a team. Paging data
 * flows from TeamListViewModel.pagingFlow into TeamDriverAdapter, and a load-state listener turns
 * each refresh result into spinner, placeholder and toast changes. Search text passes through a
 * debounced subject into the view model, and EventBus events reset paging or clear filters.
 * View-scoped listeners and subscriptions are released in onDestroyView, while the bus
 * registration made in onCreateContentView is released in onDestroy.
 */
package app.assigndriver

import app.navigation.Navigator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import com.dralerex.truckloads.view.command.adapter.TeamDriverAdapter
import app.drivers.DriverListFragment
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.binding.SwipeListScreenBinding
import app.chat.status.RetryStatusEvent
import app.command.dialog.StatusMenuBalloon
import app.command.dialog.show2
import app.command.dialog.showOperatingHintsDialog
import app.eventbus.EventBus
import app.extensions.navigate
import extensions.setDebouncedClick
import extensions.onTextChanged
import extensions.setVisible
import app.util.toast
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.loads.LoadStatus
import app.loads.RowAction
import app.loads2.TeamListViewModel
import app.session.TokenManager
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.loadstate.RetryLoadStateAdapter
import java.util.concurrent.TimeUnit

class CommandDriverTeamFragment : BaseFragment() {
    private val viewModel: TeamListViewModel by viewModels()
    private val pagingAdapter = TeamDriverAdapter()
    /**
     * The cast runs on first access, so it throws if the fragment is hosted by anything other than
     * DriverListFragment.
     */
    private val parentDriverFragment by lazy { parentFragment as DriverListFragment }
    private lateinit var viewBinding: SwipeListScreenBinding
    private var searchDisposable: Disposable? = null
    private var editDisposable: Disposable? = null
    /**
     * Kept so that onDestroyView can remove this exact lambda from the adapter, which outlives the
     * view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Last refresh state seen; the listener also fires for append and prepend changes, and this
     * lets it react only when the refresh state itself changes.
     */
    private var refreshState: LoadState? = null
    /**
     * Created once per fragment instance, so it survives view recreation; its subscription is
     * rebuilt in setupSearchViews for each new view.
     */
    private val searchSubject = BehaviorSubject.create<String>()

    override fun cacheable() = true

    override fun keepsOnBack() = true

    companion object {
        fun newInstance(): CommandDriverTeamFragment {
            return CommandDriverTeamFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Read from the view model, not from the text field.
     */
    val searchText: String?
        get() = viewModel.searchKeyword


    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with EventBus.unregister in onDestroy.
        EventBus.register(this)
        // Throws if the base class passes a null inflater.
        viewBinding = SwipeListScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        with(viewBinding.loads) {
            layoutManager = LinearLayoutManager(context)
            // The footer shows the append load state, and its retry button calls the adapter's own
            // retry.
            adapter = pagingAdapter.withLoadStateFooter(
                RetryLoadStateAdapter(pagingAdapter::retry)
            )
            // Turning off change animations stops rows from cross-fading when an item is rebound;
            // the cast assumes the default SimpleItemAnimator.
            val animator = itemAnimator
            if (animator != null) {
                (animator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        // collectLatest cancels a pending submitData when newer PagingData arrives, and the
        // coroutine ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow.collectLatest { pagingAdapter.submitData(it) }
        }

        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark)
        viewBinding.refreshLayout.setOnRefreshListener { refreshLoads() }
        // The spinner shows at once and stays until the listener sees a refresh state other than
        // Loading.
        viewBinding.refreshLayout.isRefreshing = true

        // For example, Loading then NotLoading stops the spinner and shows the list or empty
        // placeholder, while Loading then Error runs both branches below, so the error placeholder
        // and a toast replace the empty check.
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->
            val state = loadStates.refresh
            if (state != refreshState) {
                refreshState = state
                if (state !is LoadState.Loading) {
                    viewBinding.refreshLayout.isRefreshing = false
                    updateEmptyState(true)
                }
                if (state is LoadState.Error) {
                    updateEmptyState(false)
                    ToastHelper.showToastText(
                        context!!,
                        ErrorMessages.messageFor(state.error)
                    )
                }
            }
        }
        loadStateListener = listener
        pagingAdapter.addLoadStateListener(listener)

        // Mirrors the view model's loading flag as a full-screen loading indicator.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) Navigator.showLoading(this@CommandDriverTeamFragment)
            else Navigator.hideLoading(this@CommandDriverTeamFragment)
        }

        // The keyboard is hidden for any row click, but only the header icon opens a menu; other
        // view ids do nothing.
        pagingAdapter.moreClickListener = { v, itemPosition, item ->
            ViewUtils.hideActivityKeyboard(activity)

            when (v.id) {
                R.id.header_left_icon -> showDriverMenu(item, v)
            }
        }

        // Observed with viewLifecycleOwner, so this observer lives as long as the view.
        viewModel.actionResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is TeamListViewModel.TeamActionResult -> {
                    val name = result.error
                    if (!result.success) {
                        toast(name)
                    }
                }

                is TeamListViewModel.TeamActionMessage -> {
                    if (!result.success) {
                        toast(
                            getString(R.string.team_failed)
                        )
                    } else {
                        toast(result.error)
                    }
                }

                else -> {}
            }
        }

        // Tapping the list background dismisses the keyboard.
        viewBinding.listContainer.setDebouncedClick {
            ViewUtils.hideActivityKeyboard(activity)
        }
        viewBinding.loads.addOnScrollListener(scrollListener)

        setupSearchViews()
    }

    private fun setupSearchViews() {
        // Clearing the field fires onTextChanged, which pushes an empty query through the
        // debounce.
        viewBinding.clear.setDebouncedClick { viewBinding.searchField.setText(null as CharSequence?) }
        viewBinding.searchField.onTextChanged { text ->
            with(viewBinding) {
                // The clear button shows only while the field is focused and holds text.
                clear.setVisible(searchField.hasFocus() && searchField.text.isNotEmpty())
                searchSubject.onNext(text.trim())
            }
        }
        viewBinding.searchField.setOnEditorActionListener(::onSearchEditorAction)

        // Only the last query after 300 ms of quiet reaches the view model; typing "ab" then "abc"
        // within that window sends just "abc".
        val observable = searchSubject.debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // Disposed in onDestroyView so a destroyed view never receives search callbacks.
        searchDisposable = observable.subscribeBy(onNext = {
            viewModel.searchTeams(it.trim())
        })
    }

    private fun onSearchEditorAction(
        v: TextView, actionId: Int, event: KeyEvent?,
    ): Boolean {
        val text = viewBinding.searchField.text.toString().trim()
        // Done with a non-empty query only drops focus, which hides the clear button on the next
        // text change.
        if (actionId == EditorInfo.IME_ACTION_DONE && text.isNotEmpty()) {
            viewBinding.searchField.clearFocus()
        }
        // Returning false leaves the IME action to the platform's default handling.
        return false
    }


    override fun onDestroyView() {
        // The adapter is a fragment field, so the listener must be removed or it would keep the
        // old binding alive.
        loadStateListener?.let { pagingAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        searchDisposable?.dispose()
        searchDisposable = null
        editDisposable?.dispose()
        editDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)

    }

    /**
     * Any drag or fling hides the keyboard; only the idle state leaves it open.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.hideActivityKeyboard(activity)
            }
        }
    }

    /**
     * Shows the spinner and restarts paging; the load-state listener hides it again when the
     * refresh settles.
     */
    fun onEventMainThread(event: RetryStatusEvent) {
        viewBinding.refreshLayout.isRefreshing = true
        viewModel.resetPage()
    }

    /**
     * Setting empty text also pushes an empty query through the search subject.
     */
    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        viewModel.clearFilters()
        viewBinding.searchField.clearFocus()
        viewBinding.searchField.setText("")
    }

    /**
     * Same reset as the page event, then the placeholder is recomputed from the current team
     * count.
     */
    fun onEventMainThread(event: TokenManager.TokenEvent) {
        viewModel.clearFilters()
        viewBinding.searchField.clearFocus()
        viewBinding.searchField.setText("")
        updateEmptyState(true)
    }

    /**
     * Called from outside this fragment to apply a status filter through the view model.
     */
    fun setStatusFilter(selectedStatuses: List<String>) {
        viewModel.filterByStatuses(selectedStatuses)
    }

    private fun refreshLoads() {
        viewModel.resetPage()
    }

    /**
     * true means the refresh succeeded and the choice rests on teamCount; false means it failed
     * and shows the connection-error placeholder with a refresh button.
     */
    private fun updateEmptyState(hasData: Boolean) {
        if (hasData) {
            // For example, zero teams with no keyword offers an add-team button, while zero teams
            // with a keyword shows a no-results message and hides the button.
            if (viewModel.teamCount == 0) {
                with(viewBinding) {
                    emptyLayout.setVisible(true)
                    loads.setVisible(false)
                    if (viewModel.searchKeyword.isNullOrEmpty()) {
                        closeIcon.setImageResource(R.drawable.searcher)
                        // The message and the add button's action both depend on whether the
                        // session holds carrier info.
                        filterText.setText(if (UserSession.hasCarrierInfo()) R.string.no_active_teams_found else R.string.no_teams_found2)
                        addDriver.setText(R.string.add_team)
                        addDriver.visibility = View.VISIBLE
                        addDriver.setDebouncedClick {
                            if (UserSession.hasCarrierInfo()) {
                                this@CommandDriverTeamFragment.openTeamFlow()
                            } else {
                                this@CommandDriverTeamFragment.show2("driver page add driver")
                            }
                        }
                    } else {
                        closeIcon.setImageResource(R.drawable.nosearchresults)
                        filterText.setText(R.string.order_list_negative)
                        addDriver.visibility = View.GONE
                    }
                }
            } else {
                with(viewBinding) {
                    emptyLayout.setVisible(false)
                    loads.setVisible(true)
                }
            }
        } else {
            with(viewBinding) {
                emptyLayout.setVisible(true)
                loads.setVisible(false)
                closeIcon.setImageResource(R.drawable.updated)
                filterText.setText(R.string.connection_error)
                addDriver.setText(R.string.refresh)
                addDriver.visibility = View.VISIBLE
                // The refresh button restarts paging; the spinner is not set here, so only the
                // load-state listener reacts.
                addDriver.setDebouncedClick { viewModel.resetPage() }
            }
        }
    }

    private fun editDriver(driver: CommandLoadTeamDriver) {
        // Rows without a team id cannot be edited, so nothing happens.
        val teamId = driver.teamId ?: return

        // The non-cancelable progress dialog is hidden in both the success and the error callback.
        AppDialogs.showProgressDialog(this@CommandDriverTeamFragment, cancelable = false)
        editDisposable = TruckloadRepository.getTeam(teamId).subscribe({
            AppDialogs.hideProgressDialog3(this@CommandDriverTeamFragment)
            // Only a 200 code opens the editor, and team is then assumed non-null; any other code
            // shows the server message.
            if (it.code == 200) {
                navigate(TeamEditFragment(it.team!!))
            } else {
                ToastHelper.showToastText(
                    context!!,
                    it.message
                )
            }
        }, {
            AppDialogs.hideProgressDialog3(this@CommandDriverTeamFragment)
            ToastHelper.showToastText(
                context!!,
                ErrorMessages.messageFor(it)
            )
        })
    }

    private fun showDriverMenu(driver: CommandLoadTeamDriver, anchor: View) {
        if (anchor is ImageView) {
            // The icon swaps to its highlighted form while the menu is open, and onDismiss
            // restores it.
            anchor.setImageResource(R.drawable.more_zotted_background)
        }

        // The balloon gets the current status, or an empty string when status is null.
        val balloon = StatusMenuBalloon({ onMenuItemSelected(driver, it) }, driver.status ?: "", onDismiss = {
            if (anchor is ImageView) {
                anchor.setImageResource(R.drawable.more_zotted)
            }
        }).create(requireContext(), this@CommandDriverTeamFragment)

        balloon.showAsDropDown(anchor)
    }

    private fun onMenuItemSelected(driver: CommandLoadTeamDriver, action: RowAction) {
        when (action) {
            RowAction.Edit -> editDriver(driver)

            // A team is blocked from deactivation if it has a positive current load id or is In
            // Transit; a null load id counts as 0, so an idle Available team is allowed.
            RowAction.Deactivate -> when {
                (driver.currentLoadId ?: 0L) > 0L || driver.status == "In Transit" ->
                    performDriverAction(action, false, driver)

                else -> performDriverAction(action, true, driver)
            }

            // Available teams get a confirm dialog, In Transit teams get a blocking dialog with no
            // team, Inactive teams are deleted at once, and other statuses do nothing.
            RowAction.Delete -> when (driver.status) {
                "Available" -> performDriverAction(action, true, driver)
                "In Transit" -> performDriverAction(RowAction.Delete, false)
                "Inactive" -> driver.teamId?.let(viewModel::deleteTeam2)
                else -> {}
            }

            else -> {}
        }
    }

    /**
     * The dialog gets the action, whether it is allowed and the status; its callback acts only
     * when isAllowed is true and a team id is present.
     */
    private fun performDriverAction(
        action: RowAction, isAllowed: Boolean, driver: CommandLoadTeamDriver? = null, ) {
        val status = driver?.status ?: ""
        showOperatingHintsDialog({
            when (action) {
                RowAction.Deactivate -> if (isAllowed) {
                    if (driver != null && driver.teamId != null) {
                        // Deactivate works as a toggle: a team whose status equals the Available
                        // service key becomes Inactive, and any other status becomes Available.
                        if (LoadStatus.Available.serviceKey == driver.status) {
                            viewModel.updateTeamStatus("Inactive", driver.teamId)
                        } else {
                            viewModel.updateTeamStatus("Available", driver.teamId)
                        }
                    }
                }

                RowAction.Delete -> if (isAllowed) {
                    if (driver != null && driver.teamId != null) {
                        viewModel.deleteTeam2(driver.teamId)
                    }
                }

                else -> {}
            }
        }, action, isAllowed, status)
    }
}
