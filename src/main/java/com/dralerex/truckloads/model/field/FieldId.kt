package com.dralerex.truckloads.model.field

/**
 * Names the input fields of the sign-up and profile forms, for reading their values and showing
 * their errors.
 */
enum class FieldId {
    Email,
    Password,
    FirstName,
    LastName,
    Phone,
    Mc,
    Usdot,
    McDot,
    RPM
}
