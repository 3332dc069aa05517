/*
 * Attaches one throwable to another as suppressed through a Throwable.addSuppressed found by
 * reflection, and does nothing when the runtime lacks that method; subclasses may also replace the
 * DefaultStrategy.
 */
package app.util.errors

import java.lang.reflect.Method
import strategy.DefaultStrategy
import strategy.Strategy

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no method was found, the invoke is skipped and the exception stays unattached.
        SuppressionReflection.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Strategy = DefaultStrategy()
}

// Methods are looked up reflectively; each is null when the runtime lacks it.
private object SuppressionReflection {

    private val methods: Array<out Method> = Throwable::class.java.methods

    val addSuppressedMethod: Method? =
        methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.single() == Throwable::class.java
        }

    val getSuppressedMethod: Method? =
        methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
}
