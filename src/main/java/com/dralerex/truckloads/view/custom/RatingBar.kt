/*
 * A platform RatingBar fixed at five stars in half-star steps, which the user cannot change.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet

/**
 * Five-star rating display, read only, that shows halves of stars.
 */
class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyleSmall
) : android.widget.RatingBar(context, attrs, defStyleAttr) {

    init {
        numStars = 5
        stepSize = 0.5f
        setIsIndicator(true)
    }

    fun setStar(star: Float) {
        // Values outside 0 to 5 are clamped: 7 shows five full stars, and -1 shows none.
        rating = star.coerceIn(0f, numStars.toFloat())
    }

    fun setStar(star: Int) {
        setStar(star.toFloat())
    }
}
