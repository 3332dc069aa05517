package app.chat.status

import app.result.BaseEvent

/**
 * Asks the driver and team lists to load again after a failure.
 */
class RetryStatusEvent : BaseEvent()
