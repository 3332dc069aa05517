package com.dralerex.truckloads.service.storage

/**
 * A small model kept between launches: save() writes its current values to its store. The store
 * itself is not part of the stored values; a model read back from a store is attached to it again.
 */
abstract class LocalStorage(@field:Transient private var storage: ViewModelStore2?) {

    fun attach(storage: ViewModelStore2) {
        this.storage = storage
    }

    fun save() {
        storage?.putViewModel(this)
    }
}
