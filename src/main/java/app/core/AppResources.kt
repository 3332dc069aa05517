package app.core

import android.content.res.Resources

/**
 * Shortcut to the application's Resources.
 */
object AppResources {

    @JvmStatic
    fun get(): Resources = AppContextHolder.getResources()
}
