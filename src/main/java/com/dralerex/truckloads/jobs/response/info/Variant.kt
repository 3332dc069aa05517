/*
 * Pairs a name with a probability value and carries no Gson annotations.
 */
package com.dralerex.truckloads.jobs.response.info

data class Variant(
    val name: String,
    val probability: Float,
)
