package com.dralerex.truckloads.view.details

import app.shipment.LoadMoreAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import base.ActionListener
import base.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.im.Conversation
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.binding.LoadDetailBinding
import app.binding.BackhaulFormBinding
import app.map.FeedListener
import loaddetails.LoadDetailController
import app.map.ShipmentDetailsPresenter
import app.message.ConversationFragment
import navigation.Navigator
import paging.PageLoader
import reactive.Disposable
import request.RequestStatus
import app.loaddetail.LoadDetailTools
import app.util.AppDialogs
import app.util.AppUtils
import app.util.ToastHelper

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private var hasTrackedView = false
    private var shipmentState: ShipmentState? = null
    private lateinit var presenter: ShipmentDetailsPresenter
    /**
     * The header height stays null until it has been measured, so code that uses it must handle
     * the null case.
     */
    private var headerHeight: Float? = null
    private var disposable: Disposable? = null
    private var isRouteLoaded = false
    private var isMapReady = false
    private var ixroRixAdapter: LoadMoreAdapter? = null
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var isHeaderCollapsed = false
    private lateinit var viewBinding: LoadDetailBinding
    private var isScrolling = false
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var selectedShipment: Shipment? = null
    private var isBackhaulMode = false
    private var controller: LoadDetailController? = null
    /**
     * Both request statuses start as NOT_CALLED, which lets a load tell a request that was never
     * made apart from one that is running or has finished.
     */
    private var routeRequestStatus: RequestStatus = RequestStatus.NOT_CALLED
    private var similarRequestStatus: RequestStatus = RequestStatus.NOT_CALLED
    private var pageLoader: PageLoader<Shipment>? = null
    private var routePoints: List<LatLng>? = null
    private var backhaulRoutePoints: List<LatLng>? = null
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    /**
     * Each of these checks passes an empty string when the origin is null, so a shipment without
     * an origin is judged by the same rule as an empty origin rather than failing.
     */
    private fun isEmailAllowed(entry: Shipment): Boolean =
        !AppUtils.isEmailForbidden(entry.origin.orEmpty())

    private fun isOriginUnrestricted(entry: Shipment): Boolean =
        !AppUtils.isCalledLoadForbidden(entry.origin.orEmpty())

    private fun isSaveBrokerAllowed(entry: Shipment): Boolean =
        !AppUtils.isSaveBrokerForbidden(entry.origin.orEmpty())

    private fun isSaveLoadAllowed(entry: Shipment): Boolean =
        !AppUtils.isSaveLoadForbidden(entry.origin.orEmpty())

    private fun isShareLoadAllowed(entry: Shipment): Boolean =
        !AppUtils.isShareLoadForbidden(entry.origin.orEmpty())

    private fun isOriginNotExcluded(entry: Shipment): Boolean =
        !AppUtils.isMessageLoadForbidden(entry.origin.orEmpty())

    /**
     * The footer that is read depends on the traffic switch, so the visibility returned reflects
     * only the footer in use at call time and can differ after the switch flips.
     */
    private fun getRootVisibility(): Int = if (AppUtils.isTrafficSwitchOn()) {
        viewBinding.footer.root.visibility
    } else {
        viewBinding.legacyFooter.root.visibility
    }

    private fun hideEmptyState() {
        viewBinding.primaryText.visibility = View.GONE
    }

    private fun handleEmptyBid(shipment: Shipment, toolType: LoadDetailTools?) { }

    override fun onMessage(error: String) {
        // This throws if the fragment is not attached to an activity, so it must only run while
        // the fragment is attached.
        ToastHelper.showToastText(activity!!, error)
    }

    override fun onRefreshStarted() {
        // The first grid row is cleared when a refresh starts so that views added by later clicks
        // do not pile up on top of those from an earlier load.
        headerViewBinding.gridRowOne.container.removeAllViews()
    }

    override fun onViewClicked(view: View) {
        // Views are appended in click order, and nothing here removes them except a refresh start.
        headerViewBinding.gridRowOne.container.addView(view)
    }

    /**
     * @return "1" or "2" for the selected load tab of the backhaul switcher, otherwise null.
     */
    private fun getBackhaulCode(): String? = when (headerViewBinding.backhaulSwitcher.currentState) {
        BackhaulSwitcher.TabState.LOAD_1 -> "1"
        BackhaulSwitcher.TabState.LOAD_2 -> "2"
        else -> null
    }

    override fun onLoadMore() {
        viewBinding.statusIconTwo.setImageResource(2131232056)
    }

    override fun onPause2() {
        viewBinding.statusIconTwo.setImageResource(2131232058)
    }

    /**
     * Opens the conversation screen.
     * @param conversation is the conversation to open.
     */
    override fun onConversationSelected(conversation: Conversation) {
        // The conversation screen is opened with the "loaddetail" source, which tells it that it
        // was reached from this screen.
        Navigator.openFragment(
            this, ConversationFragment.newInstance(
                conversation, "loaddetail"
            )
        )
    }

    /**
     * Shows the progress dialog.
     */
    override fun onRetry() {
        // The progress dialog is shown on retry and hidden again in onDone, so each retry should
        // be followed by a matching done call to keep it from staying on screen.
        AppDialogs.showProgressDialog(this)
    }

    /**
     * Dismisses the progress dialog.
     */
    override fun onDone() {
        AppDialogs.hideProgressDialog3(this)
    }

    enum class CalculatorType {
        PROFIT_CALCULATOR, FUEL_CALCULATOR, RATE, RATIO, INDICATOR
    }

    enum class TripType {
        NORMAL, ROUND_TRIP, TRI_HAUL
    }

    class ShipmentViewCount(
        val shipmentId: Long,

        val viewCount: Long
    )

    class LoadTabFlag(
        private val isLoadTab: Boolean
    )

    enum class OperationType {
        OPERATE_LOADS
    }

    companion object {

        private val TAG: String = ShipmentDetailsFragment::class.java.simpleName

        /**
         * @param arguments is the bundle of arguments.
         * @return new ShipmentDetailsFragment instance with the given arguments.
         */
        fun newInstance(arguments: Bundle): ShipmentDetailsFragment =
            ShipmentDetailsFragment().apply {
                // Any arguments set earlier on this instance are replaced by the given bundle, not
                // merged with it.
                this.arguments = arguments
            }

        /**
         * @param shipment is an object
         * @return new ShipmentDetailsFragment instance with a set of arguments.
         */
        fun newInstanceWithArgs(
            shipment: Shipment? = null,
            shipmentId: String? = null,
            shipmentOrigin: String? = null,
            deadhead: Float = -1f,
            searchFilter: Filter? = null,
            source: String? = null,
            backShipment: Shipment? = null
        ): ShipmentDetailsFragment {
            // Absent values are still put under their keys, so readers of the bundle must treat
            // each key as possibly null and must not rely on key presence alone.
            val bundle = Bundle()
            bundle.putParcelable("back_shipment", backShipment)
            bundle.putParcelable("shipment", shipment)
            bundle.putString("shipment_id", shipmentId)
            bundle.putString("origin", shipmentOrigin)
            // The deadhead is always written, and -1 means none was given, so readers should check
            // for a negative value rather than for a missing key.
            bundle.putFloat("deadhead", deadhead)
            bundle.putParcelable("filter", searchFilter)
            bundle.putString("source", source)

            // The arguments are attached before the fragment is returned, so they are in place
            // before it is added and are restored with it.
            val fragment = ShipmentDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * @return The class tag.
         */
        val tag: String
            get() = TAG

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onBackClick(fragment: ShipmentDetailsFragment, view: View) {
            // The back, call and header clicks all route through the header's primary button, so
            // changing that button's click handler changes all three.
            fragment.headerViewBinding.actionRow.primaryButton.performClick()
        }

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onCallClick(fragment: ShipmentDetailsFragment, view: View) {
            fragment.headerViewBinding.actionRow.primaryButton.performClick()
        }

        /**
         * Forwards the click to the header's primary button.
         */
        @JvmStatic
        private fun onHeaderClick(fragment: ShipmentDetailsFragment, view: View) {
            fragment.headerViewBinding.actionRow.primaryButton.performClick()
        }

        @JvmStatic
        private fun onCloseClick(fragment: ShipmentDetailsFragment, b: View) {
            // Both close actions share the same snackbar dismissal, which only acts when a
            // snackbar is attached.
            dismissSnackbarIfAttached(fragment)
        }

        @JvmStatic
        private fun onToolbarCloseClick(fragment: ShipmentDetailsFragment, b: View) {
            dismissSnackbarIfAttached(fragment)
        }

        @JvmStatic
        private fun reloadDetails(fragment: ShipmentDetailsFragment) {
            // A reload runs the full details load again rather than a partial refresh.
            fragment.loadDetails()
        }

        @JvmStatic
        private fun onScrollListenerPosted(fragment: ShipmentDetailsFragment) {
            // Only reads the scroll listener; nothing is registered here.
            val listener = fragment.scrollChangedListener
        }

        @JvmStatic
        private fun onCommentClick(fragment: ShipmentDetailsFragment, shipment: Shipment, s: View) {
            fragment.presenter.openComments(shipment)
        }

        @JvmStatic
        private fun onTruckrCheckClick(fragment: ShipmentDetailsFragment, shipment: Shipment, b: View) {
            fragment.presenter.openTruckerCheck(shipment)
        }

        /**
         * Draws the route between the two points when a route marker is clicked.
         * @return true
         */
        @JvmStatic
        private fun onRouteMarkerClick(fragment: ShipmentDetailsFragment, shipment: Shipment, fromLatLng: LatLng, toLatLng: LatLng, marker: Marker): Boolean {
            fragment.drawRoute(shipment, fromLatLng, toLatLng)
            return true
        }

        /**
         * Draws the route between the two points.
         */
        @JvmStatic
        private fun onRouteClick(
            fragment: ShipmentDetailsFragment,
            shipment: Shipment,
            fromLatLng: LatLng,
            toLatLng: LatLng,
            view: View
        ) {
            fragment.drawRoute(shipment, fromLatLng, toLatLng)
        }

        /**
         * On record bid clicked.
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onRecordBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            fragment.onRecordBid(shipment, toolType)
        }

        /**
         * on cancel bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onCancelBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            fragment.onCancelBid(shipment, toolType)
        }

        /**
         * on reject bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onRejectBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            fragment.onRejectBid(shipment, toolType)
        }

        /**
         * on counter bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onCounterBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            fragment.onCounterBid(shipment, toolType)
        }

        /**
         * on accept bid clicked
         * @param shipment is the current shipment
         * @param toolType is the enum opening view type
         * @param view
         */
        @JvmStatic
        private fun onAcceptBidClick(fragment: ShipmentDetailsFragment, shipment: Shipment, toolType: LoadDetailTools?, view: View) {
            fragment.onAcceptBid(shipment, toolType)
        }

        /**
         * Opens the bid dialog with the current bid price, or -1 when there is none.
         * @param shipment is the current shipment
         * @param analyticsParams are the booking analytics params
         * @param view
         */
        @JvmStatic
        private fun onBookingClick(fragment: ShipmentDetailsFragment, shipment: Shipment, analyticsParams: BookingAnalyticsParams, view: View) {
            val parentFragmentManager = fragment.parentFragmentManager
            // With no shipment state or no bid price, the dialog receives -1 rather than null, so
            // the dialog has to treat a negative price as "no current bid".
            AppDialogs.showBidDialog(
                parentFragmentManager,
                fragment.shipmentState?.bidPrice ?: -1L,
                BidSubmitCallback(fragment, shipment, analyticsParams),
                BidCancelCallback(fragment, shipment, analyticsParams)
            )
        }
    }
}
