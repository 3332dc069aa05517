/*
 * Holds ad strategies in LocalStorage and calls save() after each setter change. Setting
 * todayStrategy stamps lastUpdateTime, and reading it returns null whenever
 * TimeFormatter.isLaterDay reports true for that stamp.
 */
package com.dralerex.truckloads.ad.model

import com.dralerex.truckloads.service.storage.LocalStorage
import com.dralerex.truckloads.service.storage.StorageServiceProvider
import app.util.TimeFormatter

class AdModel : LocalStorage(StorageServiceProvider.instance) {
    var adStrategy: AdStrategy? = null
        @Synchronized get
        set(value) {
            field = value
            save()
        }

    /**
     * Stays 0 until todayStrategy is first set. Assigning it directly does not call save().
     */
    var lastUpdateTime = 0L

    var todayStrategy: Strategy? = null
        get() {
            if (TimeFormatter.isLaterDay(lastUpdateTime)) {
                return null
            }
            return field
        }

        set(value) {
            field = value
            lastUpdateTime = System.currentTimeMillis()
            save()
        }
}
