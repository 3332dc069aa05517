/*
 * Request body for fetchStrategy; app defaults to "tl", and deviceId is required.
 */
package app.facility

import com.google.gson.annotations.SerializedName

class StrategyRequest(
        @SerializedName("app")
        private val app: String = "tl",
        @SerializedName("device_id")
        private val deviceId: String
)
