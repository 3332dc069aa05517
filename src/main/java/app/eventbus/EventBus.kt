package app.eventbus

import events.EventDispatcher

object EventBus {

    @JvmStatic
    fun getInstance(): EventBus = this

    /**
     * The last event of each type posted with postSticky; subscribers registered later get it on
     * register, as with greenrobot's sticky events.
     */
    private val stickyEvents = HashMap<Class<*>, Any>()

    private val subscribers = HashMap<Any, MutableList<Class<*>>>()

    @JvmStatic
    @Synchronized
    fun isRegistered(subscriber: Any): Boolean {
        return EventDispatcher.isRegistered(subscriber) || subscribers.containsKey(subscriber)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        register(subscriber, Any::class.java)
    }

    /**
     * The priority of greenrobot's register(subscriber, priority) is not kept: the dispatcher
     * delivers in registration order.
     */
    @JvmStatic
    fun register(subscriber: Any, priority: Int) {
        register(subscriber)
    }

    /**
     * Synchronized, like isRegistered and unregister, since it writes the same map.
     */
    @JvmStatic
    @Synchronized
    fun register(subscriber: Any, eventType: Class<*>) {
        EventDispatcher.register(subscriber)

        var types = subscribers[subscriber]
        if (types == null) {
            types = ArrayList()
            subscribers[subscriber] = types
        }

        // The same type registered twice is stored twice; unregister drops them all at once.
        types.add(eventType)

        val sticky = synchronized(stickyEvents) { ArrayList(stickyEvents.values) }
        for (event in sticky) {
            deliverSticky(subscriber, event)
        }
    }

    private fun deliverSticky(subscriber: Any, event: Any) {
        for (method in subscriber.javaClass.methods) {
            if ((method.name == "onEventMainThread" || method.name == "onEvent") &&
                method.parameterTypes.size == 1 && method.parameterTypes[0].isInstance(event)
            ) {
                method.invoke(subscriber, event)
            }
        }
    }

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
    fun post(event: Any?) {
        EventDispatcher.post(event)
    }

    @JvmStatic
    fun postSticky(event: Any) {
        synchronized(stickyEvents) { stickyEvents[event.javaClass] = event }
        post(event)
    }
}
