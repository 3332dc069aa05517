package app.map

import app.result.BaseEvent

/**
 * Posted when a broker of the load shown in load details has changed.
 */
class BrokerEventB : BaseEvent()
