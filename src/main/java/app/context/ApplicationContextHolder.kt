/*
 * Keeps one lazily created ContextSource in the companion and exposes baseContext as its context.
 * getOrCreate builds an ApplicationContextHolder on its first call, and subclasses can read or
 * replace the shared instance through peek and store.
 */
package app.context

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.AppContextBase

open class ApplicationContextHolder : AppContextBase(), ContextSource {

    override val context: Context
        get() = baseContext

    companion object {
        private var instance: ContextSource? = null

        @JvmStatic
        protected fun peek(): ContextSource? = instance

        @JvmStatic
        protected fun store(value: ContextSource?) { instance = value }

        @JvmStatic
        fun getOrCreate(): ContextSource {
            if (peek() == null) store(ApplicationContextHolder())
            return peek()!!
        }

        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
