/*
 * A Result2 holding a private load, a success flag and an error.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class LoadResultWithLoad(
        private val load: CommandLoad,
        val success: Boolean,
        val error: String? = null
): Result2
