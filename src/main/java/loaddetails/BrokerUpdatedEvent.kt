package loaddetails

import app.result.BaseEvent

/**
 * Posted when a broker's details were updated.
 */
class BrokerUpdatedEvent : BaseEvent()
