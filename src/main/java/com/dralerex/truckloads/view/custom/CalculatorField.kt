/*
 * Provides a labelled numeric input built from the input_form layout, with a title, an editable
 * field, a clear icon and a subtitle that shows error text. XML attributes set the hint, the
 * enabled state and the input limits once, at construction. After that, focus changes and text
 * edits drive the styling through applyFocusedStyle, applyNormalStyle and showError. All three
 * share the hasError flag, so an error look survives focus changes until typing, setText or clear
 * replaces it. Losing focus can reformat the value as currency when hasAutoFormat is set. The text
 * property returns the value after removeCommas and stripTrailingDot.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.binding.InputFormBinding
import extensions.onTextChanged
import extensions.applyInputFilter
import extensions.setTextColorRes
import extensions.setDebouncedClick
import extensions.setVisible
import extensions.readStyledAttributes
import app.util.formatCurrencyFloat
import app.util.removeCommas
import app.util.stripTrailingDot

class CalculatorField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding = InputFormBinding.bind(inflate(context, R.layout.input_form, this))

    /**
     * Called with the new text on every edit, including edits made by setText, clear, formatText
     * and the clear icon; replaced through setTextChangeListener.
     */
    private var textChangeListener: (value: String) -> Unit = { print(it) }
    private var onFocusAction: () -> Unit = {}

    /**
     * Set only by showError. While it is true, focus changes leave the error styling in place; the
     * focused or normal style resets it.
     */
    private var hasError = false
    private var hintText: String? = null
    private var enabled = true
    private var isCompact = false
    private var maxLength = 0
    private var decimalPlaces = 0
    /**
     * Read on each loss of focus, so changing it at runtime takes effect on the next blur.
     */
    var hasAutoFormat = false

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.CalculatorField) {
            hintText = it.getString(R.styleable.CalculatorField_hint)
            enabled = it.getBoolean(R.styleable.CalculatorField_enabled, true)
            isCompact = it.getBoolean(R.styleable.CalculatorField_compact, false)
            hasAutoFormat = it.getBoolean(R.styleable.CalculatorField_autoFormat, false)

            // Without these attributes the limits are 99 and 2, so applyInputFilter below receives
            // 101 and 2.
            maxLength = it.getInteger(R.styleable.CalculatorField_maxLength, 99)
            decimalPlaces = it.getInteger(R.styleable.CalculatorField_decimalPlaces, 2)

            binding.title.text = hintText
            binding.input.hint = hintText
        }

        binding.input.applyInputFilter(maxLength + 2, decimalPlaces)

        binding.input.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(null, hasFocus) }
        // A disabled field is also made unfocusable, so focus-based styling and the focus action
        // never run for it.
        if (!enabled) {
            binding.input.isEnabled = false
            binding.input.isFocusable = false
        }

        binding.input.onTextChanged {
            textChangeListener.invoke(it)
            // While the field is focused, typing reapplies the focused style even when an error is
            // shown, because applyFocusedStyle clears hasError; this is how an error disappears
            // once the user edits the value.
            binding.title.setVisible(binding.input.hasFocus() || (binding.input.text ?: "").isNotEmpty())
            if (binding.input.hasFocus()) applyFocusedStyle()
        }

        // Done clears focus, which runs the blur path of onFocusChanged (normal style, optional
        // auto-format). Returning false leaves the action unconsumed, so the default IME handling
        // still runs.
        binding.input.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) binding.input.clearFocus()
            return@setOnEditorActionListener false
        }

        // Clearing the text fires the text-change listener with an empty string before focus is
        // requested.
        binding.icon.setDebouncedClick {
            binding.input.text = null
            binding.input.requestFocus()
        }
    }

    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        binding.title.setVisible(hasFocus || (binding.input.text ?: "").isNotEmpty())
        if (hasFocus) {
            onFocusAction.invoke()
            // With an error shown, gaining focus keeps the error look; only editing or an explicit
            // style call removes it.
            if (!hasError) applyFocusedStyle()
            return
        }

        if (!hasError) {
            applyNormalStyle()
        }
        if (hasAutoFormat) {
            formatText()
        }
    }

    private fun applyFocusedStyle() {
        this.hasError = false
        binding.container.setBackgroundResource(R.drawable.background_border_focused_line)
        binding.title.setTextColorRes(R.color.secondaryTextColor)
        binding.input.hint = null
        binding.subtitle.setVisible(false)
    }

    fun applyNormalStyle() {
        this.hasError = false
        binding.container.setBackgroundResource(R.drawable.background_border_line)
        binding.title.setTextColorRes(R.color.light_grey_1)
        binding.input.hint = hintText
        binding.icon.setVisible(false)
        binding.subtitle.setVisible(false)
    }

    fun formatText() {
        // Only text that parses as a float is rewritten, so a value that already contains commas,
        // such as "1,234", fails toFloatOrNull and is left unchanged.
        val text = binding.input.text.toString().trim()
        if (text.isNotEmpty()) {
            val currentValue = text.toFloatOrNull()
            if (currentValue != null) {
                val formattedText = formatCurrencyFloat(currentValue)
                // Skipping an identical value avoids a setText that would fire the text-change
                // listener again.
                if (!binding.input.text.toString().equals(formattedText)) {
                    binding.input.setText(formattedText)
                }
            }
        }
    }

    fun clear() {
        binding.input.text = null
        binding.title.setVisible(false)
        applyNormalStyle()
    }

    fun setText(text: String?) {
        // Title visibility follows the new text, and applyNormalStyle then drops any error
        // styling.
        binding.title.setVisible(!text.isNullOrEmpty())
        binding.input.setText(text)
        applyNormalStyle()
    }

    /**
     * The error stays until applyFocusedStyle or applyNormalStyle runs; losing focus alone does
     * not remove it.
     */
    fun showError(error: String) {
        this.hasError = true
        binding.container.setBackgroundResource(R.drawable.background_border_error_line)
        binding.title.setTextColorRes(R.color.errorColor)
        binding.subtitle.setVisible(true)
        binding.subtitle.text = error
    }

    val field get() = binding.input
    val text get() = binding.input.text.toString().removeCommas().stripTrailingDot()

    fun setFocusAction(function: () -> Unit) {
        this.onFocusAction = function
    }

    fun setTextChangeListener(textChangeListener: (value: String) -> Unit) {
        this.textChangeListener = textChangeListener
    }
}
