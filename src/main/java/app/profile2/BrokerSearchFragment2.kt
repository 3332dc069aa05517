/*
 * Runs a broker search screen. Each edit of the input cancels any pending request and starts a new
 * TruckloadsApi search. Results are copied into one shared list that BlockBrokerAdapter renders,
 * and helper methods toggle the loading (panelTwo), error (panelFour), empty and content layouts.
 * Picking a broker either blocks it at once or opens an unblock dialog that calls back
 * onUnblockConfirmed, and a successful change leaves the screen by back press. retryAction holds
 * the last search or broker request so tapping statusText can repeat it, and setupListeners must
 * run before any search because it creates the adapter.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.profile.BlockBroker
import app.binding.SearchPanelBinding2
import io.reactivex.disposables.Disposable
import extensions.onTextChanged
import extensions.setDebouncedClick
import extensions.setVisible
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.session.RecentSearches
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import app.brokers.ui.BlockBrokerAdapter
import app.ui.ViewUtils
import app.broker.dialog.ConfirmUnblockDialog
import app.broker.dialog.showConfirmUnblockDialog
import java.util.concurrent.TimeUnit

class BrokerSearchFragment2 : Fragment(R.layout.search_panel), ConfirmUnblockDialog.Parent {

    private var destroyed = false
    private var blockChangeDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var loadingDisposable: Disposable? = null
    private var timeoutDisposable: Disposable? = null
    private lateinit var searchResultsAdapter: BlockBrokerAdapter
    /**
     * The adapter gets this same instance, so results must be changed in place and followed by
     * notifyDataSetChanged. Assigning a new list would leave the adapter showing the old one.
     */
    private val brokers = ArrayList<BlockBroker>()
    /**
     * Only the observer set in onViewCreated reads this, and it maps the value to panelTwo's
     * visibility.
     */
    private val isLoading = MutableLiveData<Boolean>()
    /**
     * Starts as a no-op, so tapping statusText before any search or broker action does nothing.
     */
    private var retryAction: () -> Unit = {}
    private lateinit var binding: SearchPanelBinding2

    /**
     * Empties the results and shows panelFour with the mapped message. The panel changes are
     * posted to the list so they run after the adapter refresh has been queued.
     */
    private fun showError(e: Throwable) {
        loadingDisposable?.dispose()
        brokers.clear()
        brokers.addAll(ArrayList())
        searchResultsAdapter.notifyDataSetChanged()
        binding.resultList.post {
            binding.emptyLayout.setVisible(false)
            binding.panelTwo.setVisible(false)
            binding.contentLayout.setVisible(false)
            binding.panelFour.setVisible(true)
            binding.subtitleText.text = ErrorMessages.messageFor(e)
            binding.resultList.scrollBy(0, 1)
        }
    }

    /**
     * Cancels the previous timeout, request and delayed spinner before starting, so only the
     * newest text can update the screen.
     */
    private fun search(text: String) {
        retryAction = { search(text) }
        binding.panelTwo.setVisible(false)
        timeoutDisposable?.dispose()
        searchDisposable?.dispose()
        loadingDisposable?.dispose()
        if (text.isNotEmpty()) {
            // The spinner appears only if no result arrives within 300 ms. A faster answer
            // disposes this first, so quick searches never flash it.
            loadingDisposable = AndroidSchedulers.mainThread().scheduleDirect(
                { isLoading.value = true },
                300L,
                TimeUnit.MILLISECONDS
            )
            // After 10 s without a finished request, the error panel shows. doFinally below
            // cancels this once the request ends either way.
            timeoutDisposable = AndroidSchedulers.mainThread().scheduleDirect({
                showError(Throwable("Error Timeout"))
            }, 10L, TimeUnit.SECONDS)
            // Success is delivered on the main thread after a 300 ms delay, which lets the handler
            // set LiveData values and touch views directly.
            searchDisposable = TruckloadsApi.searchBrokers(query = text)
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doFinally { timeoutDisposable?.dispose() }
                .subscribeBy(
                    onError = {
                        if (it.localizedMessage != null && it.localizedMessage!!.contains(
                                "hierarchy can touch its views",
                                ignoreCase = false
                            )
                        ) {
                            // An error whose message contains this phrase (Android's wording for
                            // touching views off their thread) repeats the same search instead of
                            // showing it.
                            search(text)
                        } else {
                            showError(it)
                        }
                    },
                    onSuccess = {
                        loadingDisposable?.dispose()
                        isLoading.value = false
                        it.payload?.brokers?.let { responseBrokers ->
                            brokers.clear()
                            brokers.addAll(responseBrokers)
                            showEmptyOrResults()
                        }
                    },
                )
        } else {
            // Blank text clears the list without a request. updateResultsState then keeps the
            // empty layout hidden because the input is empty.
            brokers.clear()
            showEmptyOrResults()
        }
    }

    private fun setupListeners() {
        binding.clearIcon.setDebouncedClick {
            binding.searchInput.setText(null)
        }

        binding.searchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val text = binding.searchInput.text.toString()
                updateClearButton(text)
            } else {
                showResultsContainer()
            }
        }

        // The visibility check uses the raw text, but the search gets the trimmed text.
        // Spaces-only input therefore shows the clear icon while searching with "", which just
        // clears the list.
        binding.searchInput.onTextChanged {
            val hasText = binding.searchInput.text.isNotEmpty()
            binding.clearIcon.setVisible(binding.searchInput.hasFocus() && hasText)
            binding.emptyLayout.setVisible(false)
            binding.panelFour.setVisible(false)
            search(text = it.trim())
        }

        // Only the Done action with non-blank text saves the query to RecentSearches. Returning
        // false leaves the default editor-action handling in place.
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            val search = binding.searchInput.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_DONE && search.isNotEmpty()) {
                binding.searchInput.clearFocus()
                RecentSearches.addSearchText(input = search)
            }
            return@setOnEditorActionListener false
        }

        binding.titleText.setDebouncedClick {
            ViewUtils.hideKeyboard(binding.searchInput)
            activity?.onBackPressed()
        }

        // statusText acts as the retry control; hiding panelFour first keeps the error from
        // lingering while the retry runs.
        binding.statusText.setOnClickListener {
            binding.panelFour.setVisible(false)
            retryAction()
        }

        // The callback's Boolean says whether the row asks to block (true) or unblock (false).
        searchResultsAdapter = BlockBrokerAdapter(brokers = brokers) { broker, shouldBlock ->
            onBrokerSelected(broker, shouldBlock)
        }

        // Change animations are turned off, so notifyDataSetChanged redraws rows without
        // crossfades.
        binding.resultList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = searchResultsAdapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
    }

    private fun onBrokerSelected(broker: BlockBroker, shouldBlock: Boolean) {
        // This is set before the dialog opens. An unblock that fails in onUnblockConfirmed
        // therefore retries by reopening the dialog for the same broker.
        retryAction = { onBrokerSelected(broker, shouldBlock) }
        // With shouldBlock true the broker is blocked right away; otherwise the user must
        // confirm in a dialog, which reports back through onUnblockConfirmed.
        if (shouldBlock) {
            // doOnSubscribe and doFinally bracket the request, so the spinner shows for exactly
            // its lifetime.
            blockChangeDisposable =
                TruckloadsApi.blockBroker(broker)
                    .doOnSubscribe {
                        isLoading.value = true
                    }
                    .doFinally {
                        isLoading.value = false
                    }
                    .subscribeBy(
                        onError = {
                            showError(it)
                        },
                        onNext = {
                            activity?.onBackPressed()
                        }
                    )
        } else {
            showConfirmUnblockDialog(broker)
        }
    }

    private fun showEmptyOrResults() {
        searchResultsAdapter.notifyDataSetChanged()
        // Posted so the panel switch runs after the queued adapter refresh.
        binding.resultList.post { updateResultsState() }
    }

    private fun updateResultsState() {
        binding.panelTwo.setVisible(false)
        binding.panelFour.setVisible(false)
        // The empty layout shows only when there are no results and the input is non-empty. For
        // example, no brokers with "abc" shows it, while no brokers with "" hides it.
        binding.emptyLayout.setVisible(if (brokers.isEmpty()) binding.searchInput.text.isNotEmpty() else false)
        binding.contentLayout.setVisible(true)
        binding.resultList.scrollBy(0, 1)
    }

    private fun showResultsContainer() {
        binding.contentLayout.setVisible(true)
    }

    private fun updateClearButton(text: String) {
        binding.clearIcon.setVisible(text.isNotEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Overriding onCreateView means the view comes from this binding rather than from the
        // layout id passed to the Fragment constructor.
        binding = SearchPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Disposing the requests keeps their callbacks from reaching views after the view is gone.
     */
    override fun onDestroyView() {
        destroyed = true
        blockChangeDisposable?.dispose()
        searchDisposable?.dispose()
        loadingDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the fragment is not attached to an activity at this point.
        val activity = activity!!
        ViewUtils.setStatusBarColor(activity.window, resources.getColor(R.color.white))
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        isLoading.observe(viewLifecycleOwner) {
            binding.panelTwo.setVisible(it)
        }

        setupListeners()
        // Posted so the keyboard is requested once the root view has been laid out.
        binding.root.post {
            ViewUtils.showKeyboard(requireContext(), binding.searchInput)
        }
    }

    /**
     * Called by the dialog after the user confirms. It mirrors the block path: spinner during the
     * request, error panel on failure, back press on success.
     */
    override fun onUnblockConfirmed(broker: BlockBroker) {
        blockChangeDisposable = TruckloadsApi.unblockBroker(broker)
            .doOnSubscribe {
                isLoading.value = true
            }
            .doFinally {
                isLoading.value = false
            }
            .subscribeBy(
                onError = {
                    showError(it)
                },
                onNext = {
                    activity?.onBackPressed()
                }
            )
    }
}
