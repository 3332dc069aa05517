/*
 * Receives card actions from ShipmentsAdapter for the list-similar view and turns them into
 * booking, bidding, promos, calls and detail navigation. Most handlers first log through
 * trackShipmentAnalytics, which tags each event with the list similar source and the card
 * position. Booking and bidding run on the parent fragment. Opening details goes through
 * openShipment, which checks the view limit and reveal settings before it navigates and marks the
 * shipment viewed.
 */
package loads.list

import analytics.AnalyticsTracker2
import android.os.Bundle
import android.view.View
import app.auth.MembershipPlans
import app.booking.cache.BookingManager
import app.bidding.offer.BidOfferManager
import app.matches.dialog.MatchesLimitDialog
import app.navigation.Navigator
import app.session.UserSession
import app.shipment.list.ShipmentRateChecker
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment

class ShipmentActionHandler(private val listFragment: ShipmentListFragment) : ShipmentsAdapter.ShipmentActionListener {

    override fun onCallClick(position: Int, shipment: Shipment) {
        // The stored state may be null. It holds any earlier bid price and is passed unchanged to
        // booking or bidding.
        val state = ShipmentStateRepository.getStateById(shipment.complexId)
        val params = BookingAnalyticsParams("Load Details", "List")
        val cardName: String = listFragment.cardName
        // Booking comes before bidding: a bookable shipment never reaches the bid path, and a
        // shipment that can be neither booked nor bid on gets no event and no action.
        if (BookingManager.canBookNow(shipment)) {
            listFragment.mixpanelCTA("book", shipment, true)
            trackShipmentAnalytics("book", position, shipment)
            BookingManager.handleBookClick(listFragment.requireParentFragment(), shipment, state,
                    params, cardName, "list similar", shipment.displayType)
        } else {
            if (BidOfferManager.isBiddable(shipment)) {
                // An existing bid price in the state makes this a re-offer for the CTA event.
                if (state?.bidPrice != null) {
                    listFragment.mixpanelCTA("re-offer", shipment, true)
                } else {
                    listFragment.mixpanelCTA("offer", shipment, true)
                }
                trackShipmentAnalytics("bid", position, shipment)
                BidOfferManager.showBidEntry(listFragment.requireParentFragment(), shipment, state,
                        params, cardName, "list similar", shipment.displayType)
            }
        }
    }

    override fun onHideClick(position: Int, shipment: Shipment) {
    }

    override fun onBidClick(position: Int, shipment: Shipment) {
        // This card button shows the estimated-price upgrade dialog, and its upgrade handler uses
        // the list similar promo source.
        trackShipmentAnalytics("Estimate Price", position, shipment)
        AppDialogs.showEstPriceDialog(false, listFragment.activity!!,
                EstimatePriceDialogListener(listFragment))
    }

    override fun onShareClick(position: Int, shipment: Shipment) {
        // The event name and the promo source both refer to price hide, and the plan shown is the
        // level that unlocks that feature.
        trackShipmentAnalytics("price hide", position, shipment)
        val plan: String = MembershipPlans.getMemberLevelName(MemberFeatures.PRICE_HIDE)
        SubscriptionPromoActivity.launchFromActivity(listFragment.activity!!,
                "loadlist price hide", plan)
    }

    override fun onFavoriteClick(position: Int, shipment: Shipment) {
        // Tracked as a call, this opens the call dialog with the Load Card source.
        trackShipmentAnalytics("call", position, shipment)
        ShipmentStateRepository.showCallDialog(listFragment.activity!!, shipment, "Load Card")
    }

    override fun onMapClick(position: Int, shipment: Shipment) {
    }

    override fun onMessageClick(position: Int, shipment: Shipment, message: String) {
    }

    override fun onDetailClick(position: Int, shipment: Shipment) {
    }

    override fun onItemClick(position: Int, shipment: Shipment) {
        // Once the session view limit is reached, a membership dialog replaces navigation, and
        // nothing is tracked or recorded.
        if (UserSession.isViewLimitReached()) {
            AppDialogs.showAnnoyingMemberDialog(listFragment.childFragmentManager)
        } else {
            openShipment(shipment, this, position, listFragment)
        }
    }

    override fun onItemAction(position: Int, shipment: Shipment, outcome: String) {
    }

    override fun onMenuAction(position: Int, shipment: Shipment, presenter: ShipmentRateChecker) {
        // Only analytics are recorded here; the rate checker argument is not read.
        trackShipmentAnalytics("price estimate", position, shipment)
    }

    override fun onSaveClick(position: Int, shipment: Shipment) {
    }

    override fun onItemView(position: Int, shipment: Shipment, view: View) {
    }

    private fun openShipment(shipment: Shipment, handler: ShipmentActionHandler, position: Int, listFragment: ShipmentListFragment) {
        // The view is recorded before the branch, along with whether the shipment was already
        // viewed, even when the reveal prompt is shown instead of details.
        UserSession.recordViewLoad(shipment.isViewed)
        handler.trackShipmentAnalytics("Check Load", position, shipment)
        // These are the ShipmentDetailsFragment arguments: the shipment, the list similar source,
        // a flag to show update info, and the card position.
        val args = Bundle()
        args.putParcelable("shipment", shipment)
        args.putString("source", "list similar")
        args.putBoolean("show_update_info", true)
        args.putInt("position", position)


        // Details open at once if the shipment was seen before, if the user has unlimited views,
        // or if the reveal preference (default true) is switched off.
        if (shipment.isViewed ||
                UserSession.hasUnlimitedView() ||
                !PrefUtils.getBoolean2(listFragment.getString(R.string.key_reveal), true)) {
            // Without a parent fragment nothing is shown, but the shipment is still marked viewed
            // below.
            listFragment.parentFragment?.let {
                Navigator.navigate(it, ShipmentDetailsFragment.newInstance(args), ShipmentDetailsFragment.tag)
            }
            // Once marked viewed, a later tap on the same card skips the reveal checks.
            shipment.isViewed = true

        } else {
            // If a reveal prompt is due, the credit dialog is shown instead of details and the
            // shipment stays unviewed.
            val shouldShowRevealPrompt = AppUtils.shouldShowRevealPrompt()
            if (shouldShowRevealPrompt) {
                AnalyticsTracker2.getInstance().trackShipmentView(shipment, "list similar", "Show Popup",
                        position, shipment.displayType, shipment.trihaulId)

                AppDialogs.showTaggedCreditDialog(listFragment.activity!!,
                        MatchesLimitDialog.PAGE_SHIPMENT_LIST, -1, -1)
            } else {
                // With no prompt due, launch-and-search tracking runs before details open.
                AppUtils.trackLaunchAndSearch()

                listFragment.parentFragment?.let {
                    Navigator.navigate(it, ShipmentDetailsFragment.newInstance(args), ShipmentDetailsFragment.tag)
                }
                shipment.isViewed = true
            }
        }
    }

    private fun trackShipmentAnalytics(action: String, position: Int, shipment: Shipment) {
        // Every card event from this handler carries the list similar source label.
        AnalyticsTracker2.getInstance().trackShipmentListActionSimple("list similar", action, shipment, position)
    }

}
