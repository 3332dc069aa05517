/*
 * Rounds Double and Float values to Int, throwing IllegalArgumentException on NaN.
 */
package app.math

internal open class RoundingHelper : RoundingBase() {

    companion object {

        fun roundDoubleToInt(value: Double): Int {
            return when {
                value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                // Values outside the Int range clamp to its bounds, including infinities; 3.0e10
                // becomes Int.MAX_VALUE. This makes the Long-to-Int conversion below exact.
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(value).toInt()
            }
        }

        /**
         * Math.round(Float) already returns an Int that saturates at the Int bounds, so no
         * clamping is needed; 2.5f gives 3 and -2.5f gives -2.
         */
        fun roundFloatToInt(value: Float): Int {
            return when {
                value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                else -> Math.round(value)
            }
        }
    }
}
