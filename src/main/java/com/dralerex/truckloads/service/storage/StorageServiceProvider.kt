package com.dralerex.truckloads.service.storage

/**
 * The store the app's small models are kept in.
 */
object StorageServiceProvider {

    @JvmStatic
    val instance: ViewModelStore2 by lazy { StorageSerializer() }
}
