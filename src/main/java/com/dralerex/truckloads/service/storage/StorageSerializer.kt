package com.dralerex.truckloads.service.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContextHolder
import app.util.GsonProvider
import com.google.gson.JsonParseException

/**
 * Keeps each model as JSON in the app's preferences, one entry per model class.
 */
class StorageSerializer : ViewModelStore2 {

    private val preferences: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun <T : LocalStorage> putViewModel(item: T) {
        preferences.edit().putString(item.javaClass.name, GsonProvider.gson.toJson(item)).apply()
    }

    override fun <T : LocalStorage> removeViewModel(item: T) {
        preferences.edit().remove(item.javaClass.name).apply()
    }

    /**
     * Null when nothing is stored for the class, or what is stored no longer reads as it.
     */
    override fun <T : LocalStorage> getViewModel(clazz: Class<T>): T? {
        val json = preferences.getString(clazz.name, null) ?: return null
        return try {
            GsonProvider.gson.fromJson(json, clazz)?.also { it.attach(this) }
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "local_storage"
    }
}
