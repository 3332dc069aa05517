/*
 * City, state and optional zip of a shipment stop, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, or fields come back swapped. formattedAddress builds the display text.
 */
package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Represents address fields for a shipment
 */
data class ShipmentAddress(
  @SerializedName("city") val city: String?,
  @SerializedName("state") val state: String?,
  @SerializedName("zip") val zip: String? = null
) : Parcelable {
  /**
   * Reads city, state, then zip in the order writeToParcel writes them; zip was written with
   * writeValue, so it is read back with readValue and cast.
   */
  constructor(source: Parcel) : this(
    source.readString(),
    source.readString(),
    source.readValue(null) as String?
  )

  /**
   * Joins both parts with ", " when city and state are non-empty, for example "Austin, TX"; with
   * city "" and state "TX" it returns just "TX".
   */
  fun formattedAddress(): String {
    return when {
      city.isNullOrEmpty() || state.isNullOrEmpty() -> {
        if (city.isNullOrEmpty()) {
          "$state"
        } else {
          "$city"
        }
      }
      else -> "$city, $state"
    }
  }

  override fun describeContents() = 0

  /**
   * A null dest is skipped by the safe calls, so nothing is written.
   */
  override fun writeToParcel(dest: Parcel?, flags: Int) { with(dest) {
    this?.writeString(city)
    this?.writeString(state)
    this?.writeValue(zip)
  } }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShipmentAddress> = object : Parcelable.Creator<ShipmentAddress> {
      override fun createFromParcel(source: Parcel): ShipmentAddress = ShipmentAddress(source)
      override fun newArray(size: Int): Array<ShipmentAddress?> = arrayOfNulls(size)
    }
  }
}
