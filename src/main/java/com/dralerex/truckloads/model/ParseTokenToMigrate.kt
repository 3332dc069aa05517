/*
 * Wraps one session token that Gson maps to the JSON field sessionToken.
 */
package com.dralerex.truckloads.model

import com.google.gson.annotations.SerializedName

class ParseTokenToMigrate(@SerializedName("sessionToken") val sessionToken: String)
