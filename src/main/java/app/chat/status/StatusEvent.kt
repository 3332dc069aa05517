package app.chat.status

import app.result.BaseEvent

/**
 * Posted when a load's status has changed, with the new status.
 */
class StatusEvent(val status: Any?) : BaseEvent()
