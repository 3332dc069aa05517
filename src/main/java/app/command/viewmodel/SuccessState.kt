/*
 * Command success state. isAdd defaults to true, which separates an add from an edit.
 */
package app.command.viewmodel

class SuccessState(val isAdd: Boolean = true) : CommandState
