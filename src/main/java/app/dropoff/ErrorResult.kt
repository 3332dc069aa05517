/*
 * Drop-off view state that holds a message string, kept private.
 */
package app.dropoff

class ErrorResult(private val message: String) : DropOffViewState
