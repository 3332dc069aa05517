/*
 * Lets an implementer receive either a picked Date or a typed String.
 */
package app.command.dialog

import java.util.Date

interface ScheduleCallback {
    fun onDateSelected(value: Date)
    fun onTextEntered(value: String)
}
