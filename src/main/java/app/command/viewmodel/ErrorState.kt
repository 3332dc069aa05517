/*
 * Command error state. Its defaults mark an add operation and code 400.
 */
package app.command.viewmodel

class ErrorState(
  val isAdd: Boolean = true,
  val code: Int = 400,
  val message: String?
) : CommandState
