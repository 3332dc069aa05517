package com.dralerex.truckloads.database

import com.dralerex.truckloads.model.realm.TrackingEvent

import io.realm.Realm

/**
 * Stores tracking events in Realm until the upload services send them.
 */
object TrackingEvents {

    // The new event gets the next id after the highest stored one.
    fun record(fill: (TrackingEvent) -> Unit) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            val lastId = it.where(TrackingEvent::class.java).findAll().maxOfOrNull { stored -> stored.id } ?: 0L
            val event = TrackingEvent()
            event.id = lastId + 1
            fill(event)
            it.copyToRealmOrUpdate(event)
        }
        realm.close()
    }
}
