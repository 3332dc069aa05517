/*
 * Extension functions that summarise a SearchFilter as a badge count, an empty check and a map of
 * flags.
 */
@file:JvmName("SearchFilterKt")

package com.dralerex.truckloads.model.filter

/**
 * Counts the favourite flag plus each selected item. For example, favourite on, two credit scores,
 * null load info and one days-to-pay give "+4".
 */
fun SearchFilter.filterCount(): String {
    var count = if (showFavorite) 1 else 0
    count += selectedCreditScore?.size ?: 0
    count += selectedLoadInfo?.size ?: 0
    count += selectedDaysToPay?.size ?: 0
    return "+$count"
}

/**
 * True only when favourite is off and every list is null or empty.
 */
fun SearchFilter.hasNoFilter(): Boolean {
    var result = !showFavorite
    if (selectedCreditScore?.isNotEmpty() == true) {
        result = false
    }
    if (selectedLoadInfo?.isNotEmpty() == true) {
        result = false
    }
    if (selectedDaysToPay?.isNotEmpty() == true) {
        result = false
    }
    return result
}

/**
 * Every key is always present. A null list sets its group to false, and a non-null list sets each
 * key by membership, so an empty list also gives all false.
 */
fun SearchFilter.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    map["favorite_broker_shipper"] = showFavorite
    if (selectedCreditScore == null) {
        map["cs_75_100"] = false
        map["cs_51-74"] = false
        map["cs_0_50"] = false
        map["cs_show_empty"] = false
    } else {
        selectedCreditScore?.let {
            map["cs_75_100"] = it.contains(CreditScore.High)
            map["cs_51-74"] = it.contains(CreditScore.Mid)
            map["cs_0_50"] = it.contains(CreditScore.Low)
            map["cs_show_empty"] = it.contains(CreditScore.None)
        }
    }
    if (selectedDaysToPay == null) {
        map["dtp_0_25"] = false
        map["dtp_26_45"] = false
        map["dtp_46_65"] = false
        map["dtp_66_above"] = false
        map["dtp_show_empty"] = false
    } else {
        selectedDaysToPay?.let {
            map["dtp_0_25"] = it.contains(DaysToPay.Low)
            map["dtp_26_45"] = it.contains(DaysToPay.Mid)
            map["dtp_46_65"] = it.contains(DaysToPay.High)
            map["dtp_66_above"] = it.contains(DaysToPay.Max)
            map["dtp_show_empty"] = it.contains(DaysToPay.None)
        }
    }
    if (selectedLoadInfo == null) {
        map["book_now"] = false
        map["with_weight"] = false
        map["with_length"] = false
    } else {
        selectedLoadInfo?.let {
            map["book_now"] = it.contains(LoadInfo.BookNow)
            map["with_weight"] = it.contains(LoadInfo.WithWeight)
            map["with_length"] = it.contains(LoadInfo.WithHeight)
        }
    }
    return map
}
