/*
 * A module-internal TrackingResult with success, optional load status and error text.
 */
package app.loads2

import app.loads.LoadStatus

internal class StatusResult(
    val success: Boolean,
    val status: LoadStatus? = null,
    private val result: Boolean? = null,
    val error: String? = null
) : TrackingResult
