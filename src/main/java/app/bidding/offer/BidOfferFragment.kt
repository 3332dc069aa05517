/*
 * Shows a dialog for entering and submitting a bid price on a shipment, either for the shipment
 * itself (mode 1) or for the first entry of its shipmentList (mode 2). onViewCreated reads the
 * arguments written by Factory.create, looks up any earlier bid in ShipmentStateRepository, picks
 * ±$10 or ±$100 step buttons and prefills the input, whose TextWatcher keeps the text as a
 * dollar-prefixed amount. Tapping the submit text parses the digits and calls submitBid, which
 * chains BidOfferManager.requestBid with an optional similar-loads fetch and handles the result on
 * the main thread. A successful single-mode bid can switch the same dialog into mode 2, and the
 * held Disposable is disposed in onDestroyView.
 */
package app.bidding.offer

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import dialogs.BaseDialogFragment
import app.binding.BidInputBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import app.command.dialog.MessageDialog
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import io.reactivex.Observable
import app.ui.ViewUtils
import app.session.UserSession
import extensions.setDebouncedClick
import extensions.setVisible
import app.util.AppDialogs
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import app.util.formatLongGrouped
import app.util.formatWithNumDecimalPart
import app.util.removeNonDigits

/**
 * Must be built through Factory.create, because onViewCreated force-unwraps the "shipment"
 * argument.
 */
class BidOfferFragment : BaseDialogFragment() {

    // Orchestration state
    private lateinit var shipment: Shipment
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var viewBinding: BidInputBinding
    /**
     * Holds the current bid request subscription and is replaced on each submit; isSubscribed
     * treats it as pending until it is disposed.
     */
    private var disposable: Disposable? = null
    private var loadMode: Int = 1 // 1 for single, 2 for batch
    private var acceptedLoad: Int = 0 // from the arguments; 1 starts in batch mode
    /**
     * Earlier bid on the main shipment, or -1 when none is stored; decides hasPreviousBid and the
     * prefilled price in mode 1.
     */
    private var bidPrice: Long = 0

    /**
     * Earlier bid on the first shipmentList entry, -1 when no state is stored; stays 0 when the
     * list has no entry with a complexId.
     */
    private var initialBidPrice: Long = 0
    /**
     * nextNode1 goes with mode 1 bids and nextNode2 with mode 2 bids; both are "" when the
     * argument is missing.
     */
    private lateinit var nextNode1: String
    private lateinit var nextNode2: String
    /**
     * Price parsed from the input at the last submit tap, 0 when the field holds no digits.
     */
    private var heldPrice: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the dialog framework attaches the returned root itself.
        viewBinding = BidInputBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending bid result from reaching handlers that touch the destroyed binding.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure dialog properties
        dialog?.setCanceledOnTouchOutside(true)

        // Throws if the arguments or the shipment entry are missing.
        shipment = arguments?.getParcelable<Shipment>("shipment")!!

        // Previous bid price for this load, or -1
        bidPrice = ShipmentStateRepository.getStateById(shipment.complexId)?.bidPrice ?: -1

        // Runs only when the first sub-shipment exists and has a complexId; otherwise
        // initialBidPrice keeps its default.
        shipment.shipmentList?.firstOrNull()?.complexId?.let { lclComplexId ->
            initialBidPrice = ShipmentStateRepository.getStateById(lclComplexId)?.bidPrice ?: -1
        }

        val source = arguments?.getString("source") ?: "others"
        val bigDataSource = arguments?.getString("big_data_source") ?: "unknown_bid"
        nextNode1 = arguments?.getString("next_node_1") ?: ""
        nextNode2 = arguments?.getString("next_node_2") ?: ""
        // Missing arguments give 0; the value 2 keeps mode 1 but makes a successful bid take the
        // batch result path and dismiss.
        acceptedLoad = arguments?.getInt("accepted_load") ?: 0
        if (acceptedLoad == 1) {
            loadMode = 2
        }

        // ========== Price Input Handling ==========
        // Add text change listener for currency formatting
        viewBinding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val rawInput = s.toString()
                // For example "$1,2005" becomes "12005" before being regrouped.
                val digitsOnly = rawInput.removeNonDigits()

                // Rebuild the dollar-prefixed text from the digits
                val formatted = digitsOnly.toLongOrNull()?.let { formatLongGrouped(it) }
                // Digits "1200" give "$" plus formatLongGrouped(1200); no digits, or more digits
                // than a Long can hold, give an empty field.
                val updatedValue = formatted?.let { "$$it" } ?: ""

                // Update input only if the value has changed
                if (rawInput != updatedValue) {
                    // replace re-enters afterTextChanged with the formatted text, which then
                    // matches, so text size and submit state are only updated on that second,
                    // stable pass.
                    s.replace(0, s.length, updatedValue)
                } else {
                    updatePriceTextSize()

                    // While a bid request is pending the submit control stays disabled as
                    // submitBid left it.
                    if (isSubscribed()) {
                        return
                    }

                    refreshSubmitEnabled()
                }
            }
        })

        // Show input background when focused
        viewBinding.inputField.setOnFocusChangeListener { view, hasFocus ->
            onPriceFocusChanged(view, hasFocus)
        }

        // Applied once here because the watcher only fires on later text changes.
        updatePriceTextSize()
        refreshSubmitEnabled()

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Step size follows the same precedence as the prefill: earlier bid 850 gives ±$10; no bid
        // and price 1500 gives ±$100; nothing known gives ±$100.
        if (bidPrice >= 0) {
            setupAdjustButtons(bidPrice)
        } else if (shipment.price != null) {
            setupAdjustButtons(shipment.price!!.toLong())
        } else if (shipment.estPrice != null && MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
            setupAdjustButtons(shipment.estPrice!!.toLong())
        } else {
            setupAdjustButtons(0)
        };


        // single or batch load, default is single load
        bindShipmentDetails(loadMode)

        // Ask for confirmation before closing
        viewBinding.leftIcon.setDebouncedClick {
            // The dialog is only dismissed after the user confirms; Cancel leaves the offer in
            // progress.
            MessageDialog.create(
                "Confirm Exit",
                "Are you sure you want to exit the offering process? ",
                "Exit",
                "Cancel",
                onOkCallback = {
                    dismissAllowingStateLoss()
                }).show(childFragmentManager, null)
        }

        viewBinding.detailText.let {
            it.setDebouncedClick {
                // "$1,250" parses to 1250; the submit control is disabled while the field is
                // empty, so 0 is only a fallback.
                heldPrice = viewBinding.inputField.text.toString().removeNonDigits().toLongOrNull() ?: 0
                // Mode 2 bids on the first sub-shipment with its own earlier bid and nextNode2;
                // with no sub-shipment the tap does nothing.
                if (loadMode == 1) {
                    submitBid(shipment, bidPrice, heldPrice, source, bigDataSource, nextNode1)
                } else {
                    shipment.shipmentList?.firstOrNull()?.let {
                        submitBid(it, initialBidPrice, heldPrice, source, bigDataSource, nextNode2)
                    }
                }
            }
        }

        // Focusing the field at start brings up the keyboard and the focused background.
        viewBinding.inputField.requestFocus()

        // Every touch on the dialog's decor view goes to onTouchExit.
        dialog?.window?.decorView?.setOnTouchListener { view, event ->
            onTouchExit(view, event)
        }
    }

    /**
     * The watcher leaves the field either empty or "$" plus digits, so any text means a price has
     * been entered.
     */
    private fun refreshSubmitEnabled() {
        val raw = viewBinding.inputField.text
        viewBinding.detailText.isEnabled = raw.isNotEmpty()
    }

    /**
     * True only while the stored bid subscription exists and has not been disposed.
     */
    private fun isSubscribed(): Boolean {
        disposable?.let { bidSubscription ->
            if (!bidSubscription.isDisposed) {
                return true
            }
        }
        return false
    }

    /**
     * Submits the bid for the given shipment
     */
    private fun submitBid(targetShipment: Shipment, originalBidPrice: Long, newBidPrice: Long, source: String, bigDataSource: String, nextNode: String) {
        // Repository state gives -1 for no bid, so a stored bid of 0 still counts as a previous
        // bid.
        val hasPreviousBid = originalBidPrice >= 0

        // Both subscribe handlers call popParentFragment to hide this progress dialog again.
        pushParentFragment() // show progress dialog
        // Blocks a second submit; the handlers re-enable it through refreshSubmitEnabled.
        viewBinding.detailText.isEnabled = false

        val message = viewBinding.messageInput.text

        // Execute bid request
        val observable = BidOfferManager.requestBid(targetShipment, newBidPrice, hasPreviousBid, message, nextNode, bigDataSource)
        // Fetch similar loads for a batch bid when the response asks for it
        val bidObservable = observable.switchMap { result ->
            val needBatchBids = result.data?.extInfo?.showBatchList == true
            // Similar loads are fetched only when the server asks, no earlier bid exists, and the
            // dialog is in mode 2 or acceptedLoad is 2; mode 1 with acceptedLoad 0 never fetches.
            if (!needBatchBids || hasPreviousBid || (loadMode != 2 && acceptedLoad != 2)) {
                Observable.just<Pair<BookingResponse, ShipmentListResponse?>>(result to null) // <BookingResponse,ShipmentListResponse>
            } else {
                // A failed similar-loads call falls back to null, so the bid result is still
                // delivered.
                TruckloadsApi.getBatchBidList(buildSimilarBidRequest()).map<Pair<BookingResponse, ShipmentListResponse?>> { simLoads ->
                    (result to simLoads)
                }.onErrorReturn { result to null }
            }
        }.observeOn(AndroidSchedulers.mainThread()) // observe on the main thread
        // Handle bid submission result
        disposable = bidObservable.subscribe(
            { (res, batch) ->
                refreshSubmitEnabled()
                // The success handler runs on the main thread; batch is null unless the
                // similar-loads call ran and succeeded.
                popParentFragment()
                // Handle successful bid submission
                var msg = res.message ?: ""

                // Only filled on the batch result path, from the similar-loads response.
                var arrResult = ArrayList<Shipment>()

                // Process response based on success status
                when (res.code) {
                    200 -> {
                        // Bid history listeners receive the new count, the shipment's bidCount
                        // plus one, only when the server reports operateSuccess.
                        if (res.data?.extInfo?.operateSuccess == true) {
                            EventBus.post(BidHistoryFragment.BidCountEvent(targetShipment.id, targetShipment.bidCount + 1))
                            msg = "success"
                        }

                        // Mode 2, or mode 1 with acceptedLoad 2, finishes here and always
                        // dismisses; plain mode 1 may instead stay open below.
                        if (loadMode != 1 || acceptedLoad == 2) {
                            if (loadMode == 1) {
                                ToastHelper.showToastText(requireContext(), getString(R.string.batch_bid_requested_successfully))
                            }
                            batch?.data?.let { arrResult.addAll(it) }
                            // This path shows the DOT dialog on the parent manager and dismisses
                            // without calling handleBidResponse.
                            if (res.data?.afterBidDot == true) {
                                AppDialogs.showBidRequestMcDotDialog(parentFragmentManager)
                                dismissAllowingStateLoss()
                            } else {
                                // Batch results are handled against initialBidPrice, the earlier
                                // bid on the first sub-shipment.
                                BidOfferManager.handleBidResponse(res, arrResult, this, targetShipment, bigDataSource, initialBidPrice)
                            }
                            ViewUtils.hideKeyboard(dialog?.currentFocus)
                            dismissAllowingStateLoss()
                        } else {
                            // A successful plain single bid keeps the dialog open and rebinds it
                            // for the first sub-shipment so a batch bid can follow.
                            if (res.data?.extInfo?.operateSuccess == true) {
                                ToastHelper.showToastText(requireContext(), getString(R.string.batch_bid_requested_successfully))
                                switchToMode2()
                            } else {
                                // Failed single bids are handled against bidPrice, the earlier bid
                                // on the main shipment.
                                BidOfferManager.handleBidResponse(res, arrResult, this, targetShipment, bigDataSource, bidPrice)

                            }
                        }
                    }

                    else -> {
                        // Any code other than 200 only shows the server message, or a generic
                        // error when it has none.
                        ToastHelper.showToastText(requireContext(), res.message ?: getString(R.string.list_progress_error))
                    }
                }
                // Tracked for every response; msg is "success" only after operateSuccess, else the
                // server message or "".
                AnalyticsHelper.trackBidShipment(targetShipment, msg, hasPreviousBid, source, bigDataSource, targetShipment.origin, shipment.displayType, loadMode.toString(), shipment.trihaulId)
            },
            { e ->
                refreshSubmitEnabled()

                popParentFragment() // hide progress dialog

                // ErrorMessages turns the throwable into user-facing text; the analytics event
                // marks it "network-error".
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(e))
                AnalyticsHelper.trackBidShipment(targetShipment, "network-error", hasPreviousBid, source, bigDataSource, targetShipment.origin, shipment.displayType, loadMode.toString(), shipment.trihaulId)
            }
        )
    }

    /**
     * Any touch release on the decor view asks for exit confirmation.
     */
    private fun onTouchExit(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            MessageDialog.create(
                "Confirm Exit",
                "Are you sure you want to exit the offering process? ",
                "Exit",
                "Cancel",
                onOkCallback = {
                    dismissAllowingStateLoss()
                }).show(childFragmentManager, null)
        }
        // Returning true consumes every touch event on the decor view, not only ACTION_UP.
        return true
    } // onTouchExit()

    /**
     * loadMode is set first so later submits and result handling take the batch paths.
     */
    private fun switchToMode2() {
        loadMode = 2
        bindShipmentDetails(2)
    }

    private fun onPriceFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            viewBinding.inputField.setBackgroundResource(R.drawable.rounded_edittext_focused)
        } else {
            viewBinding.inputField.setBackgroundResource(R.drawable.rounded_edittext)
        }
    }


    /**
     * Mode 1 binds the main shipment and bidPrice; any other value binds the first shipmentList
     * entry and initialBidPrice, leaving the view unchanged when that list is empty.
     */
    private fun bindShipmentDetails(bidMode: Int) {
        if (bidMode == 1) {
            // Single load mode
            viewBinding.counterText.text = shipment.pickup.address.formattedAddress()
            viewBinding.valueText.text = shipment.dropOff.address.formattedAddress()
            setVisible(viewBinding.arrowIcon, true)
            setVisible(viewBinding.closeIcon, false)

            // Handle price display
            var priceText = shipment.price?.formatWithNumDecimalPart() ?: ""
            // Shipment price 1200 shows "$" plus its formatted value; without a price, estPrice is
            // shown only to members with EST_PRICE access, else "--".
            if (priceText != "") {
                priceText = "$$priceText"
            } else if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                priceText = shipment.estPrice?.formatWithNumDecimalPart()?.let { "$$it" } ?: "--"
            } else {
                priceText = "--"
            }
            viewBinding.priceText.text = priceText

            // Raw digits are set here and the TextWatcher rewrites them as "$" plus grouped
            // digits.
            viewBinding.inputField.setText(formatBidPrice(bidPrice, shipment))
            viewBinding.inputField.setSelection(viewBinding.inputField.text.length) // Move cursor to end

            // Only acceptedLoad 2 changes these icons in mode 1; mode 2 always sets its own icons.
            if (acceptedLoad == 2) {
                viewBinding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_left, 0, 0, 0)
                viewBinding.infoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info2, 0, 0, 0)
            }
            viewBinding.detailText.text = getString(R.string.bid_amount_400_plus, getString(R.string.single_load))

        } else {
            // Batch load mode
            shipment.shipmentList?.firstOrNull()?.let { lclShipment ->
                viewBinding.counterText.text = lclShipment.pickup.address.formattedAddress()
                viewBinding.valueText.text = lclShipment.dropOff.address.formattedAddress()
                setVisible(viewBinding.arrowIcon, false)
                setVisible(viewBinding.closeIcon, true)

                viewBinding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info2, 0, 0, 0)
                viewBinding.infoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0)
                viewBinding.infoText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_blue))

                // Handle price display
                var priceText = lclShipment.price?.formatWithNumDecimalPart() ?: ""
                if (priceText != "") {
                    priceText = "$$priceText"
                } else if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                    priceText = lclShipment.estPrice?.formatWithNumDecimalPart()?.let { "$$it" } ?: "--"
                } else {
                    priceText = "--"
                }
                viewBinding.priceText.text = priceText

                // The prefill uses the sub-shipment's own earlier bid and prices, not the main
                // shipment's.
                viewBinding.inputField.setText(formatBidPrice(initialBidPrice, lclShipment))
                viewBinding.inputField.setSelection(viewBinding.inputField.text.length) // Move cursor to end

                viewBinding.detailText.text = getString(R.string.bid_amount_400_plus, getString(R.string.batch_load))
            }
        }
    }


    /**
     * Ids list the main shipment followed by the first sub-shipment when present; pickup comes
     * from the main shipment and drop-off from the first sub-shipment, with missing coordinates
     * sent as 0.0 and a missing user id as 0.
     */
    private fun buildSimilarBidRequest(): SimilarBidRequest =
        SimilarBidRequest(
            userId = UserSession.getUserId() ?: 0L,
            shipmentIdList = (shipment.shipmentList?.getOrNull(0)?.id?.let { listOf(shipment.id, it) } ?: listOf(shipment.id)),
            equipment = shipment.equipment.map { eq -> eq.serviceKey },
            pickup = SimilarBidRequest.PickupInfo(
                pickupDate = shipment.pickup.dateLocal,
                location = SimilarBidRequest.Location(
                    shipment.pickup.location?.lat ?: 0.0,
                    shipment.pickup.location?.lng ?: 0.0
                )
            ),
            dropOff = SimilarBidRequest.LocationPoint(
                location = SimilarBidRequest.Location(
                    shipment.shipmentList?.getOrNull(0)?.dropOff?.location?.lat ?: 0.0,
                    shipment.shipmentList?.getOrNull(0)?.dropOff?.location?.lng ?: 0.0
                )
            )
        )

    /**
     * Precedence is earlier bid of 0 or more, then price, then estPrice for members with EST_PRICE
     * access, else ""; e.g. bid -1 and price 950 gives "950".
     */
    private fun formatBidPrice(bidPrice: Long?, shipment: Shipment): String {
        var formattedPrice = ""
        val shipmentPrice = shipment.price
        val shipmentEstPrice = shipment.estPrice
        // Pre-populate with user's current bid or shipment price
        formattedPrice = if (bidPrice != null && bidPrice >= 0) {
            // Only digits are returned; the dollar prefix and grouping come from the TextWatcher.
            bidPrice.toInt().toString()
        } else if (shipmentPrice != null) {
            shipmentPrice.toInt().toString()
        } else if (shipmentEstPrice != null) {
            if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                shipmentEstPrice.toInt().toString()
            } else {
                ""
            }
        } else {
            ""
        }
        return formattedPrice
    }

    /**
     * Runs on start and on each stable watcher pass, so the size follows whether the field is
     * empty.
     */
    private fun updatePriceTextSize() {
        // Smaller text size while the field is empty
        val textLength = viewBinding.inputField.text.length
        when {
            textLength == 0 -> viewBinding.inputField.textSize = 15f
            else -> viewBinding.inputField.textSize = 18f
        }
    }

    // Apply a price step, capped at 999999
    private fun adjustBidPrice(currentPrice: Long, adjustment: Long) {
        // Raising steps past the cap: 999950 + 100 gives 999999, while 999890 + 10 gives 999900;
        // lowering never goes below 0, so 50 - 100 gives 0 and 150 - 100 gives 50.
        val updatedPrice = when {
            adjustment > 0 -> if (currentPrice > 999899L) 999999L else currentPrice + adjustment
            currentPrice >= -adjustment -> currentPrice + adjustment
            else -> 0L
        }
        // setText triggers the TextWatcher, which adds the dollar prefix and grouping and updates
        // the submit state.
        viewBinding.inputField.setText(updatedPrice.toString())
        viewBinding.inputField.setSelection(viewBinding.inputField.text.length) // Move cursor to end
    }

    /**
     * Prices from 1 to 999 get ±$10 steps; 0 and 1000 or more get ±$100 steps, and the choice is
     * fixed for the dialog's life.
     */
    private fun setupAdjustButtons(price: Long) {
        // Configure +/- buttons based on price
        if (price < 1000 && price != 0L) {
            viewBinding.actionText.setText("-\$10")
            viewBinding.labelView.setText("+\$10")
            viewBinding.actionText.setOnClickListener {
                onMinusTenClick(it)
            }
            viewBinding.labelView.setOnClickListener {
                onPlusTenClick(it)
            }
        } else {
            viewBinding.actionText.setText("-\$100")
            viewBinding.labelView.setText("+\$100")
            viewBinding.actionText.setOnClickListener {
                onMinusHundredClick(it)
            }
            viewBinding.labelView.setOnClickListener {
                onPlusHundredClick(it)
            }
        }

        // Run after wiring the buttons so the submit state matches whatever is already in the
        // field.
        refreshSubmitEnabled()
    }


    /**
     * Each step handler logs the same analytics action, parses the current digits with 0 as
     * fallback, then refocuses the field.
     */
    private fun onPlusTenClick(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button", "", "B")
        val currentPrice = viewBinding.inputField.text.toString().removeNonDigits().toLongOrNull() ?: 0
        adjustBidPrice(currentPrice, 10)
        viewBinding.inputField.requestFocus()
    }

    private fun onMinusHundredClick(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button", "", "B")
        val currentPrice = viewBinding.inputField.text.toString().removeNonDigits().toLongOrNull() ?: 0
        adjustBidPrice(currentPrice, -100)
        viewBinding.inputField.requestFocus()
    }

    private fun onPlusHundredClick(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button", "", "B")
        val currentPrice = viewBinding.inputField.text.toString().removeNonDigits().toLongOrNull() ?: 0
        adjustBidPrice(currentPrice, 100)
        viewBinding.inputField.requestFocus()
    }

    private fun onMinusTenClick(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button", "", "B")
        val currentPrice = viewBinding.inputField.text.toString().removeNonDigits().toLongOrNull() ?: 0
        adjustBidPrice(currentPrice, -10)
        viewBinding.inputField.requestFocus()
    }

    /**
     * Does nothing when this dialog has no parent fragment.
     */
    private fun popParentFragment() {
        parentFragment?.let {
            AppDialogs.hideProgressDialog3(it)
        }
    }

    /**
     * Shows the progress dialog on the parent fragment; without a parent no progress is shown.
     */
    private fun pushParentFragment() {
        parentFragment?.let {
            AppDialogs.showProgressDialog(fragment = it)
        }
    }

    companion object Factory {
        /**
         * The bundle keys written here must match the ones read in onViewCreated.
         */
        fun create(shipment: Shipment, source: String?, bigDataSource: String, nextNode1: String?, nextNode2: String?, acceptedLoad: Int?): BidOfferFragment {
            val fragment = BidOfferFragment()
            val args = Bundle().apply {
                putParcelable("shipment", shipment)
                putString("source", source)
                putString("big_data_source", bigDataSource)
                putString("next_node_1", nextNode1)
                putString("next_node_2", nextNode2)
                // A null acceptedLoad is stored as 0, which keeps the dialog in mode 1.
                putInt("accepted_load", acceptedLoad ?: 0)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
