/*
 * A form field view that inflates edit_text_form and, depending on its styled attributes, acts
 * either as a free-text input (editText) or as a read-only summary line (summary). initAttributes
 * reads the attributes once during construction. It attaches the focus, text and editor-action
 * listeners only in editable mode. After that, text, setText and clearError branch on that same
 * editable flag. An error swaps the action row background and reveals hintLabel, and clearError
 * undoes both. Unless arrowVisible is set, the trailing image works as a clear button.
 */
package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.EditTextFormBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.utils.TLSpanUtils
import extensions.onTextChanged
import extensions.readStyledAttributes
import extensions.setInteractive

/**
 * attrs has no default, so every construction must supply an AttributeSet, and all configuration
 * comes from it.
 */
class AddDocumentField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding: EditTextFormBinding =
        inflate(context, R.layout.edit_text_form, this).let(EditTextFormBinding::bind)

    private var hint: String? = null
    private var emptyError: String? = null
    private var label: String? = null
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var required = false
    private var arrowVisible = false
    private var editable = false
    /**
     * The 0 here is replaced in initAttributes by the attribute value, which defaults to 200, and
     * it is applied only in editable mode.
     */
    private var maxLength = 0
    private var iconRes = R.drawable.ic_chevron_right

    private var onTextChanged: ((String) -> Unit)? = null
    var validator: ((String) -> String?)? = null
    var onErrorChanged: ((String) -> Unit)? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * Reads whichever view is active, then trims and maps blank to null, so "  " yields null and
     * validate treats it as empty.
     */
    val text: String?
        get() = if (editable) {
            binding.editText.text.toString()
        } else {
            binding.summary.text.toString()
        }.trim()
            .takeIf { it.isNotEmpty() }

    /**
     * hideArrow only ever hides the image; passing false never shows it again.
     */
    fun setText(value: String?, hideArrow: Boolean = false) {
        if (editable) {
            with(binding.editText) {
                setText(value.orEmpty())
                if (hasFocus()) {
                    // Moves the caret to the end of the new text, e.g. "AB12" puts it at 4, and
                    // does so only while the field is focused.
                    setSelection(value?.length ?: 0)
                }
            }
        } else {
            // A non-empty value in summary mode clears any earlier error; a null or empty value
            // leaves the error state as it is.
            value?.takeIf { it.isNotEmpty() }?.let {
                clearError()
            }
            binding.summary.setText(value)
        }
        if (hideArrow) {
            binding.image.isGone = true
        }
    }

    fun clearError() {
        binding.hintLabel.isGone = true
        // The highlighted background is used only for a focused editable field; all other cases
        // get the normal bottom line.
        if (binding.editText.hasFocus() && editable == true) {
            binding.actionRow.setBackgroundResource(R.drawable.edit_text_highlight)
        } else {
            binding.actionRow.setBackgroundResource(R.drawable.edit_text_down)
        }
    }

    fun showError(err: String) {
        binding.hintLabel.text = err
        binding.hintLabel.isVisible = true
        binding.actionRow.setBackgroundResource(R.drawable.edit_text_error_bottom)
    }

    /**
     * If emptyError is null, an empty field returns false without showing anything.
     */
    fun validate(): Boolean {
        if (text.isNullOrEmpty()) {
            emptyError?.let { showError(it) }
            return false
        }
        clearError()
        return true
    }

    val fieldLayout: View get() = binding.actionRow

    fun setOnTextChangedListener(listener: ((String) -> Unit)?) {
        onTextChanged = listener
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        // Indices refer to the attributes of R.styleable.AddDocumentField
        context.readStyledAttributes(attrs, R.styleable.AddDocumentField) { typed ->
            hint = typed.getString(R.styleable.AddDocumentField_addDocHint)
            required = typed.getBoolean(R.styleable.AddDocumentField_addDocRequired, false)
            label = typed.getString(R.styleable.AddDocumentField_addDocLabel)
            arrowVisible = typed.getBoolean(R.styleable.AddDocumentField_addDocArrowVisible, false)
            // Unlike the other flags, editable defaults to true.
            editable = typed.getBoolean(R.styleable.AddDocumentField_addDocEditable, true)
            inputType = typed.getInt(R.styleable.AddDocumentField_addDocInputType,
                InputType.TYPE_CLASS_TEXT)
            emptyError = typed.getString(R.styleable.AddDocumentField_addDocEmptyError)
            iconRes = typed.getResourceId(R.styleable.AddDocumentField_addDocIcon,
                R.drawable.ic_chevron_right)
            maxLength = typed.getInteger(R.styleable.AddDocumentField_addDocMaxLength, 200)
            binding.image.setImageResource(iconRes)
            // Required fields get a red asterisk appended to the label.
            binding.caption.text = if (required) {
                TLSpanUtils()
                    .append(label ?: "")
                    .append("*")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red_400))
                    .create()
            } else {
                label
            }
            binding.editText.hint = hint
            binding.summary.hint = hint
            binding.editText.setInteractive(editable)
            binding.summary.setInteractive(editable.not())

            if (editable) {
                binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                // Losing focus runs validate, so leaving an empty field shows emptyError.
                binding.editText.setOnFocusChangeListener { _, focus ->
                    if (focus) {
                        clearError()
                    } else {
                        clearError()
                        validate()
                    }
                    // Unless arrowVisible is set, the arrow acts as a clear button, shown only
                    // while focused with text present.
                    binding.image.isVisible = arrowVisible ||
                        (binding.editText.text.isNullOrEmpty().not() && focus)
                }
                binding.editText.onTextChanged { input ->
                    onTextChanged?.invoke(input)
                    binding.image.isVisible = arrowVisible ||
                        (input.isEmpty().not() && binding.editText.hasFocus())
                }
                // Clearing focus on Done triggers the focus listener above and so validates.
                // Returning false lets the default editor handling still run.
                binding.editText.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        view.clearFocus()
                    }
                    false
                }
            }
            // The clear action always empties editText; in summary mode this leaves the visible
            // summary unchanged.
            if (!arrowVisible) {
                binding.image.setOnClickListener {
                    binding.editText.setText(null)
                }
            } else {
                binding.image.isVisible = true
            }
            binding.editText.inputType = inputType
            // Sets the initial background so the field starts out in its non-error state.
            clearError()
        }
    }

}
