/*
 * Turns a Shipment into a search Filter and reads filter values from deep-link query parameters.
 * getFilter starts from the given filter or a default one, then sets the pickup as a custom
 * location and the drop-off as a city/zip address, both from the shipment. getAlertFilter builds
 * on getFilter and sets wider alert settings. The deep-link parsers return null when their
 * parameter is absent, split lists on commas and drop entries they cannot map. The two location
 * parsers reuse parseAddressFromDeepLink's underscore-to-space decoding before splitting the
 * address on ", ".
 */
package com.dralerex.truckloads.model.filter

import android.net.Uri
import app.format.AddressFormatter
import app.util.TimeFormatter
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.post_truck.TruckLocation
import java.util.Locale

object FilterUtils {

    fun getFilter(shipment: Shipment, currentFilter: Filter? = null, trihaulSplit: Boolean? = false): Filter {
        // The Filter is built from currentFilter through its constructor when one is given, and
        // from the default otherwise, and every field set below overwrites it.
        val filter = if (currentFilter != null) Filter(currentFilter) else Filter.createDefaultFilter()
        val pickupShortTitle: String = AddressFormatter.getShortAddressString(shipment.pickup.address.city, shipment.pickup.address.state, "")
        // The location's full address is the title, and the city/state short string is the
        // fallback.
        val pickupTitle = shipment.pickup.location?.address ?: pickupShortTitle
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(
            shipment.pickup.location?.lat, shipment.pickup.location?.lng,
            pickupTitle,
            shipment.pickup.address.city, shipment.pickup.address.state, shipment.pickup.address.zip,
            shipment.pickup.address.city
        )
        // An unsplit tri-haul takes the drop-off of its first leg
        val shipmentDropOff = if (shipment.displayType == "tri_haul_search" && trihaulSplit == false) shipment.shipmentList?.getOrNull(0)?.dropOff else shipment.dropOff
        // shipmentDropOff can be null, for example for a tri-haul with an empty shipmentList, so
        // every field is read null-safely and the title falls back to "".
        val shortAddressString = AddressFormatter.getShortAddressString(shipmentDropOff?.address?.city, shipmentDropOff?.address?.state, "") ?: ""
        val titleDropOff = shipmentDropOff?.location?.address ?: shortAddressString
        filter.dropOffType = Dropoff.CityZip
        filter.cityZipAddress = LocationAddress(
            shipmentDropOff?.location?.lat, shipmentDropOff?.location?.lng,
            titleDropOff, shipmentDropOff?.address?.city, shipmentDropOff?.address?.state, shipmentDropOff?.address?.zip,
            shipmentDropOff?.address?.city
        )
        // The current equipment is kept when the shipment's first equipment is Any or the shipment
        // contains the current first item. For example, shipment [Van, Reefer] with current
        // [Reefer] keeps [Reefer], while shipment [Flatbed] with current [Van] gives [Flatbed].
        // With no currentFilter, contains(null) is false, so the shipment's list is used.
        filter.equipmentList = if (shipment.equipment.getOrNull(0) == Equipment.Any || shipment.equipment.contains(currentFilter?.equipmentList?.getOrNull(0))) currentFilter?.equipmentList ?: shipment.equipment
        else shipment.equipment
        return filter
    }

    /* 300 miles deadhead, shipment city/state, any size, CL:shipment pickup date range */
    fun getAlertFilter(shipment: Shipment, currentFilter: Filter? = null): Filter {
        // trihaulSplit keeps its default of false, so an unsplit tri-haul alert targets its first
        // leg's drop-off.
        val filter = getFilter(shipment, currentFilter)
        filter.loadSize = LoadSize.Any
        filter.pickupType = Pickup.CustomLocation
        filter.deadheadDistance = 300
        filter.cityZipDeadhead = 300

        val cityZipAddress = filter.cityZipAddress
        // The drop-off is added to the alert lists only when cityZipAddressList does not already
        // contain it.
        if (cityZipAddress != null && !filter.cityZipAddressList.contains(cityZipAddress)) {
            filter.alertDropOffLocations.add(Dropoff.CityZip)
            filter.cityZipAddressList.add(cityZipAddress)
        }

        // Requires pickup.dateLocal to be non-null, and both bounds get the same parsed date,
        // giving a one-day range.
        filter.pickupCustomDate = TimeFormatter.parseIsoLocal(shipment.pickup.dateLocal!!)
        filter.pickupCustomDateTo = TimeFormatter.parseIsoLocal(shipment.pickup.dateLocal!!)
        return filter
    }

    /* ----------------------------------  Parse Data from Deep Link  ----------------------------------- */

    fun parseEquipmentFromDeepLink(uri: Uri): List<Equipment>? {
        // For example, "dry_van,ANY" becomes "dry van" and "any", giving byServiceKey("dry van")
        // and Equipment.Any. Entries for which byServiceKey returns null are dropped.
        return uri.getQueryParameter("type")?.split(',')?.mapNotNull { value ->
            val key = value.lowercase(Locale.US).replace('_', ' ')
            if (key == "any") Equipment.Any else Equipment.byServiceKey(key)
        }
    }

    /**
     * valueOf needs exact enum names, so any entry it rejects is caught and dropped.
     */
    fun parseStatesFromDeepLink(uri: Uri, key: String): List<State>? {
        return uri.getQueryParameter(key)?.split(',')?.mapNotNull {
            try {
                State.valueOf(it)
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun parseAddressFromDeepLink(uri: Uri, key: String) = uri.getQueryParameter(key)?.replace('_', ' ')

    /**
     * A non-integer value gives null.
     */
    fun parseDeadHeadFromDeepLink(uri: Uri, key: String) = uri.getQueryParameter(key)?.toIntOrNull()

    /**
     * For example, "Austin,_TX" decodes to "Austin, TX", which gives city Austin, state TX and a
     * null third part. The zip is always null, and lat or lng is null when missing or not numeric.
     */
    fun parseLocationAddressFromDeepLink(uri: Uri, key: String, lat: String, lng: String): LocationAddress? {
        return parseAddressFromDeepLink(uri, key)?.run {
            val splitAddress = split(", ")
            val latitude = uri.getQueryParameter(lat)?.toDoubleOrNull()
            val longitude = uri.getQueryParameter(lng)?.toDoubleOrNull()
            LocationAddress(latitude, longitude, this, splitAddress.getOrNull(0), splitAddress.getOrNull(1),
                    null, splitAddress.getOrNull(2))
        }
    }

    fun parseTruckLocation(uri: Uri, key: String, lat: String, lng: String, dhKey: String): TruckLocation? {
        return parseAddressFromDeepLink(uri, key)?.run {
            val splitAddress = split(", ")
            val latitude = uri.getQueryParameter(lat)?.toDoubleOrNull()
            val longitude = uri.getQueryParameter(lng)?.toDoubleOrNull()
            // A missing or non-integer deadhead defaults to 300, and only the second address part
            // goes to TruckLocation.
            val deadhead = parseDeadHeadFromDeepLink(uri, dhKey) ?: 300
            TruckLocation(latitude, longitude, this, deadhead, splitAddress.getOrNull(1))
        }
    }
}
