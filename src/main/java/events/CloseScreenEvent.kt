package events

import app.result.BaseEvent

/**
 * Asks the open screen to close.
 */
class CloseScreenEvent : BaseEvent()
