/*
 * Lists the kinds of trip stop a schedule can belong to.
 */
package app.command.load

enum class StopType {
    PICK_UP,
    DROP_OFF,
    STOP
}
