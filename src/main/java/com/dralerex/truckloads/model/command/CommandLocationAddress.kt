/*
 * Models an address returned by the place search, as parsed from JSON, and lets it be passed in a
 * Parcel. It keeps the zip and zip_code keys in separate properties. CommandLocation.from uses
 * zipCode, falls back to zip when zipCode is null, and leaves country out.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An address found by the place search of the fleet screens.
 */
data class CommandLocationAddress(
    @SerializedName("title") var title: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("real_city") var realCity: String? = null,
    @SerializedName("show_city") var showCity: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("zip") var zip: String? = null,
    @SerializedName("zip_code") var zipCode: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
) : Parcelable {

    /**
     * Nine strings are read first, then the two coordinates. The order must match writeToParcel
     * exactly, or the values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(realCity)
        parcel.writeString(showCity)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(zipCode)
        parcel.writeString(country)
        // Coordinates use writeValue, so a missing lat or lng reads back as null instead of 0.0.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandLocationAddress> {
        override fun createFromParcel(parcel: Parcel): CommandLocationAddress = CommandLocationAddress(parcel)

        override fun newArray(size: Int): Array<CommandLocationAddress?> = arrayOfNulls(size)
    }
}
