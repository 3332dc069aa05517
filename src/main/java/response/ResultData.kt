package response

import app.model.GeoPoint
import com.google.gson.annotations.SerializedName

/**
 * The route of a fleet load as a list of points.
 */
class ResultData(
    @SerializedName("loadId") val loadId: Long?,
    @SerializedName("route") val route: List<GeoPoint>?
)
