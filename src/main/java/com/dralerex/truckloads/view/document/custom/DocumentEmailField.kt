/*
 * Builds a labelled input row whose label text and required flag are read once, from styled
 * attributes, at construction. A required field gets an asterisk after its label, coloured with
 * the required-star colour. Edits are forwarded to a listener that can be replaced at any time.
 */
package com.dralerex.truckloads.view.document.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import com.dralerex.truckloads.utils.TLSpanUtils
import app.binding.InputRowBinding
import extensions.onTextChanged
import extensions.readStyledAttributes

class DocumentEmailField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    private val binding = InputRowBinding.bind(inflate(context, R.layout.document_email_field, this))
    private var labelText: String? = null
    private var required = false
    // Until a listener is set, entered text is only printed.
    private var textListener: (String) -> Unit = { print(it) }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.styleableAttrIdsSet65) {
            labelText = it.getString(0)
            // Index 0 holds the label and index 1 the required flag, which defaults to false when
            // the attribute is absent.
            required = it.getBoolean(1, false)
        }
        if (required) {
            // Appends the asterisk after the label, which falls back to empty when null, and sets
            // the required-star colour after that append.
            binding.inputLabel.text = TLSpanUtils()
                .append(labelText.orEmpty())
                .append("*")
                .setForegroundColor(ContextCompat.getColor(context, R.color.document_required_star))
                .create()
        } else {
            binding.inputLabel.text = labelText
        }
        // The listener field is read on each change, so a listener set after construction still
        // receives edits.
        binding.inputField.onTextChanged { textListener(it) }
    }

    var text: String?
        get() {
            return binding.inputField.text.toString()
        }
        set(value) {
            if (value.isNullOrEmpty()) return
            binding.inputField.setText(value)
        }

    fun setTextListener(listener: (String) -> Unit) {
        textListener = listener
    }
}
