/*
 * Turns a switch's checked-change callback into a call to
 * AlertListFragment.AlertAdapter.forwardSwitchChange, passing the references given at construction
 * plus the button and its new state.
 */
package app.tools

import android.widget.CompoundButton
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.f0_2

class CheckedChangeHandler(val fragmentRef: c0_2<AlertListFragment>, val owner: AlertListFragment, val holder: AlertListFragment.AlertViewHolder, val ownerRef: c0_2<AlertListFragment>, val adapter: AlertListFragment.AlertAdapter, val kind: f0_2<Int?>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AlertListFragment.AlertAdapter.forwardSwitchChange(fragmentRef, owner, holder, ownerRef, adapter, kind, buttonView, isChecked)
    }
}
