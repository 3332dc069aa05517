/*
 * Shows the key figures of one shipment or booking as four number cells: pickup date, then
 * delivery date or deadhead, then distance, then a price slot. setShipment or setBooking returns
 * the current cells and separators to two view pools and detaches every child. It then rebuilds
 * numberViewList from pooled cells and sets needsLayout. The next onMeasure places the cells
 * either in one weighted row or in two vertical columns, depending on the measured width. When an
 * estimated price is shown, taps on its texts open the estimate-price dialog, and an upgrade from
 * the locked state is reported through onEstPriceUnlockClick.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import app.core.AppContextHolder
import com.dralerex.truckloads.config.EstimatePriceConfig
import app.auth.MembershipPlans
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Shipment
import app.dialog.UpgradeDialog
import com.dralerex.truckloads.utils.AnalyticsParams
import app.util.AppColors
import com.dralerex.truckloads.utils.DateFormatter
import app.util.AppDialogs
import com.dralerex.truckloads.utils.ViewPool
import app.format.LocationUtils
import app.util.formatPrice
import app.util.formatWithNumDecimalPart
import app.ui.ViewUtils
import app.session.UserSession

import kotlin.math.max

class ShipmentNumbersLayout
/**
 * [LinearLayout] showing a set of [ShipmentNumberView]s.
 *
 * Always layout them in a single row if possible,
 * or split them into two vertical columns.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    // Applied to every cell in createNumberView and pushed to existing cells by setStyle; the
    // starting value comes from XML in readAttributes.
    private var style: ShipmentNumberView.Style = ShipmentNumberView.Style.DEFAULT
    private var showSeparators = false
    // Set by setShipment and setBooking and cleared by the first onMeasure after them, so the
    // cells are arranged once per binding rather than on every measure pass.
    private var needsLayout: Boolean = false

    // Created lazily the first time the two-column arrangement is used, then reused across
    // bindings; clearViews empties them before each rebind.
    private var leftColumn: LinearLayout? = null
    private var rightColumn: LinearLayout? = null

    // Cells of the current binding in display order; both arrangements read their order and count
    // from this list.
    private val numberViewList = ArrayList<ShipmentNumberView>()

    // The number pool is sized for the four cells of one binding, and the separator pool for the
    // at most three separators in a row.
    private val numberViewPool = ViewPool<ShipmentNumberView>(numberPoolSize)
    private val separatorPool = ViewPool<View>(separatorPoolSize)

    // Invoked only when the user confirms the upgrade in the dialog opened from a locked estimate
    // cell.
    var onEstPriceUnlockClick: (() -> Unit)? = null

    init {
        readAttributes(context, attrs)
        orientation = HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The arrangement depends on the measured width, so it is done after the first measure pass
        if (needsLayout) {
            needsLayout = false
            arrangeInRow()
        }
    }

    // Cells created later pick up the new style in createNumberView, so the style holds across
    // rebinds.
    fun setStyle(style: ShipmentNumberView.Style) {
        this.style = style
        numberViewList.forEach {
            it.style = style
        }
    }

    fun setShipment(shipment: Shipment) {
        // Order matters here. recycleViews walks the children that are still attached, so it must
        // run first. clearViews then detaches every pooled view, so later addView calls never get
        // a view that still has a parent. Setting needsLayout last defers placement to the next
        // measure.
        recycleViews(this)
        clearViews()
        bindShipment(shipment)
        needsLayout = true
    }

    // Always builds exactly four cells: the first cell is left-aligned, the two middle cells are
    // centered and the price cell is right-aligned.
    private fun bindShipment(shipment: Shipment) {
        numberViewList.clear()

        numberViewList.add(
            createNumberView(
                Gravity.LEFT,
                DateFormatter.formatDate(shipment.pickup.dateMillis),
                "",
                pickupLabel,
                DateFormatter.formatWeekday(shipment.pickup.dateMillis) + " "
            )
        )

        // A backhaul shows its delivery date in place of deadhead miles. A drop-off time of zero
        // or less shows the dash symbol with no weekday prefix.
        if (shipment.isBackhaul) {
            val dropOffDateMillis = shipment.dropOff.dateMillis
            if (dropOffDateMillis > 0) {
                numberViewList.add(
                    createNumberView(
                        Gravity.CENTER,
                        DateFormatter.formatDate(dropOffDateMillis),
                        "",
                        deliveryLabel,
                        DateFormatter.formatWeekday(dropOffDateMillis) + " "
                    )
                )
            } else {
                numberViewList.add(
                    createNumberView(
                        Gravity.CENTER,
                        AppContextHolder.getString(R.string.dash_symbol),
                        "",
                        deliveryLabel,
                        ""
                    )
                )
            }
        } else {
            numberViewList.add(
                createNumberView(
                    Gravity.CENTER,
                    LocationUtils.formatDistance(shipment.pickup.deadhead),
                    milesLabel,
                    deadheadLabel
                )
            )
        }

        numberViewList.add(
            createNumberView(
                Gravity.CENTER,
                LocationUtils.formatDistance(shipment.distance),
                milesLabel,
                distanceLabel
            )
        )

        // The price slot is chosen in order: the actual price, else the estimate when one exists
        // and the feature is enabled, else an empty cell, so there are still four cells.
        val price = shipment.price
        if (price != null) {
            numberViewList.add(
                createNumberView(
                    Gravity.RIGHT,
                    price.formatPrice(),
                    "",
                    priceLabel,
                    "$ "
                )
            )
        } else if (shipment.estPrice != null && EstimatePriceConfig.isEnabled()) {
            // Recorded each time an estimate cell is bound, not on a tap.
            AnalyticsTracker2.getInstance().track(
                AnalyticsParams.of("load_list_layer", "List"),
                "Estimate Price"
            )
            // Both the membership feature and a logged-in session are needed. Otherwise the value
            // is blank and the sub-value carries unlockLabel, which onUnlockPriceClick later
            // matches to tell that the cell is locked.
            val showEstPrice = MembershipPlans.canAccess(MemberFeatures.EST_PRICE) && UserSession.isLoggedIn()
            val estPrice = if (showEstPrice) shipment.estPrice.formatWithNumDecimalPart() else ""
            val subValue = if (showEstPrice) "" else unlockLabel
            val prefix = if (showEstPrice) "$ " else ""
            numberViewList.add(
                createNumberView(Gravity.RIGHT, estPrice, subValue, priceEstLabel, prefix).apply {
                    // Each listener receives the tapped text. getNumberView clears these listeners
                    // on reuse, so they never stay on a cell rebound for another slot.
                    bottomTextView.setOnClickListener(View.OnClickListener {
                        onUnlockPriceClick((it as TextView).text.toString())
                    })
                    topTextView.setOnClickListener { onPriceHelpClick((it as TextView).text.toString()) }
                })
        } else {
            // Four blank strings keep the price position filled, so both arrangements still see
            // four cells.
            numberViewList.add(createNumberView(Gravity.RIGHT, "", "", ""))
        }
    }

    private fun onUnlockPriceClick(bottomLabel: String) {
        // Trimming lets the match ignore surrounding whitespace; any other text, such as the
        // unlocked empty sub-value, does nothing.
        if (bottomLabel.trim() == unlockLabel) {
            // The cast requires the view's context to be a FragmentActivity; the upgrade callback
            // forwards to onEstPriceUnlockClick, and the elvis to Unit covers a null callback.
            AppDialogs.showEstPriceDialog(true, context as FragmentActivity, object : UpgradeDialog.Listener {
                override fun onUpgrade(dialog: BaseDialogFragment) = onEstPriceUnlockClick?.invoke() ?: Unit
            })
        }
    }

    private fun onPriceHelpClick(topLabel: String) {
        // The tap is tracked even when the text does not match, because tracking runs before the
        // label check.
        AnalyticsTracker2.getInstance().track(
            AnalyticsParams.of("load_list_layer", "List"),
            "Estimate Price Help"
        )
        if (topLabel == priceEstLabel) {
            // Opened with false and a no-op upgrade listener, so this path only shows the dialog
            // without reporting an upgrade.
            AppDialogs.showEstPriceDialog(false, context as FragmentActivity, object : UpgradeDialog.Listener {
                override fun onUpgrade(dialog: BaseDialogFragment) {}
            })
        }
    }

    fun setBooking(booking: Booking) {
        recycleViews(this)
        clearViews()
        bindBooking(booking)
        needsLayout = true
    }

    // Mirrors bindShipment, but a booking always shows the delivery slot and has no estimate
    // branch; shipmentDistance must be non-null or the !! throws.
    private fun bindBooking(booking: Booking) {
        numberViewList.clear()

        numberViewList.add(
            createNumberView(
                Gravity.LEFT,
                DateFormatter.formatDate(booking.pickupDateMillis),
                "",
                pickupLabel,
                DateFormatter.formatWeekday(booking.pickupDateMillis) + " "
            )
        )

        val dropoffDateMillis = booking.dropoffDateMillis
        if (dropoffDateMillis > 0) {
            numberViewList.add(
                createNumberView(
                    Gravity.CENTER,
                    DateFormatter.formatDate(dropoffDateMillis),
                    "",
                    deliveryLabel,
                    DateFormatter.formatWeekday(dropoffDateMillis) + " "
                )
            )
        } else {
            numberViewList.add(
                createNumberView(
                    Gravity.CENTER,
                    AppContextHolder.getString(R.string.dash_symbol),
                    "",
                    deliveryLabel,
                    ""
                )
            )
        }

        numberViewList.add(
            createNumberView(
                Gravity.CENTER_HORIZONTAL,
                LocationUtils.formatDistance(booking.shipmentDistance!!),
                milesLabel,
                distanceLabel
            )
        )

        // Without a rate the right cell is left blank so that the layout still has four cells.
        val rate = booking.rate
        if (rate != null) {
            numberViewList.add(
                createNumberView(
                    Gravity.RIGHT,
                    rate.formatPrice(),
                    "",
                    priceLabel,
                    "$ "
                )
            )
        } else {
            numberViewList.add(createNumberView(Gravity.RIGHT, "", "", ""))
        }
    }

    private fun arrangeInRow() {
        // Example: with four cells, a widest cell of 90 px and a measured width of 400 px, 360 <
        // 400 gives a row. At 100 px, 400 is not below 400, so two columns are used instead.
        val rowWidth = measureMaxWidth()
        if (rowWidth * numberViewList.size < measuredWidth) {
            numberViewList.forEachIndexed { i, view ->
                if (i == 0) {
                    // The first cell keeps its natural width plus a common_margin gap. The other
                    // cells get width 0 and weight 1, so they share the remaining space equally.
                    view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    (view.layoutParams as LayoutParams).weight = 0F
                    (view.layoutParams as LayoutParams).rightMargin =
                        AppContextHolder.getResources().getDimensionPixelSize(R.dimen.common_margin)
                } else {
                    view.layoutParams.width = 0
                    (view.layoutParams as LayoutParams).weight = 1F
                    (view.layoutParams as LayoutParams).rightMargin = 0
                }

                addView(view)

                // Separators go only between cells, so n cells get n − 1 separators.
                if (i < numberViewList.lastIndex && showSeparators) {
                    addView(getSeparatorView())
                }
            }
        } else {
            arrangeInTwoRows()
        }
    }

    private fun arrangeInTwoRows() {
        if (leftColumn == null) leftColumn = createColumn()
        if (rightColumn == null) rightColumn = createColumn()

        numberViewList.forEachIndexed { i, view ->
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The first half, rounded up, goes to the left column: with four cells indices 0 and 1
            // go left and 2 and 3 go right; with five cells 0 to 2 go left.
            if (i * 2 < numberViewList.size) {
                leftColumn!!.addView(view)
            } else {
                rightColumn!!.addView(view)
            }
        }

        addView(leftColumn)

        // A single separator sits between the two columns.
        if (showSeparators) {
            addView(getSeparatorView())
        }

        addView(rightColumn)
    }

    private fun measureMaxWidth(): Int {
        var maxWidth = 0
        numberViewList.forEach {
            // Measuring with UNSPECIFIED on both axes makes each cell report its natural,
            // unconstrained width. An empty list returns 0.
            it.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            maxWidth = max(maxWidth, it.measuredWidth)
        }
        return maxWidth
    }

    private fun createColumn(): LinearLayout = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Width 0 with weight 1 makes the two columns split the available width evenly.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1F }
    }

    private fun clearViews() {
        this.leftColumn?.removeAllViews()
        this.rightColumn?.removeAllViews()
        // Removing every child of this layout also detaches the columns themselves, so
        // arrangeInTwoRows can add them again.
        removeAllViews()
    }

    private fun getNumberView(): ShipmentNumberView {
        // On a pool miss a new cell is created and passed through release and acquire; the !!
        // relies on the pool handing back the view it was just given.
        val view = numberViewPool.acquire() ?: ShipmentNumberView(context).also { numberViewPool.release(it) }.run { numberViewPool.acquire()!! }
        // Layout params are created only once per cell; the arrangements then change their width,
        // weight and margin in place.
        if (view.layoutParams == null) {
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Pooled views keep state from their last binding, so any compound drawable left on the
        // bottom text and any click listener left on either text are cleared before reuse.
        view.bottomTextView.setCompoundDrawables(null, null, null, null)
        view.bottomTextView.setOnClickListener(null)
        view.bottomTextView.isClickable = false
        view.topTextView.setOnClickListener(null)
        view.topTextView.isClickable = false
        return view
    }

    // A new separator is a 0.5 dp wide line in the divider color, matching the parent height less
    // 5 dp top and bottom margins. It goes through the pool the same way as number cells do.
    private fun getSeparatorView(): View? = separatorPool.acquire() ?: run {
        val view = View(context)
        view.setBackgroundColor(AppColors.dividerColor)
        val width = ViewUtils.dpToPx(0.5f)
        view.layoutParams = LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT).also {
            it.topMargin = ViewUtils.dpToPx(5f)
            it.bottomMargin = it.topMargin
        }
        separatorPool.release(view)
        separatorPool.acquire()
    }

    companion object {

        /**
         * Resolved once, when the companion is first used. priceEstLabel is also the text
         * onPriceHelpClick compares against, and priceLabel and priceEstLabel are public.
         */
        private val deadheadLabel = AppContextHolder.getString(R.string.shipments_list_deadhead)
        private val distanceLabel = AppContextHolder.getString(R.string.shipments_list_distance)
        private val pickupLabel = AppContextHolder.getString(R.string.shipments_list_pickup)
        private val deliveryLabel = AppContextHolder.getString(R.string.shipments_list_delivery)
        private val milesLabel = AppContextHolder.getString(R.string.shipments_list_miles)
        val priceLabel = AppContextHolder.getString(R.string.shipments_list_price)
        val priceEstLabel = AppContextHolder.getString(R.string.shipments_list_price_est)
        private val unlockLabel = AppContextHolder.getString(R.string.shipments_list_est_unlock)

        /**
         * Used as indices into the ShipmentNumbersLayout styleable array: index 1 holds the style
         * and index 0 the separator switch.
         */
        private const val DEFAULT_STYLE_FLAG = 0x01
        private const val SEPARATOR_VISIBLE_FLAG = 0x00

        private const val numberPoolSize = 4
        private const val separatorPoolSize = 3
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShipmentNumbersLayout)
        // The integer is used as an ordinal of Style, so a value outside its range throws when
        // indexing values().
        val flags = typedArray.getInt(DEFAULT_STYLE_FLAG, ShipmentNumberView.Style.DEFAULT.ordinal)
        style = ShipmentNumberView.Style.values()[flags]
        showSeparators = typedArray.getBoolean(SEPARATOR_VISIBLE_FLAG, false)
        // The TypedArray is recycled only after both attributes have been read.
        typedArray.recycle()
    }

    private fun createNumberView(
        gravity: Int,
        value: String,
        subValue: String,
        label: String,
        prefix: String = ""
    ): ShipmentNumberView {
        // Pooled cells keep old values, so style, gravity and all four texts are set again on
        // every use.
        val view = getNumberView()
        view.style = style
        view.gravity = gravity
        view.setValues(prefix, value, subValue, label)
        return view
    }

    // Returns attached number views and separators to their pools, descending into the columns
    private fun recycleViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // Any child that is neither a ShipmentNumberView nor a ViewGroup is taken to be a
            // separator. The columns are searched through but are not pooled themselves.
            when (child) {
                is ShipmentNumberView -> numberViewPool.release(child)
                is ViewGroup -> recycleViews(child)
                else -> separatorPool.release(child)
            }
        }
    }
}
