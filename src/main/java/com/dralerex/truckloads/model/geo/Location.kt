/*
 * Holds a coordinate pair with an optional address and name, read by Gson and passed between
 * Android components as a Parcelable. The Parcel constructor reads the four fields in the same
 * order that writeToParcel writes them. CREATOR hands that constructor to the framework.
 */
package com.dralerex.truckloads.model.geo

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?,
    @SerializedName("address") val address: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable {
    /**
     * readValue keeps nulls, so missing coordinates survive the round trip; reordering either side
     * breaks the pairing.
     */
    constructor(source: Parcel) : this(
        source.readValue(null) as Double?,
        source.readValue(null) as Double?,
        source.readValue(null) as String?,
        source.readValue(null) as String?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeValue(lat)
        dest?.writeValue(lng)
        dest?.writeValue(address)
        dest?.writeValue(name)
    }

    /**
     * Throws IllegalArgumentException with message "lat" or "lng" when that coordinate is null.
     */
    fun toLatLng() = LatLng(requireNotNull(lat) { "lat" }, requireNotNull(lng) { "lng" })

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel): Location = Location(source)
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
