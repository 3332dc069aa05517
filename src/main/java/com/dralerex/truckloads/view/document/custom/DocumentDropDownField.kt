/*
 * Builds a text input with a small label above it, taking one styled string as both the label text
 * and the in-field hint. The label shows only while the field has focus or holds text. Focus also
 * swaps the container background and the label colour. Each text change goes to a replaceable
 * listener first, and the label's visibility is refreshed after it.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.EditFormBinding
import extensions.onTextChanged
import extensions.setTextColorRes
import extensions.setVisible
import extensions.readStyledAttributes

class DocumentDropDownField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {

    private val binding = EditFormBinding.bind(inflate(context, R.layout.document_drop_down_field, this))
    // Until a listener is set, entered text is only printed.
    private var textListener: (String) -> Unit = { print(it) }

    fun setTextListener(listener: (String) -> Unit) {
        textListener = listener
    }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // Attribute index 0 is the hint string, and the same value goes to both the label and the
        // input's hint.
        context.readStyledAttributes(attrs, R.styleable.styleableAttrIdsSet64) {
            binding.hintText.text = it.getString(0)
            binding.inputField.hint = it.getString(0)
        }
        with(binding.inputField) {
            // The label above the field shows while it is focused or filled.
            onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                setVisible(binding.hintText, hasFocus || binding.inputField.text.isNotEmpty())
                if (hasFocus) {
                    binding.inputContainer.setBackgroundResource(R.drawable.bg_document_input_focused)
                    setTextColorRes(binding.hintText, R.color.single_choice_selected_text)
                } else {
                    binding.inputContainer.setBackgroundResource(R.drawable.bg_document_input)
                    setTextColorRes(binding.hintText, R.color.license_state_hint_enabled)
                }
            }
            // Visibility is checked again on each text change, so text set in code while the field
            // is unfocused shows the label, and clearing the text while unfocused hides it.
            onTextChanged {
                textListener(it)
                setVisible(binding.hintText, hasFocus() || binding.inputField.text.isNotEmpty())
            }
        }
    }

    /**
     * The getter returns the field's current text as a string, which is empty when nothing has
     * been entered.
     */
    var text: String?
        get() {
            return binding.inputField.text.toString()
        }
        set(value) {
            binding.inputField.setText(value)
        }
}
