/*
 * Two boolean switches that Gson reads from camelCase JSON keys.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class Flags(@SerializedName("alterExperience") val alterExperience: Boolean, @SerializedName("showContactInfo") val showContactInfo: Boolean)
