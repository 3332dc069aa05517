/*
 * Holds title and content strings parsed by Gson from same-named JSON keys.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName

class MemberUpgradeDialogText(@field:SerializedName("title") val title: String,
                              @field:SerializedName("content") val content: String)
