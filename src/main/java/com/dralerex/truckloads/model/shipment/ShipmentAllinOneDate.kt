/*
 * Pickup day and optional begin and end hours of a shipment, as strings filled by Gson and
 * parcelled between Android components. The two has checks report whether an hour string is
 * present. The Parcel constructor reads the three strings in the order writeToParcel writes them,
 * and the two must stay in step.
 */
package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Represents the pickup day and pickup hours of a shipment
 */
data class ShipmentAllinOneDate(
  @SerializedName("pickup_day") val pickup_day: String?,
  @SerializedName("pickup_hour_begin") val pickup_hour_begin: String?,
  @SerializedName("pickup_hour_end") val pickup_hour_end: String? = null
) : Parcelable {
  constructor(source: Parcel) : this(
    source.readString(),
    source.readString(),
    source.readString()
  )

  /**
   * True only when the begin hour is neither null nor empty, so a blank "" from the server counts
   * as absent.
   */
  fun hasPickup_hour_begin() : Boolean{
    return !pickup_hour_begin.isNullOrEmpty()
  }

  /**
   * Same rule for the end hour, which defaults to null when Gson omits it.
   */
  fun hasPickup_hour_endDate() : Boolean{
    return !pickup_hour_end.isNullOrEmpty()
  }
  override fun describeContents() = 0

  /**
   * With a null dest, the safe calls write nothing.
   */
  override fun writeToParcel(dest: Parcel?, flags: Int): Unit = with(dest) {
    this?.writeString(pickup_day)
    this?.writeString(pickup_hour_begin)
    this?.writeString(pickup_hour_end)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShipmentAllinOneDate> = object : Parcelable.Creator<ShipmentAllinOneDate> {
      override fun createFromParcel(source: Parcel): ShipmentAllinOneDate = ShipmentAllinOneDate(source)
      override fun newArray(size: Int): Array<ShipmentAllinOneDate?> = arrayOfNulls(size)
    }
  }
}
