package app.eventbus

import events.EventDispatcher

object EventBus {

    @JvmField
    val instance: EventBus = this

    @JvmStatic
    fun getInstance(): EventBus = this

    @JvmStatic
    fun getDefault(): EventBus = this

    private val subscribers = HashMap<Any, MutableList<Class<*>>>()

    @JvmStatic
    @Synchronized
    fun isRegistered(subscriber: Any): Boolean {
        return EventDispatcher.isRegistered(subscriber) || subscribers.containsKey(subscriber)
    }

    /**
     * Not synchronized, unlike isRegistered and unregister, though it writes the same map.
     */
    @JvmStatic
    fun register(subscriber: Any, eventType: Class<*>) {
        EventDispatcher.register(subscriber)

        var types = subscribers[subscriber]
        if (types == null) {
            types = ArrayList()
            subscribers[subscriber] = types
        }

        // The same type registered twice is stored twice; unregister drops them all at once.
        types.add(eventType)
    }

    /**
     * Registers every onEvent/onEventMainThread method of the subscriber.
     */
    @JvmStatic
    fun register(subscriber: Any) = register(subscriber, subscriber.javaClass)

    @JvmStatic
    fun registerSubscriber(subscriber: Any) = register(subscriber)

    @JvmStatic
    @Synchronized
    fun unregister(subscriber: Any) {
        // Only subscribers registered through register are removed from EventDispatcher here.
        if (subscribers.containsKey(subscriber)) {
            EventDispatcher.unregister(subscriber)
            subscribers.remove(subscriber)
        }
    }

    @JvmStatic
    fun post(o: Any?) {
        EventDispatcher.post(o)
    }

    @JvmStatic
    fun postSticky(o: Any?) {
        EventDispatcher.postSticky(o)
    }
}
