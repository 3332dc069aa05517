/*
 * Parsed fetchStrategy reply; data starts null and has a private setter.
 */
package app.facility

import com.google.gson.annotations.SerializedName

class StrategyResponse {
    @SerializedName("data")
    var data: List<RouteOption>? = null
        private set
}
