/*
 * A TrackingResult holding a success flag, optional string result and error.
 */
package app.loads2

class StringResult(val success: Boolean, val result: String? = null, val error: String? = null) : TrackingResult
