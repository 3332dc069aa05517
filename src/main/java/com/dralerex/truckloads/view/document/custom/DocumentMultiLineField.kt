/*
 * A labelled multi-line input with only two looks, focused and unfocused, chosen by focus alone.
 * The focus and text listeners use the same rule for the floating label: it is visible while the
 * input is focused or holds text. There is no error state or clear button, and setText writes any
 * value, including null.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.LabelEditBinding
import extensions.readStyledAttributes
import extensions.onTextChanged
import extensions.setTextColorRes
import extensions.setVisible

class DocumentMultiLineField(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {

    private var onTextChanged: (String) -> Unit = {
        print(it)
    }

    private val binding: LabelEditBinding =
        LabelEditBinding.bind(inflate(context, R.layout.document_multi_line_field, this))

    private var hintText: String? = null

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // Reads index 0 of the DocumentMultiLineField styleable as the hint. It is kept in
        // hintText so it can be restored when focus leaves.
        context.readStyledAttributes(attrs, R.styleable.DocumentMultiLineField) {
            hintText = it.getString(0)
            binding.firstLabel.text = hintText
            binding.input.hint = hintText
        }
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus)
        }
        binding.input.onTextChanged { text ->
            onTextChanged(text)
            val isFocus = binding.input.hasFocus()
            // Recomputed on every edit, so the label appears as soon as text exists even if focus
            // has not changed.
            binding.firstLabel.setVisible(isFocus || binding.input.text.isNotEmpty())
        }
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        binding.firstLabel.setVisible(hasFocus || binding.input.text.isNotEmpty())
        if (hasFocus) {
            binding.container.setBackgroundResource(R.drawable.bg_document_input_focused)
            binding.firstLabel.setTextColorRes(R.color.single_choice_selected_text)
            // The placeholder is removed while the input is focused because the label above
            // already shows the same text.
            binding.input.hint = null
        } else {
            binding.container.setBackgroundResource(R.drawable.bg_document_input)
            binding.firstLabel.setTextColorRes(R.color.license_state_hint_enabled)
            binding.input.hint = hintText
        }
    }

    fun getText(): String {
        return binding.input.text.toString()
    }

    fun setText(value: String?) {
        binding.input.setText(value)
    }
}
