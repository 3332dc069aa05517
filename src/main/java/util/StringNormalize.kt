package util

/**
 * Keeps only letters and digits, so "In Transit", "in_transit" and "in-transit" all read as
 * "intransit" when matched against lowercased enum names.
 */
fun String.normalize(): String = filter { it.isLetterOrDigit() }
