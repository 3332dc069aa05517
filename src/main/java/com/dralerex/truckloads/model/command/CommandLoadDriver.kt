/*
 * Models a fleet driver from JSON and moves it through a Parcel. The Parcel constructor reads
 * sixteen values in exactly the order writeToParcel writes them. Adding, removing or reordering a
 * property therefore means changing both lists the same way. Numbers and booleans go through
 * writeValue and readValue so their nulls survive, and the strings use writeString and readString,
 * which also carry null.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A driver of the fleet as listed and as assigned to a load, with the hours-of-service clocks.
 */
data class CommandLoadDriver(
    @SerializedName("driverId") var id: Long? = null,
    @SerializedName("driverName") var name: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("currentLocation") var lastKnownLocation: String? = null,
    @SerializedName("driverConnectedEld") var connectedELD: Boolean? = null,
    @SerializedName("newLoadId") var newLoadId: String? = null,
    @SerializedName("currentLoadId") var currentLoadId: Long? = null,
    @SerializedName("flag") var flag: Boolean? = null,
    @SerializedName("breakTime") var breakTime: String? = null,
    @SerializedName("driveTime") var driveTime: String? = null,
    @SerializedName("shiftTime") var shiftTime: String? = null,
    @SerializedName("cycleTime") var cycleTime: String? = null,
    @SerializedName("content") var content: String? = null
) : Parcelable {

    /**
     * Each as? cast turns a value of another type, or null, into null instead of throwing. For
     * example, a missing id stays null rather than becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(avatar)
        parcel.writeString(lastKnownLocation)
        parcel.writeValue(connectedELD)
        // newLoadId is text while currentLoadId is a Long, so the two ids use different writers.
        // Keep each one matched to its read in the constructor.
        parcel.writeString(newLoadId)
        parcel.writeValue(currentLoadId)
        parcel.writeValue(flag)
        // The four clock values are kept as the text received and are written as plain strings.
        parcel.writeString(breakTime)
        parcel.writeString(driveTime)
        parcel.writeString(shiftTime)
        parcel.writeString(cycleTime)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandLoadDriver> {
        override fun createFromParcel(parcel: Parcel): CommandLoadDriver = CommandLoadDriver(parcel)

        override fun newArray(size: Int): Array<CommandLoadDriver?> = arrayOfNulls(size)
    }
}
