/*
 * Carries a success flag, an optional SoloDriver list and a private error as a DriverState.
 */
package app.loads2

import com.dralerex.truckloads.model.command.SoloDriver

class SoloDriverResult(
    val success: Boolean,
    val data: List<SoloDriver>? = null,
    private val error: String? = null
) : DriverState
