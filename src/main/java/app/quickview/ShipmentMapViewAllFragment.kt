/*
 * Shows a full-screen list of the shipments handed over from a map view, with a toolbar titled by
 * city or by count, and routes every card action to the matching tracker, dialog or screen.
 * Arguments from newInstance are read in onCreate, which also builds the presenter. The view hooks
 * then create the adapter and attach its listener. Per-shipment states reach the adapter through a
 * single shared map, which an Rx stream refills (from onCreateView and from membership events) and
 * a Realm change listener refills while Realm is open between onStart and onStop.
 */
package app.quickview

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.base.BaseFragment

import app.bidding.offer.BidOfferManager

import app.booking.cache.BookingManager

import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import com.dralerex.truckloads.view.tools.AlertActivity

import app.core.AppContextHolder
import app.eventbus.EventBus

import app.dialog.UpgradeDialog
import app.dialog.ValidateEmailDialog

import app.shipment.list.ShipmentRateChecker

import events.CloseScreenEvent

import app.prefs.AppPrefs

import app.util.AppLogger
import app.util.AppDialogs
import app.util.EnumUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import app.loadsearch.ShipmentStateObserver
import app.util.AppUtils

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import app.matches.dialog.MatchesLimitDialog

import loads.list.ShipmentItemModel
import loads.list.ShipmentListPresenter
import loads.list.ShipmentListView
import loads.list.ShipmentsAdapter

import membership.MembershipEvents
import app.session.UserSession

import app.navigation.Navigator

import app.shipment.sheet.SaveLoadPopup

import app.profile2.ProfileInputFragment2


import app.auth.MembershipPlans

import app.tools.FuelCalculatorFragment
import app.tools.ProfitCalculatorFragment
import app.tools.RateCheckFragment

import analytics.AnalyticsTracker2

import dialogs.BaseDialogFragment

import java.io.Serializable

class ShipmentMapViewAllFragment : BaseFragment(), ShipmentListView {

    companion object {
        private val ARG_CITY = "ARG_CITY"
        private val ARG_SOURCE = "ARG_SOURCE"
        private val ARG_TOTAL_SHIPMENTS_COUNT = "ARG_TOTAL_SHIPMENTS_COUNT"

        /**
         * Packs all inputs into the argument bundle that onCreate reads back. The shipments are
         * copied into an ArrayList because putParcelableArrayList accepts only that type. The
         * screen source is stored by enum name, so onCreate can map an unknown name to a default.
         */
        fun newInstance(
            city: String?,
            shipments: List<Shipment>,
            totalShipments: Int,
            screenSource: ScreenSource,
            filter: Filter,
            isFromAlert: Boolean,
            isFromBackhaul: Boolean
        ): ShipmentMapViewAllFragment {
            val fragment = ShipmentMapViewAllFragment()
            val bundle = Bundle()
            bundle.putString(ARG_CITY, city)
            bundle.putParcelableArrayList("shipment_list", ArrayList<Shipment>().apply { addAll(shipments) })
            bundle.putInt(ARG_TOTAL_SHIPMENTS_COUNT, totalShipments)
            bundle.putString(ARG_SOURCE, screenSource.name)
            bundle.putParcelable("filter", filter)
            bundle.putBoolean("is_from_alert", isFromAlert)
            bundle.putBoolean("is_from_backhaul", isFromBackhaul)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Comes from the arguments, or from the saved home filter when none was passed. It is
     * refreshed once in onCreate and is then shared with the presenter and the details bundle.
     */
    private lateinit var currentFilter: Filter
    private var city: String? = null
    private lateinit var shipments: List<Shipment>
    private lateinit var adapter: ShipmentsAdapter
    private lateinit var screenSource: ScreenSource
    private var realm: Realm? = null
    /**
     * Live Realm query for the states of the shown shipments. It exists only between onStart and
     * onStop, and only for logged-in users.
     */
    private var shipmentStates: RealmResults<ShipmentState>? = null
    private var disposable: Disposable? = null
    lateinit var presenter: ShipmentListPresenter
    private var isFromBackhaul = false
    /**
     * Keyed by complexId. This one instance is given to the adapter in onCreateContentView, and
     * both the Rx stream and the Realm listener refill it in place.
     */
    private val shipmentStateMap = ArrayMap<String, ShipmentState>()
    /**
     * Stays -1 until onCreate reads the argument. It is passed to the credit dialog as the total
     * number of loads.
     */
    private var totalShipments = -1

    /**
     * Updates are skipped while the fragment is not visible. onResume calls notifyDataSetChanged,
     * so the list redraws when the fragment comes back. It refills the shared map but does not
     * hand the map to the adapter again; it only notifies.
     */
    private val listener = RealmChangeListener<RealmResults<ShipmentState>> {
        if (isVisible) {
            ShipmentStateRepository.fillStatesMap(realm!!, shipmentStateMap, shipmentStates)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Used by the offer, book, rate and capacity actions. It updates the first-CTA markers, counts
     * one offer, and records a click with source "map_card" and the service keys of the shipment's
     * equipment.
     */
    private fun trackOffer(action: String, shipment: Shipment) {
        AppUtils.setFirstCtaIfAbsent()
        AppUtils.saveFirstCta()
        AnalyticsTracker2.getInstance().addOffers(1)
        AnalyticsTracker2.getInstance().trackOfferClick(action, "map_card", "load_list", shipment, shipment.equipment.map { it.serviceKey })
    }

    /**
     * Both branches make the same call and differ only in the last argument: the shipment's
     * trihaulId when present, otherwise null. The source comes from the presenter, so this must
     * not run before onCreate.
     */
    private fun trackLoadAction(action: String, position: Int, shipment: Shipment, menuStyle: String? = null, label: String? = null) {
        shipment.trihaulId?.let {
            AnalyticsTracker2.getInstance().trackLoadAction(presenter.source, action, shipment, position, menuStyle, label, it)
        } ?: AnalyticsTracker2.getInstance().trackLoadAction(presenter.source, action, shipment, position, menuStyle, label, null)
    }

    /**
     * Disposes any earlier subscription first, so that repeated calls (for example from
     * StatesChanged events) never leave two streams writing to the map. With no shipments it keeps
     * nothing subscribed. On each emission the map is cleared and rebuilt, so states missing from
     * the new emission disappear. If a complexId repeats, the later state wins.
     */
    private fun loadShipmentStates() {
        disposable?.dispose()
        if (shipments.isNotEmpty()) {
            disposable = ShipmentStateObserver().observeStates(shipments).subscribeBy(
                onError = { AppLogger.logException(it) },
                onNext = { shipmentStates: List<ShipmentState> ->
                    shipmentStateMap.clear()
                    for (state in shipmentStates) {
                        shipmentStateMap[state.complexId] = state
                    }
                    adapter.setShipmentStates(shipmentStateMap)
                    adapter.notifyDataSetChanged()
                }
            )
        }
    }

    /**
     * Needs realm to be open already, so it is called from onStart only after getDefaultInstance.
     * It is also the only place here that fills the adapter's rows, each built from a shipment in
     * its original order.
     */
    private fun subscribeStates() {
        val ids = shipments.map { it.complexId }
        shipmentStates = ShipmentStateRepository.findStatesAsync(realm!!, ids)
        shipmentStates!!.addChangeListener(listener)
        val items = ArrayList<ShipmentItemModel>()
        for (shipment in shipments) {
            items.add(ShipmentItemModel(shipment, 0))
        }
        adapter.setData(items)
    }

    /**
     * Inflates the list and creates the adapter before attaching the shared state map. It also
     * registers for EventBus events, which are unregistered only in onDestroy.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.register(this)
        setHasOptionsMenu(true)
        val view = inflater!!.inflate(R.layout.fragment_shipment_map_view_all, container, false)
        val listView = view.findViewById<ListView>(R.id.lv_data)
        adapter = ShipmentsAdapter(activity!!)
        adapter.setShipmentStates(shipmentStateMap)
        listView.adapter = adapter
        adapter.setListener(object : ShipmentsAdapter.ShipmentActionListener {

            // Does nothing for loads the presenter marks unavailable or that are deleted.
            // Otherwise it builds the details bundle, then takes one of two paths. The limited
            // path applies when the load is unseen, the user lacks unlimited views, and the pref
            // is enabled (default true). That path either shows the credit dialog or counts a view
            // before opening the details. The other path opens the details without counting.
            private fun openDetails(shipment: Shipment, position: Int, fragment: ShipmentMapViewAllFragment) {
                UserSession.recordViewLoad(shipment.isViewed)
                // The rank is 1-based: position 0 is recorded as rank 1.
                AnalyticsTracker2.getInstance().properties.shipmentAttributes?.shipmentRank = position + 1
                if (!fragment.presenter.isShipmentUnavailable(shipment) && !shipment.deleted) {
                    val source = fragment.presenter.source
                    // When Realm is open, the load is recorded as viewed before the limit check
                    // below, so it is recorded even when the limit dialog is shown instead.
                    fragment.realm?.let { ShipmentStateRepository.markShipmentViewed(it, shipment.complexId, shipment.pickup.dateMillis) }
                    val bundle = Bundle()
                    bundle.putParcelable("shipment", shipment)
                    bundle.putString("shipment_id", null)
                    bundle.putParcelable("filter", fragment.currentFilter)
                    bundle.putString("source", source)
                    bundle.putBoolean("show_update_info", true)
                    bundle.putBoolean("is_from_backhaul", fragment.isFromBackhaul)
                    bundle.putInt("position", position)
                    // Only unseen loads count against the limit; a load already marked viewed goes
                    // to the else branch and opens without incrementing.
                    if (!shipment.isViewed && !UserSession.hasUnlimitedView() &&
                        PrefUtils.getBoolean2(AppContextHolder.getResources().getString(R.string.pref_view_limit_enabled), true)) {
                        if (AppUtils.shouldShowRevealPrompt()) {
                            AnalyticsTracker2.getInstance().trackViewLimitPopup(shipment, source, "Show Popup", position,
                                shipment.displayType, shipment.trihaulId)
                            AppDialogs.showTaggedCreditDialog(fragment.activity!!, MatchesLimitDialog.PAGE_SHIPMENT_LIST, fragment.totalShipments, 0)
                        } else {
                            // The details open only when this returns false, meaning no
                            // verification dialog was shown. If the email is then validated, the
                            // user is sent to profile input instead of the details.
                            if (!AppUtils.showVerificationDialogIfNeeded(true, fragment.activity as FragmentActivity, object : ValidateEmailDialog.Listener {
                                    override fun onValidate() {
                                        Navigator.navigate(fragment, ProfileInputFragment2.newInstance(false, "edit profile"))
                                    }

                                    override fun call() {}

                                    override fun dismiss() {}
                                })) {
                                AppUtils.incrementViewCount()
                                Navigator.navigate(fragment, ShipmentDetailsFragment.newInstance(bundle))
                                // The flag is set after navigation, so a later tap on the same
                                // card takes the unlimited path.
                                shipment.isViewed = true
                            }
                        }
                    } else {
                        if (!AppUtils.showVerificationDialogIfNeeded(true, fragment.activity as FragmentActivity, object : ValidateEmailDialog.Listener {
                                override fun onValidate() {
                                    Navigator.navigate(fragment, ProfileInputFragment2.newInstance(false, "edit profile"))
                                }

                                override fun call() {}

                                override fun dismiss() {}
                            })) {
                            Navigator.navigate(fragment, ShipmentDetailsFragment.newInstance(bundle))
                            shipment.isViewed = true
                        }
                    }
                }
            }

            override fun onItemClick(position: Int, shipment: Shipment) {
                trackLoadAction("Check Load", position, shipment)
                // The view limit is checked before openDetails, so when it is reached the load is
                // neither recorded as viewed nor opened.
                if (UserSession.isViewLimitReached()) {
                    AppDialogs.showAnnoyingMemberDialog(childFragmentManager)
                } else {
                    openDetails(shipment, position, this@ShipmentMapViewAllFragment)
                }
            }

            override fun onItemAction(position: Int, shipment: Shipment, label: String) {
                trackLoadAction("bid history", position, shipment, label = label)
                val params = BookingAnalyticsParams("Load Details", "List")
                // Non-biddable loads lead to the membership promo for bid visibility instead of
                // the history screen.
                if (shipment.biddable) {
                    Navigator.navigate(this@ShipmentMapViewAllFragment, BidHistoryFragment.newInstance(shipment, params))
                } else {
                    SubscriptionPromoActivity.launchFromActivity(activity!!, "engagement list",
                        MembershipPlans.getMemberLevelName(MemberFeatures.BID_VISIBILITY))
                }
            }

            // Builds the menu actions as lambdas and then shows them in one of two ways. With the
            // "bottom" menu position, a dialog offers alert, profit, fuel and save. With any other
            // position, a popup anchored to the tapped view offers only alert, fuel and save.
            override fun onItemView(position: Int, shipment: Shipment, view: View) {
                val onAlert = {
                    trackLoadAction("Alert From Load", position, shipment, AppUtils.getLoadListMenuPosition())
                    val alertFilter = FilterUtils.getAlertFilter(shipment, presenter.getFilter())
                    val intent = Intent(requireContext(), AlertActivity::class.java)
                    intent.putExtra("add_alert", AppUtils.buildAlertFromFilter(requireContext(), alertFilter))
                    intent.putExtra("equipment", alertFilter.equipmentList.firstOrNull() as Serializable?)
                    intent.putExtra("source", "loadmap")
                    startActivity(intent)
                }
                val onFuel = {
                    trackLoadAction("Check Fuel Surcharge", position, shipment, AppUtils.getLoadListMenuPosition())
                    val filter = FilterUtils.getFilter(shipment, presenter.getFilter())
                    Navigator.navigate(this@ShipmentMapViewAllFragment,
                        FuelCalculatorFragment.newInstance("loadmap", filter, shipment.distanceTotal ?: shipment.distance, true))
                }
                val onProfit = {
                    trackLoadAction("profit calculator", position, shipment, AppUtils.getLoadListMenuPosition())
                    Navigator.navigate(this@ShipmentMapViewAllFragment, ProfitCalculatorFragment.newInstance(shipment, source = "loadlist"))
                }
                // The tracked label is chosen from the state before the toggle: isSaveLoads == 1
                // logs "unsave load", any other value logs "save load". A null message from the
                // toggle is passed on as an empty string.
                val onSave = { saveListener: (Boolean, String, Boolean) -> Unit ->
                    if (shipment.isSaveLoads != 1) {
                        trackLoadAction("save load", position, shipment, AppUtils.getLoadListMenuPosition())
                    } else {
                        trackLoadAction("unsave load", position, shipment, AppUtils.getLoadListMenuPosition())
                    }
                    ShipmentStateRepository.toggleSaveShipment(shipment, requireActivity()) { success, message, saved -> saveListener(success, message.orEmpty(), saved) }
                }
                if (AppUtils.getLoadListMenuPosition() == "bottom") {
                    AppDialogs.showLoadListMenuDialog(parentFragmentManager, onAlert, onProfit, onFuel, onSave, shipment)
                } else {
                    val isSaved = shipment.isSaveLoads == 1
                    SaveLoadPopup(requireContext(), isSaved, shipment.origin, onAlert, onFuel, onSave).showAnchored(view)
                }
            }

            override fun onDetailClick(position: Int, shipment: Shipment) {
                // The state is read fresh for each click. A stored bidPrice makes the offer count
                // as a re-offer.
                val state = ShipmentStateRepository.getStateById(shipment.complexId)
                val params = BookingAnalyticsParams("Load Details", "List")
                if (state?.bidPrice != null) {
                    trackOffer("re-offer", shipment)
                } else {
                    trackOffer("offer", shipment)
                }
                trackLoadAction("bid", position, shipment)
                BidOfferManager.showBidEntry(this@ShipmentMapViewAllFragment, shipment, state, params, "map_card",
                    presenter.source, shipment.displayType, trihaulId = shipment.trihaulId)
            }

            override fun onFavoriteClick(position: Int, shipment: Shipment) {
                trackLoadAction("call", position, shipment)
                // Although tracked as "call", this is the handler for the favorite click and opens
                // the call dialog.
                ShipmentStateRepository.showCallDialog(activity!!, shipment, "Load Card")
            }

            override fun onShareClick(position: Int, shipment: Shipment) {
                trackLoadAction("price hide", position, shipment)
                SubscriptionPromoActivity.launchFromActivity(activity!!, "loadlist price hide",
                    MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE))
            }

            override fun onHideClick(position: Int, shipment: Shipment) {
                trackLoadAction("email", position, shipment)
                // Tracked as "email"; opens the contact flow from the hide click.
                ShipmentStateRepository.handleContact(activity!!, shipment, "Load Card")
            }

            override fun onBidClick(position: Int, shipment: Shipment) {
                trackLoadAction("Estimate Price", position, shipment)
                // The dialog leads to the promo only through the upgrade callback.
                AppDialogs.showEstPriceDialog(false, activity!!, object : UpgradeDialog.Listener {
                    override fun onUpgrade(dialog: BaseDialogFragment) {
                        SubscriptionPromoActivity.launchFromActivity(activity!!, "loadmap est price",
                            MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE))
                    }
                })
            }

            override fun onCallClick(position: Int, shipment: Shipment) {
                val state = ShipmentStateRepository.getStateById(shipment.complexId)
                val params = BookingAnalyticsParams("Load Details", "List")
                // Booking takes precedence over bidding. A load that can be neither booked nor bid
                // on gets no tracking and no action. Unlike onDetailClick, the bid entry here is
                // opened without a trihaulId.
                if (BookingManager.canBookNow(shipment)) {
                    trackOffer("book", shipment)
                    trackLoadAction("book", position, shipment)
                    BookingManager.handleBookClick(this@ShipmentMapViewAllFragment, shipment, state, params, "map_card",
                        presenter.source, shipment.displayType)
                } else if (BidOfferManager.isBiddable(shipment)) {
                    if (state?.bidPrice != null) {
                        trackOffer("re-offer", shipment)
                    } else {
                        trackOffer("offer", shipment)
                    }
                    trackLoadAction("bid", position, shipment)
                    BidOfferManager.showBidEntry(this@ShipmentMapViewAllFragment, shipment, state, params, "map_card",
                        presenter.source, shipment.displayType)
                }
            }

            override fun onMapClick(position: Int, shipment: Shipment) {
                trackOffer("rateavg", shipment)
                trackLoadAction("Check Rate", position, shipment)
                Navigator.navigate(this@ShipmentMapViewAllFragment,
                    RateCheckFragment.newInstance("loadmap", FilterUtils.getFilter(shipment, presenter.getFilter())))
            }

            override fun onSaveClick(position: Int, shipment: Shipment) {
                trackOffer("capacity", shipment)
                trackLoadAction("capacity indicator", position, shipment)
                AppDialogs.showCapacityIndicatorDialog(this@ShipmentMapViewAllFragment.parentFragmentManager, shipment)
            }

            // Only tracks; the passed rate checker is not used.
            override fun onMenuAction(position: Int, shipment: Shipment, presenter: ShipmentRateChecker) {
                trackLoadAction("price estimate", position, shipment)
            }

            override fun onMessageClick(position: Int, shipment: Shipment, outcome: String) {
                trackLoadAction(outcome, position, shipment)
            }
        })
        return view
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        val size = shipments.size
        // A blank or null city gives the plural count string; for example, 12 shipments with city
        // "Reno" gives "Reno (12)".
        val title = if (city.isNullOrBlank()) {
            AppContextHolder.getResources().getQuantityString(R.plurals.shipments_count, size, size)
        } else {
            "$city (${shipments.size})"
        }
        val toolbar = view?.findViewById<View>(R.id.toolbar_2) as Toolbar
        val drawable = ContextCompat.getDrawable(toolbar.context!!, R.drawable.ic_map_toolbar_back)!!
        val color = ContextCompat.getColor(toolbar.context!!, R.color.map_toolbar_icon_tint)
        // SRC_ATOP keeps the back icon's shape and paints it in the tint color.
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.findViewById<TextView>(R.id.message_text).text = title
        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was created without newInstance arguments, as is the case with
        // a missing shipment list.
        val args = arguments!!
        city = args.getString(ARG_CITY)
        shipments = args.getParcelableArrayList<Shipment>("shipment_list")!!
        // Falls back to ScreenSource.Unknown when the stored name is missing or does not match.
        screenSource = EnumUtils.valueOfOrDefault(ScreenSource::class.java, args.getString(ARG_SOURCE), ScreenSource.Unknown)
        totalShipments = args.getInt(ARG_TOTAL_SHIPMENTS_COUNT)
        currentFilter = args.getParcelable<Filter>("filter") ?: AppPrefs.loadHomeFilter()
        currentFilter.refreshLocation()
        val isFromAlert = args.getBoolean("is_from_alert")
        isFromBackhaul = args.getBoolean("is_from_backhaul")
        presenter = ShipmentListPresenter(this, -1, currentFilter, isFromBackhaul, isFromAlert,
            screenSource = screenSource, pageName = "shipments map view all")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached before states load, and it is detached again in onDestroyView.
        presenter.attach()
        loadShipmentStates()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        disposable?.dispose()
    }

    /**
     * Each membership state change reruns the full state load, which replaces the previous
     * subscription.
     */
    fun onEventMainThread(event: MembershipEvents.StatesChanged) {
        loadShipmentStates()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
        }
        // Returns the superclass result even after handling home.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentsMapViewAll)
    }

    override fun onStart() {
        super.onStart()
        // Realm is opened and the rows are populated only for logged-in users; otherwise realm
        // stays null and openDetails skips marking views.
        if (!!UserSession.isLoggedIn()) {
            realm = Realm.getDefaultInstance()
            subscribeStates()
        }
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before Realm closes; the same pairing is undone and redone on
        // each stop/start cycle.
        shipmentStates?.removeChangeListener(listener)
        realm?.close()
    }

    /**
     * Lets another screen close this one through the event bus.
     */
    fun onEventMainThread(event: CloseScreenEvent) {
        navigateBack()
    }

    override fun refreshBanner() {}
}
