package com.dralerex.truckloads.view.details

import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import r7.Navigator
import r8.ActionListener
import r8.BaseFragment
import app.auth.MembershipPlans
import app.bidding.offer.BidOfferManager
import app.binding.BackhaulFormBinding

/**
 * Details screen for a shipment, showing the route map and the bid, view and average-rate controls
 * in the backhaul header.
 */
class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private lateinit var presenter: ShipmentDetailsPresenter
    private var hasEstimatedRate: Boolean = false
    private var avgRate: Float? = null
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var shipment: Shipment? = null
    private var otherShipment: Shipment? = null
    private var routeMapFragment: RouteMapFragment? = null
    private var source: String = ""
    private var bidOfferManager: BidOfferManager? = null
    private var firstLoadList: List<LatLng>? = null
    private var routePoints: List<LatLng>? = null

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    enum class OperationType { OPERATE_LOADS }

    private fun onMessageClick(shipment: Shipment, view: View) {
        trackAction("message", shipment)
        presenter.openBrokerConversation(shipment)
    }

    private fun showUnlimitedViewPromo(view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "popup limit",
            MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW)
        )
    }

    private fun updateBidControls(shipment: Shipment) {
        val backhaulId = getBackhaulCode()
        val params = BookingAnalyticsParams( "Load Details", source)

        val origin = isOriginNotMatchR(shipment)
        // The divider is hidden only when the origin check is false and the shipment is not
        // biddable, matching when the engagement row below has nothing to show.
        headerViewBinding.layoutLoadInfo.divider3.visibility = if(!origin && !shipment.biddable) View.GONE else View.VISIBLE
        // Members with bid visibility see the real view and offer counts. Others see a masked
        // engagement label that can link to the subscription promo.
        if(MembershipPlans.canAccess(MemberFeatures.BID_VISIBILITY)) {
            if (!origin) {
                headerViewBinding.layoutLoadInfo.engagementText.visibility = View.GONE
            }
            else {
                headerViewBinding.layoutLoadInfo.engagementText.visibility = View.VISIBLE
                headerViewBinding.layoutLoadInfo.engagementText.text = "View: " + shipment.viewCount
                // Clearing the paint flags removes any underline set by the non-biddable branch on
                // an earlier call, since the same views are reused.
                headerViewBinding.layoutLoadInfo.engagementText.paint.flags = 0
                headerViewBinding.layoutLoadInfo.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackText))
                // Resets clickability that an earlier promo click listener may have turned on.
                headerViewBinding.layoutLoadInfo.engagementText.isClickable = false
            }
            if (shipment.biddable) {
                headerViewBinding.layoutLoadInfo.bidButton.visibility = View.VISIBLE
                headerViewBinding.layoutLoadInfo.offerText.visibility = View.VISIBLE
                headerViewBinding.layoutLoadInfo.bidButton.setOnClickListener {
                    trackAction("view other's bid", shipment)
                    // The trihaul id comes from the fragment's own shipment, not from the
                    // parameter.
                    Navigator.navigateTo(this, BidHistoryFragment.newInstance(shipment, params, backhaulId, this.shipment?.trihaulId))
                }
                headerViewBinding.layoutLoadInfo.offerText.text = "Offer: " + shipment.bidCount
            } else {
                headerViewBinding.layoutLoadInfo.bidButton.visibility = View.GONE
                headerViewBinding.layoutLoadInfo.offerText.visibility = View.GONE
            }
        }
        else {
             if (!origin && !shipment.biddable) {
                headerViewBinding.layoutLoadInfo.engagementText.visibility = View.GONE
            }
            else {
                headerViewBinding.layoutLoadInfo.engagementText.visibility = View.VISIBLE
                headerViewBinding.layoutLoadInfo.engagementText.text = "Engagement: **"
                if (shipment.biddable) {
                    headerViewBinding.layoutLoadInfo.engagementText.paint.flags = 0
                    headerViewBinding.layoutLoadInfo.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackText))
                    headerViewBinding.layoutLoadInfo.engagementText.isClickable = false
                }
                else {
                    // shown as an underlined link that opens the subscription promo
                    headerViewBinding.layoutLoadInfo.engagementText.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    headerViewBinding.layoutLoadInfo.engagementText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRedStandard))
                    headerViewBinding.layoutLoadInfo.engagementText.setOnClickListener {
                        SubscriptionPromoActivity.launchFromActivity(
                            requireActivity(),
                            "engagement detail",
                            MembershipPlans.getMemberLevelName(MemberFeatures.BID_VISIBILITY)
                        )
                    }
                }
            }
            // Without bid visibility the offer count is never shown, even for biddable shipments.
            headerViewBinding.layoutLoadInfo.offerText.visibility = View.GONE
            if (shipment.biddable) {
                headerViewBinding.layoutLoadInfo.bidButton.visibility = View.VISIBLE
                headerViewBinding.layoutLoadInfo.bidButton.setOnClickListener { view: View ->
                    openBidHistory2(shipment, params, backhaulId, view)

                }
            }
            else {
                headerViewBinding.layoutLoadInfo.bidButton.visibility = View.GONE
            }
        }
    }

    private fun updateAvgRate() {
        headerViewBinding.layoutLoadInfo.avgRateText.visibility = View.VISIBLE
        // A null rate and a rate of exactly zero both show "--".
        avgRate?.let {
            if (hasEstimatedRate) {
                // the whole-dollar part is masked, only the decimals are shown
                val avgRate = it.toString().split('.')
                // The split uses Float.toString. For example, 12.5f gives "12.5", which is shown
                // as "$ ?.5 / mile(avg.rate)".
                headerViewBinding.layoutLoadInfo.avgRateText.text = "$ ?." + avgRate[1] + " / mile(avg.rate)"
            }
            else {
                if (it == 0f) {
                    headerViewBinding.layoutLoadInfo.avgRateText.text = "-- / mile(avg.rate)"
                }
                else {
                    // The first "$" is a literal dollar sign and the second starts the template. A
                    // rate of 2.75 gives "$2.75 / mile(avg.rate)".
                    headerViewBinding.layoutLoadInfo.avgRateText.text = "$$avgRate / mile(avg.rate)"
                }
            }
        } ?: kotlin.run {
            headerViewBinding.layoutLoadInfo.avgRateText.text = "-- / mile(avg.rate)"
        }
    }

    private fun drawRouteForDirection(shipment: Shipment) {
        // Inbound uses routePoints and every other state uses firstLoadList. Either list may still
        // be null here and is passed to drawRoute unchanged.
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND) {
            drawRoute(shipment, routePoints)
        }
        else {
            drawRoute(shipment, firstLoadList)
        }
    }
}
