/*
 * Inflates the flat_button_with_icon layout into this horizontal container, centers it, and keeps
 * the layout's text and icon views for direct access. The XML attributes are read once at
 * construction, and each is applied only when it differs from its default marker. The public
 * setters then change the same two views later: text, colors, caps, icon and the margins around
 * the icon and text.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.dralerex.truckloads.R

class FlatButtonWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Both views are assigned in applyAttributes, which runs from init, so they are set before the
     * constructor returns.
     */
    lateinit var textView: CustomFontTextView
    lateinit var imageView: ImageView

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below search them.
        View.inflate(context, R.layout.flat_button_with_icon, this)
        gravity = Gravity.CENTER

        textView = findViewById(R.id.text)
        imageView = findViewById(R.id.icon)

        // Without attributes only the inflation and centering happen, and the text and icon stay
        // as the layout defines them.
        attrs?.let { attrs ->
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    com.dralerex.truckloads.R.styleable.FlatButtonWithIcon
                )
            // Each default is a marker for "not set": 0 for colors and -1 for sizes and the icon.
            // A fully transparent color given in XML is therefore ignored, the same as a missing
            // one.
            val color: Int =
                typedArray.getColor(R.styleable.FlatButtonWithIcon_flatTextColor, 0x00000000)
            val text = typedArray.getString(R.styleable.FlatButtonWithIcon_flatText)
            val textSize: Int =
                typedArray.getDimensionPixelSize(R.styleable.FlatButtonWithIcon_flatTextSize, -0x1)
            val src: Int = typedArray.getResourceId(
                R.styleable.FlatButtonWithIcon_flatIcon,
                -0x1
            )
            val border: Int =
                typedArray.getDimensionPixelSize(R.styleable.FlatButtonWithIcon_flatBorder, -0x1)
            val tint: Int =
                typedArray.getColor(R.styleable.FlatButtonWithIcon_flatIconTint, 0x00000000)
            val fontName: String? =
                typedArray.getString(R.styleable.FlatButtonWithIcon_flatFont)
            val allCaps: Boolean =
                typedArray.getBoolean(R.styleable.FlatButtonWithIcon_flatAllCaps, false)
            val imageBorder: Int =
                typedArray.getDimensionPixelSize(R.styleable.FlatButtonWithIcon_flatIconBorder, -0x1)

            // The custom font is skipped in edit mode, which covers the layout preview, and when
            // the name is empty.
            if (fontName != null && fontName.isNotEmpty() && !isInEditMode) {
                textView.setCustomFont(fontName)
            }

            // Every attribute has already been copied into a local, so the typed array can be
            // released before the values are applied.
            typedArray.recycle()

            if (!TextUtils.isEmpty(text)) {
                setText(text!!)
            }
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            if (color != 0x00000000) {
                setTextColor(color)
            }
            // Only a positive resource id counts as set, so the -1 default leaves the layout's
            // icon in place.
            if (src > 0) {
                setImageResource(src)
            }
            if (tint != 0x00000000) {
                imageView.setColorFilter(tint)
            }
            // This sets only the icon's right margin and keeps its other three margins. For
            // example, 8 px gives the icon a right margin of 8.
            if (imageBorder >= 0) {
                val lp: LayoutParams = imageView.layoutParams as LayoutParams
                lp.setMargins(lp.leftMargin, lp.topMargin, imageBorder, lp.bottomMargin)
                imageView.layoutParams = lp
            }
            // This goes through setBorder, so a value of 16 px gives the icon a left margin of 16
            // and the text a right margin of 16.
            if (border >= 0) {
                setBorder(border)
            }
            // Caps are always applied, so a missing attribute sets them to false and overrides any
            // caps setting in the layout.
            textView.isAllCaps = allCaps
        }
    }

    fun setBorder(border: Int) {
        val lpImage: LayoutParams = imageView.layoutParams as LayoutParams
        lpImage.setMargins(border, lpImage.topMargin, lpImage.rightMargin, lpImage.bottomMargin)
        imageView.layoutParams = lpImage
        val lpText: LayoutParams = textView.layoutParams as LayoutParams
        lpText.setMargins(lpText.leftMargin, lpText.topMargin, border, lpText.bottomMargin)
        textView.layoutParams = lpText
    }

    /**
     * Unlike the flatIconBorder attribute, this puts the value on both of the icon's side margins
     * and also on the text's right margin.
     */
    fun setImageBorder(border: Int) {
        val lpImage: LayoutParams = imageView.layoutParams as LayoutParams
        lpImage.setMargins(border, lpImage.topMargin, border, lpImage.bottomMargin)
        imageView.layoutParams = lpImage
        val lpText: LayoutParams = textView.layoutParams as LayoutParams
        lpText.setMargins(lpText.leftMargin, lpText.topMargin, border, lpText.bottomMargin)
        textView.layoutParams = lpText
    }

    /**
     * One color is applied to both the text and the icon filter.
     */
    fun setTint(@ColorInt color: Int) {
        setTextColor(color)
        imageView.setColorFilter(color)
    }

    fun setAllCaps(capsEnabled: Boolean) {
        textView.isAllCaps = capsEnabled
    }

    fun setImageResource(resid: Int) {
        imageView.setImageResource(resid)
    }

    fun setImageTint(@ColorInt color: Int) {
        imageView.setColorFilter(color)
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setTextColor(textColor: Int) {
        textView.setTextColor(textColor)
    }
}
