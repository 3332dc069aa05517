package com.dralerex.truckloads.model.command

import java.io.Serializable

/**
 * Holds CommandContactPerson items, which implement Parcelable but not Serializable.
 */
data class CommandContacts(val contacts: List<CommandContactPerson>): Serializable
