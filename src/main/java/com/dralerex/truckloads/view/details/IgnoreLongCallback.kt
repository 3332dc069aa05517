/*
 * Success callback for a nullable Long that ignores the value, null included.
 */
package com.dralerex.truckloads.view.details

internal object IgnoreLongCallback : (Long?) -> Unit {
    override fun invoke(p1: Long?) {
        // ignore
    }
}
