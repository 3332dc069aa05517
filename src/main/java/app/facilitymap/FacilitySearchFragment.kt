/*
 * Drives a search panel that queries facilities as the user types and switches the bottom area
 * between recent searches, a results list, an empty marker, a progress bar and a retry message.
 * Each text change goes to searchFacilities, which cancels the previous request and timer, then
 * either starts a new API request or shows the stored recent searches. Results are copied into the
 * shared facilities list, handed to the adapter, and read again by the reveal step after a post to
 * the list view. Each search overwrites retryAction, so the retry arrow reruns the last query, and
 * onDestroyView disposes both pending subscriptions.
 */
package app.facilitymap

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.binding.SearchPanelBinding
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.fragment.ext.putBundleValue
import app.jobs.adapters.FacilityAdapter
import app.jobs.adapters.RecentSearchAdapter
import app.session.RecentSearches
import app.ui.ViewUtils
import extensions.setDebouncedClick
import extensions.onTextChanged
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import java.util.concurrent.TimeUnit

class FacilitySearchFragment() : BaseFragment(R.layout.search_panel) {

    /**
     * The value goes into the fragment's arguments through the delegate, so it is still there when
     * the system recreates the fragment with the no-argument constructor.
     */
    constructor(source: String) : this() {
        pageSource = source
    }

    private var destroyed = false
    private var handlesBack = false
    /**
     * The pending request and the 300 ms progress timer are always cancelled together, both at the
     * start of each search and in onDestroyView.
     */
    private var searchSubscription: Disposable? = null
    private var debounceTask: Disposable? = null
    private val facilities = ArrayList<FacilityData>()
    private lateinit var searchResultsAdapter: FacilityAdapter
    private lateinit var binding: SearchPanelBinding
    /**
     * Observed with viewLifecycleOwner, so changes reach the progress view only while the view
     * exists.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Starts as a no-op, so tapping retry before any search only hides the message.
     */
    private var retryAction: () -> Unit = {}

    /**
     * Reading this before any value was stored fails the non-null String cast in the delegate.
     */
    private var pageSource by PageSourceDelegate(this)

    override fun onCreateContentView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = SearchPanelBinding.inflate(inflater!!, container, false)
            .also { binding = it }
            .root

    override fun onDestroyView() {
        destroyed = true
        searchSubscription?.dispose()
        debounceTask?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loading.observe(viewLifecycleOwner, Observer { show ->
            binding.bottomTextProgress.setVisible(show)
        })
        setupSearchViews()
        // Posting defers showing the keyboard until the view is attached to a window.
        binding.root.post(::requestSearchFocus)
    }

    private fun requestSearchFocus() {
        ViewUtils.showKeyboard(requireContext(), binding.editText)
    }

    /**
     * Returns the flag, which nothing in this class changes from false.
     */
    override fun onBackPressed() = handlesBack

    private fun setupSearchViews() {
        binding.editTextClear.setDebouncedClick { binding.editText.text = null }
        // Gaining focus with an empty field lists recent searches, and losing focus switches back
        // to the results section.
        binding.editText.onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                onFieldFocused(binding.editText.text.toString())
            } else {
                showResultsPanel()
            }
        }
        // Every edit, including the clear button and a tapped recent entry, starts a new search
        // with trimmed text; whitespace-only input becomes empty and shows recent searches
        // instead.
        binding.editText.onTextChanged { text ->
            binding.editTextClear.setVisible(binding.editText.hasFocus() && binding.editText.length() > 0)
            binding.bottomMiddleSection.setVisible(text.isEmpty())
            binding.bottomViewEmpty.setVisible(false)
            binding.bottomTextSection.setVisible(false)
            searchFacilities(text.trim().toString())
        }
        binding.editText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            val text = binding.editText.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_DONE && text.isNotEmpty()) {
                binding.editText.clearFocus()
                RecentSearches.addSearchText(text)
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs.
            false
        }
        binding.action.setDebouncedClick {
            ViewUtils.hideKeyboard(binding.editText)
            navigateBack()
        }
        binding.arrow.setOnClickListener { onRetryClick(it) }
        searchResultsAdapter = FacilityAdapter(this::onFacilitySelected)
        with(binding.editTextList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = searchResultsAdapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
    }

    private fun onRetryClick(view: View?) {
        binding.bottomTextSection.setVisible(false)
        retryAction()
    }

    private fun onFacilitySelected(data: FacilityData) {
        val text = binding.editText.text.toString()
        if (text.isNotEmpty()) {
            RecentSearches.addSearchText(text)
        }
        ViewUtils.hideKeyboard(binding.editText)
        // With pageSource "home" the detail screen receives "home search"; a missing facility id
        // is passed as an empty string.
        FacilityDetailFragment.launch(requireContext(), pageSource + " search", data.facilityId.orEmpty())
    }

    private fun markLoading() {
        loading.value = true
    }

    private fun searchFacilities(query: String) {
        // The lambda captures this query, so a retry repeats exactly the last search even after
        // later failures.
        retryAction = { searchFacilities(query) }
        binding.bottomTextProgress.setVisible(false)
        searchSubscription?.dispose()
        debounceTask?.dispose()
        if (query.isNotEmpty()) {
            // The progress bar only appears when the request takes longer than 300 ms
            debounceTask = AndroidSchedulers.mainThread().scheduleDirect({ markLoading() }, 300, TimeUnit.MILLISECONDS)
            // The delay also emits on the main-thread scheduler, where the views are updated.
            val response = TruckloadsApi.searchFacilities(query)
                    .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            searchSubscription = response
                    .subscribeBy(onError = {
                        when {
                            // A wrong-thread view error still refreshes the list instead of showing an error
                            it.localizedMessage?.contains("hierarchy can touch its views") == true -> {
                                updateResults()
                            }
                            else -> showSearchError(it)
                        }
                    }, onNext = {
                        val data = it.data
                        if (data != null) {
                            facilities.clear()
                            facilities.addAll(data)
                            updateResults()
                        } else {
                            // With no data the previous results stay visible; only the pending
                            // progress timer and the indicator are stopped.
                            debounceTask?.dispose()
                            binding.bottomTextProgress.setVisible(false)
                        }
                    })
        } else {
            showRecentSearches(RecentSearches.getSearchTexts())
        }
    }

    /**
     * The list is emptied before the error is shown, and the error state is posted so it runs
     * after the adapter update.
     */
    private fun showSearchError(t: Throwable) {
        debounceTask?.dispose()
        facilities.clear()
        facilities.addAll(ArrayList())
        searchResultsAdapter.setNewData(facilities)
        binding.editTextList.post {
            showErrorState(t)
        }
    }

    private fun showErrorState(throwable: Throwable) {
        binding.bottomViewEmpty.setVisible(false)
        binding.bottomTextProgress.setVisible(false)
        binding.bottomLeftSection.setVisible(false)
        binding.bottomTextSection.setVisible(true)
        binding.bottomText.setText(ErrorMessages.messageFor(throwable))
    }

    private fun showRecentSearches(searchStrings: List<String>) {
        with(binding.bottomView) {
            // A fresh layout manager and adapter are built on every call from the current saved
            // list.
            layoutManager = LinearLayoutManager(binding.bottomView.context, LinearLayoutManager.VERTICAL, false)
            // A tapped entry is stored again as a recent search, and setText fires the text
            // listener, which runs a search for it; the cursor is then put at its end.
            adapter = RecentSearchAdapter(searchStrings) {
                RecentSearches.addSearchText(it)
                binding.bottomMiddleSection.setVisible(false)
                binding.editText.setText(it)
                binding.editText.setSelection(it.length)
            }
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            post(::revealRecentSearches)
        }
    }

    private fun revealRecentSearches() {
        // Shows the recent-search section and hides the results section, the reverse of
        // showResultsPanel.
        binding.bottomMiddleSection.setVisible(true)
        binding.bottomLeftSection.setVisible(false)
        binding.bottomView.scrollBy(0, 1)
    }

    private fun showResultsPanel() {
        binding.bottomLeftSection.setVisible(true)
        binding.bottomMiddleSection.setVisible(false)
    }

    private fun updateResults() {
        searchResultsAdapter.setNewData(facilities)
        binding.editTextList.post(::revealResults)
    }

    private fun revealResults() {
        binding.bottomTextProgress.setVisible(false)
        binding.bottomTextSection.setVisible(false)
        // The empty marker is shown only when the latest search returned no facilities.
        binding.bottomViewEmpty.setVisible(facilities.isEmpty())
        binding.bottomMiddleSection.setVisible(false)
        binding.bottomLeftSection.setVisible(true)
        binding.editTextList.scrollBy(0, 1)
    }

    private fun onFieldFocused(text: String?) {
        if (text.isNullOrEmpty()) showRecentSearches(RecentSearches.getSearchTexts())
        // Null or empty text gives length 0, which hides the clear button.
        binding.editTextClear.setVisible(text?.length ?: 0 > 0)
    }

    // Keeps the value in the fragment's arguments under the property name
    private class PageSourceDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // A missing bundle or key gives null, which the cast to String rejects.
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            // The bundle is created on first write if the fragment has none yet.
            fragment.ensureArguments().putBundleValue(property.name, value)
        }

        private fun Fragment.ensureArguments() = arguments ?: Bundle().also { arguments = it }
    }
}
