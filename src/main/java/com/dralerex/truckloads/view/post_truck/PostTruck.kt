/*
 * Truck posting model with Gson JSON names on its properties. localType and isExpand are marked
 * @Expose(serialize = false). The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must always change together. Nullable numbers travel
 * through writeValue so a null survives. Booleans are stored in two ways: the AllowNull flags as
 * bytes, and isExpand and exist as boxed values.
 */
package com.dralerex.truckloads.view.post_truck

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.State

data class PostTruck(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("equipment")
    val equipment: String? = null,
    @SerializedName("pickup")
    val pickup: TruckLocation? = null,
    @SerializedName("dropoff")
    val drop_off: TruckLocation? = null,
    @SerializedName("loadSize")
    val loadSize: String? = null,
    @SerializedName("length")
    val length: Int = 0,
    @SerializedName("lengthAllowNull")
    val lengthAllowNull: Boolean = true,
    @SerializedName("weightMax")
    val weightMax: Int? = null,
    @SerializedName("weightMin")
    val weightMin: Int? = null,
    @SerializedName("weightAllowNull")
    val weightAllowNull: Boolean = true,
    @SerializedName("desiredRate")
    val desiredRate: Double? = null,
    @SerializedName("recurring")
    var recurring: Recurring? = null,
    @Expose(serialize = false)
    var localType: String? = null,
    @Expose(serialize = false)
    var isExpand: Boolean = false,
    @SerializedName("dropoffStates")
    val statesList: List<State>? = null,
    @SerializedName("exist")
    var exist: Boolean = false
) : Parcelable {
    /**
     * Each read here mirrors the write in the same position in writeToParcel; a mismatch shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(TruckLocation::class.java.classLoader),
        parcel.readParcelable(TruckLocation::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readParcelable(Recurring::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        mutableListOf<State>().also { list -> parcel.readList(list, State::class.java.classLoader) },
        parcel.readValue(Boolean::class.java.classLoader) as Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(equipment)
        parcel.writeParcelable(pickup, flags)
        parcel.writeParcelable(drop_off, flags)
        parcel.writeString(loadSize)
        parcel.writeInt(length)
        // Stored as 1 or 0 so the constructor's nonzero check restores it.
        parcel.writeByte(if (lengthAllowNull) 1 else 0)
        parcel.writeValue(weightMax)
        parcel.writeValue(weightMin)
        parcel.writeByte(if (weightAllowNull) 1 else 0)
        parcel.writeValue(desiredRate)
        parcel.writeParcelable(recurring, flags)
        parcel.writeString(localType)
        parcel.writeValue(isExpand)
        parcel.writeList(statesList)
        parcel.writeValue(exist)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTruck> = object : Parcelable.Creator<PostTruck> {
            override fun createFromParcel(parcel: Parcel): PostTruck = PostTruck(parcel)

            override fun newArray(size: Int): Array<PostTruck?> = arrayOfNulls(size)
        }
    }
}
