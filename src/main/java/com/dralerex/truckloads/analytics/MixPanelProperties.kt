/*
 * Holds mutable session state (current and previous screen, filters, search id, tutorial progress
 * and shipment attributes) in one data class that can travel through a Parcel. A Parcel is read
 * back in sequence with no field names, so the Parcel constructor and writeToParcel must handle
 * the same fields in the same order. CREATOR links the two when the platform unparcels. Booleans
 * are stored as 1 or 0 ints, and the nullable search id goes through writeValue so that null
 * survives. The nested ShipmentAttributes follows the same pattern for its counts.
 */
package com.dralerex.truckloads.analytics

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.board.fragment.list.analytics.AddNewLoadsResult

data class MixPanelProperties(
    val searchTutorialExit: SearchTutorialExit = SearchTutorialExit(),
    @JvmField var hasDraleRex: Boolean = false,
    @JvmField var currentPage: ScreenSource? = null,
    @JvmField var previousPage: ScreenSource? = null,
    @JvmField var previousEvent: String = "",
    var currentTutorialPage: Int = 0,
    @JvmField var currentMethod: String? = null,
    @JvmField var cohort: Int = 0,
    @JvmField var userAge: Int = 0,
    @JvmField var recentPickupUsed: Boolean = false,
    @JvmField var recentDropoffUsed: Boolean = false,
    @JvmField var signupPromotionSource: String? = null,
    @JvmField var currentFilter: Filter? = null,
    @JvmField var oldFilter: Filter? = null,
    var didYouBookShipment: Shipment? = null,
    var filterSource: String? = "start page",
    var searchTooltip: String? = null,
    var shipmentAttributes: ShipmentAttributes? = null,
    @JvmField var currentSearchId: Long? = null,
    @JvmField var showRoundTrip: Boolean = false,
    val addNewLoadsResult: AddNewLoadsResult = AddNewLoadsResult()
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later read. The three !! reads match non-null fields that are written unconditionally. Each
     * int compared with 1 turns back into its boolean, so a stored 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SearchTutorialExit::class.java.classLoader)!!,
        parcel.readInt() == 1,
        parcel.readParcelable(ScreenSource::class.java.classLoader),
        parcel.readParcelable(ScreenSource::class.java.classLoader),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readParcelable(Filter::class.java.classLoader),
        parcel.readParcelable(Filter::class.java.classLoader),
        parcel.readParcelable(Shipment::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ShipmentAttributes::class.java.classLoader),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readInt() == 1,
        parcel.readParcelable(AddNewLoadsResult::class.java.classLoader)!!
    ) {
    }

    /** The location permission flow's events; not kept in the parcel. */
    val permissionEvents = PermissionEvents()


    /**
     * The total count is required, while the other counts may be null.
     */
    data class ShipmentAttributes(
        var shipmentsCount: Int,
        var similarCount: Int?,
        val shownShipments: Int?,
        var shipmentRank: Int? = null
    ) : Parcelable {

        // shipmentsCount is a plain int, but the nullable counts come through readValue, so a
        // written null returns as null rather than 0.
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int
        )

        // The write order must stay shipmentsCount, similarCount, shownShipments, shipmentRank to
        // match the constructor above.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(shipmentsCount)
            parcel.writeValue(similarCount)
            parcel.writeValue(shownShipments)
            parcel.writeValue(shipmentRank)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShipmentAttributes> {
            override fun createFromParcel(parcel: Parcel): ShipmentAttributes {
                return ShipmentAttributes(parcel)
            }

            override fun newArray(size: Int): Array<ShipmentAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With a null parcel every write is skipped and nothing is stored. Nested Parcelables are
     * written with flags 0 whatever flags were passed in. A new field must be added at the same
     * position here and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeParcelable(searchTutorialExit, 0)
        parcel?.writeInt(if (hasDraleRex) 1 else 0)
        parcel?.writeParcelable(currentPage, 0)
        parcel?.writeParcelable(previousPage, 0)
        parcel?.writeString(previousEvent)
        parcel?.writeInt(currentTutorialPage)
        parcel?.writeString(currentMethod)
        parcel?.writeInt(cohort)
        parcel?.writeInt(userAge)
        parcel?.writeInt(if (recentPickupUsed) 1 else 0)
        parcel?.writeInt(if (recentDropoffUsed) 1 else 0)
        parcel?.writeString(signupPromotionSource)
        parcel?.writeParcelable(currentFilter, 0)
        parcel?.writeParcelable(oldFilter, 0)
        parcel?.writeParcelable(didYouBookShipment, 0)
        parcel?.writeString(filterSource)
        parcel?.writeString(searchTooltip)
        parcel?.writeParcelable(shipmentAttributes, 0)
        // writeValue records the type along with the value, so a null id round-trips as null
        // instead of 0.
        parcel?.writeValue(currentSearchId)
        parcel?.writeInt(if (showRoundTrip) 1 else 0)
        parcel?.writeParcelable(addNewLoadsResult, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MixPanelProperties> = object : Parcelable.Creator<MixPanelProperties> {
            override fun createFromParcel(parcel: Parcel): MixPanelProperties {
                return MixPanelProperties(parcel)
            }

            override fun newArray(size: Int): Array<MixPanelProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
