/*
 * Outcome of a request: a success flag with optional ResultData or error text.
 */
package app.loads2

import response.ResultData

class RequestResult(val success: Boolean, val result: ResultData? = null, val error: String? = null) : TrackingResult
