package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

/**
 * A Switch that can change its checked state without notifying its listener.
 */
class CustomSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Switch(context, attrs) {

    /**
     * Keeps a copy of the listener so a silent change can reattach it. Assigning this property
     * directly does not attach a listener.
     */
    var listener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Set programmatic state. If [silent] is true, no callback will be fired.
     */
    fun setChecked(checked: Boolean, silent: Boolean = false) {
        if (silent) {
            // Temporarily detach to prevent callback
            super.setOnCheckedChangeListener(null)
            this.isChecked = checked
            // Reattach our listener
            super.setOnCheckedChangeListener(listener)
        } else {
            super.setChecked(checked)
        }
    }

    /**
     * Every listener goes through here, so the copy used for silent changes stays current.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }
}
