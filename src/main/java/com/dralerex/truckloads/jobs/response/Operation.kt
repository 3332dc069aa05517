package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Operation part of a DOT/MC lookup; types.carrier is "Yes" for a carrier.
 */
class Operation(@SerializedName("types") val types: Types?)
