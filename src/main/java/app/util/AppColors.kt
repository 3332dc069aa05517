package app.util

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import com.dralerex.truckloads.R

/**
 * Colours used from code where no view or theme is at hand, read from the app's resources.
 */
object AppColors {
    /** Outline of the pickup's deadhead circle on the load map. */
    @ColorInt
    val colorSlot1x: Int = ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_slot_01)

    /** Thin separators drawn between rows built in code. */
    @ColorInt
    val dividerColor: Int = ContextCompat.getColor(AppContextHolder.getContext(), R.color.divider)
}
