package core

import app.result.BaseEvent

/**
 * Posted when the user session starts or ends.
 */
class SessionEvent : BaseEvent()
