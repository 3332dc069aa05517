package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Number formats of the receiver form; US symbols, so the text reads back with toFloat().

private fun pattern(pattern: String) = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))

/** Whole number with grouping: 1234.6 gives "1,235". */
fun Float.formatWithNumDecimalPart(): String = pattern("#,##0").format(this)

fun Double.formatWithNumDecimalPart(): String = pattern("#,##0").format(this)

/** Up to two decimals, none when whole, no grouping: 12.50 gives "12.5", 12.0 gives "12". */
fun Float.formatWithOptionalDecimalPart(): String = pattern("0.##").format(this)

fun Double.formatWithOptionalDecimalPart(): String = pattern("0.##").format(this)

/** Always one decimal: 3 gives "3.0". */
fun Float.formatWithOneDecimalPart(): String = pattern("0.0").format(this)

/** Distances under 10 miles with at most one decimal: 2.46 gives "2.5". */
fun Float.formatSmallDistance(): String = pattern("0.#").format(this)

/** Rounded to [decimals] places. */
fun Double.round(decimals: Int): Double = pattern("0." + "#".repeat(decimals.coerceAtLeast(1))).format(this).toDouble()
