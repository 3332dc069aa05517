package com.dralerex.truckloads.wakelock

import android.content.Context
import android.os.PowerManager

import app.core.AppContextHolder

import java.util.concurrent.TimeUnit

/**
 * Hands out partial wake locks by id, so each caller releases only the lock it acquired.
 */
object WakeLockHelper {
    private val locks = mutableMapOf<Int, PowerManager.WakeLock>()
    private var lastId = 0

    /**
     * The lock ends by itself after the timeout (10 minutes by default) if it is never released.
     * Returns the id to pass to release.
     */
    @Synchronized
    fun acquire(timeout: Long = TimeUnit.MINUTES.toMillis(10)): Int {
        val powerManager = AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "truckloads:tracking")
        lock.acquire(timeout)
        lastId++
        locks[lastId] = lock
        return lastId
    }

    // An unknown id (0 before the first acquire) does nothing.
    @Synchronized
    fun release(id: Int) {
        val lock = locks.remove(id) ?: return
        if (lock.isHeld) lock.release()
    }
}
