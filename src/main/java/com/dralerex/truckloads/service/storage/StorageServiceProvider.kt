package com.dralerex.truckloads.service.storage

/**
 * The one store the app's LocalStorage models are saved to.
 */
object StorageServiceProvider {

    @JvmField
    val instance: ViewModelStore2 = StorageSerializer()

    @JvmStatic
    fun get(): ViewModelStore2 = instance

    @JvmStatic
    fun getInstance(): ViewModelStore2 = instance
}
