/*
 * Top-level toll charge response holding an optional list of routes.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TollChargeResponse(
    @SerializedName("routes") val routes: List<Route>?
)
