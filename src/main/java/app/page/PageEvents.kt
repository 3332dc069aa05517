package app.page

import app.result.BaseEvent

/**
 * Events about paged lists.
 */
object PageEvents {

    /** Posted when the list's page has changed. */
    class PageEvent : BaseEvent()
}
