/*
 * TrackingResult with a success flag, an optional CommandTracking list and an error message.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandTracking

class TrackingResponse(
    val success: Boolean,
    val tracking: List<CommandTracking>? = null,
    val error: String? = null
) : TrackingResult
