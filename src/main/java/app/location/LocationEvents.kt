package app.location

import app.result.BaseEvent

/**
 * Events about the user's location.
 */
object LocationEvents {

    /** Posted when the location has changed and what depends on it should refresh. */
    class RefreshEvent : BaseEvent()
}
