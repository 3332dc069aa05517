package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet

/**
 * The app's pull-to-refresh container, declared under this name in layouts and bindings; it
 * behaves as the androidx SwipeRefreshLayout.
 */
class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs)
