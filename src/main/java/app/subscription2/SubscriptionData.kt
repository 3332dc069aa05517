/*
 * Subscription plans and feature lists mapped from JSON by Gson and Java-serializable. Identity
 * rests on name and type alone.
 */
package app.subscription2

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.info.Products
import com.dralerex.truckloads.model.Features
import java.io.Serializable

class SubscriptionData(
    val name: String,
    val type: Int
) : Serializable {
    @SerializedName("plans")
    var plans: List<Products> = emptyList()

    @SerializedName("features")
    var features: List<Features> = emptyList()

    @SerializedName("features")
    var trialFeatures: List<Features> = emptyList()

    @SerializedName("features")
    var promoFeatures: List<Features> = emptyList()

    @SerializedName("features")
    var premiumFeatures: List<Features> = emptyList()

    var essentialFeatures: List<Features> = emptyList()

    var ultimateFeatures: List<Features> = emptyList()
    /**
     * Plans and feature lists are ignored, so instances with the same name and type are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionData) return false

        if (this.name != other.name) return false
        return this.type == other.type
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // For example, type 2 gives 31 * name.hashCode() + 2, which stays consistent with equals.
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        // Lists are omitted from this text.
        return "SubscriptionData(name=$name, type=$type)"
    }
}
