package app.chat.status

import app.result.BaseEvent

/**
 * Posted when drivers or teams have changed, so that their lists refresh.
 */
class SyncStatusEvent : BaseEvent()
