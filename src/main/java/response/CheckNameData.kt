package response

import com.dralerex.truckloads.network.command.response.Attribute
import com.google.gson.annotations.SerializedName

/**
 * The values (loads, drivers, trucks...) a document can be attached to for one attribute category.
 */
class CheckNameData(@SerializedName("attributes") val attributes: List<Attribute>?)
