package events

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivers posted events to registered subscribers, in the manner of EventBus 2: a subscriber's
 * public one-argument methods named onEventMainThread run on the main thread, those named onEvent
 * on the posting thread. A method receives every event that is an instance of its parameter type.
 * A sticky event is kept and also delivered to subscribers that register later.
 */
object EventDispatcher {

    private const val TAG = "EventDispatcher"

    private class Subscription(val subscriber: Any, val method: Method, val mainThread: Boolean) {
        val eventType: Class<*> = method.parameterTypes[0]
    }

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val stickyEvents = ConcurrentHashMap<Class<*>, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun isRegistered(subscriber: Any): Boolean = subscriptions.any { it.subscriber === subscriber }

    @Synchronized
    fun register(subscriber: Any) {
        if (isRegistered(subscriber)) return
        val found = findSubscriberMethods(subscriber)
        subscriptions.addAll(found)
        for (sticky in stickyEvents.values) {
            found.filter { it.eventType.isInstance(sticky) }.forEach { deliver(it, sticky) }
        }
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        subscriptions.removeAll { it.subscriber === subscriber }
    }

    fun post(event: Any?) {
        if (event == null) return
        subscriptions.filter { it.eventType.isInstance(event) }.forEach { deliver(it, event) }
    }

    fun postSticky(event: Any?) {
        if (event == null) return
        stickyEvents[event.javaClass] = event
        post(event)
    }

    private fun deliver(subscription: Subscription, event: Any) {
        if (subscription.mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { invoke(subscription, event) }
        } else {
            invoke(subscription, event)
        }
    }

    private fun invoke(subscription: Subscription, event: Any) {
        // An unregister between the post and a delayed main-thread delivery cancels the delivery.
        if (!subscriptions.contains(subscription)) return
        try {
            subscription.method.invoke(subscription.subscriber, event)
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "Could not dispatch event: " + event.javaClass + " to " + subscription.subscriber.javaClass, e.cause)
        }
    }

    /**
     * The subscriber methods of the class and its superclasses; an overriding method hides the
     * one it overrides.
     */
    private fun findSubscriberMethods(subscriber: Any): List<Subscription> {
        val result = ArrayList<Subscription>()
        val seen = HashSet<String>()
        var type: Class<*>? = subscriber.javaClass
        while (type != null && !type.name.startsWith("java.") && !type.name.startsWith("android.") &&
            !type.name.startsWith("androidx.")) {
            for (method in type.declaredMethods) {
                val mainThread = method.name == "onEventMainThread"
                if (!mainThread && method.name != "onEvent") continue
                if (method.parameterTypes.size != 1 || !Modifier.isPublic(method.modifiers) ||
                    Modifier.isStatic(method.modifiers) || method.isBridge || method.isSynthetic) continue
                if (seen.add(method.name + method.parameterTypes[0].name)) {
                    method.isAccessible = true
                    result.add(Subscription(subscriber, method, mainThread))
                }
            }
            type = type.superclass
        }
        return result
    }
}
