/*
 * Gson fills the fields from the JSON keys named in SerializedName. writeToParcel flattens the
 * stop into a Parcel, and CREATOR rebuilds it through the Parcel constructor, which must read the
 * fields in exactly the order they are written.
 */
package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One stop of a multi-stop load, in trip order (num): P for a pickup, D for a drop-off, with the
 * miles from the stop before and the facility there.
 */
data class TripDetail(
    @SerializedName("num") var num: Int? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("zip") var zip: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("location") var location: String? = null,
    @SerializedName("distance") var distance: Double? = null,
    @SerializedName("date_local_start_format") var dateLocalStartFormat: String? = null,
    @SerializedName("facility_info") var facilityInfo: LoadListFacilityInfo? = null
) : Parcelable {

    /**
     * Reads follow writeToParcel's order, since each read takes the next value in the parcel; one
     * read out of step would hand one field's value to another.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readParcelable(LoadListFacilityInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null num is written as null and read back
        // as null rather than 0.
        parcel.writeValue(num)
        parcel.writeString(type)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(country)
        parcel.writeString(location)
        // As with num, a missing distance stays null after the round trip.
        parcel.writeValue(distance)
        parcel.writeString(dateLocalStartFormat)
        // A null facilityInfo is written as null and read back as null.
        parcel.writeParcelable(facilityInfo, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<TripDetail> {
        override fun createFromParcel(parcel: Parcel): TripDetail = TripDetail(parcel)

        override fun newArray(size: Int): Array<TripDetail?> = arrayOfNulls(size)
    }
}
