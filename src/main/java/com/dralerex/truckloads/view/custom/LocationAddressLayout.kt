package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Address row of the pickup location screen: a location icon (replaced by a spinner while the
 * address is looked up), the address text, and an action icon at the end.
 */
class LocationAddressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val icon = ImageView(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleSmall)
    val description = TextView(context)
    val rightIcon = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (resources.displayMetrics.density * 16).toInt()
        val iconSize = (resources.displayMetrics.density * 24).toInt()
        setPadding(padding, padding, padding, padding)
        icon.setImageResource(android.R.drawable.ic_menu_mylocation)
        addView(icon, LayoutParams(iconSize, iconSize))
        progressBar.visibility = View.GONE
        addView(progressBar, LayoutParams(iconSize, iconSize))
        description.setPadding(padding, 0, padding, 0)
        description.setSingleLine()
        addView(description, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightIcon.setImageResource(android.R.drawable.ic_menu_edit)
        addView(rightIcon, LayoutParams(iconSize, iconSize))
    }
}
