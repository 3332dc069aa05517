/*
 * Holds the filter criteria of a command summary and turns its typed lists into plain strings and
 * epoch milliseconds. Each getter builds a new list on every call from the current contents of the
 * mutable fields. isEmpty reports whether any criterion has been set.
 */
package app.loads

import com.dralerex.truckloads.model.command.CommandCustomer
import java.util.ArrayList
import java.util.Date

class CommandSummary {
    var commandId: Long = 0L
    var billingStatuses: ArrayList<BillingStatus> = arrayListOf()
    var pickupDates: ArrayList<Date> = arrayListOf()
    var deliveryDates: ArrayList<Date> = arrayListOf()
    var customers: ArrayList<CommandCustomer> = arrayListOf()
    var attributes: ArrayList<EquipmentType> = arrayListOf()
    var title: String = ""
    var reference: String = ""
    var comment: String = ""

    fun getCustomerNames(): ArrayList<String> {
        val names = arrayListOf<String>()
        for (customer in customers) {
            // A null company name becomes an empty string, so the result always has one entry per
            // customer.
            names.add(customer.companyName ?: "")
        }
        return names
    }

    /**
     * Yields either nothing or exactly two millisecond values, the first and last dates in list
     * order. A single date appears twice, and the list is not sorted here.
     */
    fun getPickupTimes(): List<Long> {
        val times: ArrayList<Long> = arrayListOf()
        if (pickupDates.isNotEmpty()) {
            times.add(pickupDates.first().time)
            times.add(pickupDates.last().time)
        }
        return times
    }

    fun getDeliveryTimes(): List<Long> {
        val times: ArrayList<Long> = arrayListOf()
        if (deliveryDates.isNotEmpty()) {
            times.add(deliveryDates.first().time)
            times.add(deliveryDates.last().time)
        }
        return times
    }

  fun getAttributeNames(): List<String> {
      val names: ArrayList<String> = arrayListOf()
      for (attribute in attributes) {
          // A null value becomes an empty string, keeping one name per attribute.
          names.add(attribute.value ?: "")
      }
      return names
  }

    /**
     * Maps each billing status to its value in list order, and gives an empty list when there are
     * none.
     */
    val billingStatusValues: List<String>
        get() {
            val values: ArrayList<String> = arrayListOf()
            if (billingStatuses.isNotEmpty()) {
                for (billingStatus in billingStatuses) {
                    values.add(billingStatus.value)
                }
            }
            return values
        }

    /**
     * The comment field is not checked, so a summary with only a comment still counts as empty.
     */
    fun isEmpty(): Boolean {
        return billingStatuses.isEmpty() && pickupDates.isEmpty() && deliveryDates.isEmpty() &&
                customers.isEmpty() && attributes.isEmpty() && title.isEmpty() && reference.isEmpty()
    }
}
