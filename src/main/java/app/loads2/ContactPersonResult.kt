/*
 * Outcome of a contact-person request: success flag, optional CommandContactPerson list and error
 * text.
 */
package app.loads2

import com.dralerex.truckloads.model.command.CommandContactPerson

class ContactPersonResult(
    val success: Boolean,
    val data: List<CommandContactPerson>? = null,
    val error: String? = null
) : ContactResult
