/*
 * Holds one load record that Gson fills from JSON through the SerializedName keys, and that can be
 * flattened into an Android Parcel to pass between components. writeToParcel writes every property
 * in one fixed sequence, and the Parcel constructor reads them back in that same sequence. CREATOR
 * is the entry Android calls to rebuild a CommandLoad, and it goes through that constructor.
 * Nested records travel as Parcelables, and nullable numbers and flags travel as tagged values, so
 * a null written on one side comes back as null on the other.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has a default, so Kotlin also generates a no-argument
 * constructor; a JSON key that is absent leaves its property null. The properties financial, truck
 * and trailer are val, so they can only be set at construction or by Gson.
 */
data class CommandLoad(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("pickup") var pickup: CommandLocationInfo? = null,
    @SerializedName("delivery") var delivery: CommandLocationInfo? = null,
    @SerializedName("customer_info") var customerInfo: CommandCustomer? = null,
    @SerializedName("customer_person") var customerPerson: CommandContactPerson? = null,
    @SerializedName("driver") var driver: CommandLoadDriver? = null,
    @SerializedName("financial") val financial: CommandFinancial? = null,
    @SerializedName("notes") var notes: String? = null,
    @SerializedName("price") var price: Float? = null,
    @SerializedName("reject_reason") var rejectReason: String? = null,
    @SerializedName("assigned_route") var assignedRoute: String? = null,
    @SerializedName("equip_type") var equipType: String? = null,
    @SerializedName("weight") var weight: Double? = null,
    @SerializedName("load_id") var loadId: String? = null,
    @SerializedName("distance") var distance: Double? = null,
    @SerializedName("status_load") var statusLoad: String? = null,
    @SerializedName("status_time_line") var statusTimeLine: String? = null,
    @SerializedName("accid") var accid: Long? = null,
    @SerializedName("status_web") var statusWeb: String? = null,
    @SerializedName("status_app") var statusApp: String? = null,
    @SerializedName("reference") var reference: String? = null,
    @SerializedName("dispatch_stop_point_list") var dispatchStopPointList: List<CommandLocationInfo>? = null,
    @SerializedName("stop_distance") var stopDistance: Double? = null,
    @SerializedName("estimate_distance") var estimateDistance: Double? = null,
    @SerializedName("estimate_time") var estimateTime: Long? = null,
    @SerializedName("estimate_gallon") var estimateGallon: Long? = null,
    @SerializedName("time_config") var timeConfig: String? = null,
    @SerializedName("team_load") var teamLoad: Boolean? = null,
    @SerializedName("team_driver") var teamDriver: CommandLoadTeamDriver? = null,
    @SerializedName("document") var document: CommandLoadDocument? = null,
    @SerializedName("owner_name") var ownerName: String? = null,
    @SerializedName("owner_id") var ownerId: Long? = null,
    @SerializedName("stop_number") var stopNumber: Int? = null,
    @SerializedName("document_number") var documentNumber: Int? = null,
    @SerializedName("customer_id") var customerId: Long? = null,
    @SerializedName("customer_person_id") var customerPersonId: Long? = null,
    @SerializedName("truck") val truck: CommandTruckInfo? = null,
    @SerializedName("trailer") val trailer: CommandTruckInfo? = null
) : Parcelable {

    // Reads in exactly the order writeToParcel writes, one read per property, so adding, removing
    // or reordering a property means changing both methods in step. Otherwise every later value is
    // read from the wrong slot.
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(CommandLocationInfo::class.java.classLoader),
        parcel.readParcelable(CommandLocationInfo::class.java.classLoader),
        parcel.readParcelable(CommandCustomer::class.java.classLoader),
        parcel.readParcelable(CommandContactPerson::class.java.classLoader),
        parcel.readParcelable(CommandLoadDriver::class.java.classLoader),
        parcel.readParcelable(CommandFinancial::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CommandLocationInfo),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(CommandLoadTeamDriver::class.java.classLoader),
        parcel.readParcelable(CommandLoadDocument::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(CommandTruckInfo::class.java.classLoader),
        parcel.readParcelable(CommandTruckInfo::class.java.classLoader)
    )

    // Each line pairs with the same position in the Parcel constructor. writeValue is used for
    // nullable numbers and the Boolean so that a null can be told apart from zero or false.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeParcelable(pickup, flags)
        parcel.writeParcelable(delivery, flags)
        parcel.writeParcelable(customerInfo, flags)
        parcel.writeParcelable(customerPerson, flags)
        parcel.writeParcelable(driver, flags)
        parcel.writeParcelable(financial, flags)
        parcel.writeString(notes)
        parcel.writeValue(price)
        parcel.writeString(rejectReason)
        parcel.writeString(assignedRoute)
        parcel.writeString(equipType)
        parcel.writeValue(weight)
        parcel.writeString(loadId)
        parcel.writeValue(distance)
        parcel.writeString(statusLoad)
        parcel.writeString(statusTimeLine)
        parcel.writeValue(accid)
        parcel.writeString(statusWeb)
        parcel.writeString(statusApp)
        parcel.writeString(reference)
        // A null list is written as a marker with no elements, and an empty list is written with a
        // count of zero, so the two cases stay distinct after the round trip.
        parcel.writeTypedList(dispatchStopPointList)
        parcel.writeValue(stopDistance)
        parcel.writeValue(estimateDistance)
        parcel.writeValue(estimateTime)
        parcel.writeValue(estimateGallon)
        parcel.writeString(timeConfig)
        // A null teamLoad is written as null rather than false, so the reader gets back all three
        // states: true, false or null.
        parcel.writeValue(teamLoad)
        parcel.writeParcelable(teamDriver, flags)
        parcel.writeParcelable(document, flags)
        parcel.writeString(ownerName)
        parcel.writeValue(ownerId)
        parcel.writeValue(stopNumber)
        parcel.writeValue(documentNumber)
        parcel.writeValue(customerId)
        parcel.writeValue(customerPersonId)
        // truck and trailer share the CommandTruckInfo type, so only their order tells them apart.
        // Swapping these two lines without swapping the matching reads would exchange them.
        parcel.writeParcelable(truck, flags)
        parcel.writeParcelable(trailer, flags)
    }

    // Returns 0 because no property is written as a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR because Android looks up that static field when it rebuilds the object.
    // createFromParcel delegates all reading to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<CommandLoad> {
        override fun createFromParcel(parcel: Parcel): CommandLoad {
            return CommandLoad(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for Android to fill.
         */
        override fun newArray(size: Int): Array<CommandLoad?> {
            return arrayOfNulls(size)
        }
    }

}
