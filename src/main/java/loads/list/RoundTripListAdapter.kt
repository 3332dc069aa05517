/*
 * Binds the rows and section headers of a round-trip shipment list on top of
 * SavedSearchHeaderAdapter. For each row, bindView fills in the addresses and equipment through
 * one shared LoadDetailTools. It then calls bindPricing to set price, deadhead and distance, and
 * applyRowState to recolour and badge the row from its stored ShipmentState, before recording the
 * row's rank for analytics. Taps on the row, the price and the price label are passed to the
 * listener from getListener(). The selectedShipment field is read on every bind to highlight one
 * row.
 */
package loads.list

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.auth.MembershipPlans
import app.core.AppContextHolder
import app.format.LocationUtils
import app.loaddetail.LoadDetailTools
import app.util.AppUtils
import app.util.ColorRes2
import app.util.formatCompactFloat
import app.util.formatWithNumDecimalPart
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.custom.VectorImageView

class RoundTripListAdapter constructor(activity: FragmentActivity) : SavedSearchHeaderAdapter(activity) {

    /**
     * One instance serves every row, and bindView reassigns its shipment before each use, so its
     * getters reflect only the row being bound.
     */
    private val shipmentBinder: LoadDetailTools

    private val activity: FragmentActivity

    /**
     * Compared by reference in applyRowState, so only this exact instance is highlighted; setting
     * it does not rebind any rows by itself.
     */
    var selectedShipment: Shipment? = null

    init {
        this.activity = activity
        shipmentBinder = LoadDetailTools()
    }


    /**
     * Picks one of four price displays: an "Unlock" link when the price is hidden for this plan
     * and origin, the posted price, an estimated price (shown or locked by plan), or blank.
     * Deadhead and distance are always set first. The lock label's drawable and the clickability
     * of both views are reset first because row views are recycled.
     */
    private fun bindPricing(holder: RoundTripListAdapter.ListItemViewHolder, position: Int, shipment: Shipment) {
        holder.deadheadText.text = buildLabel("", LocationUtils.formatDistance(shipment.pickup.deadhead), "mi")
        holder.distanceText.text = buildLabel("", LocationUtils.formatDistance(shipment.distance), "mi")
        holder.priceText.isClickable = false
        holder.lockText.isClickable = false
        holder.lockText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The hidden-price check wins over any price the shipment carries, and a tap here reaches
        // the listener's share callback through onUnlockClick.
        if (!MembershipPlans.canAccess(MemberFeatures.PRICE_HIDE)
            && AppUtils.isPremiumPriceForbidden(shipment.origin)) {
            holder.lockText.setText(R.string.share)
            holder.priceText.text = "Unlock"
            holder.priceText.setTextColor(0xFF007FBA.toInt())
            holder.priceText.setOnClickListener { onUnlockClick(position, shipment, it) }
        } else if (shipment.price != null) {
            holder.priceText.text = buildLabel("$ ", formatCompactFloat(shipment.price!!), "")
            holder.priceText.setTextColor(0xFF00AB40.toInt())
            holder.lockText.setText(R.string.share)
        } else if (shipment.estPrice != null) {
            if (MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                holder.priceText.text = buildLabel("$ ", shipment.estPrice!!.formatWithNumDecimalPart(), "")
                holder.priceText.setTextColor(0xFF00AB40.toInt())
            } else {
                holder.priceText.text = "Unlock"
                holder.priceText.setTextColor(0xFF007FBA.toInt())
                holder.priceText.setOnClickListener { onBidClick(position, shipment, it) }
            }
            holder.lockText.setText(R.string.estimated)
            holder.lockText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_help_black_14px, 0)
            holder.lockText.setOnClickListener { onOfferClick(position, shipment, it) }
        } else {
            holder.priceText.text = null
            holder.lockText.text = null
        }
    }

    /**
     * Joins a prefix, a value and a suffix, drawing the prefix and suffix at 12dp while the value
     * keeps the view's text size. For example, ("", "250", "mi") gives "250 mi": after "250 " the
     * length is 4, so the span covers 4 to 6. An empty prefix or suffix adds nothing, not even the
     * space.
     */
    private fun buildLabel(unit: String, value: String, units: String): CharSequence {
        val sb = SpannableStringBuilder()

        if (!TextUtils.isEmpty(unit)) {
            sb.append(unit)
            sb.setSpan(AbsoluteSizeSpan(12, true), 0, unit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        sb.append(value)

        if (!TextUtils.isEmpty(units)) {
            sb.append(" ")
            val start = sb.length
            sb.append(units)
            sb.setSpan(AbsoluteSizeSpan(12, true), start, start + units.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return sb
    }

    /**
     * Chooses among three looks: inactive with a badge, viewed, or new. A row is inactive when it
     * is deleted, booked, or its bid state is ACCEPTED or LOSE. Inactive rows keep black text,
     * while viewed active rows turn grey.
     */
    private fun applyRowState(holder: RoundTripListAdapter.ListItemViewHolder, shipment: Shipment,
                              state: ShipmentState?) {

        val deleted = shipment.deleted
        val bidState = state?.bidState
        val active = !deleted && state?.isBooked != true
                && bidState != "ACCEPTED"
                && bidState != "LOSE"
        var textColor = Color.BLACK

        if (!active) {
            holder.newLabel.visibility = View.GONE
            // Overrides the green or blue colour set by bindPricing, which is why bindView calls
            // this method afterwards.
            holder.priceText.setTextColor(Color.BLACK)
            holder.badgeContainer.visibility = View.VISIBLE
            holder.actionButton.setBackgroundResource(R.drawable.bt_clickable_booked)
            if (state?.isBooked == true) {
                holder.badgeIcon.setImageResource(R.drawable.ic_check_fill_no_padding)
                holder.badgeText.text = AppContextHolder.getString(R.string.bt_label_booked)
            } else if (bidState == "ACCEPTED") {
                holder.badgeIcon.setImageResource(R.drawable.ic_check_fill_no_padding)
                holder.badgeText.text = AppContextHolder.getString(R.string.bt_label_booked)
            } else {
                holder.badgeIcon.setImageResource(R.drawable.ic_rejected_with_circle)
                holder.badgeText.text = AppContextHolder.getString(R.string.shipment_status_banner_bid_rejected)
            }
        } else if (shipment.isViewed) {
            textColor = context.resources.getColor(R.color.text_grey_md)
            holder.newLabel.setBackgroundResource(R.drawable.shape_bubble_red)
            holder.badgeContainer.visibility = View.GONE
            holder.actionButton.setBackgroundResource(R.drawable.bt_clickable_grey)
        } else {
            holder.newLabel.setBackgroundResource(R.drawable.shape_bubble_blue)
            holder.badgeContainer.visibility = View.GONE
            holder.actionButton.setBackgroundResource(R.drawable.bt_clickable_grey)
        }
        // Applied in every branch so that a recycled row never keeps the previous row's colour.
        holder.statusIcon.setColor(textColor)
        holder.tripIcon.setColor(textColor)
        holder.pickupText.setTextColor(textColor)
        holder.secondaryText.setTextColor(textColor)
        holder.secondaryTextView.setTextColor(textColor)
        holder.deadheadText.setTextColor(textColor)
        holder.distanceText.setTextColor(textColor)

        // Highlight the selected row
        if (shipment === selectedShipment)
            holder.rowView.setBackgroundColor(0xfff0f0f0.toInt())
        else
            holder.rowView.setBackgroundResource(R.drawable.bt_clickable_white)
    }

    /**
     * Reuses convertView only when it carries a holder tag. With no alerts, every header shows the
     * similar-count plural. Otherwise, header id 1 gets the fixed similar title and every other
     * header shows the new-shipment plural with totalCount.
     */
    override fun getHeaderView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val holder: HeaderViewHolder
        val headerView: View
        if (convertView == null || convertView.tag == null) {
            headerView = layoutInflater.inflate(R.layout.shipments_list_header, viewGroup, false)
            holder = HeaderViewHolder(headerView)

            headerView.tag = holder
        } else {
            headerView = convertView
            holder = convertView.tag as HeaderViewHolder
        }

        if (alertCount == 0) {
            holder.headerText.text = context.resources.getQuantityString(R.plurals.shipments_similar,
                    similarCount, similarCount)
        } else {
            if (getHeaderId(position) == 1L) {
                holder.headerText.text = context.getString(R.string.shipments_similar_header)
            } else {
                holder.headerText.text = context.resources.getQuantityString(R.plurals.shipments_new,
                        totalCount, totalCount)
            }
        }

        return headerView
    }

    /**
     * Order matters here: bindPricing must run before applyRowState, which may turn the price
     * black, and isViewed and newLabel must be set before applyRowState reads or hides them.
     * getItem(position).shipment is assumed to be non-null.
     */
    override fun bindView(position: Int, convertView: View, viewGroup: ViewGroup,
            holder: ShipmentsAdapter.ShipmentViewHolder) {
        val lvh = holder as ListItemViewHolder
        val shipment = getItem(position).shipment!!

        shipmentBinder.shipment = shipment
        lvh.rowView.setOnClickListener { onRowClick(position, shipment, it) }
        lvh.pickupText.text = shipmentBinder.getPickupAddress()
        lvh.secondaryTextView.text = shipmentBinder.getDropOffAddress()
        lvh.secondaryText.text = shipmentBinder.getEquipmentText()

        bindPricing(lvh, position, shipment)

        // Book takes precedence over Offer when a shipment is both book-now and biddable.
        if (shipment.bookNow == true) {
            lvh.actionButton.visibility = View.VISIBLE
            lvh.actionButton.text = "Book"
        } else if (shipment.biddable) {
            lvh.actionButton.visibility = View.VISIBLE
            lvh.actionButton.text = "Offer"
        } else {
            lvh.actionButton.visibility = View.GONE
        }

        val state = getShipmentStates()[shipment.complexId]

        // A row counts as viewed when a stored state exists with a positive last view date, and
        // this is written back onto the shipment on every bind.
        shipment.isViewed = state != null && state.lastViewDate > 0

        lvh.newLabel.visibility = if (shipment.isNew) View.VISIBLE else View.GONE

        applyRowState(lvh, shipment, state)

        recordPosition(shipment.id, position)
    }

    /**
     * Sets maxRank to the largest of its old value, the tracker's current shipment rank and this
     * row's 1-based position. For example, position 4 with maxRank 3 and no rank gives 5. Each
     * bound row's id is also added to viewedShipments.
     */
    private fun recordPosition(bid: Long, position: Int) {
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.viewportData.maxRank = Math.max(analyticsHelper.viewportData.maxRank ?: 0,
                Math.max(AnalyticsTracker2.getInstance().properties.shipmentAttributes?.shipmentRank ?: 0, position + 1))
        analyticsHelper.viewportData.viewedShipments.add(bid)
    }

    private fun onUnlockClick(position: Int, shipment: Shipment, view: View) {
        getListener()?.onShareClick(position, shipment)
    }

    private fun onBidClick(position: Int, shipment: Shipment, view: View) {
        getListener()?.onBidClick(position, shipment)
    }

    /**
     * Goes to the same listener callback as onBidClick and is used by the estimated-price label.
     */
    private fun onOfferClick(position: Int, shipment: Shipment, view: View) {
        getListener()?.onBidClick(position, shipment)
    }

    private fun onRowClick(position: Int, shipment: Shipment, view: View) {
        getListener()?.onItemClick(position, shipment)
    }

    override fun inflateRow(position: Int, viewGroup: ViewGroup): View {
        return layoutInflater.inflate(R.layout.shipments_similar_list_item, viewGroup, false)
    }

    /**
     * The holder finds all of its child views once, when it is constructed, so it is tied to
     * convertView's layout.
     */
    override fun createViewHolder(position: Int, convertView: View, viewGroup: ViewGroup): ShipmentsAdapter.ShipmentViewHolder {
        return RoundTripListAdapter.ListItemViewHolder(convertView)
    }

    class HeaderViewHolder(itemView: View) {
        var headerText: TextView = itemView.findViewById(R.id.header_text)
            private set
    }

    /**
     * In bindView, secondaryText shows the equipment, secondaryTextView the drop-off address and
     * distanceText the trip distance.
     */
    class ListItemViewHolder constructor(itemView: View) : ShipmentsAdapter.ShipmentViewHolder(0) {
        val rowView: View = itemView.findViewById(R.id.row_view)

        val statusIcon: VectorImageView = itemView.findViewById(R.id.status_icon)

        val deadheadText: TextView = itemView.findViewById(R.id.deadhead_text)

        val tripIcon: VectorImageView = itemView.findViewById(R.id.trip_icon)
        val secondaryTextView: TextView = itemView.findViewById(R.id.trip_summary)
        val secondaryText: TextView = itemView.findViewById(R.id.distance)
        val distanceText: TextView = itemView.findViewById(R.id.length)
        val actionButton: TextView = itemView.findViewById(R.id.btn_booking_action)
        val pickupText: TextView = itemView.findViewById(R.id.origin_city_label)
        val newLabel: TextView = itemView.findViewById(R.id.label_new)

        val priceText: TextView = itemView.findViewById(R.id.price)
        val lockText: TextView = itemView.findViewById(R.id.price_no_value)

        // Shown for booked, accepted, lost or deleted shipments
        val badgeContainer: View = itemView.findViewById(R.id.badge_container)
        /**
         * Looked up inside badgeContainer, so these views must belong to that container's layout.
         */
        val badgeIcon: ImageView = badgeContainer.findViewById(R.id.reason_image)
        val badgeText: TextView = badgeContainer.findViewById(R.id.reason_text)
    }
}
