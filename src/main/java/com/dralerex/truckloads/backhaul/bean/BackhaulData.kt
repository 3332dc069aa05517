/*
 * Immutable values for one backhaul row: the date, the destination kind and address, and the load
 * count shown by `BackhaulItem`.
 */
package com.dralerex.truckloads.backhaul.bean

class BackhaulData(
    val date: String?,
    val to: ToWhere,
    val toAdddress: String?,
    val number: Int
) {
    enum class ToWhere(val str: String) {
        ANYWHERE("Anywhere"),
        DROP_OFF_LOCATION_STATE("Drop off location state"),
        PICK_UP_LOCATION("Pick up location")
    }
}
