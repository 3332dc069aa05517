/*
 * Holds a single title string, which is null when the key is absent.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class GetTitleResponse constructor(@SerializedName("title") val title: String?)
