/*
 * Shows the pickup location in a text row with an icon and a spinner, picking the text from the
 * pickup type, the filter and a mode number. updateText takes the type from the explicit pickup
 * type or else from the filter. It then either sets the text at once or asks GeocodeCache for an
 * address. If the address is not cached yet, the view shows a loading state and waits for
 * onReGeocodingSuccess or onReGeocodingError as the listener. Location events from the event bus
 * rerun updateText, and the setters only store values, so callers call updateText after changing
 * them.
 */
package pickup

import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.location.Location
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.binding.SearchResultsBinding3
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.view.custom.LocationAddressLayout
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.format.AddressFormatter
import app.format.LocationUtils
import app.prefs.AppPrefs
import app.session.GeocodeCache
import app.session.LocationProvider
import app.ui.ViewUtils

class PickupLocationView(
    private val icon: ImageView,
    private val progressBar: ProgressBar,
    private val locationText: TextView
) : GeocodeCache.GeocodeListener {
    /**
     * Set by setPickupType; when null, updateText and onReGeocodingSuccess fall back to the
     * filter's pickup type.
     */
    private var pickupType: Pickup? = null
    private var filter: Filter? = null
    /**
     * Only compared with 0, 2 and 3 here: 0 makes a known device location read as anywhere, and 2
     * or 3 make the home type show the saved home address.
     */
    private var pickupMode = 0
    /**
     * Last position shown or resolved; updateText compares new fixes with it so that small moves
     * don't bring back the loading state.
     */
    private var lastLocation: Location? = null

    constructor(addressLayout: LocationAddressLayout): this(
            addressLayout.icon,
            addressLayout.progressBar,
            addressLayout.description
    )

    constructor(binding: SearchResultsBinding3): this(
            binding.iconCurrentLocation,
            binding.locationProgressBar,
            binding.descriptionCurrentLocation
    )

    /**
     * Registering in init means every instance receives location events from construction until
     * unregisterFromBus is called.
     */
    init {
        EventBus.register(this)
    }

    private fun showLoadingState() {
        // INVISIBLE keeps the icon's space, so the text doesn't shift while the spinner shows.
        icon.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        locationText.setTypeface(null, Typeface.ITALIC)
    }

    private fun showTextState() {
        icon.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        locationText.setTypeface(null, Typeface.NORMAL)
    }

    fun updateText() {
        // Throws when both the pickup type and the filter's type are null, so one of them must be
        // set before the first call or location event.
        val pickup = (pickupType ?: filter?.pickupType)!!
        if (pickup == Pickup.MyLocation) {
            val location = LocationProvider.getInstance().lastKnownLocation
            // No device fix yet: with coarse permission a fix may still arrive, so loading is
            // shown; without it the user is asked to enter an address.
            if (location == null) {
                if (LocationUtils.hasCoarsePermission()) {
                    showLoadingState()
                    locationText.setText(R.string.finding_location)
                } else {
                    showTextState()
                    locationText.setText(R.string.enter_address)
                }
                locationText.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
            } else if (pickupMode == 0) {
                showTextState()
                locationText.setText(R.string.anywhere)
                locationText.setTextColor(Color.BLACK)
            } else {
                // Returns an address at once when cached; otherwise it starts a lookup that
                // reports back through this listener.
                val address: Address? = GeocodeCache.getCachedAddressOrRequest(location, this)
                // With no cached address, loading text appears only for a first fix or one more
                // than 100 metres from lastLocation; a fix 40 m away keeps the old text while the
                // lookup runs.
                if (address != null) {
                    lastLocation = location
                    showTextState()
                    locationText.text = AddressFormatter.format(address)
                    locationText.setTextColor(Color.BLACK)
                } else if (lastLocation == null || lastLocation!!.distanceTo(location) > 100) {
                    // New location, show the loading state
                    showLoadingState()
                    // Indicate location is determining
                    locationText.setText(R.string.geocoding_finding)
                    locationText.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
                }
            }
        } else if (pickup == Pickup.CustomLocation) {
            showTextState()
            // Throws if no filter is set, since the custom location is read only from the filter.
            val location: LocationAddress? = filter!!.customPickupLocation
            // A missing location or either missing coordinate means nothing was entered, so the
            // prompt is shown and no lookup is made.
            if (location?.latitude == null || location.longitude == null) {
                locationText.setText(R.string.tap_to_enter_address)
                locationText.setTextColor(AppContextHolder.getContext().getColor(R.color.colorPrimary))
                return
            }
            // Stored address text is shown as is; only coordinates without text are geocoded.
            if (!TextUtils.isEmpty(location.address)) {
                locationText.text = location.address
                locationText.setTextColor(Color.BLACK)
            } else {
                // The Location only carries coordinates for the cache lookup.
                val loc = Location("")
                loc.latitude = location.latitude!!
                loc.longitude = location.longitude!!
                val address = GeocodeCache.getCachedAddressOrRequest(loc, this)
                if (address != null) {
                    // A cached hit goes through the same path as an async result, so the filter's
                    // custom location is also replaced by the resolved address.
                    onReGeocodingSuccess(LatLng(loc.latitude, loc.longitude), address)
                } else {
                    // Indicate location is determining
                    showLoadingState()
                    locationText.setText(R.string.geocoding_finding)
                    locationText.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
                }
            }
        } else if (pickup == Pickup.HomeLocation) {
            showTextState()
            if (pickupMode == 2 || pickupMode == 3) {
                locationText.text = AppPrefs.getHomeLocation().address
            } else {
                locationText.setText(R.string.home_location)
            }
            locationText.setTextColor(Color.BLACK)
        } else {
            throw IllegalArgumentException("Unknown pickup $pickup")
        }
    }

    override fun onReGeocodingError(latLng: LatLng) {
        showTextState()
        // Checks the filter's type alone: a custom pickup gets a blue prompt, and any other type
        // gets empty text passed to setTextOrHide.
        if (filter != null && filter!!.pickupType == Pickup.CustomLocation) {
            locationText.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
            ViewUtils.setTextOrHide(locationText, "Input a location")
        } else {
            ViewUtils.setTextOrHide(locationText, "")
        }
    }

    override fun onReGeocodingSuccess(latLng: LatLng, address: Address?) {
        // Stores the resolved coordinates so the next updateText treats nearby fixes as already
        // shown.
        lastLocation = Location("").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
        if (filter != null && (pickupType ?: filter?.pickupType) == Pickup.CustomLocation) {
            // Throws if address is null for a custom pickup; the resolved address replaces the
            // filter's custom pickup location.
            this.filter!!.customPickupLocation = LocationAddress.from(address!!)
        }
        showTextState()
        // A null address is passed on as null text to setTextOrHide.
        ViewUtils.setTextOrHide(locationText, address?.let { AddressFormatter.format(it) })
        locationText.setTextColor(Color.BLACK)
    }

    fun unregisterFromBus() {
        EventBus.unregister(this)
    }

    fun setFilter(filter: Filter?) {
        this.filter = filter
    }

    fun setPickupType(pickupType: Pickup?) {
        this.pickupType = pickupType
    }

    fun setPickupMode(pickupMode: Int) {
        this.pickupMode = pickupMode
    }

    @Suppress("unused")
    fun onEventMainThread(event: LocationProvider.LocationEvent?) {
        // The event's content is not read; updateText fetches the last known location itself.
        updateText()
    }

    companion object
}
