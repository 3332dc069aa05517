package app.result

/**
 * Base of the events posted on the app's EventBus.
 */
open class BaseEvent
