package app.core

import android.content.ContextWrapper

/**
 * A ContextWrapper over the application context: baseContext is the running application.
 */
open class AppContextBase : ContextWrapper(AppContextHolder.getContext())
