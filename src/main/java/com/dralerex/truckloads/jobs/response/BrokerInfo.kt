/*
 * Holds one broker as Gson parses it from the JSON keys in the annotations, and implements
 * Serializable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The true default applies only to Kotlin constructor calls, and the field stays nullable, so
 * callers must still handle null.
 */
class BrokerInfo(@SerializedName("brokerId") val brokerId: Int,
                 @SerializedName("brokerEmail") var brokerEmail: String?,
                 @SerializedName("companyName") var companyName: String?,
                 @SerializedName("enable") var enable: Boolean? = true) : Serializable
