package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.model.geo.Location
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The pickup or drop-off of a load: where (coordinates and city, state, zip), when (the local date
 * and time at the stop, ISO text without a zone) and the deadhead miles from the searched origin or
 * destination.
 */
data class ShipmentLocation(
    @SerializedName("location") val location: Location,
    @SerializedName("address") val address: ShipmentAddress,
    @SerializedName("date_local") val dateLocal: String? = null,
    @SerializedName("deadhead") var deadhead: Float = 0f
) : Parcelable {

    /**
     * The local date and time read as if it were UTC, so that the wall-clock time survives in any
     * zone; 0 when there is no date.
     */
    val dateMillis: Long
        get() {
            val text = dateLocal ?: return 0L
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.parse(text)?.time ?: 0L
            } catch (e: ParseException) {
                0L
            }
        }

    fun hasDate(): Boolean = !dateLocal.isNullOrEmpty()

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Location>(Location::class.java.classLoader)!!,
        parcel.readParcelable<ShipmentAddress>(ShipmentAddress::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(address, flags)
        parcel.writeString(dateLocal)
        parcel.writeFloat(deadhead)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShipmentLocation> {
        override fun createFromParcel(parcel: Parcel): ShipmentLocation = ShipmentLocation(parcel)

        override fun newArray(size: Int): Array<ShipmentLocation?> = arrayOfNulls(size)
    }
}
