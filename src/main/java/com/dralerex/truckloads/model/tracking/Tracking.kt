/*
 * Models a tracked load going from a pickup location to a dropoff location. Gson fills it from
 * JSON through the @SerializedName keys, and Android's Parcelable lets it pass between components.
 * writeToParcel flattens it into a Parcel, and the Parcel constructor rebuilds it in the same
 * field order. Nested Location and Broker values use their own Parcelable code. Enums go by their
 * JSON name through Gson but by ordinal through a Parcel. The formatted-date properties turn the
 * stored Long timestamps into strings with DateFormatter, using each end's own time zone.
 */
package com.dralerex.truckloads.model.tracking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.Location
import com.dralerex.truckloads.utils.DateFormatter

/**
 * status, enabled and version are var, so they can change on an existing instance. The other
 * properties are fixed once built. carrier, createdAt, fromDate, toDate, nofityEmail and note may
 * be null, and the Parcel round trip keeps that null.
 */
data class Tracking(
    @SerializedName("trackingId")
    val trackingId: Long,

    @SerializedName("fromLocation")
    val fromLocation: Location,

    @SerializedName("toLocation")
    val toLocation: Location,

    @SerializedName("broker")
    val broker: Broker,

    @SerializedName("carrier")
    val carrier: Broker?,

    @SerializedName("createdAt")
    val createdAt: Long?,

    @SerializedName("deleted")
    val deleted: Boolean,

    @SerializedName("fromDate")
    val fromDate: Long?,

    @SerializedName("toDate")
    val toDate: Long?,

    @SerializedName("status")
    var status: Status,

    @SerializedName("enabled")
    var enabled: Boolean,

    @SerializedName("version")
    var version: Int,

    @SerializedName("fromTimeZone")
    val fromTimeZone: TimeZoneString,
    @SerializedName("toTimeZone")
    val toTimeZone: TimeZoneString,
    @SerializedName("nofityArrives")
    val nofityArrives: Boolean,
    @SerializedName("nofityEmail")
    val nofityEmail: String?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("eventStatus")
    val eventStatus: EventStatus
) : Parcelable {

    // Reads fields in the same order writeToParcel writes them
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readParcelable<Location>(Location::class.java.classLoader)!!,
        source.readParcelable<Location>(Location::class.java.classLoader)!!,
        source.readParcelable<Broker>(Broker::class.java.classLoader)!!,
        source.readParcelable<Broker>(Broker::class.java.classLoader),
        source.readValue(Long::class.java.classLoader) as Long?,
        1 == source.readInt(),
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readValue(Long::class.java.classLoader) as Long?,
        Status.values()[source.readInt()],
        1 == source.readInt(),
        source.readInt(),
        TimeZoneString.values()[source.readInt()],
        TimeZoneString.values()[source.readInt()],
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        EventStatus.values()[source.readInt()]
    )

    /**
     * Requires a non-null createdAt. On a Tracking without it, the !! throws a
     * NullPointerException instead of returning a blank string.
     */
    val formatedCreatedAt: String
        get() = DateFormatter.formatTimestamp(createdAt!!)

    /**
     * Formats fromDate in the pickup zone, using fromTimeZone.value (for EST, "EST5EDT"). fromDate
     * must be non-null, just as createdAt must be above.
     */
    val formatedFromDate: String
        get() = DateFormatter.formatInTimeZone(fromDate!!, fromTimeZone.value)

    val formatedToDate: String
        get() = DateFormatter.formatInTimeZone(toDate!!, toTimeZone.value)

    /**
     * value is the display label and color is a color resource id. Several constants share both:
     * ACCEPTED and AUTO both show "Accepted", and PICKUP, PICKEDUP, TRANSPORT and DROPOFF all show
     * "In transit". So the label alone cannot tell them apart.
     */
    enum class Status(val value: String, val color: Int) {
        // The JSON names differ from the constant names in places. ACCEPTED maps to "ACCEPT" and
        // HEADING_TO_PICKUP to "HEADING_PICKUP". Renaming a constant leaves its JSON name
        // unchanged, but reordering constants changes the ordinals used in Parcels.
        @SerializedName("PENDING")
        PENDING("Pending", R.color.statusPending),

        @SerializedName("ACCEPT")
        ACCEPTED("Accepted", R.color.statusAccepted),

        @SerializedName("AUTO")
        AUTO("Accepted", R.color.statusAccepted),

        @SerializedName("HEADING_PICKUP")
        HEADING_TO_PICKUP("Heading to pickup", R.color.statusHeadingToPickup),

        @SerializedName("PICKUP")
        PICKUP("In transit", R.color.statusInTransit),

        @SerializedName("PICKEDUP")
        PICKEDUP("In transit", R.color.statusInTransit),

        @SerializedName("TRANSPORT")
        TRANSPORT("In transit", R.color.statusInTransit),

        @SerializedName("DROPOFF")
        DROPOFF("In transit", R.color.statusInTransit),

        @SerializedName("COMPLETE")
        COMPLETE("Delivered", R.color.statusCompleted),

        @SerializedName("OTHER")
        OTHER("Other", R.color.statusCompleted);

        // Returns the JSON name of this constant by reading its @SerializedName annotation through
        // reflection. Each enum constant is a public static field named after the constant, so
        // ACCEPTED.serializedName() gives "ACCEPT". A constant without the annotation would fail
        // on the !!.
        fun serializedName(): String {
            val serializedName = Status::class.java.getField(name).getAnnotation(SerializedName::class.java)
            return serializedName!!.value
        }
    }

    /**
     * Written to a Parcel by ordinal. The reading constructor indexes values() with that number,
     * so both sides must see the same constant order.
     */
    enum class EventStatus {
        @SerializedName("PAUSE")
        PAUSE,
        @SerializedName("UPLOAD")
        UPLOAD,
        @SerializedName("GPS_LOST")
        GPS_LOST,
        @SerializedName("CLOSE")
        CLOSE,
        @SerializedName("PENDING")
        PENDING,
    }

    /**
     * timezone holds the short abbreviation. value is the zone ID passed to
     * DateFormatter.formatInTimeZone. The names differ for most constants, for example NST is
     * "Canada/Newfoundland" and PST is "PST8PDT". Only UTC uses the same string for both.
     */
    enum class TimeZoneString(val timezone: String, val value: String) {
        @SerializedName("UTC")
        UTC("UTC", "UTC"),

        @SerializedName("NST")
        NST("NST", "Canada/Newfoundland"),

        @SerializedName("AST")
        AST("AST", "Canada/Atlantic"),

        @SerializedName("EST")
        EST("EST", "EST5EDT"),

        @SerializedName("CST")
        CST("CST", "CST6CDT"),

        @SerializedName("MST")
        MST("MST", "MST7MDT"),

        @SerializedName("PST")
        PST("PST", "PST8PDT"),

        @SerializedName("AKST")
        AKST("AKST", "US/Alaska"),

        @SerializedName("HST")
        HST("HST", "US/Hawaii");
    }

    /**
     * Describes both the broker and the optional carrier on a Tracking. Only id is non-null, and
     * every text field may be absent in the JSON.
     */
    data class Broker(
        @SerializedName("id")
        val id: Int,

        @SerializedName("mc")
        val mc: String?,

        @SerializedName("companyName")
        val companyName: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("email")
        val email: String?,

        @SerializedName("phone")
        val phone: String?,

        @SerializedName("phoneExt")
        val phoneExt: String?,

        @SerializedName("dot")
        val dot: String?
    ) : Parcelable {

        /**
         * Reads the id and then the seven strings in exactly the order writeToParcel writes them.
         * Adding a field means changing both methods in the same position.
         */
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(id)
                writeString(mc)
                writeString(companyName)
                writeString(name)
                writeString(email)
                writeString(phone)
                writeString(phoneExt)
                writeString(dot)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Broker> = object : Parcelable.Creator<Broker> {
                override fun createFromParcel(source: Parcel): Broker = Broker(source)
                override fun newArray(size: Int): Array<Broker?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Each write here pairs with one read in the Parcel constructor, in the same place. Moving or
     * adding a line on one side only would shift every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(trackingId)
            writeParcelable(fromLocation, 0)
            writeParcelable(toLocation, 0)
            writeParcelable(broker, 0)
            // carrier may be null. writeParcelable records the null, so readParcelable returns
            // null and no !! is applied on the read side.
            writeParcelable(carrier, 0)
            // Nullable on the model: writeValue keeps a null createdAt, fromDate or toDate, and
            // the reading constructor restores it as null.
            writeValue(createdAt)
            // Booleans travel as 1 or 0. The reader treats only 1 as true.
            writeInt((if (deleted) 1 else 0))
            writeValue(fromDate)
            writeValue(toDate)
            // Enums go by ordinal. If a number is outside values() when read back, the lookup
            // throws instead of falling back to a default.
            writeInt(status.ordinal)
            writeInt(if (enabled) 1 else 0)
            writeInt(version)
            writeInt(fromTimeZone.ordinal)
            writeInt(toTimeZone.ordinal)
            writeInt(if (nofityArrives) 1 else 0)
            writeString(nofityEmail)
            writeString(note)
            writeInt(eventStatus.ordinal)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracking> = object : Parcelable.Creator<Tracking> {
            override fun createFromParcel(source: Parcel): Tracking = Tracking(source)
            override fun newArray(size: Int): Array<Tracking?> = arrayOfNulls(size)
        }
    }
}
