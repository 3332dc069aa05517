/*
 * Holds load search criteria; the list fields are fixed references that callers fill in place, and
 * they start empty.
 */
package app.loads

import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandLoadDriver

import java.util.Date

class LoadFilter {
    val statuses :ArrayList<LoadStatus> = ArrayList()
    val deliveryDates :ArrayList<Date> = ArrayList()
    val pickupDates :ArrayList<Date> = ArrayList()
    val customers :ArrayList<CommandCustomer> = ArrayList()
    val drivers :ArrayList<CommandLoadDriver> = ArrayList()
    val equipmentTypes :ArrayList<EquipmentType> = ArrayList()
    var keyword = ""
    var sortBy = ""
    /**
     * When set, toSearchRequest puts this id ahead of the drivers' ids.
     */
    var searchId :Long? = null
}
