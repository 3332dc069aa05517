/*
 * Turns an owner's lifecycle into plain lambdas. Constructing the object subscribes it, and each
 * of the six callbacks then runs its matching action, which does nothing unless one is passed.
 */
package com.dralerex.truckloads.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers itself on the given [LifecycleOwner] and forwards each lifecycle callback to the matching action.
 */
class LifecycleEventDispatcher(
    lifecycleOwner: LifecycleOwner,
    private val onCreate: () -> Unit = {},
    private val onStart: () -> Unit = {},
    private val onResume: () -> Unit = {},
    private val onPause: () -> Unit = {},
    private val onStop: () -> Unit = {},
    private val onDestroy: () -> Unit = {},
) : DefaultLifecycleObserver {

    init {
        // Registering here attaches the observer when it is built; the lifecycle then replays the
        // callbacks needed to reach the owner's current state.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) = onCreate.invoke()

    override fun onStart(owner: LifecycleOwner) = onStart.invoke()

    override fun onResume(owner: LifecycleOwner) = onResume.invoke()

    override fun onPause(owner: LifecycleOwner) = onPause.invoke()

    override fun onStop(owner: LifecycleOwner) = onStop.invoke()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy.invoke()
}
