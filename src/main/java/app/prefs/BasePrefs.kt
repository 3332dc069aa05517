/*
 * Gives preference singletons typed get and put helpers over one SharedPreferences instance. A
 * subclass supplies it either by file name through the protected constructor or later through
 * setPrefs. Every helper dereferences it with !!, so a call before it is set throws a
 * NullPointerException. Writes use apply, so reads see them at once while the disk write happens
 * in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

import app.core.AppContextHolder

abstract class BasePrefs {
    private var prefs: SharedPreferences? = null

    protected constructor() {}
    protected constructor(prefsName: String) {
        prefs = AppContextHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    protected fun setPrefs(prefs: SharedPreferences?) {
        this.prefs = prefs
    }

    protected fun putInt(key: String, value: Int) {
        prefs!!.edit().putInt(key, value).apply()
    }

    protected fun getInt(key: String, defaultValue: Int): Int {
        return prefs!!.getInt(key, defaultValue)
    }

    protected fun putBoolean(key: String, value: Boolean) {
        prefs!!.edit().putBoolean(key, value).apply()
    }

    protected fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs!!.getBoolean(key, defaultValue)
    }

    open fun putString(key: String, value: String?) {
        prefs!!.edit().putString(key, value).apply()
    }

    open fun getString(key: String): String? {
        return getStringWithDefault(key, null)
    }

    protected fun getStringWithDefault(key: String, defaultValue: String?): String? {
        return prefs!!.getString(key, defaultValue)
    }
}
