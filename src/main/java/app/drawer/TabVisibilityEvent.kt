/*
 * Carries one Boolean, showTab, on an event type derived from BaseEvent.
 */
package app.drawer

import app.result.BaseEvent

class TabVisibilityEvent(val showTab: Boolean) : BaseEvent()
