/*
 * Holds the normal and other string lists read from same-named JSON keys.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName

class EquipmentConfig(@field:SerializedName("normal") val normal: List<String>,
                      @field:SerializedName("other") val other: List<String>)
