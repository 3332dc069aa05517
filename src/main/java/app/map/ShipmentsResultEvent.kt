package app.map

import app.result.BaseEvent

/**
 * Posted when a shipment search has returned.
 */
class ShipmentsResultEvent : BaseEvent()
