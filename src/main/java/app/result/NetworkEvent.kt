package app.result

/**
 * Posted when the network connection changes.
 */
class NetworkEvent : BaseEvent()
