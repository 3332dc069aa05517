/*
 * Serializable holder for a list of dates, printed with a "DateWrap" prefix.
 */
package app.loads

import java.io.Serializable
import java.util.Date

data class DateWrapper(var dates: List<Date>) : Serializable {
  override fun toString(): String {
    return "DateWrap(dates=$dates)"
  }
}
