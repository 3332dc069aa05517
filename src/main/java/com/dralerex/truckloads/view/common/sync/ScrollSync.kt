package com.dralerex.truckloads.view.common.sync

/**
 * Shares the scroll position of SynchronizedScrollViews with whoever listens, for example a
 * header that shrinks while a page below it scrolls.
 */
class ScrollSync private constructor() {

    fun interface OnScrollListener {
        fun onScrolled(totalDy: Int)
    }

    private val listeners = ArrayList<OnScrollListener>()

    fun addListener(listener: OnScrollListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnScrollListener) {
        listeners.remove(listener)
    }

    fun notifyScrolled(totalDy: Int) {
        listeners.toList().forEach { it.onScrolled(totalDy) }
    }

    companion object {
        private val instance = ScrollSync()

        @JvmStatic
        fun getInstance(): ScrollSync = instance
    }
}
