/*
 * Shows a searchable list of brokers and lets the user send each one an invite or change its email
 * first. Creating the view loads the list for an empty query. Each text change starts a new search
 * and cancels the previous one. Each successful response rebuilds the list adapters and refills
 * the shared searchResults list. Invites run as separate requests that mark their row when they
 * succeed. Both kinds of subscription, and the EventBus registration, end in onDestroyView.
 */
package app.profile2

import analytics.AnalyticsTracker2
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BrokersSearchBinding
import app.binding.SimpleRelativeBinding
import app.brokers.ui.BrokerAdapter
import app.shipment.HeaderAdapter
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.fragment.ext.putBundleValue
import app.base.BaseFragment
import extensions.setVisible
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.GetBrokersRequest
import com.dralerex.truckloads.jobs.response.BrokerInfo
import com.dralerex.truckloads.jobs.response.InviteBrokerRequest
import com.dralerex.truckloads.jobs.response.InviteBrokers
import com.dralerex.truckloads.view.common.TerminalActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class BrokerSearchFragment : BaseFragment(R.layout.brokers_search) {
    private lateinit var binding: BrokersSearchBinding
    /**
     * Set only after a search succeeds, so a failed search leaves the last shown query and list in
     * place.
     */
    private var lastQuery = ""
    private var source: String = ""
    /**
     * Only the newest search subscription; searchBrokers disposes it before starting another.
     */
    private var disposable: Disposable? = null
    private val inviteDisposables = CompositeDisposable()

    class EmailEditEvent(val position: Int, val editEmail: String)
    class SearchClearedEvent

    /**
     * The rows handed to each new BrokerAdapter. It is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val searchResults = ArrayList<BrokerInfo>()
    private lateinit var searchResultsAdapter: BrokerAdapter
    /**
     * Inflated once and reused as the header row in every adapter built for an empty query.
     */
    private lateinit var hotBrokersBinding: SimpleRelativeBinding

    private object NoOpErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {}
    }

    /**
     * Passed as the completion callback to the invite subscription, where only success and error
     * matter.
     */
    private object NoOpAction : Function0<Unit> {
        override fun invoke() {}
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BrokersSearchBinding.inflate(inflater!!, container, false)
        hotBrokersBinding = SimpleRelativeBinding.inflate(inflater, container, false)
        // Read before setupToolbar, which checks it. With no argument it falls back to "n/a".
        source = arguments?.getString(KEY_SOURCE) ?: "n/a"
        AnalyticsTracker2.getInstance().trackInviteBrokers(source)
        setupToolbar()
        setupListeners()
        // Loads the list for an empty query before any text has been typed.
        searchBrokers("")
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        disposable?.dispose()
        // clear disposes pending invites but leaves the container usable if the view is created
        // again.
        inviteDisposables.clear()
        super.onDestroyView()
    }

    fun onEventMainThread(event: EmailEditEvent) {
        // Negative positions are ignored. Otherwise the row's email is replaced, its enable flag
        // is cleared and the list is redrawn.
        if (event.position > -1) {
            searchResults[event.position].brokerEmail = event.editEmail
            searchResults[event.position].enable = false
            searchResultsAdapter.notifyDataSetChanged()
        }
    }

    fun onEventMainThread(event: SearchClearedEvent) {
        binding.searchField.setEmptyText()
    }

    private fun setupToolbar() {
        val arrow = ContextCompat.getDrawable(requireContext(), R.drawable.go_back)!!
        arrow.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorOnSurface),
            PorterDuff.Mode.SRC_ATOP
        )
        // Only the exact source string "Post truck" changes the empty-view text.
        if (source == "Post truck") {
            binding.emptyView.text = "Send to Brokers"
        }
        binding.toolbar.navigationIcon = arrow
        // setupListeners runs later and sets another navigation listener, which replaces this one.
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    private fun setupListeners() {
        EventBus.register(this)
        binding.toolbar.setNavigationOnClickListener { v: View -> onBackClicked(v) }
        ViewUtils.setStatusBarColor(
            activity!!.window,
            resources.getColor(R.color.colorWindowDefaultLight)
        )
        binding.searchField.setOnTextChangedListener { query ->
            if (query.isNotEmpty()) {
                searchBrokers(query)
            } else {
                searchBrokers("")
            }
        }

        binding.titleView.setOnClickListener { view ->
            openTerminalScreen(view)
        }

        binding.listView.setOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the keyboard once a scroll comes to rest, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ViewUtils.hideKeyboard(binding.listView)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        )
    }

    private fun searchBrokers(query: String) {
        // Cancelling the earlier request means a slow response for an old query cannot overwrite
        // newer results.
        disposable?.dispose()
        disposable = TruckloadsApi.getBrokers(
            GetBrokersRequest(
                queryVo = query
            )
        ).subscribe({ response ->
            if (response.code != 200 || response?.data == null) {
                ToastHelper.showToastText(requireContext(), response.message.orEmpty())
                return@subscribe
            }

            lastQuery = query
            // The adapter layout depends on whether the query is empty, so it is rebuilt on each
            // successful response.
            setupResultsList(lastQuery)
            if (response.data.brokerInfoList.isNullOrEmpty()) {
                binding.rightLayout.visibility = View.VISIBLE
                binding.leftLayout.visibility = View.GONE
                updateSearchResults(response.data.brokerInfoList.orEmpty())
            } else {
                binding.rightLayout.visibility = View.GONE
                binding.leftLayout.visibility = View.VISIBLE
                updateSearchResults(response.data.brokerInfoList!!)
            }
        }, {
            ToastHelper.showToastText(requireContext(), it.message)
        })
    }

    private fun updateSearchResults(searchedBrokerInfo: List<BrokerInfo>) {
        val searchText = binding.searchField.getText()

        searchResults.clear()
        searchResults.addAll(searchedBrokerInfo)
        // This recomputes rightLayout from the field's text and can override the visibility set
        // just before. For example, an empty query with no results first shows rightLayout, then
        // sets it from false.
        binding.rightLayout.setVisible(searchResults.isEmpty() && (searchText.isNotEmpty()))

        searchResultsAdapter.notifyDataSetChanged()
    }

    private fun setupResultsList(query: String) {
        searchResultsAdapter = BrokerAdapter(searchResults, source)
        val staticLayoutAdapter = HeaderAdapter(hotBrokersBinding)
        // Isolated view types keep the header and broker adapters from sharing view type ids.
        val mainSubAdapter: ConcatAdapter.Config =
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true)
                .build()
        binding.listView.layoutManager = LinearLayoutManager(requireContext())

        when {
            // Only the empty query gets the header row. This is why listener positions are shifted
            // in this branch and used directly in the other one.
            query.isEmpty() -> {
                binding.listView.adapter =
                    ConcatAdapter(mainSubAdapter, staticLayoutAdapter, searchResultsAdapter)
                // The header item shifts adapter positions by one.
                searchResultsAdapter.setInviteListener {
                    // For example, the first broker row arrives as adapter position 1 and maps to
                    // searchResults index 0.
                    val position = it - 1
                    // With no email on file, the change dialog opens instead of sending an invite
                    // with an empty address.
                    if (searchResults[position].brokerEmail.isNullOrEmpty()) {
                        ViewUtils.hideActivityKeyboard(activity)
                        AppDialogs.showBrokerEmailChangeDialog(
                            activity!!.supportFragmentManager,
                            searchResults[position], position
                        )
                    } else {
                        sendInvite(
                            position,
                            searchResults[position].companyName,
                            searchResults[position].brokerEmail
                        )
                    }
                }

                searchResultsAdapter.setChangeListener {
                    ViewUtils.hideActivityKeyboard(activity)
                    val position = it - 1
                    AppDialogs.showBrokerEmailChangeDialog(
                        activity!!.supportFragmentManager,
                        searchResults[position], position
                    )
                }
            }
            else -> {
                binding.listView.adapter = ConcatAdapter(mainSubAdapter, searchResultsAdapter)
                // There is no header here, so the adapter position is the list index. Invites are
                // sent even when the email is null, and it is sent as an empty string.
                searchResultsAdapter.setInviteListener {
                    sendInvite(
                        it,
                        searchResults[it].companyName,
                        searchResults[it].brokerEmail
                    )
                }

                searchResultsAdapter.setChangeListener {
                    ViewUtils.hideActivityKeyboard(activity)
                    AppDialogs.showBrokerEmailChangeDialog(
                        activity!!.supportFragmentManager,
                        searchResults[it], it
                    )
                }
            }
        }
    }

    private fun onBackClicked(view: View?) {
        activity?.onBackPressed()
    }

    private fun openTerminalScreen(view: View?) {
        ViewUtils.hideActivityKeyboard(activity)
        // Hides the keyboard before leaving so it does not stay open over the next screen.
        TerminalActivity.start(activity!!, DocumentTypePicker::class.java)
    }

    private fun sendInvite(position: Int, companyName: String?, brokerEmail: String?) {
        // Sends exactly one broker. The email fills both email and editEmailName, and nulls become
        // empty strings.
        val inviteBrokerRequest = InviteBrokerRequest(
            listOf(
                InviteBrokers(
                    email = brokerEmail.orEmpty(),
                    name = companyName.orEmpty(),
                    editEmailName = brokerEmail.orEmpty(),
                    isCarrierInputBroker = false
                )
            )
        )
        // Invite requests are kept apart from the search subscription and are cleared in
        // onDestroyView.
        inviteDisposables.add(TruckloadsApi.inviteBroker(inviteBrokerRequest).subscribeBy(
            {
                // A transport error shows the throwable's message and leaves the row unchanged.
                ToastHelper.showToastText(requireContext(), it.message)
            },
            NoOpAction,
            {
                when (it.code) {
                    200 -> {
                        // The position was captured when the invite was tapped. If a new search
                        // replaced searchResults in the meantime, it may point at a different row.
                        searchResults[position].enable = false
                        searchResultsAdapter.notifyDataSetChanged()
                        ToastHelper.showToastText(requireContext() , "Invitation Sent!")
                    }
                    else -> {
                        // Any response code other than 200 shows the same generic message.
                        ToastHelper.showToastText(requireContext(), "Error,try again")
                    }
                }
            }
        ))
    }

    companion object Factory {
        private const val KEY_SOURCE = "KEY_SOURCE"
        /**
         * Builds the arguments that onCreateContentView reads for the analytics source and toolbar
         * text.
         */
        fun newArgs(source: String): Bundle {
            val args = Bundle()
            args.putBundleValue(KEY_SOURCE, source)
            return args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
