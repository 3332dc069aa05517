/*
 * Holds one key and its string value, as JsonPairAdapter reads them.
 */
package com.dralerex.truckloads.utils.json

data class JsonPair(val first: String, val second: String)
