package events

import app.result.BaseEvent

/**
 * Posted when a request failed for lack of network.
 */
class NetworkErrorEvent : BaseEvent()
