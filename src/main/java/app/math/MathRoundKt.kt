/*
 * Extension shortcuts that delegate to RoundingHelper's companion rounding functions.
 */
package app.math

fun Double.roundDoubleToInt() = RoundingHelper.roundDoubleToInt(this)

fun Float.roundFloatToInt() = RoundingHelper.roundFloatToInt(this)
