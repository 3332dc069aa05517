package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RateBar(
        @SerializedName("thisWeek")
        val avgPrice: String?,
        @SerializedName("compare")
        val priceTrend: Float?,
        @SerializedName("dropOffState")
        val dropOffState: String?,
        @SerializedName("imgData")
        val chartData: FloatArray?) : Parcelable {

    /**
     * isFailed is not written to the parcel, so a restored instance always starts with it false.
     */
    var isFailed = false

    /**
     * Nullable fields are written as they are, so an instance with a null avgPrice, priceTrend
     * or dropOffState is parcelled intact.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avgPrice)
        parcel.writeValue(priceTrend)
        parcel.writeString(dropOffState)
        parcel.writeFloatArray(chartData)
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are read back in the same order writeToParcel writes them; reordering either side
     * corrupts the restored values.
     */
    companion object CREATOR : Parcelable.Creator<RateBar> {
        override fun createFromParcel(parcel: Parcel): RateBar = RateBar(parcel)

        override fun newArray(size: Int): Array<RateBar?> = arrayOfNulls(size)
    }

    /**
     * chartData is read back as nullable, so a null array written by writeFloatArray is restored
     * as null.
     */
    constructor(parcel: Parcel) : this(
            avgPrice = parcel.readString(),
            priceTrend = parcel.readValue(Float::class.java.classLoader) as Float?,
            dropOffState = parcel.readString(),
            chartData = parcel.createFloatArray()
    )
}
