/*
 * Command state carrying a possibly null message string for failures.
 */
package app.command.viewmodel

class FailureState(val throwable: String?) : CommandState
