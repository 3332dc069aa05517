/*
 * Outcome of an ELD log request: a success flag, an optional log and error text.
 */
package app.loads2

import response.EldLog

class EldLogResult(val success: Boolean, val eldLog: EldLog? = null, val error: String? = null) : TrackingResult
