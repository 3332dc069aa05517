package app.eventbus

import events.EventDispatcher

class EventBus {
    companion object {

        @Volatile private var instance: EventBus? = null

        @JvmStatic
        fun getInstance(): EventBus {
            // Double-checked locking; @Volatile makes the instance written inside the lock visible
            // to threads that skip the lock.
            if (instance == null) {
                synchronized(EventBus::class.java) {
                    if (instance == null) {
                        instance = EventBus()
                    }
                }
            }
            return instance!!
        }
    }

    private val subscribers = HashMap<Any, MutableList<Class<*>>>()

    @Synchronized
    fun isRegistered(subscriber: Any): Boolean {
        return EventDispatcher.isRegistered(subscriber) || subscribers.containsKey(subscriber)
    }

    /**
     * Not synchronized, unlike isRegistered and unregister, though it writes the same map.
     */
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

    @Synchronized
    fun unregister(subscriber: Any) {
        // Only subscribers registered through register are removed from EventDispatcher here.
        if (subscribers.containsKey(subscriber)) {
            EventDispatcher.unregister(subscriber)
            subscribers.remove(subscriber)
        }
    }

    fun post(o: Any?) {
        EventDispatcher.post(o)
    }
}
