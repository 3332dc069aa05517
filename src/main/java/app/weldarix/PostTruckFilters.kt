/*
 * Converts truck-posting data between a PostTruck, the search Filter and a saved Alert. toFilter
 * and toPostTruck map equipment, pickup, drop-off, weight, length, load size, rate and recurrence
 * in opposite directions. toPostTruck resolves locations from home preferences, the geocode cache
 * or stored addresses. fromAlert builds a PostTruck straight from alert fields. The object's one
 * mutable field is written by setShipment and read by getAlertPostTruck, so setShipment must run
 * first or that call returns null.
 */
package app.weldarix

import app.core.AppContextHolder
import app.format.AddressFormatter
import app.prefs.AppPrefs
import app.session.GeocodeCache
import app.util.TimeFormatter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.dralerex.truckloads.view.post_truck.Recurring
import com.dralerex.truckloads.view.post_truck.TruckLocation
import com.dralerex.truckloads.view.tools.response.Alert
import java.util.Locale

/**
 * Utility functions for converting between [PostTruck], [Filter] and [Alert]
 * models.
 */
object PostTruckFilters {

    /**
     * Held on the singleton and shared by every caller; it stays null until setShipment stores a
     * value.
     */
    private var shipment: Shipment? = null

    // region toFilter

    fun toFilter(postTruck: PostTruck): Filter {
        // Starts from a default Filter, so any field not assigned below keeps its default, for
        // example the cityZipDeadhead fallback used further down.
        val filter = Filter()

        // Equipment
        val equipmentKey = postTruck.equipment?.lowercase(Locale.getDefault())
        // The key is lowercased with the default locale before lookup; when no equipment matches,
        // equipmentList keeps its default.
        val equipment: Equipment? = Equipment.byServiceKey(equipmentKey)
        if (equipment != null) {
            filter.equipmentList = listOf(equipment)
        }

        // Pickup
        filter.pickupType = Pickup.CustomLocation
        // Pickup is always marked CustomLocation, even when the posting has no pickup, in which
        // case customPickupLocation becomes null.
        val pickupAddr = postTruck.pickup?.let { loc ->
            LocationAddress(
                loc.latitude,
                loc.longitude,
                loc.address ?: "",
                null,
                loc.state,
                null,
                null,
            )
        }
        filter.customPickupLocation = pickupAddr
        // A missing pickup or a missing deadhead both fall back to 200.
        filter.deadheadDistance = postTruck.pickup?.deadhead ?: 200

        // Dropoff
        val dropoff = postTruck.drop_off
        val recoveredStates = postTruck.statesList
        // A non-empty states list takes precedence, so any drop-off address is ignored when states
        // are present.
        if (!recoveredStates.isNullOrEmpty()) {
            filter.dropOffType = Dropoff.States
            filter.statesList = recoveredStates
        } else if (dropoff != null && !dropoff.address.isNullOrEmpty()) {
            filter.dropOffType = Dropoff.CityZip
            filter.cityZipAddress = LocationAddress(
                dropoff.latitude,
                dropoff.longitude,
                dropoff.address ?: "",
                null,
                dropoff.state,
                null,
                null,
            )
            // Keeps the Filter's default cityZipDeadhead when the drop-off carries no deadhead.
            filter.cityZipDeadhead = dropoff.deadhead ?: filter.cityZipDeadhead
        } else {
            filter.dropOffType = Dropoff.Anywhere
        }

        // Weight
        val minW: Int? =
            if (postTruck.weightMin == null && postTruck.weightMax != null) 0 else postTruck.weightMin
        // A null min with a non-null max is treated as 0, so max-only ranges reach the 0 branch.
        // For example, min null with max equal to the up-to-26 top maps to WEIGHT_UP_TO_26, while
        // min null with any other max, say 20000, sets weightValue to 20000. A non-zero min that
        // matches no band's min leaves weight at its default, because the chain has no final else.
        if (minW == null) {
            filter.weight = Weight.Any
        } else if (minW == 0) {
            if (postTruck.weightMax == Weight.WEIGHT_UP_TO_26.range?.max) {
                filter.weight = Weight.WEIGHT_UP_TO_26
            } else {
                // Reached only when min is 0 and weightMax is not the up-to-26 top; an explicit
                // 0 min with a null max has no upper bound and is treated as any weight.
                val maxW = postTruck.weightMax
                if (maxW != null) filter.weightValue = maxW else filter.weight = Weight.Any
            }
        } else if (minW == Weight.WEIGHT_26_33.range?.min) {
            filter.weight = Weight.WEIGHT_26_33
        } else if (minW == Weight.WEIGHT_33_40.range?.min) {
            filter.weight = Weight.WEIGHT_33_40
        } else if (minW == Weight.WEIGHT_40.range?.min) {
            filter.weight = Weight.WEIGHT_40
        }
        filter.allow_weight_null = postTruck.weightAllowNull

        // Length / load size / rate / recurring
        filter.length = postTruck.length
        filter.allow_length_null = postTruck.lengthAllowNull
        filter.loadSize = LoadSize.byServerValue(postTruck.loadSize)
        // A null rate becomes 0.0.
        filter.desiredRate = postTruck.desiredRate?.toDouble() ?: 0.0
        filter.recurring = postTruck.recurring

        return filter
    }

    // endregion

    // region toPostTruck

    fun toPostTruck(filter: Filter): PostTruck {
        // Collapses the list to a single key using the priority described on equipmentServiceKey.
        val equipName = equipmentServiceKey(filter.equipmentList)

        // Pickup
        val pickupLoc: TruckLocation? = when (filter.pickupType) {
            Pickup.HomeLocation -> {
                // Resolves to null when no home location is stored.
                val home = AppPrefs.getHomeLocation()
                home?.let {
                    TruckLocation(
                        it.latitude,
                        it.longitude,
                        it.address,
                        filter.deadheadDistance,
                        it.state,
                    )
                }
            }
            Pickup.MyLocation -> {
                val runtimeAddr = filter.currentPickupLocation
                val oldAddr =
                    if (runtimeAddr != null) GeocodeCache.getCachedAddress(runtimeAddr) else null
                if (runtimeAddr != null && oldAddr != null) {
                    val cityName = oldAddr.locality
                    // The state is passed both into the formatted address string and as the
                    // TruckLocation's state.
                    val stateName = State.getStateCodeOrName(oldAddr.adminArea)
                    val addrStr = AddressFormatter.format(
                        cityName,
                        stateName,
                        oldAddr.countryCode,
                    )
                    TruckLocation(
                        runtimeAddr.latitude,
                        runtimeAddr.longitude,
                        addrStr,
                        filter.deadheadDistance,
                        stateName,
                    )
                } else null
            }
            else -> {
                // Every other pickup type, including CustomLocation, uses the custom address and
                // becomes null without one.
                filter.customPickupLocation?.let {
                    TruckLocation(
                        it.latitude,
                        it.longitude,
                        it.address,
                        filter.deadheadDistance,
                        it.state,
                    )
                }
            }
        }

        // Dropoff
        val dropoffLoc: TruckLocation? = when (filter.dropOffType) {
            // A Home drop-off uses the pickup's deadheadDistance, not cityZipDeadhead.
            Dropoff.Home -> {
                val home = AppPrefs.getHomeLocation()
                home?.let {
                    TruckLocation(
                        it.latitude,
                        it.longitude,
                        it.address,
                        filter.deadheadDistance,
                        it.state,
                    )
                }
            }
            Dropoff.CityZip -> {
                // A CityZip drop-off uses cityZipDeadhead and becomes null when no address is set.
                filter.cityZipAddress?.let {
                    TruckLocation(
                        it.latitude,
                        it.longitude,
                        it.address,
                        filter.cityZipDeadhead,
                        it.state,
                    )
                }
            }
            else -> null
        }

        // States are sent only for a States drop-off; for any other type an empty list is sent, so
        // an earlier states selection is dropped.
        val stateList: List<State> =
            if (filter.dropOffType == Dropoff.States) {
                filter.statesList
            } else {
                ArrayList()
            }

        val loadSize = filter.loadSize.serverKey

        // A positive weightValue is sent as min 0 and max weightValue, which toFilter reads back
        // through its min == 0 branch. For example, weightValue 30000 gives min 0 and max 30000,
        // and unless that equals the up-to-26 top it returns as weightValue 30000. Otherwise the
        // band's range is used, and both bounds are null when the band has no range.
        var minWeight =
            if (filter.weightValue > 0) 0 else filter.weight.range?.min
        var maxWeight =
            if (filter.weightValue > 0) filter.weightValue else filter.weight.range?.max

        // New postings are always built with id 0L.
        return PostTruck(
            id = 0L,
            equipment = equipName,
            pickup = pickupLoc,
            drop_off = dropoffLoc,
            loadSize = loadSize,
            length = filter.length,
            lengthAllowNull = filter.allow_length_null,
            weightMax = maxWeight,
            weightMin = minWeight,
            weightAllowNull = filter.allow_weight_null,
            desiredRate = filter.desiredRate,
            recurring = filter.recurring,
            statesList = stateList,
        )
    }

    // endregion

    // region fromAlert

    /**
     * Converts an [Alert] to a [PostTruck].
     */
    fun fromAlert(alert: Alert): PostTruck {
        // "From" location
        val from = alert.fromLocation
        // Pickup always comes from fromLocation, which is read without a null check.
        val pickupLoc = TruckLocation(
            from.latitude,
            from.longitude,
            from.address,
            from.deadhead,
            from.state,
        )

        // "To" location — single city
        var dropoffLoc: TruckLocation? = null
        val to = alert.toLocation
        if (to != null) {
            val cities = to.cities
            // A drop-off location is set only when there is exactly one city; zero or several
            // cities leave it null.
            if (cities != null && cities.size == 1) {
                val city = cities[0]
                dropoffLoc = TruckLocation(
                    city.latitude,
                    city.longitude,
                    city.address,
                    city.deadhead,
                    city.state,
                )
            }
        }

        // States
        val statesAbbrList: MutableList<State> = ArrayList()
        val statesNames = to?.states
        if (!statesNames.isNullOrEmpty()) {
            for (name in statesNames) {
                // Each state name is converted through State.getState, keeping the alert's order.
                statesAbbrList.add(State.getState(name))
            }
        }

        // Load size
        var loadSize = LoadSize.Any
        // The alert's load size is compared with localized resource strings; any value matching
        // neither stays Any.
        if (alert.loadSize == AppContextHolder.getString(R.string.load_size_partial)) {
            loadSize = LoadSize.Partial
        } else if (alert.loadSize == AppContextHolder.getString(R.string.load_size_full)) {
            loadSize = LoadSize.Full
        }

        // Length
        var length = alert.length
        // A length of -1 becomes 0, and a null length also becomes 0 when the PostTruck is built.
        if (length == -1) {
            length = 0
        }

        // Recurring
        val pickupStart = alert.pickupStart
        val pickupEnd = alert.pickupEnd
        // Both start and end must be non-empty for a fix_date recurrence. Each is parsed as an ISO
        // local time and reformatted as month/day/year, in start, end order; otherwise the result
        // is every_day with no dates.
        val recurring: Recurring = if (!pickupStart.isNullOrEmpty() && !pickupEnd.isNullOrEmpty()) {
            val fixStart = TimeFormatter.parseIsoLocal(pickupStart)
            val fixEnd = TimeFormatter.parseIsoLocal(pickupEnd)
            val startStr = TimeFormatter.formatMonthDayYear(fixStart)
            val endStr = TimeFormatter.formatMonthDayYear(fixEnd)
            Recurring("fix_date", listOf(startStr, endStr))
        } else {
            Recurring("every_day", emptyList())
        }

        // Only the first alert equipment is used, and desiredRate is always 0.0, since alerts
        // carry no rate here.
        return PostTruck(
            id = 0L,
            equipment = alert.equipments?.firstOrNull(),
            pickup = pickupLoc,
            drop_off = dropoffLoc,
            loadSize = loadSize.serverKey,
            length = length ?: 0,
            lengthAllowNull = alert.isLengthAllowNull,
            weightMax = alert.weightMax,
            weightMin = alert.weightMin,
            weightAllowNull = alert.isWeightAllowNull,
            desiredRate = 0.0,
            recurring = recurring,
            statesList = statesAbbrList,
        )
    }

    // endregion

    // region helpers

    /**
     * Returns the [PostTruck] built from the current alert shipment, or null if
     * no shipment has been set.
     */
    fun getAlertPostTruck(): PostTruck? {
        return shipment?.let {
            // Goes through the alert filter and then toPostTruck, so the location resolution
            // there, such as home preferences and the geocode cache, applies to the result.
            toPostTruck(FilterUtils.getAlertFilter(it))
        }
    }

    /**
     * Normalizes an equipment list to the single "equipment" server key
     * expected by PostTruck. Priority order:
     * van > flatbed > reefer > first item > null.
     */
    fun equipmentServiceKey(equipmentList: List<Equipment>?): String? {
        // A null or empty list yields null.
        if (equipmentList.isNullOrEmpty()) return null
        return when {
            // For example, [Reefer, Van] yields Van's key, and [Reefer] alone yields Reefer's key.
            equipmentList.contains(Equipment.Van) -> Equipment.Van.serviceKey
            equipmentList.contains(Equipment.Flatbed) -> Equipment.Flatbed.serviceKey
            equipmentList.contains(Equipment.Reefer) -> Equipment.Reefer.serviceKey
            else -> equipmentList.firstOrNull()?.serviceKey
        }
    }

    fun setShipment(shipment: Shipment?) {
        // Passing null clears the stored shipment, after which getAlertPostTruck returns null.
        this.shipment = shipment
    }

    // endregion
}
