/*
 * Credit score buckets, each carrying its display range label.
 */
package com.dralerex.truckloads.model.filter

enum class CreditScore (val title: String) {
    High("75-100"),
    Mid("51-74"),
    Low("0-50"),
    None("No Score");
}
