package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralerex.truckloads.R
import app.binding.CustomTextRowBinding
import extensions.readStyledAttributes
import extensions.setTextColorRes
import extensions.setVisible

class ProfileField(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Binds the row layout inflated directly into this view.
     */
    private val binding = CustomTextRowBinding.bind(inflate(context, 2131558958, this))

    var value: String?
        get() {
            return binding.secondaryLabel.text.toString()
        }
        set(value) {
            // The value view is hidden when the value is null or empty.
            binding.secondaryLabel.setVisible(!value.isNullOrEmpty())
            binding.secondaryLabel.text = value
        }

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Shows the dot and the unverified label, with the color and text chosen by the account type.
     */
    fun setUnverified(isBankAccount: Boolean) {
        binding.trailingIcon.setVisible(true)
        binding.tertiaryLabel.setVisible(true)
        if (isBankAccount) {
            binding.tertiaryLabel.setTextColorRes(2131099975)
            binding.tertiaryLabel.setText(2131887524)
        } else {
            binding.tertiaryLabel.setTextColorRes(2131099857)
            binding.tertiaryLabel.setText(2131887497)
        }
    }

    @Suppress("SameParameterValue")
    private fun applyAttributes(context: Context, attr: AttributeSet) {
        context.readStyledAttributes(
            attr,
            R.styleable.ProfileField
        ) {
            // Index 1 is the label and index 2 shows the divider, hidden by default. Index 0 is
            // the badge icon, which falls back to a default drawable.
            binding.primaryLabel.text = it.getString(1)
            binding.divider.setVisible(it.getBoolean(2, false))
            binding.badgeIcon.setImageResource(
                it.getResourceId(
                    0,
                    2131231836
                )
            )
        }
    }
}
