/*
 * Describes the place of a load stop, parsed from JSON and passed in a Parcel, and converts it to
 * a map point. The companion builds one from a place-search address. It takes that address's
 * zipCode and falls back to zip when zipCode is null, and it leaves out country. toLatLng gives a
 * LatLng only when both coordinates are present.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * The place of a stop of a fleet load.
 */
data class CommandLocation(
    @SerializedName("title") var title: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("real_city") var realCity: String? = null,
    @SerializedName("show_city") var showCity: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("zip_code") var zipCode: String? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
) : Parcelable {

    /**
     * Reads the seven strings and then the two coordinates, in the same order writeToParcel writes
     * them.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.writeString(zipCode)
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    override fun describeContents(): Int = 0

    /**
     * The map point of this stop, or null while either coordinate is missing.
     */
    fun toLatLng(): LatLng? {
        // The local vals shadow the mutable properties, so the values checked for null are the
        // same ones passed to LatLng. With lat 41.8 and lng null, the second line returns null.
        val lat = lat ?: return null
        val lng = lng ?: return null
        return LatLng(lat, lng)
    }

    companion object CREATOR : Parcelable.Creator<CommandLocation> {
        /**
         * The stop location of an address picked in the place search.
         */
        fun from(address: CommandLocationAddress): CommandLocation = CommandLocation(
            address.title, address.address, address.city, address.realCity, address.showCity,
            address.state, address.zipCode ?: address.zip, address.lat, address.lng
        )

        override fun createFromParcel(parcel: Parcel): CommandLocation = CommandLocation(parcel)

        override fun newArray(size: Int): Array<CommandLocation?> = arrayOfNulls(size)
    }
}
