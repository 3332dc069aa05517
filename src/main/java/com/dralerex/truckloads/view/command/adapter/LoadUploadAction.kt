/*
 * Callable that reports its load to the adapter's actionCallback with CommandAction.UPLOAD when
 * invoked.
 */
package com.dralerex.truckloads.view.command.adapter

import com.dralerex.truckloads.model.command.CommandLoad

internal class LoadUploadAction(
    private val adapter: LoadAdapter,
    private val load: CommandLoad
) : () -> Unit {

    override fun invoke() {
        adapter.actionCallback.invoke(load, CommandAction.UPLOAD)
    }
}
