/*
 * Gson-mapped server file record; JSON key last_modified_at fills updatedAt, and absent fields
 * keep their empty-string defaults.
 */
package com.dralerex.truckloads.model.booking

import com.google.gson.annotations.SerializedName

data class ServerFile(
    var id: String = "",
    var url: String = "",
    var type: String = "",
    @SerializedName("last_modified_at")
    var updatedAt: String = ""
)
