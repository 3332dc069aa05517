/*
 * Gson model for a route option; Gson fills its fields by reflection despite the private setters.
 */
package app.facility

import com.google.gson.annotations.SerializedName

class RouteOption {

    @SerializedName("id")
    private var id: Long? = null

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("strategy")
    var strategy: String? = null
        private set

}
