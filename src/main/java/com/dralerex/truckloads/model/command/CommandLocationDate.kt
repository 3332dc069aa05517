/*
 * Describes a stop's appointment window. Gson fills it from snake_case JSON keys, and Android
 * passes it between components as a Parcel. The Parcel constructor and writeToParcel must keep the
 * same field order, because a Parcel has no field names and values are read back purely by
 * position.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Command load location's date.
 */
data class CommandLocationDate(

        @SerializedName("fixed_appt")
        var fixedAppt: Boolean? = null,

        @SerializedName("time_from")
        var timeFrom: Long? = null,

        @SerializedName("time_to")
        var timeTo: Long? = null,

        @SerializedName("timezone")
        var timezone: String? = null,

        @SerializedName("time_from_string")
        var timeFromString: String? = null,

        @SerializedName("time_to_string")
        var timeToString: String? = null,

        @SerializedName("time_location")
        var timeLocation: String? = null,

        @SerializedName("any_time")
        var anytime: Boolean? = null) : Parcelable {

    /**
     * Rebuilds the object by reading fields in exactly the order writeToParcel writes them. The
     * safe casts turn a stored null back into null, so an unset Boolean or Long stays unset
     * instead of becoming false or 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean) {
    }

    /**
     * writeValue is used for the nullable Boolean and Long fields because it records a type tag
     * and can store null. Inserting, removing or reordering a line here needs the same change in
     * the Parcel constructor, or every later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(fixedAppt)
        parcel.writeValue(timeFrom)
        parcel.writeValue(timeTo)
        parcel.writeString(timezone)
        parcel.writeString(timeFromString)
        parcel.writeString(timeToString)
        parcel.writeString(timeLocation)
        parcel.writeValue(anytime)
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because Android's Parcel reading looks up a static
     * member with that name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CommandLocationDate> {
        override fun createFromParcel(parcel: Parcel): CommandLocationDate {
            return CommandLocationDate(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<CommandLocationDate?> {
            return arrayOfNulls(size)
        }
    }
}
