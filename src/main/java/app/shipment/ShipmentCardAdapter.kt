/*
 * Shows shipments as cards. setShipments copies a list into the adapter, and onBindViewHolder
 * hands each shipment and the shared states map to its holder. The holder's bind picks one of four
 * price layouts from membership access and the shipment's price fields, then picks the status row
 * from booking and offer eligibility. It finishes by marking the shipment viewed and drawing a
 * booked or lost header from the shipment's stored state. Taps go to the optional listener that
 * was captured when the holder was created.
 */
package app.shipment

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.bidding.offer.BidOfferManager
import app.binding.DetailPanelBinding5
import app.booking.cache.BookingManager
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.utils.view.CustomTypefaceSpan
import app.format.LocationUtils
import app.shipment.list.ShipmentRateChecker
import loads.list.ShipmentsAdapter
import app.util.AppUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import app.util.formatCompactFloat
import app.util.formatZeroPadded

class ShipmentCardAdapter : RecyclerView.Adapter<ShipmentCardAdapter.ShipmentCardViewHolder>() {
    /**
     * This is the adapter's own list. Later changes to the caller's list do not appear until
     * setShipments runs again.
     */
    private val shipments: MutableList<Shipment> = ArrayList()
    /**
     * Assigned only when a holder is created. Reading it before the first onCreateViewHolder
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Keyed by Shipment.complexId. Assigning a new map triggers no rebind, so it takes effect as
     * rows are next bound.
     */
    var states = ArrayMap<String, ShipmentState>()
    /**
     * Each holder captures this value in onCreateViewHolder. A listener set afterwards reaches
     * only holders created later.
     */
    var clickListener: ShipmentsAdapter.ShipmentActionListener? = null

    fun setShipments(list: MutableList<Shipment>) {
        this.shipments.clear()
        this.shipments.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentCardViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shipment_card, parent, false)
        context = parent.context
        // The listener is passed now, not read at click time.
        return ShipmentCardViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ShipmentCardViewHolder, position: Int) {
        // The position given here is captured by the holder's click lambdas and reported to the
        // listener as is.
        holder.bind(shipments.get(position), position, states)
    }

    override fun getItemCount(): Int {
        return shipments.size
    }

    class ShipmentCardViewHolder(
        private var view: View,
        private val onClickListener: ShipmentsAdapter.ShipmentActionListener?
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Binds the detail_panel_2 subview rather than the whole item view.
         */
        val binding: DetailPanelBinding5 =
            DetailPanelBinding5.bind(view.findViewById(R.id.detail_panel_2))
        /**
         * One formatter per holder, reused across binds and pointed at the current shipment at the
         * start of each bind.
         */
        private val formatter = ShipmentRateChecker()

        fun bind(
            shipment: Shipment, position: Int,
            states: ArrayMap<String, ShipmentState>?
        ) {
            // Assigned before any formatter read below, so addresses and title are taken after
            // this shipment is set.
            formatter.shipment = shipment
            // Null when the map has no entry for this complexId. Both isViewed and the status
            // header then treat the shipment as never viewed and not booked.
            val shipmentState = states?.get(shipment.complexId)
            val hasBooking = BookingManager.canBookNow(shipment)
            val isOffer = BidOfferManager.isBiddable(shipment)
            binding.dateText.setText(formatter.pickupAddress)
            binding.footerText.setText(formatter.dropOffAddress)
            binding.titleText.setText(formatter.describeCurrentShipment())
            // The branches are tried in order: hidden price, real price, no estimate available,
            // estimate, bid prompt. Each branch sets the visibility of all five price views,
            // because a recycled holder may still show another branch's layout. The first branch
            // applies when the member lacks PRICE_HIDE access and the origin forbids the premium
            // price.
            if (!MembershipPlans.canAccess(MemberFeatures.Companion.PRICE_HIDE) && AppUtils.isPremiumPriceForbidden(
                    shipment.origin
                )
            ) {
                binding.priceText.setText("PRICE")
                binding.priceText.setVisibility(View.VISIBLE)
                binding.distanceText.setVisibility(View.VISIBLE)
                binding.noteText.setVisibility(View.GONE)
                binding.timeText.setVisibility(View.GONE)
                binding.brandText.setVisibility(View.GONE)
                // In the hidden-price layout, both visible views report the share action.
                binding.distanceText.setOnClickListener({ view ->
                    this.onRequestClick(position, shipment, view)
                })
                binding.priceText.setOnClickListener({ view ->
                    this.onRequestTextClick(position, shipment, view)
                })
            } else if (shipment.price != null) {
                // A real price wins over any estimate and is shown with a per-mile rate.
                binding.priceText.setVisibility(View.GONE)
                binding.distanceText.setVisibility(View.GONE)
                binding.noteText.setVisibility(View.GONE)
                binding.timeText.setVisibility(View.VISIBLE)
                binding.timeText.setText(buildPriceText(shipment.price!!.toFloat()))
                // 0.1 is the smallest distance that gets a per-mile rate; buildPricePerMile clamps
                // the divisor to the same floor.
                if (shipment.distance > 0.1f) {
                    binding.brandText.setVisibility(View.VISIBLE)
                    binding.brandText.setText(
                        buildPricePerMile(
                            shipment.price!!.toFloat(),
                            shipment.distance
                        )
                    )
                } else {
                    binding.brandText.setVisibility(View.GONE)
                }
            } else if (shipment.estPrice == null && MembershipPlans.canAccess(
                    MemberFeatures.Companion.EST_PRICE
                )
            ) {
                // The member may see estimates but none exists, so all five price views are
                // hidden.
                binding.priceText.setVisibility(View.GONE)
                binding.distanceText.setVisibility(View.GONE)
                binding.noteText.setVisibility(View.GONE)
                binding.timeText.setVisibility(View.GONE)
                binding.brandText.setVisibility(View.GONE)
            } else if (MembershipPlans.canAccess(MemberFeatures.Companion.EST_PRICE)) {
                // This branch is reached only with estimate access and a non-null estPrice,
                // because the previous branch took the null case.
                binding.priceText.setVisibility(View.GONE)
                binding.distanceText.setVisibility(View.GONE)
                binding.noteText.setVisibility(View.VISIBLE)
                binding.timeText.setVisibility(View.VISIBLE)
                binding.timeText.setText(
                    if (shipment.estPrice == null) null else buildPriceText(
                        shipment.estPrice!!.toFloat()
                    )
                )
                if (shipment.distance > 0.1f) {
                    binding.brandText.setVisibility(View.VISIBLE)
                    binding.brandText.setText(
                        if (shipment.estPrice == null) null else buildPricePerMile(
                            shipment.estPrice!!.toFloat(),
                            shipment.distance
                        )
                    )
                } else {
                    binding.brandText.setVisibility(View.GONE)
                }
            } else {
                // No price, and no estimate the member may see, so a bid prompt is shown. Both
                // taps report onBidClick.
                binding.priceText.setText(R.string.bid_now)
                binding.priceText.setVisibility(View.VISIBLE)
                binding.distanceText.setVisibility(View.VISIBLE)
                binding.noteText.setVisibility(View.GONE)
                binding.timeText.setVisibility(View.GONE)
                binding.brandText.setVisibility(View.GONE)
                binding.distanceText.setOnClickListener({ view ->
                    this.onOfferClick(position, shipment, view)
                })
                binding.priceText.setOnClickListener({ view ->
                    this.onOfferTextClick(position, shipment, view)
                })
            }
            binding.amountText.setText(buildPickupDateText(shipment.pickup.dateMillis))
            binding.subtitleText.setText(buildDistanceText(shipment.distance))
            // Booking eligibility wins over offer eligibility. The container is shown only when
            // neither applies.
            if (hasBooking) {
                binding.statusText.setVisibility(View.VISIBLE)
                binding.container.setVisibility(View.GONE)
                binding.statusText.setText(R.string.book_now)
            } else if (isOffer) {
                binding.statusText.setVisibility(View.VISIBLE)
                binding.container.setVisibility(View.GONE)
                binding.statusText.setText(R.string.make_offer)
            } else {
                binding.statusText.setVisibility(View.GONE)
                binding.container.setVisibility(View.VISIBLE)
            }
            // Listeners are replaced on every bind, so a recycled holder reports the shipment and
            // position it shows now.
            binding.contentLayout.setOnClickListener({ view ->
                this.onCardClick(position, shipment, view)
            })
            binding.statusText.setOnClickListener({ view ->
                this.onSecondaryClick(position, shipment, view)
            })
            binding.container.setOnClickListener({ view ->
                this.onPhoneClick(shipment, position, view)
            })
            // Writes into the shipment model itself. A shipment counts as viewed only when its
            // state has a lastViewDate above 0.
            shipment.isViewed = shipmentState != null && shipmentState.lastViewDate > 0
            bindDeletedState(shipmentState, shipment.deleted)
        }

        /**
         * Precedence is booked flag, then bid state ACCEPTED, then deleted or bid state LOSE, else
         * hidden. With a null state, only isDeleted can show the header.
         */
        private fun bindDeletedState(state: ShipmentState?, isDeleted: Boolean) {
            val statusBinding = binding.header
            if (state != null && state.isBooked) {
                statusBinding.getRoot().setVisibility(View.VISIBLE)
                statusBinding.icon.setImageResource(R.drawable.ic_shipment_booked)
                statusBinding.text.setText(R.string.booked_load)
            } else if ("ACCEPTED" == state?.bidState) {
                statusBinding.getRoot().setVisibility(View.VISIBLE)
                statusBinding.icon.setImageResource(R.drawable.ic_shipment_booked)
                statusBinding.text.setText(R.string.booked_load)
            } else if (isDeleted || "LOSE" == state?.bidState) {
                statusBinding.getRoot().setVisibility(View.VISIBLE)
                statusBinding.icon.setImageResource(R.drawable.ic_shipment_lost)
                statusBinding.text.setText(R.string.load_no_longer_available)
            } else {
                statusBinding.getRoot().setVisibility(View.GONE)
            }
        }

        /**
         * Builds the formatted distance in the price font followed by " mi" at 14 dp; the true
         * argument makes the size dp-based.
         */
        private fun buildDistanceText(distance: Float): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append(
                LocationUtils.formatDistance(distance),
                CustomTypefaceSpan(R.string.font_price_value), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(
                " mi",
                AbsoluteSizeSpan(14, true),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }

        /**
         * Builds the month abbreviation plus a space at 14 dp, then the day of month in the price
         * font.
         */
        private fun buildPickupDateText(millis: Long): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            val formatter = TimeFormatter
            builder.append(
                formatter.formatMonthAbbrevUtc(millis) + " ",
                AbsoluteSizeSpan(14, true),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(
                formatter.formatDayOfMonth(millis),
                CustomTypefaceSpan(R.string.font_price_value), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }

        /**
         * Both spans cover only index 0, the dollar sign. For 1500 the text is "$ " plus
         * formatCompactFloat(1500), and only "$" gets 14 dp and the symbol font.
         */
        private fun buildPriceText(amount: Float): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append("$ " + formatCompactFloat(amount))
            builder.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(CustomTypefaceSpan(R.string.font_price_symbol), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }

        /**
         * Example: amount 2000 over 500 miles passes 4.0 to formatZeroPadded. A distance of 0.05
         * is clamped to 0.1, so 2000 passes 20000.
         */
        private fun buildPricePerMile(amount: Float, distance: Float): String {
            return "$" +
                    formatZeroPadded(amount / Math.max(distance, 0.1f)) + "/mi"
        }

        /**
         * Bound to statusText, which shows Book now or Make offer. Either label reports
         * onCallClick.
         */
        private fun onSecondaryClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onCallClick(position, shipment)
        }

        private fun onCardClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onItemClick(position, shipment)
        }

        private fun onOfferClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onBidClick(position, shipment)
        }

        private fun onOfferTextClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onBidClick(position, shipment)
        }

        private fun onRequestTextClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onShareClick(position, shipment)
        }

        private fun onRequestClick(position: Int, shipment: Shipment, view: View) {
            onClickListener?.onShareClick(position, shipment)
        }

        /**
         * A phone number that is null, blank or "0" only shows a toast. Otherwise the tap reports
         * onFavoriteClick.
         */
        private fun onPhoneClick(shipment: Shipment, position: Int, view: View) {
            val phone = shipment.broker?.phone?.number
            if (phone.isNullOrBlank() || phone == "0") {
                ToastHelper.showToastText(
                    view.context,
                    "Phone not available"
                )
                return
            }
            onClickListener?.onFavoriteClick(position, shipment)
        }
    }
}
