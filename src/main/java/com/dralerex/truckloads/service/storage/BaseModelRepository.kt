package com.dralerex.truckloads.service.storage

import android.app.Application

/**
 * Holds one model of type T: read from the store on first use, or made new with the model's
 * no-argument constructor when nothing is stored yet.
 */
open class BaseModelRepository<T : LocalStorage>(
    private val modelClass: Class<T>,
    private val storage: ViewModelStore2 = StorageServiceProvider.instance
) {

    val model: T by lazy {
        storage.getViewModel(modelClass) ?: modelClass.newInstance().also { it.attach(storage) }
    }

    /**
     * Reads the model now, as the app starts, rather than on its first use.
     */
    fun init(application: Application) {
        model
    }
}
