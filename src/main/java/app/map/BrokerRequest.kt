/*
 * Gson request body giving the broker id, company and operation label for one broker action.
 */
package app.map

import com.google.gson.annotations.SerializedName

class BrokerRequest(@field:SerializedName("broker_id") private val brokerId: Long?,
                    @field:SerializedName("company") private val company: String?,
                    @field:SerializedName("operate") private val operate: String)
