package app.format

import android.location.Address

/**
 * Addresses as one line: "City, ST", with the country code added for places outside the US.
 * Missing parts are left out.
 */
object AddressFormatter {

    private fun join(vararg parts: String?): String = parts.filter { !it.isNullOrBlank() }.joinToString(", ")

    fun format(locality: String?, state: String?, countryCode: String?): String =
        join(locality, state, countryCode?.takeUnless { it.equals("US", true) || it.equals("USA", true) })

    fun format(address: Address): String = format(address.locality, address.adminArea, address.countryCode)

    /** "City, ST" without the country. */
    fun getShortAddressString(city: String?, state: String?, country: String?): String = join(city, state)
}
