package app.resources

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.core.AppContextHolder
import app.fonts.FontCache

/**
 * Colours and fonts from the app's resources, for code without a Context of its own.
 */
class ResourceProvider private constructor() {

    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), colorRes)

    /** The font resource; the default typeface if it cannot be loaded. */
    fun getFont(@FontRes fontRes: Int): Typeface =
        ResourcesCompat.getFont(AppContextHolder.getContext(), fontRes) ?: Typeface.DEFAULT

    /**
     * The font named by the string resource (see FontCache), or the font of a text appearance
     * style (BaseActivity hands in AppTheme.Title for the action bar's title).
     */
    fun getTypeface(name: Int): Typeface {
        val context = AppContextHolder.getContext()
        if (context.resources.getResourceTypeName(name) != "style") return FontCache.getInstance().getTypeface(name)
        val attrs = context.obtainStyledAttributes(name, intArrayOf(android.R.attr.fontFamily))
        return Typeface.create(attrs.getString(0), Typeface.NORMAL).also { attrs.recycle() }
    }

    companion object {
        private val instance = ResourceProvider()

        @JvmStatic
        fun getInstance(): ResourceProvider = instance
    }
}
