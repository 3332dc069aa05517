/*
 * Stores the access and refresh tokens under the keys token and refresh_token in the
 * default_settings file, through the SecurePreferences wrapper that init installs before any
 * accessor can run.
 */
package app.prefs

import android.content.Context

import app.security.SecurePreferences

import app.core.AppContextHolder

object AuthPrefs : BasePrefs() {
    init {
        val context = AppContextHolder.getContext()
        val defaultPrefs = context.getSharedPreferences("default_settings", Context.MODE_PRIVATE)
        val securePrefs = SecurePreferences(context, defaultPrefs)

        setPrefs(securePrefs)
    }

    fun getToken(): String? {
        return getString("token")
    }

    fun setToken(value: String?) {
        putString("token", value)
    }

    fun getRefreshToken(): String? {
        return getString("refresh_token")
    }

    fun setRefreshToken(value: String?) {
        putString("refresh_token", value)
    }
}
