/*
 * Booking is a Realm-stored record of a booked shipment that can also be passed between Android
 * components as a Parcelable. Instances come from the primary constructor, from the no-argument
 * constructor Realm uses, or from the Parcel constructor, which must read fields in exactly the
 * order writeToParcel writes them. Most getters derive values from stored strings: the status text
 * becomes a BookingStatus, the equipment JSON is parsed with Gson, ISO dates become milliseconds,
 * and attached files are filtered by type to find document URLs.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable

import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.EquipmentDetailed

import app.util.GsonProvider
import app.util.TimeFormatter

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Booking(
        @PrimaryKey
        var id: String,
        var status: String = "",
        var rate: Float? = null,
        var title: String? = null,
        var titleBg: String? = null,
        var createdAt: String = "",
        var updatedAt: String = "",
        var origin: String? = null,
        var shipmentId: Long,
        var brokerId: Long = -1,
        var fromAddress: String? = null,
        var toAddress: String? = null,
        var shipmentPickupDate: String? = null,
        var shipmentDropoffDate: String? = null,
        var shipmentDistance: Float? = null,
        var deadhead: Float? = null,
        var brokerCompanyName: String? = null,
        var brokerPhone: String? = null,
        var shipmentSize: String? = null,
        var shipmentWeight: String? = null,
        var equipmentDetailed: String? = null,
        var rejecter: String? = null,
        var attachedFiles: RealmList<AttachedFile> = RealmList(),

        var subStatus: String? = null,
        var biddable: Boolean = false,
        var bidPrice: Long? = null,

        var counterInfo: CounterInfo? = null,
        var bottomInfo: BottomInfo? = null,

        ) : RealmObject(), Parcelable {

    /**
     * Realm needs a no-argument constructor to create instances, so this one supplies the two
     * required values as an empty id and a shipmentId of -1.
     */
    constructor() : this(id = "", shipmentId = -1)

    @Transient
    private var bookingStatus: BookingStatus = BookingStatus.PENDING

    @Transient
    private var pickupDateMillis: Long = 0

    @Transient
    private var updatedAtMillis: Long = 0

    @Transient
    private var billOfLadingUrl: String? = null

    /**
     * Each read matches the position of a write in writeToParcel. The non-null assertions cover
     * id, status, createdAt and updatedAt, which are non-null properties and so are always written
     * as strings. Nullable Float and Long values go through readValue so that a null survives the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            RealmList<AttachedFile>().apply { parcel.readList(this, AttachedFile::class.java.classLoader) },
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readParcelable(CounterInfo::class.java.classLoader),
            parcel.readParcelable(BottomInfo::class.java.classLoader))

    /**
     * A new property must be written here and read back at the same position in the Parcel
     * constructor, or every later field is read as the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeValue(rate)
        parcel.writeString(title)
        parcel.writeString(titleBg)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(origin)
        parcel.writeLong(shipmentId)
        parcel.writeLong(brokerId)
        parcel.writeString(fromAddress)
        parcel.writeString(toAddress)
        parcel.writeString(shipmentPickupDate)
        parcel.writeString(shipmentDropoffDate)
        parcel.writeValue(shipmentDistance)
        parcel.writeValue(deadhead)
        parcel.writeString(brokerCompanyName)
        parcel.writeString(brokerPhone)
        parcel.writeString(shipmentSize)
        parcel.writeString(shipmentWeight)
        parcel.writeString(equipmentDetailed)
        parcel.writeString(rejecter)
        parcel.writeList(attachedFiles)
        parcel.writeString(subStatus)
        // The Boolean travels as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (biddable) 1 else 0)
        parcel.writeValue(bidPrice)
        parcel.writeParcelable(counterInfo, flags)
        parcel.writeParcelable(bottomInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val REJECTER_BROKER_CANCEL = "broker_cancel"
        const val REJECTER_BROKER_REJECT = "broker_reject"
        const val REJECTER_CARRIER = "carrier"
        const val REJECTER_SHIPPER = "shipper"
        const val REJECTER_SYSTEM = "system"

        @JvmField
        val CREATOR: Parcelable.Creator<Booking> = object : Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking {
                return Booking(parcel)
            }

            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The status is upper-cased and compared with the enum constant names, so "pending" and
     * "Pending" both give PENDING. Any text with no matching name, including the empty default,
     * gives UNKNOWN.
     */
    fun getBookingStatus(): BookingStatus {
        for (status in BookingStatus.values()) {
            if (status.name.equals(this.status.uppercase())) return status
        }
        return BookingStatus.UNKNOWN
    }

    /**
     * Gson returns null for a null JSON string. Either that or an empty details map falls back to
     * a single entry that maps Equipment.Any's description to an empty list, so callers always get
     * at least one equipment entry.
     */
    fun getEquipment(): EquipmentDetailed {
        return GsonProvider.gson.fromJson(equipmentDetailed, EquipmentDetailed::class.java).let { equipmentDetailed ->
            if (equipmentDetailed == null || equipmentDetailed.details.isEmpty()) {
                EquipmentDetailed(hashMapOf(Equipment.Any.description to emptyList()))
            } else {
                equipmentDetailed
            }
        }
    }

    /**
     * A missing dropoff date gives 0 instead of reaching the parser.
     */
    fun getDropoffDateMillis(): Long {
        return shipmentDropoffDate?.let { TimeFormatter.parseIsoDate(it) } ?: 0
    }

    fun getPickupDateMillis(): Long {
        return shipmentPickupDate?.let { TimeFormatter.parseIsoDate(it) } ?: 0
    }

    /**
     * The origin text is joined directly to the id, so origin "abc" and shipmentId 42 give
     * "abc42". A null origin gives "null42".
     */
    fun getShipmentComplexId(): String {
        return origin.toString() + shipmentId
    }

    /**
     * Unlike the pickup and dropoff getters, this has no null check, because updatedAt is a
     * non-null property.
     */
    fun getUpdatedAtMillis(): Long {
        return TimeFormatter.parseIsoDate(updatedAt)
    }

    /**
     * Among the files of type bill_of_lading, this returns the URL of the one with the greatest
     * updatedAt. It returns null when there is no such file.
     */
    fun getBillOfLadingUrl(): String? {
        return attachedFiles
                .filter { it.type == "bill_of_lading" }
                .sortedByDescending { it.updatedAt }
                .firstOrNull()?.url
    }

    /**
     * This returns the URL of every rate_confirmation file in list order, or an empty list when
     * there are none.
     */
    fun getRateConfirmationUrl(): List<String> {
        return attachedFiles.filter { it.type == "rate_confirmation" }.map { it.url }
    }

    fun setBillOfLadingUrl(billOfLadingUrl: String?) {
        this.billOfLadingUrl = billOfLadingUrl
    }
}
