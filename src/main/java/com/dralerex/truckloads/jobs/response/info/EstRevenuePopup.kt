/*
 * Wraps a nullable list of integers read from the JSON key frequency.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName

class EstRevenuePopup(@field:SerializedName("frequency") val frequency: List<Int>?)
