package com.dralerex.truckloads.session.model

import com.dralerex.truckloads.service.storage.LocalStorage
import com.dralerex.truckloads.service.storage.StorageServiceProvider
import java.io.Serializable
import java.util.Date

/**
 * What SessionManager keeps between launches: how many sessions the app has had, and when it last
 * went to the background.
 */
class SessionModel : LocalStorage(StorageServiceProvider.instance), Serializable {
    var sessionNumber: Long = 0
    var backgroundDate: Date? = null

    fun incrementSessionNumber() {
        sessionNumber++
    }
}
