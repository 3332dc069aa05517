/*
 * A TrackingResult carrying success, an optional list of loads, and an error.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class LoadListResult(
        val success: Boolean,
        val loadDetail: List<CommandLoad>? = null,
        val error: String? = null
): TrackingResult
