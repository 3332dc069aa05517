/*
 * A read-only row that shows a caption from the styled attributes, a value set at runtime, and an
 * optional letter badge. setText falls back to "--" for null or empty input. The badge tint comes
 * from TextLayoutHelper for the text shown.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.IconLabelsBinding
import extensions.readStyledAttributes
import extensions.setVisible
import text.TextLayoutHelper

class DocumentTextView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val binding: IconLabelsBinding =
        IconLabelsBinding.bind(inflate(context, R.layout.document_text_view, this))

    init {
        initViews(context, attrs)
    }

    fun setText(text: String?, showIcon: Boolean = false) {
        if (text.isNullOrEmpty()) {
            binding.valueText.text = "--"
            if (showIcon) {
                // With no text, the badge is shown without a letter and tinted with the colour
                // given for the "--" placeholder.
                binding.icon.text = ""
                binding.icon.backgroundTintList = ColorStateList.valueOf(
                    TextLayoutHelper.colorFor("--")
                )
                binding.icon.setVisible(true)
            } else {
                binding.icon.setVisible(false)
            }
        } else {
            binding.valueText.text = text
            if (showIcon) {
                // The badge letter is the first character in upper case, e.g. "trailer" gives "T".
                binding.icon.text = text.firstOrNull()?.uppercaseChar().toString()
                binding.icon.backgroundTintList = ColorStateList.valueOf(
                    TextLayoutHelper.colorFor(text)
                )
                binding.icon.setVisible(true)
            } else {
                binding.icon.setVisible(false)
            }
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.DocumentTextView) {
            // Index 0 of the DocumentTextView styleable sets the caption once, and it is not
            // changed later.
            binding.detailText.text = it.getString(0)
        }
    }
}
