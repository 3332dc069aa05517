/*
 * Holds a two-driver team record tied to a load, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * the eighteen fields in declaration order, and the Parcel constructor reads them back in that
 * same order. A field added, removed or reordered in one must change in the other, or every later
 * field is read from the wrong slot.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON can stay null instead of needing a
 * default.
 */
data class CommandLoadTeamDriver(
    @SerializedName(value = "id") val id: Long?,
    @SerializedName(value = "primary_driver") val primaryDriver: CommandLoadDriver?,
    @SerializedName(value = "secondly_driver") val secondlyDriver: CommandLoadDriver?,
    @SerializedName(value = "teamId") val teamId: Long?,
    @SerializedName(value = "primaryDriverName") val primaryDriverName: String?,
    @SerializedName(value = "primaryDriverId") val primaryDriverId: Long?,
    @SerializedName(value = "secondlyDriverId") val secondlyDriverId: Long?,
    @SerializedName(value = "secondlyDriverName") val secondlyDriverName: String?,
    @SerializedName(value = "status") val status: String?,
    @SerializedName(value = "newLoadId") val newLoadId: String?,
    @SerializedName(value = "loadStatus") val loadStatus: String?,
    @SerializedName(value = "currentLoadId") val currentLoadId: Long?,
    @SerializedName(value = "team_name") val teamName: String?,
    @SerializedName(value = "work_status") val workStatus: String?,
    @SerializedName(value = "primaryDriverImageUrl") val primaryDriverImageUrl: String?,
    @SerializedName(value = "secondlyDriverImageUrl") val secondlyDriverImageUrl: String?,
    @SerializedName(value = "primaryAvatar") val primaryAvatar: String?,
    @SerializedName(value = "secondlyAvatar") val secondlyAvatar: String?
):Parcelable
{
    // readValue returns an untyped object, and the safe cast turns null, or any non-Long value,
    // into null. The fifth read fills primaryDriverName because the fifth write is
    // primaryDriverName.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(CommandLoadDriver::class.java.classLoader),
        parcel.readParcelable(CommandLoadDriver::class.java.classLoader),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so a null Long comes back as null rather
        // than 0.
        parcel.writeValue(id)
        // A null driver is written as a null marker, and readParcelable then returns null.
        parcel.writeParcelable(primaryDriver, flags)
        parcel.writeParcelable(secondlyDriver, flags)
        parcel.writeValue(teamId)
        parcel.writeString(primaryDriverName)
        parcel.writeValue(primaryDriverId)
        parcel.writeValue(secondlyDriverId)
        parcel.writeString(secondlyDriverName)
        parcel.writeString(status)
        parcel.writeString(newLoadId)
        parcel.writeString(loadStatus)
        parcel.writeValue(currentLoadId)
        parcel.writeString(teamName)
        parcel.writeString(workStatus)
        parcel.writeString(primaryDriverImageUrl)
        parcel.writeString(secondlyDriverImageUrl)
        parcel.writeString(primaryAvatar)
        parcel.writeString(secondlyAvatar)
    }

    // Zero means the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up the static field named CREATOR, which this named companion provides, to
    // rebuild instances.
    companion object CREATOR : Parcelable.Creator<CommandLoadTeamDriver> {
        override fun createFromParcel(parcel: Parcel): CommandLoadTeamDriver {
            return CommandLoadTeamDriver(parcel)
        }

        /**
         * The framework fills the all-null array after creating it.
         */
        override fun newArray(size: Int): Array<CommandLoadTeamDriver?> {
            return arrayOfNulls(size)
        }
    }

}
