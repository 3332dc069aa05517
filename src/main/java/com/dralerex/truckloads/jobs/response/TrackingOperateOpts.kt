package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Request body naming the tracking records an operation (such as a BOL upload) applies to.
 */
class TrackingOperateOpts(@SerializedName("ids") val ids: List<String?>)
