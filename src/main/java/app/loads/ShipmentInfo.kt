/*
 * Holds shipment filter fields and exposes them as lists and epoch milliseconds, with isEmpty
 * telling whether any field is set.
 */
package app.loads

import com.dralerex.truckloads.model.command.CreatorInfo
import java.util.ArrayList
import java.util.Date

class ShipmentInfo {
  var loadId = 0L
  var referenceNumber: String = ""
  var pickupDates: ArrayList<Date> = arrayListOf()
  var creators: ArrayList<CreatorInfo> = arrayListOf()
  var notes = ""

  /**
   * Gives at most one entry, and an empty list when no reference is set.
   */
  fun getReferenceNumbers(): List<String> = if (referenceNumber.isEmpty()) arrayListOf() else mutableListOf(referenceNumber)
  fun getCreatorIds(): List<Long> {
      // Creators with a null id contribute 0.
      return creators.map { it.id ?: 0L }
  }

  /**
   * Null when there are no pickup dates, and with one date the first and last times are the same.
   */
  fun getFirstPickupTime(): Long? {
      return pickupDates.firstOrNull()?.time
  }
  fun getLastPickupTime(): Long? {
      return pickupDates.lastOrNull()?.time
  }

  /**
   * loadId is not checked, so a nonzero id alone still counts as empty.
   */
  fun isEmpty() = referenceNumber.isEmpty() && pickupDates.isEmpty() && creators.isEmpty() && notes.isEmpty()
}
