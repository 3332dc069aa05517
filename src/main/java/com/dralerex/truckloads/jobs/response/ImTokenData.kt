/*
 * Pairs an account id with the token stored under the userYunxinToken key; either may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class ImTokenData(@SerializedName("accId") val accId: String?, @SerializedName("userYunxinToken") val token: String?)
