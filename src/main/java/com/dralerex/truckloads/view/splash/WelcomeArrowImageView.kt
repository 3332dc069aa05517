/*
 * An ImageView that adds only the constructors for creation in code and inflation from XML, plus
 * private constants for fade timings, an alpha threshold, a cycle length, an arrow offset and a
 * count.
 */
package com.dralerex.truckloads.view.splash

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class WelcomeArrowImageView : ImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        private const val FADE_IN_DURATION = 600L
        private const val FADE_OUT_DURATION = 400L
        private const val ALPHA_THRESHOLD: Double = 0.2
        private const val CYCLE_DURATION = 2000L
        private const val ARROW_OFFSET = 70.0
        private const val ARROW_COUNT = 20
    }
}
