/*
 * Defines the facility amenities, each pairing a string key, a display label, a list icon and a
 * trip-detail icon. The enum is Parcelable, and only the ordinal is written, so the order in which
 * the constants are declared is what gets stored in a parcel.
 */
package com.dralerex.truckloads.view.facility.model

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.R

enum class FacilityAmenity(
    private val serviceKey: String,
    val displayName: String,
    val iconRes: Int,
    val iconTripDetail: Int
) : Parcelable {
    Docks("docks", "Docks", R.drawable.icon_facility_docks, R.drawable.icon_facility_docks_detail),
    OnSiteParking("onsite_parking", "Onsite-Parking", R.drawable.icon_facility_parking, R.drawable.icon_facility_parking_detail),
    Overnight("overnight", "Overnight", R.drawable.icon_facility_overnight, R.drawable.icon_facility_overnight_detail),
    /**
     * The embedded newline splits the label over two lines wherever the raw string is shown as
     * text.
     */
    AppointmentNeeded("appointment", "Appointment\nNeeded", R.drawable.icon_facility_appointment, R.drawable.icon_facility_appointment_detail),
    EarlyCheckIn("check_in_early", "Early\nCheck-in", R.drawable.icon_facility_early_checkin, R.drawable.icon_facility_early_checkin_detail),
    Lounge("lounge", "Lounge", R.drawable.icon_facility_lounge, R.drawable.icon_facility_lounge_detail),
    Restroom("restroom", "Restroom", R.drawable.icon_facility_restroom, R.drawable.icon_facility_restroom_detail),
    PortaPotty("porta_potty", "Porta Potty", R.drawable.icon_facility_portapotty, R.drawable.icon_facility_portapotty_detail),
    Laundry("laundry", "Laundry", R.drawable.icon_facility_laundry, R.drawable.icon_facility_laundry_detail),
    VendingMachine("vending_machine", "Vending\nMachine", R.drawable.icon_facility_vending_machine, R.drawable.icon_facility_vending_machine_detail),
    FreeWIFI("free_wifi", "Free Wi-Fi", R.drawable.icon_facility_wifi, R.drawable.icon_facility_wifi_detail);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the ordinal instead of serviceKey means that adding, removing or reordering
        // constants changes which amenity a given int decodes to.
        parcel.writeInt(ordinal)
    }

    /**
     * Naming the companion CREATOR gives the enum the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<FacilityAmenity> {
        /**
         * The int indexes values() directly, so anything outside 0..10 throws
         * ArrayIndexOutOfBoundsException.
         */
        override fun createFromParcel(parcel: Parcel): FacilityAmenity = FacilityAmenity.values()[parcel.readInt()]

        override fun newArray(size: Int): Array<FacilityAmenity?> = arrayOfNulls(size)
    }
}
