/*
 * Shows one shipment's bids as a paged list with a trailing footer row, together with total and
 * current bid counts and a bid button whose look follows the shipment's bid state. onCreate
 * attaches a presenter, and onCreateContentView reads the arguments and wires the views.
 * loadBidHistory asks the presenter for a page, and the presenter answers through showBidHistory,
 * showMemberLock, onLoadFailed and the count setters. currentPage is shared by all of these: 0
 * means a fresh load that replaces the list, and any other value is the offset of a page to
 * append. The adapter's footerState tells the scroll listener whether a page request is already
 * running or the end was reached.
 */
package com.dralerex.truckloads.view.details.bid_history

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.bidding.offer.BidOfferManager
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.response.BidHistoryResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.binding.FooterBinding
import app.binding.FragmentBidHistoryBinding
import app.binding.LinearGroupBinding
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import loads.list.BidHandler
import presentation.BidHistoryPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import app.util.formatLongGrouped
import widget.EndlessScrollListener

/**
 * Also listens for swipe-to-refresh gestures, which restart loading from offset 0.
 */
class BidHistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * The bundle keys must match those read in readArguments. The two tri-haul values may be
         * null and are passed on unchanged to the bid entry screen.
         */
        fun newInstance(shipment: Shipment, params: BookingAnalyticsParams, trihaulNumber:String? = null, trihaulId:String? = null): BidHistoryFragment {
            val bundle = Bundle()
            bundle.putParcelable("shipment", shipment)
            bundle.putParcelable("booking_analytics_params", params)
            bundle.putString("tri_haul_number", trihaulNumber)
            bundle.putString("tri_haul_id", trihaulId)
            val fragment = BidHistoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Not a page index: it holds the number of bids already loaded, and 0 selects the replace path
     * in showBidHistory.
     */
    private var currentPage = 0
    private var binding: FragmentBidHistoryBinding? = null
    private var presenter: BidHistoryPresenter? = null
    /**
     * Assigned in setupViews. Presenter callbacks that reach showMemberLock or onLoadFailed before
     * the view is created would throw UninitializedPropertyAccessException.
     */
    lateinit var adapter: BidHistoryAdapter
    private var shipment: Shipment? = null
    private var shipmentState: ShipmentState? = null
    private var analyticsParams: BookingAnalyticsParams? = null
    /**
     * Set by refreshOperateButtonState, which readArguments calls. That is why readArguments must
     * run before setupViews, whose updateOperateButton reads it.
     */
    lateinit var loadOperateButtonState: BidHandler
    private var hasPendingRefresh = false
    private var tri_haul_number: String? = null
    private var tri_haul_id: String? = null

    private fun enableSubscribeButton() {
        if (binding != null) {
            binding!!.subscribeButton.isEnabled = true
        }
    }

    /**
     * A shipment argument is required: refreshOperateButtonState dereferences shipment with !!, so
     * without it this throws.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            shipment = args.getParcelable("shipment")
            if (shipment != null) shipmentState =
                ShipmentStateRepository.getStateById(shipment!!.complexId)
            analyticsParams = args.getParcelable("booking_analytics_params")
            tri_haul_number = args.getString("tri_haul_number")
            tri_haul_id = args.getString("tri_haul_id")
        }
        refreshOperateButtonState()
    }

    /**
     * Tints the cancel icon teal and makes the navigation tap call close().
     */
    private fun setupToolbar() {
        if (binding == null) {
            return
        }
        val icon = ContextCompat.getDrawable(
            context!!, R.drawable.bid_history_icon_cancel
        )!!
        icon.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context!!, R.color.teal1), PorterDuff.Mode.SRC_ATOP
        )
        binding!!.toolbar.navigationIcon = icon
        binding!!.toolbar.setNavigationOnClickListener { close() }
    }

    private fun setupViews() {
        // The adapter is created before the binding check, so it exists even when no view is
        // bound.
        adapter = BidHistoryAdapter(ArrayList())

        val binding = binding ?: return

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.teal1))

        binding.swipeRefresh.setOnRefreshListener(this)

        binding.recyclerView.adapter = adapter

        binding.recyclerView.setHasFixedSize(true)

        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager

        // Pages are requested only from scrolling. Refreshes come from onRefresh, onResume, retry
        // and bid count events.
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                // skip while loading (1) or after the end was reached (3)
                if (adapter.footerState == 1 || adapter.footerState == 3) {
                    return
                }
                // The adapter count includes the footer row, so with 20 bids itemCount is 21, and
                // bids remain while itemCount <= totalCount. The next request then uses
                // currentPage = 20, meaning currentPage is an offset equal to the number of bids
                // already loaded, not a page index.
                if (presenter != null && adapter.itemCount <= presenter!!.totalCount) {
                    adapter.footerState = 1
                    currentPage = adapter.itemCount - 1
                    loadBidHistory(false)
                }
            }
        })

        // Disabled on tap so repeated taps cannot launch the promo screen twice. onResume turns it
        // back on through enableSubscribeButton.
        binding.subscribeButton.setOnClickListener {
            binding.subscribeButton.isEnabled = false
            SubscriptionPromoActivity.launchFromActivity(
                activity!!, "bid history", MembershipPlans.getMemberLevelName(
                    MemberFeatures.BID_VISIBILITY
                )
            )
        }

        // Both values are needed by showBidEntry. Without them the button gets no listener and the
        // user gets a toast instead.
        if (shipment != null && analyticsParams != null) {
            binding.bidButton.setOnClickListener {
                BidOfferManager.showBidEntry(this, shipment!!, shipmentState, analyticsParams!!, "bid history", "bid history", shipment?.displayType, tri_haul_number, tri_haul_id)
            }
        } else {
            ToastHelper.showToastText(context!!, getString(R.string.unknown_exception))
        }

        updateOperateButton()
    }

    /**
     * A negative count is ignored and the previous text stays.
     */
    fun setCurrentBidCount(currentBidCount: Long) {
        if (binding != null && currentBidCount >= 0) {
            binding!!.bidCountText.text = currentBidCount.toString()
        }
    }

    /**
     * Locked view for members without bid visibility. The list cannot scroll, refresh is disabled
     * and both counts read "**", yet the rows in data are still handed to the adapter.
     */
    fun showMemberLock(data: MutableList<BidHistoryResponse.BidHistory>) {
        val layoutManager: LinearLayoutManager =
            object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {return false}
            }
        if (binding != null) {
            binding!!.memberLockLayout.visibility = View.VISIBLE
            binding!!.errorLayout.visibility = View.GONE
            binding!!.emptyView.visibility = View.GONE
            binding!!.swipeRefresh.isRefreshing = false
            binding!!.recyclerView.visibility = View.VISIBLE
            binding!!.recyclerView.layoutManager = layoutManager
            binding!!.swipeRefresh.isEnabled = false
            binding!!.totalBidCountText.text = "**"
            binding!!.bidCountText.text = "**"
        }
        // Footer state 2 shows the pull-up hint only when itemCount <= totalCount, but scrolling
        // is off here, so onLoadMore does not follow.
        adapter.footerState = 2
        adapter.replaceItems(data)
    }

    /**
     * Footer state 2 makes the next scroll eligible for loading again. Retry disables itself until
     * the next failure enables it, and it keeps currentPage, so a failed append is retried at the
     * same offset.
     */
    fun onLoadFailed(e: Throwable) {
        adapter.footerState = 2
        hideRefreshing()
        val binding = binding
        if (binding != null) {
            binding.memberLockLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.retryButton.isEnabled = true
            binding.retryButton.setOnClickListener {
                binding.retryButton.isEnabled = false
                binding.errorLayout.visibility = View.GONE
                loadBidHistory(true)
            }
        }
        // A blocked device gets a fixed message, and every other error is turned into text by
        // ErrorMessages.messageFor.
        if (e is TruckloadsApi.DeviceBlockedException) {
            ToastHelper.showToastText(activity!!, getString(R.string.device_blocked))
        } else ErrorMessages.messageFor(e)
            .also { ToastHelper.showToastText(activity!!, it) }
    }

    /**
     * The accepted, lost, rejected and expired states hide the button, and no branch here makes it
     * visible again. The other states only restyle and relabel it.
     */
    fun updateOperateButton(){
        if(binding == null){
            return
        }
        when(loadOperateButtonState){
            BidHandler.BID_NOW -> {
                binding!!.bidButton.setTextColor(Color.WHITE)
                binding!!.bidButton.setBackgroundResource(R.drawable.teal_button)
                binding!!.bidButton.text = AppContextHolder.getString(R.string.place_bid)
            }
            BidHandler.BID_PLACED -> {
                binding!!.bidButton.setTextColor(Color.WHITE)
                binding!!.bidButton.setBackgroundResource(R.drawable.teal_button)
                binding!!.bidButton.text = AppContextHolder.getString(R.string.update_bid)
            }
            BidHandler.BID_ACCEPTED, BidHandler.BID_LOSE, BidHandler.BID_REJECTED, BidHandler.EXPIRED -> {
                binding!!.bidButton.visibility = View.GONE
            }
            // Uses the same label as BID_NOW; what a tap does is decided in showBidEntry, not
            // here.
            BidHandler.SIGN_UP_TO_BID -> {
                binding!!.bidButton.setTextColor(Color.WHITE)
                binding!!.bidButton.setBackgroundResource(R.drawable.teal_button)
                binding!!.bidButton.text = AppContextHolder.getString(R.string.place_bid)
            }
            else -> {

            }
        }
    }

    /**
     * Reads the state from the repository on every call, so a bid placed elsewhere shows up after
     * the next event or argument read. Requires shipment to be non-null.
     */
    fun refreshOperateButtonState(){
        shipmentState = ShipmentStateRepository.getStateById(shipment!!.complexId)
        loadOperateButtonState = BidHandler.getStateFor(shipmentState, fromBidHistory = true)
        updateOperateButton()
    }

    fun hasPendingRefreshState(): Boolean {
        return hasPendingRefresh
    }

    /**
     * Matched against shipment.id, not the complexId used for the state lookup.
     */
    class BidCountEvent (val shipmentId: Long, val bidCount: Long)

    /**
     * Events for other shipments are ignored. A matching event refreshes the button and reloads
     * the list from offset 0.
     */
    fun onEventMainThread(event: BidCountEvent) {
        if (shipment != null && shipment!!.id == event.shipmentId) {
            refreshOperateButtonState()
            currentPage = 0
            loadBidHistory(true)
        }
    }

    /**
     * The order matters: readArguments sets shipment and loadOperateButtonState, and setupViews
     * reads both. Event registration is undone in onDestroy.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBidHistoryBinding.inflate(inflater!!, container, false)
        setupToolbar()
        readArguments()
        setupViews()
        EventBus.register(this)
        return binding!!.root
    }

    /**
     * The presenter lives from onCreate to onDestroy, longer than any single view, which is why
     * every view callback checks binding for null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = BidHistoryPresenter()
        presenter!!.attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After binding is cleared, the callbacks skip their view updates, while the adapter can still
     * be changed.
     */
    override fun onDestroy() {
        if (presenter != null) presenter!!.detach()
        EventBus.unregister(this)
        binding = null
        super.onDestroy()
    }

    override fun onRefresh() {
        currentPage = 0
        loadBidHistory(true)
    }

    /**
     * Every resume reloads from offset 0, including the return from the subscription screen. The
     * member lock is hidden here if the member has since gained bid visibility.
     */
    override fun onResume() {
        super.onResume()
        currentPage = 0
        if (MembershipPlans.canAccess(MemberFeatures.BID_VISIBILITY) && binding?.memberLockLayout != null) {
            binding!!.memberLockLayout.visibility = View.GONE
        }
        loadBidHistory(true)
        enableSubscribeButton();
    }

    /**
     * A refresh shows the spinner and hides the list until a result makes it visible again. An
     * append hides the spinner, because the footer already shows loading. currentPage is sent as
     * the offset, together with shipment.id.
     */
    fun loadBidHistory(isRefresh: Boolean) {
        if (isRefresh) {
            showRefreshing()
            if (binding?.recyclerView != null) {
                binding!!.recyclerView.visibility = View.GONE
            }
        } else {
            hideRefreshing()
        }

        shipment?.let {
           presenter?.loadPage(currentPage, shipmentId = it.id)
        } ?: run {
            ToastHelper.showToastText(context!!, getString(R.string.unknown_exception))
        }
    }

    /**
     * A negative total is ignored, just like in setCurrentBidCount.
     */
    fun setTotalBidCount(totalBidCount: Long) {
        if (binding != null && totalBidCount >= 0) {
            binding!!.totalBidCountText.text = totalBidCount.toString()
        }
    }

    /**
     * Shows the list and re-enables refresh, undoing what showMemberLock and the loading state
     * did.
     */
    fun showBidHistory(data: MutableList<BidHistoryResponse.BidHistory>) {
        hideRefreshing()
        if (binding != null) {
            binding!!.memberLockLayout.visibility = View.GONE
            binding!!.errorLayout.visibility = View.GONE
            binding!!.recyclerView.visibility = View.VISIBLE
            binding!!.swipeRefresh.setEnabled(true)
            binding!!.emptyView.visibility = View.GONE
            // Offset 0 replaces the whole list. A new LinearLayoutManager brings back scrolling
            // after the non-scrolling one from showMemberLock.
            if (currentPage == 0) {
                if (data.isNotEmpty()) {
                    val layoutManager = LinearLayoutManager(activity)
                    binding!!.recyclerView.layoutManager = layoutManager
                    adapter.footerState = 2
                    adapter.replaceItems(data)
                } else {
                    binding!!.emptyView.visibility = View.VISIBLE
                }
            } else {
                // Appends after a 500 ms delay on the main thread. For example, with 20 rows
                // shown, a page of 20 fills positions 20 to 39 and the footer moves to 40. An
                // empty page sets footer state 3, and onLoadMore then stops requesting.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        adapter.footerState = 2
                        if (data.isNotEmpty()) {
                            // The inserted range starts at currentPage, which equals the old bid
                            // count. That is where the new rows begin, just before the footer.
                            adapter.appendItems(data, currentPage)
                        } else {
                            adapter.footerState = 3
                        }
                    }
            }
        }
    }

    private fun hideRefreshing() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun showRefreshing() {
        binding?.swipeRefresh?.isRefreshing = true
    }

    /**
     * Holds the bids plus one footer row, which is always in the last position.
     */
    inner class BidHistoryAdapter(list: MutableList<BidHistoryResponse.BidHistory>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: MutableList<BidHistoryResponse.BidHistory> = list

        // footer states: 1 = loading, 2 = pull up, 3 = end
        var footerState = 2
            set(state) {
                field = state
                notifyItemChanged(itemCount - 1)
            }

        /**
         * startPosition must equal the item count before the add, or the inserted range reported
         * to RecyclerView will not match the list.
         */
        fun appendItems(list: MutableList<BidHistoryResponse.BidHistory>, startPosition: Int) {
            this.items.addAll(list)
            notifyItemRangeInserted(startPosition, list.size)
        }

        fun replaceItems(list: MutableList<BidHistoryResponse.BidHistory>) {
            this.items.clear()
            this.items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * The extra 1 is the footer, so an empty list still shows one row.
         */
        override fun getItemCount(): Int {
            return items.size + 1
        }


        // 2 = footer, 1 = bid history item
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1)
                2
            else
                1
        }

        /**
         * Under a GridLayoutManager the footer spans all columns and each bid takes one. With the
         * LinearLayoutManager used here, nothing changes.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (getItemViewType(position) == 2) layoutManager.spanCount else 1
                    }
                }
            }
        }

        /**
         * Positions map straight into items, since the footer comes after them.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is BidHistoryViewHolder) {
                val bidHistory = items[position]
                viewHolder.dateView.text = bidHistory.getFormatedDate()
                // A price containing "*" is shown as it is. Any other price is parsed with toLong
                // and grouped, so a price that is not numeric throws NumberFormatException.
                val containsTripHaul = bidHistory.price.contains("*")
                viewHolder.priceView.text =
                    bidHistory.price.let { if (!containsTripHaul) formatLongGrouped(it.toLong()) else it }
            } else if (viewHolder is FooterViewHolder) {
                when (footerState) {
                    1 -> {
                        viewHolder.pullUpView.visibility = View.GONE
                        viewHolder.loadingView.visibility = View.VISIBLE
                        viewHolder.endView.visibility = View.GONE
                    }
                    2 -> {
                        // The pull-up hint is only visible while bids remain past the shown
                        // rows, matching the onLoadMore condition. Otherwise it is INVISIBLE,
                        // keeping its space.
                        if (itemCount <= presenter?.totalCount!!) viewHolder.pullUpView.visibility =
                            View.VISIBLE else viewHolder.pullUpView.visibility = View.INVISIBLE
                        viewHolder.loadingView.visibility = View.GONE
                        viewHolder.endView.visibility = View.GONE
                    }
                    3 -> {
                        viewHolder.pullUpView.visibility = View.GONE
                        viewHolder.loadingView.visibility = View.GONE
                        viewHolder.endView.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Type 1 rows are inflated from FooterBinding and the footer from LinearGroupBinding.
         * onBindViewHolder tells them apart by holder class.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            if (viewType == 1) {
                val bidHistoryView =
                    FooterBinding.inflate(LayoutInflater.from(context), viewGroup, false)
                viewHolder = BidHistoryViewHolder(bidHistoryView)
            } else {
                val footerView = LinearGroupBinding.inflate(LayoutInflater.from(context), viewGroup, false)
                viewHolder = FooterViewHolder(footerView)
            }
            return viewHolder
        }

        /**
         * Maps textFirst to the date and textSecond to the price.
         */
        inner class BidHistoryViewHolder(viewBinding: FooterBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val dateView: TextView = viewBinding.textFirst
            val priceView: TextView = viewBinding.textSecond
            private val divider: LinearLayout = viewBinding.layoutFooter
        }

        /**
         * The three rows match footer states 1, 2 and 3, and onBindViewHolder shows the one for
         * the current state.
         */
        inner class FooterViewHolder(viewBinding: LinearGroupBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val loadingView: LinearLayout = viewBinding.firstRow
            val pullUpView: LinearLayout = viewBinding.secondRow
            val endView: LinearLayout = viewBinding.thirdRow
        }
    }
}
