package membership

import app.result.BaseEvent

/**
 * Events about the membership.
 */
object MembershipEvents {

    /** Posted when the membership states have changed. */
    class StatesChanged : BaseEvent()
}
