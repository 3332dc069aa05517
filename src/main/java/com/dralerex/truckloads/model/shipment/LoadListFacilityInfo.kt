/*
 * Models a facility at a load stop from JSON and passes it in a Parcel. The Parcel holds two
 * strings, the Float rating, three Long times and eleven Boolean amenity flags. The constructor
 * reads them in exactly the order writeToParcel writes them. Every number and flag goes through
 * writeValue, so a missing field stays null after the round trip.
 */
package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The facility (dock) at a stop of a load: its rating, usual waiting, loading and unloading
 * times (millis) and amenities.
 */
data class LoadListFacilityInfo(
    @SerializedName("facility_id") var facilityId: String? = null,
    @SerializedName("facility_name") var facilityName: String? = null,
    @SerializedName("rating") var rating: Float? = null,
    @SerializedName("waiting_time") var waitingTime: Long? = null,
    @SerializedName("loading_time") var loadingTime: Long? = null,
    @SerializedName("unloading_time") var unloadingTime: Long? = null,
    @SerializedName("docks") var docks: Boolean? = null,
    @SerializedName("appointment") var appointment: Boolean? = null,
    @SerializedName("onsite_parking") var onSiteParking: Boolean? = null,
    @SerializedName("overnight") var overnightParking: Boolean? = null,
    @SerializedName("check_in_early") var checkInEarly: Boolean? = null,
    @SerializedName("free_wifi") var freeWifi: Boolean? = null,
    @SerializedName("lounge") var lounge: Boolean? = null,
    @SerializedName("restroom") var restroom: Boolean? = null,
    @SerializedName("porta_potty") var portaPotty: Boolean? = null,
    @SerializedName("vending_machine") var vendingMachine: Boolean? = null,
    @SerializedName("laundry") var laundry: Boolean? = null
) : Parcelable {

    /**
     * The eleven Boolean reads are identical, so a mistake in their order would not fail. It would
     * only move a flag, for example laundry into vendingMachine. Keep this list and writeToParcel
     * in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facilityId)
        parcel.writeString(facilityName)
        parcel.writeValue(rating)
        // The three times are written as nullable Longs, so a missing waiting time stays null
        // rather than 0.
        parcel.writeValue(waitingTime)
        parcel.writeValue(loadingTime)
        parcel.writeValue(unloadingTime)
        parcel.writeValue(docks)
        parcel.writeValue(appointment)
        // onSiteParking and overnightParking come from the JSON keys onsite_parking and overnight.
        parcel.writeValue(onSiteParking)
        parcel.writeValue(overnightParking)
        parcel.writeValue(checkInEarly)
        parcel.writeValue(freeWifi)
        parcel.writeValue(lounge)
        parcel.writeValue(restroom)
        parcel.writeValue(portaPotty)
        parcel.writeValue(vendingMachine)
        parcel.writeValue(laundry)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoadListFacilityInfo> {
        override fun createFromParcel(parcel: Parcel): LoadListFacilityInfo = LoadListFacilityInfo(parcel)

        override fun newArray(size: Int): Array<LoadListFacilityInfo?> = arrayOfNulls(size)
    }
}
