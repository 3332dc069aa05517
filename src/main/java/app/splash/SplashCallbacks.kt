/*
 * Callbacks that a splash screen host implements to finish, cancel and supply its intent.
 */
package app.splash

import android.content.Intent

interface SplashCallbacks {
    fun onSplashFinish(fromInit: Boolean)

    fun showRelgoinDialog()

    fun getIntent(): Intent

    fun onSplashCancel()
}
