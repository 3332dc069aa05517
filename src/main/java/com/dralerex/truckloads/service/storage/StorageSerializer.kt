package com.dralerex.truckloads.service.storage

import android.content.Context
import app.core.AppContextHolder
import app.util.GsonProvider

/**
 * Keeps each LocalStorage model as JSON in the app's preferences, one entry per model class.
 */
class StorageSerializer : ViewModelStore2 {

    private val preferences
        get() = AppContextHolder.get().getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    override fun <T : LocalStorage> putViewModel(item: T) {
        preferences.edit().putString(item.javaClass.name, GsonProvider.gson.toJson(item)).apply()
    }

    override fun <T : LocalStorage> removeViewModel(item: T) {
        preferences.edit().remove(item.javaClass.name).apply()
    }

    override fun <T : LocalStorage> getViewModel(clazz: Class<T>): T? {
        val json = preferences.getString(clazz.name, null) ?: return null
        return GsonProvider.gson.fromJson(json, clazz)
    }
}
