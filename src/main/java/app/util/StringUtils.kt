/*
 * Kotlin extensions that strip characters from strings or turn empty or blank strings into null;
 * each returns a new string. JvmName exposes them to Java as StringUtils static methods.
 */
@file:JvmName("StringUtils")

package app.util

import android.text.TextUtils
import java.util.regex.Pattern

fun String.removeWhitespace(): String {
    val sb = StringBuilder()
    sb.append(this)
    // Walks backwards, so deleting a char never shifts indices still to be checked; " a\tb\n"
    // becomes "ab".
    for (i in sb.length - 1 downTo 0) {
        if (' ' == sb[i] || '\n' == sb[i] || '\t' == sb[i] || '\r' == sb[i]) {
            sb.deleteCharAt(i)
        }
    }
    return sb.toString()
}

fun String.stripTrailingDot(): String {
    if (isEmpty()) return ""
    // Removes at most one dot: "5.." becomes "5.".
    return if (endsWith(".")) {
        removeSuffix(".")
    } else this
}

fun String.stripTrailingZeros(): String {
    if (isEmpty()) return this
    var price = this
    // Zeros are trimmed only when a dot is present, so "1200" stays as is. "12.500" becomes
    // "12.5", and "12.000" becomes "12." with its dot kept.
    if (contains(".")) {
        while (price.endsWith("0")) {
            price = price.removeSuffix("0")
        }
    }
    return price
}

private val NON_DIGITS_PATTERN = Pattern.compile("[\\D]")

/**
 * Removes non-digits from a string.
 *
 * @return The digits of this string
 */
fun String.removeNonDigits(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    // \D matches any non-digit, so "(555) 123-4567" becomes "5551234567".
    return NON_DIGITS_PATTERN.matcher(this).replaceAll("")
}

fun String.removeDollarSigns(): String {
    if (isEmpty()) return ""
    return if (contains("$")) replace("$", "") else this
}

fun String.collapseDoubleZeros(): String {
    if (length == 1) return this
    var address = this
    // Drops one leading zero at a time while two remain: "0007" becomes "07" and "000" becomes
    // "0".
    while (address.startsWith("00") && address.length > 1) {
        address = address.removePrefix("0")
    }
    return address
}

/**
 * Unlike nullIfEmpty, this also turns whitespace-only text such as "  " into null.
 */
fun String?.nullIfBlank(): String? = if (this.isNullOrBlank()) null else this

fun String.nullIfEmpty(): String? = if (TextUtils.isEmpty(this)) null else this

/**
 * Returns this string with all commas removed.
 */
fun String.removeCommas(): String = replace(",", "")
