/*
 * Holds a place's coordinates, a short display address and its parts, built from a place-details
 * response, an Android Address or a ShipmentLocation, and passed around as a Parcelable. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dralerex.truckloads.model.geo

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import app.format.AddressFormatter
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.shipment.ShipmentLocation

data class LocationAddress(
    @SerializedName("latitude") var latitude: Double?,
    @SerializedName("longitude") var longitude: Double?,
    @SerializedName("address") var address: String,
    @SerializedName("city") var city: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("zipCode") var zipCode: String?,
    @SerializedName("country") var country: String?
) : Parcelable {

    /**
     * Only latitude, longitude and address count, so two values with the same point and text but a
     * different city or zip are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is LocationAddress)
            return false
        return latitude == other.latitude && longitude == other.longitude && address == other.address
    }

    /**
     * Mixes the same three fields as equals with the usual 31 multiplier, using 0 for a null
     * coordinate, so equal values hash alike.
     */
    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        return result
    }

    /**
     * Coordinates come from geometry.location, and address is the short city/state/country string
     * from AddressFormatter rather than formattedAddress.
     */
    constructor(placeDetails: PlaceDetails) : this(
        placeDetails.geometry.location.lat,
        placeDetails.geometry.location.lng,
        AddressFormatter.getShortAddressString(placeDetails.city, placeDetails.state, placeDetails.country),
        placeDetails.city,
        placeDetails.state,
        placeDetails.postalCode,
        placeDetails.country
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationAddress> = object : Parcelable.Creator<LocationAddress> {
            override fun createFromParcel(source: Parcel): LocationAddress = LocationAddress(source)

            override fun newArray(size: Int): Array<LocationAddress?> = arrayOfNulls(size)
        }

        // adminArea goes through State.getStateCodeOrName first, so the state field and the short
        // address use the same form.
        fun from(address: Address): LocationAddress {
            val city = address.locality
            val state = State.getStateCodeOrName(address.adminArea)
            val country = address.countryCode
            val shortAddress = AddressFormatter.getShortAddressString(city, state, country)

            return LocationAddress(address.latitude, address.longitude, shortAddress, city, state, address.postalCode, country)
        }

        // Country is always set to the empty string here, and address becomes empty when
        // formattedAddress returns null; a null location leaves both coordinates null.
        fun from(sl: ShipmentLocation): LocationAddress =
            LocationAddress(sl.location?.lat, sl.location?.lng, sl.address.formattedAddress().orEmpty(), sl.address.city, sl.address.state, sl.address.zip, "")
    }

    /**
     * Reads fields in the order writeToParcel writes them; address is forced non-null with !! to
     * match its non-null property.
     */
    constructor(src: Parcel) : this(
        src.readValue(Double::class.java.classLoader) as Double?,
        src.readValue(Double::class.java.classLoader) as Double?,
        src.readString()!!,
        src.readString(),
        src.readString(),
        src.readString(),
        src.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeString(country)
    }

    /**
     * Keeps only the coordinates; the address text and its parts are dropped.
     */
    fun toLocation():Location = Location(latitude,longitude)
}
