/*
 * Holds five optional strings parsed from JSON, each defaulting to null, so a missing key leaves
 * its property null; the property title reads the JSON key title1.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName

class PrivacyPolicyDescribe(@field:SerializedName("title1") val title: String? = null,
                            @field:SerializedName("content1") val content1: String? = null,
                            @field:SerializedName("content2") val content2: String? = null,
                            @field:SerializedName("button1") val button1: String? = null,
                            @field:SerializedName("button2") val button2: String? = null)
