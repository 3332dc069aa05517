/*
 * A labelled single-line input that switches between default, focused and error looks as focus and
 * text change. Focus and text listeners both call the three apply*State methods, which share the
 * hasError flag. Once empty text sets that flag, focus changes leave the error look in place until
 * text is typed again.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.InputRowBinding2
import extensions.readStyledAttributes
import extensions.setDebouncedClick
import extensions.onTextChanged
import extensions.setTextColorRes
import extensions.setVisible

class DocumentField(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {

    private var onTextChanged: (String) -> Unit = {
        print(it)
    }

    private val binding: InputRowBinding2 =
        InputRowBinding2.bind(inflate(context, R.layout.document_field, this))

    private var hintText: String? = null
    /**
     * Set only by applyErrorState and cleared by the other two states. While it is true,
     * onFocusChanged updates only the label's visibility.
     */
    private var hasError = false

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // Index 0 of the DocumentField styleable supplies the hint for both the label and the
        // placeholder.
        context.readStyledAttributes(attrs, R.styleable.DocumentField) {
            hintText = it.getString(0)
            binding.hint.text = hintText
            binding.input.hint = hintText
        }
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus)
        }
        binding.input.onTextChanged { text ->
            onTextChanged(text)
            val isFocus = binding.input.hasFocus()
            binding.hint.setVisible(isFocus || binding.input.text.isNotEmpty())
            binding.clear.setVisible(text.isNotEmpty() && binding.input.hasFocus())
            // Emptying the text, by typing or with the clear button, switches to the error look.
            // The first non-empty text after that goes to the focused look, not the default one.
            if (text.isEmpty()) {
                applyErrorState()
            } else if (hasError) {
                applyFocusedState()
            }
        }
        binding.clear.setDebouncedClick {
            // Clearing sends an empty string to the text listener, so the field enters the error
            // state. Focus is then requested so the user can type again.
            binding.input.text = null
            binding.input.requestFocus()
        }
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        binding.hint.setVisible(hasFocus || binding.input.text.isNotEmpty())
        if (hasFocus) {
            if (!hasError) {
                applyFocusedState()
            }
        } else {
            if (!hasError) {
                applyDefaultState()
            }
        }
    }

    private fun applyFocusedState() {
        hasError = false
        binding.container.setBackgroundResource(R.drawable.bg_document_input_focused)
        binding.hint.setTextColorRes(R.color.single_choice_selected_text)
        binding.input.hint = null
        binding.error.setVisible(false)
    }

    private fun applyErrorState() {
        hasError = true
        binding.container.setBackgroundResource(R.drawable.bg_document_field_error)
        binding.hint.setTextColorRes(R.color.document_field_error_hint)
        binding.error.setVisible(true)
    }

    private fun applyDefaultState() {
        hasError = false
        binding.container.setBackgroundResource(R.drawable.bg_document_input)
        binding.hint.setTextColorRes(R.color.license_state_hint_enabled)
        binding.input.hint = hintText
        binding.clear.setVisible(false)
        binding.error.setVisible(false)
    }

    fun setText(value: String?) {
        // A null or empty value leaves the current text as it is instead of clearing it.
        if (value.isNullOrEmpty()) return
        binding.input.setText(value)
        // Whatever look the text listener applied, the field ends in the default look with the
        // clear button hidden.
        applyDefaultState()
    }

    fun getText(): String {
        return binding.input.text.toString()
    }
}
