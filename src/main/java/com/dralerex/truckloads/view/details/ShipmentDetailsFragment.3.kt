package com.dralerex.truckloads.view.details

import analytics.AnalyticsTracker2
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.auth.MembershipPlans
import app.base.ActionListener
import app.base.BaseFragment
import app.binding.BackhaulFormBinding
import app.map.FeedListener
import app.map.RouteMapFragment
import app.navigation.Navigator
import app.session.UserSession
import app.util.AppUtils
import app.util.PrefUtils
import app.util.formatWithOptionalDecimalPart
import app.util.removeDollarSigns
import app.util.stripTrailingDot
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import loads.list.BidHandler
import tasks.Disposable

class ShipmentDetailsFragment : BaseFragment(), FeedListener,
    ActionListener {

    private lateinit var headerViewBinding: BackhaulFormBinding
    private var distance: Float = 0f

    private var shipment: Shipment? = null
    private var backhaulShipment: Shipment? = null
    private var deadheadLabel: String? = null
    private var source: String = ""
    private var position: Int = -1
    private var bidAdapter: Disposable? = null
    private var hasActiveBid = false
    private var bidHandler: BidHandler? = null
    private var detailsMode: DetailsMode? = null
    private var firstLoadList: List<LatLng>? = null
    private var routePoints: List<LatLng>? = null

    enum class OperationType {
        OPERATE_LOADS
    }

    /**
     * Each field gets the shared two-decimal watcher first and its own listener second. Watchers
     * fire in the order they were added, so the listener always sees text the decimal watcher has
     * already handled.
     */
    private fun setUpInputWatchers() = with(headerViewBinding.gridRowFive.inputPanel) {
        updateTollVisibility()
        // Fuel economy comes from the first positive source: the current user's truck MPG, then
        // the stored "milesPerGallon" preference, then 5.5 as a fixed default.
        var mpg = UserSession.getCurrentUser()?.truckMpg ?: 0f
        if (mpg <= 0) {
            mpg = PrefUtils.getFloat("milesPerGallon", 0f)
        }
        if (mpg <= 0) {
            mpg = 5.5f
        }
        if (mpg > 0) {
            distance = mpg
            zoomLevelField.setText("" + distance)
        }
        tollChargeButton.setOnClickListener { view -> onTollChargeClick(view) }
        deadheadField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        deadheadField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // While either flag is set, edits to this field are ignored and no refresh is
                // triggered.
                if (isRouteDrawn || isHeaderExpanded) return
                // The flag is raised for the whole update and lowered at the end. The setText
                // below re-enters this watcher while it is still raised.
                isRouteLoaded = true
                with(removeDollarSigns(s.toString()).stripTrailingDot()) {
                    when {
                        isEmpty() -> {
                            deadheadDistance = 0f
                        }
                        // The field is rewritten only when the parsed value differs from the
                        // stored one. When the re-entrant call from setText arrives, the values
                        // already match, so the recursion stops there.
                        deadheadDistance != toFloat() -> {
                            deadheadDistance = toFloat()
                            deadheadField.field.apply {
                                setText(deadheadDistance.formatWithOptionalDecimalPart())
                                // Rewriting the text would reset the cursor, so it is moved back
                                // to the end of the formatted value.
                                setSelection(deadheadDistance.formatWithOptionalDecimalPart().length)
                            }
                        }
                    }
                }
                callRefreshButton()
                isRouteLoaded = false
            }
        })
        scrollStartYInput.field.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))
        scrollStartYInput.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This field and scrollStartYMirror hold the same value. Each side writes to the
                // other only when the other is empty or holds a different number. The echoed
                // change then finds equal values and stops, so the two watchers never loop.
                with(s.toString().stripTrailingDot()) {
                    if (isEmpty()) {
                        scrollStartY = 0f
                        // Clearing this field also clears the mirror, but only if the mirror is
                        // not already empty.
                        if (scrollStartYMirror.field.text.toString().length > 0)
                            scrollStartYMirror.setText("")
                    } else {
                        // The parsed value is passed through the display formatter and parsed
                        // again. The stored number then matches what the mirror will show.
                        scrollStartY =
                            this.toFloat().formatWithOptionalDecimalPart().toFloat()
                        if (scrollStartYMirror.field.text.toString().isEmpty()) {
                            scrollStartYMirror.setText(scrollStartY.formatWithOptionalDecimalPart())
                        } else {
                            val textMirror = s.toString().toFloat()
                            if (textMirror != scrollStartYMirror.field.text.toString().toFloat())
                                scrollStartYMirror.setText(scrollStartY.formatWithOptionalDecimalPart())
                        }
                    }
                }
                callRefreshButton()

            }
        })
        toolbarOffsetField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(2)
        )
        toolbarOffsetField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isRouteDrawn || isHeaderExpanded) return
                isMapReady = true
                with(removeDollarSigns(s.toString()).stripTrailingDot()) {

                    // An empty field counts as zero.
                    if (this.isEmpty()) {
                        toolbarOffset = 0.0f
                    } else {
                        toolbarOffset = this.toFloat()
                    }
                    // The dollar field always shows the amount with a leading "$", for example
                    // "$300" for an input of 300.
                    toolbarOffsetDollarField.setText("$${toolbarOffset.formatWithOptionalDecimalPart()}")
                    // The per-unit value is derived only when the divisor is positive, so a zero
                    // or empty scrollStartY never divides by zero. For example, 300 / 150 gives 2,
                    // which is written into deadheadField.
                    if (scrollStartY > 0f) {
                        deadheadDistance =
                            toolbarOffset / scrollStartY
                        deadheadField.setText(deadheadDistance.formatWithOptionalDecimalPart())
                    }
                }
                callShowError()

                isMapReady = false
            }
        })
        scrollStartYMirror.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        scrollStartYMirror.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This watcher is the mirror-side half of the two-way sync. It uses the same
                // equality check to end the echo from the other field.
                with(s.toString().stripTrailingDot()) {
                    if (isEmpty()) {
                        scrollStartY = 0f
                        if (scrollStartYInput.field.text.toString().length > 0) {
                            scrollStartYInput.setText("")
                        }
                    } else {
                        scrollStartY =
                            this.toFloat().formatWithOptionalDecimalPart().toFloat()
                        if (scrollStartYInput.field.text.toString().isEmpty()) {
                            scrollStartYInput.setText(scrollStartY.formatWithOptionalDecimalPart())
                        } else {
                            val textMirror = toFloat()
                            if (textMirror != scrollStartYInput.field.text.toString()
                                    .toFloat()
                            ) {
                                scrollStartYInput.setText(scrollStartY.formatWithOptionalDecimalPart())
                            }
                        }
                    }
                }

                callUpdateEmpty()
            }
        })
        zoomLevelField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        zoomLevelField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    // An empty field resets distance to 0. Otherwise the value is rounded through
                    // the display formatter, so it matches what is shown.
                    distance = if (isEmpty()) 0f else toFloat()
                        .formatWithOptionalDecimalPart().toFloat()
                }
                callUpdateEmpty()
            }
        })
        scrollOffsetField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )
        scrollOffsetField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                with(s.toString().stripTrailingDot()) {
                    scrollOffset = if (isEmpty()) 0f else toFloat()
                        .formatWithOptionalDecimalPart().toFloat()
                }
                callUpdateEmpty()
            }
        })
        callTriggerField.field.addTextChangedListener(
            AppUtils.createDecimalTextWatcher(
                2
            )
        )

        callTriggerField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                callShowLoading()
            }
        })
        callTriggerAltField.field.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))

        callTriggerAltField.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                callShowLoading()
            }
        })
    }


    data class ShipmentViewCount(val shipmentId: Long, val viewCount: Long)

    private var mapPresenter: RouteMapFragment? = null
    /**
     * Points for the IN_BOUND tab go to routePoints. Points for every other tab replace
     * firstLoadList.
     */
    private fun setRoute(points: List<LatLng>) {
        if (headerViewBinding.backhaulSwitcher.currentState == BackhaulSwitcher.TabState.IN_BOUND) routePoints =
            points else firstLoadList = points
    }


    private fun openBidHistory2(
        shipment: Shipment,
        bookingAnalyticsParams: BookingAnalyticsParams,
        userId: String?,
        view: View
    ) {
        trackShipmentEvent("view other's bid", shipment)

        // The trihaulId comes from this fragment's own shipment, not from the shipment passed in.
        // The two can differ when the passed one is the backhaul.
        Navigator.navigate(this, BidHistoryFragment.newInstance(shipment, bookingAnalyticsParams, userId, trihaulId = this.shipment?.trihaulId))
    }

    private fun onTollChargeClick(view: View) {
        val userId = backhaulCode

        // ORIGIN, TRIANGLE and IN_BOUND report the primary shipment. OUT_BOUND and BINGO report
        // the backhaul shipment. Any other state logs a null shipment.
        val sh: Shipment? = when (headerViewBinding.backhaulSwitcher.currentState) {
            BackhaulSwitcher.TabState.ORIGIN, BackhaulSwitcher.TabState.TRIANGLE, BackhaulSwitcher.TabState.IN_BOUND -> shipment

            BackhaulSwitcher.TabState.OUT_BOUND, BackhaulSwitcher.TabState.BINGO -> backhaulShipment
            else -> null
        }

        // displayType and trihaulId are always read from the primary shipment, whichever tab chose
        // sh.
        AnalyticsTracker2.getInstance().logShipmentAction(
            "toll charge unlock",
            source,
            sh,
            position,
            null,
            shipment?.displayType,
            userId,
            shipment?.trihaulId
        )

        // The promo screen opens with the tier required for the toll-charge feature, after the
        // unlock attempt has been logged.
        SubscriptionPromoActivity.launchFromActivity(
            requireActivity(),
            "loaddetail toll charge",
            MembershipPlans.getMemberLevelName(MemberFeatures.TOLL_CHARGE)
        )
    }

    private fun updateVisibility(sh: Shipment) = with(headerViewBinding.gridRowTwo) {
        // The call row needs all four conditions. It stays hidden when the broker number is the
        // literal "0" or the shipment origin is "loadsmart", even if a phone is present.
        val isCall = shouldShowCall(sh) && sh.hasPhone() && sh.broker?.phone?.number != "0" && sh.origin != "loadsmart"
        val isEmail = shouldShowEmail(sh)
        val isCredit = shouldShowCreditScore(sh)
        callRow.visibility = if (isCall) View.VISIBLE else View.GONE
        emailRow.visibility = if (isEmail) View.VISIBLE else View.GONE
        creditScoreRow.visibility = if (isCredit) View.VISIBLE else View.GONE
    }
}
