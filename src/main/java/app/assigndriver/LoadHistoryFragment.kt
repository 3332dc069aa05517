/*
 * Shows one driver's load history as a searchable, filterable list. The driver id comes from the
 * fragment arguments and is set as the view model filter's commandId. Search text, the filter
 * dialog, swipe-to-refresh and the error retry button each change the view model's filter or call
 * fetchLoads. Each LoadHistoryResult the view model emits refills allLoads and filteredLoads and
 * rebuilds the list adapter. A separate loading flag shows or hides the loading indicator through
 * Navigator.
 */
package app.assigndriver

import app.navigation.Navigator
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.LoadHistory
import com.dralerex.truckloads.view.command.adapter.LoadHistoryAdapter
import app.binding.FragmentLoadHistoryBinding
import app.command.dialog.DriverLoadHistoryFilterDialog
import app.command.dialog.showLoadHistoryFilter
import app.fragment.ext.putBundleValue
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.command.load.LoadDetailFragment
import app.loads.CommandSummary
import app.ui.ViewUtils
import extensions.setDebouncedClick
import extensions.onTextChanged
import extensions.setVisible
import app.loads2.LoadHistoryResult
import app.loads2.LoadViewModel2

class LoadHistoryFragment : BaseFragment(), DriverLoadHistoryFilterDialog.Parent {

    private lateinit var viewBinding: FragmentLoadHistoryBinding
    private val viewModel: LoadViewModel2 by viewModels()
    private var driverId: Long = 0
    private var filterActive = false
    private var searchDisposable: Disposable? = null
    /**
     * Holds the last successful result and is cleared on failure; filteredLoads is always refilled
     * as a full copy of it.
     */
    private val allLoads: ArrayList<LoadHistory> = ArrayList()
    var filteredLoads: ArrayList<LoadHistory> = ArrayList()
        private set
    private val shouldRetain = true
    /**
     * Reset to 0 on swipe-to-refresh, but no request passes it on, so every fetch goes through the
     * view model's filter alone.
     */
    private var page = 0
    private var canGoBack = false
    /**
     * Emits each trimmed text change; setupSearch debounces it before any fetch is made.
     */
    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentLoadHistoryBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        arguments?.let {
            // A missing key gives 0, which then becomes the filter's commandId.
            driverId = it.getLong("driver_id", 0L)
            viewModel.filter.commandId = driverId
        }

        viewBinding.swipeRefresh.setOnRefreshListener {
            // Reset before fetching so a refresh starts from the first page.
            page = 0
            reloadLoads()
        }

        setDebouncedClick(viewBinding.driverLoadFilter) {
            showLoadHistoryFilter()
        }

        viewBinding.loads.addOnScrollListener(scrollListener)

        setupSearch()
        reloadLoads()
    }

    private fun setupSearch() {
        setDebouncedClick(viewBinding.clear) {
            viewBinding.searchField.setText(null)
        }

        // The clear button is visible only while the field has focus and holds text, so an
        // unfocused field with text hides it.
        viewBinding.searchField.onTextChanged { text ->
            setVisible(
                viewBinding.clear,
                viewBinding.searchField.hasFocus() && viewBinding.searchField.text.isNotEmpty()
            )
            searchSubject.onNext(text.trim())
        }

        viewBinding.searchField.setOnEditorActionListener { _, actionId, _ ->
            val searchText = viewBinding.searchField.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_DONE && searchText.isNotEmpty()) {
                viewBinding.searchField.clearFocus()
            }
            // Returning false lets the keyboard's default handling of the action go ahead after
            // focus is cleared.
            false
        }

        // Disposes any earlier subscription so that setting up search again does not run each
        // query twice.
        searchDisposable?.dispose()
        // Typing "abc" quickly sends three values, but only "abc" reaches searchLoads, 300 ms
        // after the last keystroke; the result is moved to the main thread because the debounce
        // timer emits on another thread.
        searchDisposable = searchSubject
            .debounce(300, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { searchText ->
                searchLoads(searchText)
            })
    }

    private fun searchLoads(searchTerm: String) {
        // Search goes through the filter's comment field, so it combines with the other filter
        // fields.
        viewModel.filter.comment = searchTerm
        viewModel.fetchLoads()
    }

    private fun observeViewModel() {
        // Any state that is not a LoadHistoryResult is ignored.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is LoadHistoryResult) {
                if (state.isSuccess()) {
                    allLoads.clear()
                    // A successful result with null history is treated as an empty list, which
                    // leads to the "No Load History" view.
                    allLoads.addAll(state.getHistory() ?: emptyList())
                } else {
                    allLoads.clear()
                }
                updateEmptyState(state.isSuccess())

                filteredLoads.clear()
                filteredLoads.addAll(allLoads)
                // A new adapter is built over filteredLoads for every result rather than updating
                // the existing one.
                setupLoadsList()
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                Navigator.showLoading(this@LoadHistoryFragment)
            } else {
                Navigator.hideLoading(this@LoadHistoryFragment)
            }
        }
    }

    private fun updateEmptyState(result: Boolean) {
        // Three outcomes: success with no loads shows the empty truck view with no button, success
        // with loads shows the list, and failure shows the warning view with a retry button that
        // fetches again.
        if (result) {
            if (allLoads.isEmpty()) {
                viewBinding.contentLayout.setBackgroundColor(resources.getColor(R.color.white))
                setVisible(viewBinding.emptyLayout.root, true)
                setVisible(viewBinding.loads, false)
                setVisible(viewBinding.emptyLayout.emptyLine, true)
                setVisible(viewBinding.emptyLayout.emptyBtn, false)
                viewBinding.emptyLayout.emptyImage.setImageResource(R.drawable.ic_truck_wireframe)
                viewBinding.emptyLayout.emptyText.text = "No Load History"
            } else {
                setVisible(viewBinding.emptyLayout.root, false)
                viewBinding.contentLayout.setBackgroundColor(resources.getColor(R.color.background_grey))
                setVisible(viewBinding.loads, result)
            }
        } else {
            viewBinding.contentLayout.setBackgroundColor(resources.getColor(R.color.white))
            setVisible(viewBinding.emptyLayout.root, true)
            setVisible(viewBinding.emptyLayout.emptyLine, true)
            setVisible(viewBinding.emptyLayout.emptyBtn, true)
            viewBinding.emptyLayout.emptyImage.setImageResource(R.drawable.ic_warning)
            viewBinding.emptyLayout.emptyText.text = "Error Occurred"
            // The click handler is set again on each failure, and it replaces the earlier one on
            // the same button.
            setDebouncedClick(viewBinding.emptyLayout.emptyBtn) {
                viewModel.fetchLoads()
            }
        }
    }

    private fun setupLoadsList() {
        // Stops the swipe-refresh spinner once a result has been shown.
        viewBinding.swipeRefresh.isRefreshing = false

        viewBinding.loads.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = LoadHistoryAdapter(filteredLoads).apply {
                loadClickListener = { loadHistory ->
                    val loadId = loadHistory.loadId
                    if (loadId != null) {
                        Navigator.navigate(this@LoadHistoryFragment, LoadDetailFragment.newInstance(loadId))
                    }
                }
            }

            // Turning off change animations stops rows from flashing when their content is
            // rebound.
            viewBinding.loads.itemAnimator?.let {
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    private fun reloadLoads() {
        viewModel.fetchLoads()
    }


    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hides the keyboard as soon as the user starts dragging or flinging the list.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.hideActivityKeyboard(activity)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onFilterApplied(isFilterApplied: Boolean, filter: CommandSummary) {
        // The dialog's object replaces the whole filter, including commandId and comment, and both
        // branches then fetch again.
        viewModel.filter = filter
        filterActive = isFilterApplied
        if (isFilterApplied) {
            viewBinding.driverLoadFilter.setImageResource(R.drawable.ic_filter_marked)
            viewModel.fetchLoads()
        } else {
            viewBinding.driverLoadFilter.setImageResource(R.drawable.ic_filter_button)
            viewModel.fetchLoads()
        }
        // Rebinds the list from the current filteredLoads; the new results arrive later through
        // the state observer.
        setupLoadsList()
    }

    override val filter: CommandSummary
        get() {
        // Gives the dialog a copy of the filter, so changes made in the dialog reach the view
        // model only through onFilterApplied.
        return CommandSummary().apply {
            commandId = viewModel.filter.commandId
            billingStatuses.addAll(viewModel.filter.billingStatuses)
            pickupDates.addAll(viewModel.filter.pickupDates)
            deliveryDates.addAll(viewModel.filter.deliveryDates)
            attributes.addAll(viewModel.filter.attributes)
            customers.addAll(viewModel.filter.customers)

            title = viewModel.filter.title
            reference = viewModel.filter.reference
            comment = viewModel.filter.comment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        observeViewModel()
    }

    override fun cacheable(): Boolean = shouldRetain

    /**
     * canGoBack is never set to true in this class, so this returns false.
     */
    override fun isBackAllowed(): Boolean = canGoBack

    companion object {
        fun newInstance(driverId: Long): LoadHistoryFragment {
            return LoadHistoryFragment().apply {
                arguments = Bundle().also {
                    // Stored under the same "driver_id" key that initViews reads.
                    it.putBundleValue("driver_id", driverId)
                }
            }
        }
    }
}
