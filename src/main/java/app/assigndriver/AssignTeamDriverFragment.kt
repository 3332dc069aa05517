/*
 * Shows a paged, searchable list of team drivers for one load and sends an assign or reassign
 * request for it. The view model's paging flow feeds the adapter, and the adapter's refresh load
 * state switches between the list, an empty panel and an error panel. Search text goes through a
 * debounced subject into the view model. The assign button reads the `drivers` list, which is also
 * passed to the adapter. A successful action result hands a result back and leaves the screen.
 * EventBus registration in view setup is paired with unregistering in `onDestroy`.
 */
package app.assigndriver

import app.navigation.Navigator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.fragment.ext.putBundleValue
import app.eventbus.EventBus
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import com.dralerex.truckloads.view.command.adapter.TeamDriverPagingAdapter
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import app.binding.KeyboardPanelBinding
import app.facility.ErrorMessages
import app.chat.status.RetryStatusEvent
import extensions.setDebouncedClick
import app.extensions.deliverResult
import extensions.onTextChanged
import extensions.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.ui.ViewUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.ToastHelper
import app.loads2.DriverTeamViewModel
import java.util.concurrent.TimeUnit

class AssignTeamDriverFragment : BaseFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel by viewModels<DriverTeamViewModel>()
    private lateinit var binding: KeyboardPanelBinding
    private lateinit var driverAdapter: TeamDriverPagingAdapter
    /**
     * Holds the last refresh state seen, so the listener reacts only when refresh changes and not
     * on append or prepend updates.
     */
    private var lastRefreshState: LoadState? = null
    /**
     * Stays 0 until the arguments are read in `onContentViewCreated`.
     */
    private var loadId = 0L
    private var keepOnBack = false
    /**
     * The same list is passed to the adapter. The assign button's enabled state and the submitted
     * team id are read from it.
     */
    private var drivers = ArrayList<CommandLoadTeamDriver>()
    /**
     * Only the exact value "assign" gives the "Assign" label. Any other value shows "ReAssign".
     * The view model receives the value unchanged.
     */
    private var assignType: String = "assign"
    override fun cacheable(): Boolean {
        return isCacheable
    }

    override fun keepsOnBack(): Boolean {
        return keepOnBack
    }

    companion object {
        /**
         * The argument keys here must match the keys read back in `onContentViewCreated`.
         */
        fun newInstance(assignType: String, loadId: Long): AssignTeamDriverFragment {
            val fragment = AssignTeamDriverFragment()
            val args = Bundle()
            args.putBundleValue("assign_type", assignType)
            args.putBundleValue("load_id", loadId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The `!!` throws if the base class passes a null inflater.
        binding = KeyboardPanelBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Needed so `onEventMainThread` receives `RetryStatusEvent`. It is undone in `onDestroy`.
        EventBus.register(this@AssignTeamDriverFragment)
        driverAdapter = TeamDriverPagingAdapter(drivers)
        val rv = binding.customers
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = driverAdapter
        // Turns off the change animation for rows that are rebound in place. The cast expects the
        // animator to be a `SimpleItemAnimator`.
        rv.itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }

        lifecycleScope.launch {
            // `collectLatest` cancels a pending `submitData` when newer paging data arrives, so
            // only the latest generation is shown.
            viewModel.pagingFlow.collectLatest {
                driverAdapter.submitData(it)
            }
        }
        // Without arguments, the defaults "assign" and 0 are kept.
        arguments?.let {
            assignType = it.getString("assign_type", "assign")
            loadId = it.getLong("load_id", 0)
        }
        binding.assign.text = if (assignType == "assign") "Assign" else "ReAssign"
        driverAdapter.addLoadStateListener { loadStates ->
            val currentState = loadStates.refresh
            // For example, Loading to NotLoading shows either the list or the empty panel. For
            // Error, both branches run: `updateEmptyState(true)` first, then `(false)`, so the
            // error panel is what stays on screen.
            if (currentState != lastRefreshState) {
                lastRefreshState = currentState
                if (currentState !is LoadState.Loading) {
                    updateEmptyState(true)
                }
                if (currentState is LoadState.Error) {
                    updateEmptyState(false)
                    // Throws if the fragment is detached when the error arrives.
                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(currentState.error))
                }
            }
        }

        // Only radio button clicks are handled. Each one recomputes whether assigning is allowed.
        driverAdapter.itemClickListener = { view, adapterPosition, driver ->
            when (view.id) {
                R.id.radio_button -> updateAssignButton()
            }
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { result ->
            if (result is DriverTeamViewModel.ActionResult) {
                if (result.success) {
                    // The result is delivered before navigating back, so the previous screen
                    // receives it.
                    deliverResult(666, -1, null)
                    navigateBack()

                } else {
                    ToastHelper.showToastText(requireContext(), result.error)
                }
            }
        }
        // Shows or hides the shared loading overlay while the view model's request runs.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                Navigator.showLoading(this@AssignTeamDriverFragment)
            } else {
                Navigator.hideLoading(this@AssignTeamDriverFragment)
            }
        }
        binding?.root?.setOnKeyboardVisibilityListener(object :
            KeyboardLinearLayout.OnKeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                // Posting defers the visibility change until after the current layout pass
                // triggered by the keyboard.
                binding.footer.post {
                    setVisible(binding.footer, true)
                }
                activity?.currentFocus?.clearFocus()
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                binding.footer.post {
                    setVisible(binding.footer, false)
                }
            }

        })
        binding.close.setDebouncedClick {
            navigateBack()
        }
        binding.titleCreateTeam.setDebouncedClick {
            openTeamFlow()
        }
        binding.assign.setDebouncedClick {
            // The first driver's team id is used, or 0 if it is null. The load id is sent as a
            // one-element list.
            if (drivers.isEmpty()) return@setDebouncedClick
            val teamId = drivers.getOrNull(0)?.teamId ?: 0L
            viewModel.fetchDriverTeamAssignment(assignType, teamId, listOf(loadId))

        }
        // Sets the initial enabled state before any driver is chosen.
        updateAssignButton()
        setupSearch()
    }

    fun onEventMainThread(event: RetryStatusEvent) {
        // Reloads the paged list from the start. The load-state listener then redraws the panels.
        driverAdapter.refresh()
    }

    override fun onHiddenChangedWithCache(hidden: Boolean) {
        super.onHiddenChangedWithCache(hidden)
        if (!hidden) {
            // Hides the keyboard whenever this cached fragment becomes visible again.
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this@AssignTeamDriverFragment)
        // Stops the debounced search subscription so it no longer calls the view model.
        searchDisposable?.dispose()
    }


    /**
     * With `success` true, the view model's cache size decides the layout. A size of 0 with no
     * search text shows a create-team prompt. A size of 0 with search text shows "not found". A
     * nonzero size shows the list. With `success` false, an error panel with retry is shown.
     */
    private fun updateEmptyState(success: Boolean) {
        if (success) {
            if (viewModel.getDriverCacheSize() == 0) {
                setVisible(binding.emptyLayout, true)
                setVisible(binding.customers, false)
                if (viewModel.searchText.isNullOrEmpty()) {

                    binding.deleteIcon.setImageResource(R.drawable.vector_load_cancel_icon)
                    binding.actionLabel.setText(R.string.looks_like_you_donot_have_team)
                    binding.addDriver.setText(R.string.create_teams)
                    binding.addDriver.visibility = View.VISIBLE
                    // The click handler is set again on every call, which replaces the retry
                    // action from the error branch.
                    binding.addDriver.setDebouncedClick {

                        this@AssignTeamDriverFragment.openTeamFlow()
                    }
                } else {
                    binding.deleteIcon.setImageResource(R.drawable.vector_no_result_icon)
                    binding.actionLabel.setText(R.string.driver_results_not_found)
                    binding.addDriver.visibility = View.GONE

                }
            } else {

                setVisible(binding.emptyLayout, false)
                setVisible(binding.customers, true)
            }
        } else {
            setVisible(binding.emptyLayout, true)
            setVisible(binding.customers, false)
            binding.deleteIcon.setImageResource(R.drawable.vector_error_icon)
            binding.actionLabel.setText(R.string.something_went_wrong_please_try_agiain)
            binding.addDriver.setText(R.string.retry)

            binding.addDriver.visibility = View.VISIBLE
            // Retrying refreshes the adapter, which moves refresh through Loading and back into
            // this method.
            binding.addDriver.setDebouncedClick {
                driverAdapter.refresh()
            }
        }

    }
    //region Search

    private val isCacheable = true

    private var searchDisposable: Disposable? = null
    /**
     * A `PublishSubject` emits only to current subscribers. Nothing is stored for the subscription
     * created later in `setupSearch`.
     */
    private val searchSubject = PublishSubject.create<String>()

    private fun setupSearch() {
        binding.clear.setDebouncedClick {
            binding.searchField.text = null
        }
        binding.searchField.onTextChanged { text ->
            setVisible(binding.clear,
                (binding.searchField.hasFocus() && binding.searchField.text?.isNotEmpty() == true))
            // Trimming makes "ab " and "ab" emit the same query.
            val string = text.trim()
            searchSubject.onNext(string)
        }
        binding.searchField.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        // Typing "a", "ab", "abc" within 300 ms sends only "abc" to `viewModel.search`. `debounce`
        // emits on a background scheduler, so results are moved back to the main thread.
        val debounced = searchSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        // Drops any earlier subscription so a repeated setup does not search twice per change.
        searchDisposable?.dispose()
        searchDisposable = debounced.subscribeBy {
            viewModel.search(it)
        }
    }

    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val query: String = binding.searchField.text.toString().trim()
        // Focus is cleared only for Done with a non-empty query. Returning false lets the default
        // editor action still run.
        if (actionId == EditorInfo.IME_ACTION_DONE && query.length > 0) {
            binding.searchField.clearFocus()
        }
        return false
    }

    private fun updateAssignButton() {
        if (this.drivers.isEmpty()) {
            // Enabled and clickable are always set together, so a disabled button also ignores
            // clicks.
            binding.assign.isEnabled = false
            binding.assign.isClickable = false
        } else {
            binding.assign.isEnabled = true
            binding.assign.isClickable = true
        }
    }

    //endregion
}
