package app.quickview

import analytics.AnalyticsTracker2
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.auth.MembershipPlans
import app.bidding.offer.BidOfferManager
import app.booking.cache.BookingManager
import app.dialog.UpgradeDialog
import app.navigation.Navigator
import app.session.UserSession
import app.shipment.list.ShipmentListBinder
import app.shipment.list.ShipmentRateChecker
import app.util.AppDialogs
import app.util.ShipmentStateRepository
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import dialogs.BaseDialogFragment
import loads.list.ShipmentItemModel
import loads.list.ShipmentListPresenter
import loads.list.ShipmentsAdapter

/**
 * The sheet under the load map: the loads of the tapped cluster as cards the user swipes through,
 * with the city and the number of loads above them and a "view all" link that opens them as a list
 * (ShipmentMapViewAllFragment). The sheet is hidden until a cluster is shown; collapsing hides it
 * again and calls onCollapse, with which the map shrinks its enlarged marker.
 */
class QuickViewController(
    private val container: ViewGroup,
    private val presenter: ShipmentListPresenter,
    private val source: String?,
    savedInstanceState: Bundle?,
    private val onCollapse: () -> Unit
) {
    /** The loads the sheet shows; the map saves them with its state. */
    val shipments = ArrayList<Shipment>()

    /** The load states the cards show, filled by refresh. */
    private val statesMap = ArrayMap<String?, ShipmentState?>()
    private var city = ""

    /** The map's flag that its presenter takes as the backhaul flag; passed on the same way. */
    private var dataReady = false

    private val titleText: TextView
    private val viewAllText: TextView
    private val pager: ViewPager

    init {
        val view = LayoutInflater.from(container.context).inflate(R.layout.quick_view, container, true)
        titleText = view.findViewById(R.id.quick_view_title)
        viewAllText = view.findViewById(R.id.quick_view_all)
        pager = view.findViewById(R.id.quick_view_pager)
        savedInstanceState?.getParcelableArrayList<Shipment>("shipment_list")?.let { shipments.addAll(it) }
        container.visibility = View.GONE
    }

    fun setDataReady(isReady: Boolean) {
        dataReady = isReady
    }

    /**
     * Shows the sheet with the cluster's loads, starting at selectedIndex (the first card when it
     * is -1). Without a city the title is the plural load count; with one it reads like
     * "Dallas (12)".
     */
    fun show(fragment: Fragment, city: String, shipments: List<Shipment>, states: ArrayMap<String, ShipmentState>, selectedIndex: Int) {
        this.city = city
        this.shipments.clear()
        this.shipments.addAll(shipments)
        val size = shipments.size
        titleText.text = if (city.isBlank()) {
            fragment.resources.getQuantityString(R.plurals.shipments_count, size, size)
        } else {
            "$city ($size)"
        }
        viewAllText.setOnClickListener { openViewAll(fragment) }
        refresh(fragment, states)
        pager.currentItem = Math.max(selectedIndex, 0)
        container.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the cards with the new states, keeping the card the user is on.
     */
    fun refresh(fragment: Fragment, states: ArrayMap<String, ShipmentState>) {
        statesMap.clear()
        statesMap.putAll(states)
        val current = pager.currentItem
        pager.adapter = ShipmentPagerAdapter(fragment, shipments, this, statesMap)
        pager.currentItem = current
    }

    fun collapse() {
        if (container.visibility == View.VISIBLE) {
            container.visibility = View.GONE
            onCollapse()
        }
    }

    /**
     * One card of the pager: a load list row bound like the list's rows. attachToRoot is passed to
     * the inflater; the pager adds the page itself, so it passes false.
     */
    fun createItemView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup,
        position: Int,
        shipment: Shipment,
        statesMap: ArrayMap<String?, ShipmentState?>,
        attachToRoot: Boolean
    ): View {
        val view = inflater.inflate(R.layout.row_shipment, container, attachToRoot)
        val holder = ShipmentListBinder.createViewHolder(view, position)
        holder.bindActions(CardActions(fragment))
        @Suppress("UNCHECKED_CAST")
        ShipmentListBinder.bindShipmentItem(position, 0, ShipmentItemModel(shipment), holder, statesMap as ArrayMap<String, ShipmentState>)
        return view
    }

    private fun openViewAll(fragment: Fragment) {
        Navigator.navigate(
            fragment,
            ShipmentMapViewAllFragment.newInstance(
                city, shipments, presenter.totalCount, ScreenSource.ShipmentsMap, presenter.getFilter(),
                presenter.source == "alert", dataReady
            )
        )
    }

    /**
     * The sheet's cards open the load, call or email its broker, book or bid on it, and show the
     * estimated price or the plan that shows hidden prices; the other card actions are on the list
     * that "view all" opens.
     */
    private inner class CardActions(private val fragment: Fragment) : ShipmentsAdapter.ShipmentActionListener {

        private fun trackLoadAction(action: String, position: Int, shipment: Shipment) {
            AnalyticsTracker2.getInstance().trackLoadAction(presenter.source, action, shipment, position, null, null, shipment.trihaulId)
        }

        override fun onItemClick(position: Int, shipment: Shipment) {
            trackLoadAction("Check Load", position, shipment)
            // Once the view limit is reached the member dialog shows in place of the details.
            if (UserSession.isViewLimitReached()) {
                AppDialogs.showAnnoyingMemberDialog(fragment.childFragmentManager)
                return
            }
            UserSession.recordViewLoad(shipment.isViewed)
            presenter.onShipmentClick(position, shipment)
            if (shipment.deleted) return
            val args = Bundle()
            args.putParcelable("shipment", shipment)
            args.putString("shipment_id", null)
            args.putParcelable("filter", presenter.getFilter())
            args.putString("source", source ?: presenter.source)
            args.putBoolean("show_update_info", false)
            args.putInt("position", position)
            args.putBoolean("is_from_backhaul", dataReady)
            Navigator.navigate(fragment, ShipmentDetailsFragment.newInstance(args))
        }

        override fun onFavoriteClick(position: Int, shipment: Shipment) {
            trackLoadAction("call", position, shipment)
            ShipmentStateRepository.showCallDialog(fragment.requireActivity(), shipment, "Load Card")
        }

        override fun onHideClick(position: Int, shipment: Shipment) {
            trackLoadAction("email", position, shipment)
            ShipmentStateRepository.handleContact(fragment.requireActivity(), shipment, "Load Card")
        }

        override fun onDetailClick(position: Int, shipment: Shipment) {}

        override fun onBidClick(position: Int, shipment: Shipment) {
            trackLoadAction("Estimate Price", position, shipment)
            AppDialogs.showEstPriceDialog(false, fragment.requireActivity(), object : UpgradeDialog.Listener {
                override fun onUpgrade(dialog: BaseDialogFragment) {
                    SubscriptionPromoActivity.launchFromActivity(fragment.requireActivity(), "loadmap est price",
                        MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE))
                }
            })
        }

        /** The card's status text books the load, or else offers a bid, as the "view all" list's cards do. */
        override fun onCallClick(position: Int, shipment: Shipment) {
            val state = ShipmentStateRepository.getStateById(shipment.complexId)
            val params = BookingAnalyticsParams("Load Details", "List")
            if (BookingManager.canBookNow(shipment)) {
                trackLoadAction("book", position, shipment)
                BookingManager.handleBookClick(fragment, shipment, state, params, "map_card", presenter.source, shipment.displayType)
            } else if (BidOfferManager.isBiddable(shipment)) {
                trackLoadAction("bid", position, shipment)
                BidOfferManager.showBidEntry(fragment, shipment, state, params, "map_card", presenter.source, shipment.displayType)
            }
        }

        override fun onMessageClick(position: Int, shipment: Shipment, s: String) {}
        override fun onMapClick(position: Int, shipment: Shipment) {}
        override fun onSaveClick(position: Int, shipment: Shipment) {}

        override fun onShareClick(position: Int, shipment: Shipment) {
            trackLoadAction("price hide", position, shipment)
            SubscriptionPromoActivity.launchFromActivity(fragment.requireActivity(), "loadlist price hide",
                MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE))
        }

        override fun onMenuAction(position: Int, shipment: Shipment, rateChecker: ShipmentRateChecker) {}
        override fun onItemAction(position: Int, shipment: Shipment, action: String) {}
        override fun onItemView(position: Int, shipment: Shipment, view: View) {}
    }
}
