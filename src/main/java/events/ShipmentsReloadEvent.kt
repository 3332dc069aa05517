package events

import app.result.BaseEvent

/**
 * Asks the shipment lists to load again.
 */
class ShipmentsReloadEvent : BaseEvent()
