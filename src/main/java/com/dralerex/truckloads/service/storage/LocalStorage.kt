package com.dralerex.truckloads.service.storage

/**
 * A small model kept in local storage as a whole; save() writes its current state through the
 * store it was made with. The store itself is not part of the saved state.
 */
abstract class LocalStorage(@Transient private val storage: ViewModelStore2) {

    fun save() {
        storage.putViewModel(this)
    }
}
