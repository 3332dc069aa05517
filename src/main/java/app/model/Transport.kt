/*
 * Holds the transport mode string from JSON, or null when it is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Transport(
    @SerializedName("mode") val mode: String?
)
