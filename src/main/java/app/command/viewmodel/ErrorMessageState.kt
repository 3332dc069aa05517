/*
 * Command state holding a possibly null message that readers cannot access.
 */
package app.command.viewmodel

class ErrorMessageState(private val throwable: String?) : CommandState
