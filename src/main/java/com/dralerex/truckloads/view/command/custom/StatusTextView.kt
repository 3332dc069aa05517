/*
 * Shows a load status as a tinted icon beside a text label, both taken from the given LoadStatus.
 */
package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconTextBinding4
import com.dralerex.truckloads.R
import extensions.tint
import app.loads.LoadStatus

class StatusTextView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding: IconTextBinding4 =
        IconTextBinding4.bind(inflate(context, R.layout.icon_text, this))

    /**
     * Each call overwrites both the tint and the text, so the view shows the last status set.
     */
    fun setStatus(status: LoadStatus) {
        binding.icon.tint(status.textColor)
        binding.text.text = status.name
    }
}
