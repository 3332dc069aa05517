/*
 * Shows the user's booked loads or bid loads as a paged list with pull-to-refresh, choosing the
 * set by a "biddable" flag read from its arguments. A BookingPresenter created in onCreate does
 * the loading and reports back through updateBookings, onLoadResult and onBookingDeleted, which
 * drive the BookingAdapter. Taps on a card reach the adapter listener: some open other screens,
 * while others call BidOfferManager, BookingManager or TruckloadsApi behind a non-cancelable
 * progress dialog. Updated bookings come back as EventBus events handled by the onEventMainThread
 * methods, so registration must follow adapter creation. The first load waits until the fragment
 * becomes visible, tracked by firstLoad.
 */
package app.booking

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.binding.ListScreenBinding
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.bidding.offer.BidOfferManager
import app.booking.cache.BookingManager
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.extensions.navigate
import app.profile2.BrokerFragment
import app.session.SettingsCache
import app.session.TokenManager
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppUtils
import app.util.ToastHelper

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2

import com.dralerex.truckloads.R
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.BookingStatus
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment

class MyLoadsFragment : BaseFragment(), MyLoadsView {
    /**
     * True lists bids ("Offered Loads") and false lists bookings; set once in onCreate, passed to
     * the presenter, and used to filter BiddableEvent.
     */
    private var biddable = false

    /**
     * Stays true until the first visible load starts; a deferred BiddableEvent sets it back to
     * true so the next onVisibilityChanged(true) reloads.
     */
    private var firstLoad = true

    private lateinit var viewBinding: ListScreenBinding
    private lateinit var adapter: BookingAdapter
    lateinit var presenter: BookingPresenter

    private fun showLoginPrompt() {
        AppDialogs.showSignupForMoreFeaturesDialog(
            requireActivity(), null,
            "Log in for load detail",
            "Log in to get full access to the contact information and load status for bid & booked loads.",
            "login_myloads"
        )
    }

    /**
     * Null or blank messages are dropped rather than shown as an empty toast.
     */
    override fun showMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            ToastHelper.showToastText(context!!, message)
        }
    }

    /**
     * Offset 0 replaces the whole list and any other offset appends, e.g. offset 0 with 20 items
     * sets them, then offset 20 adds the next page; reachEnd switches the load-more footer to its
     * no-more state, otherwise it is re-armed.
     */
    override fun updateBookings(offset: Int, reachEnd: Boolean, bookings: List<Booking>) {
        stopRefreshing()

        if (offset == 0) {
            adapter.setItems(bookings)
        } else {
            adapter.addItems(bookings)
        }

        if (reachEnd) {
            adapter.setNoMoreItems()
        } else {
            adapter.setHasMore(true)
        }
    }

    /**
     * Matches by id, not by object identity; if the booking is no longer in the list, nothing is
     * removed and no toast is shown.
     */
    override fun onBookingDeleted(booking: Booking) {
        val itemList = adapter.data
        val index = itemList.indexOfFirst { item -> item.id == booking.id }
        if (index != -1) {
            adapter.removeItem(index)
            ToastHelper.showToastText(context!!, "Deleted")
        }
    }

    /**
     * Mode 0 is treated as a refresh result and only toasts a non-blank message; every other mode
     * marks the adapter's load-more as failed. The spinner stops in both cases.
     */
    override fun onLoadResult(mode: Int, message: String?) {
        stopRefreshing()

        if (mode == 0) {
            if (!message.isNullOrBlank()) {
                ToastHelper.showToastText(context!!, message)
            }
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun showLoadingDialog() {
        AppDialogs.showActivityProgressDialog(activity)
    }

    override fun dismissLoadingDialog() {
        AppDialogs.hideProgressDialog2(activity)
    }

    override fun openLoadDetail(booking: Booking) {
        RateConfirmationFragment.start(context!!, booking)
    }

    /**
     * Needs viewBinding, so the presenter may call this only after onCreateContentView has run.
     */
    fun stopRefreshing() {
        viewBinding.refreshLayout.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before the presenter is built, because the flag is a constructor argument;
        // a missing argument means the booked list.
        biddable = arguments?.getBoolean("biddable") ?: false
        presenter = BookingPresenter(this, savedInstanceState, biddable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with clearDisposables in onDestroyView, so each new view starts with fresh
        // presenter subscriptions.
        presenter.resetDisposables()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ListScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener { navigateBack() }
        // The layout's bottom row (close, select all and the two actions) serves the document
        // screens; nothing here fills it.
        (viewBinding.back.parent as View).visibility = View.GONE

        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Logged-in users trigger presenter.loadMore; guests get the spinner cleared at once and
        // the login prompt instead of a request.
        viewBinding.refreshLayout.setOnRefreshListener {
            if (UserSession.isLoggedIn()){
                presenter.loadMore()
            } else {
                viewBinding.refreshLayout.isRefreshing = false
                showLoginPrompt()
            }
        }

        adapter = BookingAdapter(activity!!)
        // The adapter's own load callback calls presenter.refresh, separate from the
        // pull-to-refresh path above.
        adapter.attachTo({ presenter.refresh() }, viewBinding.list)

        // add header
        val headerLayout = layoutInflater.inflate(R.layout.widget_detail_header, null)
        // Header texts depend on the list type; the subtitle is cleared in both branches so only
        // the title line carries text.
        when {
            biddable -> {
                viewBinding.subtitle.text = "Offered Loads"
                headerLayout.findViewById<TextView>(R.id.title).text = "No bid history"
                headerLayout.findViewById<TextView>(R.id.subtitle).text = ""
            }
            else -> {
                viewBinding.subtitle.text = "Booked Loads"
                headerLayout.findViewById<TextView>(R.id.title).text = "No booking history"
                headerLayout.findViewById<TextView>(R.id.subtitle).text = ""
            }
        }
        adapter.addHeader(headerLayout)

        viewBinding.list.adapter = adapter
        (viewBinding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Used only by onDeleteClick for the reject dialog and the delete prompt.
        val helper = BookingNavigator()
        adapter.setListener(
            object : BookingAdapter.BookingAdapterListener {
                override fun onItemClick(
                    index: Int,
                    booking: Booking
                ) {
                    // A missing deadhead is passed as -1.0f, and the source label follows the
                    // fragment's flag, not the card's.
                    val source = if (biddable) "Bid" else "Booking"
                    val fragment = ShipmentDetailsFragment.newInstanceWithArgs(
                        shipmentId = booking.shipmentId.toString(),
                        shipmentOrigin = booking.origin,
                        deadhead = booking.deadhead ?: -1.0f,
                        source = source
                    )
                    navigate(fragment)
                }

                // "rebid" goes to onRebidClick; any other id, null included, is sent to the
                // server. The card's own biddable field picks the manager: BidOfferManager gets a
                // null id as an empty string, BookingManager gets the id unchanged.
                override fun onActionClick(index: Int, booking: Booking, id: String?) {
                    when (id) {
                        // rebid
                        "rebid" -> onRebidClick(index, booking)
                        else -> {
                            AppDialogs.showProgressDialog(this@MyLoadsFragment, cancelable = false)
                            val observable = when {
                                booking.biddable -> BidOfferManager.bidAction(id.orEmpty())
                                else -> BookingManager.performAction(id)
                            }
                            observable.subscribe(
                                { if (isAdded) {
                                    AppDialogs.hideProgressDialog3(this@MyLoadsFragment)
                                    if (it.code == 200) {
                                        it.booking?.let { updated ->
                                            EventBus.post(BookingManager.BookingSuccessEvent(updated))
                                        }
                                    } else {
                                        ToastHelper.showToastText(context!!, it.message ?: "")
                                    }
                                } },
                                { if (isAdded) {
                                    AppDialogs.hideProgressDialog3(this@MyLoadsFragment)
                                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
                                } }
                            )
                        }
                    }
                }

                override fun onDeleteClick(index: Int, booking: Booking) {
                    // PENDING bookings get the reject dialog; others get a confirmation where only
                    // the positive button calls presenter.rejectBooking.
                    if (booking.getBookingStatus() == BookingStatus.PENDING) {
                        helper.showRejectDialog(activity!!, booking)
                    } else {
                        helper.showPrompt(activity!!, "Are you sure to delete this load?", "Delete", "Cancel") { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) presenter.rejectBooking(booking)
                        }
                    }
                }

                override fun onRebidClick(index: Int, booking: Booking) {
                    AppDialogs.showProgressDialog(this@MyLoadsFragment, cancelable = false)
                    // The request type ("bid" or "book") follows the fragment's flag, not the
                    // card's biddable field.
                    TruckloadsApi.getShipment(booking.shipmentId, booking.origin, when {
                        biddable -> { "bid" }
                        else -> { "book" }
                    }).subscribe(
                        { shipment ->
                            // 1. tracking &
                            // 2. load detail task
                            trackShipmentOpen("re-offer", shipment)
                            if (isAdded) {
                                AppDialogs.hideProgressDialog3(this@MyLoadsFragment)
                                // Starts the bid entry as an already sent bid carrying the card's
                                // previous bid price.
                                val state = ShipmentState().apply {
                                    bidState = "SENT"
                                    bidPrice = booking.bidPrice
                                }
                                BidOfferManager.showBidEntry(
                                    this@MyLoadsFragment,
                                    shipment,
                                    state,
                                    BookingAnalyticsParams(),
                                    "my_loads_card",
                                    when {
                                        biddable -> { "Bid" }
                                        else -> { "Booking" }
                                    },
                                    shipment.displayType
                                )
                            }
                        },
                        {
                            if (isAdded) {
                                AppDialogs.hideProgressDialog3(this@MyLoadsFragment)
                                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
                            }
                        })
                }

                override fun onBookingClick(index: Int, booking: Booking) {
                    presenter.openBookingDetails(activity, booking)
                }

                override fun onDetailsClick(index: Int, booking: Booking) {
                    presenter.openShipmentDetails(activity!!, booking)
                }

            }
        )

        EventBus.register(this)
    }

    // 埋点 CTA
    private fun trackShipmentOpen(source: String, shipment: Shipment) {
        // Marks the first CTA and sets the lifetime CTA count before sending the load CTA event
        // with the shipment's equipment service keys.
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().setLifetimeCta(1)

        AnalyticsTracker2.getInstance().trackLoadCta(
            source,
            "my_loads",
            "load_list",
            shipment,
            shipment.equipment.map { it.serviceKey })
    }

    private fun updateConnectBrokerBanner() {
        val modelSettings = SettingsCache.infoSettings
        val connectBrokerEntrance = modelSettings?.connectBrokerEntrance
        // index 2 toggles the banner on the my loads page
        val toggle = connectBrokerEntrance?.getOrNull(2)
        // getOrNull keeps short lists safe: [0, 1, 1] enables the banner, [1, 1] yields null for
        // index 2 and disables it, as does any value other than 1.
        val enabled = modelSettings != null && connectBrokerEntrance != null && toggle == 1
        if (enabled) {
            // 1. guest user can view.
            // 2. logged in user only have unlinked brokers.
            if (!UserSession.isLoggedIn() || UserSession.getUnlinkedBrokers().isNotEmpty()) {
                viewBinding.container.visibility = View.VISIBLE
                viewBinding.emptyMessage.setOnClickListener { onConnectBrokerClick() }
                // The early return leaves the banner visible; every other path falls through to
                // hiding it.
                return
            }
        }
        viewBinding.container.visibility = View.GONE
    }

    private fun onConnectBrokerClick() {
        // Logged-in users open the broker screen; guests are sent to the login screen with a
        // source tag.
        if (UserSession.isLoggedIn()) {
            navigate(BrokerFragment.newInstance("my loads"))
        } else {
            val bundle = Bundle()
            bundle.putString("source", "list_top_my_connected_brokers")
            TerminalActivity.start(activity!!, LoginFragment2::class.java, bundle)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // The presenter hears about every visibility change, hidden ones included; the rest only
        // runs when becoming visible.
        presenter.onBiddableChanged(visible)
        if (visible) {
            if (biddable) {
                AnalyticsHelper.trackMyJobs("my bid")
            } else {
                AnalyticsHelper.trackMyJobs("my booking")
            }
            if (firstLoad) {
                firstLoad = false
                viewBinding.refreshLayout.isRefreshing = true
                // Posting the scroll lets it run after the list's pending layout pass, so it lands
                // on the first row.
                viewBinding.list.post { scrollListToTop() }
                presenter.loadMore()
            }
            if (!UserSession.isLoggedIn()) {
                showLoginPrompt()
            }
            updateConnectBrokerBanner()
        }
    }

    private fun scrollListToTop() {
        val layoutManager = viewBinding.list.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored through the savedInstanceState passed to the presenter's constructor in
        // onCreate.
        presenter.onSaveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions made directly in the adapter listener are not cleared here; their
        // callbacks guard with isAdded instead.
        presenter.clearDisposables()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistration waits until onDestroy, so events can arrive while the view is gone and
        // still touch viewBinding and the adapter.
        EventBus.unregister(this)
    }

    /**
     * Replaces the matching card in place by id; with change animations turned off on the list,
     * the swap does not cross-fade. Unknown ids are ignored.
     */
    fun onEventMainThread(bEvent: BookingManager.BookingSuccessEvent) {
        val itemList = adapter.data
        val index = itemList.indexOfFirst { item -> item.id == bEvent.booking.id }
        if (index != -1) {
            adapter.setData(index, bEvent.booking)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar refresh item calls loadMore, the same call as pull-to-refresh.
        return if (item.itemId == R.id.menu_refresh) {
            presenter.loadMore()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun onEventMainThread(rEvent: BookingManager.BiddableEvent) {
        // Only the list whose flag matches the event reacts. With atOnce and a lifecycle of at
        // least CREATED it reloads now, visible or not; otherwise firstLoad is reset so the reload
        // happens on the next visibility.
        if (biddable == rEvent.biddable) {
            if (rEvent.atOnce && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                firstLoad = false
                viewBinding.refreshLayout.isRefreshing = true
                val layoutManager = viewBinding.list.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(0, 0)
                presenter.loadMore()
            } else {
                firstLoad = true
            }
        }
    }

    fun onEventMainThread(tokenEvent: TokenManager.TokenEvent) {
        // Any token event empties the list without starting a new load.
        adapter.setItems(emptyList())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun isBiddable() = biddable
    companion object {
        /**
         * The flag is stored under "biddable", the key onCreate reads back.
         */
        fun newInstance(biddable: Boolean) = MyLoadsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("biddable", biddable)
            }
        }
    }

    init {
        // Runs at construction, so the fragment asks for the options menu holding the refresh item
        // before it is attached.
        setHasOptionsMenu(true)
    }
}
