package app.loads2

import com.dralerex.truckloads.model.command.CommandCustomer

/**
 * Carries a customer list on success, or an error message otherwise.
 */
class CustomerResult(private val success: Boolean,
private val data: List<CommandCustomer>? = null,
private val error: String? = null) : ContactResult {

    /**
     * Determine if the result is Success
     *
     * @return a [Boolean]
     */
    fun isSuccess(): Boolean = success

    /**
     * Return the customer info
     *
     * @return a [List]
     */
    fun getCustomers(): List<CommandCustomer>? = data

    /**
     * Return the error message
     *
     * @return a [String]
     */
    fun getError(): String? = error
}
