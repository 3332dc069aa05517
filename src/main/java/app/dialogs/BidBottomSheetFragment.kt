/*
 * Builds its whole layout in code from the arguments that newInstance packs, so a recreated sheet
 * is rebuilt from the same values. A tap on the button checks the typed rate, disables the button
 * and hands the list to bidAll. bidAll sends the bids one after another and counts the successful
 * replies, then dismisses the sheet and opens BatchDoneDialog with that count. The running request
 * is kept in a field so that onDestroy can drop it.
 */
package app.dialogs

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.bidding.offer.BidOfferManager
import app.util.DecimalInputFilter
import app.util.ToastHelper
import app.util.formatZeroPadded
import com.dralerex.truckloads.model.shipment.Shipment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Batch bid sheet: after a bid, offers the similar loads of the bid one at a time price per mile.
 * "Bid on all" bids that rate times each load's miles on every load, then shows BatchDoneDialog.
 * status 1 says the first bid went through, 2 that the load was booked, 3 that the bid or booking
 * (source "book...") did not go through.
 */
class BidBottomSheetFragment : BottomSheetDialogFragment() {

    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val shipments = args.getParcelableArrayList<Shipment>(ARG_SHIPMENTS).orEmpty()
        val context = requireContext()
        // 16dp turned into pixels for the screen density, e.g. 32 px at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val rateInput = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            filters = arrayOf(DecimalInputFilter(2))
            hint = "Rate per mile"
            // getFloat gives 0 when the key is absent, and a value of zero or less leaves the
            // field empty with only its hint.
            val defaultPrice = args.getFloat(ARG_PRICE)
            if (defaultPrice > 0f) setText(formatZeroPadded(defaultPrice))
        }
        val status = args.getInt(ARG_STATUS)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                // A passed title wins. Otherwise status 2 reads as booked, and any status other
                // than 3 reads as sent, including 1 and unknown values. Status 3 splits on whether
                // the source starts with "book".
                text = args.getString(ARG_TITLE) ?: when {
                    status == STATUS_BOOKED -> "The load is booked"
                    status != STATUS_BID_FAILED -> "Your bid was sent"
                    args.getString(ARG_SOURCE).orEmpty().startsWith("book") -> "The load could not be booked"
                    else -> "Your bid did not go through"
                }
            })
            addView(TextView(context).apply {
                // A null or empty message falls back to the count prompt, e.g. "Bid the same rate
                // on 4 similar loads?" for four loads.
                text = args.getString(ARG_MESSAGE).takeUnless { it.isNullOrEmpty() }
                    ?: "Bid the same rate on ${shipments.size} similar loads?"
            })
            addView(rateInput)
            addView(Button(context).apply {
                text = "Bid on all"
                setOnClickListener {
                    val rate = rateInput.text.toString().toFloatOrNull()
                    // Text that does not parse, zero and negative rates are refused with a toast,
                    // and the button stays enabled.
                    if (rate == null || rate <= 0f) {
                        ToastHelper.showToastText(context, "Enter a rate per mile")
                    } else {
                        // Disabled before the request so further taps cannot start a second batch.
                        // It is never enabled again because the sheet dismisses itself on both
                        // outcomes.
                        isEnabled = false
                        bidAll(shipments, rate, args.getString(ARG_BID_SOURCE).orEmpty())
                    }
                }
            })
        }
    }

    private fun bidAll(shipments: List<Shipment>, rate: Float, bidSource: String) {
        // concatMap sends the bids one at a time in list order. Each amount is the rate times the
        // load's distance, cut toward zero, e.g. 2.5 × 401.3 = 1003.25 gives 1003. A non-200 code
        // or an error on one bid counts as a failure and does not stop the rest. The count is
        // therefore the number of 200 replies, and an empty list gives 0.
        request = Observable.fromIterable(shipments)
            .concatMap { shipment ->
                BidOfferManager.requestBid(shipment, (rate * shipment.distance).toLong(), false, "", null, bidSource)
                    .map { it.code == 200 }
                    .onErrorReturnItem(false)
            }
            .filter { it }
            .count()
            .subscribe({ count ->
                val fm = parentFragmentManager
                // fm was read just above, before this dismissal, so the summary can still be shown
                // on it after the sheet is gone.
                dismissAllowingStateLoss()
                BatchDoneDialog().apply {
                    arguments = Bundle().apply {
                        putInt("count", count.toInt())
                        putString("ratePerMile", "$" + formatZeroPadded(rate))
                    }
                }.show(fm, "BatchDoneDialog")
            }, { error ->
                ToastHelper.showToastText(requireContext(), error.message)
                // Reached only for errors outside the per-bid onErrorReturnItem, such as one
                // thrown while a request is being built. No summary is shown in that case.
                dismissAllowingStateLoss()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops bids not yet sent and drops the count, so no callback runs after the
        // fragment is destroyed.
        request?.dispose()
    }

    companion object {
        private const val ARG_SHIPMENTS = "shipments"
        private const val ARG_PRICE = "default_price"
        private const val ARG_STATUS = "status"
        private const val ARG_SOURCE = "source"
        private const val ARG_BID_SOURCE = "bid_source"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        /**
         * Only these two status values change the title; every other value reads as a sent bid.
         */
        private const val STATUS_BOOKED = 2
        private const val STATUS_BID_FAILED = 3

        fun newInstance(
            shipments: ArrayList<Shipment>,
            defaultPrice: Float,
            status: Int,
            source: String,
            bidSource: String,
            title: String?,
            message: String
        ): BidBottomSheetFragment = BidBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_SHIPMENTS, shipments)
                putFloat(ARG_PRICE, defaultPrice)
                putInt(ARG_STATUS, status)
                putString(ARG_SOURCE, source)
                putString(ARG_BID_SOURCE, bidSource)
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
