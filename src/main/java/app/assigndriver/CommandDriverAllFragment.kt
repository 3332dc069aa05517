/*
 * Shows a paged, searchable list of drivers and turns taps on a row into navigation, a notes popup
 * or status and delete actions through DriverListViewModel. Typed text goes into a PublishSubject
 * and is debounced by 300 ms before it becomes the view model's search query. The view model's
 * paging flow is collected into DriverAdapter for the lifetime of the view. The adapter's refresh
 * load state stops the swipe-refresh spinner and chooses between the list, the empty or no-results
 * layout, and the error layout. EventBus events, registered in onCreateContentView and
 * unregistered in onDestroy, reset paging or clear the search.
 */
package app.assigndriver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.base.BaseFragment
import app.command.dialog.HintPopup
import app.command.dialog.StatusMenuBalloon
import app.command.dialog.show2
import app.command.dialog.showOperatingHintsDialog
import app.binding.SearchResultsBinding
import app.eventbus.EventBus
import app.chat.status.ErrorStatusEvent
import app.chat.status.SyncStatusEvent
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.loads.AvailabilityStatus
import app.loads.RowAction
import app.loads2.DriverListViewModel
import app.navigation.Navigator
import extensions.onTextChanged
import util.ViewUtils2
import app.auth.LoginFragment2
import app.session.TokenManager
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadDriver
import com.dralerex.truckloads.view.command.adapter.DriverAdapter
import app.drivers.DriverListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.loadstate.RetryLoadStateAdapter
import java.util.concurrent.TimeUnit

class CommandDriverAllFragment : BaseFragment() {
    /**
     * Assigned in onCreateContentView, so every member that touches it, the EventBus handlers
     * included, must run after the view is inflated.
     */
    private lateinit var viewBinding: SearchResultsBinding

    private val showBackButton = true
    private val viewModel: DriverListViewModel by viewModels()
    private val showToolbar = true
    private val driverAdapter = DriverAdapter()
    /**
     * Last refresh state the load-state listener acted on, so it reacts only when refresh changes
     * and not on every append or prepend update.
     */
    private var refreshState: LoadState? = null
    /**
     * The cast runs on first access and throws ClassCastException if the parent is any other
     * fragment type.
     */
    private val parentDriverFragment: DriverListFragment by lazy {
        parentFragment as DriverListFragment
    }
    /**
     * Both subscriptions are disposed in onDestroyView.
     */
    private var searchDisposable: Disposable? = null
    private var driverLogsDisposable: Disposable? = null

    /**
     * Receives every trimmed text change, and setupSearch subscribes to it with a debounce.
     */
    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    companion object {
        // Attaches an empty arguments bundle.
        fun newInstance(): CommandDriverAllFragment {
            val args = Bundle()
            val fragment = CommandDriverAllFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 非静止状态时隐藏键盘（包括拖动和惯性滚动）
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // Hides the keyboard on both a drag and a fling, so scrolling the list always
                // closes it.
                ViewUtils.hideActivityKeyboard(activity)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Called last in onContentViewCreated, after the binding exists, so each recreated view gets a
     * fresh subscription to replace the one disposed in onDestroyView.
     */
    private fun setupSearch() {

        ViewUtils2.setDebouncedClick(viewBinding.clear) {
            // 清空搜索框内容
            viewBinding.searchField.setText(null)
        }

        viewBinding.searchField.onTextChanged {
            // The clear button shows only while the field has focus and holds text.
            val visible = viewBinding.searchField.hasFocus() && viewBinding.searchField.text.isNotEmpty()
            ViewUtils2.setVisible(viewBinding.clear, visible)
            searchSubject.onNext(it.trim())
        }

        viewBinding.searchField.setOnEditorActionListener { _, actionId, _ ->
            val query = viewBinding.searchField.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_DONE && query.isNotEmpty()) {
                viewBinding.searchField.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }

        // Typing "a", "ab" and "abc" within 300 ms yields a single setSearchQuery("abc"). The
        // debounce emits on the computation scheduler, so observeOn moves the result to the main
        // thread before the view model is touched.
        searchDisposable = searchSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val trimmedQuery = it.trim()
                viewModel.setSearchQuery(trimmedQuery)
            }

    }

    private fun showActionMenu(commandLoadDriver: CommandLoadDriver, view: View) {

        // Swaps the row's icon while the balloon is open, and the dismiss callback below restores
        // it.
        if (view is ImageView) view.setImageResource(R.drawable.ic_more_horizontal)

        StatusMenuBalloon({ action ->
            when (action) {
                RowAction.Edit -> {
                    openEditLoad(commandLoadDriver)
                }

                RowAction.Deactivate -> {
                    // Elvis binds tighter than ||, so a null currentLoadId counts as false. For
                    // example, currentLoadId 0 with status "Available" gives false, and
                    // performAction is then allowed to run the toggle.
                    val hasActiveLoad =
                        commandLoadDriver.currentLoadId?.let { it > 0 } ?: false || commandLoadDriver.status == "in_transit"
                    performAction(
                        RowAction.Deactivate,
                        !hasActiveLoad,
                        commandLoadDriver
                    )
                }

                RowAction.Delete -> {
                    // Status strings are compared case-sensitively. "Inactive" deletes with no
                    // dialog, "in_transit" shows the dialog with the action blocked, and
                    // "Available" deletes after confirmation. Any other status, null included,
                    // does nothing.
                    when (commandLoadDriver.status) {
                        "Inactive" -> {
                            //直接删除
                            commandLoadDriver.id?.let {
                                viewModel.deleteDriver(it)
                            }
                        }

                        "in_transit" -> {
                            performAction(RowAction.Delete, false, null)
                        }

                        "Available" -> {
                            performAction(
                                RowAction.Delete,
                                true,
                                commandLoadDriver
                            )
                        }
                    }
                }

                else -> {}
            }
        }, commandLoadDriver.status ?: "", {
            if (view is ImageView) view.setImageResource(R.drawable.ic_more_card)
        }).create(requireContext(), this)
            .showAsDropDown(view)
    }

    /**
     * Always shows the hint dialog, passing it the action, the flag and the status, but the
     * confirm callback does nothing when performAction is false.
     */
    private fun performAction(
        rowAction: RowAction,
        performAction: Boolean,
        commandLoadDriver: CommandLoadDriver?
    ) {

        showOperatingHintsDialog({
            if (!performAction) return@showOperatingHintsDialog

            when (rowAction) {
                RowAction.Deactivate -> {
                    commandLoadDriver?.let {
                        commandLoadDriver.id?.let {
                            // Toggles the status. An available driver becomes "Inactive", and any
                            // other status becomes "Available".
                            if (commandLoadDriver.status == AvailabilityStatus.Available.value) {
                                viewModel.updateDriverStatus("Inactive", it)
                            } else {
                                viewModel.updateDriverStatus("Available", it)
                            }
                        }
                    }

                }

                RowAction.Delete -> {
                    commandLoadDriver?.let {
                        commandLoadDriver.id?.let {
                            viewModel.deleteDriver(it)
                        }
                    }
                }

                else -> {}
            }
        }, rowAction, performAction, commandLoadDriver?.status ?: "")
    }

    /**
     * 打开编辑装载页面
     */
    private fun openEditLoad(commandLoadDriver: CommandLoadDriver) {
        // Does nothing for a driver without an id. The progress dialog cannot be cancelled, and
        // both callbacks hide it before doing anything else.
        commandLoadDriver.id?.let { driverId ->
            AppDialogs.showProgressDialog(this, cancelable = false)
            driverLogsDisposable = TruckloadRepository.getDriver(driverId).subscribe({ driverLogsResponse ->
                AppDialogs.hideProgressDialog3(this)
                // Only a code of exactly 200 counts as success, and a null code or any other value
                // shows the server message.
                if (driverLogsResponse.code == null || driverLogsResponse.code != 200) {
                    ToastHelper.showToastText(context!!, driverLogsResponse.message)
                } else {
                    // On success, data is force-unwrapped before it is passed to the profile
                    // screen.
                    Navigator.navigate(this, DriverProfileFragment(driverLogsResponse.data!!))
                }
            }, { error ->
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
            })
        }
    }

    /**
     * True means refresh finished without error and the layout depends on the driver count. False
     * always shows the error layout with a reload button.
     */
    private fun updateEmptyState(isFinish: Boolean) {

        if (isFinish) {
            if (viewModel.getDriverCount() == 0) {

                ViewUtils2.setVisible(viewBinding.emptyLayout, true)
                ViewUtils2.setVisible(viewBinding.loads, false)

                // With zero drivers and an empty query, the screen prompts the user to add a
                // driver. With a query such as "bob" it shows the no-results message and hides the
                // button.
                if (viewModel.getSearchQuery().isNullOrEmpty()) {
                    viewBinding.imageEnd.setImageResource(R.drawable.ic_no_data_add_driver)
                    viewBinding.subtitle.setText(if (UserSession.hasCarrierInfo()) R.string.pls_add_driver_to_manage else R.string.pls_add_driver_mobile)

                    viewBinding.addDriver.isVisible = true
                    viewBinding.addDriver.setText(R.string.add_driver)

                    // Registering a click again replaces the handler on the same button, which the
                    // error branch also uses for reload.
                    ViewUtils2.setDebouncedClick(viewBinding.addDriver) {
                        if (UserSession.hasCarrierInfo()) {
                            openWebForm("add driver")
                        } else {
                            show2("driver page add driver")
                        }
                    }
                } else {
                    viewBinding.imageEnd.setImageResource(R.drawable.ic_no_data_search)
                    viewBinding.subtitle.setText(R.string.no_driver_found)
                    viewBinding.addDriver.isGone = true
                }

            } else {
                ViewUtils2.setVisible(viewBinding.emptyLayout, false)
                ViewUtils2.setVisible(viewBinding.loads, true)
            }
        } else {
            ViewUtils2.setVisible(viewBinding.emptyLayout, true)
            ViewUtils2.setVisible(viewBinding.loads, false)

            viewBinding.imageEnd.setImageResource(R.drawable.ic_loading_error)
            viewBinding.subtitle.setText(R.string.load_fail_try_again_later)
            viewBinding.addDriver.isVisible = true
            viewBinding.addDriver.setText(R.string.reload)
            // Reload restarts paging, which produces new load states that call this method again.
            ViewUtils2.setDebouncedClick(viewBinding.addDriver) { viewModel.resetPaging() }
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 注册EventBus
        EventBus.register(this)
        viewBinding = SearchResultsBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.run {

            loads.layoutManager = LinearLayoutManager(loads.context)
            // The footer's retry button repeats a failed page load through the adapter.
            loads.adapter = driverAdapter.withLoadStateFooter(RetryLoadStateAdapter {
                driverAdapter.retry()
            })
            // Change animations are turned off so rows updated in place do not flash. The cast
            // throws if the animator is not a SimpleItemAnimator.
            val itemAnimator = loads.itemAnimator
            if (itemAnimator != null) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            driverAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    //如果插入的位置是0，说明当前刷新或重新加载了数据
                    if (positionStart == 0) {
                        viewBinding.loads.scrollToPosition(0)
                    }
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // A move to or from the first position also brings the list back to the top.
                    if (fromPosition == 0 || toPosition == 0) {
                        viewBinding.loads.scrollToPosition(0)
                    }
                }

            })

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels a pending submitData when newer paging data arrives. The
                // launch is tied to the view lifecycle, so collection stops when the view is
                // destroyed.
                viewModel.getPagingDataFlow().collectLatest { pagingData ->
                    driverAdapter.submitData(pagingData)
                }
            }

            refresh.setColorSchemeResources(R.color.color_accent)
            refresh.setOnRefreshListener { refreshLoads() }
            // The spinner starts on. The load-state listener turns it off once refresh leaves
            // Loading.
            refresh.isRefreshing = true
        }

        driverAdapter.addLoadStateListener { loadStates ->
            val refreshLoadState = loadStates.refresh

            // Loading followed by NotLoading with zero drivers shows the empty layout. Loading
            // followed by Error first passes the non-Loading branch, then updateEmptyState(false)
            // overrides it with the error layout and a toast.
            if (refreshState != refreshLoadState) {
                refreshState = refreshLoadState
                if (refreshState !is LoadState.Loading) {
                    viewBinding.refresh.isRefreshing = false
                    updateEmptyState(true)
                }
                if (refreshState is LoadState.Error) {
                    updateEmptyState(false)
                    ToastHelper.showToastText(
                        context!!,
                        ErrorMessages.messageFor((refreshState as LoadState.Error).error)
                    )
                }
            }
        }

        // Every row tap hides the keyboard first and then dispatches on the id of the tapped view.
        driverAdapter.clickListener = { clickView, adapterPosition, commandLoadDriver ->
            ViewUtils.hideActivityKeyboard(activity)
            when (clickView.id) {
                R.id.layoutContainer -> {
                    commandLoadDriver.id?.let {
                        Navigator.navigate(this, DriverDetailFragment3.newInstance(it))
                    }
                }

                R.id.showMenu -> showActionMenu(commandLoadDriver, clickView)

                R.id.driverNote -> {
                    val driverNotes = HintPopup(requireContext(),commandLoadDriver.content ?: "")
                    // The notes popup is shifted 100 dp up from the anchor.
                    val yOffset = -ViewUtils.dpToPx(requireContext(), 100F)
                    driverNotes.showAsDropDown(clickView, 0, yOffset)
                }

            }
        }

        // Bound to the view lifecycle, like loadingState below, so each recreated view has
        // exactly one observer.
        viewModel.getResultState().observe(viewLifecycleOwner) {
            // ErrorState only reports failures. MessageState shows its own message on success and
            // a generic failure message otherwise.
            when (it) {
                is DriverListViewModel.ErrorState -> {
                    if (it.isSuccess()) return@observe
                    Navigator.showMessage(this, getString(R.string.operation_failed))
                }

                is DriverListViewModel.MessageState -> {
                    if (!it.isSuccess())
                        Navigator.showMessage(this, getString(R.string.operation_failed))
                    else
                        Navigator.showMessage(this, it.getMessage())
                }
            }
        }

        // Shows or hides the loading overlay during view-model operations.
        viewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                Navigator.showLoading(this)
            } else {
                Navigator.hideLoading(this)
            }
        }

        // Tapping the empty area around the list also hides the keyboard.
        ViewUtils2.setDebouncedClick(viewBinding.listContainer) {
            ViewUtils.hideActivityKeyboard(activity)
        }

        viewBinding.loads.addOnScrollListener(scrollListener)

        setupSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy, not onDestroyView, keeps events arriving while the fragment
        // exists without a view.
        EventBus.unregister(this)
    }

    /*****************************EventBus监听*****************************/
    fun onEventMainThread(event: SyncStatusEvent) {
        // Sync and error status events both show the spinner and reload from the first page. The
        // load-state listener turns the spinner off again.
        viewBinding.refresh.isRefreshing = true
        viewModel.resetPaging()
    }

    fun onEventMainThread(event: ErrorStatusEvent) {
        viewBinding.refresh.isRefreshing = true
        viewModel.resetPaging()
    }

    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        // Clearing the text emits an empty query, which reaches the view model after the debounce.
        viewModel.clearAll()
        viewBinding.searchField.clearFocus()
        viewBinding.searchField.setText("")
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        viewModel.clearAll()
        viewBinding.searchField.clearFocus()
        viewBinding.searchField.setText("")
        // Unlike the login event, this also re-checks the empty layout straight away against the
        // cleared state.
        updateEmptyState(true)
    }

    fun applyFilters(selectedStatuses: List<String>, selectTerminals: List<String>) {
        // Called by the owning screen, and passes the selections through unchanged.
        viewModel.applyFilters(selectedStatuses, selectTerminals)
    }


    fun shouldShowBack() = showBackButton


    fun shouldShowToolbar() = showToolbar


    override fun onDestroyView() {
        super.onDestroyView()
        // Only the subscriptions are disposed here. The subject lives on and is subscribed to
        // again by the next setupSearch.
        searchDisposable?.dispose()
        driverLogsDisposable?.dispose()
    }


    private fun refreshLoads() {
        // Swipe-to-refresh handler that reloads from the first page.
        viewModel.resetPaging()
    }

    fun getSearchText(): String {
        // Returns the view model's query, which is the debounced value and can lag the text field
        // by up to 300 ms.
        return viewModel.getSearchQuery()
    }

}
