package com.dralerex.truckloads.view.details

import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.ShipmentDetailsPresenter
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.backhaul.BackhaulItem
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import app.util.AppUtils
import app.session.UserSession
import analytics.AnalyticsTracker2
import r8.ActionListener
import r8.BaseFragment
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.auth.MembershipTier
import io.reactivex.disposables.Disposable
import loads.list.BidHandler
import app.binding.BackhaulFormBinding
import app.binding.FooterHolderBinding
import app.binding.LoadDetailBinding
import app.prefs.AppPrefs

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {

    private var hasActiveBid = false
    private var bidAdapter: Disposable? = null
    private lateinit var presenter: ShipmentDetailsPresenter
    private var otherCosts = 0.0f

    private lateinit var viewBinding: LoadDetailBinding
    private lateinit var headerViewBinding: BackhaulFormBinding
    private lateinit var deletedViewBinding: FooterHolderBinding

    private var shipment: Shipment? = null
    private var backhaulShipment: Shipment? = null

    private var mapPresenter: RouteMapFragment? = null
    private var deadhead: Float = -1f
    private var source: String = ""
    private var position: Int = -1
    private var loadCallState: BidHandler? = null
    private var tripType: TripType? = null
    private var firstLoadList: List<LatLng>? = null
    private var routePoints: List<LatLng>? = null
    private var legThreePoints: List<LatLng>? = null

    /**
     * The traffic switch chooses between two banners: the footer with a join link, or the header
     * with an upgrade button. Only the chosen one is made visible here.
     */
    private fun updateMembershipBanner() {
        val isTrafficSwitchOn = AppUtils.isTrafficSwitchOn()
        if (isTrafficSwitchOn) {
            viewBinding.footer.root.visibility = View.VISIBLE
            viewBinding.footer.subscribeTitle.text = "Subscribe to ${MembershipTier.STANDARD.memberLabel} Membership"
            viewBinding.footer.subscribeButton.setOnClickListener {
                onUpgradeClick(it)
            }
            val builder = SpannableStringBuilder()
            val upgrade = getString(R.string.join)
            val toStandard = getString(2131886760)
            // Logged-in users open the verified W9 form page when it has a URL; logged-out users
            // are sent to login with the "login_5limit" source instead.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (UserSession.isLoggedIn()) {
                        val w9formVerified = UserSession.getCurrentUser()?.w9formVerified
                        if (w9formVerified != null && !w9formVerified.url.isNullOrEmpty()) {
                            val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                            intent.putExtra("URL_H5", w9formVerified.url)
                            startActivity(intent)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("need_to_go_last_page", false)
                        bundle.putString("source", "login_5limit")
                        TerminalActivity.start(activity!!, LoginFragment2::class.java, bundle)
                    }
                }

                // Left empty so the link keeps the spans below instead of the default link colour
                // and underline.
                override fun updateDrawState(ds: TextPaint) {
                }
            }
            builder.append(upgrade)
            // The underline, magenta colour and click target all cover only the "join" text,
            // offsets 0 to its length.
            builder.setSpan(UnderlineSpan(), 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorVerizonMagenta))
                , 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(clickableSpan, 0, upgrade.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(toStandard)
            // The appended text is grey from the end of "join" to the end of the builder.
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TPDarkGray))
                , upgrade.length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            viewBinding.footer.joinText.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.footer.joinText.text = builder
        } else {
            viewBinding.header.root.visibility = View.VISIBLE
            viewBinding.header.upgradeTitle.text = "Upgrade to ${MembershipTier.STANDARD.memberLabel} membership for"
            viewBinding.header.upgradeButton.setOnClickListener {
                showUnlimitedViewPromo(
                    it
                )
            }
        }
    }

    /**
     * The driving time text and its lock are mutually exclusive; the lock stays clickable and
     * leads to the upgrade screen.
     */
    private fun updateDrivingTimeVisibility() {
        val hasDrivingTime = MembershipPlans.canAccess(MemberFeatures.DRIVING_TIME)
        if (hasDrivingTime) {
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeText.visibility = View.VISIBLE
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.visibility = View.GONE
        } else {
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeText.visibility = View.GONE
            headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.visibility = View.VISIBLE
        }

        headerViewBinding.gridRowThree.drivingTimeRow.drivingTimeLock.setOnClickListener {
            onDrivingTimeClick(it)
        }
    }

    private fun onCallBrokerClick(shipment: Shipment) {
        trackLoadAction("call broker", shipment)
        startCall(shipment)
    }

    private fun onUpgradeClick(view: View) {
        SubscriptionPromoActivity.launchFromActivity(activity!!, "popup limit", MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW))
    }

    private fun onDrivingTimeClick(view: View) {
        val code: String = backhaulCode
        var shipment: Shipment? = null
        // The shipment reported to analytics follows the selected tab: outbound and first-load
        // tabs use the main shipment, inbound and second-load tabs use the backhaul one, and other
        // states report null.
        shipment = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                this.shipment
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                backhaulShipment
            }
            else -> {
                null
            }
        }

        // Display type and trihaul id always come from the main shipment, even when the backhaul
        // one is reported.
        AnalyticsTracker2.getInstance().trackLoadDetailAction("est driving time unlock", source, shipment, position, null, this.shipment?.displayType, code, this.shipment?.trihaulId)

        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "est driving time",
            MembershipPlans.getMemberLevelName(MemberFeatures.DRIVING_TIME)
        )
    }

    fun bindShipment(shipment: Shipment?) {
        // A negative deadhead (the initial -1) means no override was supplied, so the pickup keeps
        // its own value; zero is still applied.
        if (deadhead >= 0) {
            shipment?.pickup?.deadhead = deadhead
        }
        // Both shipments are bound from the fields, not from the argument, so this.shipment must
        // already be set or this throws.
        bindShipments(this.shipment!!, backhaulShipment)
        // The tab in the backhaul switcher picks which presenter info goes with the given
        // shipment; any other state binds nothing here.
        when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.LOAD_INFO, BackhaulSwitcher.TabState.LOAD_1 -> {
                bindShipment2(shipment, presenter.outboundInfo())
            }
            BackhaulSwitcher.TabState.IN_BOUND, BackhaulSwitcher.TabState.LOAD_2 -> {
                bindShipment2(shipment, presenter.inboundInfo())
            }
            else -> {
            }
        }
        bindDrivingTimeInfo()
        trackShipmentView(shipment)
        presenter.unregisterChooser()
        // Backhaul counts are requested only while no backhaul shipment is known.
        if (backhaulShipment == null) {
            presenter.loadBackhaulCounts()
        }
        // The title and header margins follow the trip type; each type has its own "new tip shown"
        // preference, and margins are adjusted while that tip has not yet been shown. A null trip
        // type leaves the title unchanged.
        when (tripType) {
            TripType.TRI_HAUL -> {
                headerViewBinding.titleText.text = getString(2131886795)
                updateHeaderMargins(!AppPrefs.isDetailsTriHaulNewTipShowed())
            }
            TripType.ROUND_TRIP -> {
                headerViewBinding.titleText.text = getString(R.string.round_trip_loads)
                updateHeaderMargins(!AppPrefs.isDetailsRoundTripNewTipShowed())
            }
            TripType.NORMAL -> {
                headerViewBinding.titleText.text = getString(R.string.loads)
                updateHeaderMargins(!AppPrefs.isDetailsBackHaulNewTipShowed())
            }
            else -> {}
        }
    }

    /**
     * The new leg is stored by index, then the whole tri-haul route is redrawn from all three leg
     * lists, any of which may still be null.
     */
    override fun onRouteLoaded(i: Int, mapRouteResponse: MapRouteResponse) {
        val list: List<LatLng> = mapRouteResponse.mapRoute.map { LatLng(it.lat, it.lng) }
        updateRoutePoints(list, i)
        mapPresenter?.showTriHaulRoute(firstLoadList, routePoints, legThreePoints, 1)
    }

    fun showBackhaulLoading() {
        val backhaulItemCount =
            headerViewBinding.gridRowOne.backhaulContainer.childCount
        // The range 0..backhaulItemCount runs one past the last child; getChildAt returns null
        // there, which fails the BackhaulItem check, so that extra step does nothing.
        for (i in 0..backhaulItemCount) {
            val view = headerViewBinding.gridRowOne.backhaulContainer.getChildAt(i)
            if (view is BackhaulItem) {
                view.setShowLoading(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header and footer bindings are inflated here but are not attached to the returned
        // root.
        viewBinding = LoadDetailBinding.inflate(inflater!!, container, false)
        headerViewBinding = BackhaulFormBinding.inflate(inflater, container, false)
        deletedViewBinding = FooterHolderBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAdapters()
        setUpInputWatchers()
    }

    enum class TripType {
        NORMAL, ROUND_TRIP, TRI_HAUL
    }

    enum class OperationType {
        OPERATE_LOADS
    }

    class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)
}
