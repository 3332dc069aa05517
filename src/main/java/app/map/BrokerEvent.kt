package app.map

import app.result.BaseEvent

/**
 * Posted when a broker was saved, hidden or blocked.
 */
class BrokerEvent : BaseEvent()
