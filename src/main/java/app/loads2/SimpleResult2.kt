/*
 * A Result2 with only a success flag and an optional error.
 */
package app.loads2

class SimpleResult2(
        val success: Boolean,
        val error: String? = null
): Result2
