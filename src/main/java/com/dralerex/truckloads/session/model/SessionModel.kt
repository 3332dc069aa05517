package com.dralerex.truckloads.session.model

import java.io.Serializable
import java.util.Date

/**
 * What SessionManager keeps between launches: how many sessions the app has had, and when it last
 * went to the background.
 */
class SessionModel : Serializable {
    var sessionNumber: Long = 0
    var backgroundDate: Date? = null

    fun incrementSessionNumber() {
        sessionNumber++
    }
}
