package app.fonts

import android.graphics.Typeface
import androidx.annotation.StringRes
import app.core.AppContextHolder

/**
 * Typefaces by font name: the string resource holds the font's path in the assets, and each font
 * is loaded once. A font that cannot be loaded gives the default typeface.
 */
class FontCache private constructor() {

    private val typefaces = HashMap<String, Typeface>()

    @Synchronized
    fun getTypeface(@StringRes name: Int): Typeface {
        val path = AppContextHolder.getString(name)
        return typefaces.getOrPut(path) {
            try {
                Typeface.createFromAsset(AppContextHolder.getContext().assets, path)
            } catch (e: RuntimeException) {
                Typeface.DEFAULT
            }
        }
    }

    companion object {
        private val instance = FontCache()

        @JvmStatic
        fun getInstance(): FontCache = instance
    }
}
