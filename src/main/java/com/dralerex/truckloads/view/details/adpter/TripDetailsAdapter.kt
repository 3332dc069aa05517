/*
 * Renders a shipment's stops as a vertical list of cards, each with a stop badge, pickup or
 * delivery label, city and state, date and deadhead text, distance, and a dock section.
 * updateShipment sorts the shipment's trip details by stop number and keeps the shipment, whose
 * origin and pickup or drop-off deadhead are read again during binding. The dock section shows one
 * of three states: facility data with rating, wait times and an amenity strip; a bare address with
 * optional map coordinates; or nothing. Card and address taps go out through TripActionListener,
 * so the host must set listener to react to them.
 */
package com.dralerex.truckloads.view.details.adpter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.DetailCardBinding7
import app.facilitymap.FacilityDetailFragment2
import app.format.LocationUtils
import popup.DockInfoPopup
import app.ui.ViewUtils
import app.util.AppUtils
import app.util.TimeFormatter
import app.util.formatInteger
import extensions.setDebouncedClick
import extensions.setVisible

import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityData
import com.dralerex.truckloads.model.shipment.LoadListFacilityInfo
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.shipment.TripDetail
import com.dralerex.truckloads.view.facility.model.FacilityAmenity

class TripDetailsAdapter : RecyclerView.Adapter<TripDetailsAdapter.DetailViewHolder>() {

    /**
     * Optional; when null, card taps are ignored.
     */
    var listener: TripActionListener? = null

    /**
     * Taken from the first parent in onCreateViewHolder, so any binding helper that reads it needs
     * a view holder to have been created first.
     */
    private lateinit var context: Context

    private var tripDetails: List<TripDetail> = emptyList()
    private var stopIndex: Int = 0

    private var shipment: Shipment? = null


    @SuppressLint("NotifyDataSetChanged")
    fun updateShipment(shipment: Shipment) {
        // When the shipment has no trip details, the old list and its display stay in place; only
        // the stored shipment changes.
        shipment.tripDetails?.apply {
            tripDetails = sortedWith(TripDetailsComparator())
            notifyDataSetChanged()
        }
        // Read later by setLocationText and the deadhead lookups, so these use whichever shipment
        // was stored most recently.
        this.shipment = shipment
    }

    inner class DetailViewHolder(viewBinding: DetailCardBinding7) : RecyclerView.ViewHolder(viewBinding.root) {
        val topDivider = viewBinding.topDivider
        val bottomDivider = viewBinding.bottomDivider
        val distanceView = viewBinding.tvDistance
        val locationTypeView = viewBinding.locationType
        val locationView = viewBinding.primaryText
        val locationInfoView = viewBinding.secondaryText
        val locationIconView = viewBinding.icon
        val dockInfo = viewBinding.header
    }

    /**
     * Builds one line from an optional date and deadhead distance: date alone shows the date,
     * deadhead alone shows "Deadhead <n>mi", both are joined with a middle dot, and with neither
     * the view is hidden.
     */
    private fun setDateAndDeadhead(tv: TextView, date: String?, deadhead: Float?) {
        if (date == null) {
            if (deadhead == null) {
                tv.visibility = View.GONE
            } else {
                tv.text = "Deadhead ${LocationUtils.formatDistance(deadhead)}mi"
                tv.visibility = View.VISIBLE
            }
        } else {
            if (deadhead == null) {
                tv.text = date
                tv.visibility = View.VISIBLE
            } else {
                tv.text = "$date · Deadhead ${LocationUtils.formatDistance(deadhead)}mi"
                tv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When the shipment's origin turns on zip display, the zip is shown as "Zip <zip>" or replaced
     * by a fixed label if blank; otherwise the passed facility name or address is shown.
     */
    private fun setLocationText(view: TextView, zip: String?, facilityName: String?) {
        val origin: String = shipment?.origin ?: ""
        val displayAddressZipCode = AppUtils.isFacilityZipcodeDisplayed(origin)

        if (displayAddressZipCode) {
            if (zip.isNullOrEmpty()) {
                view.text = "Dock Detail"
            } else {
                view.text = "Zip $zip"
            }
        } else {
            view.text = facilityName
        }
    }

    /**
     * A missing rating reads "0.0"; a rating of 4.5 reads "4.5".
     */
    private fun setRatingText(view: TextView, rating: Float?) {
        if (rating == null) {
            view.text = "0.0"
        } else {
            view.text = rating.toString()
        }
    }

    /**
     * Positions 1 to 9 get a numbered badge; any other value, such as 12, falls back to the pickup
     * or final badge chosen by isPickup.
     */
    private fun setStopIcon(
        id: Int,
        imageView: ImageView,
        isPickup: Boolean
    ) {
        when (id) {
            1 -> imageView.setImageResource(R.drawable.bg_stop_1)
            2 -> imageView.setImageResource(R.drawable.bg_stop_2)
            3 -> imageView.setImageResource(R.drawable.bg_stop_3)
            4 -> imageView.setImageResource(R.drawable.bg_stop_4)
            5 -> imageView.setImageResource(R.drawable.bg_stop_5)
            6 -> imageView.setImageResource(R.drawable.bg_stop_6)
            7 -> imageView.setImageResource(R.drawable.bg_stop_7)
            8 -> imageView.setImageResource(R.drawable.bg_stop_8)
            9 -> imageView.setImageResource(R.drawable.bg_stop_9)
            else -> {
                if (isPickup) {
                    imageView.setImageResource(R.drawable.bg_stop_p)
                } else {
                    imageView.setImageResource(R.drawable.bg_stop_f)
                }
            }
        }
    }

    /**
     * Each branch sets every divider, label and icon it uses, because recycled holders keep the
     * previous row's state.
     */
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val tripDetail = tripDetails[position]

        // The first row is styled as a pickup regardless of its type, with the shipment's pickup
        // deadhead; a one-item list also lands here, so its only row shows as a pickup with the
        // distance hidden.
        if (position == 0) {
            holder.topDivider.visibility = View.GONE
            holder.distanceView.visibility = View.GONE
            holder.bottomDivider.visibility = View.VISIBLE
            holder.locationIconView.setImageResource(R.drawable.bg_stop_p)
            holder.locationTypeView.setText(R.string.pick_up)
            holder.locationTypeView.setBackgroundResource(R.drawable.bg_hint_pickup)
            holder.locationTypeView.setTextColor(ContextCompat.getColor(context, R.color.emerald_500))
            holder.locationView.text = "${tripDetail.city}, ${tripDetail.state}"
            setDateAndDeadhead(holder.locationInfoView, tripDetail.dateLocalStartFormat, shipment?.pickup?.deadhead)
            // stopIndex goes up once per bind and is not reset in this class, so setStopIcon
            // receives the position instead.
            stopIndex++
        } else if (position == tripDetails.size - 1) {
            holder.topDivider.visibility = View.VISIBLE
            holder.distanceView.visibility = View.VISIBLE
            holder.bottomDivider.visibility = View.GONE
            holder.locationIconView.setImageResource(R.drawable.bg_stop_f)
            holder.locationTypeView.setText(R.string.delivery)
            holder.locationTypeView.setBackgroundResource(R.drawable.bg_hint_delivery)
            holder.locationTypeView.setTextColor(ContextCompat.getColor(context, R.color.red_500))
            holder.locationView.text = "${tripDetail.city}, ${tripDetail.state}"
            setDateAndDeadhead(holder.locationInfoView, tripDetail.dateLocalStartFormat, shipment?.dropOff?.deadhead)
            // A null distance shows as "Distance: -- mi".
            holder.distanceView.text = "Distance: ${tripDetail.distance?.let { formatInteger(it.toFloat()) } ?: "--"} mi"
            stopIndex++
        } else {
            holder.topDivider.visibility = View.VISIBLE
            holder.distanceView.visibility = View.VISIBLE
            holder.bottomDivider.visibility = View.VISIBLE
            holder.locationView.text = "${tripDetail.city}, ${tripDetail.state}"
            // Middle stops show no deadhead, so their line shows only the date, or is hidden when
            // the date is missing.
            setDateAndDeadhead(holder.locationInfoView, tripDetail.dateLocalStartFormat, null)
            holder.distanceView.text = "Distance: ${tripDetail.distance?.let { formatInteger(it.toFloat()) } ?: "--"} mi"

            // Only a type of exactly "P" counts as a pickup here; any other value, including null,
            // is shown as a delivery.
            if (tripDetail.type == "P") {
                holder.locationTypeView.setText(R.string.pick_up)
                holder.locationTypeView.setBackgroundResource(R.drawable.bg_hint_pickup)
                holder.locationTypeView.setTextColor(ContextCompat.getColor(context, R.color.emerald_500))
                setStopIcon(position, holder.locationIconView, true)
            } else {
                holder.locationTypeView.setText(R.string.delivery)
                holder.locationTypeView.setBackgroundResource(R.drawable.bg_hint_delivery)
                holder.locationTypeView.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                setStopIcon(position, holder.locationIconView, false)
            }
            stopIndex++
        }

        updateDockInfo(tripDetail, holder)
    }

    /**
     * Appends "hr" to the formatted hour value; a null time gives null, so callers fall back to
     * "--hr".
     */
    private val Long?.hr: String? get() = this?.let { TimeFormatter.formatHourValue(it) + "hr" }

    /**
     * Chooses between three dock states: facility info present, only a non-empty address, or
     * neither, which hides the section.
     */
    private fun updateDockInfo(tripDetail: TripDetail, holder: DetailViewHolder) {
        // Display card from api
        val dock = tripDetail.facilityInfo
        if (dock != null) {
            val amenities = buildAmenities(dock)

            with(holder.dockInfo) {
                root.setVisible(true)
                rankAmenityLayout.setVisible(true)
                dockArrow.setVisible(true)
                setRatingText(rankValue, dock.rating)
                setLocationText(dockAddress, tripDetail.zip, dock.facilityName)
                label5.text = dock.waitingTime.hr ?: "--hr"
                label1.text = dock.loadingTime.hr ?: "--hr"
                label3.text = dock.unloadingTime.hr ?: "--hr"

                // A new amenity adapter and layout manager are made on every bind; horizontal
                // scrolling is turned off, so the strip shows only the icons that fit, up to the
                // adapter's cap of eight.
                val adapter = AmenityAdapter().apply { setAmenities(amenities) }
                val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollHorizontally() = false
                }
                amenityEmptyText.setVisible(amenities.isEmpty())
                amenityList.setVisible(amenities.isNotEmpty())
                amenityList.layoutManager = layoutManager
                amenityList.adapter = adapter

                if (AppUtils.isDevMode) {
                    dockArrow.setOnClickListener { root.performClick() }
                }

                // The facility callback fires only when the facility has an id; the stop's zip is
                // passed along and may be null.
                root.setDebouncedClick {
                    val id: String? = dock.facilityId
                    if (id != null) {
                        listener?.onFacilityClick(id, tripDetail.zip)
                    }
                }
            }
        } else if (tripDetail.address.isNullOrEmpty().not()) {
            // no details for the location: location gps, address
            with(holder.dockInfo) {
                root.setVisible(true)
                rankAmenityLayout.setVisible(false)

                setLocationText(dockAddress, tripDetail.zip, tripDetail.address)

                // Expects "lat,lng" text: "41.88,-87.63" yields both values, while "41.88" or
                // non-numeric parts leave a value null and disable the map action.
                val location = tripDetail.location?.split(',')

                val lat = location?.getOrNull(0)?.toDoubleOrNull()
                val lng = location?.getOrNull(1)?.toDoubleOrNull()

                val hasLocation: Boolean = lat != null && lng != null

                // The map arrow appears only when both coordinates parsed and the shipment's
                // origin does not switch the card to zip display.
                val displayMapClickIcon = hasLocation
                    && !AppUtils.isFacilityZipcodeDisplayed((shipment?.origin ?: ""))

                dockArrow.setVisible(displayMapClickIcon)
                // Wait and handling times are unknown for an address-only stop, so placeholders
                // overwrite any values left by a recycled facility card.
                label5.text = "--hr"
                label1.text = "--hr"
                label3.text = "--hr"

                // click on the card when the map icon is shown
                root.setDebouncedClick {
                    // The coordinates passed here are non-null, since displayMapClickIcon requires
                    // both to have parsed.
                    if (displayMapClickIcon) listener?.onDockSelected(tripDetail, lat, lng)
                }

                if (AppUtils.isDevMode) {
                    dockArrow.setOnClickListener {
                        if (lat != null && lng != null) openFacilityDetail(tripDetail, lat, lng)
                    }
                }

            }
        } else {
            holder.dockInfo.root.setVisible(false)
        }

        // These address listeners are set in all three states, including when the dock section is
        // hidden.
        holder.dockInfo.dockAddress.setOnLongClickListener { showDockPopup(holder, it) }
        // A short tap on the address is forwarded to the card's own click handler, so it behaves
        // like tapping the card.
        holder.dockInfo.dockAddress.setOnClickListener { holder.dockInfo.root.performClick() }
    }

    /**
     * Opens the facility detail screen for an address-only stop, using its parsed coordinates and
     * address text.
     */
    private fun openFacilityDetail(trip: TripDetail, lat: Double, lng: Double) {
        FacilityDetailFragment2.launch(
            this.context, FacilityData(
                title = "origin lat lng",
                address = trip.address,
                lat = lat,
                lng = lng,
            )
        )
    }

    // long click on the address shows its full text in a popup
    private fun showDockPopup(holder: DetailViewHolder, anchorView: View): Boolean {
        // Shows whatever text the address view currently holds, which may be a zip, the fixed dock
        // label, a facility name or an address.
        val text = holder.dockInfo.dockAddress.text.toString()
        val popup = DockInfoPopup(context, null, text)
        // The popup is placed relative to the address view, shifted by 10 dp horizontally and -60
        // dp vertically.
        popup.showAsDropDown(
            holder.dockInfo.dockAddress,
            ViewUtils.dpToPx(context, 10f),
            ViewUtils.dpToPx(context, -60f)
        )
        // Returning true consumes the long press, so the short-click forwarding does not also
        // fire.
        return true
    }

    /**
     * Only flags that are exactly true are added, in this fixed order; with all 11 set, the
     * amenity adapter's eight-item cap hides PortaPotty, VendingMachine and Laundry.
     */
    private fun buildAmenities(dock: LoadListFacilityInfo): List<FacilityAmenity> {
        val items: MutableList<FacilityAmenity> = mutableListOf()
        if (dock.docks == true) items.add(FacilityAmenity.Docks)
        if (dock.appointment == true) items.add(FacilityAmenity.AppointmentNeeded)
        if (dock.onSiteParking == true) items.add(FacilityAmenity.OnSiteParking)
        if (dock.overnightParking == true) items.add(FacilityAmenity.Overnight)
        if (dock.checkInEarly == true) items.add(FacilityAmenity.EarlyCheckIn)
        if (dock.freeWifi == true) items.add(FacilityAmenity.FreeWIFI)
        if (dock.lounge == true) items.add(FacilityAmenity.Lounge)
        if (dock.restroom == true) items.add(FacilityAmenity.Restroom)
        if (dock.portaPotty == true) items.add(FacilityAmenity.PortaPotty)
        if (dock.vendingMachine == true) items.add(FacilityAmenity.VendingMachine)
        if (dock.laundry == true) items.add(FacilityAmenity.Laundry)
        return items
    }

    override fun getItemCount() = tripDetails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val viewBinding = DetailCardBinding7.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return DetailViewHolder(viewBinding)
    }

    /**
     * Orders stops by num using compareValues, so a null num sorts before any value; the stable
     * sortedWith keeps equal nums in their input order.
     */
    class TripDetailsComparator : Comparator<TripDetail> {
        override fun compare(o1: TripDetail, o2: TripDetail): Int {
            return compareValues(o1.num, o2.num)
        }
    }

    /**
     * Implemented by the host to handle a tap on a facility card, given its id and zip, or on an
     * address-only card with parsed coordinates.
     */
    interface TripActionListener {
        fun onFacilityClick(facilityId: String, zipCode: String?)
        fun onDockSelected(tripDetail: TripDetail, lat: Double?, lng: Double?)
    }
}
