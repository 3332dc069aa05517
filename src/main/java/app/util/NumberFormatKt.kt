/*
 * Formats numbers for display through shared DecimalFormat patterns, mostly with US symbols so the
 * dot is the decimal separator. Most functions call a shared instance directly with its default
 * HALF_EVEN rounding. Those that need other rounding clone it first, so the shared pattern stays
 * unchanged.
 */
package app.util

import android.text.SpannableString
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Fraction digits are optional and no integer digit is forced, so 2.50 gives "2.5", 3.0 gives "3"
 * and 0.5 gives ".5".
 */
private val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

private val zeroPaddedFormat = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US))

private val numDecimalFormat = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))

private val doubleNumDecimalFormat = DecimalFormat("#,###.##", DecimalFormatSymbols(Locale.US))

private val currencyFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))

private val oneDecimalFormat = DecimalFormat("#0.0", DecimalFormatSymbols(Locale.US))

private val shortDecimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))

private val distanceBigDecimalFormat = DecimalFormat("#", DecimalFormatSymbols(Locale.US))

/**
 * The "$ " prefix is literal text, so 12.5 gives "$ 12.5".
 */
private val rateChartValueFormat = DecimalFormat("$ #.##", DecimalFormatSymbols(Locale.US))

private val priceFormat = DecimalFormat("####.##", DecimalFormatSymbols(Locale.US))

fun formatRounded(
    value: Double,
    decimals: Int = 2,
    mode: RoundingMode = RoundingMode.DOWN
): String {
    // Built fresh with the device's default locale symbols. The minimum and maximum fraction
    // digits are both set, so 1234.567 with the defaults gives "1,234.56" under US symbols.
    val df = DecimalFormat("#,###.##").apply {
        maximumFractionDigits = decimals
        minimumFractionDigits = decimals
        roundingMode = mode
    }
    return SpannableString(df.format(value)).toString()
}

/**
 * Uses the default locale and HALF_EVEN, so 1234.5 gives "1,234".
 */
fun formatGroupedDouble(value: Double): String = DecimalFormat("#,###").format(value)

fun formatGroupedFloat(data: Float): String = DecimalFormat("#,###").format(data)

fun formatRoundedHalfUp(value: Float): String {
    val df = decimalFormat.clone() as DecimalFormat
    df.roundingMode = RoundingMode.HALF_UP
    return df.format(value)
}

/**
 * From one million up this prints one decimal plus M, so 1,250,000 gives "1.2M" under HALF_EVEN.
 * Below that it groups with no decimals.
 */
fun formatCompactFloat(value: Float): String =
    if (value >= 1_000_000) "${oneDecimalFormat.format(value / 1_000_000)}M"
    else numDecimalFormat.format(value)

fun formatCompactDouble(value: Double): String =
    if (value >= 1_000_000) "${oneDecimalFormat.format(value / 1_000_000)}M"
    else doubleNumDecimalFormat.format(value)

/**
 * Uses HALF_UP on a clone, so 2.5 gives "3", whereas formatInteger below rounds 2.5 to "2" with
 * the shared HALF_EVEN instance.
 */
fun formatDistance(value: Float): String {
    val df = distanceBigDecimalFormat.clone() as DecimalFormat
    df.roundingMode = RoundingMode.HALF_UP
    return df.format(value)
}

fun formatInteger(value: Float): String = distanceBigDecimalFormat.format(value)

fun formatOptionalDecimals(value: Double): String = decimalFormat.format(value)

fun formatRateChart(value: Float): String = rateChartValueFormat.format(value)

fun formatOneDigit(value: Float): String = shortDecimalFormat.format(value)

fun formatCurrency(value: Double): String = currencyFormat.format(value)

fun formatCurrencyFloat(value: Float): String = currencyFormat.format(value)

fun formatZeroPadded(value: Float): String = zeroPaddedFormat.format(value)

fun formatGroupedTwo(value: Double): String = doubleNumDecimalFormat.format(value)

fun formatIntegerGrouped(value: Float): String = numDecimalFormat.format(value)

fun formatLongGrouped(value: Long): String = numDecimalFormat.format(value)

fun formatPrice(value: Double): String = priceFormat.format(value)

fun formatOneDecimal(value: Float): String = oneDecimalFormat.format(value)

fun formatDecimalFloat(value: Float): String = decimalFormat.format(value)
