/*
 * Outcome of a load request: success, optional load and error, and a retry flag that defaults to
 * false.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandLoad

class LoadResult(val success: Boolean, val load: CommandLoad? = null, val error: String? = null,
                 val retry: Boolean = false) : ContactResult
