/*
 * An input with a label that shows idle, focused and error looks, and can check its text as an
 * email. Attributes are read first, because the label span and the input filter are built from
 * them. After that, the text watcher, the focus listener and validate() switch between
 * showNormalState, showErrorState and resetState. The shared errorShown flag keeps error styling
 * from being replaced when focus changes.
 */
package com.dralerex.truckloads.view.profile.widget

import android.content.Context
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.InputBinding
import extensions.onTextChanged
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible
import extensions.readStyledAttributes
import app.util.EmailValidator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.utils.TLSpanUtils

class InviteBorkersField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding = InputBinding.bind(inflate(context, R.layout.input, this))
    private var errorOnEmpty: Boolean = false
    private var required: Boolean = false
    private var label: String? = null
    private var errorText: String? = null
    private var emptyErrorText: String? = null
    private var hintLabel: SpannableStringBuilder? = null
    private var listener: (String) -> Unit = { print(it) }
    /**
     * While true, focus changes leave the error border and message in place.
     */
    private var errorShown = false
    private var requiresValidation = false

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.InviteBorkersField) {

            errorOnEmpty = it.getBoolean(R.styleable.InviteBorkersField_errorOnEmpty, false)
            required = it.getBoolean(R.styleable.InviteBorkersField_required, false)
            label = it.getString(R.styleable.InviteBorkersField_label)
            errorText = it.getString(R.styleable.InviteBorkersField_errorText)
            emptyErrorText = it.getString(R.styleable.InviteBorkersField_emptyErrorText)
            requiresValidation = it.getBoolean(R.styleable.InviteBorkersField_requiresValidation, false)

            // Without android:maxLength the limit is Int.MAX_VALUE, which in practice means no
            // limit. Assigning filters replaces any filters set earlier.
            val maxLength = it.getInt(R.styleable.InviteBorkersField_android_maxLength, Int.MAX_VALUE)
            binding.inputField.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        // A null label becomes "". A required field gets "*" appended, with a tl_brand_red
        // foreground color set through TLSpanUtils.
        hintLabel =
            if (required == true) {
                TLSpanUtils()
                    .append(label.orEmpty())
                    .append("*")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.tl_brand_red))
                    .create()
            } else {
                TLSpanUtils().append(label.orEmpty()).create()
            }

        binding.titleText.setText(hintLabel)
        binding.inputField.hint = hintLabel
        binding.inputField.setOnFocusChangeListener(::onFocusChanged)
        binding.inputField.onTextChanged {
            listener.invoke(it)
            // The condition reduces to "focused or non-empty", so an empty, unfocused field hides
            // the title and shows the inline hint instead.
            binding.titleText.setVisible(
                binding.inputField.hasFocus().not() && binding.inputField.text.isNotEmpty() || binding.inputField.hasFocus()
            )
            binding.icon.setVisible(it.isNotEmpty() && binding.inputField.hasFocus())
            if (it.isEmpty()) {
                // Clearing the text shows an error only when errorOnEmpty is set;
                // showErrorState(true) selects errorText.
                if (errorOnEmpty) {
                    showErrorState(true)
                }
            } else {
                if (requiresValidation) {
                    if (EmailValidator.isValid(it)) {
                        if (errorShown) {
                            showNormalState()
                        }
                    } else {
                        // Invalid email text shows emptyErrorText only when errorOnEmpty is also
                        // set. Otherwise the current state stays as it is.
                        if (errorOnEmpty) {
                            showErrorState(false)
                        }
                    }
                } else {
                    // Without validation, any non-empty text removes an error that is showing.
                    if (errorShown) {
                        showNormalState()
                    }
                }
            }
        }
        binding.icon.setDebouncedClick {
            binding.inputField.setText(null)
            binding.inputField.requestFocus()
        }
        // Gives the initial idle look: plain border, inline hint shown, clear icon hidden.
        resetState()
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        binding.titleText.setVisible(
            hasFocus.not() && binding.inputField.text.isNotEmpty() || hasFocus
        )
        val text = binding.inputField.text
        binding.icon.visibility = if (!text.isNullOrEmpty() && hasFocus) View.VISIBLE else View.GONE
        // When gaining focus, the inline hint is dropped because the title above shows the label.
        // When losing focus, the hint comes back and the idle look returns unless an error is
        // showing.
        if (hasFocus) {
            if (!errorShown) {
                showNormalState()
            }
            binding.inputField.hint = null
        } else {
            if (!errorShown) {
                resetState()
            }
            binding.inputField.hint = hintLabel
        }
    }

    private fun showNormalState() {
        errorShown = false
        binding.formLayout.setBackgroundResource(R.drawable.bg_input_border_on_focus)
        binding.titleText.setTextColorRes(R.color.dark_grey)

        // Removes only the inline hint; the title text stays as it is.
        setHintVisible(false)
        binding.hintText.setVisible(false)
    }

    private fun showErrorState(isEmpty: Boolean) {
        errorShown = true
        binding.formLayout.setBackgroundResource(R.drawable.bg_input_border_on_error)
        binding.titleText.setTextColorRes(R.color.tl_error_text)

        setHintVisible(true)
        binding.hintText.setVisible(true)
        // isEmpty=true selects errorText and false selects emptyErrorText.
        binding.hintText.text = if (isEmpty) errorText else emptyErrorText
    }

    private fun resetState() {
        errorShown = false
        binding.formLayout.setBackgroundResource(R.drawable.bg_input_border)
        binding.titleText.setTextColorRes(R.color.dark_grey)

        setHintVisible(true)
        // Hides the icon even if text is present; a later focus or text change shows it again.
        binding.icon.setVisible(false)
        binding.hintText.setVisible(false)
    }

    private fun setHintVisible(isVisible: Boolean) {
        if (isVisible) {
            // The inline hint is shown only when unfocused, since the focused field shows the
            // label as its title.
            binding.inputField.hint = if (binding.inputField.hasFocus()) null else hintLabel
            binding.titleText.setText(hintLabel)
        } else {
            binding.inputField.hint = null
        }
    }

    // region ----- Public methods -----

    fun validate(): Boolean {
        if (getText().isEmpty()) {
            // Focus is cleared before the error is shown, so the resetState run by the focus
            // handler cannot overwrite the error. Empty text fails whatever errorOnEmpty is set
            // to.
            binding.inputField.clearFocus()
            showErrorState(true)
            return false
        } else {
            binding.inputField.clearFocus()
            // With requiresValidation, text such as "abc" shows emptyErrorText and returns false.
            // Without it, any non-empty text returns true.
            if (requiresValidation && !EmailValidator.isValid(getText()).also {
                    if (!it) {
                        showErrorState(false)
                    }
                }) {
                return false
            }
            return true
        }
    }

    fun setText(text: String?) {
        // Null or empty input is ignored, so this cannot clear the field. resetState afterwards
        // removes any error the text change may have shown.
        if (text.isNullOrEmpty().not()) {
            binding.inputField.setText(text)
            resetState()
        }
    }

    fun getText(): String = binding.inputField.text.toString()

    /**
     * Replaces the single listener; no earlier listener is kept.
     */
    fun setOnTextChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    // endregion
}
