/*
 * One leg of a Route, with Arrival and Departure ends, transport, tolls and a summary. Only
 * summary and tolls are public; notices and tollSystems stay untyped lists.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("arrival") private val arrival: Arrival?,
    @SerializedName("departure") private val departure: Departure?,
    @SerializedName("id") private val id: String?,
    @SerializedName("notices") private val notices: List<Any?>?,
    @SerializedName("summary") val summary: Summary?,
    @SerializedName("tollSystems") private val tollSystems: List<Any?>?,
    @SerializedName("tolls") val tolls: List<Toll?>?,
    @SerializedName("transport") private val transport: Transport?,
    @SerializedName("type") private val type: String?
)
