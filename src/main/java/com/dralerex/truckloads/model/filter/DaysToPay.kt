/*
 * Days-to-pay buckets, each carrying its display range label.
 */
package com.dralerex.truckloads.model.filter

enum class DaysToPay(val title: String) {
    Low("0-25"),
    Mid("26-45"),
    High("46-65"),
    Max("66+"),
    None("No Score");
}
