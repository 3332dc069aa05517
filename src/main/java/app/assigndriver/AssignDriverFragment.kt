/*
 * Lets the user search a list of solo drivers and assign one to a single load, either right away
 * or through an options dialog. Setup runs in onContentViewCreated, which wires the adapter,
 * listeners and LiveData observers and then asks DriverAssignViewModel for drivers. Fetched
 * drivers land in driverList, and the search box copies the matching ones into filteredDrivers for
 * the adapter. updateEmptyState then picks one of three empty views or the list. An assign result
 * either returns RESULT_OK to the caller and closes, or shows a toast, and a SyncStatusEvent from
 * EventBus starts a new fetch.
 */
package app.assigndriver

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.binding.KeyboardSearchBinding2
import app.chat.status.SyncStatusEvent
import app.command.dialog.ContextPopupWindow
import app.command.dialog.DriverDetailPopup
import app.command.dialog.showSelectDialog
import app.command.dialog.showTeamDriverRespond
import app.eventbus.EventBus
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.onTextChanged
import extensions.setVisible
import app.fragment.ext.putBundleValue
import app.loads2.DriverAssignViewModel
import app.loads2.SimpleResult
import app.loads2.SoloDriverResult
import app.ui.ViewUtils
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.SoloDriver
import com.dralerex.truckloads.view.command.adapter.SoloDriverAdapter
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout

class AssignDriverFragment : BaseFragment() {

    companion object {
        /**
         * The two argument keys must match the ones read back in onContentViewCreated, which falls
         * back to "assign" and 0 when they are missing.
         */
        fun newInstance(assignType: String, loadId: Long): AssignDriverFragment {
            val fragment = AssignDriverFragment()
            val bundle = Bundle()
            bundle.putBundleValue("assign_type", assignType)
            bundle.putBundleValue("load_id", loadId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only valid from onCreateContentView onward, since it is assigned there.
     */
    private lateinit var viewBinding: KeyboardSearchBinding2
    private var loadId = 0L
    /**
     * Toggled by the check box icon: when true, the assign button opens showDriverOptions instead
     * of assigning straight away.
     */
    private var selectAll = false
    /**
     * Set by filterDrivers and read by updateEmptyState to tell a search with no hits apart from
     * having no drivers at all.
     */
    private var isSearching = false
    private var saveState = false

    private lateinit var driverAdapter: SoloDriverAdapter
    /**
     * The adapter is built over this list, and the assign button's enabled state and driver choice
     * both read it.
     */
    private val allDrivers = arrayListOf<SoloDriver>()
    /**
     * Holds the last successful fetch unfiltered, so every search filters from the full set
     * instead of from earlier results.
     */
    private val driverList = arrayListOf<SoloDriver>()
    /**
     * The adapter is fed from this list, and its size decides whether the empty layout shows.
     */
    private val filteredDrivers = arrayListOf<SoloDriver>()
    private var assignType = "assign"

    private val viewModel: DriverAssignViewModel by viewModels()

    /**
     * Returning false lets the default IME handling still run after focus is cleared on Done with
     * a non-empty query.
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val query = viewBinding.searchField.text.toString().trim()

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (query.isNotEmpty()) {
                viewBinding.searchField.clearFocus()
            }
        }
        return false
    }

    private fun updateAssignButton() {
        // allDrivers is a non-null val, so isNullOrEmpty acts here as an emptiness check.
        if (allDrivers.isNullOrEmpty()) {
            viewBinding.assign.isEnabled = false
            viewBinding.assign.isClickable = false
        } else {
            viewBinding.assign.isEnabled = true
            viewBinding.assign.isClickable = true
        }
    }

    /**
     * hasData false means the fetch failed, which shows a refresh prompt whose button fetches
     * again. When true, an empty filtered list shows either an add-driver prompt or a no-results
     * prompt, depending on isSearching.
     */
    private fun updateEmptyState(hasData: Boolean) {
        if (hasData) {
            if (filteredDrivers.size == 0) {
                // No drivers to show
                viewBinding.emptyLayout.setVisible(true)
                viewBinding.customers.setVisible(false)

                if (!isSearching) {
                    // No drivers state
                    viewBinding.micIcon.setImageResource(R.drawable.ic_search)
                    viewBinding.cancelText.setText(R.string.do_not_add)
                    viewBinding.addDriver.setText(R.string.add_new_driver)
                    viewBinding.addDriver.visibility = View.VISIBLE
                    // setDebouncedClick is called again on each empty-state update, so the newest
                    // click action takes the place of the one for the other state.
                    viewBinding.addDriver.setDebouncedClick(block = {
                        this@AssignDriverFragment.openWebForm("assign load")
                    })
                } else {
                    // No search results state
                    viewBinding.micIcon.setImageResource(R.drawable.ic_search_hidden)
                    viewBinding.cancelText.setText(R.string.cancel)
                    viewBinding.addDriver.visibility = View.GONE
                }
            } else {
                // We have drivers to show
                viewBinding.emptyLayout.setVisible(false)
                viewBinding.customers.setVisible(true)
            }
        } else {
            // API empty state
            viewBinding.emptyLayout.setVisible(true)
            viewBinding.customers.setVisible(false)
            viewBinding.micIcon.setImageResource(R.drawable.ic_refresh)
            viewBinding.cancelText.setText(R.string.close)
            viewBinding.addDriver.setText(R.string.no_eld_info)
            viewBinding.addDriver.visibility = View.VISIBLE
            viewBinding.addDriver.setDebouncedClick(block = {
                viewModel.fetchSoloDriver()
            })
        }
    }


    /**
     * Filter drivers based on search query
     * Using local filtering approach
     */
    private fun filterDrivers(query: String) {
        // Callers pass an already-trimmed query, so whitespace alone counts as no search and shows
        // the full list.
        isSearching = !query.isNullOrEmpty()

        if (isSearching) {
            // Filter drivers locally
            val filtered = driverList.filter { driver ->
                driver.driverName?.contains(query) == true

            }
            filteredDrivers.clear()
            filteredDrivers.addAll(filtered)
            driverAdapter.updateDrivers(filteredDrivers)
        } else {
            // empty search text then show all
            filteredDrivers.clear()
            filteredDrivers.addAll(driverList)
            driverAdapter.updateDrivers(filteredDrivers)
        }

        // Always passes true, so while filtering the fetch-failed state never shows, only the
        // no-drivers or no-results views.
        updateEmptyState(true)
    }


    /**
     * Setup search functionality
     */
    private fun setupSearch() {
        // Clear search text
        viewBinding.clear.setDebouncedClick(block = {
            viewBinding.searchField.setText(null)
        })

        // Handle text changes with trim
        viewBinding.searchField.onTextChanged { text ->
            viewBinding.clear.setVisible(viewBinding.searchField.hasFocus() && viewBinding.searchField.text.isNotEmpty())
            val cleanQuery = text.trim()
            filterDrivers(cleanQuery)
        }

        // Handle keyboard action (Done button press)
        viewBinding.searchField.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the base class passes a null inflater.
        viewBinding = KeyboardSearchBinding2.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy. Events arrive through onEventMainThread.
        EventBus.register(this)
        // Initialize adapter with SoloDriver
        driverAdapter = SoloDriverAdapter(allDrivers)
        viewBinding.customers.layoutManager = LinearLayoutManager(viewBinding.customers.context)
        viewBinding.customers.adapter = driverAdapter
        // Turning off change animations stops rows from cross-fading when updateDrivers refreshes
        // items that are already shown.
        viewBinding.customers.itemAnimator?.apply {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        arguments?.let {
            assignType = it.getString("assign_type", "assign")
            loadId = it.getLong("load_id")
        }

        // Setup keyboard visibility listener
        viewBinding.root.setOnKeyboardVisibilityListener(object :
            KeyboardLinearLayout.OnKeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                // post defers the footer change until after the current layout pass caused by the
                // keyboard.
                viewBinding.footer.post {
                    viewBinding.footer.setVisible(false)
                }
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                viewBinding.footer.post {
                    viewBinding.footer.setVisible(true)
                }
                // Clearing focus when the keyboard closes means the next onTextChanged hides the
                // clear button.
                activity?.currentFocus?.clearFocus()
            }
        })

        // Observe driver-related LiveData
        viewModel.driverState.observe(viewLifecycleOwner) { driverResult ->
            when (driverResult) {
                is SoloDriverResult -> {
                    // On failure both lists keep their earlier content, and only the empty state
                    // switches to the retry view.
                    if (driverResult.success) {
                        driverList.clear()
                        driverList.addAll(driverResult.data.orEmpty())
                        // Initialize filtered list with all drivers
                        filteredDrivers.clear()
                        filteredDrivers.addAll(driverList)
                        driverAdapter.updateDrivers(filteredDrivers)
                    }
                    updateEmptyState(driverResult.success)
                }

                is SimpleResult -> {
                    if (driverResult.success) {
                        // Success - set the result and close
                        val resultIntent = Bundle()
                        // Delivers an empty Bundle with a fixed request code before close(), so
                        // the caller gets the result before this fragment goes away.
                        Navigator.deliverResult(
                            this@AssignDriverFragment,
                            666,
                            Activity.RESULT_OK,
                            resultIntent
                        )
                        close()
                    } else {
                        // Error - show error message to user
                        ToastHelper.showToastText(requireContext(), driverResult.error)
                    }
                }

                // A null state value is ignored.
                null -> {
                }
            }
        }

        // Observe loading state
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                Navigator.showLoading(this@AssignDriverFragment)
            } else {
                Navigator.hideLoading(this@AssignDriverFragment)
            }
        }

        // Any assignType other than exactly "assign" labels the button "ReAssign".
        viewBinding.assign.text =
            if (assignType == "assign") "Assign" else "ReAssign"

        driverAdapter.onItemClickListener = { view, _, commandLoadDriver ->

            when (view.id) {
                R.id.bottom_layout_3 -> {
                    updateAssignButton()
                }

                R.id.txt_subtitle -> {
                    // ELD status click
                    if (commandLoadDriver.driverConnectedEld == true) {
                        DriverDetailPopup(requireContext(), commandLoadDriver).showAsDropDown(view)
                    } else {
                        ContextPopupWindow(requireContext()).showAsDropDown(view)
                    }
                }
            }
        }

        // Set up click listeners
        viewBinding.assign.setDebouncedClick(block = {
            if (allDrivers.isNullOrEmpty()) return@setDebouncedClick

            if (selectAll) {
                showDriverOptions()
            } else {
                // Quick assign to first driver
                val firstDriverId = allDrivers[0].driverId
                // Mode 0 marks the direct assignment. The options dialog path sends ot * 2
                // instead.
                viewModel.fetchDriverAssign(
                    assignType,
                    firstDriverId ?: 0,
                    listOf(loadId),
                    mode = 0
                )
            }
        })

        viewBinding.titleAddDriver.setDebouncedClick(block = {
            this@AssignDriverFragment.openWebForm("assign load")
        })

        // Toggle the select-all checkbox
        viewBinding.checkBoxIcon.setDebouncedClick(block = {
            viewBinding.checkBoxIcon.setImageResource(if (!selectAll) R.drawable.ic_all_select_selected else R.drawable.ic_all_select)
            selectAll = !selectAll
        })

        viewBinding.close.setDebouncedClick(block = {
            close()
        })

        // Setup search functionality
        setupSearch()
        // Runs once before any data arrives, so the assign button starts disabled while allDrivers
        // is empty.
        updateAssignButton()

        // Initial data fetch
        viewModel.fetchSoloDriver()
    }

    override fun onHiddenChangedWithCache(hidden: Boolean) {
        super.onHiddenChangedWithCache(hidden)
        // Hides the keyboard each time the cached fragment is shown again.
        if (!hidden) {
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    private fun showDriverOptions() {
        showTeamDriverRespond { view, ot, dialog ->
            when (view.id) {
                R.id.driver_restriction -> {
                    // A chosen hours value goes into the open dialog, and the second callback
                    // hides the dialog's bottom placeholder.
                    showSelectDialog(this@AssignDriverFragment, ot, { selectedHours ->
                        dialog.setHours(selectedHours)
                    }, {
                        dialog.hideBottomPlaceholder()
                    })
                }

                R.id.driver_confirm -> {
                    // Use the first driver's ID
                    val driverId = allDrivers[0].driverId
                    // Call ViewModel
                    viewModel.fetchDriverAssign(
                        assignType,
                        driverId ?: 0,
                        listOf(loadId),
                        ot * 2
                    )
                }
            }
        }
    }

    override fun cacheable(): Boolean {
        return true
    }

    override fun keepsOnBack(): Boolean {
        // saveState is never changed in this class, so it stays false.
        return saveState
    }

    fun onEventMainThread(event: SyncStatusEvent) {
        // A sync event triggers a full refetch, which resets filteredDrivers to the whole list and
        // ignores any search text still in the field.
        viewModel.fetchSoloDriver()

    }
}
