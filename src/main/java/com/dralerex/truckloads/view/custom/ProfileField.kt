/*
 * Inflates the profile_field layout into this view and reads its styled attributes for the label,
 * divider and badge icon. The value property and setUnverified then update the secondary and
 * tertiary labels.
 */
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
     * This is declared before the init block, so the binding exists when applyAttributes runs.
     */
    private val binding = CustomTextRowBinding.bind(inflate(context, R.layout.profile_field, this))

    var value: String?
        get() {
            // This returns the label's current text, so an empty string comes back after null was
            // set.
            return binding.secondaryLabel.text.toString()
        }
        set(value) {
            // The label is shown only for non-empty text.
            binding.secondaryLabel.setVisible(!value.isNullOrEmpty())
            binding.secondaryLabel.text = value
        }

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Always shows the trailing icon and the tertiary label. The flag picks between the
     * bank-account text and color and the general ones.
     */
    fun setUnverified(isBankAccount: Boolean) {
        binding.trailingIcon.setVisible(true)
        binding.tertiaryLabel.setVisible(true)
        if (isBankAccount) {
            binding.tertiaryLabel.setTextColorRes(R.color.profile_bank_unverified_text)
            binding.tertiaryLabel.setText(R.string.bank_account_unverified)
        } else {
            binding.tertiaryLabel.setTextColorRes(R.color.profile_unverified_text)
            binding.tertiaryLabel.setText(R.string.unverified)
        }
    }

    @Suppress("SameParameterValue")
    private fun applyAttributes(context: Context, attr: AttributeSet) {
        context.readStyledAttributes(
            attr,
            R.styleable.ProfileField
        ) {
            // The attributes are read by position in the ProfileField styleable, not by named
            // constants, so they depend on its attribute order. Index 0 is the badge icon, which
            // defaults to ic_profile_field; 1 is the primary text; 2 is the divider flag, which
            // defaults to false.
            binding.primaryLabel.text = it.getString(1)
            binding.divider.setVisible(it.getBoolean(2, false))
            binding.badgeIcon.setImageResource(
                it.getResourceId(
                    0,
                    R.drawable.ic_profile_field
                )
            )
        }
    }
}
