/*
 * Lists billing states, each with a private title and a mutable value, and here both strings are
 * the same.
 */
package app.loads

enum class BillingStatus(private val title: String, var value: String) {
    Rejected("Rejected", "Rejected"),
    Delivered("Delivered", "Delivered"),
    Submitted("Submitted", "Submitted"),
    Completed("Completed", "Completed"),
    Invoiced("Invoiced", "Invoiced"),
    Paid("Paid", "Paid")
}
