package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.util.GsonProvider
import app.util.TimeFormatter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.util.ValueUnit
import java.util.concurrent.TimeUnit

data class Shipment(
    /** Shipment ID */
    @SerializedName("id")
    val id: Long,

    /** Age of the shipment, expressed in milliseconds */
    @SerializedName("age")
    val age: Long,

    @SerializedName("featured")
    val featured: Boolean,

    /** Shipment distance, expressed in miles */
    @SerializedName("distance")
    val distance: Float,

    /** Shipment price */
    @SerializedName("price")
    val price: Float? = null,

    /** Shipment estimate price */
    @SerializedName("est_price")
    val estPrice: Float? = null,

    /** Shipment length */
    @SerializedName("length")
    val length: Int? = null,

    /** Shipment height */
    @SerializedName("height")
    val height: Int? = null,

    /** Shipment weight */
    @SerializedName("weight")
    val weight: Int? = null,

    /** Shipment width */
    @SerializedName("width")
    val width: Int? = null,

    /** Online saved loads */
    @SerializedName("is_save_loads")
    var isSaveLoads: Int? = null,

    /** Broker is online saved */
    @SerializedName("is_save_broker")
    var isSaveBroker: Int? = null,

    /** Shipment load size */
    @SerializedName("load_size")
    val loadSize: LoadSize,

    /** Required equipment types for a particular shipment */
    @SerializedName("equipment")
    var equipment: List<Equipment>,

    /** Comments */
    @SerializedName("comments")
    val comments: String? = null,

    /** Description */
    @SerializedName("description")
    val description: String? = null,

    /** Pickup location details */
    @SerializedName("pickup")
    val pickup: ShipmentLocation,

    /** Dropoff location details */
    @SerializedName("drop_off")
    val dropOff: ShipmentLocation,

    /** Shipment broker details */
    @SerializedName("broker")
    val broker: Broker?,

    /** If the load is new */
    @SerializedName("is_new")
    var isNew: Boolean = false,

    /** Equipment detailed */
    @SerializedName("equipment_detailed")
    val equipmentDetailed: EquipmentDetailed? = null,

    @SerializedName("onboarding")
    val onboarding: Boolean? = null,

    @SerializedName("auth_required")
    var authRequired: Boolean? = null,

    @SerializedName("book_now")
    val bookNow: Boolean? = false,

    @SerializedName("bid_count")
    var bidCount: Long = 0,

    @SerializedName("view_count")
    var viewCount: Long = 0,

    @SerializedName("origin")
    var origin: String? = null,

    @SerializedName("trip_details")
    var tripDetails: List<TripDetail>? = null,

    @SerializedName("callback_param")
    var callbackParam: JsonObject? = null,

    @SerializedName("url_loads_text")
    var urlLoadsText: String? = null,

    @SerializedName("external_id")
    var externalId: String? = null,

    @SerializedName("display_type")
    var displayType: String? = null,

    @SerializedName("shipment_list")
    var shipmentList: List<Shipment>? = null,

    @SerializedName("all_in_one_date")
    var allInOneDate: ShipmentAllinOneDate? = null,

    @SerializedName("interval_distance")
    val intervalDistance: Float? = null,

    @SerializedName("distance_total")
    val distanceTotal: Float? = null,

    @SerializedName("price_total")
    val priceTotal: Float? = null,

    var tripType: String? = "",

    var promo: Boolean = false,

    var deleted: Boolean = false,
    var isViewed: Boolean = false
) : Parcelable {

    // bidPrice, bidStatus and bookStatus are filled only by JSON deserialization, are not written
    // to the parcel, and are lost after a parcel round trip.
    @SerializedName("bid_price")
    var bidPrice: Long? = null
        private set

    @SerializedName("bid_status")
    var bidStatus: String? = null
        private set

    @SerializedName("book_status")
    var bookStatus: String? = null
        private set

    // Like the fields above, read from JSON only: true when the broker lets rate alerts be set
    // for this load instead of a rate check.
    @SerializedName("allow_rate_notify")
    var allowRateNotify: Boolean? = null
        private set

    // sortStr, promo-adjacent fields like suggestId and extSource are local state without
    // serialized names; only the fields written in writeToParcel survive parceling.
    var sortStr: String? = null

    var biddable: Boolean = false

    var searchId: Long? = null

    var suggestId: String? = null

    var extSource: String? = null

    var allInOneExpand: Boolean = false

    /**
     * Returns [extSource] alone for the known suggestion sources,
     * otherwise [source] followed by [extSource].
     */
    @Suppress("ReturnCount")
    fun getEventSource(source: String): String {
        // A null or empty extSource leaves the caller's source unchanged.
        if (extSource.isNullOrEmpty()) return source
        // For example, source "home" with extSource "try other lanes" gives "try other lanes",
        // while extSource "banner" gives "home banner".
        return when (extSource) {
            "search nearby loads", "try other lanes", "suggested destination", "lane suggestion" ->
                extSource.orEmpty()
            else -> "$source $extSource"
        }
    }

    // Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
    // a field on one side without the other shifts every later read and corrupts or crashes the
    // restore.
    @Suppress("ComplexMethod")
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readLong(),
        1 == source.readInt(),
        source.readFloat(),
        source.readValue(null) as Float?,
        source.readValue(null) as Float?,
        source.readValue(null) as Int?,
        source.readValue(null) as Int?,
        source.readValue(null) as Int?,
        source.readValue(null) as Int?,
        source.readValue(null) as Int?,
        source.readValue(null) as Int?,
        source.readValue(LoadSize::class.java.classLoader) as LoadSize,
        ArrayList<Equipment>().apply { source.readList(this, Equipment::class.java.classLoader) },
        source.readValue(null) as String?,
        source.readValue(null) as String?,
        source.readParcelable<ShipmentLocation>(
            ShipmentLocation::class.java.classLoader
        )!!,
        source.readParcelable<ShipmentLocation>(
            ShipmentLocation::class.java.classLoader
        )!!,
        source.readParcelable(Broker::class.java.classLoader),
        source.readValue(null) as Boolean,
        source.readParcelable(EquipmentDetailed::class.java.classLoader),
        source.readValue(null) as Boolean?,
        source.readValue(null) as Boolean?,
        source.readValue(null) as Boolean?,
        source.readValue(null) as Long,
        source.readValue(null) as Long,
        source.readString(),
        ArrayList<TripDetail>().apply { source.readList(this, TripDetail::class.java.classLoader) },
        // parse JSon string from parcel to JsonObject
        source.readString()?.let { json -> JsonParser.parseString(json) as? JsonObject },
        source.readString(),
        source.readString(),
        source.readString(),
        ArrayList<Shipment>().apply { source.readList(this, Shipment::class.java.classLoader) },
        source.readParcelable(ShipmentAllinOneDate::class.java.classLoader),
        source.readValue(null) as Float?,
        source.readValue(null) as Float?,
        source.readValue(null) as Float?,
        source.readString(),
        source.readValue(null) as Boolean,
        source.readValue(null) as Boolean,
        source.readValue(null) as Boolean
    ) {
        // Fields declared outside the primary constructor are restored here, after the constructor
        // call, and must stay last in the same order as the final writes in writeToParcel.
        biddable = source.readValue(null) as Boolean
        searchId = source.readValue(null) as Long?
        suggestId = source.readString()
        extSource = source.readString()
        allInOneExpand = source.readValue(null) as Boolean
    }

    @Suppress("LongMethod", "ComplexMethod")
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // The write order below is the read contract for the Parcel constructor; keep both lists
        // in step.
        parcel?.writeLong(id)
        parcel?.writeLong(age)
        // featured is stored as an int, 1 for true and 0 for false, and read back by comparing
        // with 1.
        parcel?.writeInt((if (featured) 1 else 0))
        parcel?.writeFloat(distance)
        parcel?.writeValue(price)
        parcel?.writeValue(estPrice)
        parcel?.writeValue(length)
        parcel?.writeValue(height)
        parcel?.writeValue(weight)
        parcel?.writeValue(width)
        parcel?.writeValue(isSaveLoads)
        parcel?.writeValue(isSaveBroker)
        // loadSize is read back with a non-null cast, so a null value here would fail on restore.
        parcel?.writeValue(loadSize)
        parcel?.writeList(equipment)
        parcel?.writeValue(comments)
        parcel?.writeValue(description)
        parcel?.writeParcelable(pickup, 0)
        parcel?.writeParcelable(dropOff, 0)
        parcel?.writeParcelable(broker, 0)
        // isNew, bookNow, bidCount, viewCount and the trailing flags are written with writeValue
        // but read back with non-null casts, so they must never be null when written.
        parcel?.writeValue(isNew)
        parcel?.writeParcelable(equipmentDetailed, 0)
        parcel?.writeValue(onboarding)
        parcel?.writeValue(authRequired)
        parcel?.writeValue(bookNow)
        parcel?.writeValue(bidCount)
        parcel?.writeValue(viewCount)
        parcel?.writeString(origin)
        // A null tripDetails or shipmentList comes back as an empty list, not null, after a round
        // trip.
        parcel?.writeList(tripDetails)
        // JsonObject is not parcelable, so callbackParam travels as a JSON string and is parsed
        // back to a JsonObject on read; a string that does not parse to an object becomes null.
        parcel?.writeString(
            if (callbackParam != null) GsonProvider.gson.toJson(callbackParam) else null
        ) // parse JsonObject to JSon string
        parcel?.writeString(urlLoadsText)
        parcel?.writeString(externalId)
        parcel?.writeString(displayType)
        parcel?.writeList(shipmentList)
        parcel?.writeParcelable(allInOneDate, 0)
        parcel?.writeValue(intervalDistance)
        parcel?.writeValue(distanceTotal)
        parcel?.writeValue(priceTotal)
        parcel?.writeString(tripType)
        parcel?.writeValue(promo)
        parcel?.writeValue(deleted)
        parcel?.writeValue(isViewed)
        parcel?.writeValue(biddable)
        parcel?.writeValue(searchId)
        parcel?.writeString(suggestId)
        parcel?.writeString(extSource)
        parcel?.writeValue(allInOneExpand)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** Return complex id [origin + id] */
    val complexId: String
        get() = "$origin$id"

    /**
    * Return the age of the load
    * [age] [ValueUnit] value and abbreviated unit of time
    */
    val ageOfLoad: ValueUnit
        get() = TimeFormatter.toValueUnit(age)

    /**
    * Returns a calculated delivery time. The dropoff date is used if it is set.
    *
    * Otherwise, if the distance is greater than 600 miles,
    * the delivery happens the day after the pickup.
    *
    * Otherwise, the delivery happens on the pickup day.
    */
    @Suppress("MagicNumber")
    fun estimatedDropOffDate(): Long {
        // The dropoff date wins whenever it is set; otherwise the pickup date is used, one day
        // later for trips over 600 miles.
        return when {
            dropOff.hasDate() -> TimeFormatter.parseIsoLocal(
                dropOff.dateLocal.orEmpty()
            )
            // Exactly 600 miles still counts as same-day delivery; only distances strictly greater
            // add 24 hours.
            distance > 600f -> TimeFormatter.parseIsoLocal(
                pickup.dateLocal.orEmpty()
            ) + TimeUnit.DAYS.toMillis(1)
            else -> TimeFormatter.parseIsoLocal(
                pickup.dateLocal.orEmpty()
            )
        }
    }

    /** Return true if shipment has comments */
    fun hasComments(): Boolean {
        return !TextUtils.isEmpty(comments)
    }

    /** Return true if shipment has description */
    fun hasDescription(): Boolean {
        return !TextUtils.isEmpty(description)
    }

    /** Return true if shipment has dropoff loading times */
    fun hasDropOffTime(): Boolean {
        return hasTime(dropOff.dateMillis)
    }

    /** Return true if shipment has broker phone number */
    fun hasPhone(): Boolean {
        return !TextUtils.isEmpty(broker?.phone?.number)
    }

    /** Return true if shipment has separate broker phone number extension */
    fun hasPhoneExtension(): Boolean {
        return !TextUtils.isEmpty(broker?.phone?.ext)
    }

    /** Return true if shipment has pickup loading times */
    fun hasPickupTime(): Boolean {
        return hasTime(pickup.dateMillis)
    }

    // A time of exactly 23:59:00 or 00:00:00 counts as having no real loading time, since those
    // values mark a date without a time of day.
    private fun hasTime(timeMillis: Long): Boolean {
        return !(TimeFormatter.isAtTime(timeMillis, 23, 59, 0) ||
            TimeFormatter.isAtTime(timeMillis, 0, 0, 0))
    }

    fun isAuthRequired(): Boolean {
        return authRequired == true
    }

    /** Return if load is from shipper, no MC# or no DOT# */
    fun isFromShipper(): Boolean {
        // True when either the MC or the DOT number is missing, and also when there is no broker
        // at all.
        return broker?.mc.isNullOrEmpty() || broker?.dot.isNullOrEmpty()
    }

    // Joins this shipment's id with the first id in shipmentList, for example 12 and 34 give
    // "12_34"; it is null for other display types or when the list is null or empty.
    val trihaulId: String?
        get() {
            return if (displayType == TRI_HAUL_LOAD) {
                shipmentList?.getOrNull(0)?.id?.let { second ->
                    "${id}_$second"
                }
            } else {
                null
            }
        }

    // A hot load needs bookNow set and an age under 48 hours, which is 172800000 milliseconds.
    val isHotLoadToBook: Boolean
        get() = bookNow == true && age < TimeUnit.HOURS.toMillis(48)

    /**
     * Evaluates all the mandatory fields for a shipment. If any of the fields are missing,
     * return false.
     */
    @Suppress("ComplexCondition")
    fun isValidShipment(): Boolean {
        // Needs pickup and dropoff coordinates, a pickup local date, a city or a state at both
        // ends, either auth required or a broker phone, and at least one equipment entry.
        return pickup.location?.lat != null && pickup.location
            ?.lng != null && dropOff.location?.lat != null && dropOff
            .location?.lng != null && pickup.dateLocal != null &&
            (pickup.address.city != null || pickup.address.state != null) &&
            (dropOff.address.city != null || dropOff.address.state != null) &&
            (isAuthRequired() || hasPhone()) &&
            equipment.isNotEmpty()
    }

    /**
    * Return price rate per mile
    *
    * Returns 0 if the distance is not positive or the price is missing or not positive
    */
    val ratePerMile: Float
        get() {
            // Returns 0 instead of dividing by zero or a negative distance. For example, a price
            // of 1500 over 500 miles gives 3.0.
            return if (distance > 0) {
                if (price != null && price > 0) price / distance else 0.0f
            } else {
                0.0f
            }
        }

    companion object {
        const val DEFAULT_LOAD = "default"
        const val TRI_HAUL_LOAD = "tri_haul_search"
        const val ALL_IN_ONE_LOAD = "all_in_one"

        const val ORIGIN_LOADSMART = "loadsmart"

        @JvmField
        val CREATOR: Parcelable.Creator<Shipment> =
            object : Parcelable.Creator<Shipment> {
                override fun createFromParcel(source: Parcel): Shipment {
                    return Shipment(source)
                }

                @Suppress("UnsafeCast")
                override fun newArray(size: Int): Array<Shipment?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
