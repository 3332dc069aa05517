/*
 * Holds success and an optional operator list as a ContactResult. The error and default owner stay
 * private.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandOperator

class OperatorListResult(
    val success: Boolean,
    val data: List<CommandOperator>? = null,
    private val error: String? = null,
    private val defaultOwner: CommandOperator? = null
) : ContactResult
