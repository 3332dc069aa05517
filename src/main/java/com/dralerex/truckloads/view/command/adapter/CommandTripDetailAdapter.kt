/*
 * Shows a load's route as a list of rows: pick-up first, then intermediate stops, then delivery.
 * setLoadDetail flattens the load into the stops list and keeps the load for later facility taps.
 * onBindViewHolder styles each row by its position, then calls updateDockInfo to fill the facility
 * card under the stop. That card shows rating, wait, loading and unloading times and amenities
 * when facility info exists, or only the address when it does not, and opens a facility or map
 * screen on tap. The list stays empty until setLoadDetail runs, so no rows are shown before then.
 */
package com.dralerex.truckloads.view.command.adapter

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
import com.dralerex.truckloads.R
import app.binding.CommandTripDetailBinding
import extensions.setDebouncedClick
import extensions.setVisible
import app.facilitymap.FacilityDetailFragment2
import app.facilitymap.FacilityDetailFragment
import popup.DockInfoPopup
import app.ui.ClusterIconFactory
import app.ui.ViewUtils
import app.util.TimeFormatter
import app.util.formatInteger
import com.dralerex.truckloads.jobs.response.FacilityData
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocationInfo
import com.dralerex.truckloads.model.shipment.LoadListFacilityInfo
import com.dralerex.truckloads.view.details.adpter.AmenityAdapter
import com.dralerex.truckloads.view.facility.model.FacilityAmenity
import com.dralerex.truckloads.view.facility.model.FacilityAmenity.*

class CommandTripDetailAdapter(val context: Context) :
    RecyclerView.Adapter<CommandTripDetailAdapter.DockViewHolder>() {

    // Makes the numbered marker drawables used for intermediate stops.
    private val drawableProvider = ClusterIconFactory(context)
    // Set by setLoadDetail and passed to FacilityDetailFragment when a facility card is tapped; it
    // is null until setLoadDetail runs.
    private var load: CommandLoad? = null

    // Count of rows bound so far
    private var iconIndex = 0

    // Holds the binding's views so binding a row does not have to look them up again.
    class DockViewHolder(viewBinding: CommandTripDetailBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val topDivider = viewBinding.topDivider
        val bottomDivider = viewBinding.bottomDivider
        val distanceText = viewBinding.tvDistance
        val locationText = viewBinding.tvLocation
        val locationIcon = viewBinding.locationIcon
        val locationTypeText = viewBinding.locationType
        val locationInfoText = viewBinding.locationInfo
        val dockInfo = viewBinding.dockInfo
    }
    // Rows in display order as built by setLoadDetail; while empty, getItemCount returns zero.
    private var stops = listOf<CommandLocationInfo>()

    override fun onBindViewHolder(holder: DockViewHolder, position: Int) {
        val stop = stops[position]

        // The row type comes from position, not from where the stop came from. Position 0 is
        // checked first, so a single-stop list shows only a pick-up row, and with two stops row 1
        // is the delivery row.
        when (position) {
            0 -> {
                holder.topDivider.visibility = View.GONE
                holder.distanceText.visibility = View.GONE
                holder.bottomDivider.visibility = View.VISIBLE
                holder.locationIcon.setImageResource(R.drawable.ic_rounded_corner_marker_icon)
                holder.locationTypeText.setText(R.string.label_pick_up)
                holder.locationTypeText.setBackgroundResource(R.drawable.rounded_corner_green_bg)
                holder.locationTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_green_disable))
                // City falls back from realCity to showCity to city; if all are null the text
                // reads "--, <state>".
                holder.locationText.setText((stop.location?.realCity ?: stop.location?.showCity ?: stop.location?.city ?: "--") + ", ${stop.location?.state}")
                // The end time is shown only when fixedAppt is exactly false; true or null gives
                // start-only text.
                val locationEndTime = if (stop.time?.fixedAppt == false) stop.time?.timeToString else null
                setAddressText(holder.locationInfoText, stop.time?.timeFromString, locationEndTime, stop.time?.timezone)
                // iconIndex is bumped on every bind; intermediate stop icons are numbered by row
                // position.
                iconIndex++
            }
            // Every branch sets both dividers and the distance visibility because holders are
            // reused, and a recycled holder may carry another row type's settings.
            stops.size - 1 -> {
                holder.topDivider.visibility = View.VISIBLE
                holder.distanceText.visibility = View.VISIBLE
                holder.bottomDivider.visibility = View.GONE
                holder.locationIcon.setImageResource(R.drawable.ic_rounded_corner_marker_delivery)
                holder.locationTypeText.setText(R.string.label_delivery)
                holder.locationTypeText.setBackgroundResource(R.drawable.rounded_corner_gray_bg)
                holder.locationTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_text_gray))
                holder.locationText.setText((stop.location?.realCity ?: stop.location?.showCity ?: stop.location?.city ?: "--") + ", ${stop.location?.state}")
                val locationDeliveryTime = if (stop.time?.fixedAppt == false) stop.time?.timeToString else null
                setAddressText(holder.locationInfoText, stop.time?.timeFromString, locationDeliveryTime, stop.time?.timezone)
                // A null distance renders as "Distance: -- mi".
                holder.distanceText.text = "Distance: ${stop.distance?.let { formatInteger(it) } ?: "--"} mi"
                iconIndex++
            }
            else -> {
                holder.topDivider.visibility = View.VISIBLE
                holder.distanceText.visibility = View.VISIBLE
                holder.bottomDivider.visibility = View.VISIBLE
                holder.locationText.text = (stop.location?.realCity ?: stop.location?.showCity ?: stop.location?.city ?: "--") + ", ${stop.location?.state}"
                val locationStopTime = if (stop.time?.fixedAppt == false) stop.time?.timeToString else null
                setAddressText(holder.locationInfoText, stop.time?.timeFromString, locationStopTime, stop.time?.timezone)
                holder.distanceText.text = "Distance: ${stop.distance?.let { formatInteger(it) } ?: "--"} mi"
                holder.locationTypeText.setText(R.string.label_stop)
                holder.locationTypeText.setBackgroundResource(R.drawable.rounded_corner_green_bg)
                holder.locationTypeText.setTextColor(ContextCompat.getColor(context, R.color.color_green_disable))
                // Only middle rows get a numbered icon. For example, a pickup, two stops and a
                // delivery give rows 1 and 2 the icons 1 and 2.
                setIconDrawable(position, holder.locationIcon, true)
                iconIndex++
            }
        }

        // Runs for every row type, after the position-specific styling above.
        updateDockInfo(stop, holder)
    }

    // Picks one of three card states: a full facility card when facilityInfo exists, an
    // address-only card when the address is non-empty, and otherwise a hidden card. Listeners are
    // set again on each call, so a recycled holder does not keep the previous stop's handlers.
    private fun updateDockInfo(stop: CommandLocationInfo, holder: DockViewHolder) {

        val facilityInfo = stop.facilityInfo
        if (facilityInfo != null){
            // Built once, so the empty check and the amenity adapter below use the same list.
            val amenities = buildAmenities(facilityInfo)

            with(holder.dockInfo) {
                root.setVisible(true)
                rankAmenityLayout.setVisible(true)
                dockArrow.setVisible(true)

                // A null rating shows as "0.0".
                rankValue.setRatingText(facilityInfo.rating)
                dockAddress.setTextView(facilityInfo.facilityName)
                // Each time label shows its formatted hours, or "--hr" when the value is null.
                label5.text = formatHours(facilityInfo.waitingTime) ?: "--hr"
                label1.text = formatHours(facilityInfo.loadingTime) ?: "--hr"
                label3.text = formatHours(facilityInfo.unloadingTime) ?: "--hr"

                // A new amenity adapter and layout manager are attached on every bind.
                val adapter = AmenityAdapter().apply { setAmenities(amenities) }

                // Horizontal amenity row that does not scroll
                val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean = false
                }

                // Exactly one of the empty text and the amenity list is visible.
                amenityEmptyText.setVisible(amenities.isEmpty())
                amenityList.setVisible(amenities.isNotEmpty())

                amenityList.layoutManager = layoutManager
                amenityList.adapter = adapter
                // The click listener is set on every bind and opens the facility only when
                // facilityId is present.
                root.setDebouncedClick {
                    facilityInfo.facilityId?.let { facilityId ->
                        FacilityDetailFragment.launch(context, "load detail", facilityId, commandLoad = load)
                    }
                }
            }
        }else{
            // A null location also counts as empty here, so a stop with no location and no
            // facility hides the card.
            if (!stop.location?.address.isNullOrEmpty()) {
                with(holder.dockInfo) {
                    root.setVisible(true)
                    // Rating and amenities are hidden because there is no facility data. The time
                    // labels are reset to "--hr", so a reused holder does not show a previous
                    // facility's times.
                    rankAmenityLayout.setVisible(false)
                    dockAddress.setTextView(stop.location?.address)
                    // The coordinates are read once at bind time and captured by the click lambda
                    // below.
                    val lat = stop.location?.lat
                    val lng = stop.location?.lng
                    // The arrow shows only when both coordinates exist, which matches the click
                    // handler: it does nothing without them.
                    dockArrow.setVisible(lat != null && lng != null)
                    label5.text = "--hr"
                    label1.text = "--hr"
                    label3.text = "--hr"

                    root.setDebouncedClick {
                        if (lat != null && lng != null) {
                            FacilityDetailFragment2.launch(
                                context,
                                FacilityData(
                                    title = "Address",
                                    address = stop.location?.address,
                                    lat = lat,
                                    lng = lng,
                                )
                            )
                        }
                    }
                }

            } else {
                holder.dockInfo.root.setVisible(false)
            }
        }

        // A long press shows the address text in a popup, offset 10dp right of and 60dp up from
        // the address view.
        holder.dockInfo.dockAddress.setOnLongClickListener {
            val popup = DockInfoPopup(context, null, holder.dockInfo.dockAddress.text.toString())
            popup.showAsDropDown(holder.dockInfo.dockAddress, ViewUtils.dpToPx(context, 10f), ViewUtils.dpToPx(context, -60f))
            // Returning true consumes the long press, so the click listener below does not also
            // fire.
            true
        }
        // A tap on the address is forwarded to the card root, so it runs whichever root listener
        // the current branch set.
        holder.dockInfo.dockAddress.setOnClickListener {
            holder.dockInfo.root.performClick()
        }
    }

    // Null flags count as false. The order of the checks fixes the display order; for example,
    // docks and lounge both true give [Docks, Lounge].
    private fun buildAmenities(facilityInfo: LoadListFacilityInfo): MutableList<FacilityAmenity> {
        return mutableListOf<FacilityAmenity>().apply {
            if (facilityInfo.docks == true) add(Docks)
            if (facilityInfo.appointment == true) add(AppointmentNeeded)
            if (facilityInfo.onSiteParking == true) add(OnSiteParking)
            if (facilityInfo.overnightParking == true) add(Overnight)
            if (facilityInfo.checkInEarly == true) add(EarlyCheckIn)
            if (facilityInfo.freeWifi == true) add(FreeWIFI)
            if (facilityInfo.lounge == true) add(Lounge)
            if (facilityInfo.restroom == true) add(Restroom)
            if (facilityInfo.portaPotty == true) add(PortaPotty)
            if (facilityInfo.vendingMachine == true) add(VendingMachine)
            if (facilityInfo.laundry == true) add(Laundry)
        }
    }


    // Hides the text whenever startTime is null, even if endTime is set. Otherwise it shows the
    // start alone, or "start - end", followed by the timezone. For example, both times with
    // timezone "CST" give "<start> - <end> CST". A null timezone leaves a trailing space.
    private fun setAddressText(textView: TextView, startTime: String?, endTime: String?, timezone: String?) {
        if (endTime == null) {
            if (startTime != null) {
                textView.text = "${TimeFormatter.formatDateString(startTime)} ${timezone ?: ""}"
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        } else {
            if (startTime != null) {
                textView.text = "${TimeFormatter.formatDateString(startTime)} - ${TimeFormatter.formatDateString(endTime)} ${timezone ?: ""}"
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
    }

    private fun TextView.setRatingText(rating: Float?) {
        this.text = "${rating ?: 0.0}"
    }

    @SuppressLint("SetTextI18n")
    private fun TextView.setTextView(text: String?) {
        this.text = text
    }

    // Returns null for a null time so callers can substitute "--hr"; otherwise it appends "hr" to
    // the formatted hour value.
    private fun formatHours(time: Long?): String? {
        return time?.let { TimeFormatter.formatHourValue(it) + "hr" }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DockViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val viewBinding = CommandTripDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DockViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return stops.size
    }

    // Keeps the load and flattens it in order: pickup, then the dispatch stops in list order, then
    // delivery, skipping any null part. For example, a pickup and two stops with no delivery give
    // three rows, and the last stop is then styled as delivery. Only the list is replaced; no
    // notify call is made here.
    fun setLoadDetail(loadDetail: CommandLoad) {
        this.load = loadDetail
        val allSteps = mutableListOf<CommandLocationInfo>()
        loadDetail.pickup?.let { allSteps.add(it) }
        loadDetail.dispatchStopPointList?.let { allSteps.addAll(it) }
        loadDetail.delivery?.let { allSteps.add(it) }
        this.stops = allSteps
    }

    // hintDock is not used
    private fun setIconDrawable(position: Int, iconView: ImageView, hintDock: Boolean) {
        val resDrawable = drawableProvider.makeNumberDrawable(position)
        iconView.setImageDrawable(resDrawable)
    }
}
