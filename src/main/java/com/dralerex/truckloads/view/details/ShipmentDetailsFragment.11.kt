package com.dralerex.truckloads.view.details

import analytics.AnalyticsTracker2
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.auth.MembershipPlans
import base.ActionListener
import base.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.binding.BackhaulFormBinding
import app.loaddetail.LoadDetailTools
import app.map.FeedListener
import app.map.RouteMapFragment
import app.map.TrialPromoDialog
import popup.DockInfoPopup
import route.LoadRouteRepository
import tasks.TaskHandle
import app.util.PhoneUtils

class ShipmentDetailsFragment : BaseFragment(), FeedListener, ActionListener {
    companion object


    class ShipmentViewCount (
        val shipmentId: Long,
        val viewCount: Long
    )

    enum class OperationType { OPERATE_LOADS }

    enum class CalculatorType {
        PROFIT_CALCULATOR, FUEL_CALCULATOR, RATE, RATIO, INDICATOR
    }

    /**
     * Opens the rate check tool when none of the tool views is showing;
     * otherwise resets the tool buttons.
     */
    private fun onCancelBid(shipment: Shipment, tools: LoadDetailTools?) {
        // A tool panel counts as open when any of the rate check, profit calculator or capacity
        // views is visible; in that case the tap closes the tools instead of opening rate check.
        if (!headerViewBinding.gridRowFive.rateCheckView.isVisible && !headerViewBinding.gridRowFive.profitCalcView.isVisible && !headerViewBinding.gridRowFive.capacityView.isVisible) {
            logShipmentAction("tools rate check", shipment)
            showCalculatorHeader(CalculatorType.RATE)
            // The activity!! assertion throws if this runs while the fragment is detached.
            tools?.bindRateCheck(headerViewBinding, activity!!)
        } else {
            resetToolButtons(CalculatorType.RATE, tools)
        }
    }

    /** Gets the route between two points and draws it on the map; falls back to the presenter when the result is empty. */
    private fun loadMapRoute(startLat: Double, startLng: Double, endLat: Double, endLng: Double, tabPosition: Int) {
        LoadRouteRepository.getRouteDataByLatLng2(startLat, startLng, endLat, endLng)
            .subscribe({ responseList ->
                if (responseList.isEmpty()) {
                    presenter.fetchMapRoute(startLat, startLng, endLat, endLng, tabPosition)
                } else {
                    // Only the first route in the response is drawn.
                    val response = responseList[0]
                    val routeList = response.routeList.map { LatLng(it.lat, it.lng) }
                    this.drawRouteAt(routeList, tabPosition)
                    // The tri-haul overlay is redrawn after each successful route load, so its
                    // from and to segments stay in step with the newly drawn route.
                    mapPresenter?.showTriHaulRoute(getFromRoutePoints(), getRoutePoints(), getToRoutePoints(), 1)
                }
            }, {
                it.printMessageErrorHandler()
            })
    }


    private fun showTopActivityDialog() {
        ApplicationHelper.topActivity?.let {
            // The dialog needs a FragmentActivity for its fragment manager; any other top
            // activity, or none, shows nothing.
            if (it is FragmentActivity) {
                val feedTrialDialog = TrialPromoDialog()
                feedTrialDialog.show(it.supportFragmentManager, null)
            }
        }
    }


    private var mapPresenter: RouteMapFragment? = null
    private var shipmentState: ShipmentState? = null
    private var bidAdapter: TaskHandle? = null
    private lateinit var headerViewBinding: BackhaulFormBinding
    private var shipment: Shipment? = null
    /**
     * A value of -1 means no deadhead distance has been set.
     */
    private var deadhead = -1.0f
    private var deadheadLabel: String? = null

    private var source = ""

    private var brokerPhone: String? = null
    private var brokerEmail: String? = null


    private fun bindBrokerHeader(item: Shipment, toolsSettings: LoadDetailTools?) {
        updateBoardVisibility(toolsSettings, headerViewBinding.layoutCompany.companyEmail, headerViewBinding.layoutCompany.callBrokerPhone, headerViewBinding.layoutCompany.emailBroker, headerViewBinding.layoutCompany.contactBroker)
        // When broker is null this renders as "null >", because a null inside a string template
        // prints as the text "null".
        headerViewBinding.layoutCompany.companyName.text = "${item.broker?.company} >"
        // Loads from the "chr" origin get no click handler on the company name, so the name is
        // shown but cannot be tapped.
        if (item.origin != "chr") {
            item.broker?.let { broker -> headerViewBinding.layoutCompany.companyName.setOnClickListener { onContactBrokerClick(item, broker, it) } }
        }

        if (!shouldShowBackhaul()) {
            headerViewBinding.layoutCompany.companyEmail.text = getString(R.string.upgrade)
        } else {
            headerViewBinding.layoutCompany.companyEmail.text = toolsSettings?.brokerEmailText
        }

        headerViewBinding.layoutCompany.contactBroker.setOnClickListener { onContactBrokerViewClick(item, toolsSettings, it) }

        headerViewBinding.layoutCompany.emailBroker.setOnClickListener { onEmailBrokerClick(item, toolsSettings, it) }

        headerViewBinding.layoutCompany.companyEmail.setOnClickListener { onEmailClicked(item, toolsSettings, it) }

        if (item.isSaveBroker == 1) {
            headerViewBinding.layoutCompany.saveBrokerIcon.setImageResource(R.drawable.save_broker_selected)
        } else {
            headerViewBinding.layoutCompany.saveBrokerIcon.setImageResource(R.drawable.save_broker)
        }
        headerViewBinding.layoutCompany.saveBrokerIcon.setOnClickListener { onSaveBrokerClick(item, it) }

        // Credit score and days-to-pay values are shown only with the DTP_CS feature; otherwise
        // upgrade labels appear in the notification colour and become clickable.
        if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) {
            headerViewBinding.layoutCompany.creditScoreText.text = toolsSettings?.creditScoreText
            headerViewBinding.layoutCompany.creditScoreText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryText
                )
            )
            headerViewBinding.layoutCompany.daysToPayText.text = toolsSettings?.creditDaysText
            headerViewBinding.layoutCompany.daysToPayText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryText
                )
            )
            // Clearing the listeners matters because this binding can be reused after an earlier
            // non-member bind, which would leave the upgrade click handlers in place.
            headerViewBinding.layoutCompany.creditScoreText.setOnClickListener(null)
            headerViewBinding.layoutCompany.daysToPayText.setOnClickListener(null)
        } else {
            headerViewBinding.layoutCompany.creditScoreText.text = toolsSettings?.upgradeLabelAlt
            headerViewBinding.layoutCompany.creditScoreText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.notification
                )
            )
            headerViewBinding.layoutCompany.daysToPayText.text = toolsSettings?.upgradeLabel
            headerViewBinding.layoutCompany.daysToPayText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.notification
                )
            )
            headerViewBinding.layoutCompany.creditScoreText.setOnClickListener { onCreditScoreClick(item, it) }
            headerViewBinding.layoutCompany.daysToPayText.setOnClickListener { onDaysToPayClick(item, it) }
        }
        headerViewBinding.layoutCompany.helpIcon.setOnClickListener { openHelp(it) }

        // Loadsmart loads show neither the broker phone nor the DOT/MC section
        if (item.origin == "loadsmart") {
            headerViewBinding.layoutCompany.phoneContainer.visibility = View.GONE
            headerViewBinding.layoutCompany.brokerSection.visibility = View.GONE
        } else {

            // Made visible here in case an earlier bind for a loadsmart load hid it; the DOT/MC
            // check below may hide it again.
            headerViewBinding.layoutCompany.brokerSection.visibility = View.VISIBLE
            val phoneNumber = item.broker?.phone?.number
            // A phone number of "0" counts as absent, the same as null or blank, so the phone row
            // is hidden instead of showing a placeholder number.
            if (phoneNumber.isNullOrBlank() || phoneNumber == "0") {
                headerViewBinding.layoutCompany.phoneContainer.visibility = View.GONE
            } else {
                headerViewBinding.layoutCompany.phoneContainer.visibility = View.VISIBLE
                val phoneText = SpannableStringBuilder()
                val phone = PhoneUtils.formatPhone(phoneNumber)
                val ext = item.broker?.phone?.ext
                if (phone.isNotBlank()) {
                    phoneText.append(phone)
                    // The colour span covers only the formatted number, because it is applied
                    // before the extension is appended; the " ext." suffix keeps the default text
                    // colour.
                    phoneText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.notification)), 0, phoneText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (!ext.isNullOrBlank()) phoneText.append(" ext.").append(ext)

                // Without the backhaul entitlement the number is replaced by an upgrade prompt,
                // but the click listener below is attached either way, so the tap still reaches
                // onCallBrokerClick.
                if (shouldShowBackhaul()) {
                    headerViewBinding.layoutCompany.callBrokerPhone.movementMethod = LinkMovementMethod.getInstance()
                    // Falls back to "-" when both the formatted number and the extension came out
                    // blank.
                    headerViewBinding.layoutCompany.callBrokerPhone.text = if (phoneText.isBlank()) "-" else phoneText
                } else {
                    headerViewBinding.layoutCompany.callBrokerPhone.text = getString(R.string.upgrade_phone)
                }
                headerViewBinding.layoutCompany.callBrokerPhone.setOnClickListener { onCallBrokerClick(item, it) }
            }
            // brokerPhone holds the broker DOT and brokerEmail holds the MC number, despite the
            // field names; the popups and analytics events below treat them that way.
            brokerPhone = item.broker?.dot
            brokerEmail = item.broker?.mc
            // With neither DOT nor MC present the whole section is hidden and the method returns
            // early, but updateVisibility still has to run first so the rest of the header is
            // refreshed.
            if (brokerPhone.isNullOrEmpty() && brokerEmail.isNullOrEmpty()) {
                headerViewBinding.layoutCompany.brokerSection.visibility = View.GONE
                updateVisibility(item)
                return
            }
            if (brokerPhone.isNullOrEmpty()) {
                headerViewBinding.layoutCompany.dotText.text = "-"
            } else {
                headerViewBinding.layoutCompany.dotText.text = brokerPhone
                val listener = object : DockInfoPopup.PopupListener {
                    override fun onCopied() {
                        AnalyticsTracker2.getInstance().trackRawEvent("broker dot copy")
                    }

                    override fun dismiss() {
                        // Dismissing the popup clears the highlight background that showPhonePopup
                        // leaves on the view.
                        headerViewBinding.layoutCompany.dotText.background = null
                    }
                }
                headerViewBinding.layoutCompany.dotText.setOnLongClickListener { view -> showPhonePopup(listener, view) }
            }

            if (brokerEmail.isNullOrEmpty()) {
                headerViewBinding.layoutCompany.mcText.text = "-"
            } else {
                headerViewBinding.layoutCompany.mcText.text = brokerEmail
                val listener = object : DockInfoPopup.PopupListener {
                    override fun onCopied() {
                        AnalyticsTracker2.getInstance().trackRawEvent("broker mc copy")
                    }

                    override fun dismiss() {
                        headerViewBinding.layoutCompany.mcText.background = null
                    }
                }
                headerViewBinding.layoutCompany.mcText.setOnLongClickListener { view -> showEmailPopup(listener, view) }
            }
        }
        updateVisibility(item)
    }

}
