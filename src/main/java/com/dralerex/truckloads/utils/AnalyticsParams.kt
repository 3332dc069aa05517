package com.dralerex.truckloads.utils

/**
 * Properties sent with an analytics event.
 */
class AnalyticsParams private constructor(val values: Map<String, Any?>) {

    companion object {
        @JvmStatic
        fun of(key: String, value: Any?): AnalyticsParams = AnalyticsParams(mapOf(key to value))
    }
}
