package events

import app.result.BaseEvent

/**
 * Asks the list to show its footer.
 */
class ShowFooterEvent : BaseEvent()
