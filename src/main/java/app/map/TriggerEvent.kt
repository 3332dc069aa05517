/*
 * Event with no data; subscribers react to its type alone.
 */
package app.map

import app.result.BaseEvent

open class TriggerEvent : BaseEvent()
