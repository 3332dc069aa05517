/*
 * Wraps one nullable carrier string read from the JSON key "carrier".
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class Types(@SerializedName("carrier") val carrier: String?)
