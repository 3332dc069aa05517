/*
 * Reports a dialog result, giving the pick-up date as text and the drop-off date as a number, and
 * reports its dismissal.
 */
package app.command.dialog

interface SelectionCallback {
    fun onResult(result: Boolean, pickUpDate: String, dropOffDate: Long)
    fun onDismiss()
}
