/*
 * Holds one load-search filter: the pickup date window, the pickup origin, the drop-off target,
 * deadhead radii, trip length, equipment, weight, length, rate and recurrence. A filter is built
 * from defaults, from AppPrefs during migration, by copying another filter, or from a Parcel;
 * CREATOR reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together. Several getters compute their values instead of returning the stored field, and those
 * computed values are what equals, parceling and copying see. refreshLocation fills
 * currentPickupLocation, which the pickup coordinate and address getters read.
 */
package com.dralerex.truckloads.model.filter

import android.location.Address
import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.model.filter.Pickup.CustomLocation
import com.dralerex.truckloads.model.filter.Pickup.HomeLocation
import com.dralerex.truckloads.model.filter.Pickup.MyLocation
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.post_truck.Recurring

import app.util.CollectionUtils
import app.util.AppLogger
import app.util.TimeFormatter
import app.format.LocationUtils
import app.session.GeocodeCache
import app.session.LocationProvider
import app.prefs.AppPrefs

import java.util.Calendar
import java.util.concurrent.TimeUnit

class Filter() : Parcelable {

    companion object {
        /**
         * One day minus one second, 86,400,000 − 1,000 = 86,399,000 ms, which is the offset from a
         * day's start to 23:59:59 of that day.
         */
        val oneMinToOneDay = TimeUnit.DAYS.toMillis(1) - TimeUnit.SECONDS.toMillis(1)

        /**
         * Both deadhead radii start at maxDeadHeadDistance (300). Trip length goes through the
         * tripLengthType setter, which writes tripLengthMin and tripLengthMax.
         */
        fun createDefaultFilter() = Filter().apply {
            deadheadDistance = 300
            dropOffType = Dropoff.Anywhere
            cityZipDeadhead = 300
            tripLengthType = TripLength.Any
        }

        /**
         * Weight, length, rate, recurrence and the allow flags are not read from AppPrefs, so they
         * keep the class defaults. Deadheads are not capped here; migrateValues does that.
         */
        fun createFilterFromSettingsForMigration() = Filter().apply {
            pickupDateType = AppPrefs.getPickupDate()
            pickupCustomDate = AppPrefs.getPickupCustomDate()
            pickupCustomDateTo = AppPrefs.getPickupCustomDateTo()
            pickupType = AppPrefs.getPickup()
            loadSize = AppPrefs.getLoadSize()
            customPickupLocation = AppPrefs.getPickupCustomLocation()
            deadheadDistance = AppPrefs.getDeadhead()
            dropOffType = AppPrefs.getDropoff()
            statesList = AppPrefs.getSelectedStates()
            cityZipAddress = AppPrefs.getDropOffCityZip()
            cityZipDeadhead = AppPrefs.getDropOffCityZipDistance()
            tripLengthMin = AppPrefs.getDropOffTripLengthMin()
            tripLengthMax = AppPrefs.getDropOffTripLengthMax()
            equipmentList = AppPrefs.getEquipmentList()
        }

        /**
         * Each read takes the next slot in the parcel, so a read that is missing, extra or out of
         * order shifts every later field. The !! reads are the three non-null enum-like fields;
         * they throw if a null was written there.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(source: Parcel): Filter = Filter().apply {
                pickupDateType = source.readParcelable(PickupDate::class.java.classLoader)!!
                pickupCustomDate = source.readLong()
                pickupCustomDateTo = source.readLong()
                pickupType = source.readParcelable(Pickup::class.java.classLoader)!!
                // The field is @Transient, but it is still parceled. That annotation only affects
                // Java serialization.
                currentPickupLocation = source.readParcelable<Location>(Location::class.java.classLoader)
                customPickupLocation = source.readParcelable(LocationAddress::class.java.classLoader)
                loadSize = source.readParcelable(LoadSize::class.java.classLoader)!!
                deadheadDistance = source.readInt()
                dropOffType = source.readParcelable(Dropoff::class.java.classLoader)
                // The states are read into a local list and then assigned, so the statesList
                // setter still sorts them.
                val states = ArrayList<State>()
                source.readList(states, State::class.java.classLoader)
                statesList = states
                cityZipAddress = source.readParcelable(LocationAddress::class.java.classLoader)
                // Reads into the empty cityZipAddressList the new instance already owns, instead
                // of assigning a new list.
                source.readList(cityZipAddressList, LocationAddress::class.java.classLoader)
                cityZipDeadhead = source.readInt()
                tripLengthMin = source.readInt()
                tripLengthMax = source.readInt()
                equipmentList = ArrayList()
                source.readList(equipmentList, Equipment::class.java.classLoader)
                // Weight is restored by ordinal, so reordering the Weight constants changes how
                // existing parcels decode.
                weight = Weight.values()[source.readInt()]
                weightValue = source.readInt()
                alertDropOffLocations = ArrayList()
                source.readList(alertDropOffLocations, State::class.java.classLoader)
                length = source.readInt()
                // The booleans are stored as ints. Only 1 reads as true; 0 or any other value
                // reads as false.
                allow_length_null = source.readInt() == 1
                allow_weight_null = source.readInt() == 1
                fromZone = source.readInt() == 1
                desiredRate = source.readDouble()
                savedSearchId = source.readLong()
                recurring = source.readParcelable(Recurring::class.java.classLoader)
            }

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }

    var pickupDateType = PickupDate.Any

    /**
     * When pickupDateType is Any, the getter returns the start of today and hides the stored
     * field. The field still holds its old value and shows again once the type changes.
     */
    var pickupCustomDate: Long = 0
        get() = if (pickupDateType == PickupDate.Any) TimeFormatter.startOfToday().timeInMillis else field

    /**
     * For Any, the getter starts from the current time cleared by TimeFormatter.clearTime, adds
     * one month and subtracts one second. From midnight on the 10th, that gives 23:59:59 on the
     * 9th of the next month.
     */
    var pickupCustomDateTo: Long = 0
        get() = if (pickupDateType == PickupDate.Any) {
            val nextMonth = Calendar.getInstance()
            TimeFormatter.clearTime(nextMonth)
            nextMonth.add(Calendar.MONTH, 1)
            nextMonth.add(Calendar.SECOND, -1)
            nextMonth.timeInMillis
        } else field

    /**
     * Every assignment is logged, including those made by CREATOR and the copy constructor.
     */
    var pickupType = MyLocation
        set(value) {
            AppLogger.logDebug("setting pickupType: $value")
            field = value
        }

    @Transient
    var currentPickupLocation: Location? = null

    /**
     * The when has no else, so Pickup has exactly these three cases. The result is null when the
     * chosen source is empty: no device fix for MyLocation, no saved home for HomeLocation, no
     * chosen place for CustomLocation.
     */
    fun getPickupLatitude() = when (pickupType) {
        MyLocation -> currentPickupLocation?.latitude
        HomeLocation -> AppPrefs.getHomeLocation()?.latitude
        CustomLocation -> customPickupLocation?.latitude
    }

    fun getPickupLongitude() = when (pickupType) {
        MyLocation -> currentPickupLocation?.longitude
        HomeLocation -> AppPrefs.getHomeLocation()?.longitude
        CustomLocation -> customPickupLocation?.longitude
    }

    fun getPickupLocation(): LocationAddress? =
            when (pickupType) {
                // For MyLocation this returns an address only if GeocodeCache already holds one
                // for the current fix. refreshLocation starts the lookup that fills that cache.
                MyLocation -> currentPickupLocation?.let { GeocodeCache.getCachedAddress(it)?.let { LocationAddress.from(it) } }
                HomeLocation -> AppPrefs.getHomeLocation()
                CustomLocation -> customPickupLocation
            }

    var loadSize = LoadSize.Any

    var customPickupLocation: LocationAddress? = null
        set(value) {
            AppLogger.logDebug("setting customPickupLocation: $value")
            field = value
        }

    /**
     * Instance constant 300. It is the default for both deadhead fields and the cap that
     * migrateValues applies.
     */
    val maxDeadHeadDistance = 300
    var deadheadDistance = maxDeadHeadDistance
    var alertDropOffLocations = arrayListOf<Dropoff>()

    var dropOffType: Dropoff? = null

    /**
     * Each assignment is stored as CollectionUtils.sortedCopy of the given list. Two filters given
     * the same states in different orders therefore compare equal.
     */
    var statesList: List<State> = ArrayList()
        set(value) {
            field = CollectionUtils.sortedCopy(value)
        }

    /**
     * When dropOffType is Home, the getter returns the saved home location and ignores the field.
     * Equality, hashing, parceling and copying then all use the home address.
     */
    var cityZipAddress: LocationAddress? = null
        get() = if (dropOffType == Dropoff.Home) AppPrefs.getHomeLocation() else field


    /**
     * Parceling and the copy constructor add into this existing list rather than replacing it.
     */
    var cityZipAddressList: ArrayList<LocationAddress> = arrayListOf()
    var cityZipDeadhead = maxDeadHeadDistance

    /**
     * Both values stay 0 until set directly or through tripLengthType.
     * TripLength.fromTripLengthMinMax maps the pair back to a type.
     */
    var tripLengthMin: Int = 0
    var tripLengthMax: Int = 0

    var equipmentList: List<Equipment> = arrayListOf()

    var weight = Weight.Any
    var weightValue = 0
    var length = 0

    var allow_weight_null = true
    var allow_length_null = true

    var fromZone = false

    var desiredRate = 0.0

    var recurring: Recurring? = null
        set(value) {
            AppLogger.logDebug("setting recurring: $value")
            field = value
        }

    /**
     * Parceled, but not compared in equals, hashed, or copied by the copy constructor, so a copy
     * starts at 0.
     */
    var savedSearchId: Long = 0

    /**
     * The date goes through the pickupCustomDate getter, so for Any it is the start of today.
     * getDateTo works the same way with the end of the window.
     */
    fun getDate(): Calendar = Pickup.getDateForSearch(this.pickupDateType, this.pickupCustomDate)

    fun getDateTo(): Calendar = Pickup.getDateForSearch(this.pickupDateType, this.pickupCustomDateTo)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the Filter class, so a subclass instance never equals a Filter.
        if (other?.javaClass != Filter::class.java) return false
        other as Filter
        // The custom dates and savedSearchId are not compared. Two filters that differ only in
        // those are equal.
        if (pickupDateType != other.pickupDateType) return false
        if (pickupType != other.pickupType) return false
        if (customPickupLocation != other.customPickupLocation) return false
        if (loadSize != other.loadSize) return false
        if (deadheadDistance != other.deadheadDistance) return false
        if (dropOffType != other.dropOffType) return false
        if (statesList != other.statesList) return false
        if (cityZipAddress != other.cityZipAddress) return false
        if (cityZipAddressList != other.cityZipAddressList) return false
        if (cityZipDeadhead != other.cityZipDeadhead) return false
        if (tripLengthMin != other.tripLengthMin) return false
        if (tripLengthMax != other.tripLengthMax) return false
        if (equipmentList != other.equipmentList) return false
        if (weight != other.weight) return false
        if (weightValue != other.weightValue) return false
        if (currentPickupLocation != other.currentPickupLocation) return false
        if (length != other.length) return false
        if (alertDropOffLocations != other.alertDropOffLocations) return false
        if (allow_length_null != other.allow_length_null) return false
        if (allow_weight_null != other.allow_weight_null) return false
        if (fromZone != other.fromZone) return false
        if (desiredRate != other.desiredRate) return false
        if (recurring != other.recurring) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, in the same order, so equal filters get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = pickupDateType.hashCode()
        result = 31 * result + pickupType.hashCode()
        result = 31 * result + (customPickupLocation?.hashCode() ?: 0)
        result = 31 * result + loadSize.hashCode()
        result = 31 * result + deadheadDistance
        result = 31 * result + (dropOffType?.hashCode() ?: 0)
        result = 31 * result + statesList.hashCode()
        result = 31 * result + (cityZipAddress?.hashCode() ?: 0)
        result = 31 * result + cityZipAddressList.hashCode()
        result = 31 * result + cityZipDeadhead
        result = 31 * result + tripLengthMin
        result = 31 * result + tripLengthMax
        result = 31 * result + equipmentList.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + weightValue
        result = 31 * result + (currentPickupLocation?.hashCode() ?: 0)
        result = 31 * result + length
        result = 31 * result + alertDropOffLocations.hashCode()
        result = 31 * result + allow_length_null.hashCode()
        result = 31 * result + allow_weight_null.hashCode()
        result = 31 * result + fromZone.hashCode()
        result = 31 * result + desiredRate.hashCode()
        result = 31 * result + (recurring?.hashCode() ?: 0)

        return result
    }

    /**
     * Narrower than hashCode: it leaves out cityZipAddressList, trip length, currentPickupLocation
     * and desiredRate, and hashes weight.range instead of weight. Weights with the same range, or
     * with a null range, add the same amount.
     */
    fun hashCodeForRecent(): Int {
        var result = pickupDateType.hashCode()
        result = 31 * result + pickupType.hashCode()
        result = 31 * result + (customPickupLocation?.hashCode() ?: 0)
        result = 31 * result + loadSize.hashCode()
        result = 31 * result + deadheadDistance
        result = 31 * result + (dropOffType?.hashCode() ?: 0)
        result = 31 * result + statesList.hashCode()
        result = 31 * result + (cityZipAddress?.hashCode() ?: 0)
        result = 31 * result + cityZipDeadhead
        result = 31 * result + equipmentList.hashCode()
        result = 31 * result + (weight.range?.hashCode() ?: 0)
        result = 31 * result + weightValue
        result = 31 * result + length
        result = 31 * result + alertDropOffLocations.hashCode()
        result = 31 * result + allow_length_null.hashCode()
        result = 31 * result + allow_weight_null.hashCode()
        result = 31 * result + fromZone.hashCode()
        result = 31 * result + (recurring?.hashCode() ?: 0)

        return result
    }

    /*
    Migrate values: for deadhead and cityZipDeadhead, if more than 300 is set,
    then change it to 300
     */
    fun migrateValues() {
        // Example: a deadhead of 500 becomes 300, while 250 stays as it is.
        if (deadheadDistance > maxDeadHeadDistance) deadheadDistance = maxDeadHeadDistance
        if (cityZipDeadhead > maxDeadHeadDistance) cityZipDeadhead = maxDeadHeadDistance
    }

    /**
     * The device's last known location is always stored first. For Home or Custom pickups it is
     * then replaced by the coordinates of the stored address.
     */
    fun refreshLocation() {
        val location = LocationProvider.getInstance().lastKnownLocation
        currentPickupLocation = location
        if (pickupType != MyLocation) {
            // The custom place is used only for CustomLocation. If it is null, or the type is
            // HomeLocation, the saved home is used. If both are null, the device fix remains and
            // the filter is logged.
            val address = customPickupLocation.takeIf { pickupType == CustomLocation }
                    ?: AppPrefs.getHomeLocation()
            if (address != null) {
                // The !! throws if the chosen address has no latitude or longitude.
                currentPickupLocation = LocationUtils.toLocation(LatLng(address.latitude!!, address.longitude!!))
            } else {
                AppLogger.debug("filter", "invalid filter: $this")
            }
        } else {
            // With no last known fix, no geocoding is requested, and getPickupLocation stays null
            // for MyLocation.
            location?.let {
                // the results of the reverse geocoding are ignored here
                GeocodeCache.getCachedAddressOrRequest(location, object : GeocodeCache.GeocodeListener {
                    override fun onReGeocodingError(location: LatLng) {}

                    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {}
                })
            }
        }
    }

    /**
     * Not stored; it is derived from tripLengthMin and tripLengthMax. Setting it overwrites both
     * values with the chosen type's bounds, and filters with equal bounds report the same type.
     */
    var tripLengthType: TripLength
        get() = TripLength.fromTripLengthMinMax(tripLengthMin, tripLengthMax)
        set(lengthType) {
            tripLengthMin = lengthType.minLength
            tripLengthMax = lengthType.maxLength
        }

    /**
     * Weight flags, rate, alert locations, cityZipAddressList and recurrence are left out of this
     * text.
     */
    override fun toString(): String {
        return "Filter(pickupDateType=$pickupDateType, pickupType=$pickupType, customPickupLocation=$customPickupLocation, " +
                "loadSize=$loadSize, deadheadDistance=$deadheadDistance, dropOffType=$dropOffType, statesList=$statesList, " +
                "cityZipAddress=$cityZipAddress, cityZipDeadhead=$cityZipDeadhead, tripLengthMin=$tripLengthMin, " +
                "tripLengthMax=$tripLengthMax, equipmentList=$equipmentList, length=$length, " +
                "currentPickupLocation=$currentPickupLocation)"
    }

    override fun describeContents() = 0

    /**
     * A null parcel writes nothing. Getters supply the values, so a date type of Any writes the
     * computed window, and a Home drop-off writes the home location as cityZipAddress.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.run {
            writeParcelable(pickupDateType, 0)
            writeLong(pickupCustomDate)
            writeLong(pickupCustomDateTo)
            writeParcelable(pickupType, 0)
            writeParcelable(currentPickupLocation, 0)
            writeParcelable(customPickupLocation, 0)
            writeParcelable(loadSize, 0)
            writeInt(deadheadDistance)
            writeParcelable(dropOffType, 0)
            writeList(statesList)
            writeParcelable(cityZipAddress, 0)
            writeList(cityZipAddressList)
            writeInt(cityZipDeadhead)
            writeInt(tripLengthMin)
            writeInt(tripLengthMax)
            writeList(equipmentList)
            writeInt(weight.ordinal)
            writeInt(weightValue)
            writeList(alertDropOffLocations)
            writeInt(length)
            writeInt((if (allow_length_null) 1 else 0))
            writeInt((if (allow_weight_null) 1 else 0))
            writeInt((if (fromZone) 1 else 0))
            writeDouble(desiredRate)
            writeLong(savedSearchId)
            writeParcelable(recurring, 0)
        }
    }

    /**
     * tripLengthType is set first, then tripLengthMin and tripLengthMax are assigned directly with
     * the same values. equipmentList and recurring refer to the source's objects. The two
     * ArrayList fields get their own lists, and statesList is re-sorted by its setter.
     */
    constructor(filter: Filter) : this() {
        tripLengthType = filter.tripLengthType
        pickupDateType = filter.pickupDateType
        // These read through the getters, so copying a filter with date type Any stores today's
        // computed window in the copy's fields.
        pickupCustomDate = filter.pickupCustomDate
        pickupCustomDateTo = filter.pickupCustomDateTo
        pickupType = filter.pickupType
        customPickupLocation = filter.customPickupLocation
        loadSize = filter.loadSize
        deadheadDistance = filter.deadheadDistance
        dropOffType = filter.dropOffType
        statesList = filter.statesList
        cityZipAddress = filter.cityZipAddress
        cityZipAddressList.addAll(filter.cityZipAddressList)
        cityZipDeadhead = filter.cityZipDeadhead
        tripLengthMin = filter.tripLengthMin
        tripLengthMax = filter.tripLengthMax
        equipmentList = filter.equipmentList
        weight = filter.weight
        weightValue = filter.weightValue
        length = filter.length
        alertDropOffLocations.addAll(filter.alertDropOffLocations)
        allow_length_null = filter.allow_length_null
        allow_weight_null = filter.allow_weight_null
        fromZone = filter.fromZone
        desiredRate = filter.desiredRate
        currentPickupLocation = filter.currentPickupLocation
        recurring = filter.recurring
    }

    /**
     * Fails only for a custom pickup with no chosen place. Other missing data, such as no device
     * fix or no saved home, still passes.
     */
    fun validate(): Boolean {
        return pickupType != CustomLocation || customPickupLocation != null
    }
}
