/*
 * Builds a form row that works either as a free-text input or as a dropdown-style row with an
 * icon, chosen once from XML attributes at construction. Each edit mirrors the text into a label,
 * toggles a floating title and the typeface, clears any shown error and then forwards the text to
 * the registered listener. Losing focus or pressing the IME done action runs validate, which
 * checks the required flag before the optional validator. showError and clearError keep the
 * subtitle, hasError and onErrorChanged in step, and hints are removed while the input is focused.
 */
package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.FormPanelBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.utils.TLSpanUtils
import extensions.setDebouncedClick
import extensions.setTextColorRes
import app.ui.ViewUtils
import extensions.onTextChanged
import extensions.readStyledAttributes
import extensions.setVisible

class AddLoadField : LinearLayout {

    /**
     * Raw strHint text; updateHint builds the displayed hint from it and may append an asterisk.
     */
    private var hint: String? = null
    /**
     * Fallback used by showError when it gets no message; stays null unless the errorMessage
     * attribute or setError supplies one.
     */
    private var errorMessage: String? = null
    /**
     * When non-empty, focus changes hide this helper text while the field is focused or holds
     * text.
     */
    private var infoText: String? = null
    private var required: Boolean = false
    /**
     * Together with highlighted, picks the starting layout in readAttributes: dropdown shows the
     * icon row, otherwise highlighted (default true) shows the text input and false shows the grey
     * row without an arrow.
     */
    private var isDropdown: Boolean = false
    private var highlighted: Boolean = false
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    /**
     * Zero means no limit; showTextField applies a limit only for non-zero values.
     */
    private var maxLength: Int = 0
    private var hasError = false
    private var alfIcon: Int = R.drawable.add_load_arrow
    private val binding: FormPanelBinding
    private val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    /**
     * Returns an error message for the raw text, or null or empty when valid; validate consults it
     * only after the required check passes.
     */
    var validator: ((String) -> String?)? = null
    /**
     * Replaced through setOnTextChangedListener and called after every edit, once the error has
     * been cleared.
     */
    private var onTextChanged: (String) -> Unit = { print(it) }
    /**
     * Gets the displayed error text from showError and null from clearError, so callers can mirror
     * the error state.
     */
    var onErrorChanged: ((String?) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout must be bound before readAttributes runs, because that method writes into the
        // binding's views.
        binding = FormPanelBinding.bind(inflate(context, R.layout.form_panel, this))

        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {

        context.readStyledAttributes(attrs, R.styleable.AddLoadField) {

            hint = it.getString(R.styleable.AddLoadField_strHint)

            required = it.getBoolean(R.styleable.AddLoadField_blnRequired, false)

            infoText = it.getString(R.styleable.AddLoadField_infoText)

            isDropdown = it.getBoolean(R.styleable.AddLoadField_blnIsDropdown, false)

            highlighted = it.getBoolean(R.styleable.AddLoadField_blnHighlighted, true)

            inputType = it.getInt(R.styleable.AddLoadField_inputType, InputType.TYPE_CLASS_TEXT)

            errorMessage = it.getString(R.styleable.AddLoadField_errorMessage)

            alfIcon = it.getResourceId(R.styleable.AddLoadField_alfIcon, R.drawable.add_load_arrow)

            maxLength = it.getInteger(R.styleable.AddLoadField_maxLength, 0)

            binding.image.setImageResource(alfIcon)

            binding.separator.setBackgroundResource(it.getResourceId(R.styleable.AddLoadField_dividerBackground, R.color.divider))

            // Starts in placeholder state, so a required field shows its hint with the asterisk.
            updateHint(true)

            if (isDropdown) {
                binding.image.visibility = View.VISIBLE
                updateDropdown(true)
            } else {
                binding.image.visibility = View.GONE

                // Non-dropdown rows become an editable field only when highlighted; otherwise they
                // reuse the dropdown row with its arrow hidden and grey text.
                if (highlighted) {
                    showTextField()
                } else {
                    updateDropdown(false)
                }
            }

            binding.infoText.text = infoText
            binding.inputField.inputType = inputType
        }

        // Focus loss is what triggers validation; see onFocusChanged.
        binding.inputField.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }

        binding.inputField.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        // For example, deleting the last character restores the default typeface and hides the
        // title unless the input still has focus.
        binding.inputField.onTextChanged { text ->

            binding.labelText.text = text
            binding.titleText.setVisible(binding.inputField.hasFocus() || text.isNotEmpty())

            if (text.isNotEmpty()) {
                binding.inputField.typeface = mediumTypeface
                binding.labelText.typeface = mediumTypeface
            } else {
                binding.inputField.typeface = null
                binding.labelText.typeface = null
            }

            clearError()
            onTextChanged((text))
        }
    }

    private fun onFocusChanged(view: View?, hasFocus: Boolean) {

        binding.titleText.setVisible(hasFocus || binding.inputField.text.toString().isNotEmpty())
        // The info text is only touched when configured, and it reappears only when the field
        // loses focus while empty.
        if (infoText.orEmpty().isNotEmpty()) {
            binding.infoText.setVisible(!hasFocus && binding.inputField.text.isNullOrEmpty())
        }

        if (hasFocus) {
            onFocused()
        } else {
            onUnfocused()

            // Validation runs after the placeholder hint is restored, so an error shows alongside
            // the unfocused styling.
            validate()
        }
    }

    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                validate()
            }
        }

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false
    }

    private fun onFocused() {

        binding.titleText.setTextColorRes(R.color.secondaryText)

        updateHint(false)
    }

    private fun onUnfocused() {

        binding.titleText.setTextColorRes(R.color.termsText)

        updateHint(true)
    }

    /**
     * true sets the hint on input, label and title; false clears only the input and label hints,
     * so the title keeps naming the field while it is focused.
     */
    private fun updateHint(placeHolder: Boolean) {
        if (placeHolder) {
            if (required) {
                // A required field's hint gains an asterisk, e.g. "Weight" becomes "Weight*", with
                // red passed to the span builder as foreground colour.
                val hint = TLSpanUtils()
                    .append(this.hint ?: "")
                    .append("*")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red))
                    .create()

                binding.inputField.hint = hint
                binding.labelText.hint = hint
                binding.titleText.text = hint
            } else {
                binding.inputField.hint = hint
                binding.labelText.hint = hint
                binding.titleText.text = hint
            }
        } else {
            binding.inputField.hint = null
            binding.labelText.hint = null
        }
    }

    /**
     * Trimmed input, with blank input reported as null; e.g. "  12 " gives "12" and "   " gives
     * null.
     */
    val text: String?
        get() {
            val text = binding.inputField.text.toString().trim()
            return if (text.isNotEmpty()) text else null
        }

    fun setText(text: String?, clearImage: Boolean = false) {

        // Null is written as an empty string, and the cursor moves to the end only while the input
        // has focus.
        val finalText = text ?: ""

        binding.inputField.apply {
            setText(finalText)
            if (hasFocus()) {
                setSelection(text?.length ?: 0)
            }
        }

        if (clearImage) {
            binding.image.visibility = View.GONE
        }

        // Hides the info text only when both it and the new text are non-empty; an empty text does
        // not show it again.
        if (!infoText.orEmpty().isNullOrEmpty() && !text.orEmpty().isNullOrEmpty()) {
            binding.infoText.setVisible(false)
        }
    }

    fun clearError() {
        hasError = false
        binding.subtitleText.setVisible(false)
        onErrorChanged?.invoke(null)
    }

    /**
     * Returns false and shows an error for blank required input, using the fallback message, or
     * for a non-empty validator message; on success it returns true without clearing an error
     * already shown.
     */
    fun validate(): Boolean {

        if (required && binding.inputField.text.toString().isBlank()) {
            showError()
            return false
        }

        val errorMessage = validator?.invoke(binding.inputField.text.toString())

        if (errorMessage.orEmpty().isNotEmpty()) {
            showError(errorMessage)
            return false
        }

        return true
    }

    fun showError(errorTextMessage: String? = null) {
        hasError = true
        binding.subtitleText.setVisible(true)
        // A null argument falls back to errorMessage, which may itself be null.
        val toDisplay = errorTextMessage ?: errorMessage
        binding.subtitleText.text = toDisplay
        onErrorChanged?.invoke(toDisplay)
    }

    fun setTextColor(color: Int) {
        binding.inputField.setTextColor(color)
        binding.labelText.setTextColorRes(color)
    }

    fun setHintTextColor(color: Int) {
        binding.inputField.setHintTextColor(ContextCompat.getColor(context, color))
        binding.labelText.setHintTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Shows the content layout and left frame and hides the right frame; text turns grey when not
     * highlighted, else primary.
     */
    fun updateDropdown(arrowVisible: Boolean = false) {
        binding.image.setVisible(arrowVisible)
        binding.contentLayout.setVisible(true)
        binding.leftFrame.setVisible(true)
        binding.rightFrame.setVisible(false)
        if (!highlighted) {
            binding.inputField.setTextColor(ContextCompat.getColor(context, R.color.gray_3))
            binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.gray_3))
        } else {
            binding.inputField.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
            binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        }
    }


    /**
     * Mirrors updateDropdown: hides the icon row and shows the right frame holding the editable
     * input.
     */
    fun showTextField() {

        binding.image.setVisible(false)
        binding.contentLayout.setVisible(false)
        binding.leftFrame.setVisible(false)
        binding.rightFrame.setVisible(true)

        if (maxLength != 0) {
            ViewUtils.setMaxLength(binding.inputField, maxLength)
        }

        binding.inputField.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun getEditText(): EditText {
        return binding.inputField
    }

    fun setAlfIcon(@DrawableRes alfIcon: Int) {
        this.alfIcon = alfIcon
        binding.image.setImageResource(alfIcon)
    }

    fun setAlfIconClick(onClick: (AddLoadField) -> Unit) {

        binding.image.setDebouncedClick {
            onClick(this@AddLoadField)
        }
    }

    fun setDividerBackground(@DrawableRes resID: Int) {
        binding.separator.setBackgroundResource(resID)
    }

    fun setError(errorMessage: String? = null) {
        // Sets only the fallback text for later showError calls and shows nothing itself; null
        // becomes "Required".
        this.errorMessage = errorMessage ?: "Required"
    }

    val body: View
        get() = binding.contentLayout
}
