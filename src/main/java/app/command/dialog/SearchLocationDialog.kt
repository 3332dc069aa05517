/*
 * A full-screen dialog that searches addresses as the user types and hands the chosen address to
 * its parent fragment. Each edit of the search field starts a LoadViewModel3 fetch, seeded with
 * the device's last known coordinates. The loadingState and loadResult observers then toggle the
 * progress, error and empty views and refill the shared result list. Tapping a row calls
 * Parent.onLocationSelected and closes the dialog.
 */
package app.command.dialog

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ConstraintSearchBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.loads2.LoadViewModel3
import app.loads2.LocationAddressResult
import app.session.LocationProvider
import app.ui.ViewUtils
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLocationAddress
import com.dralerex.truckloads.view.command.adapter.LocationAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import request.LocationInputRequest

class SearchLocationDialog() : ContentDialogFragment(R.layout.dialog_search_location) {

    // Keeps the value in the fragment arguments under the property name.
    internal class TitleArgumentDelegate(val fragment: Fragment) :
        ReadWriteProperty<Any, String?> {

        /**
         * Creates and attaches an empty Bundle only on the first write, so reads never allocate
         * one.
         */
        private fun ensureArguments() = fragment.arguments ?: Bundle().also {
            fragment.arguments = it
        }

        /**
         * Returns null when the fragment has no arguments or the key is absent.
         */
        override fun getValue(
            thisRef: Any,
            property: KProperty<*>,
        ): String? =
            fragment.arguments?.get(property.name) as String?

        override fun setValue(
            thisRef: Any,
            property: KProperty<*>, value: String?,
        ) =
            ensureArguments().putBundleValue(property.name, value)
    }

    /**
     * The fragment that shows this dialog must implement this interface, because selections are
     * delivered to parentFragment.
     */
    interface Parent {

        fun onLocationSelected(address: CommandLocationAddress)
    }

    private lateinit var searchResultsAdapter: LocationAdapter

    private val searchResults = ArrayList<CommandLocationAddress>()

    private var lastLocation: Location? = null

    /**
     * The cast runs on the first selection. It throws if the parent fragment is missing or does
     * not implement Parent.
     */
    private val parent by lazy {
        parentFragment as Parent
    }

    /**
     * The title lives in the fragment arguments, so it is still there when the framework recreates
     * the dialog through the no-argument constructor.
     */
    private var title by TitleArgumentDelegate(this)

    private val viewModel: LoadViewModel3 by viewModels()

    private val viewBinding by fragmentViewBinding(ConstraintSearchBinding::bind)

    constructor(title: String) : this() {
        this.title = title
    }

    private fun setupViews() {
        viewBinding.icon.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A null or empty title leaves the subtitle from the layout unchanged.
        if (!title.isNullOrEmpty()) {
            viewBinding.subtitle.text = title
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            viewBinding.progressBar.setVisible(it)
            // A new load hides any earlier error, so a retry clears the error view.
            if (it) {
                viewBinding.errorLayout.setVisible(false)
            }
        }
        // A success fills the list, even when empty. A failure with an error shows the error
        // layout, and any other failure shows the empty-result view.
        viewModel.loadResult.observe(viewLifecycleOwner) {
            if (it is LocationAddressResult) {
                if (it.success) {
                    updateSearchResults(it.data.orEmpty())
                } else if (it.error != null) {
                    viewBinding.errorLayout.setVisible(true)
                } else {
                    viewBinding.emptySearchResult.setVisible(true)
                }
            }
        }
        viewBinding.hint.setOnClickListener {
            viewModel.retry()
        }
        viewBinding.searchField.setOnTextChanged {
            if (it.isNotEmpty()) {
                // With no known location the query is sent with latitude and longitude 0.0.
                viewModel.fetchLocationAddress(
                    LocationInputRequest(
                        it,
                        lastLocation?.latitude ?: 0.0,
                        lastLocation?.longitude ?: 0.0
                    )
                )
            } else {
                // Clearing the field cancels any fetch in flight and empties the list, so stale
                // results cannot arrive later.
                viewModel.cancel()
                updateSearchResults(emptyList())
            }
        }
        // The adapter holds the same searchResults list that updateSearchResults mutates in place.
        searchResultsAdapter = LocationAdapter(searchResults) {
            parent.onLocationSelected(it)
            dismiss()
        }
        viewBinding.list.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = searchResultsAdapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        ViewUtils.showKeyboard(requireContext(), viewBinding.searchField.input)
    }

    /**
     * Replaces the list contents without creating a new list, then refreshes the whole adapter
     * with the current query. The empty view shows only when there are no results and the query is
     * non-empty, so a blank field shows neither results nor the empty message.
     */
    private fun updateSearchResults(result: List<CommandLocationAddress>) {
        val query = viewBinding.searchField.text
        searchResults.clear()
        searchResults.addAll(result)
        viewBinding.emptySearchResult.setVisible(searchResults.isEmpty() && query.isNotEmpty())
        searchResultsAdapter.setQuery(query)
        searchResultsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The keyboard is hidden before the view is torn down, so it does not stay open after the
        // dialog closes.
        ViewUtils.hideActivityKeyboard(activity)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locationProvider = LocationProvider.getInstance()
        // The current fix is preferred, and the last known one is used otherwise. Both may be
        // null, and the search then falls back to 0.0 coordinates.
        lastLocation = locationProvider.getCurrentLocation() ?: locationProvider.getLastKnownLocation()
        applyStatusBarStyle()
        setupViews()
    }
}
