/*
 * Serializable holder of one type string, usable as a Bundle extra.
 */
package app.eventbus

import java.io.Serializable

class EventType(val type: String) : Serializable
