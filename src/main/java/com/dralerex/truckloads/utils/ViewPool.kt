package com.dralerex.truckloads.utils

import android.view.View

/**
 * Keeps up to maxSize views that are out of use so they can be handed out again instead of being
 * inflated anew.
 */
class ViewPool<T : View>(private val maxSize: Int) {

    private val pool = ArrayList<T>(maxSize)

    /**
     * A pooled view, or null when the pool is empty.
     */
    fun acquire(): T? = if (pool.isEmpty()) null else pool.removeAt(pool.size - 1)

    /**
     * Returns false when the pool is full or already holds the view.
     */
    fun release(view: T): Boolean {
        if (pool.size >= maxSize || pool.any { it === view }) {
            return false
        }
        pool.add(view)
        return true
    }
}
