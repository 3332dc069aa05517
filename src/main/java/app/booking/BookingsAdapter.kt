/*
 * Binds each Booking into a card and turns taps on the card's child views into calls on an
 * optional OnBookingClickListener. convert fills the addresses, a details line built from
 * equipment, size and weight, a bid panel for biddable bookings without a counter offer, a dates
 * block, and a title bar tinted from the booking. It then shows either the bid workflow or the
 * booking workflow, the latter with a pending or rejected status label. onItemChildClick maps the
 * clicked view id to a callback, and counter buttons pass the action of the button at their index.
 * Until setOnBookingClickListener is called, every tap is ignored.
 */
package app.booking

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import app.binding.NineTextConstraintBinding
import app.format.LocationUtils
import app.util.AppLogger
import app.util.TimeFormatter
import app.util.formatCompactFloat
import app.util.formatZeroPadded
import com.dralerex.truckloads.R
import com.dralerex.truckloads.bid.BidWorkflowLayout
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.BookingStatus
import com.dralerex.truckloads.model.shipment.EquipmentDetailed
import com.dralerex.truckloads.utils.view.CustomTypefaceSpan
import java.util.Locale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The adapter registers itself as its own child-click handler, so every tapped child view goes
 * through onItemChildClick.
 */
open class BookingsAdapter(private val context: Context) :
    BaseQuickAdapter<Booking, BookingsAdapter.BookingViewHolder>(R.layout.adapter_booking_v2),
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Null until setOnBookingClickListener runs; each callback uses a safe call, so taps before
     * then do nothing.
     */
    private var clickListener: OnBookingClickListener? = null
    private val TAG = "BookingsAdapter"

    init {
        // Child views only reach onItemChildClick after addOnClickListener registers them, which
        // convert does for btn_decline and status on every bind.
        setOnItemChildClickListener(this)
    }

    /**
     * Each callback receives the adapter position and the Booking at that position; onActionClick
     * also receives the action string picked by onItemChildClick, which may be null.
     */
    interface OnBookingClickListener {
        fun onCancelClick(position: Int, item: Booking)
        fun onEditClick(position: Int, item: Booking)
        fun onAcceptClick(position: Int, item: Booking)
        fun onDeclineClick(position: Int, item: Booking)
        fun onActionClick(position: Int, item: Booking, action: String?)
        fun onCardClick(position: Int, item: Booking)
    }

    /**
     * Looks up every view once per holder, so binding does not search the layout again.
     */
    open class BookingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val rootView = itemView
        val bookingWorkflow:BidWorkflowLayout = itemView.findViewById(R.id.booking_workflow)
        val bidWorkflow: BidWorkflowLayout = itemView.findViewById(R.id.bid_workflow)

        val titleBackground: View = itemView.findViewById(R.id.title_background)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val statusView: TextView = itemView.findViewById(R.id.status)
        val fromAddressView: TextView = itemView.findViewById(R.id.from_address)
        val toAddressView: TextView = itemView.findViewById(R.id.to_address)
        val detailsView: TextView = itemView.findViewById(R.id.details)
        /**
         * The binding exists only when the layout contains dates_block; when it is null, convert
         * skips the whole dates section.
         */
        val datesBlock: NineTextConstraintBinding? =
            itemView.findViewById<View?>(R.id.dates_block)?.let(NineTextConstraintBinding::bind)
        val bidPanel: View = itemView.findViewById(R.id.bid_panel)
        val bidPriceView: TextView = itemView.findViewById(R.id.bid_price)
        val bidPerMileView: TextView = itemView.findViewById(R.id.bid_per_mile)
        /**
         * Nullable because the layout may lack status_note; convert uses a safe call on it.
         */
        val statusNoteView: TextView? = itemView.findViewById(R.id.status_note)
    }

    /**
     * Both workflow visibilities are set on each bind because holders are recycled and may still
     * show the other workflow from an earlier item.
     */
    private fun showBidWorkflow(holder: BookingViewHolder, item: Booking) {
        holder.bookingWorkflow.visibility = View.GONE
        holder.bidWorkflow.visibility = View.VISIBLE
        holder.bidWorkflow.bind(item)
    }

    // Bold distance number followed by a smaller "mi" unit.
    private fun distanceText(distance: Float): SpannableStringBuilder {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span on its own piece, so the bold does not spread
        // into " mi" and the 14dp size does not spread back onto the number.
        return SpannableStringBuilder().apply {
            append(LocationUtils.formatDistance(distance), CustomTypefaceSpan(R.font.bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(" mi", AbsoluteSizeSpan(14, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun dateText(dateMillis: Long): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            // A zero or negative timestamp is treated as an unknown date and drawn as a bold dash.
            // Otherwise the abbreviated month is taken in UTC and shown at 14dp, followed by the
            // day of the month in bold.
            if (dateMillis > 0) {
                append("${TimeFormatter.formatMonthAbbrevUtc(dateMillis)} ", AbsoluteSizeSpan(14, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(TimeFormatter.formatDayOfMonth(dateMillis), CustomTypefaceSpan(R.font.bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                append("—", CustomTypefaceSpan(R.font.bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * The result is "$ " at 14dp with only the "$" (index 0 to 1) in bold italic, followed by the
     * compact price in bold.
     */
    private fun priceText(price: Float) = SpannableStringBuilder().apply {
        append("$ ", AbsoluteSizeSpan(14, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(CustomTypefaceSpan(R.font.bold_italic), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(formatCompactFloat(price), CustomTypefaceSpan(R.font.bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun pricePerMileText(price: Float, distance: Float): String {
        // at least 0.1 mile so a tiny distance can't blow up the ratio
        val perMile: Float = price / maxOf(distance, 0.1f)
        // For example, a price of 1500 over 500 miles gives 3.0, which is formatted and followed
        // by " $/mi". convert only calls this when the distance is above 0.1, so the clamp never
        // changes the result there.
        val formatted = formatZeroPadded(perMile)
        return "$formatted $/mi"
    }

    private fun sizeText(booking: Booking): String {
        var sizeDescription = ""
        // Returns an empty string when there is no size, and convert then drops it from the
        // details line.
        if (booking.shipmentSize != null) {
            val size = LoadSize.byServerValue(booking.shipmentSize!!)
            sizeDescription = context.getString(size.descriptionResId)
        }
        return sizeDescription
    }

    private fun equipmentText(equipmentDetailed: EquipmentDetailed): String {
        val detailsList = mutableListOf<String>()
        // Each entry becomes the capitalised name, plus a lowercased list of its features in "(w/
        // ...)" when there are any. For example, "flatbed" with Tarps and Straps becomes "Flatbed
        // (w/ tarps, straps)", and entries are joined with ", ".
        equipmentDetailed.details.forEach { (equipmentName, feature) ->
            val equipmentFeature = if (feature.isEmpty()) ""
            else " (w/ ${feature.joinToString(", ").lowercase(Locale.getDefault())})"
            detailsList.add("${equipmentName.capitalize()}${equipmentFeature}")
        }

        return detailsList.joinToString(", ")
    }

    private fun weightText(booking: Booking): String {
        // Uses the weight's own string form followed by " lbs.", or an empty string when there is
        // none, which convert then filters out.
        return if (booking.shipmentWeight != null) "${booking.shipmentWeight} lbs." else ""
    }

    // Contributes nothing to the details line.
    private fun emptyText(booking: Booking): String {
        return ""
    }

    /**
     * Position and item come from the tapped row, so each callback gets the Booking that row is
     * currently bound to.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = getItem(position)!!
        when (v.id) {
            // A tap on the status label is reported as an edit request.
            R.id.status -> {
                clickListener?.onEditClick(position, item)
            }

            R.id.btn_accept -> {
                clickListener?.onAcceptClick(position, item)
            }

            R.id.btn_decline -> {
                clickListener?.onDeclineClick(position, item)
            }

            R.id.bottom_action -> {
                // Passes the bottom button's action, or null when the booking has no bottomInfo.
                clickListener?.onActionClick(position, item, item.bottomInfo?.btnAction)
            }

            R.id.counter_btn_first -> {
                // Each of the three counter buttons reads the action at its own index. If
                // counterInfo, its list or that index is missing, the listener is still called,
                // with a null action.
                val result = item.counterInfo?.btnList?.getOrNull(0)?.btnAction
                clickListener?.onActionClick(position, item, result)
            }

            R.id.counter_btn_second -> {
                val result = item.counterInfo?.btnList?.getOrNull(1)?.btnAction
                clickListener?.onActionClick(position, item, result)
            }

            R.id.counter_btn_third -> {
                val result = item.counterInfo?.btnList?.getOrNull(2)?.btnAction
                clickListener?.onActionClick(position, item, result)
            }

            R.id.btn_cancel -> {
                clickListener?.onCancelClick(position, item)
            }

            R.id.booking_card -> {
                clickListener?.onCardClick(position, item)
            }
            else -> AppLogger.debug(TAG, "wrong id clicked: ${v.id}")
        }
    }

    /**
     * All binding runs inside one try block. If any step throws, the exception is logged and the
     * remaining steps are skipped for this item.
     */
    override fun convert(holder: BookingViewHolder, item: Booking) {
        try {

            holder.addOnClickListener(R.id.btn_decline)
            // The holder itself becomes the click listener of both workflow layouts.
            holder.bookingWorkflow.setOnClickListener(holder)
            holder.bidWorkflow.setOnClickListener(holder)

            holder.fromAddressView.text = item.fromAddress
            holder.toAddressView.text = item.toAddress
            // Empty parts are dropped before joining. For example, equipment "Van", no size and a
            // weight shown as 42000 give "Van ・ 42000 lbs.".
            val detailsParts = listOf(
                equipmentText(item.getEquipment()),
                sizeText(item),
                weightText(item),
                emptyText(item),
            ).filter { it.isNotEmpty() }
            holder.detailsView.text = detailsParts.joinToString(" ・ ")

            // Bid panel is shown only for biddable bookings without a counter offer.
            val showBidActions = item.biddable && item.counterInfo == null
            if (showBidActions) {
                holder.bidPanel.visibility = View.VISIBLE
                // A missing bid price is shown as 0.
                val bidPrice = item.bidPrice?.toFloat() ?: 0f
                val distance = item.shipmentDistance ?: 0f
                holder.bidPriceView.text = priceText(bidPrice)
                // Per-mile price needs a known distance.
                if (distance > 0.1f) {
                    holder.bidPerMileView.visibility = View.VISIBLE
                    holder.bidPerMileView.text = pricePerMileText(bidPrice, distance)
                } else {
                    holder.bidPerMileView.visibility = View.GONE
                }
            } else {
                holder.bidPanel.visibility = View.GONE
            }
            // The note is hidden on every bind, so a recycled holder never keeps one visible.
            holder.statusNoteView?.visibility = View.GONE

            // In the dates block, text5 holds pickup, text1 drop-off, text3 distance, text2 a
            // fixed label and text7 the rate. The rate colour differs between biddable and
            // non-biddable bookings.
            holder.datesBlock?.let {
                it.text5.text = dateText(item.getPickupDateMillis())
                it.text2.setText(R.string.procloads_bid_pair_status)
                it.text1.text = dateText(item.getDropoffDateMillis())
                it.text3.text = distanceText(item.shipmentDistance ?: 0f)
                // A missing rate sets an empty string, so a recycled view does not keep the
                // previous item's rate.
                it.text7.text = item.rate?.let(::priceText) ?: ""
                it.text7.setTextColor(
                    if (item.biddable) 0xFF141A42.toInt() else 0xFF1CB934.toInt(),
                )
            }

            // The label starts hidden and is shown again only for non-biddable bookings whose
            // status is PENDING or REJECTED.
            holder.statusView.visibility = View.GONE
            holder.addOnClickListener(R.id.status)
            // Grey fallback when titleBg is missing or not a valid color.
            val bgFallbackDefault = 0xFF71828E.toInt()
            val titleColorStr = item.titleBg
            // The catch covers any exception parseColor throws for the titleBg string, so a bad
            // value never stops the rest of the bind.
            val titleColor = try {
                Color.parseColor(titleColorStr)
            } catch (e: Exception) {
                bgFallbackDefault
            }
            holder.titleBackground.setBackgroundColor(titleColor)
            holder.titleView.text = item.title
           if (item.biddable == true) {
                showBidWorkflow(holder, item)
            } else {
                holder.bookingWorkflow.visibility = View.VISIBLE
                holder.bidWorkflow.visibility = View.GONE
                holder.bookingWorkflow.bind(item)
                // Statuses other than PENDING and REJECTED leave the status label hidden.
                when (item.getBookingStatus()) {
                    BookingStatus.PENDING -> {
                        with(holder.statusView) {
                            visibility = View.VISIBLE
                            setText(R.string.status_pending)
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_pending, 0, 0, 0)
                        }
                    }
                    BookingStatus.REJECTED -> {
                        with(holder.statusView) {
                            visibility = View.VISIBLE
                            setText(R.string.status_rejected)
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_rejected, 0, 0, 0)
                        }
                    }
                    else -> {}
                }
            }

        } catch (e: Exception) {
            AppLogger.debugWithThrowable(TAG, "exception in bookings adapter", e)
        }
    }

    fun setOnBookingClickListener(listener: OnBookingClickListener) {
        this.clickListener = listener
    }

    /**
     * Makes the base adapter build BookingViewHolder, whose cached views convert relies on.
     */
    override fun createBaseViewHolder(view: View): BookingViewHolder {
        return BookingViewHolder(view)
    }


}
