/*
 * Send state for operator outcomes. Its defaults mean failure with no operator.
 */
package app.command.viewmodel

import com.dralerex.truckloads.model.command.CommandOperator

class OperatorState(
  val success: Boolean = false,
  val operator: CommandOperator? = null
) : SendState
