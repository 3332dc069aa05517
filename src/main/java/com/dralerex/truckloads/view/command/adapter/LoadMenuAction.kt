/*
 * Callable that hands its load plus the holder's menu view to the adapter's menuCallback when
 * invoked.
 */
package com.dralerex.truckloads.view.command.adapter

import com.dralerex.truckloads.model.command.CommandLoad

internal class LoadMenuAction(
    private val adapter: LoadAdapter,
    private val load: CommandLoad,
    private val holder: LoadAdapter.LoadViewHolder
) : () -> Unit {

    override fun invoke() {
        adapter.menuCallback.invoke(load, holder.binding.menu)
    }
}
