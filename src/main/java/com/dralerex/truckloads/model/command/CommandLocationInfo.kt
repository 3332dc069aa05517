/*
 * Describes one stop of a load: its place, time window, contacts, distance and facility details.
 * Like CommandLocationDate it is mapped from JSON by Gson and passed through a Parcel. The nested
 * CommandLocation, CommandLocationDate and LoadListFacilityInfo objects are written as Parcelables
 * inside this one's Parcel. The constructor and writeToParcel therefore share one strict
 * positional field order.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.shipment.LoadListFacilityInfo

/**
 * Command load location info.
 */
data class CommandLocationInfo(

        @SerializedName("id")
        var id: Long? = null,

        @SerializedName("location")
        var location: CommandLocation? = null,

        @SerializedName("time")
        var time: CommandLocationDate? = null,

        @SerializedName("notes")
        var notes: String? = null,

        @SerializedName("contact_name")
        var contactName: String? = null,

        @SerializedName("contact_number")
        var contactNumber: String? = null,

        @SerializedName("business_name")
        var businessName: String? = null,

        @SerializedName("stop_activity")
        var stopActivity: String? = null,

        @SerializedName("distance")
        var distance: Float? = null,

        @SerializedName("street")
        var street: String? = null,

        @SerializedName("handling_time")
        var handlingTime: Long? = null,

        @SerializedName("facility_info")
        var facilityInfo: LoadListFacilityInfo? = null) : Parcelable {

    /**
     * Reads the twelve fields in writeToParcel's order. Nested objects are read with their own
     * class's class loader, so the parcel can rebuild their concrete types. A field that was
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readParcelable(CommandLocation::class.java.classLoader),
            parcel.readParcelable(CommandLocationDate::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readParcelable(LoadListFacilityInfo::class.java.classLoader)) {
    }

    /**
     * writeParcelable stores a nested object's class name before its data, which lets the reader
     * find its CREATOR. It also accepts null, so a stop without a location, time or facility info
     * still round-trips. Any change in order here must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(time, flags)
        parcel.writeString(notes)
        parcel.writeString(contactName)
        parcel.writeString(contactNumber)
        parcel.writeString(businessName)
        parcel.writeString(stopActivity)
        // Distance is a nullable Float, so it goes through writeValue to keep its type and any
        // null.
        parcel.writeValue(distance)
        parcel.writeString(street)
        parcel.writeValue(handlingTime)
        parcel.writeParcelable(facilityInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find the factory that rebuilds CommandLocationInfo from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CommandLocationInfo> {
        override fun createFromParcel(parcel: Parcel): CommandLocationInfo {
            return CommandLocationInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommandLocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
