package app.map

import app.result.BaseEvent

/**
 * Posted when the list of saved, hidden or blocked brokers has changed.
 */
class BrokerListChangedEvent : BaseEvent()
