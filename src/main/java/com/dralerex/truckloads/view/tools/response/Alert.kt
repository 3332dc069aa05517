/*
 * Holds an alert that Gson fills from the serialized names and that travels between Android
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must always change together. The CREATOR companion
 * rebuilds alerts from parcels and also carries the DiffUtil callback for alert lists.
 */
package com.dralerex.truckloads.view.tools.response

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * A saved search or load alert: the origin, destinations, equipment, pickup dates, size, weight
 * and length limits (allow-null flags also match loads that give no weight or length), whether it
 * is switched on, and when its results were last checked.
 */
data class Alert(
    @SerializedName("id") var id: Long,
    @SerializedName("name") var name: String? = null,
    @SerializedName("equipments") var equipments: List<String>? = null,
    @SerializedName("deleted") var isDeleted: Boolean,
    @SerializedName("enabled") var isEnabled: Boolean,
    @SerializedName("from_location") var fromLocation: AlterLocation,
    @SerializedName("user_id") var userId: Long,
    @SerializedName("length") var length: Int? = null,
    @SerializedName("load_size") var loadSize: String,
    @SerializedName("pickup_end") var pickupEnd: String? = null,
    @SerializedName("pickup_start") var pickupStart: String? = null,
    @SerializedName("to_location") var toLocation: ToLocation? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("last_checked_at") var lastCheckedAt: String? = null,
    @SerializedName("count") var count: Int,
    @SerializedName("weight_max") var weightMax: Int? = null,
    @SerializedName("weight_min") var weightMin: Int? = null,
    @SerializedName("weight_allow_null") var isWeightAllowNull: Boolean,
    @SerializedName("length_allow_null") var isLengthAllowNull: Boolean
) : Parcelable {

    /**
     * Each read must match the type and position of its write in writeToParcel, or every later
     * field is read wrongly; the `!!` on the origin and the load size relies on both having been
     * written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable<AlterLocation>(AlterLocation::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ToLocation::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Same search as the other alert: origin, destination, equipment, pickup dates, size, weight
     * and length limits. Id, name, owner, switch and check times don't count.
     */
    fun matchesCriteria(other: Alert): Boolean =
        fromLocation == other.fromLocation && toLocation == other.toLocation &&
            equipments.orEmpty().toSet() == other.equipments.orEmpty().toSet() &&
            pickupStart == other.pickupStart && pickupEnd == other.pickupEnd &&
            loadSize == other.loadSize && length == other.length &&
            weightMin == other.weightMin && weightMax == other.weightMax &&
            isWeightAllowNull == other.isWeightAllowNull && isLengthAllowNull == other.isLengthAllowNull

    /**
     * Same order as the parcel constructor's arguments, so pickupEnd goes before pickupStart here
     * as well.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null rather than an empty list.
        parcel.writeStringList(equipments)
        // Each flag takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeParcelable(fromLocation, flags)
        parcel.writeLong(userId)
        // writeValue tags the value's type, so a null length comes back as null and a number comes
        // back as an Int through readValue and `as? Int`.
        parcel.writeValue(length)
        parcel.writeString(loadSize)
        parcel.writeString(pickupEnd)
        parcel.writeString(pickupStart)
        parcel.writeParcelable(toLocation, flags)
        parcel.writeString(createdAt)
        parcel.writeString(lastCheckedAt)
        // count is never null, so a plain int is enough here, unlike the nullable weights below.
        parcel.writeInt(count)
        parcel.writeValue(weightMax)
        parcel.writeValue(weightMin)
        parcel.writeByte(if (isWeightAllowNull) 1 else 0)
        parcel.writeByte(if (isLengthAllowNull) 1 else 0)
    }

    /**
     * The parcel holds no file descriptors, so there are no special contents to flag.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android looks up that field by name when it unparcels
     * an Alert.
     */
    companion object CREATOR : Parcelable.Creator<Alert> {
        /**
         * List diffing for the saved-search list: the same id is the same alert.
         */
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<Alert>() {
            // Rows are matched by id alone, so an edited alert keeps its row, which is then
            // updated rather than removed and inserted again.
            override fun areItemsTheSame(oldItem: Alert, newItem: Alert): Boolean = oldItem.id == newItem.id

            // Data-class equality compares every constructor property, including count and
            // lastCheckedAt, so a fresh check rebinds the row; unlike matchesCriteria, the order
            // of the equipment list counts here.
            override fun areContentsTheSame(oldItem: Alert, newItem: Alert): Boolean = oldItem == newItem
        }

        /**
         * Delegates to the parcel constructor, which expects the layout written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Alert = Alert(parcel)

        override fun newArray(size: Int): Array<Alert?> = arrayOfNulls(size)
    }
}
