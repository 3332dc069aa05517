/*
 * Holds drop-off state strings under the serialized key "states".
 */
package com.dralerex.truckloads.backhaul.bean

import com.google.gson.annotations.SerializedName

class DropOffStates(
    @SerializedName("states") val states: List<String?>
)
