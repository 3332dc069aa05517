/*
 * Carries a success flag, optional location addresses and error text as a ContactResult.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLocationAddress

class LocationAddressResult(
    val success: Boolean,
    val data: List<CommandLocationAddress>? = null,
    val error: String? = null
) : ContactResult
