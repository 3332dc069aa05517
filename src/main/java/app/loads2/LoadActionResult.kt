/*
 * Pairs a load, kept private, with a success flag and error.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class LoadActionResult(
        private val load: CommandLoad,
        val success: Boolean,
        val error: String? = null
): Result2
