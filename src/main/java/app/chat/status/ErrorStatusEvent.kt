package app.chat.status

import app.result.BaseEvent

/**
 * Posted when loading drivers or teams failed.
 */
class ErrorStatusEvent : BaseEvent()
