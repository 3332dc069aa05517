/*
 * Send state with no fields, whose type alone is the signal.
 */
package app.command.viewmodel

class EmptyListState : SendState
