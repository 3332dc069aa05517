/*
 * Minimal outcome holding only a success flag and optional error text.
 */
package app.loads2

class SimpleResult(val success: Boolean, val error: String? = null) : DriverState
