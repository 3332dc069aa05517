/*
 * Shows a bottom sheet with pickup and drop-off capacity indicators for one shipment passed in
 * through fragment arguments. onCreateDialog inflates the binding and calls setupViews. That
 * either requests capacity scores for the route, when the member can use the capacity indicator,
 * or shows the labels without scores and a promo panel. The panel is shifted up by translationY so
 * it shows at the peek height. onStart sets that peek height and a callback that moves the panel
 * as the sheet slides. Drop-off data comes from firstShipment when set, else from shipment.
 */
package app.shipment.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.auth.MembershipPlans
import app.binding.CapacityDetailBinding
import app.facility.TruckloadsApi
import app.requests.LocationFilterRequest
import app.ui.ViewUtils
import app.widgets.CapacityTier
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.rxkotlin.subscribeBy

class ShipmentBottomSheet : BottomSheetDialogFragment() {
    private lateinit var viewBinding: CapacityDetailBinding
    private val delayMillis = 5L
    private val baseHeight = 300
    /**
     * Height in dp, converted by ViewUtils.dpToPx wherever used; onStart overwrites this initial
     * value.
     */
    private var sheetHeight = 315f
    private var shipment: Shipment? = null
    /**
     * Set only for "tri_haul_search" shipments; its drop-off wins over shipment's in labels and in
     * the request.
     */
    private var firstShipment: Shipment? = null
    /**
     * Stays false unless the member can access the capacity indicator, so the extra 48 dp in
     * onStart only applies then.
     */
    private var noEquipment = false

    private fun showLoadingState() = with(viewBinding) {
        trailerJsTt1.visibility = View.INVISIBLE
        trailerJsTt1.visibility = View.INVISIBLE
        llTrailerOne.visibility = View.VISIBLE
        llDropCapacity.visibility = View.GONE
        llTrailerTwo.visibility = View.GONE
    }

    /**
     * Called only on a 200 response, before the two indicators are given their scores.
     */
    private fun handleRouteLoaded() = with(viewBinding) {
        llDropCapacity.visibility = View.GONE
        llPickupCapacity.visibility = View.VISIBLE
        llTrailerTwo.visibility = View.VISIBLE
        ctjvCard.visibility = View.VISIBLE
        trailerJsTt1.visibility = View.VISIBLE
        llTrailerOne.visibility = View.GONE
    }

    private fun handleRouteError() = with(viewBinding) {
        llDropCapacity.visibility = View.VISIBLE
        llTrailerTwo.visibility = View.GONE
        llTrailerOne.visibility = View.GONE
        // Lets the user retry the request by tapping the subtitle.
        tvSubtitle.setOnClickListener { fetchRouteInfo() }
    }

    private fun handlePromoRequested() {
        SubscriptionPromoActivity.launchFromActivity(
            activity!!,
            "card capacity indicator",
            MembershipPlans.getMemberLevelName(MemberFeatures.CAPACITY_INDICATOR)
        )
    }

    private fun fetchRouteInfo() {
        // The loading state is shown first; if no request can be built, the method returns and the
        // sheet stays in that state.
        showLoadingState()
        val request = buildRouteRequest() ?: return
        TruckloadsApi.getCapacityIndicator(request).subscribeBy(onError = { handleRouteError() }) {
            // Any code other than 200 is treated like a network error.
            if (it.code == 200) {
                handleRouteLoaded()
                // The drop-off label takes the city and state from firstShipment when present,
                // each part falling back to shipment separately.
                viewBinding.ctjvCard.setIndicator(
                    "${firstShipment?.dropOff?.address?.city ?: shipment?.dropOff?.address?.city}, ${firstShipment?.dropOff?.address?.state ?: shipment?.dropOff?.address?.state}",
                    it.data?.dropOffScore
                )
                viewBinding.trailerJsTt1.setIndicator(
                    "${shipment?.pickup?.address?.city}, ${shipment?.pickup?.address?.state}",
                    it.data?.pickUpScore
                )
            } else {
                handleRouteError()
            }
        }
    }

    private fun buildRouteRequest(): LocationFilterRequest? {
        // Null equipment falls back to Van only; an empty equipment list yields an empty key list.
        val serviceKeys = shipment?.equipment?.map { it.serviceKey } ?: listOf(Equipment.Van.serviceKey)
        val dropOff = firstShipment?.dropOff ?: shipment?.dropOff
        val dropLoc = dropOff?.let {
            LocationFilterRequest.Place(
                it.location?.lat,
                it.location?.lng,
                "${it.address.city}, ${it.address.state}"
            )
        }
        val pickup = shipment?.pickup
        val pickupLoc = pickup?.let {
            LocationFilterRequest.Place(
                it.location?.lat,
                it.location?.lng,
                "${it.address.city}, ${it.address.state}"
            )
        }
        // Both places are needed; a missing pickup or drop-off gives null, and fetchRouteInfo then
        // skips the call.
        return if (dropLoc != null && pickupLoc != null) {
            LocationFilterRequest(serviceKeys, dropOff = dropLoc, pickUp = pickupLoc)
        } else null
    }

    private fun setupViews() {
        // Read under the same "shipment" key that newInstance writes.
        shipment = arguments?.getParcelable("shipment")

        if (shipment?.displayType == "tri_haul_search") {
            firstShipment = shipment?.shipmentList?.getOrNull(0)
        }

        if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
            // Null equipment also gives null here, so a shipment without equipment counts as
            // noEquipment.
            val vanOrReefer = shipment?.equipment?.firstOrNull {
                it.serviceKey == Equipment.Van.serviceKey ||
                        it.serviceKey == Equipment.Reefer.serviceKey
            }
            noEquipment = vanOrReefer == null
        }

        if (noEquipment) {
            viewBinding.ctvAlias.visibility = View.VISIBLE
            // Uses the first equipment's service key, or an empty string when there is none.
            viewBinding.ctvAlias.text =
                getString(R.string.equipment_will_be_added, shipment?.equipment?.getOrNull(0)?.serviceKey ?: "")
        } else {
            viewBinding.ctvAlias.visibility = View.GONE
        }
        viewBinding.cacsBackBtn.setOnClickListener { dismiss() }

        with(viewBinding.vAssetDetailSW) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Every CapacityTier except NO_DATA gets a row.
            adapter = TierAdapter(CapacityTier.values().filterNot { it == CapacityTier.NO_DATA })
            // The cast assumes the RecyclerView's default animator is a SimpleItemAnimator;
            // turning off change animations stops rows from flashing on update.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }

        if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
            viewBinding.bottomDivider.visibility = View.VISIBLE
            viewBinding.vCapacityDetailAvl.visibility = View.GONE
            fetchRouteInfo()
        } else {
            // Without access no request is made; labels are built the same way as in
            // fetchRouteInfo but get a null score.
            val dropCity = firstShipment?.dropOff?.address?.city ?: shipment?.dropOff?.address?.city
            val dropState = firstShipment?.dropOff?.address?.state ?: shipment?.dropOff?.address?.state
            val pickupCity = shipment?.pickup?.address?.city
            val pickupState = shipment?.pickup?.address?.state
            viewBinding.ctjvCard.setIndicator(
                "$dropCity, $dropState",
                null
            )
            viewBinding.trailerJsTt1.setIndicator(
                "$pickupCity, $pickupState",
                null
            )
            setupPanelActions()
        }
    }

    private fun setupPanelActions() = with(viewBinding) {
        // Lift the bottom panel so it stays visible at the sheet's peek height
        vCapacityDetailAvl.post {
            // Runs after layout so measuredHeight values are real, and reads sheetHeight at that
            // moment. Example: peek 800 px, panel 300 px gives offset 500; trailer 400 + pickup
            // 250 − 500 = 150, so the panel moves up 150 px.
            ViewUtils.dpToPx(requireContext(), sheetHeight).let { pxHeight ->
                val offset = pxHeight - vCapacityDetailAvl.measuredHeight
                val y = (llTrailerTwo.measuredHeight + llPickupCapacity.measuredHeight - offset).toFloat()
                vCapacityDetailAvl.translationY = y * -1
            }
        }
        vCapacityDetailsAlias.setOnClickListener { handlePromoRequested() }
        // Without access, every tappable indicator opens the subscription promo.
        trailerJsTt1.setOnClickAction { handlePromoRequested() }
        ctjvCard.setOnClickAction { handlePromoRequested() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created so the sheet theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_TT_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The binding is built here rather than in onCreateView, and setupViews must come after
        // it, since viewBinding is lateinit.
        viewBinding = CapacityDetailBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(viewBinding.root)
        setupViews()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // With access: 300 − 32 = 268 dp, plus 48 when noEquipment gives 316 dp; without access:
        // 300 + 30 = 330 dp.
        sheetHeight = if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
            baseHeight - 32f
        } else {
            baseHeight + 30f
        }
        if (noEquipment) sheetHeight += 48f
        // Looks up the sheet container view with the id the Material library assigns, to reach its
        // BottomSheetBehavior.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.let {
            BottomSheetBehavior.from(it).apply {
                peekHeight = ViewUtils.dpToPx(requireContext(), sheetHeight)
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        val pxHeight = ViewUtils.dpToPx(requireContext(), sheetHeight)
                        val offset = pxHeight - viewBinding.vCapacityDetailAvl.measuredHeight
                        val y = (viewBinding.llTrailerTwo.measuredHeight + viewBinding.llPickupCapacity.measuredHeight - offset).toFloat()
                        // slideOffset runs from 0 when collapsed to 1 when expanded; e.g. y = 150
                        // px at 0.4 gives −90 px, easing the panel back to zero lift. Offsets at
                        // or below zero leave it unchanged.
                        if (slideOffset > 0) {
                            viewBinding.vCapacityDetailAvl.translationY = (y * (1 - slideOffset)) * -1
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Fully expanded, the panel sits at its laid-out position.
                            BottomSheetBehavior.STATE_EXPANDED -> viewBinding.vCapacityDetailAvl.translationY = 0F
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                // Repeats the lift from setupPanelActions so the panel shows again
                                // at peek height; other states leave translationY as it is.
                                ViewUtils.dpToPx(requireContext(), sheetHeight).let { pxHeight ->
                                    val offset = pxHeight - viewBinding.vCapacityDetailAvl.measuredHeight
                                    val y = (viewBinding.llTrailerTwo.measuredHeight + viewBinding.llPickupCapacity.measuredHeight - offset).toFloat()
                                    viewBinding.vCapacityDetailAvl.translationY = y * -1
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Accepts a null shipment; setupViews then finds no data and the request is never built.
         */
        fun newInstance(shipment: Shipment?) = ShipmentBottomSheet().apply {
            val args = Bundle()
            args.putParcelable("shipment", shipment)
            arguments = args
        }
    }
}
