package app.user

import app.result.BaseEvent

/**
 * Events about the logged-in user.
 */
object UserEvents {

    /** Posted when the user's profile has been updated. */
    class UserUpdatedEvent : BaseEvent()
}
