/*
 * Carries a success flag and error as a TrackingResult; result stays private.
 */
package app.loads2

class BooleanResult2(
        val success: Boolean,
        private val result: Boolean? = null,
        val error: String? = null
): TrackingResult
