package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dralerex.truckloads.R

/**
 * TextView whose typeface is picked by name: the customFont attribute in layouts, or
 * setCustomFont from code. A name is looked up as an asset under fonts/ first, then as a font
 * resource (lower case, other characters as underscores); an unknown name keeps the current
 * typeface.
 */
open class CustomFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView)
            val fontName = typedArray.getString(R.styleable.CustomFontTextView_customFont)
            typedArray.recycle()
            // Custom fonts are skipped in the layout editor preview.
            if (!fontName.isNullOrEmpty() && !isInEditMode) {
                setCustomFont(fontName)
            }
        }
    }

    /**
     * Returns false when no font of that name is found.
     */
    fun setCustomFont(fontName: String): Boolean {
        val typeface = loadTypeface(context, fontName) ?: return false
        setTypeface(typeface)
        return true
    }

    companion object {
        // Loaded typefaces are kept, so each font file is read once per process.
        private val cache = HashMap<String, Typeface?>()

        @JvmStatic
        fun loadTypeface(context: Context, fontName: String): Typeface? = synchronized(cache) {
            if (cache.containsKey(fontName)) {
                return cache[fontName]
            }
            val typeface = try {
                Typeface.createFromAsset(context.assets, "fonts/$fontName")
            } catch (e: RuntimeException) {
                val resName = fontName.substringBeforeLast('.').lowercase().replace(Regex("[^a-z0-9]+"), "_")
                val resId = context.resources.getIdentifier(resName, "font", context.packageName)
                if (resId != 0) ResourcesCompat.getFont(context, resId) else null
            }
            cache[fontName] = typeface
            typeface
        }
    }
}
