package app.widgets

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

/** Tint this view's background with the tier status color. */
fun View.applyTierBackground(tier: CapacityTier) {
    // Tints the current background drawable, so the view must already have a background.
    DrawableCompat.setTint(background, Color.parseColor(tier.color))
}

/** Apply the tier status color to this TextView's text color. */
fun TextView.applyTierTextColor(tier: CapacityTier) {
    setTextColor(Color.parseColor(tier.color))
}

/** Tint this ImageView with the tier status color (SRC_IN). */
fun ImageView.applyTierIconTint(tier: CapacityTier) {
    // SRC_IN keeps the icon's alpha shape and replaces its pixels with the tier color.
    setColorFilter(Color.parseColor(tier.color), PorterDuff.Mode.SRC_IN)
}
