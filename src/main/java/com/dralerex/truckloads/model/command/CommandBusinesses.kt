/*
 * Holds the CommandCustomer list under businesses; Java serialization of it succeeds only if
 * CommandCustomer is Serializable too.
 */
package com.dralerex.truckloads.model.command

import java.io.Serializable

data class CommandBusinesses(
    var businesses: List<CommandCustomer>
) : Serializable
