/*
 * Runs a bid-entry dialog for one shipment: it reads its arguments, pre-fills a price field that
 * is kept reformatted as a grouped dollar amount, and offers quick ±10 or ±100 step buttons. On
 * submit it shows a progress dialog on the parent fragment, disables the submit view and sends the
 * bid through BidOfferManager. When the response asks for it, it also fetches similar loads before
 * handing everything back to BidOfferManager and dismissing. The in-flight request lives in
 * disposable; the text watcher checks it so typing cannot re-enable submit mid-request. onDismiss
 * reports whether a response arrived through the turnOff flag.
 */
package app.bid

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import app.util.AppDialogs
import app.util.removeNonDigits
import app.util.ToastHelper
import app.util.formatIntegerGrouped
import app.util.formatLongGrouped
import app.session.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import dialogs.BaseDialogFragment
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.bidding.offer.BidOfferManager
import app.ui.ViewUtils
import extensions.setDebouncedClick
import app.auth.MembershipPlans
import app.binding.MultipleLineInputBinding
import app.eventbus.EventBus

class BidDialogFragment2 : BaseDialogFragment() {

    private lateinit var binding: MultipleLineInputBinding

    private lateinit var shipment: Shipment
    /**
     * Holds -1 when no price was passed in, which later selects the shipment's own price or
     * estimate.
     */
    private var bidPrice: Long = 0L

    private var triHaulNumber: String? = null
    private var triHaulId: String? = null
    /**
     * Subscription of the current bid request; disposed in onDestroyView.
     */
    private var disposable: Disposable? = null

    companion object FACTORY {

        /**
         * A null bidPrice is stored as -1L, the same sentinel onViewCreated reads as "no price".
         * The keys here must match those read in onViewCreated.
         */
        fun newInstance(shipment: Shipment, bidPrice: Long?,
                        source: String?, bigDataSource: String,
                        nextNode: String?, fromBatchBid: Boolean,
                        trihaulNum: String?, trihaulId: String?) =
            BidDialogFragment2().apply {
                arguments = Bundle().apply {
                    putParcelable("shipment", shipment)
                    putLong("bid_price", bidPrice ?: -1L)
                    putString("source", source)
                    putString("big_data_source", bigDataSource)
                    putString("next_node", nextNode)
                    putString("tri_haul_number", trihaulNum)
                    putString("tri_haul_id", trihaulId)
                    putBoolean("type", fromBatchBid)
                }
            }
    }

    /**
     * Hides the progress dialog that refreshParentFragment put on the parent; both bid callbacks
     * call it once the request ends.
     */
    private fun closeParentFragment() {
        val bookNowFragment = parentFragment
        if (bookNowFragment != null) {
            AppDialogs.hideProgressDialog3(bookNowFragment)
        }
    }

    /**
     * Shows a progress dialog on the parent fragment while a bid request runs; does nothing when
     * there is no parent.
     */
    private fun refreshParentFragment() {
        val bookNowFragment = parentFragment
        if (bookNowFragment != null) {
            AppDialogs.showProgressDialog(bookNowFragment)
        }
    }

    // Raising is capped at 999999; lowering below zero resets to 0.
    private fun adjustBidPrice(bidPrice: Long, adjust: Long) {
        // Lowering keeps the value when it stays at or above zero, e.g. 250 - 100 = 150, while 50
        // - 100 gives 0. Raising 999950 by 100 gives 999999, but 999895 by 10 gives 999905 because
        // the cap check uses 999899.
        val newPrice = when {
            adjust > 0 -> if (bidPrice > 999899L) 999999L else bidPrice + adjust
            bidPrice >= -adjust -> bidPrice + adjust
            else -> 0L
        }

        binding.editText.setText(newPrice.toString())
        // Moves the cursor to the end of the text after the watcher has reformatted it.
        binding.editText.setSelection(binding.editText.text.length)
    }

    /**
     * Describes this one shipment for the similar-loads lookup. A missing user id becomes 0 and
     * missing pickup or drop-off coordinates become 0.0.
     */
    private fun buildSimilarBidRequest(): SimilarBidRequest {
        val currentUserId = UserSession.getUserId() ?: 0L
        val shipmentId = shipment.id
        val shipmentIds = listOf(shipmentId)

        val serviceKeys = shipment.equipment.map { it.serviceKey }

        val pickupInfo = SimilarBidRequest.PickupInfo(
            pickupDate = shipment.pickup.dateLocal,
            location = SimilarBidRequest.Location(
                lat = shipment.pickup.location?.lat ?: 0.0,
                lng = shipment.pickup.location?.lng ?: 0.0
            )
        )
        val dropOffInfo = SimilarBidRequest.LocationPoint(
            location = SimilarBidRequest.Location(
                lat = shipment.dropOff.location?.lat ?: 0.0,
                lng = shipment.dropOff.location?.lng ?: 0.0
            )
        )
        return SimilarBidRequest(
            userId = currentUserId,
            shipmentIdList = shipmentIds,
            equipment = serviceKeys,
            pickup = pickupInfo,
            dropOff = dropOffInfo
        )
    }

    /**
     * Picks the initial field text in priority order: a non-negative passed-in price, then the
     * shipment price, then the estimated price if the member may see it, else empty. Example:
     * bidPrice -1 with price 1500.0 gives "1500".
     */
    private fun formatBidPrice(bidPrice: Long?, shipment: Shipment) =
        when {
            bidPrice != null && bidPrice >= 0 -> bidPrice.toInt().toString()
            shipment.price != null -> shipment.price.toInt().toString()
            shipment.estPrice != null && MembershipPlans.canAccess(MemberFeatures.EST_PRICE) -> shipment.estPrice.toInt().toString()
            else -> ""
        }

    private fun onBidFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.editText.setBackgroundResource(R.drawable.plain_button)
        } else {
            binding.editText.setBackgroundResource(R.drawable.bordered_button)
        }
    }

    /**
     * Last price taken from the field on submit; reported by onDismiss.
     */
    private var submittedBidPrice = 0L
    private var fromBatchBid = true

    private fun submitBid(bidPrice: Long, adjust: Long, source: String,
                          bigDataSource: String, nextNode: String?) {

        // The progress dialog shown here is hidden again by closeParentFragment in both callbacks.
        refreshParentFragment()
        // errorText acts as the submit control. It stays disabled until updateSubmitEnabled runs
        // in a callback, because the text watcher skips re-enabling while disposable is still
        // live.
        binding.errorText.isEnabled = false
        // True only when a non-negative price came in the arguments; the -1 sentinel makes it
        // false.
        val fromBatch = bidPrice >= 0
        val _bidPrice = binding.inputView.text

        // adjust carries the price the user typed; the click handler passes submittedBidPrice
        // here.
        val bidObservable = BidOfferManager.requestBid(shipment, adjust, fromBatch, _bidPrice, nextNode, bigDataSource)

        // Similar loads are fetched only for a single bid whose response asks for the batch list.
        val fetchBatchIfNeeded: (BookingResponse) -> Observable<Pair<BookingResponse, ShipmentListResponse?>> = { bookingResponse ->
            val showBatchList = bookingResponse.data?.extInfo?.showBatchList ?: false
            if (showBatchList && !fromBatch && !fromBatchBid) {
                // onErrorReturn pairs the booking with null, so a failed similar-loads lookup
                // never turns a placed bid into an error.
                TruckloadsApi.getBatchBidList(buildSimilarBidRequest())
                    .map<Pair<BookingResponse, ShipmentListResponse?>> { batchResponse -> Pair(bookingResponse, batchResponse) }
                    .onErrorReturn { Pair(bookingResponse, null) }
            } else {
                Observable.just(Pair(bookingResponse, null as ShipmentListResponse?))
            }
        }

        // Runs on the main thread because of the observeOn below; it only follows the bid
        // response, and is the only place turnOff becomes false.
        val onBidSuccess: (Pair<BookingResponse, ShipmentListResponse?>) -> Unit = { (bookingResponse, batchResponse) ->
            updateSubmitEnabled()

            closeParentFragment()
            turnOff = false
            var result = bookingResponse.message ?: ""
            val loadsToInclude = ArrayList<Shipment>()
            if (bookingResponse.code == 200) {

                // Only a confirmed operation bumps the bid count, posting shipment.bidCount + 1,
                // and reports "success" to analytics; otherwise analytics gets the server message
                // or "".
                if (bookingResponse.data?.extInfo?.operateSuccess == true) {

                    EventBus.post(BidHistoryFragment.BidCountEvent(shipment.id, shipment.bidCount + 1L))
                    result = "success"
                }

                // This branch shows the dot dialog instead of passing similar loads on; both
                // branches dismiss the dialog.
                if (bookingResponse.data?.afterBidDot == true) {
                    AppDialogs.showBidRequestMcDotDialog(parentFragmentManager)
                    dismissAllowingStateLoss()
                } else {

                    batchResponse?.data?.let { loadsToInclude.addAll(it) }

                    BidOfferManager.handleBidResponse(
                        bookingResponse,
                        loadsToInclude, this, shipment, bigDataSource,
                        this.bidPrice
                    )

                    ViewUtils.hideKeyboard(dialog?.currentFocus)

                    dismissAllowingStateLoss()

                }

            } else {
                // A non-200 code leaves the dialog open so the user can retry, using the server
                // message or a generic string.
                ToastHelper.showToastText(requireContext(), bookingResponse.message
                    ?: getString(R.string.list_progress_error))
            }

            AnalyticsHelper.trackBidShipment(shipment, result, fromBatch, source, bigDataSource, shipment.origin,
                shipment.displayType, triHaulNumber, triHaulId)
        }

        // Any failure of the bid or the chain ends here, logged to analytics as "network-error";
        // the dialog stays open.
        val onBidError: (Throwable) -> Unit = { error ->
            updateSubmitEnabled()

            closeParentFragment()
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))

            val errorMsg = "network-error"
            AnalyticsHelper.trackBidShipment(shipment, errorMsg, fromBatch, source,
                bigDataSource, shipment.origin, shipment.displayType, triHaulNumber, triHaulId)
        }

        // observeOn sits after flatMap so both the batch lookup result and the callbacks reach the
        // main thread, where views are touched.
        disposable = bidObservable
            .flatMap(fetchBatchIfNeeded)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBidSuccess, onBidError)

    }

    /**
     * The step size is chosen once, from the initial price, and does not change as the user types.
     * Examples: 850 gives ±$10; 0 or 1000 gives ±$100.
     */
    private fun setQuickAdjustButtons(bidPrice: Long) {
        if (bidPrice < 1000L && bidPrice != 0L) {
            binding.titleText.text = "-\$10"
            binding.counterText.text = "+\$10"
            binding.titleText.setOnClickListener { subtractTen(it) }
            binding.counterText.setOnClickListener { addTen(it) }
        } else {
            binding.titleText.text = "-\$100"
            binding.counterText.text = "+\$100"
            binding.titleText.setOnClickListener { subtractHundred(it) }
            binding.counterText.setOnClickListener { addHundred(it) }
        }
    }

    private fun subtractHundred(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button","", "B")

        // Reads the digits from the field; an empty field counts as 0.
        val bidPrice = binding.editText.text.toString().removeNonDigits().toLongOrNull()

        adjustBidPrice(bidPrice ?: 0L, -100L)

        binding.editText.requestFocus()
    }

    private fun addHundred(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button","", "B")

        val bidPrice = binding.editText.text.toString().removeNonDigits().toLongOrNull()

        adjustBidPrice(bidPrice ?: 0L, 100L)

        binding.editText.requestFocus()
    }

    private fun subtractTen(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button","", "B")

        val bidPrice = binding.editText.text.toString().removeNonDigits().toLongOrNull()

        adjustBidPrice(bidPrice ?: 0L, -10L)

        binding.editText.requestFocus()
    }

    private fun addTen(view: View) {
        AnalyticsTracker2.getInstance().trackBidPricePopupAction("adjust price button","", "B")

        val bidPrice = binding.editText.text.toString().removeNonDigits().toLongOrNull()

        adjustBidPrice(bidPrice ?: 0L, 10L)

        binding.editText.requestFocus()
    }

    /**
     * Empty text shows the hint, drawn at 15sp; entered amounts use 18sp.
     */
    private fun updateBidTextSize() {
        if (binding.editText.text.isEmpty()) {
            binding.editText.textSize = 15f
        } else {
            binding.editText.textSize = 18f
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MultipleLineInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending bid request so its callbacks do not touch binding after the view is
        // gone.
        disposable?.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // turnOff stays true unless a bid response arrived, so a plain close logs "turn off".
        if (turnOff) {
            AnalyticsTracker2.getInstance().trackBidPricePopupAction("turn off","", "B")
        } else {
            AnalyticsTracker2.getInstance().trackBidPricePopupAction("submit bid",submittedBidPrice.toString(),"B")
        }
    }

    private var turnOff = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker2.getInstance().trackBidPricePopupPageview("B")

        dialog?.setCanceledOnTouchOutside(true)

        // The shipment argument is required; a missing one throws here.
        shipment = arguments?.getParcelable<Shipment>("shipment")!!
        bidPrice = arguments?.getLong("bid_price", -1L) ?: -1L

        triHaulNumber = arguments?.getString("tri_haul_number")
        triHaulId = arguments?.getString("tri_haul_id")
        val source = arguments?.getString("source") ?: "others"
        val bigDataSource = arguments?.getString("big_data_source") ?: "unknown_bid"
        val nextNode = arguments?.getString("next_node")
        fromBatchBid = arguments?.getBoolean("type") ?: true

        val priceText = shipment.price?.let { formatIntegerGrouped(it) } ?: ""
        // The hint shows the shipment price, else the estimate only for members with EST_PRICE
        // access, else "--".
        binding.hintText.text = if (priceText != "") {
            "$$priceText"
        } else if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
            val estPriceText = shipment.estPrice?.let { formatIntegerGrouped(it) }
            if (estPriceText != null) {
                "$$estPriceText"
            } else "--"
        } else {
            "--"
        }
        // Attached before the first setText so the initial price is formatted too.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val rawText = s.toString()
                val cleanText = rawText.removeNonDigits().toLongOrNull()
                // Non-digits are stripped and the number regrouped with a "$" prefix; text without
                // digits becomes "".
                val formattingText = cleanText?.let { formatLongGrouped(it) }?.let { "$$it" } ?: ""

                if (rawText != formattingText) {
                    // Replacing the text fires afterTextChanged again. The second pass matches
                    // formattingText and reaches the else branch, which ends the loop.
                    s.replace(0, s.length, formattingText)
                } else {
                    updateBidTextSize()
                    // While a request is running the submit control is left disabled.
                    if (disposable == null || disposable!!.isDisposed) {
                        updateSubmitEnabled()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.editText.setOnFocusChangeListener { view, hasFocus -> onBidFocusChange(view, hasFocus) }
        binding.editText.setText(formatBidPrice(bidPrice,shipment))

        updateBidTextSize()
        updateSubmitEnabled()

        binding.errorText.setDebouncedClick {
            val cleanText = binding.editText.text.toString().removeNonDigits().toLongOrNull()

            // Stored for onDismiss analytics; the empty case gives 0, though submit is disabled
            // when the field is empty.
            this.submittedBidPrice = cleanText ?: 0L

            submitBid(bidPrice, submittedBidPrice, source, bigDataSource, nextNode)

        }

        binding.editText.requestFocus()
        // Keeps the keyboard up and pans the window rather than resizing it.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Bases the step buttons on the same price source order as formatBidPrice. A hidden
        // estimate counts as 0, giving ±$100.
        if (bidPrice >= 0) {
            setQuickAdjustButtons(bidPrice)
        } else {
            if (shipment.price != null) {
                setQuickAdjustButtons(shipment.price!!.toLong())
            } else if (shipment.estPrice != null) {
                if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE) ) {
                    setQuickAdjustButtons(shipment.estPrice!!.toLong())
                } else {
                    setQuickAdjustButtons(0L)
                }
            } else {
                setQuickAdjustButtons(0L)
            }
        }
    }

    /**
     * Submit is possible only while the field holds text.
     */
    private fun updateSubmitEnabled() {
        binding.errorText.isEnabled = binding.editText.text.isNotEmpty()
    }

}
